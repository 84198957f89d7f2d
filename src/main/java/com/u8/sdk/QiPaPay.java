/*
 * Passes the channel's pay calls to QiPaSDK; U8SDK builds it by reflection when the params file
 * names it.
 */
package com.u8.sdk;

import android.app.Activity;

/**
 * Pay adapter that sends pay calls to QiPaSDK.
 */
public class QiPaPay extends U8PayAdapter {

    /**
     * The activity is taken only because U8SDK looks up a public (Activity) constructor; it is not
     * kept.
     */
    public QiPaPay(Activity activity) {
    }

    @Override
    public void pay(PayParams data) {
        QiPaSDK.getInstance().pay(data);
    }
}
