/*
 * Receives U8SDK's coded results, its server-verified logins and its logouts.
 */
package com.u8.sdk;

import com.u8.sdk.verify.UToken;

/**
 * The game side's listener for what U8SDK reports.
 */
public interface IU8SDKListener {

    void onResult(int code, String msg);

    void onLoginResult(UToken token);

    void onLogout();
}
