// Stand-in for the Cocos2d-x engine's Cocos2dxActivity (the engine cannot be had here): a plain
// Activity with no GL view and no script engine. It is not the engine.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    /**
     * The engine's onCreate also loads native libraries and builds the GL view; this one only
     * calls Cocos2dxHelper.init.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
    }

    /**
     * The engine runs the task on its GL thread; the stand-in has none and runs it at once.
     */
    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
