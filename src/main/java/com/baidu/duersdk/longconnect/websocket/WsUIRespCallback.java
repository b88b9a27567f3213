/*
 * Receives socket events with their text, delivered on the main thread by WsDataHandler.
 */
package com.baidu.duersdk.longconnect.websocket;

public interface WsUIRespCallback {

    void onConnected(String statusMsg);

    void disConnect(String statusMsg);

    void onMessage(String msg);

    void onError(String statusMsg);

    void onKick(String statusMsg);
}
