/*
 * Holds the SDK version string as a compile-time constant.
 */
package com.baidu.duersdk;

public class SDKVersion {
    public static final String SDK_VERSION = "1.2.0";
}
