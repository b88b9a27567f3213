package com.baidu.dict.sdk.encrypt;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the decryption of the app's bundled pinyin clips: it decodes nothing. Both forms
 * throw, so the callers' catch blocks skip playing a file that was never written; the clips are
 * then played only from the reading's server URL, which the callers take when no bundled clip is
 * found.
 */
public class FileEncryptUtils {

    public static void decrypt(String srcPath, String destPath) throws IOException {
        throw new IOException("no decoder for " + srcPath);
    }

    public static void decrypt(InputStream src, String destPath) throws IOException {
        throw new IOException("no decoder for " + destPath);
    }
}
