/*
 * Holds one process-wide wrapper around the DuerSDK speech engine for text-to-speech. Construction
 * sets a fixed parameter set and initializes TTS. It also registers an SDK state listener that
 * forwards every synthesis and playback event to whichever FakeTTSListener is registered when the
 * event arrives. The playback and control methods each fetch the speech object from DuerSDKFactory
 * and delegate to it directly. Callers register a listener to receive events and unregister it to
 * stop them; while none is registered, events are dropped.
 */
package com.baidu.duerdict.app.ui.component;

import android.content.Context;

import com.baidu.duersdk.DuerSDKFactory;
import com.baidu.duersdk.tts.TTSInterface;

public class TTSEngine {

    /**
     * Mirrors the SDK callbacks one-to-one, adding a ForTTS suffix; each receives the same
     * utterance id that the SDK reported.
     */
    public interface FakeTTSListener {
        void onSynthesizeDataArrivedForTTS(String utteranceId, byte[] audioData, int progress);
        void onSynthesizeStartForTTS(String utteranceId);
        void onSynthesizeFinishForTTS(String utteranceId);

        void onSpeechStartForTTS(String utteranceId);
        void onSpeechProgressChangedForTTS(String utteranceId, int progress);
        void onSpeechFinishForTTS(String utteranceId);

        void onErrorForTTS(String utteranceId, TTSInterface.TtsError error);
    }

    /**
     * Single receiver for forwarded events; registering a new listener replaces the old one.
     */
    private FakeTTSListener mFakeTTSListener = null;
    private Context mContext = null;

    /**
     * Declared volatile so the double-checked lock in getInstance publishes a fully constructed
     * engine to other threads.
     */
    private static volatile TTSEngine instance = null;

    /**
     * Only the first call's context is used; later calls return the same engine and ignore their
     * argument.
     */
    public static TTSEngine getInstance(Context context) {
        if (instance == null) {
            synchronized (TTSEngine.class) {
                if (instance == null) {
                    instance = new TTSEngine(context);
                }
            }
        }
        return instance;
    }

    /**
     * Initializes the SDK speech engine right away, so constructing an instance has SDK side
     * effects.
     */
    public TTSEngine(Context context) {
        mContext = context;
        setTTSEngine();
    }

    private void setTTSEngine() {
        TTSInterface.TTSParam param = new TTSInterface.TTSParam();
        param.setVolume(5); // 音量
        param.setSpeed(5); // 语速
        param.setSpeeaker(100);
        param.setAppId("YOUR_APP_ID");
        param.setApikey("YOUR_API_KEY");
        param.setSecretkey("YOUR_SECRET_KEY");
        param.setMixmode(1);
        param.setAudioRate(1);
        DuerSDKFactory.getDuerSDK().getSpeech().initTTS(
                mContext, param, new TTSInterface.InitTTSListener() {
                    @Override
                    public void onInitResult(int code, String message) {
                    }
                });
        // The SDK listener reads mFakeTTSListener afresh on each event, so swapping the listener
        // takes effect without registering with the SDK again.
        DuerSDKFactory.getDuerSDK().getSpeech().addTTSStateListener(
                new TTSInterface.ITTSListener() {
                    @Override
                    public void onSynthesizeStart(String utteranceId) {
                        // The null check is needed because events can arrive before any listener
                        // is registered or after unRegisterFakeTTSListener.
                        if (null != mFakeTTSListener) {
                            mFakeTTSListener.onSynthesizeStartForTTS(utteranceId);
                        }
                    }

                    @Override
                    public void onSynthesizeDataArrived(
                            String utteranceId, byte[] audioData, int progress) {
                        if (null != mFakeTTSListener) {
                            // The audio bytes and progress value are passed on unchanged.
                            mFakeTTSListener.onSynthesizeDataArrivedForTTS(
                                    utteranceId, audioData, progress);
                        }
                    }

                    @Override
                    public void onSynthesizeFinish(String utteranceId) {
                        if (null != mFakeTTSListener) {
                            mFakeTTSListener.onSynthesizeFinishForTTS(utteranceId);
                        }
                    }

                    @Override
                    public void onSpeechStart(String utteranceId) {
                        if (null != mFakeTTSListener) {
                            mFakeTTSListener.onSpeechStartForTTS(utteranceId);
                        }
                    }

                    @Override
                    public void onSpeechProgressChanged(
                            String utteranceId, int progress) {
                        if (null != mFakeTTSListener) {
                            mFakeTTSListener.onSpeechProgressChangedForTTS(utteranceId, progress);
                        }
                    }

                    @Override
                    public void onSpeechFinish(String utteranceId) {
                        if (null != mFakeTTSListener) {
                            mFakeTTSListener.onSpeechFinishForTTS(utteranceId);
                        }
                    }

                    @Override
                    public void onError(String utteranceId, TTSInterface.TtsError error) {
                        if (null != mFakeTTSListener) {
                            mFakeTTSListener.onErrorForTTS(utteranceId, error);
                        }
                    }
                });
    }

    public void playSpeech(String text) {
        // Returns nothing; progress and errors for the utterance come back through the forwarded
        // callbacks.
        DuerSDKFactory.getDuerSDK().getSpeech().play(text);
    }

    public void pauseSpeech() {
        DuerSDKFactory.getDuerSDK().getSpeech().pause();
    }

    public void stopSpeech() {
        DuerSDKFactory.getDuerSDK().getSpeech().stop();
    }

    public void resumeSpeech() {
        DuerSDKFactory.getDuerSDK().getSpeech().resume();
    }

    public void closeTTS() {
        DuerSDKFactory.getDuerSDK().getSpeech().closeTTS();
    }

    public void resetTTS() {
        DuerSDKFactory.getDuerSDK().getSpeech().reset();
    }

    public boolean isSpeaking() {
        // Asks the SDK on every call; no speaking state is kept here.
        return DuerSDKFactory.getDuerSDK().getSpeech().isSpeaking();
    }

    public void registerFakeTTSListener(FakeTTSListener listener) {
        // Replaces any earlier listener; call unRegisterFakeTTSListener to stop receiving events.
        mFakeTTSListener = listener;
    }

    public void unRegisterFakeTTSListener() {
        // After this call the SDK still sends events, but they are discarded.
        mFakeTTSListener = null;
    }
}
