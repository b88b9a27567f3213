package com.baidu.duersdk;

import android.content.Context;

import com.baidu.duersdk.location.LocationInterface;
import com.baidu.duersdk.tts.TTSInterface;
import com.baidu.duersdk.voice.VoiceInterface;

/**
 * The SDK as the app sees it. initSDK hands it the application Context at start; the modules are
 * loaded from PlatformSdkConfig.SDK_ARRAY.
 */
public interface DuerSDK {
    void initSDK(Context context);

    TTSInterface getSpeech();

    LocationInterface getBDLocation();

    VoiceInterface getVoiceRecognize();
}
