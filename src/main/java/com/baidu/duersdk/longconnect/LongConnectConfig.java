/*
 * Shared constants for the long connection: retry limits, timing values in milliseconds, and the
 * two service endpoints.
 */
package com.baidu.duersdk.longconnect;

public class LongConnectConfig {
    /**
     * Not final, unlike the others, so other code can reassign the heartbeat period at run time.
     */
    public static int HEARTBEAT_INTERVAL = 60000;   //1分钟
    public static final int ROUTE_RETRY_MAX_TIMES = 10;
    public static final int SOCKET_RETRY_MAX_TIMES = 10;
    public static final int RETRY_STAND_TIMES = 30;
    public static final int RETRY_DELAY_TIME = 5 * 1000;   //5秒

    public static final String CONGFIG_URL ="https://assistant.example/saiya/device/token";
    public static final String CONFIG_BIND_URL="https://assistant.example/saiya/device/bind";
}
