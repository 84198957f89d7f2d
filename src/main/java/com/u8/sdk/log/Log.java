/*
 * Thin wrappers that pass the tag, message and throwable unchanged to android.util.Log, so the U8
 * layer's logging goes through one class.
 */
package com.u8.sdk.log;

/**
 * Log of the U8 layer. Every line goes to android.util.Log.
 */
public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable e) {
        android.util.Log.e(tag, msg, e);
    }
}
