package com.baidu.robot.framework.network.http;

/**
 * Stand-in for the robot HTTP framework: hears the end of a request, on the request's worker thread.
 */
public interface IResponseListener {
    void onRequestComplete(BaseResponse response);
}
