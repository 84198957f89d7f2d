// Stand-in for the Cocos2d-x engine's script bridge (the engine cannot be had here): there is no
// game script to run, so the script it is given is logged. It is not the engine.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static final String TAG = "Cocos2dxJSBridge";

    /**
     * The engine's evalString is native and runs the script; this one always returns 0.
     */
    public static int evalString(String value) {
        Log.d(TAG, value);
        return 0;
    }
}
