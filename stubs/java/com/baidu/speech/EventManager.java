package com.baidu.speech;

/**
 * Stand-in for the speech engine: one manager ("asr", "wp", "slot", ...) takes commands and reports events.
 */
public interface EventManager {
    void registerListener(EventListener listener);

    void unregisterListener(EventListener listener);

    void send(String name, String params, byte[] data, int offset, int length);
}
