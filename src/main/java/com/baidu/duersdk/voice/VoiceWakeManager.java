package com.baidu.duersdk.voice;

import java.io.InputStream;

/**
 * Audio for wake-up in byte-stream mode: the engine opens a live stream through
 * createWakeInputStream(), which VoiceRecognitionManager names in its "infile" param, and
 * writeBytes fills it.
 */
public class VoiceWakeManager {
    private static volatile VoiceWakeManager instance = null;

    private VoiceAudioManager.BytesInputStream mInputStream;

    public static VoiceWakeManager getInstance() {
        if (instance == null) {
            synchronized (VoiceWakeManager.class) {
                if (instance == null) {
                    instance = new VoiceWakeManager();
                }
            }
        }
        return instance;
    }

    /**
     * False until the engine has opened a stream, or after it has closed it.
     */
    public synchronized boolean writeBytes(byte[] bytes, int offset, int length) {
        return mInputStream != null && mInputStream.write(bytes, offset, length);
    }

    /**
     * A new stream for each wake-up start; the previous one ends.
     */
    public static InputStream createWakeInputStream() {
        VoiceWakeManager manager = getInstance();
        synchronized (manager) {
            if (manager.mInputStream != null) {
                manager.mInputStream.close();
            }
            manager.mInputStream = new VoiceAudioManager.BytesInputStream();
            return manager.mInputStream;
        }
    }
}
