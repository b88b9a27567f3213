/*
 * Wraps a SpeechSynthesizer engine behind TTSInterface, checking parameters, building and
 * configuring the engine on a worker thread, and passing engine callbacks on to registered
 * ITTSListener objects. The constructor only starts an empty worker pass, so no engine exists
 * until the public initTTS accepts a TTSParam and rebuilds it. mLock serializes engine building
 * with every control call (play, synthesize, pause, resume, stop, reset, destory), so calls made
 * during initialization wait until configuration ends. Engine callbacks update the isSpeaking and
 * isSynthesizing flags, record first-data timing in logInfo, and then loop over stateListeners.
 */
package com.baidu.duersdk.tts;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.duersdk.DuerSDKImpl;
import com.baidu.duersdk.tts.statistics.LogInfoT111;
import com.baidu.duersdk.tts.statistics.TtsStatisticsUtil;
import com.baidu.duersdk.utils.AppLogger;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Every engine reference is taken under mLock, and a null mSpeechSynthesizer makes control calls
 * return -1 rather than fail.
 */
public class TTSImpl implements TTSInterface {
    private final static String TAG = "TTSPlayerManager";
    private final static String TAG_TIME = "TTSPlayerManager";

    /**
     * Model and license names are resolved against the app's nativeLibraryDir, so these files must
     * ship inside the native library directory under exactly these names.
     */
    private static final String LICENSE_FILE_NAME = "liblicense-android-etts-dumisdk.dat.so";
    private static final String SPEECH_FEMALE_MODEL_NAME = "libbd_etts_speech_female.dat.so";
    private static final String SPEECH_MALE_MODEL_NAME = "libbd_etts_speech_male.dat.so";
    private static final String TEXT_MODEL_NAME = "libbd_etts_text.dat.so";

    private static final String ENGLISH_TEXT_MODEL_NAME = "libbd_etts_text_en.dat.so";
    private static final String ENGLISH_SPEECH_FEMALE_MODEL_NAME = "libbd_etts_speech_female_en.dat.so";
    private static final String ENGLISH_SPEECH_MALE_MODEL_NAME = "libbd_etts_speech_male_en.dat.so";

    /**
     * Listeners receive engine callbacks in order of registration; add and remove lock on this
     * list, and a listener added twice is called twice.
     */
    private final List<ITTSListener> stateListeners = new ArrayList<ITTSListener>();
    /**
     * Gates only play and synthesize; pause, resume and stop still reach the engine while this is
     * false.
     */
    private boolean ttsIsOpen = true;

    private InitTTSListener initTTSListener;
    private TTSParam ttsParam;

    private SpeechSynthesizer mSpeechSynthesizer;
    /**
     * Held by the init worker for the whole engine build and by every control call, so those calls
     * block until a rebuild completes.
     */
    final Object mLock = new Object();

    /**
     * Both flags are written only by engine callbacks, so they reflect the most recent callback
     * and not the return value of a call.
     */
    private boolean isSpeaking = false;
    private boolean isSynthesizing = false;

    /**
     * Reset at the start of each play or synthesize, then filled with the start time and the first
     * audio-data time for upload.
     */
    LogInfoT111 logInfo = new LogInfoT111();

    /**
     * Builds no engine here: isInitEngine is false, so the worker only takes and releases mLock,
     * and play returns -1 until the public initTTS succeeds.
     */
    public TTSImpl(Context mContext) {
        AppLogger.w(TAG_TIME, "TTSImpl-1:" + System.currentTimeMillis());

        if (this.ttsParam == null) {
            this.ttsParam = new TTSParam();
        }
        initTTS(mContext, this.ttsParam, false);
    }

