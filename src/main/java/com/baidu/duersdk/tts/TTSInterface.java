/*
 * Contract for a text-to-speech engine. A caller fills a TTSParam and passes it to initTTS with an
 * InitTTSListener that receives a code and a message. The caller then registers ITTSListener
 * callbacks and uses play or synthesize on text. Every ITTSListener callback carries an
 * utteranceId, which the two-argument play and synthesize overloads let the caller choose. The
 * remaining methods control an ongoing session and report whether synthesis or speech is running.
 */
package com.baidu.duersdk.tts;

import android.content.Context;
import android.media.AudioManager;

import com.baidu.duersdk.CommonInterface;

/**
 * Text to speech. initTTS builds the engine; the state listeners hear synthesis and speech.
 */
public interface TTSInterface extends CommonInterface {

    interface InitTTSListener {
        void onInitResult(int code, String message);
    }

    interface ITTSListener {
        void onSynthesizeStart(String utteranceId);

        /**
         * Receives synthesized audio bytes as they arrive, with a progress value, for the
         * utterance named by utteranceId.
         */
        void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress);

        void onSynthesizeFinish(String utteranceId);

        void onSpeechStart(String utteranceId);

        void onSpeechProgressChanged(String utteranceId, int progress);

        void onSpeechFinish(String utteranceId);

        void onError(String utteranceId, TtsError error);
    }

    /**
     * Error passed to onError; until its fields are set it reads code -1 and "unknown error".
     */
    class TtsError {
        public int code = -1;
        public String description = "unknown error";
    }

    /**
     * The engine's settings. The defaults pass initTTS's checks: volume, speed and pitch 0..9,
     * speaker from 0, mixmode 0..3, audioRate 0..16.
     */
    class TTSParam {
        /**
         * These six settings are public, so they can be assigned directly as well as through
         * setters; pitch has no setter.
         */
        public int volume = 5;
        public int speed = 5;
        public int pitch = 5;
        public int speeaker = 0;
        public int mixmode = 0;
        public int audioRate = 5;
        /**
         * The credential and product fields start empty. productId, pureOffline and
         * audioStreamType have no setters here, so they keep their defaults of "", false and
         * STREAM_MUSIC.
         */
        private String appId = "";
        private String apikey = "";
        private String secretkey = "";
        private String productId = "";
        private boolean pureOffline = false;
        /**
         * Speech goes to Android's music stream, so the media volume controls it.
         */
        private int audioStreamType = AudioManager.STREAM_MUSIC;

        public void setVolume(int volume) {
            this.volume = volume;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }

        public void setSpeeaker(int speeaker) {
            this.speeaker = speeaker;
        }

        public void setMixmode(int mixmode) {
            this.mixmode = mixmode;
        }

        public int getAudioRate() {
            return audioRate;
        }

        public void setAudioRate(int audioRate) {
            this.audioRate = audioRate;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getApikey() {
            return apikey;
        }

        public void setApikey(String apikey) {
            this.apikey = apikey;
        }

        public String getSecretkey() {
            return secretkey;
        }

        public void setSecretkey(String secretkey) {
            this.secretkey = secretkey;
        }

        public String getProductId() {
            return productId;
        }

        public boolean isPureOffline() {
            return pureOffline;
        }

        public int getAudioStreamType() {
            return audioStreamType;
        }
    }

    boolean initTTS(Context context, TTSParam ttsParam, InitTTSListener initTTSListener);

    int openTTS();

    int closeTTS();

    int pause();

    int resume();

    int stop();

    int reset();

    int play(String text);

    /**
     * The overloads without utteranceId give the caller no id of its own to match in the
     * ITTSListener callbacks.
     */
    int play(String text, String utteranceId);

    int synthesize(String text);

    int synthesize(String text, String utteranceId);

    /**
     * Two separate checks, one for synthesis producing audio and one for speech being played,
     * matching the two callback groups in ITTSListener.
     */
    boolean isSynthesizing();

    boolean isSpeaking();

    void addTTSStateListener(ITTSListener listener);

    void removeTTSStateListener(ITTSListener listener);
}
