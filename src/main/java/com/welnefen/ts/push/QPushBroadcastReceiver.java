/*
 * Receives the alarm broadcast built by QPushAlarmManager.alarmNotify and passes its activity
 * name, ticker, title, text and id extras to QPushNotification.doNotify.
 */
package com.welnefen.ts.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class QPushBroadcastReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(final Context context, Intent intent)
    {
        Log.v("MyService", "UGPushPushService onReceive");
        Bundle extras = intent.getExtras();

        final String activityName = extras.getString("activityName");
        final String ticker = extras.getString("ticker");
        final String title = extras.getString("title");
        final String text = extras.getString("text");
        // Bundle.getInt returns 0 when "id" is absent, so such a broadcast posts under id 0.
        final int id = extras.getInt("id");

        Log.v("MyService", "UGPushPushService onReceive2" + "  " + activityName);
        QPushNotification.doNotify(context, activityName, ticker, title, text, id);

    }

}