    /**
     * Runs the engine build on a new thread but returns as soon as that thread holds mLock, not
     * when the build ends. Any later control call blocks on mLock instead, so callers don't wait
     * for model loading yet can't reach a half-configured engine.
     */
    private void initTTS(final Context context, final TTSParam ttsParam, final
            boolean isInitEngine) {

        final CountDownLatch countDownLock = new CountDownLatch(1);
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                synchronized (mLock) {
                    AppLogger.w(TAG_TIME, "TTSImpl-2-0-initTTS:" + System.currentTimeMillis());
                    // Released inside the lock, so the caller cannot take mLock before the worker
                    // does and get ahead of the rebuild.
                    countDownLock.countDown();
                    AppLogger.w(TAG_TIME, "TTSImpl-2-1-initTTS:" + System.currentTimeMillis());

                    if (isInitEngine) {
                        initTTSEngine(context, ttsParam);
                    }

                    AppLogger.w(TAG_TIME, "TTSImpl-3:" + System.currentTimeMillis());
                }
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();

        try {
            // If interrupted, the stack trace is printed and the method returns anyway, so the
            // worker may not yet hold mLock.
            countDownLock.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the init worker while holding mLock. It replaces any existing engine, registers
     * callbacks, sets model paths, credentials and voice parameters, runs initTts in MIX mode, and
     * then loads the English models.
     */
    private void initTTSEngine(Context context, TTSParam ttsParam) {
        AppLogger.w(TAG_TIME, "initTTSEngine-1:" + System.currentTimeMillis());

        // The old engine is paused, stopped and released before a new instance is fetched, so a
        // re-init interrupts any speech in progress.
        if (mSpeechSynthesizer != null) {
            mSpeechSynthesizer.pause();
            mSpeechSynthesizer.stop();
            mSpeechSynthesizer.release();
            mSpeechSynthesizer = null;
        }

        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(context);
        // The callbacks run on the engine's threads, not under mLock; each one updates a state
        // flag and forwards to the matching dispatch method below.
        mSpeechSynthesizer.setSpeechSynthesizerListener(new SpeechSynthesizerListener() {

            @Override
            public void onSynthesizeStart(String utteranceId) {
                AppLogger.w(TAG_TIME, "onSynthesizeStart: " + System.currentTimeMillis());
                TTSImpl.this.synthesizeStart(utteranceId);
                AppLogger.w(TAG_TIME, "tts start syc" + System.currentTimeMillis());
                isSynthesizing = true;
            }

            @Override
            public void onSynthesizeFinish(String utteranceId) {
                AppLogger.w(TAG_TIME, "onSynthesizeFinish:");
                TTSImpl.this.synthesizeFinish(utteranceId);
                isSynthesizing = false;
                AppLogger.w(TAG_TIME, "tts finish syc" + System.currentTimeMillis());
            }

            @Override
            public void onSpeechStart(String utteranceId) {
                AppLogger.w(TAG_TIME, "onSpeechStart:" + utteranceId);
                TTSImpl.this.speechStart(utteranceId);
                isSpeaking = true;
                AppLogger.w(TAG_TIME, "tts start speech" + System.currentTimeMillis());
            }

            @Override
            public void onSpeechProgressChanged(String utteranceId, int progress) {
                AppLogger.w(TAG_TIME, "onSpeechProgressChanged: utteranceId="
                        + utteranceId
                        + " progress="
                        + progress);
                TTSImpl.this.speechProgressChanged(utteranceId, progress);
            }

            @Override
            public void onSpeechFinish(String utteranceId) {
                AppLogger.w(TAG_TIME, "onSpeechFinish:" + utteranceId);
                isSpeaking = false;
                TTSImpl.this.speechFinish(utteranceId);
                AppLogger.w(TAG_TIME, "tts finish speech" + System.currentTimeMillis());
            }

            @Override
            public void onError(String utteranceId, SpeechError speechError) {
                // Clears isSpeaking only; isSynthesizing keeps its last value after an error.
                isSpeaking = false;
                TTSImpl.this.error(utteranceId, speechError);
                AppLogger.w(TAG_TIME, "onError:" + utteranceId + " " + speechError);
            }

            @Override
            public void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int
                    progress) {
                AppLogger.w(TAG_TIME,"onSynthesizeDataArrived:" + utteranceId + " " + audioData
                        .length + " "
                        + progress + " " + System.currentTimeMillis());

                // A zero first-data time means none has been recorded since play or synthesize
                // last reset logInfo, so only the first chunk of each request stamps the time and
                // uploads the record.
                if (logInfo.getTtsFirstDataTime() == 0) {
                    logInfo.setTtsFirstDataTime(System.currentTimeMillis());
                    TtsStatisticsUtil.uploadLog111(context, logInfo);
                }

                TTSImpl.this.synthesizeDataArrived(utteranceId, audioData, progress);
            }

        });

        String nativeSoPath = context.getApplicationInfo().nativeLibraryDir;

        File file = new File(nativeSoPath);
        if (file.exists()) {
            // Only logs each entry of the native library directory
            file.listFiles(new FileFilter() {

                @Override
                public boolean accept(File pathname) {
                    Log.e(TAG, "BITCH " + pathname);

                    return false;
                }
            });
        }

        // Chinese text and female speech models are always configured; the male model constant is
        // not referenced in this file.
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE,
                String.format("%s/%s", context.getApplicationInfo().nativeLibraryDir, TEXT_MODEL_NAME));
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE,
                String.format("%s/%s", context.getApplicationInfo().nativeLibraryDir, SPEECH_FEMALE_MODEL_NAME));

