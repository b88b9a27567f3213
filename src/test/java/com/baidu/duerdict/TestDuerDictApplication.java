package com.baidu.duerdict;

import com.baidu.duerdict.app.ui.component.TTSEngine;
import com.baidu.duersdk.DuerSDKImpl;
import com.baidu.duersdk.voice.manager.VoiceRecognitionManager;

import dictserver.DictServer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric starts this in place of DuerDictApplication (same package, "Test" before the name).
 * Each test is a new start of the app in the same class loader, so it drops what the last start
 * kept in statics, and it gives the app the native library folder that a device's package manager
 * would give. The app's dictionary server setting points at the stand-in server on this machine.
 */
public class TestDuerDictApplication extends DuerDictApplication {

    @Override
    public void onCreate() {
        System.setProperty("duerdict.server", DictServer.start(0));
        getApplicationInfo().nativeLibraryDir = new File("target/native-lib").getAbsolutePath();
        try {
            ((Map<?, ?>) staticField(DuerSDKImpl.class, "sModules").get(null)).clear();
            staticField(DuerSDKImpl.class, "sMessage").set(null, null);
            staticField(TTSEngine.class, "instance").set(null, null);
            staticField(VoiceRecognitionManager.class, "instance").set(null, null);
            staticField(VoiceHelpFragment.class, "instance").set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    static Field staticField(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
