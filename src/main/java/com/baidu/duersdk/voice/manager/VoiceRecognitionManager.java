/*
 * Builds parameter sets for the speech library's EventManager objects and sends them commands that
 * drive wake-word detection, speech recognition, loading of the offline engine and upload of
 * contacts to a slot. One process-wide singleton holds three EventManager instances, for "asr",
 * "wp" and "slot", and creates each one lazily. Each manager must be created through its
 * register...Listener method first, because most of the start, stop and load methods skip sending
 * while the manager is null. startVoiceReco and startWakeUp each store the active VoiceParam under
 * its own lock. writeAudioByte and writeWakeByte read that param under the same lock to decide
 * whether pushed PCM bytes go on to VoiceAudioManager or VoiceWakeManager.
 */
package com.baidu.duersdk.voice.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.duersdk.DuerSDKImpl;
import com.baidu.duersdk.constant.DebugConfig;
import com.baidu.duersdk.message.SendMessageData;
import com.baidu.duersdk.utils.AppLogger;
import com.baidu.duersdk.utils.DebugUtil;
import com.baidu.duersdk.utils.PreferenceUtil;
import com.baidu.duersdk.voice.VoiceAudioManager;
import com.baidu.duersdk.voice.VoiceInterface;
import com.baidu.duersdk.voice.VoiceWakeManager;
import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.baidu.speech.asr.SpeechConstant;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoiceRecognitionManager {
    /**
     * These are the voiceTag values for startVoiceReco, which tests only for VOICE_MODE_VAD, so
     * any other tag, null included, takes the touch branch.
     */
    public static final String VOICE_MODE_TOUCH = "touch";
    public static final String VOICE_MODE_VAD = "model-vad";

    /**
     * These are event names for the speech EventManager. This class sends ASR_START, ASR_STOP,
     * ASR_CANCEL, WP_START, WP_STOP and SLOT_START, and references none of the others.
     */
    public static final String ASR_ENTER = "asr.enter";
    public static final String ASR_EXIT = "asr.exit";
    public static final String ASR_READY = "asr.ready";

    public static final String ASR_BEGIN = "asr.begin";
    public static final String ASR_END = "asr.end";
    public static final String ASR_START = "asr.start";
    public static final String ASR_CANCEL = "asr.cancel";
    public static final String ASR_FINISH = "asr.finish";

    public static final String ASR_PARTIAL = "asr.partial";
    public static final String ASR_STOP = "asr.stop";

    public static final String ASR_VOLUME = "asr.volume";

    public static final String WP_ENTER = "wp.enter";
    public static final String WP_EXIT = "wp.exit";
    public static final String WP_START = "wp.start";
    public static final String WP_STOP = "wp.stop";
    public static final String WP_DATA = "wp.data";
    public static final String WP_END = "wp.end";

    public static final String SLOT_START = "slot.start";
    public static final String SLOT_FINISH = "slot.finish";

    /**
     * These values go into the "pid" parameter: 708 for offline loading, duer result mode and the
     * contact slot upload, 707 for voice-only mode and 711 for voice-input mode.
     */
    public static final int XIAODU_VOICEDUER_PID = 708;
    public static final int XIAODU_VOICEINPUT_PID = 711;
    public static final int XIAODU_VOICE_PID = 707;

    public static final boolean isVoiceDebug = false;

    /**
     * This is the license path inside the app's assets. It is used for wake-up and offline
     * recognition whenever the VoiceParam carries no certificate of its own.
     */
    private static final String VOICE_SERFILE_PATH = "assets://duervoice_license.txt";

    String Tag = "VoiceImpl";

    // 多进程标志位
    private static final boolean MUTIL_PROCESS = false;

    /**
     * Holds the param of the recognition session in progress. startVoiceReco sets it and recordEnd
     * clears it, both under mLock, so writeAudioByte sees a consistent value while it writes.
     */
    private VoiceInterface.VoiceParam currentVoiceParam;
    /**
     * Guards only currentVoiceParam. Wake-up state has its own mWakeLock, so feeding recognition
     * audio and feeding wake audio do not contend for one lock.
     */
    private Object mLock = new Object();

    private Object mWakeLock = new Object();

    /**
     * The field is volatile so that getInstance's unlocked first check sees a fully built instance
     * once another thread has published it.
     */
    private static volatile VoiceRecognitionManager instance = null;

    /**
     * Holds the param from the last startWakeUp call. writeWakeByte reads it under mWakeLock to
     * decide whether pushed bytes belong to a byte-stream wake session.
     */
    private VoiceInterface.VoiceParam currentWakeParam;

    /**
     * Uses double-checked locking. The outer test avoids taking the lock once the instance exists,
     * and the inner test stops two threads that both saw null from each creating an instance.
     */
    public static VoiceRecognitionManager getInstance() {
        if (instance == null) {
            synchronized (VoiceRecognitionManager.class) {
                if (instance == null) {
                    instance = new VoiceRecognitionManager();
                }
            }
        }
        return instance;
    }

    /**
     * This slot manager is created on first registration and dropped by destorySlotEventManager.
     * contactsSlotStart sends through it only while it is non-null.
     */
    private EventManager mSlotEventManager;

    public void registerSlotEventManagerListener(Context context, EventListener eventListener) {
        if (mSlotEventManager == null) {
            mSlotEventManager = EventManagerFactory.create(context, "slot", MUTIL_PROCESS);
        }
        // The listener is removed before it is added, so calling this again with the same listener
        // does not stack a second registration.
        mSlotEventManager.unregisterListener(eventListener);
        mSlotEventManager.registerListener(eventListener); //  EventListener 中 onEvent方法
    }

    public void unRegisterSlotEventManagerListener(EventListener eventListener) {
        if (mSlotEventManager != null) {
            mSlotEventManager.unregisterListener(eventListener);
        }
    }

    /**
     * Only unregisters the given listener and drops the reference; no stop event is sent. The next
     * register call therefore gets a fresh manager from EventManagerFactory.
     */
    public void destorySlotEventManager(EventListener eventListener) {
        unRegisterSlotEventManagerListener(eventListener);
        if (mSlotEventManager != null) {
            mSlotEventManager = null;
        }
    }

    /**
     * This manager carries the wake-up commands. startWakeUp and stopWakeUp send nothing until
     * registerWpEventManagerListener has created it.
     */
    private EventManager mWpEventManager;

    public void registerWpEventManagerListener(Context context, EventListener eventListener) {
        if (mWpEventManager == null) {
            mWpEventManager = EventManagerFactory.create(context, "wp", MUTIL_PROCESS);
        }
        mWpEventManager.unregisterListener(eventListener);
        mWpEventManager.registerListener(eventListener); //  EventListener 中 onEvent方法
    }

    public void unRegisterWpEventManagerListener(EventListener eventListener) {
        if (mWpEventManager != null) {
            mWpEventManager.unregisterListener(eventListener);
        }
    }

    /**
     * Dropping the reference here makes later startWakeUp calls build and log their parameters but
     * send nothing.
     */
    public void destoryWpEventManager(EventListener eventListener) {
        unRegisterWpEventManagerListener(eventListener);
        if (mWpEventManager != null) {
            mWpEventManager = null;
        }
    }

    /**
     * set asr sdk APP_ID\APP_KEY\SECRET
     *
     * @param voiceParam
     */
    private void setVoiceId(Context context, VoiceInterface.VoiceParam voiceParam, HashMap params, JSONObject jsonObject) {
        // Credentials come from one source, chosen in order: all three values from voiceParam if
        // each is non-empty; otherwise the manifest meta-data keys APP_ID, API_KEY and SECRET_KEY;
        // otherwise fixed literal values. The same three keys are written into whichever of params
        // and jsonObject is non-null. startWakeUp passes a map and startVoiceReco passes a JSON
        // object. voiceParam must be non-null.
        if (TextUtils.isEmpty(voiceParam.getAsrAppid()) || TextUtils.isEmpty(voiceParam.getAsrAppKey())
                || TextUtils.isEmpty(voiceParam.getAsrSecretKey())) {

            // Starting from zero and empty strings means any exception while reading the meta-data
            // falls through to the literal-value branch below.
            int app_id = 0;
            String api_key = "";
            String secret_key = "";

            try {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(
                                context.getPackageName(),
                                PackageManager.GET_META_DATA);

                // Bundle.getInt returns 0 when the key is missing or is not an int, and the check
                // below treats 0 as no credentials. A null metaData throws, and the catch handles
                // it.
                app_id = appInfo.metaData.getInt("com.baidu.speech.APP_ID");
                api_key = appInfo.metaData
                        .getString("com.baidu.speech.API_KEY");
                secret_key = appInfo.metaData
                        .getString("com.baidu.speech.SECRET_KEY");
            } catch (Exception e) {
                DebugUtil.printStackTrace(Tag);
                // The secret is cleared again so that a failure after app_id has been read still
                // counts as missing credentials.
                secret_key = "";
            }

            // All three values must be present. For example, app_id 12345 with an empty secret
            // still uses the literal values for every key, so credentials from two sources are not
            // mixed.
            if (app_id == 0 || TextUtils.isEmpty(api_key) || TextUtils.isEmpty(secret_key)) {
                if (params != null) {
                    params.put(SpeechConstant.APP_ID, "YOUR_ASR_APP_ID");
                    params.put(SpeechConstant.APP_KEY, "YOUR_ASR_APP_KEY");
                    params.put(SpeechConstant.SECRET, "YOUR_ASR_SECRET_KEY");
                }
                if (jsonObject != null) {
                    // JSONObject.put declares a checked JSONException, which is why each block of
                    // JSON writes is wrapped in a try.
                    try {
                        jsonObject.put(SpeechConstant.APP_ID, "YOUR_ASR_APP_ID");
                        jsonObject.put(SpeechConstant.APP_KEY, "YOUR_ASR_APP_KEY");
                        jsonObject.put(SpeechConstant.SECRET, "YOUR_ASR_SECRET_KEY");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            } else {
                if (params != null) {
                    // The int id is sent as a string, so 12345 becomes "12345", the same form as
                    // the string taken from voiceParam.
                    params.put(SpeechConstant.APP_ID, app_id + "");
                    params.put(SpeechConstant.APP_KEY, api_key);
                    params.put(SpeechConstant.SECRET, secret_key);
                }
                if (jsonObject != null) {
                    try {
                        jsonObject.put(SpeechConstant.APP_ID, app_id + "");
                        jsonObject.put(SpeechConstant.APP_KEY, api_key);
                        jsonObject.put(SpeechConstant.SECRET, secret_key);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

        } else {
            if (params != null) {
                params.put(SpeechConstant.APP_ID, voiceParam.getAsrAppid());
                params.put(SpeechConstant.APP_KEY, voiceParam.getAsrAppKey());
                params.put(SpeechConstant.SECRET, voiceParam.getAsrSecretKey());
            }
            if (jsonObject != null) {
                try {
                    jsonObject.put(SpeechConstant.APP_ID, voiceParam.getAsrAppid());
                    jsonObject.put(SpeechConstant.APP_KEY, voiceParam.getAsrAppKey());
                    jsonObject.put(SpeechConstant.SECRET, voiceParam.getAsrSecretKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * wakeParam must be non-null, since setVoiceId dereferences it. Storing it under
     * mWakeLock first lets writeWakeByte accept bytes for this session.
     */
    public void startWakeUp(Context context, VoiceInterface.VoiceParam wakeParam) {
        synchronized (mWakeLock) {
            currentWakeParam = wakeParam;
        }
        // This raw map becomes a JSON string only at send time, and its values keep their Java
        // types, so "sample" is sent as the number 16000.
        HashMap params = new HashMap();

        params.put("sample", 16000);
        setVoiceId(context, wakeParam, params, null);

        // A certificate in the param replaces the bundled license path.
        if (!TextUtils.isEmpty(wakeParam.getAsrCertificate())) {
            params.put(SpeechConstant.LICENSE_FILE_PATH, wakeParam.getAsrCertificate());
        } else {
            params.put(SpeechConstant.LICENSE_FILE_PATH, VOICE_SERFILE_PATH);
        }

        // The wake model file is resolved through getNativeLibraryDir, so a system app reads it
        // from /system/lib.
        String mWakeupDatLibPath = String.format("%s/%s", getNativeLibraryDir(context), "libbd_easr_s1_merge_normal_20151216.dat.so");

        params.put("wakeup_dat_filepath", mWakeupDatLibPath);
        // A caller word string replaces the defaults entirely. Without one, a JSONArray holding
        // the two built-in wake phrases is used.
        if (wakeParam.getWakeupWord() != null && wakeParam.getWakeupWord().length() > 0) {
            params.put("words", wakeParam.getWakeupWord());
        } else {
            JSONArray wakeJosnArray = new JSONArray();
            wakeJosnArray.put("小度小度");
            wakeJosnArray.put("小度你好");
            params.put("words", wakeJosnArray);
        }
        // In byte-stream mode, "infile" names VoiceWakeManager.createWakeInputStream as the audio
        // source; writeWakeByte writes into that same manager.
        if (wakeParam != null && wakeParam.getWakemode() == VoiceInterface.WAKEMODE.WAKEBYTESTREAM) {
            params.put("infile", "#com.baidu.duersdk.voice.VoiceWakeManager.createWakeInputStream()");
        }

        // Extra params are applied last with putAll, so a caller key overrides any value set
        // above, credentials and "words" included.
        if (wakeParam.getExtraVoiceParamMap() != null && wakeParam.getExtraVoiceParamMap().size() > 0) {
            params.putAll(wakeParam.getExtraVoiceParamMap());
        }

        // 日志中不输出密钥
        HashMap logParams = new HashMap(params);
        // Only the secret is removed from the logged copy; the app id and app key still appear in
        // the log.
        logParams.remove(SpeechConstant.SECRET);
        AppLogger.w(Tag, "wake_up_params:" + new JSONObject(logParams).toString());
        // Sending WP_STOP before WP_START restarts any wake session already running with the new
        // parameters. Without a registered wp manager nothing is sent, but currentWakeParam has
        // already been updated.
        if (mWpEventManager != null) {
            mWpEventManager.send(WP_STOP, null, null, 0, 0);
            mWpEventManager.send(WP_START, new JSONObject(params).toString(), null, 0, 0);
        }
    }

    public void stopWakeUp() {
        if (mWpEventManager != null) {
            mWpEventManager.send(WP_STOP, null, null, 0, 0);
        }
    }

    /**
     * uploadContacts is sent unchanged as the "words" string, with the fixed name "contacts" and
     * the SDK config's CUID as uid. Any JSON or config failure is printed and swallowed, so the
     * caller gets no error.
     */
    public void contactsSlotStart(String uploadContacts) {
        try {
            JSONObject contactsJson = new JSONObject();
            //这里是固定值
            contactsJson.put("name", "contacts");
            // 单条通讯录
            contactsJson.put("words", uploadContacts);
            contactsJson.put("pid", XIAODU_VOICEDUER_PID);

            contactsJson.put("uid", DuerSDKImpl.getSdkConfig().getCUID());
            contactsJson.put("decoder-server-fun.contact", true);
            AppLogger.w("VoiceRecognitionManager", "上传通讯录：" + contactsJson.toString());
            AppLogger.w("demo", "uid:" + DuerSDKImpl.getSdkConfig().getCUID());
            if (mSlotEventManager != null) {
                mSlotEventManager.send(SLOT_START, contactsJson.toString(), null, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the "asr" manager on the first call. startVoiceReco, cancelVoiceReco,
     * speakTouchFinish and the offline load and unload methods all send through it.
     */
    public void registerEventManagerListener(Context context, EventListener eventListener) {
        if (mVoiceEventManager == null) {
            mVoiceEventManager = EventManagerFactory.create(context, "asr", MUTIL_PROCESS);
        }
        mVoiceEventManager.unregisterListener(eventListener);
        mVoiceEventManager.registerListener(eventListener); //  EventListener 中 onEvent方法
    }

    public void unRegisterEventManagerListener(EventListener eventListener) {
        if (mVoiceEventManager != null) {
            mVoiceEventManager.unregisterListener(eventListener);
        }
    }

    /**
     * Sends an empty JSON object as params and leaves currentVoiceParam untouched; only recordEnd
     * clears it.
     */
    public void cancelVoiceReco() {
        if (mVoiceEventManager != null) {
            JSONObject params = new JSONObject();
            mVoiceEventManager.send(ASR_CANCEL, params.toString(), null, 0, 0);
        }
    }

    private EventManager mVoiceEventManager;

    /**
     * After this, startVoiceReco still stores its param and builds the request but sends nothing
     * until a listener is registered again.
     */
    public void destoryEventManager(EventListener eventListener) {
        unRegisterEventManagerListener(eventListener);
        if (mVoiceEventManager != null) {
            mVoiceEventManager = null;
        }
    }

    /**
     * Once the param is cleared, writeAudioByte returns false until the next startVoiceReco.
     */
    public void recordEnd() {
        synchronized (mLock) {
            currentVoiceParam = null;
        }
    }

    public VoiceInterface.VoiceParam getCurrentVoiceParam() {
        return currentVoiceParam;
    }

    /**
     * Returns true only when a byte-stream recognition session is active and VoiceAudioManager
     * accepts the bytes. No session, another input mode or an exception gives false. Holding mLock
     * stops recordEnd from clearing the param in the middle of a write.
     */
    public boolean writeAudioByte(byte[] bytesSignal, int bytesOff, int bytesLen) {
        synchronized (mLock) {
            boolean writeSucc = false;
            if (currentVoiceParam != null && currentVoiceParam.getAudioInputMode() == VoiceInterface.AUDIOINPUTMODE.INPUTBYTESTREAM) {
                // 写入的是pcm包
                try {
                    writeSucc = VoiceAudioManager.getInstance().writeBytes(bytesSignal, bytesOff, bytesLen);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return writeSucc;
        }
    }

    /**
     * Works like writeAudioByte but for wake-up: the result is false unless the last wake param is
     * in WAKEBYTESTREAM mode and VoiceWakeManager accepts the write. The elapsed time is logged on
     * every call made while a wake param is set, even when the mode skips the write.
     */
    public boolean writeWakeByte(byte[] bytesSignal, int bytesOff, int bytesLen) {
        synchronized (mWakeLock) {
            boolean writeSucc = false;
            if (currentWakeParam != null) {
                long startTime = System.currentTimeMillis();
                if (currentWakeParam.getWakemode() == VoiceInterface.WAKEMODE.WAKEBYTESTREAM) {
                    // 写入的是pcm包
                    try {
                        writeSucc = VoiceWakeManager.getInstance().writeBytes(bytesSignal, bytesOff, bytesLen);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                long endTime = System.currentTimeMillis();
                AppLogger.w("WakPcm", "DuerInputStream-read[] write time：" + (endTime - startTime));
            }
            return writeSucc;
        }
    }

    /**
     * Builds the JSON parameter set for one recognition request and sends ASR_START. Every
     * failure, including a null voiceParam reaching setVoiceId, is printed and swallowed.
     */
    public void startVoiceReco(Context context, String voiceTag, String keyWord, VoiceInterface.VoiceParam voiceParam) {
        try {
            synchronized (mLock) {
                // The param is stored before anything else is built, so writeAudioByte accepts
                // stream bytes as soon as the engine reads. It stays set even if a later step
                // throws.
                currentVoiceParam = voiceParam;
            }
            JSONObject params = new JSONObject();

            // This time the JSON form is passed, so the credentials are written straight into
            // params.
            setVoiceId(context, voiceParam, null, params);

            params.put("decoder-server.app", "com.baidu.robot");

            params.put("decoder-server.uid", DuerSDKImpl.getSdkConfig().getCUID());

            params.put("decoder-server-fun.contact", true);

            params.put("auth", false);
            params.put("contact", true);

            if (!TextUtils.isEmpty(keyWord)) {
                params.put("keyword", keyWord);
            }

            // A rate of 16000 is left implicit; any other rate, such as 8000, is written as
            // "sample".
            if (voiceParam.getSampleRate() != 16000) {
                params.put("sample", voiceParam.getSampleRate());
            }

            // VAD mode lets the engine end the utterance itself and turns on early return, and a
            // keyword also adds an endpoint timeout of 1300. Any other tag selects touch mode,
            // where the caller must call speakTouchFinish to end the utterance.
            if (VOICE_MODE_VAD.equals(voiceTag)) {
                if (!TextUtils.isEmpty(keyWord)) {
                    params.put("vad.endpoint-timeout", 1300);
                }
                params.put("vad", "model-vad"); // 注意：此处选择是否要开启本地的vad检测
                params.put("decoder-server-fun.early-return", true);
            } else {
                params.put("vad", "touch");
                params.put("decoder-server-fun.early-return", false);
            }

            // The same file from the native library directory is passed both as the ASR base file
            // and as the VAD resource.
            String mGrammarPath = String.format("%s/%s", getNativeLibraryDir(context), "libbd_easr_s1_merge_normal_20151216.dat.so");
            params.put(SpeechConstant.ASR_BASE_FILE_PATH, mGrammarPath);

            params.put("vad.res-file", mGrammarPath);

            // Microphone and file input set VoiceAudioManager to type -1. A byte array sets type 0
            // and stores the array, and a byte stream sets type 1 and relies on writeAudioByte.
            // Both byte modes point "infile" at createAudioInputStream. File mode with an empty
            // path, or byte mode with a null array, matches no branch and sets nothing.
            if (voiceParam != null) {
                if (voiceParam.getAudioInputMode() == VoiceInterface.AUDIOINPUTMODE.INPUTMIC) {
                    // 麦克风输入
                    VoiceAudioManager.getInstance().setInputModeType(-1);
                } else if (voiceParam.getAudioInputMode() == VoiceInterface.AUDIOINPUTMODE.INPUTFILE
                        && !TextUtils.isEmpty(voiceParam.getAudioInputFilePath())) {
                    // 文件输入
                    params.put("infile", voiceParam.getAudioInputFilePath());
                    VoiceAudioManager.getInstance().setInputModeType(-1);
                } else if (voiceParam.getAudioInputMode() == VoiceInterface.AUDIOINPUTMODE.INPUTBYTE
                        && voiceParam.getAudioInputByteArray() != null) {
                    // 字节数组输入
                    VoiceAudioManager.getInstance().setInputModeType(0);
                    VoiceAudioManager.getInstance().setAudioByte(voiceParam.getAudioInputByteArray());
                    params.put("infile", "#com.baidu.duersdk.voice.VoiceAudioManager.createAudioInputStream()");
                } else if (voiceParam.getAudioInputMode() == VoiceInterface.AUDIOINPUTMODE.INPUTBYTESTREAM) {
                    // 字节流输入
                    VoiceAudioManager.getInstance().setInputModeType(1);
                    params.put("infile", "#com.baidu.duersdk.voice.VoiceAudioManager.createAudioInputStream()");
                }
            }

            // Offline mode sends ASR_LOAD_ENGINE here. It then continues to the common tail, which
            // applies the extra params and still sends ASR_START with the same params.
            if (voiceParam != null && voiceParam.getNetworkMode() == VoiceInterface.NETWORKMODE.NETWORKMODE_OFFLINE) {
                // 离线模式

                JSONObject slotData = new JSONObject();

                if (voiceParam.getOfflineIntent() != null && voiceParam.getOfflineIntent().getExtras() != null) {
                    String jsonStr = voiceParam.getOfflineIntent().getExtras().getString("slot-data");
                    if (!TextUtils.isEmpty(jsonStr)) {
                        slotData = new JSONObject(jsonStr);
                        params.put("slot-data", slotData.toString());
                    }
                }
                // "slot-data" ends up as either the parsed intent extra or an empty object,
                // serialised again. Invalid JSON in the extra throws and aborts the whole start.
                params.put("slot-data", slotData.toString());
                // 正式授权的license
                if (!TextUtils.isEmpty(voiceParam.getAsrCertificate())) {
                    params.put("license-file-path", voiceParam.getAsrCertificate());
                } else {
                    params.put("license-file-path", VOICE_SERFILE_PATH);
                }
                String notifyGrammerPath = String.format("%s/%s", getNativeLibraryDir(context), "libbaidu_asr_offline_grammar.dat.so");
                // A non-empty "grammar" string extra on the intent replaces the bundled offline
                // grammar file.
                String mOfflineGrammerPath = voiceParam.getOfflineIntent() != null && !TextUtils.isEmpty(voiceParam.getOfflineIntent().getStringExtra("grammar")) ?
                        voiceParam.getOfflineIntent().getStringExtra("grammar") : notifyGrammerPath;
                params.put("grammar", mOfflineGrammerPath);
                params.put("decoder", 1);
                params.put("pid", XIAODU_VOICEDUER_PID);
                params.put("nlu", "enable");

                if (mVoiceEventManager != null) {
                    mVoiceEventManager.send(SpeechConstant.ASR_LOAD_ENGINE, params.toString(), null, 0, 0);
                }
            } else if (voiceParam.getVoiceResultMode() == VoiceInterface.VOICERESULTMODE.VOICE_ONLY) {
                params.put("pid", XIAODU_VOICE_PID);
                params.put("key", "com.baidu.duer");
                params.put("decoder", 0);
                if (!TextUtils.isEmpty(voiceParam.getVoiceSdkServerUrl())) {
                    params.put("url", voiceParam.getVoiceSdkServerUrl());
                } else {
                    params.put("url", "http://vse.baidu.com/v2");
                }
                params.put("dec-type", 1);
            } else if (voiceParam.getVoiceResultMode() == VoiceInterface.VOICERESULTMODE.VOICE_DUER) {
                if (!TextUtils.isEmpty(voiceParam.getVoiceSdkServerUrl())) {
                    params.put("url", voiceParam.getVoiceSdkServerUrl());
                } else {
                    params.put("url", "http://vse.baidu.com/v2");
                }
                params.put("key", "com.baidu.robot");
                params.put("pid", XIAODU_VOICEDUER_PID);
                params.put("decoder", 0);
                params.put("dec-type", 1);

                // 组装Speaker需要的参数
                SendMessageData request = new SendMessageData();
                request.setQuery("");
                request.setQueryType("0");
                request.setSpeechId("");
                request.setAisSwitch(1);

                request.setExtraParamMap(voiceParam.getExtraDuerParamMap());

                // When a debug websocket URL is configured, the URL and token are added to the
                // caller's extra map, which was just set on the request. If that map is null, they
                // go into a new map that is set on the request instead.
                if (!TextUtils.isEmpty(DebugConfig.getInstance().getDebugWsUrl())) {
                    if (voiceParam.getExtraDuerParamMap() != null) {
                        // 指明debug的url
                        voiceParam.getExtraDuerParamMap().put("debug_ws_url", DebugConfig.getInstance().getDebugWsUrl());
                        voiceParam.getExtraDuerParamMap().put("debug_token", DebugConfig.getInstance().getDebugToken());
                    } else {
                        // 指明debug的url
                        HashMap<String, Object> extraDebugMap = new HashMap<>();
                        extraDebugMap.put("debug_ws_url", DebugConfig.getInstance().getDebugWsUrl());
                        extraDebugMap.put("debug_token", DebugConfig.getInstance().getDebugToken());
                        request.setExtraParamMap(extraDebugMap);
                    }
                }

                String baiduRequestMessageStr = DuerSDKImpl.getMessage().createMessage(request).getBubble_raw_data();
                // 将额外参数合并到pam中
                if(!TextUtils.isEmpty(voiceParam.getExtraParam())){
                    try{
                        JSONObject baiduReqJson = new JSONObject(baiduRequestMessageStr);
                        JSONObject paramJson = new JSONObject(voiceParam.getExtraParam());
                        Iterator<String> keys = paramJson.keys();
                        while (keys.hasNext()){
                            String key = keys.next();
                            Object value = paramJson.opt(key);
                            if(value==null){
                                continue;
                            }
                            if (value instanceof String) {
                                String message = String.valueOf(value);
                                baiduReqJson.put(key, message);
                            } else if (value instanceof Double) {
                                double message = (Double) value;
                                baiduReqJson.put(key, message);
                            } else if (value instanceof Long) {
                                long message = (Long) value;
                                baiduReqJson.put(key, message);
                            }
                        }
                        baiduRequestMessageStr = baiduReqJson.toString();
                        // When location_system is present, the coordinates are saved to
                        // preferences. A missing longitude or latitude is read by optDouble as NaN
                        // and saved as a NaN float. This step has its own catch, so a failure here
                        // does not discard the merge above.
                        try {
                            // 保存位置信息
                            String systemtype = paramJson.optString("location_system");
                            if (!TextUtils.isEmpty(systemtype)) {
                                double longitude = paramJson.optDouble("longitude");
                                double latitude = paramJson.optDouble("latitude");
                                PreferenceUtil.saveString(context, "com.baidu.duersdk.location.NullLocationImpl.systemtype", systemtype);
                                PreferenceUtil.saveFloat(context, "com.baidu.duersdk.location.NullLocationImpl.longitude", (float)longitude);
                                PreferenceUtil.saveFloat(context, "com.baidu.duersdk.location.NullLocationImpl.latitude", (float)latitude);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // This is sent whether or not the merge succeeded; a failed parse leaves the
                // unmerged message string.
                params.put("decoder-server.pam", baiduRequestMessageStr);
            } else if (voiceParam.getVoiceResultMode() == VoiceInterface.VOICERESULTMODE.VOICE_INPUT){
                if (!TextUtils.isEmpty(voiceParam.getVoiceSdkServerUrl())) {
                    params.put("url", voiceParam.getVoiceSdkServerUrl());
                } else {
                    params.put("url", "http://vse.baidu.com/v2");
                }
                params.put("key", "com.baidu.dumi_input");
                params.put("pid", XIAODU_VOICEINPUT_PID);
                params.put("decoder", 0);
                params.put("dec-type", 1);
            }

            // Applied last, these entries override anything set above. Only String, Integer and
            // Float values are kept, with Floats widened to double, and empty keys and null values
            // are skipped. Unlike startWakeUp, which copies every entry with putAll, this drops
            // other types such as Boolean.
            if (voiceParam.getExtraVoiceParamMap() != null && voiceParam.getExtraVoiceParamMap().size() > 0) {
                for (Map.Entry<String, Object> entry : voiceParam.getExtraVoiceParamMap().entrySet()) {
                    String mapKey = entry.getKey();
                    Object mapValue = entry.getValue();
                    if (!TextUtils.isEmpty(mapKey) && mapValue != null) {
                        if (mapValue instanceof String) {
                            String message = (String) mapValue;
                            params.put(mapKey, message);
                        } else if (mapValue instanceof Integer) {
                            int message = (Integer) mapValue;
                            params.put(mapKey, message);
                        } else if (mapValue instanceof Float) {
                            double message = (Float) mapValue;
                            params.put(mapKey, message);
                        }
                    }
                }
            }

            // 日志中不输出密钥
            JSONObject logParams = new JSONObject(params.toString());
            // As in startWakeUp, only the secret is removed from this logged copy.
            logParams.remove(SpeechConstant.SECRET);
            Log.e("VoiceImpl", "startVoiceReco：" + logParams.toString() + " " + System.currentTimeMillis());
            // Without a registered asr manager, the request is built and logged but not sent, and
            // currentVoiceParam stays set.
            if (mVoiceEventManager != null) {
                AppLogger.w("VoiceImpl", "start invoke voice sdk ：" + System.currentTimeMillis());
                mVoiceEventManager.send(ASR_START, params.toString(), null, 0, 0);
            }
            AppLogger.w("VoiceImpl", "startVoiceReco-调用api完毕： " + System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This is needed in touch mode, where no VAD ends the utterance; in VAD mode the engine
     * detects the end of speech itself.
     */
    public void speakTouchFinish() {
        if (mVoiceEventManager != null) {
            JSONObject voiceOffFi = new JSONObject();
            // 停止录音，表示说话结束，等待结果
            mVoiceEventManager.send(ASR_STOP, voiceOffFi.toString(), null, 0, 0);
        }
    }

    /**
     * Loads the offline engine only for offline mode, using the bundled license and grammar paths.
     * jsonSlot must be non-null, and registerEventManagerListener must have run first; otherwise
     * the send throws and, like any failure here, is only printed.
     */
    public void startLoadOffline(Context context, VoiceInterface.NETWORKMODE networkMode, JSONObject jsonSlot) {
        try {
            if (VoiceInterface.NETWORKMODE.NETWORKMODE_OFFLINE == networkMode) {
                JSONObject paramsOffline = new JSONObject();
                if (!TextUtils.isEmpty(VOICE_SERFILE_PATH)) {
                    paramsOffline.put("license-file-path", VOICE_SERFILE_PATH);
                }

                String notifyGrammerPath = String.format("%s/%s", getNativeLibraryDir(context), "libbaidu_asr_offline_grammar.dat.so");
                if (!TextUtils.isEmpty(notifyGrammerPath)) {
                    paramsOffline.put("grammar", notifyGrammerPath);
                }

                paramsOffline.put("slot-data", jsonSlot.toString());
                paramsOffline.put("decoder", 1);
                mVoiceEventManager.send(SpeechConstant.ASR_LOAD_ENGINE, paramsOffline.toString(), null, 0, 0);
            }
            AppLogger.w(Tag, "install offline engine");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors startLoadOffline: only offline mode sends ASR_UNLOAD_ENGINE, with an empty JSON
     * object as params.
     */
    public void uninstallLoadOffline(VoiceInterface.NETWORKMODE networkMode) {
        AppLogger.w(Tag, "uninstall offline engine");
        if (VoiceInterface.NETWORKMODE.NETWORKMODE_OFFLINE == networkMode) {
            if (mVoiceEventManager != null) {
                JSONObject uninstallJosn = new JSONObject();
                mVoiceEventManager.send(SpeechConstant.ASR_UNLOAD_ENGINE, uninstallJosn.toString(), null, 0, 0);
            }
        }
    }

    // 系统应用使用 /system/lib，其余使用应用自身的 native 库目录
    private String getNativeLibraryDir(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        int flag = appInfo.flags;

        // Either flag is enough, so an updated system app is also given /system/lib rather than
        // its own nativeLibraryDir.
        if (((flag & ApplicationInfo.FLAG_SYSTEM) > 0)
                || ((flag & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) > 0)) {

            return "/system/lib";
        } else {

            return appInfo.nativeLibraryDir;
        }
    }
}
