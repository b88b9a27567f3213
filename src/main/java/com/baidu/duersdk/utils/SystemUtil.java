package com.baidu.duersdk.utils;

public class SystemUtil {

    /**
     * The VM's own user agent, used when the WebView's can't be had.
     */
    public static String getDefaultUserAgent() {
        String ua = System.getProperty("http.agent");
        return ua == null ? "" : ua;
    }
}
