/*
 * Builds and posts a notification that opens a named activity when tapped, but only while the app
 * is not in the foreground. On API 26 and above it first creates a high-importance channel named
 * after the id. Below that it uses the plain builder and sets a ticker. The id also serves as the
 * notification id, so a later call with the same id replaces the notification shown earlier.
 */
package com.welnefen.ts.push;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.util.List;

public class QPushNotification {

    static public void doNotify(Context context, String activityName, String ticker, String title, String payload, int id) {


        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each id gets its own channel, for example id 5 gives channel "pushKey_5" named "5".
        // Creating it again with the same values changes nothing.
        String CHANNEL_ID = "pushKey_"+Integer.toString(id);
        String CHANNEL_NAME = Integer.toString(id);

        // Used only below API 26; the other branch makes its own builder with the channel id.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        try {
            Log.v("MyService", activityName);
            // activityName must be a fully qualified class name, or Class.forName throws and the
            // method stops here.
            Class<?> activityClass = Class.forName(activityName);
            Log.v("MyService", activityClass.toString());
            Intent thisIntent = new Intent(context, activityClass);

            thisIntent.setAction(Intent.ACTION_MAIN);
            thisIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // 设置启动模式,以重启activity
            thisIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            thisIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PendingIntent contentIntent;
            // Every call uses request code 0 with the same activity intent. From API 31 the intent
            // is immutable only; older versions also make it one-shot.
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                contentIntent = PendingIntent.getActivity(context, 0, thisIntent, PendingIntent.FLAG_IMMUTABLE);
            }
            else {
                contentIntent = PendingIntent.getActivity(context, 0, thisIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT );
            }


            ////////////////////////////////////////////////////////////////////////////
            // Use the Builder to create the notification
            Notification notification;
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O )
            {

                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
                // Configure the notification channel.
                nm.createNotificationChannel(mChannel);

                notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setContentTitle(title)
                        .setSmallIcon(context.getResources().getIdentifier("ic_launcher", "mipmap", context.getPackageName()))
                        .setContentText(payload)
                        .setAutoCancel(true)
                        .setContentIntent(contentIntent)
                        .build();
            }
            else
            {
                builder.setTicker(ticker);
                builder.setContentTitle(title) ;
                builder.setContentText(payload);
                builder.setAutoCancel(true);
                builder.setSmallIcon(context.getResources().getIdentifier("ic_launcher", "mipmap", context.getPackageName()));
                builder.setContentIntent(contentIntent);

                ////////////////////////////////////////////////////////////////////////////
                // Use the Builder to create the notification
                notification = builder.build();
            }

            // Set after build, so the default sound applies on both branches.
            notification.defaults = Notification.DEFAULT_SOUND;
            // Issue the notification only while the app is not in the foreground.
            if( isAppBackground(context) )
            {
                nm.notify(id, notification);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the process list is null or the app's process is foreground or visible.
     * If no process matches the package name, it returns true.
     */
    private static  boolean isAppBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
        if (list == null) return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : list) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        || appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    return false;
                }
            }
        }
        return true;
    }
}
