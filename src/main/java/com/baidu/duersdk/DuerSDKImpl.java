package com.baidu.duersdk;

import android.content.Context;

import com.baidu.duersdk.location.LocationInterface;
import com.baidu.duersdk.login.LoginInterface;
import com.baidu.duersdk.message.MessageImpl;
import com.baidu.duersdk.platformsdk.PlatformSdkConfig;
import com.baidu.duersdk.sdkconfig.SdkConfigInterface;
import com.baidu.duersdk.tts.TTSInterface;
import com.baidu.duersdk.utils.AppLogger;
import com.baidu.duersdk.voice.VoiceInterface;

import java.util.HashMap;

/**
 * Loads the modules that PlatformSdkConfig.SDK_ARRAY names, through their (Context) constructors:
 * the implementation class, else the fallback class. "loadinit" rows are built at initSDK,
 * "loadwhenuse" rows on first use; a row whose classes don't exist is skipped. Each module is
 * built once and kept, keyed by the row's implementation class name.
 */
public class DuerSDKImpl implements DuerSDK {
    private static final String TAG = "DuerSDKImpl";

    private static Context sContext;
    private static final HashMap<String, Object> sModules = new HashMap<String, Object>();
    private static MessageImpl sMessage;

    @Override
    public void initSDK(Context context) {
        sContext = context.getApplicationContext();
        for (String[] row : PlatformSdkConfig.SDK_ARRAY) {
            if (PlatformSdkConfig.SDK_LOAD_INIT.equals(row[2])) {
                getModule(row[0]);
            }
        }
    }

    @Override
    public TTSInterface getSpeech() {
        return (TTSInterface) getModule("com.baidu.duersdk.tts.TTSImpl");
    }

    @Override
    public LocationInterface getBDLocation() {
        return (LocationInterface) getModule("com.baidu.duersdk.location.LocationImpl");
    }

    @Override
    public VoiceInterface getVoiceRecognize() {
        return (VoiceInterface) getModule("com.baidu.duersdk.voice.VoiceImpl");
    }

    public static SdkConfigInterface getSdkConfig() {
        return (SdkConfigInterface) getModule("com.baidu.duersdk.sdkconfig.SdkConfigImpl");
    }

    public static LoginInterface getLogin() {
        return (LoginInterface) getModule("com.baidu.duersdk.login.LoginImpl");
    }

    public static synchronized MessageImpl getMessage() {
        if (sMessage == null) {
            sMessage = new MessageImpl();
        }
        return sMessage;
    }

    /**
     * The module of the SDK_ARRAY row whose implementation class is implName, built on first call;
     * null when the row is absent or neither of its classes can be built.
     */
    static synchronized Object getModule(String implName) {
        if (sModules.containsKey(implName)) {
            return sModules.get(implName);
        }
        for (String[] row : PlatformSdkConfig.SDK_ARRAY) {
            if (row[0].equals(implName)) {
                Object module = newInstance(row[0]);
                if (module == null) {
                    module = newInstance(row[1]);
                }
                if (module != null) {
                    sModules.put(implName, module);
                }
                return module;
            }
        }
        return null;
    }

    private static Object newInstance(String className) {
        try {
            return Class.forName(className).getConstructor(Context.class).newInstance(sContext);
        } catch (ClassNotFoundException e) {
            return null;
        } catch (Exception e) {
            AppLogger.e(TAG, "load " + className + " failed", e);
            return null;
        }
    }
}
