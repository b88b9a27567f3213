/*
 * Hands out one shared DuerSDKImpl, created when the class loads.
 */
package com.baidu.duersdk;

public class DuerSDKFactory {
    private static final DuerSDK sDuerSDK = new DuerSDKImpl();

    public static DuerSDK getDuerSDK() {
        return sDuerSDK;
    }
}
