package com.baidu.duersdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.List;

public class DebugUtil {

    /**
     * The name of the process this code runs in, or "" when it can't be found.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return "";
    }

    /**
     * Logs the current call stack under tag, to see who called.
     */
    public static void printStackTrace(String tag) {
        if (AppLogger.DEBUG) {
            Log.d(tag, Log.getStackTraceString(new Throwable()));
        }
    }
}
