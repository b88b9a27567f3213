// Stand-in for the TTS engine (a native engine that is not here). It makes no sound: speak
// reports, on a worker thread, synthesis start, one block of silent data a character and
// synthesis finish, then speech start, progress a character and speech finish for the text;
// stop and release end the utterance under way, and pause holds it until resume.
package com.baidu.tts.client;

import android.content.Context;

import java.util.HashMap;

public class SpeechSynthesizer {
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String PARAM_TTS_LICENCE_FILE = "tts_licence_file";
    public static final String PARAM_PRODUCT_ID = "product_id";
    public static final String PARAM_SPEAKER = "speaker";
    public static final String PARAM_PITCH = "pitch";
    public static final String PARAM_SPEED = "speed";
    public static final String PARAM_VOLUME = "volume";
    public static final String PARAM_AUDIO_RATE = "audio_rate";
    public static final String PARAM_OPEN_XML = "open_xml";
    public static final String PARAM_CUSTOM_SYNTH = "custom_synth";
    public static final String PARAM_MIX_MODE = "mix_mode";

    public static final String MIX_MODE_DEFAULT = "DEFAULT";
    public static final String MIX_MODE_HIGH_SPEED_NETWORK = "HIGH_SPEED_NETWORK";
    public static final String MIX_MODE_HIGH_SPEED_SYNTHESIZE = "HIGH_SPEED_SYNTHESIZE";
    public static final String MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI = "HIGH_SPEED_SYNTHESIZE_WIFI";

    public static final String AUDIO_BITRATE_BV_16K = "0";
    public static final String AUDIO_BITRATE_AMR_6K6 = "1";
    public static final String AUDIO_BITRATE_AMR_8K85 = "2";
    public static final String AUDIO_BITRATE_AMR_12K65 = "3";
    public static final String AUDIO_BITRATE_AMR_14K25 = "4";
    public static final String AUDIO_BITRATE_AMR_15K85 = "5";
    public static final String AUDIO_BITRATE_AMR_18K25 = "6";
    public static final String AUDIO_BITRATE_AMR_19K85 = "7";
    public static final String AUDIO_BITRATE_AMR_23K05 = "8";
    public static final String AUDIO_BITRATE_AMR_23K85 = "9";
    public static final String AUDIO_BITRATE_OPUS_8K = "11";
    public static final String AUDIO_BITRATE_OPUS_16K = "12";
    public static final String AUDIO_BITRATE_OPUS_18K = "13";
    public static final String AUDIO_BITRATE_OPUS_20K = "14";
    public static final String AUDIO_BITRATE_OPUS_24K = "15";
    public static final String AUDIO_BITRATE_OPUS_32K = "16";

    private static final int ERROR_NOT_INIT = -1;
    private static final int ERROR_EMPTY_TEXT = -2;
    /** How long one character takes to synthesize and to say, in ms. */
    private static final int SYNTHESIZE_TIME = 10;
    private static final int SPEECH_TIME = 200;

    private final HashMap<String, String> mParams = new HashMap<String, String>();
    private SpeechSynthesizerListener mListener;
    private boolean mInited;
    private boolean mPaused;
    /** Counts the utterances; a worker stops as soon as a newer one or a stop moved it on. */
    private int mGeneration;

    /**
     * Each call makes a new synthesizer in this stub, unlike the Baidu TTS SDK, whose getInstance
     * returns one shared instance.
     */
    public static SpeechSynthesizer getInstance() {
        return new SpeechSynthesizer();
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        mListener = listener;
    }

    public int setParam(String key, String value) {
        mParams.put(key, value);
        return 0;
    }

    public int setAppId(String appId) {
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    public int setAudioStreamType(int streamType) {
        return 0;
    }

    /**
     * initTts always succeeds in this stub and checks neither the credentials nor the model and
     * licence files, whereas the SDK's initTts returns an error code when its authorization fails.
     */
    public synchronized int initTts(TtsMode mode) {
        mInited = true;
        return 0;
    }

    public int loadEnglishModel(String textModelFile, String speechModelFile) {
        return 0;
    }

    public int speak(String text) {
        return speak(text, "0");
    }

    public int speak(String text, String utteranceId) {
        return start(text, utteranceId, true);
    }

    public int synthesize(String text) {
        return synthesize(text, "0");
    }

    public int synthesize(String text, String utteranceId) {
        return start(text, utteranceId, false);
    }

    public synchronized int pause() {
        mPaused = true;
        return 0;
    }

    public synchronized int resume() {
        mPaused = false;
        notifyAll();
        return 0;
    }

    public synchronized int stop() {
        mGeneration++;
        mPaused = false;
        notifyAll();
        return 0;
    }

    public synchronized int release() {
        stop();
        mInited = false;
        return 0;
    }

    private synchronized int start(final String text, final String utteranceId, final boolean speak) {
        if (!mInited) {
            return ERROR_NOT_INIT;
        }
        if (text == null || text.length() == 0) {
            return ERROR_EMPTY_TEXT;
        }
        final int generation = ++mGeneration;
        final SpeechSynthesizerListener listener = mListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                int length = text.length();
                listener.onSynthesizeStart(utteranceId);
                for (int i = 1; i <= length; i++) {
                    if (!goOn(generation, SYNTHESIZE_TIME)) {
                        return;
                    }
                    listener.onSynthesizeDataArrived(utteranceId, new byte[320], i * 100 / length);
                }
                listener.onSynthesizeFinish(utteranceId);
                if (!speak) {
                    return;
                }
                listener.onSpeechStart(utteranceId);
                for (int i = 1; i <= length; i++) {
                    if (!goOn(generation, SPEECH_TIME)) {
                        return;
                    }
                    listener.onSpeechProgressChanged(utteranceId, i);
                }
                if (goOn(generation, 0)) {
                    listener.onSpeechFinish(utteranceId);
                }
            }
        }).start();
        return 0;
    }

    /** Waits a character's time (longer while paused); false once the utterance was ended. */
    private synchronized boolean goOn(int generation, int time) {
        try {
            if (time > 0) {
                wait(time);
            }
            while (mPaused && generation == mGeneration) {
                wait();
            }
        } catch (InterruptedException e) {
            return false;
        }
        return generation == mGeneration;
    }
}
