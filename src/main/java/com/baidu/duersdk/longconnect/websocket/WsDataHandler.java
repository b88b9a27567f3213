/*
 * Main-looper Handler that turns Messages posted by WebSocketManager's binder callback into calls
 * on the registered WsUIRespCallback. It picks the method from the type code in arg1 and passes
 * obj as the text.
 */
package com.baidu.duersdk.longconnect.websocket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class WsDataHandler extends Handler {
    public static final int TYPE_MSG = 1;
    public static final int TYPE_DISCONNECT = 2;
    public static final int TYPE_CONNECT = 3;
    public static final int TYPE_ERROR = 4;
    public static final int TYPE_KICK = 5;
    WsUIRespCallback mResponse;

    public WsDataHandler(Looper looper) {
        super(looper);
    }

    /**
     * The base dispatch runs first. With no callback set, the event is dropped, and unknown arg1
     * values are ignored. For example, arg1 3 with obj "ok" calls onConnected("ok").
     */
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        if (mResponse != null) {
            String statusMsg = (String) msg.obj;
            switch (msg.arg1) {
                case TYPE_CONNECT:
                    mResponse.onConnected(statusMsg);
                    break;
                case TYPE_DISCONNECT:
                    mResponse.disConnect(statusMsg);
                    break;
                case TYPE_ERROR:
                    mResponse.onError(statusMsg);
                    break;
                case TYPE_KICK:
                    mResponse.onKick(statusMsg);
                    break;
                case TYPE_MSG:
                    mResponse.onMessage(statusMsg);
                    break;
                default:
                    break;
            }
        }
    }

    public void setWsDataResponse(WsUIRespCallback response) {
        this.mResponse = response;
    }
}
