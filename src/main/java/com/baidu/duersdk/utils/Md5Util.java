/*
 * Hashes a string with MD5 and returns the digest as hex text.
 */
package com.baidu.duersdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    /**
     * The MD5 digest of the UTF-8 bytes of source, as 32 lower-case hex digits.
     */
    public static String stringToMD5(String source) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xFF gives 0..255 and %02x pads to two digits, so byte 0x0a becomes "0a" and
                // the 16 digest bytes make 32 characters.
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this unchecked rethrow is not
            // expected in practice.
            throw new RuntimeException(e);
        }
    }
}
