package com.baidu.speech;

/**
 * Stand-in for the speech engine: receives its events (name and parameters as JSON).
 */
public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
