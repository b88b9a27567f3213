/*
 * Shows one section of a dictionary entry, chosen by the launching Intent, and reads its text
 * aloud through a shared text-to-speech engine. onCreate binds the views, and initData then picks
 * one section from the item-type extra, fills and reveals it, and starts speech at once.
 * playSentence runs a background thread that feeds the text to the engine in 512-character pieces.
 * It paces those pieces with the isSpeechFinish flag, which onSpeechFinishForTTS sets from the
 * engine's callback. Speech start and finish callbacks are posted to the main-thread handler,
 * which keeps the screen on during speech and resets the play icon when speech ends; onPause and a
 * drop-down gesture both call close, which stops speech, removes the listener and sets the
 * back-navigation parameter.
 */
package com.baidu.duerdict;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.duerdict.app.ui.component.TTSEngine;
import com.baidu.duerdict.app.ui.widget.AlignTextView;
import com.baidu.duerdict.app.ui.widget.DuerDictScrollView;
import com.baidu.duerdict.common.util.Constants;
import com.baidu.duerdict.common.util.DictUtils;
import com.baidu.duersdk.tts.TTSInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, TTS listener and scroll-view listener, so every callback lands
 * on this instance and shares the same playback flags.
 */
public class DictWordDetailActivity extends Activity implements View.OnClickListener, TTSEngine.FakeTTSListener, DuerDictScrollView.FakeDictScrollViewListener {
    /**
     * Message codes pass only from the TTS callbacks to the handler below; any two distinct ints
     * would work.
     */
    private static final int MSG_TTS_SPEECH_START = 100000;
    private static final int MSG_TTS_SPEECH_FINISH = 100001;

    /**
     * Each section has the same four views: a container, a title, a play icon and a justified text
     * body; initData makes only the chosen section visible.
     */
    private DuerDictScrollView scrollView = null;
    private View lytDetailDefinition = null;
    private TextView txtDetailDefinitionTitle = null;
    private ImageView imgDetailDefinition = null;
    private AlignTextView txtDetailDefinition = null;
    private View lytDetailStory = null;
    private TextView txtDetailStoryTitle = null;
    private ImageView imgDetailStory = null;
    private AlignTextView txtDetailStory = null;
    private View lytDetailSentence = null;
    private TextView txtDetailSentenceTitle = null;
    private ImageView imgDetailSentence = null;
    private AlignTextView txtDetailSentence = null;
    private View lytDetailLiju = null;
    private TextView txtDetailLijuTitle = null;
    private ImageView imgDetailLiju = null;
    private AlignTextView txtDetailLiju = null;
    private View lytDetailSource = null;
    private TextView txtDetailSourceTitle = null;
    private ImageView imgDetailSource = null;
    private AlignTextView txtDetailSource = null;
    private View lytDetailOther = null;
    private TextView txtDetailOtherTitle = null;
    private ImageView imgDetailOther = null;
    private AlignTextView txtDetailOther = null;

    private TTSEngine ttsEngine = null;

    /**
     * Content taken from Intent extras; for the definition section, mDifinitionContentPinyin is
     * what gets spoken, not the text shown on screen.
     */
    private String mDifinitionContent = null;
    private String mDifinitionContentPinyin = null;
    private String mSourceContent = null;
    private String mStoryContent = null;
    private String mSentenceContent = null;
    private String mLijuContent = null;
    private String mOtherContent = null;

    //字典内容结果
    private String mDictSearchResult=null;

    //是否由搜索结果直接进入（未指定条目类型）
    private boolean isFromFragment= false;

    /**
     * Shared by the main thread, the playback thread and the TTS callbacks, hence volatile.
     * isPlaying keeps the chunk loop alive and makes clicks toggle between play and stop;
     * isSpeechFinish lets the next chunk go; isSpeechBigArticle marks a non-final chunk in
     * progress.
     */
    private volatile boolean isPlaying = false;
    private volatile boolean isSpeechBigArticle = false;
    private volatile boolean isSpeechFinish = true;

