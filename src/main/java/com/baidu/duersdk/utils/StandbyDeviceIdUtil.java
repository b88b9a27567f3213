package com.baidu.duersdk.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device id that stands in for a cuid: the device's ANDROID_ID, hashed; without one, a random
 * id made once and kept in the preferences.
 */
public class StandbyDeviceIdUtil {
    private static final String KEY_STANDBY_ID = "com.baidu.duersdk.utils.StandbyDeviceIdUtil.id";

    public static String getStandbyDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return Md5Util.stringToMD5(androidId).toUpperCase();
        }
        String id = PreferenceUtil.getString(context, KEY_STANDBY_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = Md5Util.stringToMD5(UUID.randomUUID().toString()).toUpperCase();
            PreferenceUtil.saveString(context, KEY_STANDBY_ID, id);
        }
        return id;
    }
}
