package com.baidu.duersdk.tts.statistics;

/**
 * Timing of one TTS request (log type 111): when it was asked for and when its first audio came.
 */
public class LogInfoT111 {
    private long ttsStartTime;
    private long ttsFirstDataTime;

    public void reSetInfo() {
        ttsStartTime = 0;
        ttsFirstDataTime = 0;
    }

    public long getTtsStartTime() {
        return ttsStartTime;
    }

    public void setTtsStartTime(long ttsStartTime) {
        this.ttsStartTime = ttsStartTime;
    }

    public long getTtsFirstDataTime() {
        return ttsFirstDataTime;
    }

    public void setTtsFirstDataTime(long ttsFirstDataTime) {
        this.ttsFirstDataTime = ttsFirstDataTime;
    }
}
