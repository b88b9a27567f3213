package com.baidu.robot.framework.network.http;

/**
 * Stand-in for the robot HTTP framework: what a request sends (address, GET or POST, body).
 */
public class RobotParentRequestData {
    final String mUrl;
    boolean mGet = true;
    byte[] mBody;

    public RobotParentRequestData(String url) {
        mUrl = url;
    }

    public void setGet(boolean get) {
        mGet = get;
    }

    public void setBody(byte[] body) {
        mBody = body;
    }
}
