package com.baidu.speech.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Stand-in for the speech engine's device id: a stable id hashed from the device's ANDROID_ID and
 * Build fields.
 */
public class DeviceId {

    /** 32 upper-case hex digits (MD5). */
    public static String getDeviceID(Context context) {
        return String.format("%032X", hash(context));
    }

    /** The device has no phone here: 15 digits taken from the same hash. */
    public static String getIMEI(Context context) {
        return String.format("%015d", hash(context).mod(BigInteger.TEN.pow(15)));
    }

    private static BigInteger hash(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String source = androidId + "|" + Build.BRAND + "|" + Build.MODEL + "|" + Build.DEVICE + "|" + Build.BOARD;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"));
            return new BigInteger(1, digest);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
