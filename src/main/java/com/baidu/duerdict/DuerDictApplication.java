package com.baidu.duerdict;

import android.app.Application;

import com.baidu.duersdk.DuerSDKFactory;

/**
 * Hands the SDK the application Context at start, before any screen uses it.
 */
public class DuerDictApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DuerSDKFactory.getDuerSDK().initSDK(this);
    }
}
