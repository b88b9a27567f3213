package com.baidu.speech;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.Arrays;

/**
 * Stand-in for the speech engine's microphone stream: the device has no microphone here, so it gives
 * 16-bit mono silence as fast as real time, from a clock that starts when the class loads.
 */
public class MicrophoneInputStream extends InputStream {
    private static final long START_MILLS = System.currentTimeMillis();

    private final int mBytesPerSecond;
    // position of the next byte to read, in bytes since START_MILLS
    private long mPosition;

    public MicrophoneInputStream(int audioSource, int sampleRate) {
        mBytesPerSecond = sampleRate * 2;
    }

    /** Milliseconds of audio the microphone has recorded so far. */
    public long globalMills() {
        return System.currentTimeMillis() - START_MILLS;
    }

    /** Read position in milliseconds. */
    public long mills() {
        return mPosition * 1000 / mBytesPerSecond;
    }

    public void mills(long mills) {
        mPosition = mills * mBytesPerSecond / 1000 & ~1L;
    }

    /**
     * Returns only what has been recorded by now, 0 when nothing new is there yet.
     */
    @Override
    public int read(byte[] buffer, int offset, int length) {
        long recorded = globalMills() * mBytesPerSecond / 1000 & ~1L;
        int count = (int) Math.min(length & ~1, Math.max(0, recorded - mPosition));
        Arrays.fill(buffer, offset, offset + count, (byte) 0);
        mPosition += count;
        return count;
    }

    @Override
    public int read() throws IOException {
        try {
            while (globalMills() * mBytesPerSecond / 1000 <= mPosition) {
                Thread.sleep(1);
            }
        } catch (InterruptedException e) {
            throw new InterruptedIOException();
        }
        mPosition++;
        return 0;
    }
}
