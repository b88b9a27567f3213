package com.baidu.duersdk.longconnect;

import com.baidu.duersdk.CommonInterface;

/**
 * 长连接模块：连接服务器，接收服务器推送的消息
 */
public interface LongConnectInterface extends CommonInterface {
    void setReceiveLisener(LonconnectLisener lisener);

    void startConnect();

    void stopConnect();

    /**
     * eventId: 0 connected, 1 not logged in, 2 route failure, 3 not bound, 4/5/6 socket disconnect/kick/error
     */
    interface LonconnectLisener {
        void onEvent(int eventId, String msg);

        void onReceiveMessage(String msg);
    }
}