    /**
     * Animation on the icon currently playing; each playSentence call overwrites it, so only the
     * latest icon can be stopped through it.
     */
    private AnimationDrawable mAnimDrawable = null;

    /**
     * Section type read from the Intent; stopTtsPlay also uses it to pick which icon to reset.
     */
    private int mItemType = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Constants.DEBUG) Log.v("XTC2", "call DictWordDetailActivity onCreate()");
        setContentView(R.layout.dict_word_detail);

        // initView must run before initData, because initData writes into the views that initView
        // binds.
        initView();
        initData();
    }

    private void initView() {
        scrollView = (DuerDictScrollView) findViewById(R.id.dict_scroll_view);
        // The scroll view reports drop-down gestures to onDropDownListener.
        scrollView.setFakeDictScrollViewListener(this);

        lytDetailDefinition = findViewById(R.id.lyt_detail_definition);
        lytDetailDefinition.setOnClickListener(this);

        txtDetailDefinitionTitle = (TextView) findViewById(R.id.txt_detail_definition_title);
        txtDetailDefinitionTitle.setOnClickListener(this);

        imgDetailDefinition = (ImageView) findViewById(R.id.img_detail_play_definition);
        imgDetailDefinition.setOnClickListener(this);

        txtDetailDefinition = (AlignTextView) findViewById(R.id.txt_detail_definition);

        // The source and other sections register no click listeners here.
        lytDetailSource = findViewById(R.id.lyt_detail_source);

        txtDetailSourceTitle = (TextView) findViewById(R.id.txt_detail_source_title);

        imgDetailSource = (ImageView) findViewById(R.id.img_detail_play_source);

        txtDetailSource = (AlignTextView) findViewById(R.id.txt_detail_source);

        lytDetailStory = findViewById(R.id.lyt_detail_story);
        lytDetailStory.setOnClickListener(this);

        txtDetailStoryTitle = (TextView) findViewById(R.id.txt_detail_story_title);
        txtDetailStoryTitle.setOnClickListener(this);

        imgDetailStory = (ImageView) findViewById(R.id.img_detail_play_story);
        imgDetailStory.setOnClickListener(this);

        txtDetailStory = (AlignTextView) findViewById(R.id.txt_detail_story);

        lytDetailSentence = findViewById(R.id.lyt_detail_sentence);
        lytDetailSentence.setOnClickListener(this);

        txtDetailSentenceTitle = (TextView) findViewById(R.id.txt_detail_sentence_title);
        txtDetailSentenceTitle.setOnClickListener(this);

        imgDetailSentence = (ImageView) findViewById(R.id.img_detail_play_sentence);
        imgDetailSentence.setOnClickListener(this);

        txtDetailSentence = (AlignTextView) findViewById(R.id.txt_detail_sentence);

        lytDetailLiju = findViewById(R.id.lyt_detail_liju);
        lytDetailLiju.setOnClickListener(this);

        txtDetailLijuTitle = (TextView) findViewById(R.id.txt_detail_liju_title);
        txtDetailLijuTitle.setOnClickListener(this);

        imgDetailLiju = (ImageView) findViewById(R.id.img_detail_play_liju);
        imgDetailLiju.setOnClickListener(this);

        txtDetailLiju = (AlignTextView) findViewById(R.id.txt_detail_liju);

        lytDetailOther = findViewById(R.id.lyt_detail_other);
        lytDetailOther.setOnClickListener(this);

        txtDetailOtherTitle = (TextView) findViewById(R.id.txt_detail_other_title);

        imgDetailOther = (ImageView) findViewById(R.id.img_detail_play_other);

        txtDetailOther = (AlignTextView) findViewById(R.id.txt_detail_other);
    }

    private void initData() {
        if (Constants.DEBUG) Log.v("XTC2", "call DictWordDetailActivity initData()");
        // The engine is a shared instance; the listener is only registered in onResume, so
        // callbacks reach this activity only while it is resumed.
        ttsEngine = TTSEngine.getInstance(this);

        // Starts a new launch with no playback and with the gate open, so the first chunk can be
        // sent immediately.
        isPlaying = false;
        isSpeechFinish = true;
        isSpeechBigArticle = false;

        mItemType = getIntent().getIntExtra("DICT_WORD_ITEM_TYPE", Constants.DICT_WORD_ITEM_DEFAULT_TYPE);

        mDictSearchResult = getIntent().getStringExtra("DICT_SEARCH_RESULT");
        // A search result with no explicit type means the activity was opened straight from
        // search; it is treated as a sentence entry, and its text is built from the JSON instead
        // of a ready-made extra.
        if((mItemType == Constants.DICT_WORD_ITEM_DEFAULT_TYPE) && (!TextUtils.isEmpty(mDictSearchResult))){
            isFromFragment = true;
            mItemType = Constants.DICT_WORD_ITEM_SENTENCE_TYPE;
        }else{
            isFromFragment = false;
        }

        switch (mItemType) {
            case Constants.DICT_WORD_ITEM_DEFINITION_TYPE:
                mDifinitionContent = getIntent().getStringExtra("DICT_DEFINITION_CONTENT");
                mDifinitionContentPinyin = getIntent().getStringExtra("DICT_DEFINITION_CONTENT_PINYIN");
                txtDetailDefinition.setText(mDifinitionContent);
                lytDetailDefinition.setVisibility(View.VISIBLE);
                txtDetailDefinition.setVisibility(View.VISIBLE);

                mSourceContent = getIntent().getStringExtra("DICT_SOURCE_CONTENT");
                if (!TextUtils.isEmpty(mSourceContent)) {
                    txtDetailSource.setText(mSourceContent);
                    txtDetailSource.setVisibility(View.VISIBLE);

                    lytDetailSource.setVisibility(View.VISIBLE);
                    imgDetailSource.setVisibility(View.GONE);
                    // The spoken definition becomes pinyin + source title + source; for example
                    // "a", "Source:" and "b" give "aSource:b". The source icon is hidden because
                    // the source is read as part of the definition.
                    mDifinitionContentPinyin += txtDetailSourceTitle.getText().toString() + mSourceContent;
                }

                // Playback starts by itself on open, and the icon passed in is the one that
                // animates.
                playSentence(imgDetailDefinition, mDifinitionContentPinyin);
                break;
            case Constants.DICT_WORD_ITEM_STORY_TYPE:
                mStoryContent = getIntent().getStringExtra("DICT_STORY_CONTENT");
                txtDetailStory.setText(mStoryContent);
                lytDetailStory.setVisibility(View.VISIBLE);
                txtDetailStory.setVisibility(View.VISIBLE);
                // Story, sentence and liju read their text back from the view, so the spoken
                // string matches what is shown.
                playSentence(imgDetailStory, txtDetailStory.getText().toString());
                break;
            case Constants.DICT_WORD_ITEM_SENTENCE_TYPE:
                if(isFromFragment){
                    // parseJsonResult fills mSentenceContent; if parsing fails or the result type
                    // is not zaoju, the field keeps its earlier value.
                    parseJsonResult(mDictSearchResult);
                }else{
                    mSentenceContent = getIntent().getStringExtra("DICT_SENTENCE_CONTENT");
                }
                txtDetailSentence.setText(mSentenceContent);
                lytDetailSentence.setVisibility(View.VISIBLE);
                txtDetailSentence.setVisibility(View.VISIBLE);
                playSentence(imgDetailSentence, txtDetailSentence.getText().toString());
                break;
            case Constants.DICT_WORD_ITEM_LIJU_TYPE:
                mLijuContent = getIntent().getStringExtra("DICT_LIJU_CONTENT");
                txtDetailLiju.setText(mLijuContent);
                lytDetailLiju.setVisibility(View.VISIBLE);
                txtDetailLiju.setVisibility(View.VISIBLE);
                playSentence(imgDetailLiju, txtDetailLiju.getText().toString());
                break;
            // The other section is shown but never spoken, and stopTtsPlay has no case for it.
            case Constants.DICT_WORD_ITEM_OTHER_TYPE:
                mOtherContent = getIntent().getStringExtra("DICT_OTHER_CONTENT");
                txtDetailOther.setText(mOtherContent);
                lytDetailOther.setVisibility(View.VISIBLE);
                txtDetailOther.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping any part of a section (container, title, icon or body) toggles playback.
        // isPlaying is shared by all sections, so a tap during playback always stops speech rather
        // than switching sections.
        switch (v.getId()) {
            case R.id.lyt_detail_definition:
            case R.id.txt_detail_definition_title:
            case R.id.img_detail_play_definition:
            case R.id.txt_detail_definition:
                if (isPlaying) {
                    stopPlaySentence(imgDetailDefinition);
                } else {
                    // The definition replays the pinyin-plus-source text, not the body text.
                    playSentence(imgDetailDefinition, mDifinitionContentPinyin);
                }
                break;

            case R.id.img_detail_play_source:
                if (isPlaying) {
                    stopPlaySentence(imgDetailSource);
                } else {
                    playSentence(imgDetailSource, txtDetailSource.getText().toString());
                }
                break;

            case R.id.lyt_detail_story:
            case R.id.txt_detail_story_title:
            case R.id.img_detail_play_story:
            case R.id.txt_detail_story:
                if (isPlaying) {
                    stopPlaySentence(imgDetailStory);
                } else {
                    playSentence(imgDetailStory, txtDetailStory.getText().toString());
                }
                break;
            case R.id.lyt_detail_sentence:
            case R.id.txt_detail_sentence_title:
            case R.id.img_detail_play_sentence:
            case R.id.txt_detail_sentence:
                if (isPlaying) {
                    stopPlaySentence(imgDetailSentence);
                } else {
                    playSentence(imgDetailSentence, txtDetailSentence.getText().toString());
                }
                break;
            case R.id.lyt_detail_liju:
            case R.id.txt_detail_liju_title:
            case R.id.img_detail_play_liju:
            case R.id.txt_detail_liju:
                if (isPlaying) {
                    stopPlaySentence(imgDetailLiju);
                } else {
                    playSentence(imgDetailLiju, txtDetailLiju.getText().toString());
                }
                break;
        }
    }

    private void playSentence(ImageView imageView, final String sentence) {
        // Empty text returns before the icon changes or a thread starts, so isPlaying stays as it
        // was.
        if (TextUtils.isEmpty(sentence)) {
            return;
        }
        imageView.setImageResource(R.drawable.tts_speaking);
        // The cast depends on tts_speaking being an animation-list drawable.
        mAnimDrawable = (AnimationDrawable) imageView.getDrawable();
        mAnimDrawable.start();

        // 长文本按512字分段，逐段等待上一段播放结束后再播放
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(sentence)) {
                    int offset = 0;
                    // Set here so that stopPlaySentence, which clears it, ends the loop below.
                    isPlaying = true;

                    int speechBigLen = sentence.length();

                    // The chunk count is the ceiling of length/512. For 1100 characters: 2 full
                    // chunks plus a remainder of 76 gives 3 chunks, covering [0,512), [512,1024)
                    // and [1024,1100).
                    int splitSectionNum = speechBigLen / 512;
                    int sectionRemainder = speechBigLen % 512;

                    if (sectionRemainder > 0) {
                        splitSectionNum += 1;
                    }
                    // Polls every 500 ms; a new chunk is sent only after the previous chunk's
                    // finish callback has set isSpeechFinish.
                    while (isPlaying) {
                        if (isSpeechFinish) {
                            // For the last chunk, isSpeechBigArticle is cleared so that its finish
                            // callback posts MSG_TTS_SPEECH_FINISH. The thread returns at once and
                            // leaves isPlaying true until that message reaches stopTtsPlay. Text
                            // of 512 characters or fewer takes this path on the first pass.
                            if (offset == (splitSectionNum - 1)) {
                                isSpeechBigArticle = false;
                                String speakStr = sentence.substring(offset * 512, speechBigLen);
                                ttsEngine.playSpeech(speakStr);
                                return;
                            } else {
                                // Closing the gate before speaking makes the loop wait for this
                                // chunk to finish; isSpeechBigArticle stops that finish from
                                // ending playback between chunks.
                                isSpeechFinish = false;
                                isSpeechBigArticle = true;
                                String speakStr = sentence.substring(offset * 512,
                                        (offset + 1) * 512);
                                ttsEngine.playSpeech(speakStr);
                                offset ++;
                            }
                        }
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // Reached only after a stop clears isPlaying; reopens the gate so the next
                    // playSentence can send its first chunk immediately.
                    isSpeechFinish = true;
                }

            }
        }).start();
    }

    private void stopPlaySentence(ImageView imageView) {
        // Stops and forgets the animation; the icon is passed in separately so the caller chooses
        // which one to reset.
        if (mAnimDrawable != null) {
            mAnimDrawable.stop();
            mAnimDrawable = null;
        }

        imageView.setImageResource(R.drawable.mute_speak);
        // Clearing isPlaying also ends the worker loop the next time it checks the flag.
        ttsEngine.stopSpeech();
        isPlaying = false;
    }

    private void stopTtsPlay() {
        // Resets the icon of the section chosen at launch; the handler calls this when the final
        // chunk finishes.
        switch (mItemType) {
            case Constants.DICT_WORD_ITEM_DEFINITION_TYPE:
                stopPlaySentence(imgDetailDefinition);
                break;

            case Constants.DICT_WORD_ITEM_STORY_TYPE:
                stopPlaySentence(imgDetailStory);
                break;
            case Constants.DICT_WORD_ITEM_SENTENCE_TYPE:
                stopPlaySentence(imgDetailSentence);
                break;

            case Constants.DICT_WORD_ITEM_LIJU_TYPE:
                stopPlaySentence(imgDetailLiju);
                break;

        }
    }

    @Override
    public void onSynthesizeStartForTTS(String content) {

    }

    @Override
    public void onSynthesizeDataArrivedForTTS(String content, byte[] data, int errCode) {

    }

    @Override
    public void onSynthesizeFinishForTTS(String content) {

    }

    @Override
    public void onSpeechStartForTTS(String content) {
        // The engine's callbacks may arrive off the main thread, so window flags are changed in
        // the handler instead of here.
        Message msg = new Message();
        msg.what = MSG_TTS_SPEECH_START;
        handler.sendMessage(msg);
    }

    @Override
    public void onSpeechProgressChangedForTTS(String content, int progress) {

    }

    @Override
    public void onSpeechFinishForTTS(String content) {
        // When a middle chunk finishes, this only reopens the gate for the next chunk; playback
        // ends only when the final chunk (or a single-piece text) finishes.
        if (!isSpeechBigArticle) {
            Message msg = new Message();
            msg.what = MSG_TTS_SPEECH_FINISH;
            handler.sendMessage(msg);
        }
        isSpeechFinish = true;
    }

    @Override
    public void onErrorForTTS(String content, TTSInterface.TtsError error) {

    }


    @Override
    protected void onStart() {
        super.onStart();
        if (Constants.DEBUG) Log.v("XTC2", "call DictWordDetailActivity onStart() ");

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Constants.DEBUG) Log.v("XTC2", "call DictWordDetailActivity onResume()");
        // Registration repeats on every resume because close, called from onPause, unregisters the
        // listener.
        if (ttsEngine != null) {
            ttsEngine.registerFakeTTSListener(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Constants.DEBUG) Log.v("XTC2", "call DictWordDetailActivity onPause()");
        // Leaving the screen stops speech and resets the icons; nothing restarts speech on resume.
        close();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (Constants.DEBUG) Log.v("XTC2", "call DictWordDetailActivity onStop()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Constants.DEBUG) Log.v("XTC2", "call DictWordDetailActivity onDestroy()");
    }

    @Override
    public void onDropDownListener(boolean isDropDown) {
        if (Constants.DEBUG) Log.v("XTC2", "call DictWordDetailActivity onDropDownListener isBack=" + isDropDown);
        // The activity leaves only when isDropDown is true: it opens VoiceHelpActivity as the root
        // of a new, cleared task, then finishes itself.
        if (isDropDown) {
            close();

            Intent intent = new Intent(this, VoiceHelpActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Created as a field initializer on the main thread, so messages run on the UI thread, where
     * window flags and icons can be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TTS_SPEECH_START:
                    // The screen stays on while speech runs, and the finish message clears the
                    // flag.
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    break;
                case MSG_TTS_SPEECH_FINISH:
                    stopTtsPlay();
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    break;
            }
        }
    };


    /**
     * 解析json结果
     *
     * @param result 待解析的结果json
     */
    private void parseJsonResult(String result) {
        // Expects {"data":{"ret_type":...,"ret_array":[{"name":...},...]}}; malformed JSON or
        // missing keys throw JSONException, which is caught below and leaves mSentenceContent
        // unchanged.
        try {
            if (!TextUtils.isEmpty(result)) {
                StringBuffer resultstr = new StringBuffer();
                JSONObject json_result = new JSONObject(result);
                JSONObject result_obj = json_result.getJSONObject("data");
                String retType = result_obj.getString("ret_type");
                if ("zaoju".equals(retType)) {
                    JSONArray ret_array = result_obj.getJSONArray("ret_array");
                    if (ret_array == null) {
                        return;
                    }

                    for (int i = 0; i < ret_array.length(); i++) {
                        JSONObject obj = (JSONObject) ret_array.get(i);

                        if (obj.has("name")) {
                            // Entries are numbered by their array index, so an element without
                            // "name" leaves a gap in the numbering; names at index 0 and index 2
                            // give "1.x\n3.y".
                            if (i > 0) {
                                resultstr.append("\n");
                            }
                            // 去除开始或者结尾的引号
                            String strContent = DictUtils.trimHalfSymbol(obj.getString("name"), DictUtils.TYPE_TRIM_BRACKET_AND_QUOTES);
                            resultstr.append((i + 1) + "." + strContent);
                        }
                    }

                    // The field is replaced only for zaoju results.
                    mSentenceContent = resultstr.toString();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void close() {
        // close resets every icon because it does not track which one was playing.
        if (mAnimDrawable != null) {
            mAnimDrawable.stop();
            mAnimDrawable = null;
        }
        if (imgDetailDefinition != null) {
            imgDetailDefinition.setImageResource(R.drawable.mute_speak);
        }

        if (imgDetailStory != null) {
            imgDetailStory.setImageResource(R.drawable.mute_speak);
        }

        if (imgDetailSentence != null) {
            imgDetailSentence.setImageResource(R.drawable.mute_speak);
        }

        if (imgDetailLiju != null) {
            imgDetailLiju.setImageResource(R.drawable.mute_speak);
        }

        if (imgDetailSource != null) {
            imgDetailSource.setImageResource(R.drawable.mute_speak);
        }

        if (ttsEngine != null) {
            ttsEngine.stopSpeech();
            isPlaying = false;
            // Removing the listener keeps TTS callbacks from reaching this activity after it
            // pauses.
            ttsEngine.unRegisterFakeTTSListener();
        }

        if (Constants.DEBUG) Log.v("XTC2", "call DictWordDetailActivity setBackActivityParameter()");
        // Records the back-navigation parameter through Constants each time close runs.
        Constants.setBackActivityParameter(this,"DuerDict", "Back_to_key", "listening activity");
    }
}
