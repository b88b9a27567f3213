/*
 * Captures audio on a background thread and hands it to native callbacks. startRecorder builds a
 * MicrophoneInputSource from the parameter map, opens it and starts one reading thread. That
 * thread reads chunks until mIsRecording is cleared or the source reports END or ERROR, pushing
 * each chunk and, when enabled, a level computed from it. Only the thread closes the source and
 * clears mInputSource, as it exits. stopRecorder clears the flag and joins the thread, so a later
 * start begins after the old thread has finished.
 */
package com.baidu.speech.audio;

import android.util.Log;

import com.baidu.speech.core.BDSParamBase;
import com.baidu.speech.core.LogUtil;

import java.io.InputStream;
import java.util.HashMap;

/**
 * MicrophoneRecorder
 */

public class BDSRecorder {
    private static final String TAG = BDSRecorder.class.getSimpleName();
    private static final boolean DEBUG = true;

    /**
     * Built anew on each start; once the thread runs, the thread is what closes it and sets it to
     * null.
     */
    private InputSource mInputSource;
    private Thread mInputSourceThread;
    /**
     * Written by callers and by the reading thread, and read by the thread on every loop pass;
     * volatile so a clear from stopRecorder ends the loop.
     */
    private volatile boolean mIsRecording;
    private boolean mNeedAudioVolume = true;
    private InputStream mInputStream;

    public BDSRecorder() {
    }

    public static BDSRecorder newRecorder() {
        LogUtil.log_d("Init new recorder instance");
        return new BDSRecorder();
    }

    public void prepareRecorder() {
        LogUtil.log_d("MISSING IMPLEMENTATION BDSRecorder: public void prepareRecorder()");
    }

    public void startRecorder(HashMap<String, BDSParamBase> params) {
        Log.d(TAG, "startRecorder");
        // A start while a thread is active is ignored, so no second reading thread is created.
        if (mIsRecording)
            return;

        // A reading thread that has just ended on its own is waited for, so its cleanup can't
        // close the source built below.
        stopRecorder();
        mIsRecording = true;

        if (initConfig(params))
            startRecorderHelper();
    }

    private boolean initConfig(HashMap<String, BDSParamBase> params) {
        // The level flag is reset on every start; without the key it defaults to true and levels
        // are sent.
        if (params.containsKey("mic_accept_audio_volume.bool")) {
            mNeedAudioVolume = ((BDSParamBase.BDSBooleanParam) params.get("mic_accept_audio_volume.bool")).iValue;
        } else {
            mNeedAudioVolume = true;
        }

        // The constructor opens the stream itself and reports failure through mSourceErrorCode
        // instead of throwing, which is why the code is checked here.
        mInputSource = new MicrophoneInputSource(params);

        if (mInputSource != null && mInputSource.mSourceErrorCode != 0)
        {
            mIsRecording = false;
            recorderError(mInputSource.mSourceErrorCode, mInputSource.mSourceErrorDescription);
            return false;
        }

        return true;
    }

    private void startRecorderHelper() {
        if (mInputSource == null) {
            return;
        }

        mInputSource.open();

        // If open left the source in any state other than OPEN, the error is reported, no thread
        // is started and a later start may try again.
        if (mInputSource.mSourceStatus != InputSource.SourceStatus.OPEN) {
            mIsRecording = false;
            recorderError(mInputSource.mSourceErrorCode, mInputSource.mSourceErrorDescription);
            return;
        }

        mInputSourceThread = new Thread() {
            @Override
            public void run() {
                byte[] audioData = null;
                try{
                    if (mInputSource.mSourceStatus == InputSource.SourceStatus.OPEN) {
                        while (mIsRecording) {
                            // write data to callback module
                            audioData = mInputSource.read();

                            // pushAudioData runs before the next read, which matters because a
                            // full microphone chunk is the source's shared buffer and the next
                            // read overwrites it.
                            if (audioData != null && audioData.length > 0) {
                                pushAudioData(audioData);

                                if (mNeedAudioVolume) {
                                    long currentVolume = computePower(audioData, audioData.length);
                                    currentLevel(currentVolume);
                                }
                            } else {
                                // No data while the status is still OPEN, as when the microphone
                                // stream returns -1 or 0 bytes, falls to the default branch: wait
                                // 20 ms and read again.
                                switch (mInputSource.mSourceStatus)
                                {
                                    case END:
                                        mIsRecording = false;
                                        //音频读取结束，发送空的Data表示结束
                                        pushAudioData(new byte[0]);
                                        break;
                                    case ERROR:
                                        mIsRecording = false;
                                        recorderError(mInputSource.mSourceErrorCode, mInputSource.mSourceErrorDescription);
                                        break;
                                    default:
                                        Thread.sleep(20);
                                        break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception in the loop, including an interrupt during the sleep, is
                    // reported as code 3000 with its message.
                    recorderError(3000, e.getMessage());
                } finally {
                    mInputSource.close();
                    mInputSource = null;
                }
            }
        };
        mIsRecording = true;
        mInputSourceThread.start();

    }

    /**
     * Only clears the flag and waits, so the wait can last one read call. An interrupted join is
     * printed and the thread reference is dropped anyway.
     */
    public void stopRecorder() {
        mIsRecording = false;
        if (mInputSourceThread != null) {
            try {
                mInputSourceThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mInputSourceThread = null;
        }
    }

    /**
     * Joins little-endian byte pairs into 16-bit samples, dropping an odd trailing byte. Example:
     * bytes 0x10, 0xFF give 0xFF10, sample -240.
     */
    protected long computePower(byte[] bts, int size) {
        short[] samples = new short[size / 2];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (short) (bts[i * 2 + 1] << 8 | bts[i * 2 + 0] & 0xff);
        }
        return computePower(samples, samples.length);
    }

    /**
     * Root mean square of every second sample, at most 512 of them: a 640-byte chunk gives 320
     * samples, num 160, summing samples 0, 2, ..., 318. The sum is divided as a long before the
     * square root, so the result is truncated; fewer than two samples give 0.
     */
    private static long computePower(short[] samples, int sampleCount) {
        long volume = 0;
        if (samples != null) {
            int num = Math.min(sampleCount / 2, 512);
            if (num > 0) {
                long sum = 0;
                for (int j = 0; j < num; j++) {
                    sum += (samples[j * 2] * samples[j * 2]);
                }
                volume = (long) Math.sqrt(sum / num);
            }
        }
        return volume;
    }

    /**
     * Implemented natively; errors, audio chunks and levels leave the class through these three
     * calls.
     */
    private static native void recorderError(int errorCode, String errorStr);

    private static native void pushAudioData(byte[] data);

    /**
     * The long level from computePower widens to float here.
     */
    private static native void currentLevel(float level);
}