        // Credentials are set only when the SDK config reports offline TTS. If any of app id, API
        // key or secret key is empty, the fixed strings below are used for all three.
        if (DuerSDKImpl.getSdkConfig().getIsTTSOffline()) {
            if (TextUtils.isEmpty(ttsParam.getAppId())
                || TextUtils.isEmpty(ttsParam.getApikey())
                || TextUtils.isEmpty(ttsParam.getSecretkey())) {
                mSpeechSynthesizer.setAppId("YOUR_TTS_APP_ID");
                mSpeechSynthesizer.setApiKey("YOUR_TTS_API_KEY",
                        "YOUR_TTS_SECRET_KEY");
            } else {
                mSpeechSynthesizer.setAppId(ttsParam.getAppId());
                mSpeechSynthesizer.setApiKey(ttsParam.getApikey(),
                        ttsParam.getSecretkey());
            }
        }

        // The license file path is added only for pure offline mode.
        if (ttsParam.isPureOffline()) {
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_LICENCE_FILE,
                    String.format("%s/%s", context.getApplicationInfo().nativeLibraryDir,
                            LICENSE_FILE_NAME));
        }

        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_PRODUCT_ID,
                ttsParam.getProductId());

        // Numeric fields are turned into strings by concatenation, since setParam takes string
        // values here; public initTTS has already limited pitch, speed and volume to 0..9.
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, ttsParam.speeaker + "");
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, ttsParam.pitch + "");
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, ttsParam.speed + "");
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, ttsParam.volume + "");
        // A default rate that setTTSEngineAudioRate overrides only when audioRate matches one of
        // its cases. For example, an audioRate of 10 passes validation, matches no case, and keeps
        // AMR_15K85.
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_RATE, SpeechSynthesizer.AUDIO_BITRATE_AMR_15K85);
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_OPEN_XML, "1");
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_CUSTOM_SYNTH, "1");

        mSpeechSynthesizer.setAudioStreamType(ttsParam.getAudioStreamType());
        setTTSEngineMixMode();
        setTTSEngineAudioRate();
        // Mix mode and audio rate are set before initTts, and the English model is loaded after
        // it.
        mSpeechSynthesizer.initTts(TtsMode.MIX);

        // 英语
        int ret = mSpeechSynthesizer.loadEnglishModel(String.format("%s/%s",
                context.getApplicationInfo().nativeLibraryDir, ENGLISH_TEXT_MODEL_NAME),
                String.format("%s/%s", context.getApplicationInfo().nativeLibraryDir,
                        ENGLISH_SPEECH_FEMALE_MODEL_NAME));
        // The loadEnglishModel return code is only logged; a failing value does not stop
        // initialization.
        AppLogger.w(TAG_TIME, "initTTSEngine-2:" + System.currentTimeMillis());
        AppLogger.w(TAG_TIME, "loadEnglishModel：" + ret);

    }

    /**
     * Maps mixmode 0 to 3 onto the engine mix modes; for example, 2 selects
     * MIX_MODE_HIGH_SPEED_SYNTHESIZE. Any other value selects the same mode as 3.
     */
    private void setTTSEngineMixMode() {
        if (ttsParam.mixmode == 0) {
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE,
                    SpeechSynthesizer.MIX_MODE_DEFAULT);
        } else if (1 == ttsParam.mixmode) {
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE,
                    SpeechSynthesizer.MIX_MODE_HIGH_SPEED_NETWORK);
        } else if (2 == ttsParam.mixmode) {
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE,
                    SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE);
        } else if (3 == ttsParam.mixmode) {
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE,
                    SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI);
        } else {
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE,
                    SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI);
        }
    }

    /**
     * Maps audioRate onto a bitrate: 0 is BV 16K, 1 to 9 are AMR rates in ascending order, and 11
     * to 16 are OPUS rates. Values 10 and anything unmatched leave the earlier setting in place.
     */
    private void setTTSEngineAudioRate() {
        switch (ttsParam.getAudioRate()) {
            case 0:
                mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_RATE,
                        SpeechSynthesizer.AUDIO_BITRATE_BV_16K);
                break;
            case 1:
                mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_RATE,
                        SpeechSynthesizer.AUDIO_BITRATE_AMR_6K6);
                break;
            case 2:
                mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_RATE,
                        SpeechSynthesizer.AUDIO_BITRATE_AMR_8K85);
                break;
            case 3:
                mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_RATE,
                        SpeechSynthesizer.AUDIO_BITRATE_AMR_12K65);
                break;
            case 4:
                mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_RATE,
                        SpeechSynthesizer.AUDIO_BITRATE_AMR_14K25);
                break;
            case 5:
                mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_RATE,
                        SpeechSynthesizer.AUDIO_BITRATE_AMR_15K85);
                break;
            case 6:
                mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_RATE,
                        SpeechSynthesizer.AUDIO_BITRATE_AMR_18K25);
                break;
            case 7:
                mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_RATE,
                        SpeechSynthesizer.AUDIO_BITRATE_AMR_19K85);
                break;
            case 8:
                mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_RATE,
                        SpeechSynthesizer.AUDIO_BITRATE_AMR_23K05);
                break;
            case 9:
                mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_RATE,
                        SpeechSynthesizer.AUDIO_BITRATE_AMR_23K85);
                break;
            case 11:
                mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_RATE,
                        SpeechSynthesizer.AUDIO_BITRATE_OPUS_8K);
                break;
            case 12:
                mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_RATE,
                        SpeechSynthesizer.AUDIO_BITRATE_OPUS_16K);
                break;
            case 13:
                mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_RATE,
                        SpeechSynthesizer.AUDIO_BITRATE_OPUS_18K);
                break;
            case 14:
                mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_RATE,
                        SpeechSynthesizer.AUDIO_BITRATE_OPUS_20K);
                break;
            case 15:
                mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_RATE,
                        SpeechSynthesizer.AUDIO_BITRATE_OPUS_24K);
                break;
            case 16:
                mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_RATE,
                        SpeechSynthesizer.AUDIO_BITRATE_OPUS_32K);
                break;
        }
    }

    /**
     * Returns true once the parameters pass and the worker holds mLock, not once the engine is
     * ready. The listener is called only when a parameter is rejected.
     */
    @Override
    public boolean initTTS(Context context, TTSParam ttsParam, InitTTSListener initTTSListener) {
        boolean result = false;
        // A null listener or null param returns false with no callback, since there is nothing to
        // report to.
        if (initTTSListener == null || ttsParam == null) {
            return result;
        }

        // Checks run in a fixed order and only the first failure is reported. Codes 1 to 6 mean
        // volume, speed, pitch, speaker, mixmode and audioRate.
        if (ttsParam.volume < 0 || ttsParam.volume > 9) {
            initTTSListener.onInitResult(1, "volume 取值范围 (volume>=0 " +
                    "&& " +
                    "volume<=9)");
            return result;
        }

        if (ttsParam.speed < 0 || ttsParam.speed > 9) {
            initTTSListener.onInitResult(2, "speed 取值范围 (speed>=0 && " +
                    "speed<=9)");
            return result;
        }

        if (ttsParam.pitch < 0 || ttsParam.pitch > 9) {
            initTTSListener.onInitResult(3, "pitch 取值范围 (pitch>=0 && "
                    + "pitch<=9)");
            return result;
        }

        // Only negative speaker ids are rejected; there is no upper bound check.
        if (ttsParam.speeaker < 0) {
            initTTSListener.onInitResult(4, "speeaker 取值范围 "
                    + "(speeaker>=0 && speeaker<=4) id = 103-示例音色");
            return result;
        }

        if (ttsParam.mixmode < 0 || ttsParam.mixmode > 3) {
            initTTSListener.onInitResult(5, "mixmode 取值范围 "
                    + "(MIX_MODE_DEFAULT,MIX_MODE_HIGH_SPEED_NETWORK,MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI,MIX_MODE_HIGH_SPEED_SYNTHESIZE)");
            return result;
        }

        if (ttsParam.audioRate < 0 || ttsParam.audioRate > 16) {
            initTTSListener.onInitResult(6, "audioRate 取值范围 "
                    + "(audioRate>=0 && audioRate<= 16)");
            return result;
        }

        // Stored before the rebuild, because setTTSEngineMixMode and setTTSEngineAudioRate read
        // this.ttsParam rather than the argument.
        this.ttsParam = ttsParam;
        this.initTTSListener = initTTSListener;

        initTTS(context, this.ttsParam, true);
        result = true;
        return result;
    }

    /**
     * Null listeners are dropped so the dispatch loops never call through null.
     */
    private void addTTSPlayStateListener(ITTSListener listener) {
        synchronized (stateListeners) {
            if (listener != null) {
                stateListeners.add(listener);
            }
        }
    }

    /**
     * List.remove removes only the first matching entry, so a listener added twice stays
     * registered once.
     */
    private void removeTTSPlayStateListener(ITTSListener listener) {
        synchronized (stateListeners) {
            stateListeners.remove(listener);
        }
    }

    @Override
    public int openTTS() {
        AppLogger.w(TAG, "openTTS:");
        ttsIsOpen = true;
        return 0;
    }

    /**
     * Stops current output through reset before closing, so no speech keeps playing after play
     * starts returning -1.
     */
    @Override
    public int closeTTS() {
        AppLogger.w(TAG, "closeTTS:");
        int result = reset();
        ttsIsOpen = false;
        return result;
    }

    @Override
    public int pause() {
        AppLogger.w(TAG, "pause:");
        synchronized (mLock) {
            int result = null == mSpeechSynthesizer ? -1 : mSpeechSynthesizer.pause();
            AppLogger.w(TAG, "pause:result=" + result);
            return result;
        }
    }

    @Override
    public int resume() {
        synchronized (mLock) {
            int result = null == mSpeechSynthesizer ? -1 : mSpeechSynthesizer.resume();
            AppLogger.w(TAG, "resume:result=" + result);
            return result;
        }
    }

    @Override
    public int stop() {
        AppLogger.w(TAG, "stop:");
        synchronized (mLock) {
            int result = null == mSpeechSynthesizer ? -1 : mSpeechSynthesizer.stop();
            AppLogger.w(TAG, "stop:result=" + result);
            return result;
        }
    }

    /**
     * Does the same as stop: it calls the engine's stop under mLock.
     */
    @Override
    public int reset() {
        AppLogger.w(TAG, "reset:");
        synchronized (mLock) {
            int result = null == mSpeechSynthesizer ? -1 : mSpeechSynthesizer.stop();
            AppLogger.w(TAG, "reset:result=" + result);
            return result;
        }
    }

    /**
     * A null utteranceId is passed on, so the engine receives no id for this request.
     */
    @Override
    public int play(String text) {
        return play(text, null);
    }

    /**
     * Returns -1 while TTS is closed or no engine is built. Non-empty text is spoken with
     * utteranceId; empty text goes through speak(text) with no id.
     */
    @Override
    public int play(String text, String utteranceId) {
        AppLogger.w(TAG, "play:" + text + " ttsIsOpen:" + ttsIsOpen);
        int result = -1;
        // While closed, the engine and logInfo are left untouched and -1 is returned.
        if (ttsIsOpen) {
            synchronized (mLock) {
                AppLogger.w(TAG, "play mLock play");
                if (null == mSpeechSynthesizer) {
                    return result;
                }

                // Starts a fresh timing record so that the first audio chunk of this request is
                // the one uploaded.
                logInfo.reSetInfo();
                logInfo.setTtsStartTime(System.currentTimeMillis());
                if (!TextUtils.isEmpty(text)) {
                    result = mSpeechSynthesizer.speak(text,utteranceId);
                } else {
                    result = mSpeechSynthesizer.speak(text);
                }
            }
        }
        return result;
    }

    @Override
    public int synthesize(String text) {
        return synthesize(text, null);
    }

    @Override
    public int synthesize(String text, String utteranceId) {
        AppLogger.w(TAG, "play:" + text + " ttsIsOpen:" + ttsIsOpen);
        int result = -1;
        if (ttsIsOpen) {
            synchronized (mLock) {
                AppLogger.w(TAG, "play mLock synthesize");
                if (null == mSpeechSynthesizer) {
                    return result;
                }

                logInfo.reSetInfo();
                logInfo.setTtsStartTime(System.currentTimeMillis());
                // Unlike play, the branch depends on whether utteranceId is empty, not the text,
                // so an empty id falls back to synthesize(text).
                if (!TextUtils.isEmpty(utteranceId)) {
                    result = mSpeechSynthesizer.synthesize(text,utteranceId);
                } else {
                    result = mSpeechSynthesizer.synthesize(text);
                }
            }
        }
        return result;
    }

    /**
     * Also returns false once destory has nulled the engine, even if the flag was left true.
     */
    @Override
    public boolean isSynthesizing() {
        boolean result = false;
        if (null != mSpeechSynthesizer && isSynthesizing) {
            result = true;
        }
        AppLogger.w(TAG, "isSynthesizing=" + result);
        return result;
    }

    @Override
    public boolean isSpeaking() {
        boolean result = false;
        if (null != mSpeechSynthesizer && isSpeaking) {
            result = true;
        }
        AppLogger.w(TAG, "isSpeaking=" + result);
        return result;
    }

    /**
     * Clears listeners before releasing the engine, so callbacks fired during release reach no
     * one. Afterwards every control call returns -1 until initTTS builds a new engine.
     */
    @Override
    public void destory() {
        stateListeners.clear();
        synchronized (mLock) {
            if (null != mSpeechSynthesizer) {
                mSpeechSynthesizer.release();
            }
            mSpeechSynthesizer = null;
        }
    }

    /**
     * Returns true regardless of whether an engine exists.
     */
    @Override
    public boolean isAvailable() {
        return true;
    }

    /**
     * The dispatch methods loop by index and call each listener on the engine's callback thread,
     * so a slow listener delays later listeners and the engine thread.
     */
    private void synthesizeStart(String utteranceId) {
        AppLogger.w(TAG, "synthesizeStart: utteranceId="+ utteranceId);
        for (int i = 0; i < stateListeners.size(); i++) {
            ITTSListener mlis = stateListeners.get(i);
            mlis.onSynthesizeStart(utteranceId);
        }
    }

    private void synthesizeDataArrived(String utteranceId, byte[] audioData,
                                       int progress) {
        AppLogger.w(TAG, "synthesizeDataArrived: utteranceId="
                + utteranceId
                + " progress=" + progress);
        for (int i = 0; i < stateListeners.size(); i++) {
            ITTSListener mlis = stateListeners.get(i);
            mlis.onSynthesizeDataArrived(utteranceId, audioData, progress);
        }
    }

    private void synthesizeFinish(String utteranceId) {
        AppLogger.w(TAG, "synthesizeFinish: utteranceId=" + utteranceId);
        for (int i = 0; i < stateListeners.size(); i++) {
            ITTSListener mlis = stateListeners.get(i);
            mlis.onSynthesizeFinish(utteranceId);
        }
    }

    private void speechStart(String utteranceId) {
        AppLogger.w(TAG, "speechStart: utteranceId=" + utteranceId);
        for (int i = 0; i < stateListeners.size(); i++) {
            ITTSListener mlis = stateListeners.get(i);
            mlis.onSpeechStart(utteranceId);
        }
    }

    private void speechProgressChanged(String utteranceId, int progress) {
        AppLogger.w(TAG, "onSpeechProgressChanged: utteranceId="
                + utteranceId
                + " progress="
                + progress);
        for (int i = 0; i < stateListeners.size(); i++) {
            ITTSListener mlis = stateListeners.get(i);
            mlis.onSpeechProgressChanged(utteranceId, progress);
        }
    }

    private void speechFinish(String utteranceId) {
        AppLogger.w(TAG, "speechFinish: utteranceId=" + utteranceId);
        for (int i = 0; i < stateListeners.size(); i++) {
            ITTSListener mlis = stateListeners.get(i);
            mlis.onSpeechFinish(utteranceId);
        }
    }

    /**
     * A null speechError still notifies every listener, with a TtsError whose code and description
     * are left at their defaults.
     */
    private void error(String utteranceId, SpeechError speechError) {
        AppLogger.w(TAG, "error: utteranceId="
                + utteranceId
                + " error="
                + (speechError == null ? "null" : speechError.toString()));
        for (int i = 0; i < stateListeners.size(); i++) {
            ITTSListener mlis = stateListeners.get(i);
            // A separate TtsError is built for each listener, so a change one listener makes to
            // its copy is not seen by the others.
            TtsError error = new TtsError();
            if (speechError != null) {
                error.code = speechError.code;
                error.description = speechError.description;
            }
            mlis.onError(utteranceId, error);
        }
    }

    @Override
    public void addTTSStateListener(ITTSListener listener) {
        addTTSPlayStateListener(listener);
    }

    @Override
    public void removeTTSStateListener(ITTSListener listener) {
        removeTTSPlayStateListener(listener);
    }
}
