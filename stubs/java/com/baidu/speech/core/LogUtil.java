package com.baidu.speech.core;

import android.util.Log;

/**
 * Stand-in for the speech engine: its debug log.
 */
public class LogUtil {
    private static final String TAG = "SpeechEngine";

    public static void log_d(String msg) {
        Log.d(TAG, msg);
    }
}
