/*
 * Shows a voice-search panel that runs DuerSDK speech recognition, displays the spoken text as it
 * arrives, and sends the final text to an online dictionary search. startListening resets the
 * views and starts recognition in AUTO_REC mode. The SDK then reports progress through the
 * listener field, whose READY, PARTIAL, FINISH, ERROR and REC_END events switch the wave view, the
 * result text and the stop label. A finished utterance, or a tap on the stop label, passes the
 * text to excQuerySearch, which runs the HTTP search on a background thread, parses the reply into
 * the shared mRetType, mRetNum and mWordLength fields and hands them to the registered
 * FakeVoiceRecognizeListener. Errors from either stage become message codes posted to handler,
 * which calls showErrorInfo to show a message and the restart button.
 */
package com.baidu.duerdict.app.ui.component;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.duerdict.R;
import com.baidu.duerdict.app.ui.widget.WaveView;
import com.baidu.duerdict.app.util.HttpUtils;
import com.baidu.duerdict.common.util.Constants;
import com.baidu.duerdict.common.util.DictUtils;
import com.baidu.duersdk.DuerSDK;
import com.baidu.duersdk.DuerSDKFactory;
import com.baidu.duersdk.voice.VoiceInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceRecognizerPanel extends RelativeLayout implements View.OnClickListener, WaveView.VolumeListener {
    private static final int HUNDRED    = 100;
    private static final int MAX_POWER  = 5000;
    /**
     * Search-stage message codes sit far above the recognizer error codes 1 to 9 that share the
     * same handler, so the two ranges never overlap.
     */
    private static final int MSG_DICT_SEARCH_ERROR = 100000;
    private static final int MSG_DICT_SERVER_ERROR = 100001;

    private Context           mContext                  = null;
    private TextView          txtStateLabel             = null;
    private TextView          txtVoiceRecognizeResult   = null;
    private WaveView          mWaveView                 = null;
    private ImageView         imgRestartListening       = null;
    private TextView          txtClickStop              = null;
    private ImageView         mThreeDotView             = null;
    private AnimationDrawable threeDotAnimDrawable      = null;

    /**
     * Optional callback receiver; every call to it is null-checked, so the panel still runs when
     * none is set.
     */
    private FakeVoiceRecognizeListener      mFakeVoiceRecognizeListener = null;
    /**
     * Filled from the latest search reply by hasError and passed to onFinishForASR; written on the
     * search thread while it holds the panel's monitor.
     */
    private String                          mRetType                    = null;
    private int                             mRetNum                     = 0;
    private int                             mWordLength                 = 0;

    /**
     * Latest volume from the SDK's VOLUME event, handed to WaveView through getVolumn.
     */
    private int               mCurrentDBLevelMeter      = 0;

    private DuerSDK                              duerSdk         = null;
    private VoiceInterface.VOICERESULTMODE       voiceResultMode = VoiceInterface.VOICERESULTMODE.VOICE_DUER;
    /**
     * Set by the first PARTIAL event of an utterance, once that event has made the stop label
     * clickable; READY, FINISH and ERROR clear it, so the next utterance switches the label again.
     */
    private boolean                              isPartial       = false;
    /**
     * Built without a Looper argument, so it delivers on the Looper of the thread that constructs
     * the panel; sendMessage uses it to move error display off the search thread and out of the
     * SDK callback.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Values 1 to 9 are recognizer error codes forwarded unchanged from the ERROR event;
            // for example, codes 3 and 9 both show the sound-record message, and any unlisted
            // value is ignored.
            switch (msg.what) {
                case 1:
                case 2:
                    showErrorInfo(getResources().getString(R.string.error_asr_newwork));
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    showErrorInfo(getResources().getString(R.string.error_asr_recognizer_busy));
                    break;
                case 3:
                case 9:
                    showErrorInfo(getResources().getString(R.string.error_asr_sound_record));
                    break;
                case MSG_DICT_SEARCH_ERROR:
                    showErrorInfo(getResources().getString(R.string.error_tts_no_match_info));
                    break;
                case MSG_DICT_SERVER_ERROR:
                    showErrorInfo(getResources().getString(R.string.error_tts_server));
                    break;
                default:
                    break;
            }
        }
    };

    public VoiceRecognizerPanel(Context context) {
        this(context, null);
    }

    public VoiceRecognizerPanel(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VoiceRecognizerPanel(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // The layout must be inflated into this view before the findViewById lookups below, or
        // those lookups find no children.
        View.inflate(context, R.layout.voice_ui_panel, this);
        mContext = context;
        duerSdk = DuerSDKFactory.getDuerSDK();

        txtStateLabel           = (TextView) findViewById(R.id.txt_voice_state_label);
        txtStateLabel.setMovementMethod(new ScrollingMovementMethod());
        txtVoiceRecognizeResult = (TextView)  findViewById(R.id.txt_voice_recognize_result);
        mWaveView               = (WaveView)  findViewById(R.id.voice_wave_view);
        // Registers the panel as the wave view's volume source, answered by getVolumn.
        mWaveView.setListener(this);
        imgRestartListening     = (ImageView) findViewById(R.id.img_restart_listening);
        imgRestartListening.setOnClickListener(this);
        txtClickStop            = (TextView)  findViewById(R.id.txt_click_Stop);
        // The label starts in its idle look, grey and not clickable, so a tap does nothing until a
        // PARTIAL result enables it.
        txtClickStop.setText(R.string.baidu_hanyu);
        txtClickStop.setTextColor(getResources().getColor(R.color.color_999999_font));
        txtClickStop.setClickable(false);
        txtClickStop.setOnClickListener(this);
    }

    /**
     * Tapping the stop label ends recognition and searches the text shown so far; tapping the
     * restart image begins a fresh recognition.
     */
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.txt_click_Stop) {
            stopASRListeningForQuery();
        } else if (i == R.id.img_restart_listening) {
            //重新开始
            startListening();
        }
    }

    @Override
    public int getVolumn() {
        return mCurrentDBLevelMeter;
    }

    /**
     * The work is posted, so the view changes and the SDK start run on this view's UI thread; the
     * caller returns before listening actually begins.
     */
    public void startListening() {
        if (Constants.DEBUG) Log.v("XTC2", "call VoiceRecognizer startListening()");
        post(new Runnable() {
            public void run() {
                if (Constants.DEBUG) Log.v("XTC2", "call VoiceRecognizer startListening() begin");
                txtStateLabel.setVisibility(View.VISIBLE);
                txtStateLabel.setText(getResources().getString(R.string.voice_listening));
                txtVoiceRecognizeResult.setVisibility(View.GONE);
                mWaveView.setVisibility(View.VISIBLE);
                if (Constants.DEBUG) Log.v("XTC2", "call VoiceRecognizer startListening() start WaveView.State.PREPARINMG");
                mWaveView.setState(WaveView.State.PREPARINMG);
                if (Constants.DEBUG) Log.v("XTC2", "call VoiceRecognizer startListening() end WaveView.State.PREPARINMG");

                txtClickStop.setText(R.string.baidu_hanyu);
                txtClickStop.setTextColor(getResources().getColor(R.color.color_999999_font));
                txtClickStop.setVisibility(View.VISIBLE);
                txtClickStop.setClickable(false);
                imgRestartListening.setVisibility(View.GONE);
                // Recognition starts last, after the labels and wave view are already in their
                // listening state.
                startASRListening();
                if (Constants.DEBUG) Log.v("XTC2", "call VoiceRecognizer startListening() end");
            }
        });
    }

    /**
     * Unlike startListening, this runs directly on the calling thread, so it has to be called on
     * the UI thread. It cancels recognition and returns every view to the idle listening look with
     * an empty result.
     */
    public void stopListening() {
        if (Constants.DEBUG) Log.v("XTC2", "call VoiceRecognizer stopListening()");
        mWaveView.setVisibility(View.INVISIBLE);
        mWaveView.stopWaveView();
        stopASRListening();
        txtStateLabel.setVisibility(View.VISIBLE);
        txtStateLabel.setText(getResources().getString(R.string.voice_listening));
        txtVoiceRecognizeResult.setVisibility(View.GONE);
        txtVoiceRecognizeResult.setText("");
        txtClickStop.setText(R.string.baidu_hanyu);
        txtClickStop.setTextColor(getResources().getColor(R.color.color_999999_font));
        txtClickStop.setClickable(false);
        imgRestartListening.setVisibility(View.GONE);
    }

    private void startASRListening() {
        if (Constants.DEBUG) Log.v("XTC2", "call VoiceRecognizer startASRListening()");
        VoiceInterface.VoiceParam voiceParam = new VoiceInterface.VoiceParam();
        voiceParam.setVoiceMode(VoiceInterface.VOICEMODE.AUTO_REC);
        voiceParam.setVoiceResultMode(voiceResultMode);
        // When the DuerSDK result mode is in use and the SDK reports no available location, a
        // fixed WGS84 longitude and latitude go out as extra JSON. A failure while building that
        // JSON is only printed, and recognition still starts without the extra.
        if (voiceResultMode == VoiceInterface.VOICERESULTMODE.VOICE_DUER && !duerSdk.getBDLocation().isAvailable()) {
            try {
                JSONObject extra = new JSONObject();
                extra.put("location_system", "wgs84");
                extra.put("longitude", 116.403119);
                extra.put("latitude", 39.924564);
                voiceParam.setExtraParam(extra.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (Constants.DEBUG) Log.v("XTC2", "call VoiceRecognizer startASRListening(),excute duerSdk getVoiceRecognize startRecognition begin");
        // Events for this session arrive at the listener field below.
        duerSdk.getVoiceRecognize().startRecognition(mContext, voiceParam, listener);
        if (Constants.DEBUG) Log.v("XTC2", "call VoiceRecognizer startASRListening(),excute duerSdk getVoiceRecognize startRecognition end");
    }

    private void stopASRListening() {
        if (duerSdk != null) {
            duerSdk.getVoiceRecognize().cancelRecognition(mContext);
        }
    }

    /**
     * Cancelling first stops further PARTIAL events from replacing the shown text; the text is
     * then searched, and an empty text starts no search and leaves the panel as it is.
     */
    private void stopASRListeningForQuery() {
        if (duerSdk != null) {
            duerSdk.getVoiceRecognize().cancelRecognition(mContext);
        }

        String query = txtVoiceRecognizeResult.getText().toString();
        if (!TextUtils.isEmpty(query)) {
            startListeningForExample(query);
        }
    }

    /**
     * Serves both a stopped recognition and outside callers that search a given string. It shows
     * the query, puts the wave view in THINKING and resets the stop label before the search
     * starts.
     */
    public void startListeningForExample(final String query) {
        post(new Runnable() {
            public void run() {
                txtStateLabel.setVisibility(View.GONE);
                txtVoiceRecognizeResult.setText(query);
                txtVoiceRecognizeResult.setVisibility(View.VISIBLE);
                mWaveView.setVisibility(View.VISIBLE);
                mWaveView.setState(WaveView.State.THINKING);
                txtClickStop.setText(R.string.baidu_hanyu);
                txtClickStop.setTextColor(getResources().getColor(R.color.color_999999_font));
                txtClickStop.setClickable(false);
                excQuerySearch(query);
            }
        });
    }

    /**
     * Each query gets a new thread for its HTTP call, so several searches can be in flight at
     * once. An empty response posts the search error; otherwise hasError parses the reply and, on
     * success, the callback receives the fields just parsed, on this background thread.
     */
    private void excQuerySearch(final String query) {
        new Thread(new Runnable() {
            public void run() {
                String result = HttpUtils.getDictSearchResultForOnLine(mContext, query);
                if (Constants.DEBUG) Log.v("XTC2", "call VoiceRecognizerPanel get dict search result is:" + result);
                if (TextUtils.isEmpty(result)) {
                    sendMessage(MSG_DICT_SEARCH_ERROR);
                } else {
                    // One search at a time parses into and reads the shared result fields.
                    synchronized (VoiceRecognizerPanel.this) {
                        if (!hasError(result)) {
                            if(mFakeVoiceRecognizeListener != null) {
                                mFakeVoiceRecognizeListener.onFinishForASR(result, mRetType, mRetNum, mWordLength);
                            }
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Returns true when "errno" is not "0". Empty input sends the search error but returns false.
     * A JSONException, such as malformed JSON or a missing key, is logged, sends the server error
     * and returns true. Parsed values are stored in mRetType, mRetNum and mWordLength for the
     * caller.
     */
    private boolean hasError(String msg) {
        boolean result = false;
        try {
            if (TextUtils.isEmpty(msg)) {
                sendMessage(MSG_DICT_SEARCH_ERROR);
                return result;
            }

            JSONObject jsonObj = new JSONObject(msg);
            // getString throws JSONException when errno is absent, and the catch turns that into
            // the server error rather than the search error.
            String err = jsonObj.getString("errno");

            // Any errno other than "0" posts the search error and returns before the data fields
            // are read, so mRetType and mRetNum keep the values from the previous reply.
            if (!"0".equals(err)) {
                sendMessage(MSG_DICT_SEARCH_ERROR);
                return true;
            }

            JSONObject jsonObjData = jsonObj.getJSONObject("data");
            // ret_type and ret_num are both required, and a missing one throws into the catch.
            mRetType = jsonObjData.getString("ret_type");
            mRetNum  = jsonObjData.getInt("ret_num");
            if (Constants.DEBUG) {
                Log.v("XTC2", "call VoiceRecognizerPanel parseJsonResult method retNum:" + mRetNum);
                Log.v("XTC2", "call VoiceRecognizerPanel parseJsonResult method retType:" + mRetType);
            }

            // Only the first entry of ret_array is read. mWordLength stays 0 unless that entry
            // has a non-empty "name".
            mWordLength = 0;
            if (mRetNum > 0) {
                JSONArray jsonArray = jsonObjData.getJSONArray("ret_array");
                // When ret_num is above zero but ret_array is empty, get(0) throws JSONException,
                // which is reported as the server error.
                JSONObject word = (JSONObject) jsonArray.get(0);
                if(word.has("name")) {
                    String wordStr = word.getString("name");
                    if(!TextUtils.isEmpty(wordStr)) {
                        // The name is split by DictUtils.stringToArray and only the first piece is
                        // kept, then the comma trims are applied, so mWordLength counts the
                        // characters of that first trimmed piece.
                        wordStr = DictUtils.trimHalfSymbol(DictUtils.stringToArray(wordStr)[0], DictUtils.TYPE_TRIM_COMMA);
                        wordStr = DictUtils.trimFullSymbol(mContext, wordStr, DictUtils.TYPE_TRIM_FULL_COMMA);
                        mWordLength = wordStr.length();
                    }
                }
            }
        } catch (JSONException e) {
            if (Constants.DEBUG) Log.v("XTC2", "call VoiceRecognizerPanel parseJsonResult method exception");
            e.printStackTrace();
            sendMessage(MSG_DICT_SERVER_ERROR);
            result = true;
        }
        return result;
    }

    /**
     * Wraps a code in a Message so that handler updates the views, not the thread that sends it.
     */
    private void sendMessage(int msgId) {
        Message message = new Message();
        message.what = msgId;
        handler.sendMessage(message);
    }

    /**
     * Switches the panel to its error look and cancels recognition, leaving the restart image as
     * the only way back to listening. Within this panel it is called only from handler.
     */
    public void showErrorInfo(String message) {
        if (Constants.DEBUG)
            Log.v("XTC2", "call VoiceRecognizerPanel showErrorInfo method message:" + message);
        txtVoiceRecognizeResult.setVisibility(View.GONE);
        txtStateLabel.setText(message);
        txtStateLabel.setVisibility(View.VISIBLE);
        mWaveView.setVisibility(View.GONE);
        stopASRListening();
        imgRestartListening.setVisibility(View.VISIBLE);
        txtClickStop.setVisibility(View.GONE);
    }

    /**
     * Receives DuerSDK recognition events; a null result is ignored.
     */
    VoiceInterface.IVoiceEventListener listener = new VoiceInterface.IVoiceEventListener() {
        public void onVoiceEvent(VoiceInterface.VoiceResult result) {
            if (result == null)
                return;
            switch (result.getStatus()) {
                case READY:
                    if (Constants.DEBUG)
                        Log.v("XTC2", "call VoiceRecognizer onVoiceEvent() ==READY");
                    isPartial = false;
                    mWaveView.setState(WaveView.State.LISTENING);
                    if(mFakeVoiceRecognizeListener != null) {
                        mFakeVoiceRecognizeListener.onReadyOfSpeechForASR();
                    }
                    break;
                case BEGIN:
                    if (Constants.DEBUG)
                        Log.v("XTC2", "call VoiceRecognizer onVoiceEvent() ==BEGIN");
                    if(mFakeVoiceRecognizeListener != null) {
                        mFakeVoiceRecognizeListener.onBeginningOfSpeechForASR();
                    }
                    break;
                case VOLUME:
                    // Stored for getVolumn and also forwarded to the callback.
                    mCurrentDBLevelMeter = result.getVolume();
                    if(mFakeVoiceRecognizeListener != null) {
                        mFakeVoiceRecognizeListener.onVolumeForASR(result.getVolume());
                    }
                    break;

                case PARTIAL:
                    // Only the first partial result of an utterance turns the stop label blue and
                    // clickable; later ones just replace the shown text.
                    if (!isPartial) {
                        txtStateLabel.setVisibility(View.GONE);
                        txtClickStop.setText(R.string.click_stop);
                        txtClickStop.setTextColor(getResources().getColor(R.color.color_3891ff_font));
                        txtClickStop.setClickable(true);
                    }
                    isPartial = true;

                    txtVoiceRecognizeResult.setVisibility(View.VISIBLE);
                    txtVoiceRecognizeResult.setText(result.getSpeakText());
                    if(mFakeVoiceRecognizeListener != null) {
                        mFakeVoiceRecognizeListener.onPartialResultsForASR();
                    }
                    break;
                case FINISH:
                    if (Constants.DEBUG)
                        Log.v("XTC2", "call VoiceRecognizer onVoiceEvent() ==FINISH");
                    isPartial = false;
                    txtClickStop.setClickable(false);
                    txtClickStop.setText(R.string.baidu_hanyu);
                    txtClickStop.setTextColor(getResources().getColor(R.color.color_999999_font));
                    // A FINISH event with no text returns without searching, so the wave view
                    // keeps its current state and no error is shown.
                    if (TextUtils.isEmpty(result.getSpeakText())) {
                        return;
                    }
                    // The finished text goes straight to the search without updating the result
                    // view, unlike startListeningForExample.
                    excQuerySearch(result.getSpeakText());
                    break;

                case ERROR:
                    int ecode = result.getErrorCode();
                    if (Constants.DEBUG) Log.v("XTC2", "call VoiceRecognizer onVoiceEvent() ERROR,error code is:" + ecode);
                    isPartial = false;
                    // The callback gets every error code, including codes outside 1 to 9 that show
                    // nothing on the panel.
                    if(mFakeVoiceRecognizeListener != null) {
                        mFakeVoiceRecognizeListener.onErrorForASR(ecode);
                    }

                    // codes 1-9 are shown to the user by the handler
                    switch (ecode) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                            sendMessage(ecode);
                            break;
                        default:
                            break;
                    }

                    break;

                case REC_END:
                    if (Constants.DEBUG)
                        Log.v("XTC2", "call VoiceRecognizer onVoiceEvent() ==REC_END");
                    txtClickStop.setText(R.string.baidu_hanyu);
                    txtClickStop.setTextColor(getResources().getColor(R.color.color_999999_font));
                    txtClickStop.setClickable(false);
                    // Recording has ended, so the wave view shows THINKING while the final result
                    // is awaited, and the stop label returns to its idle look.
                    mWaveView.setState(WaveView.State.THINKING);

                    if(mFakeVoiceRecognizeListener != null) {
                        mFakeVoiceRecognizeListener.onEndOfRecForASR();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    public void setFakeVoiceRecognizeListener(FakeVoiceRecognizeListener listener) {
        mFakeVoiceRecognizeListener = listener;
    }

    /**
     * Lets the host follow recognition and receive the parsed search result; onFinishForASR is
     * called from the search thread, and the other methods from the SDK event listener.
     */
    public interface FakeVoiceRecognizeListener {

        /**
         * wordLength is 0 when retNum is 0 or when the first entry has no non-empty name.
         */
        void onFinishForASR(String query, String retType, int retNum, int wordLength);

        void onErrorForASR(int errorCode);

        void onVolumeForASR(int volume);

        void onPartialResultsForASR();

        void onBeginningOfSpeechForASR();

        void onEndOfRecForASR();

        void onReadyOfSpeechForASR();
    }

}
