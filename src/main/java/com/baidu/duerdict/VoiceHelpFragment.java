/*
 * Hosts a two-stage screen where a TwoStageScrollLayer switches between a voice recognizer panel
 * (stage 0) and a help list of example queries (stage 1), and starts or stops speech recognition
 * as the stages change. Stage changes, list clicks and recognizer callbacks all flow into
 * onStageChanged and the ASR callbacks, which share the flags isDropDown, isShowGuide,
 * isBackFromDetailActivity and isClickExample to decide between listening and refreshing the list.
 * A finished recognition routes to one of several dictionary activities and marks the fragment as
 * no longer in front. That front flag also decides whether the screen on/off receiver is
 * unregistered on stop. Keep-screen-on is set when speech begins and cleared on end, error, finish
 * or when leaving the voice panel.
 */
package com.baidu.duerdict;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.baidu.duerdict.app.ui.component.VoiceRecognizerPanel;
import com.baidu.duerdict.app.ui.widget.DictVoiceHelpList;
import com.baidu.duerdict.app.ui.widget.TwoStageScrollLayer;
import com.baidu.duerdict.common.util.Constants;

public class VoiceHelpFragment extends Fragment implements VoiceRecognizerPanel.FakeVoiceRecognizeListener,
        DictVoiceHelpList.OnClickHelpListItem, TwoStageScrollLayer.OnStageChangedListener {
    /**
     * Bundle key under which newInstance stores the JSON argument.
     */
    private static final String RESULT_JSON = "result_json";
    private static final int STAGE_LAUNCH_IDLE = -1;
    private static final int STAGE_VOICE_PANEL = 0;
    private static final int STAGE_LAUNCH_LIST = 1;
    private static final int MSG_KEEP_SCREEN_ON = 0;
    private static final int MSG_CLEAR_SCREEN_ON = 1;
    /**
     * Volatile so the double-checked locking in newInstance sees a fully built instance.
     */
    private static volatile VoiceHelpFragment instance = null;
    private Context mContext = null;
    private ViewGroup vgRootView = null;
    private View lytVoiceHelp = null;
    private DictVoiceHelpList mDictVoiceHelpList = null;
    private TwoStageScrollLayer mTwoStageScrollLayer = null;
    private VoiceRecognizerPanel mVoiceRecognizerPanel = null;
    private ShowDictVoiceHelpListRunnable showDictVoiceHelpListRunnable = null;
    /**
     * Read once in onCreate; together with isDropDown it decides whether reaching the voice panel
     * starts listening or only refreshes the list.
     */
    private boolean isShowGuide = false;
    /**
     * True when the user pulled down from the list or tapped the speak icon, and false while the
     * layer reports its first stage or after scrollToDictVoiceHelpList.
     */
    private boolean isDropDown = false;
    /**
     * True when onCreate found a non-empty back parameter; onStageChanged resets it after the
     * first stage change so it affects only one transition.
     */
    private boolean isBackFromDetailActivity = false;
    /**
     * Set with mQuery by OnClickQuery so the next arrival at the voice panel recognizes that
     * example instead of live speech.
     */
    private boolean isClickExample = false;
    private boolean firstStageChange = true;
    /**
     * Tracks whether this fragment asked the help list to run its update task.
     */
    private boolean isAddUpdateRunnable = false;
    /**
     * False once a result activity is launched or the fragment is destroyed; while true, screen
     * broadcasts are acted on and unregisterReceiver keeps the receiver.
     */
    private boolean isBringToFront = true;
    /**
     * Guards against registering or unregistering the receiver twice.
     */
    private boolean isRegisterReceiver = false;
    private String mQuery = null;
    private String mBackParameter = null;
    /**
     * Toggles the window's keep-screen-on flag through messages; it uses getActivity(), so it
     * relies on the fragment still being attached when a message is handled.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_KEEP_SCREEN_ON:
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    break;
                case MSG_CLEAR_SCREEN_ON:
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * Screen off moves back to the help list and stops listening, and screen on restarts the list
     * updates, but only while the fragment is in front.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Constants.DEBUG) {
                Log.v("XTC2", "call VoiceHelpFragment onReceive() action:" + action);
                Log.v("XTC2", "call VoiceHelpFragment onReceive() isBringToFront:" + isBringToFront);
            }
            if (isBringToFront) {
                if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    scrollToDictVoiceHelpList();
                } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    addUpdateRunnable();
                }
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Constants.DEBUG) {
            Log.v("XTC2", "call VoiceHelpFragment onCreate()");
        }

        // The back parameter is read, turned into a flag, and then cleared, so a later read in
        // onResume does not start listening again for the same return.
        mContext = getActivity();
        mBackParameter = Constants.getBackActivityParameter(mContext, "DuerDict",
                "Back_to_key");

        if (TextUtils.isEmpty(mBackParameter)) {
            isBackFromDetailActivity = false;
        } else {
            isBackFromDetailActivity = true;
        }
        removBackActivityParameter();
        isShowGuide = Constants.isShowGuide(getActivity());
        isDropDown = false;
        firstStageChange = true;
        showDictVoiceHelpListRunnable = new ShowDictVoiceHelpListRunnable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (Constants.DEBUG) {
            Log.v("XTC2", "call VoiceHelpFragment onCreateView()");
        }

        // The inflated layout is wrapped in a plain FrameLayout, and the FrameLayout gets an
        // opaque white background.
        vgRootView = new FrameLayout(mContext);
        lytVoiceHelp = inflater.inflate(R.layout.voice_help_layer, null);
        vgRootView.addView(lytVoiceHelp);

        vgRootView.setBackgroundColor(0xffffffff);
        mDictVoiceHelpList = new DictVoiceHelpList(mContext);
        mDictVoiceHelpList.setOnClickHelpListItem(this);

        mVoiceRecognizerPanel = new VoiceRecognizerPanel(inflater.getContext());
        mVoiceRecognizerPanel.setFakeVoiceRecognizeListener(this);

        mTwoStageScrollLayer = (TwoStageScrollLayer) vgRootView.findViewById(R.id.home_search_sub_stage_layer);
        mTwoStageScrollLayer.setOnStageChangedListener(this);
        // The adapter supplies the recognizer panel for stage 0 and the help list for any other
        // stage.
        mTwoStageScrollLayer.setTwoStageAdapter(new TwoStageScrollLayer.TwoStageAdapter() {
            @Override
            public View getView(int stage) {
                return stage == STAGE_VOICE_PANEL ? mVoiceRecognizerPanel : mDictVoiceHelpList;
            }

            @Override
            public boolean canScrollVertically(int stage, View v, int scrollY) {
                boolean retVal = true;
                if (mTwoStageScrollLayer.isFirstStage()) {
                    isDropDown = false;
                    if (scrollY < -200) {
                        retVal = false;
                    }
                } else {
                    isDropDown = true;
                    if (scrollY > 200) {
                        retVal = false;
                    }
                }
                return retVal;
            }
        });

        if (Constants.DEBUG) {
            Log.v("XTC2", "call VoiceHelpFragment onCreateView() isShowGuide=" + isShowGuide);
            Log.v("XTC2", "call VoiceHelpFragment onCreateView() isBackFromDetailActivity="
                    + isBackFromDetailActivity);
        }
        // With the guide shown and no return from a detail screen, the layer holds the list once;
        // otherwise it holds the idle stage without laying out.
        if (isShowGuide && !isBackFromDetailActivity) {
            mTwoStageScrollLayer.setHoldListOnce();
        } else {
            mTwoStageScrollLayer.holdStageWithoutLayout(STAGE_LAUNCH_IDLE);
        }
        mTwoStageScrollLayer.setVisibility(View.VISIBLE);

        return vgRootView;
    }

    /**
     * Returns one shared fragment; only the first call's resultJson is stored, and later calls
     * return the same object with their argument ignored.
     */
    public static VoiceHelpFragment
            newInstance(String resultJson) {
        if (instance == null) {
            synchronized (VoiceHelpFragment.class) {
                if (instance == null) {
                    instance = new VoiceHelpFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString(RESULT_JSON, resultJson);
                    instance.setArguments(bundle);
                }
            }
        }
        return instance;
    }

    @Override
    public void OnClickQuery(String query) {
        // Recognition itself starts in onStageChanged once the scroll reaches the voice panel.
        mQuery = query;
        isClickExample = true;
        mTwoStageScrollLayer.scrollToStage(STAGE_VOICE_PANEL);
    }

    @Override
    public void OnClickSpeakIcon() {
        // Marking a drop-down makes onStageChanged start listening even when the guide is shown.
        isDropDown = true;
        mTwoStageScrollLayer.scrollToStage(STAGE_VOICE_PANEL);
    }

    public void onStageChanged(int stage, View v) {
        if (Constants.DEBUG) {
            Log.v("XTC2", "call VoiceHelpFragment onStageChanged() stagePosition=" + stage);
            Log.v("XTC2", "call VoiceHelpFragment onStageChanged() isBackFromDetailActivity="
                    + isBackFromDetailActivity);
            Log.v("XTC2", "call VoiceHelpFragment onStageChanged() isDropDown=" + isDropDown);
            Log.v("XTC2", "call VoiceHelpFragment onStageChanged() isShowGuide=" + isShowGuide);
        }
        // On the voice panel the order is: a pending example query, then live listening, then just
        // refreshing the list. Live listening needs isDropDown, no guide, or a return from a
        // detail screen; with the guide shown, no drop-down and no return, only the list refresh
        // runs.
        if (v == mVoiceRecognizerPanel) {
            if (isClickExample && !TextUtils.isEmpty(mQuery)) {
                // Double quotes are stripped, so a clicked item "\"hello\"" is recognized as
                // hello.
                mQuery = mQuery.replace("\"", "");
                startListeningForExample(mQuery);
                isClickExample = false;
            } else if (!(!isDropDown && isShowGuide) || isBackFromDetailActivity) {
                startListening();
            } else {
                addUpdateRunnable();
            }
        } else {
            // Leaving the voice panel restarts list updates, cancels the pending auto-slide, stops
            // recognition and lets the screen turn off.
            addUpdateRunnable();
            removeAutoSlideCallBack();
            stopListening();
            mHandler.sendEmptyMessage(MSG_CLEAR_SCREEN_ON);
        }
        isBackFromDetailActivity = false;
    }

    public void onStageScroll(int stagePosition, int scrollPosition) {
    }

    /**
     * Posts the runnable that slides to the help list after 4000 ms; it is posted on the layer's
     * view queue, so removeCallbacks on the same view cancels it.
     */
    public void addAutoSlideCallBack() {
        mTwoStageScrollLayer.postDelayed(showDictVoiceHelpListRunnable, 4000L);
    }

    private void removeAutoSlideCallBack() {
        mTwoStageScrollLayer.removeCallbacks(showDictVoiceHelpListRunnable);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void onStart() {
        super.onStart();
        if (Constants.DEBUG) {
            Log.v("XTC2", "call VoiceHelpFragment onStart()");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Constants.DEBUG) {
            Log.v("XTC2", "call VoiceHelpFragment onResume()");
        }

        // Each resume marks this fragment as in front again and registers the screen receiver,
        // unless a stop in front kept it registered.
        isBringToFront = true;
        registerReceiver();
        removeAutoSlideCallBack();
        mBackParameter = Constants.getBackActivityParameter(mContext, "DuerDict",
                "Back_to_key");
        if (!TextUtils.isEmpty(mBackParameter)) {
            // A non-empty back parameter on resume restarts listening; startListening clears the
            // parameter so it acts once.
            startListening();
        }
    }

    /**
     * The recognizer is ready but silent: if no speech begins within 4 seconds, the view slides to
     * the help list.
     */
    public void onReadyOfSpeechForASR() {
        if (Constants.DEBUG) {
            Log.v("XTC2", "call VoiceHelpFragment onReadyOfSpeechForASR()");
        }
        addAutoSlideCallBack();
    }

    public void onBeginningOfSpeechForASR() {
        if (Constants.DEBUG) {
            Log.v("XTC2", "call VoiceHelpFragment onBeginningOfSpeechForASR()");
        }

        // Speech started, so the auto-slide is cancelled and the screen is kept on for the whole
        // utterance.
        removeAutoSlideCallBack();
        mHandler.sendEmptyMessage(MSG_KEEP_SCREEN_ON);
    }

    public void onPartialResultsForASR() {
    }

    public void onVolumeForASR(int volume) {
    }

    public void onEndOfRecForASR() {
        if (Constants.DEBUG) {
            Log.v("XTC2", "call VoiceHelpFragment onEndOfRecForASR()");
        }
        mHandler.sendEmptyMessage(MSG_CLEAR_SCREEN_ON);
    }

    public void onFinishForASR(String result, String subType, int retNum, int retCode) {
        if (Constants.DEBUG) {
            Log.v("XTC2", "call VoiceHelpFragment onFinishForASR() retNum=:" + retNum);
        }
        try {
            // Routing: subType "zaoju" opens the detail activity; retNum 1 opens the single-word
            // screen for retCode 1 or the multi-word screen for retCode above 1; retNum above 1
            // opens the general list. For any other retNum nothing is launched and isBringToFront
            // stays unchanged.
            if ("zaoju".equals(subType)) {
                // Clearing the front flag before leaving lets the coming onStop unregister the
                // screen receiver.
                isBringToFront = false;
                Intent wordDetailIntent = new Intent(mContext, DictWordDetailActivity.class);
                wordDetailIntent.putExtra("DICT_SEARCH_RESULT", result);
                this.mContext.startActivity(wordDetailIntent);
            } else if (retNum == 1) {

                isBringToFront = false;
                Intent wordMainIntent = null;
                if (retCode == 1) {
                    wordMainIntent = new Intent(mContext, DictWordMainActivity.class);
                }
                if (retCode > 1) {
                    wordMainIntent = new Intent(mContext, DictWordMainMultiActivity.class);
                }
                wordMainIntent.putExtra("DICT_SEARCH_RESULT", result);

                this.mContext.startActivity(wordMainIntent);

            } else if (retNum > 1) {
                isBringToFront = false;
                Intent generalMainIntent = new Intent(mContext, DictGeneralWordActivity.class);
                generalMainIntent.putExtra("DICT_SEARCH_RESULT", result);
                generalMainIntent.putExtra("DICT_WORD_ITEM_TYPE", Constants.DICT_WORD_ITEM_DEFAULT_TYPE);

                this.mContext.startActivity(generalMainIntent);
            }
        }
        catch (Exception e) {
            if (Constants.DEBUG) {
                Log.v("XTC2", "call VoiceHelpFragment onFinishForASR() has exception");
            }
            e.printStackTrace();
        }
        mHandler.sendEmptyMessage(MSG_CLEAR_SCREEN_ON);
    }

    public void onErrorForASR(int code) {
        if (Constants.DEBUG) {
            Log.v("XTC2", "call VoiceHelpFragment onErrorForASR()");
        }
        mHandler.sendEmptyMessage(MSG_CLEAR_SCREEN_ON);
    }

    private void startListening() {
        if (Constants.DEBUG) {
            Log.v("XTC2", "call VoiceHelpFragment startListening()");
        }

        // List updates are stopped and the back parameter is cleared before recognition starts, so
        // a later resume does not start it a second time.
        removeUpdateRunnable();
        removBackActivityParameter();
        mVoiceRecognizerPanel.startListening();
    }

    private void startListeningForExample(String query) {
        removeUpdateRunnable();
        removBackActivityParameter();
        mVoiceRecognizerPanel.startListeningForExample(query);
    }

    private void stopListening() {
        mVoiceRecognizerPanel.stopListening();
    }

    private void addUpdateRunnable() {
        // removeUpdateRunnable resets the flag first, so the guard below always passes and each
        // call cancels and then re-adds the list's update task.
        removeUpdateRunnable();
        if (Constants.DEBUG) {
            Log.v("XTC2", "call VoiceHelpFragment addUpdateRunnable() isAddUpdateRunnable:"
                    + isAddUpdateRunnable);
        }
        if (!isAddUpdateRunnable) {
            mDictVoiceHelpList.addUpdateRunnable();
            isAddUpdateRunnable = true;
        }
    }

    private void removeUpdateRunnable() {
        mDictVoiceHelpList.removeUpdateRunnable();
        isAddUpdateRunnable = false;
    }

    private void showErrorInfo(String error) {
        mVoiceRecognizerPanel.showErrorInfo(error);
    }

    private void removBackActivityParameter() {
        // Writes an empty value under the same keys that onCreate and onResume read.
        Constants.setBackActivityParameter(mContext, "DuerDict",
                "Back_to_key", "");
    }

    private void scrollToDictVoiceHelpList() {
        if (Constants.DEBUG) {
            Log.v("XTC2", "call VoiceHelpFragment scrollToDictVoiceHelpList()");
        }
        // Clearing isDropDown means a later scroll back to the panel with the guide shown only
        // refreshes the list unless the user pulls down again.
        isDropDown = false;
        stopListening();
        mTwoStageScrollLayer.scrollToStage(STAGE_LAUNCH_LIST);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Constants.DEBUG) {
            Log.v("XTC2", "call VoiceHelpFragment onPause()");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Constants.DEBUG) {
            Log.v("XTC2", "call VoiceHelpFragment onStop()");
        }
        // Recognition and both scheduled tasks stop on every stop, but the receiver is dropped
        // only if the fragment is no longer in front.
        stopListening();
        removeUpdateRunnable();
        removeAutoSlideCallBack();

        unregisterReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Constants.DEBUG) {
            Log.v("XTC2", "call VoiceHelpFragment onDestroy()");
        }
        // Forcing the front flag off makes unregisterReceiver actually release the receiver here.
        isBringToFront = false;
        unregisterReceiver();
    }

    private void registerReceiver() {
        try {
            if (Constants.DEBUG) {
                Log.v("XTC2", "call VoiceHelpFragment registerReceiver()");
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            // The filter is built on every call, but registration happens only when not already
            // registered; exceptions are logged only in debug builds.
            if (!isRegisterReceiver) {
                mContext.registerReceiver(receiver, filter);
                isRegisterReceiver = true;
            }
        }
        catch (Exception ex) {
            if (Constants.DEBUG) {
                Log.v("XTC2", "call VoiceHelpFragment registerReceiver() exception");
            }
        }
    }

    private void unregisterReceiver() {
        try {
            if (Constants.DEBUG) {
                Log.v("XTC2", "call VoiceHelpFragment unregisterReceiver() isBringToFront:"
                        + isBringToFront);
            }
            // A stop while still in front keeps the receiver, so screen on/off broadcasts still
            // arrive.
            if (!isBringToFront && isRegisterReceiver) {
                mContext.unregisterReceiver(receiver);
                isRegisterReceiver = false;
            }
        }
        catch (Exception ex) {
            if (Constants.DEBUG) {
                Log.v("XTC2", "call VoiceHelpFragment unregisterReceiver() exception ");
            }
        }
    }

    /**
     * Posted by addAutoSlideCallBack; when it fires it stops recognition and scrolls to the help
     * list.
     */
    private class ShowDictVoiceHelpListRunnable implements Runnable {
        @Override
        public void run() {
            scrollToDictVoiceHelpList();
        }
    }
}
