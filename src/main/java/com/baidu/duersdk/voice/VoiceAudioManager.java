package com.baidu.duersdk.voice;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

/**
 * Audio for the recognizer in the byte modes. Input mode type -1 is microphone or file (no stream
 * here), 0 a fixed byte array, 1 a live stream that writeBytes fills. The engine opens the stream
 * through createAudioInputStream(), which VoiceRecognitionManager names in its "infile" param.
 */
public class VoiceAudioManager {
    private static volatile VoiceAudioManager instance = null;

    private int mInputModeType = -1;
    private byte[] mAudioByte;
    private BytesInputStream mInputStream;

    public static VoiceAudioManager getInstance() {
        if (instance == null) {
            synchronized (VoiceAudioManager.class) {
                if (instance == null) {
                    instance = new VoiceAudioManager();
                }
            }
        }
        return instance;
    }

    /**
     * Ends the previous session's live stream; type 1 starts a new one, so bytes written before the
     * engine opens it are kept.
     */
    public synchronized void setInputModeType(int inputModeType) {
        mInputModeType = inputModeType;
        if (mInputStream != null) {
            mInputStream.close();
            mInputStream = null;
        }
        if (inputModeType == 1) {
            mInputStream = new BytesInputStream();
        }
    }

    public synchronized void setAudioByte(byte[] audioByte) {
        mAudioByte = audioByte;
    }

    /**
     * False when no live stream is open (another mode, or the engine has closed it).
     */
    public synchronized boolean writeBytes(byte[] bytes, int offset, int length) {
        return mInputStream != null && mInputStream.write(bytes, offset, length);
    }

    public static InputStream createAudioInputStream() {
        VoiceAudioManager manager = getInstance();
        synchronized (manager) {
            if (manager.mInputModeType == 0 && manager.mAudioByte != null) {
                return new ByteArrayInputStream(manager.mAudioByte);
            }
            return manager.mInputModeType == 1 ? manager.mInputStream : null;
        }
    }

    /**
     * Holds the written bytes until read. read(byte[], int, int) does not wait: it returns 0 when
     * nothing is there yet (the engine's reader polls again) and -1 once closed and drained.
     */
    static class BytesInputStream extends InputStream {
        private byte[] mBuffer = new byte[0];
        private int mPosition;
        private boolean mClosed;

        synchronized boolean write(byte[] bytes, int offset, int length) {
            if (mClosed) {
                return false;
            }
            byte[] buffer = new byte[mBuffer.length - mPosition + length];
            System.arraycopy(mBuffer, mPosition, buffer, 0, mBuffer.length - mPosition);
            System.arraycopy(bytes, offset, buffer, mBuffer.length - mPosition, length);
            mBuffer = buffer;
            mPosition = 0;
            notifyAll();
            return true;
        }

        @Override
        public synchronized int read(byte[] bytes, int offset, int length) {
            if (mPosition == mBuffer.length) {
                return mClosed ? -1 : 0;
            }
            int count = Math.min(length, mBuffer.length - mPosition);
            System.arraycopy(mBuffer, mPosition, bytes, offset, count);
            mPosition += count;
            return count;
        }

        @Override
        public synchronized int read() throws IOException {
            try {
                while (mPosition == mBuffer.length && !mClosed) {
                    wait();
                }
            } catch (InterruptedException e) {
                throw new InterruptedIOException();
            }
            return mPosition < mBuffer.length ? mBuffer[mPosition++] & 0xff : -1;
        }

        @Override
        public synchronized void close() {
            mClosed = true;
            notifyAll();
        }
    }
}
