// Stand-in for the Cocos2d-x engine's Cocos2dxHelper (the engine cannot be had here): only the
// writable path, the app's files folder as the engine gives it. It is not the engine.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {

    private static String sFileDirectory;

    public static void init(Activity activity) {
        sFileDirectory = activity.getFilesDir().getAbsolutePath();
    }

    public static String getWritablePath() {
        return sFileDirectory;
    }
}
