/*
 * Saves and reads the SDK's values in one private SharedPreferences file, which is fetched again
 * through the context on each call.
 */
package com.baidu.duersdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's values kept in one SharedPreferences file.
 */
public class PreferenceUtil {
    private static final String PREFERENCE_NAME = "duersdk_preference";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getString already sees the value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        // defValue is returned when the key has never been saved.
        return getPreferences(context).getString(key, defValue);
    }

    public static void saveFloat(Context context, String key, float value) {
        getPreferences(context).edit().putFloat(key, value).apply();
    }
}
