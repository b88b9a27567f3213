/*
 * Static helpers that read device details: an ID taken from the speech library's Device class, the
 * kernel version parsed out of /proc/version, and the line-1 phone number from TelephonyManager,
 * with no shared state between them.
 */
package com.baidu.duerdict.app.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.baidu.speech.utils.Device;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DeviceInfoUtils {

    /**
     * Returns whatever Device.getDeviceID yields for the context, with no checking or caching
     * here.
     */
    public static String getIMEI(Context context) {
        return Device.getDeviceID(context);
    }

    /**
     * 取得手机的内核版本信息
     */
    public static String getKernelVersion() {
        // Stays empty when the file can't be opened or its text can't be parsed, so callers get ""
        // instead of an exception.
        String kernelVersion = "";
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream("/proc/version");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return kernelVersion;
        }
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                inputStream), 8 * 1024);

        String info = "";
        String line = "";
        try {
            // Lines are joined with no separator before parsing.
            while ((line = bufferedReader.readLine()) != null) {
                info += line;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bufferedReader.close();
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            if (info != "") {
                final String keyWord = "version ";
                int index = info.indexOf(keyWord);
                // Takes the token after the first "version " up to the next space: "Linux version
                // 4.9.112 (builder@host) ..." yields "4.9.112". If no space follows, substring(0,
                // -1) throws and the catch leaves the result empty.
                line = info.substring(index + keyWord.length());
                index = line.indexOf(" ");
                kernelVersion = line.substring(0, index);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return kernelVersion;
    }

    /**
     * 获取当前手机号
     */
    public static String getNativePhoneNumber(Context context) {
        // getLine1Number can return null when the number is unknown to the device.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getLine1Number();
    }
}
