/*
 * Route names that WebSocketManager sends login, logout and request messages on, plus the msg
 * route it registers to receive.
 */
package com.baidu.duersdk.longconnect.websocket;

class WsConstants {
    public static final String ROUTE_LOGIN = "connector.connector_handler.login";
    public static final String ROUTE_LOGOUT = "connector.connector_handler.logout";

    public static final String ROUTE_REQUEST = "controller.controller_handler.request";

    public static final String ROUTE_MSGS = "msg";
}
