/*
 * Channel hook that U8SpecialInterface calls with a function name, the activity and params.
 */
package com.u8.sdk;

import android.app.Activity;

/**
 * Channel functions the game calls by name.
 */
public interface ISpecialInterface {

    void callSpecailFunc(Activity activity, String funcName, SDKParams sdkParams);
}
