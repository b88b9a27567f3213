package com.baidu.duerdict.app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class MD5Util {
    /**
     * @param data      字节数据
     * @param upperCase 是否输出大写
     * @return string   返回数据MD5摘要的十六进制字符串
     */
    public static String toMd5(byte[] data, boolean upperCase) {

        // MD5 is a required MessageDigest algorithm on Java platforms, so this catch is not
        // expected to run; it rethrows unchecked.
        try {
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            algorithm.reset();
            algorithm.update(data);
            return toHexString(algorithm.digest(), "", upperCase);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each byte becomes two hex digits followed by separator, including after the last byte:
     * {0x0A, 0xFF} with ":" gives "0a:ff:".
     */
    public static String toHexString(byte[] bytes, String separator, boolean upperCase) {
        StringBuilder hexString = new StringBuilder();
        for (byte b : bytes) {
            // The mask keeps negative bytes to two digits: (byte) -1 gives "ff", not "ffffffff".
            String hex = Integer.toHexString(0xFF & b);
            if (upperCase) {
                hex = hex.toUpperCase(Locale.US);
            }
            if (hex.length() == 1) {
                hexString.append('0');
            }
            hexString.append(hex).append(separator);
        }
        return hexString.toString();
    }
}
