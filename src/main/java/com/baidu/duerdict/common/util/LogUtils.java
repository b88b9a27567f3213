/*
 * Has two separate jobs. The t methods form a performance timer: when testPerformance is true,
 * they log under the tag "testPerformance" the milliseconds between consecutive checkpoints. The
 * d, v, i, w and e methods wrap android.util.Log, put the thread name in front of each message,
 * and always emit WARN and ERROR, while DEBUG, VERBOSE and INFO appear only when isDebug is true.
 * start_time and last_msg are static fields that all callers share without synchronization.
 */
package com.baidu.duerdict.common.util;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "MainActivity";
    /**
     * Start of the current timing interval; init_start_time and every timer call that logs or
     * resets set it again.
     */
    public static long start_time;
    public static String last_msg;

    public static boolean isDebug() {
        return isDebug;
    }

    /**
     * Public and mutable; isDebug() and isLoggable both read this field.
     */
    public static boolean isDebug = false;
    public static boolean testPerformance = false;

    /**
     * Sets only the start time, not last_msg. If no earlier t call has stored a label, the first
     * logged line begins with "null".
     */
    public static void init_start_time () {
        start_time = System.currentTimeMillis();
    }

    /**
     * 调用时，必须先手工调用初始化函数
     */
    public static void t(String msg, boolean reset) {
        if (testPerformance) {
            if (reset) {
                start_time = System.currentTimeMillis();
                last_msg = msg;
            } else {
                t(msg);
            }
        }
    }

    /**
     * Logs the previous label, the elapsed time and the new label, then starts the next interval.
     * For example, t("load", true) at 1000 ms followed by t("parse") at 1250 ms logs "load - 250 -
     * parse".
     */
    public static void t(String msg) {
        if (testPerformance) {
            Log.d("testPerformance", last_msg + " - " + (System.currentTimeMillis() - start_time) + " - " + msg);
            last_msg = msg;
            start_time = System.currentTimeMillis();
        }
    }


    /**
     * The tag is ignored. Log levels rise from VERBOSE (2) to ERROR (6), so WARN (5) and ERROR
     * pass even when isDebug is false.
     */
    private static boolean isLoggable(String tag, int level) {
        return isDebug || level >= Log.WARN;
    }

    public static void d(String tag, String msg) {
        if (isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, Thread.currentThread().getName() + " : " + msg);
        }
    }

    public static void d(String tag, String msg, Throwable e) {
        if (isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, Thread.currentThread().getName() + " : " + msg, e);
        }
    }

    public static void v(String tag, String msg) {
        if (isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, Thread.currentThread().getName() + " : " + msg);
        }
    }

    public static void v(String tag, String msg, Throwable e) {
        if (isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, Thread.currentThread().getName() + " : " + msg, e);
        }
    }

    public static void i(String tag, String msg) {
        if (isLoggable(tag, Log.INFO)) {
            Log.i(tag, Thread.currentThread().getName() + " : " + msg);
        }
    }

    public static void i(String tag, String msg, Throwable e) {
        if (isLoggable(tag, Log.INFO)) {
            Log.i(tag, Thread.currentThread().getName() + " : " + msg, e);
        }
    }

    public static void w(String tag, String msg) {
        if (isLoggable(tag, Log.WARN)) {
            Log.w(tag, Thread.currentThread().getName() + " : " + msg);
        }
    }

    public static void w(String tag, String msg, Throwable e) {
        if (isLoggable(tag, Log.WARN)) {
            Log.w(tag, Thread.currentThread().getName() + " : " + msg, e);
        }
    }

    public static void e(String tag, String msg) {
        if (isLoggable(tag, Log.ERROR)) {
            Log.e(tag, Thread.currentThread().getName() + " : " + msg);
        }
    }

    public static void e(String tag, String msg, Throwable e) {
        if (isLoggable(tag, Log.ERROR)) {
            Log.e(tag, Thread.currentThread().getName() + " : " + msg, e);
        }
    }

}
