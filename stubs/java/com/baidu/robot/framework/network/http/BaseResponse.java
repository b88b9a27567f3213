package com.baidu.robot.framework.network.http;

/**
 * Stand-in for the robot HTTP framework: the end of a request. Status is the HTTP status, or -1 when
 * no reply came; msg is the status line's text or the error; data is what the parser made of the body.
 */
public class BaseResponse {
    int mStatus = -1;
    String mMsg;
    Object mData;

    public int getStatus() {
        return mStatus;
    }

    public String getMsg() {
        return mMsg;
    }

    public Object getData() {
        return mData;
    }
}
