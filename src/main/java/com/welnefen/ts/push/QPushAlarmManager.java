/*
 * Schedules local notifications with AlarmManager and cancels them. alarmNotify reads a JSON
 * payload and builds a broadcast to QPushBroadcastReceiver with the notification text in its
 * extras. The alarm is set either once or repeating, and its PendingIntent is keyed by the numeric
 * message id. The cancelNotify overloads look up that same PendingIntent by id, without creating
 * one, in order to cancel the alarm. The other two methods check whether notifications are enabled
 * and clear every notification shown by the app.
 */
package com.welnefen.ts.push;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QPushAlarmManager {

    public static void alarmNotify(Context context, String payload)
    {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long currentTimeMillis = System.currentTimeMillis();

        try {
            JSONObject pjson = new JSONObject(payload);
            // Missing fields get defaults: the activity name defaults to the package name, the
            // texts to the string "null", and the tag to "noonce".
            String activityName = pjson.optString("activityName", context.getPackageName());
            String ticker = pjson.optString("ticker", "null");
            String title = pjson.optString("title", "null");
            String text = pjson.optString("text", "null");
            String tag = pjson.optString("tag", "noonce");
            long triggerOffset = pjson.optLong("triggerOffset", 0);

            long intervalMinutes = pjson.optLong("intervalAtMillis", 0);

            // triggerOffset is in seconds, so 30 becomes 30,000 ms after now. An intervalAtMillis
            // of 60 becomes 60 × 60 × 1000 = 3,600,000 ms, one hour.
            long trigger_ms = triggerOffset * 1000L;

            // the interval is given in minutes
            long interval_ms = intervalMinutes * 60 * 1000L;

            String msg_id = pjson.optString("id", "0") ;
            int alarm_id = 0;

            try
            {
                // A missing or non-numeric id, such as "abc", leaves alarm_id at 0, so all such
                // alarms share request code 0 and replace each other.
                alarm_id = Integer.parseInt(msg_id);
            }
            catch(NumberFormatException b)
            {

            }

            long time_trigger = currentTimeMillis;
            // An offset of zero or less makes the alarm fire at the current time.
            if( trigger_ms > 0 )
            {
                time_trigger = trigger_ms + currentTimeMillis;
            }

            //BroadcastReceiver
            Intent intent = new Intent(context, QPushBroadcastReceiver.class);
            Bundle bundle = new Bundle();
            // The id is stored under both "flag" and "id"; QPushBroadcastReceiver reads only "id".
            bundle.putInt("flag", alarm_id);
            bundle.putString("activityName", activityName);
            bundle.putString("ticker", ticker);
            bundle.putString("title", title);
            bundle.putString("text", text);
            bundle.putInt("id", alarm_id);
            intent.putExtras(bundle);

            // The request code alarm_id is what tells these PendingIntents apart. Extras are not
            // part of PendingIntent identity, so FLAG_UPDATE_CURRENT puts the new ones in place.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context, alarm_id, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
            );

            // Only the exact tag "once" sets a one-shot alarm. Any other tag, including the
            // default, repeats with interval_ms.
            if( tag.equals("once"))
            {
                alarmManager.set(AlarmManager.RTC_WAKEUP , time_trigger , pendingIntent);
            }
            else {
                 alarmManager.setRepeating( AlarmManager.RTC_WAKEUP, time_trigger , interval_ms, pendingIntent);
            }

        }
        catch (JSONException e)
        {

        }
    }

    /**
     * Below API 26 this returns true without asking the NotificationManager.
     */
    public static boolean areNotificationsEnabled(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        boolean enable = true;
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            enable = notificationManager.areNotificationsEnabled();
        }
        return enable;
    }

    /**
     * Removes the shown notification with this id. It then cancels an alarm only if the
     * PendingIntent alarmNotify made for this request code (an intent for QPushBroadcastReceiver)
     * already exists. FLAG_NO_CREATE returns null instead of creating one.
     */
    public static void cancelNotify(Context context, int id)
    {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is removed even when no matching alarm exists, since the PendingIntent
        // lookup comes afterwards.
        nm.cancel(id);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, QPushBroadcastReceiver.class);
        PendingIntent operation = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);

        if(operation == null ) return;
        am.cancel(operation);
    }

    public static void cancelNotify(Context context, String payload)
    {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        try{
            JSONObject pjson = new JSONObject(payload);
            // Only the first id in "piids" is cancelled, and, unlike the int overload, any
            // notification already shown stays.
            JSONArray iarray = pjson.optJSONArray("piids") ;
            if( iarray != null && iarray.length() > 0 )
            {
                PendingIntent operation = PendingIntent.getBroadcast(context, iarray.getInt(0),
                        new Intent(context, QPushBroadcastReceiver.class), PendingIntent.FLAG_NO_CREATE| PendingIntent.FLAG_IMMUTABLE );
                if(operation == null ) return;
                am.cancel(operation);
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
    }

    public static void removeNotification(Context context){
        // Removes every notification this app has posted, not only those from these alarms;
        // scheduled alarms stay in place.
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancelAll();
    }

}
