package com.baidu.robot.framework.network.http.parser;

/**
 * Stand-in for the robot HTTP framework: turns a reply's body into the response data.
 */
public abstract class AbstractParser {
    /**
     * @param body the reply's text
     * @param ok   true for a 2xx reply, false for the body of an error reply
     */
    public abstract Object parse(String body, boolean ok);
}
