package com.baidu.speech.utils;

import android.content.Context;

/**
 * Stand-in for the speech engine's device info: the same stable id as DeviceId.
 */
public class Device {

    public static String getDeviceID(Context context) {
        return DeviceId.getDeviceID(context);
    }
}
