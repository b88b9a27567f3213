/*
 * Integer codes that WebSocketEngine posts to its Handler to pick the next connection step.
 */
package com.baidu.duersdk.longconnect.engine;

public class EngineStatus {
    public static final int STATUS_GETROUTE = 1;
    public static final int STATUS_CONNECT = 2;
    public static final int STATUS_LOGIN = 3;
    public static final int STATUS_SENDMSG = 4;
    public static final int STATUS_BIND = 5;
}
