package com.baidu.duersdk.sdkverify;

/**
 * Holds the app id that the SDK's requests name.
 */
public class SdkVerifyManager {
    private static final SdkVerifyManager sInstance = new SdkVerifyManager();

    private String mAppId = "YOUR_APP_ID";

    public static SdkVerifyManager getInstance() {
        return sInstance;
    }

    public String getAppId() {
        return mAppId;
    }
}
