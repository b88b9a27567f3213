/*
 * Declares the recognition contract: a caller fills a VoiceParam and passes it, with a Context and
 * an IVoiceEventListener, to startRecognition, then receives a series of VoiceResult objects. The
 * nested enums name the choices a VoiceParam holds: how a session ends, what kind of result comes
 * back, online or offline, where the audio comes from, and how wake-up gets its audio. VoiceParam
 * starts with defaults, so a caller changes only what differs. Each VoiceResult has a STATUS fixed
 * when it is built, and its volume, text and error code are filled in afterwards through setters.
 */
package com.baidu.duersdk.voice;

import android.content.Context;
import android.content.Intent;

import com.baidu.duersdk.CommonInterface;

import java.util.HashMap;

/**
 * Speech recognition: startRecognition runs one session and reports it to the listener as
 * VoiceResults on the main thread; cancelRecognition ends it without a report.
 */
public interface VoiceInterface extends CommonInterface {

    /** AUTO_REC ends by itself when the speaker stops (VAD); otherwise the caller ends it. */
    enum VOICEMODE {
        AUTO_REC
    }

    /**
     * VoiceParam starts with VOICE_DUER.
     */
    enum VOICERESULTMODE {
        VOICE_DUER,
        VOICE_INPUT,
        VOICE_ONLY
    }

    /**
     * VoiceParam starts with NETWORKMODE_ONLINE.
     */
    enum NETWORKMODE {
        NETWORKMODE_ONLINE,
        NETWORKMODE_OFFLINE
    }

    /**
     * VoiceParam starts with INPUTMIC; the file path and byte array fields of VoiceParam hold the
     * audio for the file and byte modes.
     */
    enum AUDIOINPUTMODE {
        INPUTMIC,
        INPUTFILE,
        INPUTBYTE,
        INPUTBYTESTREAM
    }

    /**
     * VoiceParam leaves its wake mode null, so no wake mode is chosen unless a value is stored
     * there.
     */
    enum WAKEMODE {
        WAKEBYTESTREAM
    }

    /**
     * Called once for each VoiceResult the session produces.
     */
    interface IVoiceEventListener {
        void onVoiceEvent(VoiceResult result);
    }

    /**
     * One event of a session: the status is final, while volume and error code stay 0 and the text
     * stays null until a setter fills them.
     */
    class VoiceResult {
        public enum STATUS {
            READY,
            BEGIN,
            VOLUME,
            PARTIAL,
            FINISH,
            ERROR,
            REC_END
        }

        /**
         * Final and required by the only constructor, so every result carries a status, though it
         * may be null if null is passed.
         */
        private final STATUS status;
        private int volume;
        private String speakText;
        private int errorCode;

        public VoiceResult(STATUS status) {
            this.status = status;
        }

        public STATUS getStatus() {
            return status;
        }

        public int getVolume() {
            return volume;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }

        public String getSpeakText() {
            return speakText;
        }

        public void setSpeakText(String speakText) {
            this.speakText = speakText;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }
    }

    /**
     * A bag of session settings read through getters; a fresh instance already holds VOICE_DUER,
     * online, microphone input and a 16000 sample rate, and every other field is null.
     */
    class VoiceParam {
        private VOICEMODE voiceMode;
        private VOICERESULTMODE voiceResultMode = VOICERESULTMODE.VOICE_DUER;
        private NETWORKMODE networkMode = NETWORKMODE.NETWORKMODE_ONLINE;
        private AUDIOINPUTMODE audioInputMode = AUDIOINPUTMODE.INPUTMIC;
        private WAKEMODE wakemode;
        private String wakeupWord;
        /**
         * Audio samples per second, 16000 unless changed.
         */
        private int sampleRate = 16000;
        private String asrAppid;
        private String asrAppKey;
        private String asrSecretKey;
        private String asrCertificate;
        private String audioInputFilePath;
        private byte[] audioInputByteArray;
        private String voiceSdkServerUrl;
        private String extraParam;
        private HashMap<String, Object> extraDuerParamMap;
        private HashMap<String, Object> extraVoiceParamMap;
        private Intent offlineIntent;

        public VOICEMODE getVoiceMode() {
            return voiceMode;
        }

        public void setVoiceMode(VOICEMODE voiceMode) {
            this.voiceMode = voiceMode;
        }

        public VOICERESULTMODE getVoiceResultMode() {
            return voiceResultMode;
        }

        public void setVoiceResultMode(VOICERESULTMODE voiceResultMode) {
            this.voiceResultMode = voiceResultMode;
        }

        public NETWORKMODE getNetworkMode() {
            return networkMode;
        }

        public AUDIOINPUTMODE getAudioInputMode() {
            return audioInputMode;
        }

        public WAKEMODE getWakemode() {
            return wakemode;
        }

        public String getWakeupWord() {
            return wakeupWord;
        }

        public int getSampleRate() {
            return sampleRate;
        }

        public String getAsrAppid() {
            return asrAppid;
        }

        public String getAsrAppKey() {
            return asrAppKey;
        }

        public String getAsrSecretKey() {
            return asrSecretKey;
        }

        public String getAsrCertificate() {
            return asrCertificate;
        }

        public String getAudioInputFilePath() {
            return audioInputFilePath;
        }

        public byte[] getAudioInputByteArray() {
            return audioInputByteArray;
        }

        public String getVoiceSdkServerUrl() {
            return voiceSdkServerUrl;
        }

        public String getExtraParam() {
            return extraParam;
        }

        public void setExtraParam(String extraParam) {
            this.extraParam = extraParam;
        }

        /**
         * Returns the stored map itself, so entries a caller puts into it become part of this
         * param.
         */
        public HashMap<String, Object> getExtraDuerParamMap() {
            return extraDuerParamMap;
        }

        public HashMap<String, Object> getExtraVoiceParamMap() {
            return extraVoiceParamMap;
        }

        public Intent getOfflineIntent() {
            return offlineIntent;
        }
    }

    /**
     * The listener receives the session's VoiceResults; the param selects mode, audio source and
     * network.
     */
    void startRecognition(Context context, VoiceParam param, IVoiceEventListener listener);

    /**
     * Takes only the Context, so it ends whichever session is running rather than one identified
     * by its param.
     */
    void cancelRecognition(Context context);
}
