/*
 * The game's only activity. It wires the crash reporting, the delivery and U8SDK together when it
 * is created, then passes every lifecycle, intent, result, permission, configuration and state
 * event on to U8SDK.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.u8.sdk.U8SDK;
import com.welnefen.framework.QDeliveryHelper;
import com.welnefen.framework.QSentryHelper;
import com.welnefen.framework.U8Delivery;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game screen. Every activity event it gets is handed to U8SDK, which passes it to the
 * channel.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The engine is set up first, so the activity exists before the delivery captures it.
        super.onCreate(savedInstanceState);
        QSentryHelper.init(this);
        // The delivery is U8SDK's listener, so it is set before init reports its first result.
        QDeliveryHelper.setDelivery(new U8Delivery(this));
        // Runs last: init can report straight away through the listener registered just above.
        U8SDK.getInstance().init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each forward follows super, so the channel sees an event after the engine has handled
        // it.
        U8SDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        U8SDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        U8SDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        U8SDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        U8SDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        U8SDK.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this forward the channel never sees intents that reach an activity which is
        // already running.
        U8SDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are passed as they are, so the channel can match them to
        // activities it started itself.
        U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        U8SDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        U8SDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The channel writes into the same Bundle the engine saved into, and reads it back in
        // onRestoreInstanceState after a recreate.
        U8SDK.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        U8SDK.getInstance().onRestoreInstanceState(savedInstanceState);
    }
}
