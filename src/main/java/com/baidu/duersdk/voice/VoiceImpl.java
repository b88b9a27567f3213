/*
 * Adapts the speech engine's events into VoiceResults for one IVoiceEventListener at a time.
 * startRecognition records the listener, clears the kept final text, registers mEventListener with
 * VoiceRecognitionManager and starts recognition in VAD or touch mode. Each engine event then
 * passes through toResult, which turns its name and JSON params into a result or nothing. The
 * result then goes to deliver, which posts it to the main thread. A session counter shared by
 * these methods lets startRecognition and cancelRecognition make results that are already posted
 * drop out.
 */
package com.baidu.duersdk.voice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.duersdk.utils.AppLogger;
import com.baidu.duersdk.voice.manager.VoiceRecognitionManager;
import com.baidu.speech.EventListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs recognition through VoiceRecognitionManager and turns the engine's events into
 * VoiceResults, delivered on the main thread.
 */
public class VoiceImpl implements VoiceInterface {
    private static final String TAG = "VoiceImpl";

    /**
     * Bound to the main looper, so listener callbacks always run on the main thread, whatever
     * thread the engine calls from.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private IVoiceEventListener mListener;
    /** Counts the sessions; events of a cancelled or older session are not delivered. */
    private int mSession;
    /**
     * Text of the last partial result marked final_result in this session; FINISH reports it, or
     * null when none came.
     */
    private String mFinalText;

    private final EventListener mEventListener = new EventListener() {
        @Override
        public void onEvent(String name, String params, byte[] data, int offset, int length) {
            VoiceResult result = toResult(name, params);
            if (result != null) {
                deliver(result);
            }
        }
    };

    /**
     * The context is not used here; each call to startRecognition passes its own.
     */
    public VoiceImpl(Context context) {
    }

    @Override
    public void startRecognition(Context context, VoiceParam param, IVoiceEventListener listener) {
        // Counter, listener and final text change together under the lock, so toResult and deliver
        // never see a half-reset session.
        synchronized (this) {
            mSession++;
            mListener = listener;
            mFinalText = null;
        }
        VoiceRecognitionManager manager = VoiceRecognitionManager.getInstance();
        manager.registerEventManagerListener(context, mEventListener);
        // AUTO_REC picks the VAD mode tag; every other voice mode picks the touch tag.
        String voiceTag = param.getVoiceMode() == VOICEMODE.AUTO_REC
                ? VoiceRecognitionManager.VOICE_MODE_VAD : VoiceRecognitionManager.VOICE_MODE_TOUCH;
        manager.startVoiceReco(context, voiceTag, null, param);
    }

    @Override
    public void cancelRecognition(Context context) {
        synchronized (this) {
            // Only the counter moves. The listener stays set, but results already posted under the
            // old count are dropped when they run.
            mSession++;
        }
        VoiceRecognitionManager.getInstance().cancelVoiceReco();
    }

    private synchronized VoiceResult toResult(String name, String params) {
        try {
            // Null params are treated as an empty object, so the opt reads below return their
            // defaults, e.g. volume 0.
            JSONObject json = params == null ? new JSONObject() : new JSONObject(params);
            if (VoiceRecognitionManager.ASR_READY.equals(name)) {
                return new VoiceResult(VoiceResult.STATUS.READY);
            } else if (VoiceRecognitionManager.ASR_BEGIN.equals(name)) {
                return new VoiceResult(VoiceResult.STATUS.BEGIN);
            } else if (VoiceRecognitionManager.ASR_VOLUME.equals(name)) {
                VoiceResult result = new VoiceResult(VoiceResult.STATUS.VOLUME);
                result.setVolume(json.optInt("volume-percent"));
                return result;
            } else if (VoiceRecognitionManager.ASR_PARTIAL.equals(name)) {
                JSONArray texts = json.optJSONArray("results_recognition");
                // A partial event without texts yields no result.
                if (texts == null || texts.length() == 0) {
                    return null;
                }
                VoiceResult result = new VoiceResult(VoiceResult.STATUS.PARTIAL);
                result.setSpeakText(texts.optString(0));
                // Only a final_result partial updates the kept text; plain partials are delivered
                // but not kept.
                if ("final_result".equals(json.optString("result_type"))) {
                    mFinalText = result.getSpeakText();
                }
                return result;
            } else if (VoiceRecognitionManager.ASR_END.equals(name)) {
                return new VoiceResult(VoiceResult.STATUS.REC_END);
            } else if (VoiceRecognitionManager.ASR_FINISH.equals(name)) {
                // recordEnd is called on every finish before the error check, so it also runs for
                // failed sessions.
                VoiceRecognitionManager.getInstance().recordEnd();
                int error = json.optInt("error");
                // Any nonzero error makes an ERROR result with that code and no text; zero makes
                // FINISH with the kept text.
                if (error != 0) {
                    VoiceResult result = new VoiceResult(VoiceResult.STATUS.ERROR);
                    result.setErrorCode(error);
                    return result;
                }
                VoiceResult result = new VoiceResult(VoiceResult.STATUS.FINISH);
                result.setSpeakText(mFinalText);
                return result;
            }
        } catch (Exception e) {
            // Unparsable params are logged and the event is dropped, as are event names not
            // matched above.
            AppLogger.e(TAG, "bad event " + name + " " + params, e);
        }
        return null;
    }

    private void deliver(final VoiceResult result) {
        final int session;
        synchronized (this) {
            // Example: an event arriving in session 3 is posted with 3. If cancelRecognition
            // raises the count to 4 before the main thread runs it, the check below sees 3 ≠ 4 and
            // drops it.
            session = mSession;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                IVoiceEventListener listener;
                synchronized (VoiceImpl.this) {
                    if (session != mSession) {
                        return;
                    }
                    // The listener is read under the lock but called outside it, so the callback
                    // does not run while holding the lock.
                    listener = mListener;
                }
                if (listener != null) {
                    listener.onVoiceEvent(result);
                }
            }
        });
    }

    @Override
    public void destory() {
        // Null is passed as the context because cancelRecognition does not use it; mEventListener
        // is then unregistered from the manager.
        cancelRecognition(null);
        VoiceRecognitionManager.getInstance().destoryEventManager(mEventListener);
    }

    @Override
    public boolean isAvailable() {
        // Reports available unconditionally.
        return true;
    }
}
