package com.baidu.speech.asr;

/**
 * Stand-in for the speech engine: the parameter and command names that the SDK sends to it.
 */
public class SpeechConstant {
    public static final String APP_ID = "appid";
    public static final String APP_KEY = "apikey";
    public static final String SECRET = "secret";
    public static final String LICENSE_FILE_PATH = "license-file-path";
    public static final String ASR_BASE_FILE_PATH = "asr-base-file-path";
    public static final String ASR_LOAD_ENGINE = "asr.load";
    public static final String ASR_UNLOAD_ENGINE = "asr.unload";
}
