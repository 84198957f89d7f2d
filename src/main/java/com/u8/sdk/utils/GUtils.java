/*
 * Static helpers that read the install's stored id, the display size in pixels, and the maker and
 * model name; the first three read through the given Context.
 */
package com.u8.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;

/**
 * Device readings sent to the U8 server.
 */
public class GUtils {

    /**
     * A random id made on first use and kept in the app's preferences, so it stays the same for
     * this install.
     */
    public static String getDeviceID(Context context) {
        SharedPreferences pref = context.getSharedPreferences("u8_device", Context.MODE_PRIVATE);
        String id = pref.getString("deviceID", null);
        if (id == null) {
            // 32 hex characters: a random UUID with its four hyphens removed.
            id = UUID.randomUUID().toString().replace("-", "");
            // apply writes in the background; the id is returned at once, and later reads in this
            // process see it.
            pref.edit().putString("deviceID", id).apply();
        }
        return id;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The context is not read; the text is the two Build fields joined by a space.
     */
    public static String getModel(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
