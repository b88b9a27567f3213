package com.baidu.robot.framework.network.http.type;

/**
 * Stand-in for the robot HTTP framework: how a request carries its data. BODY posts the raw body bytes.
 */
public enum RequestType {
    BODY
}
