package com.baidu.duersdk.utils;

import android.util.Log;

/**
 * The SDK's log: warnings and errors always go to the system log, debug output only when DEBUG is on.
 */
public class AppLogger {
    public static boolean DEBUG = false;

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
