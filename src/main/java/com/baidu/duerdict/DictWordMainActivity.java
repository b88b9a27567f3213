/*
 * Shows one dictionary lookup result, which arrives as a JSON string extra. It lays out the word's
 * characters, readings, definitions and related sections, and lets the user play pronunciations
 * and add the word to or remove it from a remote vocabulary list. onCreate finds the views, then
 * initData posts the JSON to handler. parseJsonResult hides every section through
 * setVisibility(false), and parseZiciSingleResults reveals only the sections that have data,
 * filling the detail buffers that onClick later forwards to the detail activities. Per-reading
 * pronunciations come from bundled encrypted mp3 assets or a remote URL, while multi-character
 * words are spoken through TTSEngine, and both paths share isPlaying and mAnimDrawable. Vocabulary
 * requests run on a worker thread and report back as handler messages that update mVocabTag and
 * the button icon.
 */
package com.baidu.duerdict;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.dict.sdk.encrypt.FileEncryptUtils;
import com.baidu.duerdict.app.ui.component.TTSEngine;
import com.baidu.duerdict.app.ui.widget.AlignTextView;
import com.baidu.duerdict.app.ui.widget.DragFloatActionButton;
import com.baidu.duerdict.app.ui.widget.DuerDictScrollView;
import com.baidu.duerdict.app.util.HttpUtils;
import com.baidu.duerdict.app.util.NetStateUtil;
import com.baidu.duerdict.app.util.WordAddMeanItem;
import com.baidu.duerdict.common.util.Constants;
import com.baidu.duerdict.common.util.DictUtils;
import com.baidu.duersdk.tts.TTSInterface;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DictWordMainActivity extends Activity implements View.OnClickListener, TTSEngine.FakeTTSListener,
        DuerDictScrollView.FakeDictScrollViewListener {

    /**
     * Callback for isConnect, always run on the main looper through mainHandler. It gets true for
     * any HTTP response code other than 404, and false for a 404 or for any exception while
     * connecting.
     */
    public interface UrlConnectionListener {
        void onConncetedStatus(boolean isconnected);
    }

    /**
     * These path parts are joined as BASE + package name + SUB. For example, a reading whose yin
     * is "abc" decrypts to /mnt/sdcard/Android/data/<package>/pinyin/decrypt/abc.mp3. The asset
     * path uses only the decrypt folder; readLocalPinyinFile reads encrypted files from the mp3
     * folder and writes to the decrypt folder.
     */
    private static final String PINYIN_EXTENTION_NAME = ".mp3";
    private static final String BASE_PINYIN_FILE_PATH = "/mnt/sdcard/Android/data/";
    private static final String SUB_PINYIN_FILE_PATH = "/pinyin/mp3/";
    private static final String SUB_PINYIN_DECRYPT_FILE_PATH = "/pinyin/decrypt/";
    /**
     * These are compared with the response's "vocab_tag" value using equals. Any value other than
     * "1", including null when the key is absent, counts as not added, so the next tap on the
     * button sends an add.
     */
    private static final String VOCAB_TAG_ADDED = "1";
    private static final String VOCAB_TAG_NOT_ADD = "0";
    /**
     * Bound explicitly to the main looper in onCreate, so the Runnables that isConnect posts from
     * its worker thread can touch views and start the MediaPlayer.
     */
    private Handler mainHandler;

    /**
     * What codes for handler. The three failure and unbound codes equal the errno values that
     * parseAddWordResult checks. None of them is 0, so a Message whose what was never set falls to
     * the default branch and is ignored.
     */
    private static final int MSG_DICT_SEARCH_ERROR = 100000;
    private static final int MSG_SHOW_DICT_SEARCH_RESULT = 1;
    private static final int MSG_ADD_NEW_WORD_ADD_SUCCESS = 110000;
    private static final int MSG_ADD_NEW_WORD_DEL_SUCCESS = 110001;
    private static final int MSG_ADD_NEW_WORD_DEL_FAIL = 110003;
    private static final int MSG_ADD_NEW_WORD_UNBOUND = 110004;
    private static final int MSG_ADD_NEW_WORD_ADDD_FAIL = 110005;

    private DuerDictScrollView scrollView = null;
    private View fltNewWordHint = null;
    private DragFloatActionButton addNewWords = null;
    private FloatingActionButton addNewWordsHint = null;

    private TextView txtNewWordHint = null;
    private Toast mToast = null;
    private LayoutInflater mInflater = null;

    /**
     * Single-character layout: six pinyin rows with play icons, one per reading, filled in order
     * from the response's add_mean entries. The row index matches the mWordMeanList index that
     * onClick passes to readAssetPinyinFile.
     */
    private View lytOneWordSpell = null;
    private View lytOneWordImg = null;
    private TextView txtOneWord = null;
    private View lytPinYin1 = null;
    private View lytOneWordFirstLine = null;
    private View lytOneWordSecondLine = null;
    private View lytPinYinSecond1 = null;
    private View lytPinYinSecond2 = null;
    private TextView txtPinYin1 = null;
    private TextView txtPinYin2 = null;
    private TextView txtPinYin3 = null;
    private TextView txtPinYin4 = null;
    private TextView txtPinYin5 = null;
    private TextView txtPinYin6 = null;
    private View lytPinYin2 = null;
    private View lytTtsPlaySecond1 = null;
    private View lytTtsPlaySecond2 = null;
    private ImageView imgTtsPlay1 = null;
    private ImageView imgTtsPlay2 = null;
    private ImageView imgTtsPlay3 = null;
    private ImageView imgTtsPlay4 = null;
    private ImageView imgTtsPlay5 = null;
    private ImageView imgTtsPlay6 = null;

    /**
     * Row for the whole word's pinyin, used only for words longer than one character. Its play
     * icon speaks mSentence through the TTS engine.
     */
    private View lytOneWordSpellOher = null;
    private AlignTextView txtPinYinOther = null;
    private ImageView imgTtsPlayOther = null;

    /**
     * Two-per-line grid used for names of exactly 2 or 4 characters; the second line is revealed
     * only for length 4.
     */
    private View lytTwoWordSpell = null;
    private View lytTwoWordFirstLine = null;
    private View lytTwoWordSecondLine = null;
    private TextView txtTwoWord1 = null;
    private TextView txtTwoWord2 = null;
    private TextView txtTwoWord3 = null;
    private TextView txtTwoWord4 = null;

    /**
     * Three-per-line grid of fifteen cells over five lines, used for length 3 and for lengths 5
     * and up. Each line is revealed only when the name reaches it.
     */
    private View lytThreeWordSpell = null;
    private View lytThreeWordFirstLine = null;
    private View lytThreeWordSecondLine = null;
    private View lytThreeWordThirdLine = null;
    private View lytThreeWordFourthLine = null;
    private View lytThreeWordFifthLine = null;
    private TextView txtThreeWord1 = null;
    private TextView txtThreeWord2 = null;
    private TextView txtThreeWord3 = null;
    private TextView txtThreeWord4 = null;
    private TextView txtThreeWord5 = null;
    private TextView txtThreeWord6 = null;
    private TextView txtThreeWord7 = null;
    private TextView txtThreeWord8 = null;
    private TextView txtThreeWord9 = null;
    private TextView txtThreeWord10 = null;
    private TextView txtThreeWord11 = null;
    private TextView txtThreeWord12 = null;
    private TextView txtThreeWord13 = null;
    private TextView txtThreeWord14 = null;
    private TextView txtThreeWord15 = null;

    /**
     * Each content section has a container, a title, a body and a divider. setVisibility(false)
     * hides all four together, and the parser reveals all four together only when that section has
     * text.
     */
    private View lytDefinition = null;
    private TextView txtDefinitionTitle = null;
    private AlignTextView txtDefinition = null;
    private TextView txtDivideLine1 = null;

    private View lytStory = null;
    private TextView txtStoryTitle = null;
    private AlignTextView txtStory = null;
    private TextView txtDivideLine2 = null;

    private View lytZuci = null;
    private TextView txtZuciTitle = null;
    private AlignTextView txtZuci = null;
    private TextView txtDivideLine3 = null;

    private View lytSynonym = null;
    private TextView txtSynonymTitle = null;
    private AlignTextView txtSynonym = null;
    private TextView txtDivideLine4 = null;

    private View lytAntonym = null;
    private TextView txtAntonymTitle = null;
    private AlignTextView txtAntonym = null;
    private TextView txtDivideLine5 = null;

    private View lytZaoju = null;
    private TextView txtZaojuTitle = null;
    private AlignTextView txtZaoju = null;
    private TextView txtDivideLine6 = null;

    private View lytLiju = null;
    private TextView txtLijuTitle = null;
    private AlignTextView txtLiju = null;
    private TextView txtDivideLine7 = null;

    private View lytOther = null;
    private TextView txtOtherTitle = null;
    private AlignTextView txtOther = null;
    private TextView txtDivideLine8 = null;

    /**
     * Shared by mp3 playback and TTS. isPlaying blocks new pinyin taps while either is active.
     * mAnimDrawable is the speaking animation currently running on whichever icon started it.
     */
    private AnimationDrawable mAnimDrawable = null;
    private boolean isPlaying = false;
    /**
     * Assigned in onResume, so it is null before the first onResume. close() checks for null
     * before using it.
     */
    private TTSEngine ttsEngine = null;

    /**
     * Raw JSON taken from the "DICT_SEARCH_RESULT" intent extra. It may be null when the extra is
     * missing.
     */
    private String mDictSearchResult = null;
    /**
     * Cleaned word from the response; it is sent as the word in vocabulary requests and used in
     * the detail definition headers.
     */
    private String mWordName = null;
    private int mWordLength = 0;
    private String mPinyin = null;
    /**
     * Text spoken by the "other" play icon. It is reset to "" on every parse and set to the name
     * only for multi-character words.
     */
    private String mSentence = null;
    /**
     * The response's "sid" with brackets and quotes trimmed; it is sent with every vocabulary add
     * or delete.
     */
    private String mSid = null;
    private String mStrokeMp4Url = null;

    /**
     * One entry per reading, holding pinyin, mp3 address and yin. Entries are added only for
     * single-character words, so for longer words the list is empty or null, and the bounds check
     * in readAssetPinyinFile makes pinyin taps find no audio.
     */
    private ArrayList<WordAddMeanItem> mWordMeanList = null;

    /**
     * At most one player is kept here. playWordPinyin stops and releases the previous one before
     * creating the next, and onDestroy releases the last.
     */
    MediaPlayer mMediaPlayer = null;
    private String mVocabTag = null;
    private String mSource = null;

    /**
     * Plain-text detail content built during parsing and handed to DictWordDetailActivity. Each
     * stays null until a response contains its section, and onClick checks for null before opening
     * the detail screen.
     */
    private StringBuffer mDetailDefinition = null;
    private StringBuffer mDetailDefinitionPinyin = null;
    private StringBuffer mDetailZaoju = null;

    /**
     * Newline-separated version of the radical, stroke, traditional and structure line, rebuilt on
     * every call to parseWordOtherItem.
     */
    private StringBuffer mOtherContent = null;
    /**
     * One Toast reused by showTextToast, so repeated messages replace the text instead of queueing
     * new toasts.
     */
    private Toast toast = null;

    /**
     * Created during field initialisation with the no-argument constructor, so it binds to the
     * looper of the thread constructing the activity, the main thread. Messages sent from the
     * worker thread in parseAddWordResult are therefore handled on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                // Parsing runs here on the main thread because it writes directly to views.
                case MSG_SHOW_DICT_SEARCH_RESULT:
                    parseJsonResult(mDictSearchResult);
                    break;
                case MSG_DICT_SEARCH_ERROR:
                    showErrorInfo(getResources().getString(R.string.error_tts_no_match_info));
                    break;
                // Delete confirmed: the icon returns to the add image and the tag becomes "0", so
                // the next tap sends an add (op 1).
                case MSG_ADD_NEW_WORD_DEL_SUCCESS:
                    addNewWords.setImageDrawable(getResources().getDrawable(R.drawable.add_new_word));
                    mVocabTag = VOCAB_TAG_NOT_ADD;
                    showPromptMessage(0);
                    break;
                // Add confirmed: the icon switches to the delete image and the tag becomes "1", so
                // the next tap sends a delete (op 0).
                case MSG_ADD_NEW_WORD_ADD_SUCCESS:
                    addNewWords.setImageDrawable(getResources().getDrawable(R.drawable.del_new_word));
                    mVocabTag = VOCAB_TAG_ADDED;
                    showPromptMessage(1);
                    break;
                // Delete failed: the tag stays "1", so the button remains in delete mode and the
                // next tap retries the delete.
                case MSG_ADD_NEW_WORD_DEL_FAIL:
                    mVocabTag = VOCAB_TAG_ADDED;
                    break;
                // The account is not bound, so the QR activity opens; when it returns,
                // onActivityResult hides the first-use hint.
                case MSG_ADD_NEW_WORD_UNBOUND:

                    Intent addUnBoundIntent = new Intent(DictWordMainActivity.this,
                            QrCodeGenerateActivity.class);
                    DictWordMainActivity.this.startActivityForResult(addUnBoundIntent, Constants.REQUEST_CODE);
                    break;
                case MSG_ADD_NEW_WORD_ADDD_FAIL:
                    // The word is in the vocabulary already, so the tag goes to "1" and the next
                    // tap removes it.
                    mVocabTag = VOCAB_TAG_ADDED;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, because findViewById searches it, and initView
        // must finish before initData, because parsing writes to those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dict_word_mian);
        mainHandler = new Handler(getMainLooper());
        initView();
        initData();
    }

    /**
     * Looks up every view once and registers this activity as the click listener for each control
     * that onClick switches on. Views used only for visibility, such as section containers and
     * dividers, get no listener.
     */
    private void initView() {
        scrollView = (DuerDictScrollView)this.findViewById(R.id.dict_srcoll_view);
        // The scroll view reports a drop-down gesture to onDropDownListener, which leaves this
        // screen.
        scrollView.setFakeDictScrollViewListener(this);

        addNewWords = (DragFloatActionButton)this.findViewById(R.id.add_new_words);
        addNewWords.setOnClickListener(this);
        addNewWords.setVisibility(View.VISIBLE);
        // Keeps the draggable button above the scroll content that would otherwise cover it.
        addNewWords.bringToFront();

        addNewWordsHint = (FloatingActionButton)this.findViewById(R.id.add_new_words_hint);
        addNewWordsHint.setOnClickListener(this);
        // Overlay shown on the very first tap of the vocabulary button instead of sending a
        // request.
        fltNewWordHint = this.findViewById(R.id.flt_new_word_hint);
        txtNewWordHint = (TextView)this.findViewById(R.id.txt_new_word_hint);

        lytOneWordSpell = this.findViewById(R.id.lyt_one_word_spell);
        lytOneWordImg = this.findViewById(R.id.lyt_one_word_img);
        txtOneWord = (TextView)this.findViewById(R.id.txt_one_word);
        lytPinYin1 = this.findViewById(R.id.lyt_pin_yin_1);
        lytPinYin1.setOnClickListener(this);
        lytOneWordFirstLine = this.findViewById(R.id.lyt_one_word_first_line);
        lytOneWordSecondLine = this.findViewById(R.id.lyt_one_word_second_line);
        txtPinYin1 = (TextView)this.findViewById(R.id.txt_pin_yin_1);
        txtPinYin1.setOnClickListener(this);
        txtPinYin2 = (TextView)this.findViewById(R.id.txt_pin_yin_2);
        txtPinYin2.setOnClickListener(this);
        txtPinYin3 = (TextView)this.findViewById(R.id.txt_pin_yin_3);
        txtPinYin3.setOnClickListener(this);
        txtPinYin4 = (TextView)this.findViewById(R.id.txt_pin_yin_4);
        txtPinYin4.setOnClickListener(this);
        txtPinYin5 = (TextView)this.findViewById(R.id.txt_pin_yin_5);
        txtPinYin5.setOnClickListener(this);
        txtPinYin6 = (TextView)this.findViewById(R.id.txt_pin_yin_6);
        txtPinYin6.setOnClickListener(this);

        lytPinYin2 = this.findViewById(R.id.lyt_pin_yin_2);
        lytPinYin2.setOnClickListener(this);

        imgTtsPlay1 = (ImageView)this.findViewById(R.id.img_tts_play_1);
        imgTtsPlay1.setOnClickListener(this);
        imgTtsPlay2 = (ImageView)this.findViewById(R.id.img_tts_play_2);
        imgTtsPlay2.setOnClickListener(this);
        imgTtsPlay3 = (ImageView)this.findViewById(R.id.img_tts_play_3);
        imgTtsPlay3.setOnClickListener(this);
        imgTtsPlay4 = (ImageView)this.findViewById(R.id.img_tts_play_4);
        imgTtsPlay4.setOnClickListener(this);
        imgTtsPlay5 = (ImageView)this.findViewById(R.id.img_tts_play_5);
        imgTtsPlay5.setOnClickListener(this);
        imgTtsPlay6 = (ImageView)this.findViewById(R.id.img_tts_play_6);
        imgTtsPlay6.setOnClickListener(this);

        lytOneWordSpellOher = this.findViewById(R.id.lyt_one_word_spell_other);
        txtPinYinOther = (AlignTextView)this.findViewById(R.id.txt_pin_yin_other);
        imgTtsPlayOther = (ImageView)this.findViewById(R.id.img_tts_play_other);
        imgTtsPlayOther.setOnClickListener(this);

        lytTwoWordSpell = this.findViewById(R.id.lyt_two_word_spell);
        lytTwoWordFirstLine = this.findViewById(R.id.lyt_two_word_first_line);
        lytTwoWordSecondLine = this.findViewById(R.id.lyt_two_second_line);
        txtTwoWord1 = (TextView)this.findViewById(R.id.txt_two_word_1);
        txtTwoWord1.setOnClickListener(this);
        txtTwoWord2 = (TextView)this.findViewById(R.id.txt_two_word_2);
        txtTwoWord2.setOnClickListener(this);
        txtTwoWord3 = (TextView)this.findViewById(R.id.txt_two_word_3);
        txtTwoWord3.setOnClickListener(this);
        txtTwoWord4 = (TextView)this.findViewById(R.id.txt_two_word_4);
        txtTwoWord4.setOnClickListener(this);

        lytThreeWordSpell = this.findViewById(R.id.lyt_three_word_spell);
        lytThreeWordFirstLine = this.findViewById(R.id.lyt_three_word_first_line);
        lytThreeWordSecondLine = this.findViewById(R.id.lyt_three_word_second_line);
        lytThreeWordThirdLine = this.findViewById(R.id.lyt_three_word_third_line);
        lytThreeWordFourthLine = this.findViewById(R.id.lyt_three_word_fourth_line);
        lytThreeWordFifthLine = this.findViewById(R.id.lyt_three_word_fifth_line);
        txtThreeWord1 = (TextView)this.findViewById(R.id.txt_three_word_1);
        txtThreeWord1.setOnClickListener(this);
        txtThreeWord2 = (TextView)this.findViewById(R.id.txt_three_word_2);
        txtThreeWord2.setOnClickListener(this);
        txtThreeWord3 = (TextView)this.findViewById(R.id.txt_three_word_3);
        txtThreeWord3.setOnClickListener(this);
        txtThreeWord4 = (TextView)this.findViewById(R.id.txt_three_word_4);
        txtThreeWord4.setOnClickListener(this);
        txtThreeWord5 = (TextView)this.findViewById(R.id.txt_three_word_5);
        txtThreeWord5.setOnClickListener(this);
        txtThreeWord6 = (TextView)this.findViewById(R.id.txt_three_word_6);
        txtThreeWord6.setOnClickListener(this);
        txtThreeWord7 = (TextView)this.findViewById(R.id.txt_three_word_7);
        txtThreeWord7.setOnClickListener(this);
        txtThreeWord8 = (TextView)this.findViewById(R.id.txt_three_word_8);
        txtThreeWord8.setOnClickListener(this);
        txtThreeWord9 = (TextView)this.findViewById(R.id.txt_three_word_9);
        txtThreeWord9.setOnClickListener(this);
        txtThreeWord10 = (TextView)this.findViewById(R.id.txt_three_word_10);
        txtThreeWord10.setOnClickListener(this);
        txtThreeWord11 = (TextView)this.findViewById(R.id.txt_three_word_11);
        txtThreeWord11.setOnClickListener(this);
        txtThreeWord12 = (TextView)this.findViewById(R.id.txt_three_word_12);
        txtThreeWord12.setOnClickListener(this);
        txtThreeWord13 = (TextView)this.findViewById(R.id.txt_three_word_13);
        txtThreeWord13.setOnClickListener(this);
        txtThreeWord14 = (TextView)this.findViewById(R.id.txt_three_word_14);
        txtThreeWord14.setOnClickListener(this);
        txtThreeWord15 = (TextView)this.findViewById(R.id.txt_three_word_15);
        txtThreeWord15.setOnClickListener(this);

        lytDefinition = this.findViewById(R.id.lyt_definition);
        txtDefinitionTitle = (TextView)this.findViewById(R.id.txt_definition_title);
        txtDefinitionTitle.setOnClickListener(this);
        txtDefinition = (AlignTextView)this.findViewById(R.id.txt_definition);
        txtDefinition.setOnClickListener(this);
        txtDivideLine1 = (TextView)this.findViewById(R.id.divide_line_1);

        lytStory = this.findViewById(R.id.lyt_story);
        txtStoryTitle = (TextView)this.findViewById(R.id.txt_story_title);
        txtStoryTitle.setOnClickListener(this);
        txtStory = (AlignTextView)this.findViewById(R.id.txt_story);
        txtStory.setOnClickListener(this);
        txtDivideLine2 = (TextView)this.findViewById(R.id.divide_line_2);

        lytZuci = this.findViewById(R.id.lyt_zuci);
        txtZuciTitle = (TextView)this.findViewById(R.id.txt_zuci_title);
        txtZuciTitle.setOnClickListener(this);
        txtZuci = (AlignTextView)this.findViewById(R.id.txt_zuci);
        txtZuci.setOnClickListener(this);
        txtDivideLine3 = (TextView)this.findViewById(R.id.divide_line_3);

        lytSynonym = this.findViewById(R.id.lyt_synonym);
        txtSynonymTitle = (TextView)this.findViewById(R.id.txt_synonym_title);
        txtSynonymTitle.setOnClickListener(this);
        txtSynonym = (AlignTextView)this.findViewById(R.id.txt_synonym);
        txtSynonym.setOnClickListener(this);
        txtDivideLine4 = (TextView)this.findViewById(R.id.divide_line_4);

        lytAntonym = this.findViewById(R.id.lyt_antonym);
        txtAntonymTitle = (TextView)this.findViewById(R.id.txt_antonym_title);
        txtAntonymTitle.setOnClickListener(this);
        txtAntonym = (AlignTextView)this.findViewById(R.id.txt_antonym);
        txtAntonym.setOnClickListener(this);
        txtDivideLine5 = (TextView)this.findViewById(R.id.divide_line_5);

        lytZaoju = this.findViewById(R.id.lyt_zaoju);
        txtZaojuTitle = (TextView)this.findViewById(R.id.txt_zaoju_title);
        txtZaojuTitle.setOnClickListener(this);
        txtZaoju = (AlignTextView)this.findViewById(R.id.txt_zaoju);
        txtZaoju.setOnClickListener(this);
        txtDivideLine6 = (TextView)this.findViewById(R.id.divide_line_6);

        lytLiju = this.findViewById(R.id.lyt_liju);
        txtLijuTitle = (TextView)this.findViewById(R.id.txt_liju_title);
        txtLijuTitle.setOnClickListener(this);
        txtLiju = (AlignTextView)this.findViewById(R.id.txt_liju);
        txtLiju.setOnClickListener(this);
        txtDivideLine7 = (TextView)this.findViewById(R.id.divide_line_7);

        lytOther = this.findViewById(R.id.lyt_other);
        txtOtherTitle = (TextView)this.findViewById(R.id.txt_other_title);
        txtOtherTitle.setOnClickListener(this);
        txtOther = (AlignTextView)this.findViewById(R.id.txt_other);
        txtOther.setOnClickListener(this);
        txtDivideLine8 = (TextView)this.findViewById(R.id.divide_line_8);

    }

    /**
     * Posts the parse as a message instead of parsing inline, so it runs on the main looper after
     * onCreate has returned. A missing extra gives null, which parseJsonResult treats as empty and
     * leaves every section hidden.
     */
    private void initData() {

        Intent intent = getIntent();
        mDictSearchResult = intent.getStringExtra("DICT_SEARCH_RESULT");
        Message msg = new Message();
        msg.what = MSG_SHOW_DICT_SEARCH_RESULT;
        handler.sendMessage(msg);
    }

    /**
     * Persisted first-use flag stored under "DuerDict"/"add_new_word". It is false until
     * setAddNewWordsState has run once.
     */
    private boolean getAddNewWordsState() {
        return Constants.getAddNewWordState(DictWordMainActivity.this, "DuerDict", "add_new_word");
    }

    private void setAddNewWordsState() {
        Constants.setAddNewWordState(DictWordMainActivity.this, "DuerDict", "add_new_word", true);
    }

    /**
     * The first tap ever only shows the hint and sets the persisted flag; no request is sent.
     * Later taps hide the hint and toggle by tag: for example, a tag of "1" sends op 0 (delete),
     * while "0" or null sends op 1 (add). The tag itself changes only when handler gets the
     * server's reply.
     */
    private void addNewWords() {

        if (getAddNewWordsState()) {

            fltNewWordHint.setVisibility(View.GONE);
            if (!VOCAB_TAG_ADDED.equals(mVocabTag)) {
                addWordToServer(mWordName, mSid, 1); // add
            } else {
                addWordToServer(mWordName, mSid, 0); // del
            }

        } else {
            fltNewWordHint.setVisibility(View.VISIBLE);
            fltNewWordHint.bringToFront();
            setAddNewWordsState();
        }
    }

    @Override
    public void onClick(View v) {

        // Taps that DictUtils.isFastDoubleClick reports as too quick are dropped entirely, so a
        // double tap cannot send two vocabulary requests or start two playbacks.
        if (DictUtils.isFastDoubleClick()) {
            if (Constants.DEBUG){
                Log.v("XTC2", "call DictWordMainActivity onClick() isFastDoubleClick:true");
            }
        } else {

            switch (v.getId()) {
                case R.id.add_new_words:
                    addNewWords();
                    break;
                case R.id.add_new_words_hint:
                    Intent qrCodeIntent = new Intent(this, QrCodeGenerateActivity.class);
                    this.startActivityForResult(qrCodeIntent, Constants.REQUEST_CODE);
                    break;
                // The container, text and icon of a reading row all play the same reading. The
                // indices 0 to 5 select mWordMeanList entries in response order, and taps are
                // ignored while isPlaying is set by either TTS or mp3 playback.
                case R.id.lyt_pin_yin_1:
                case R.id.txt_pin_yin_1:
                case R.id.img_tts_play_1:
                    if (!isPlaying) {
                        readAssetPinyinFile(imgTtsPlay1, 0);
                    }
                    break;
                case R.id.lyt_pin_yin_2:
                case R.id.txt_pin_yin_2:
                case R.id.img_tts_play_2:
                    if (!isPlaying) {
                        readAssetPinyinFile(imgTtsPlay2, 1);
                    }
                    break;
                case R.id.txt_pin_yin_3:
                case R.id.img_tts_play_3:
                    if (!isPlaying) {
                        readAssetPinyinFile(imgTtsPlay3, 2);
                    }
                    break;
                case R.id.img_tts_play_4:
                case R.id.txt_pin_yin_4:
                    if (!isPlaying) {
                        readAssetPinyinFile(imgTtsPlay4, 3);
                    }
                    break;
                case R.id.txt_pin_yin_5:
                case R.id.img_tts_play_5:
                    if (!isPlaying) {
                        readAssetPinyinFile(imgTtsPlay5, 4);
                    }
                    break;
                case R.id.img_tts_play_6:
                case R.id.txt_pin_yin_6:
                    if (!isPlaying) {
                        readAssetPinyinFile(imgTtsPlay6, 5);
                    }
                    break;
                // Both buffers are created only when the response had "add_mean", so without that
                // key the tap does nothing. mSource can still be null here if the response had no
                // "source".
                case R.id.txt_definition_title:
                case R.id.txt_definition:
                    if ((mDetailDefinition != null) && (mDetailDefinitionPinyin != null)) {
                        startActivity(
                                DictWordDetailActivity.class,
                                "DICT_DEFINITION_CONTENT",
                                mDetailDefinition.toString(),
                                "DICT_DEFINITION_CONTENT_PINYIN",
                                mDetailDefinitionPinyin.toString(),
                                "DICT_SOURCE_CONTENT",
                                mSource,
                                Constants.DICT_WORD_ITEM_DEFINITION_TYPE
                        );
                    }
                    break;
                // Unlike the definition, the story passes the text currently shown in the view
                // rather than a separate buffer, so it is "" when the section is hidden.
                case R.id.txt_story_title:
                case R.id.txt_story:
                    startActivity(
                            DictWordDetailActivity.class,
                            "DICT_STORY_CONTENT",
                            txtStory.getText().toString(),
                            Constants.DICT_WORD_ITEM_STORY_TYPE
                    );
                    break;
                // The zuci, synonym and antonym sections open DictGeneralWordActivity with the
                // displayed text, which for zuci is the comma-joined list built during parsing.
                case R.id.txt_zuci_title:
                case R.id.txt_zuci:
                    startActivity(
                            DictGeneralWordActivity.class,
                            "DICT_ZUCI_CONTENT",
                            txtZuci.getText().toString(),
                            Constants.DICT_WORD_ITEM_ZUCI_TYPE
                    );
                    break;
                case R.id.txt_synonym_title:
                case R.id.txt_synonym:
                    startActivity(
                            DictGeneralWordActivity.class,
                            "DICT_SYNONYM_CONTENT",
                            txtSynonym.getText().toString(),
                            Constants.DICT_WORD_ITEM_SYNONYM_TYPE
                    );
                    break;
                case R.id.txt_antonym_title:
                case R.id.txt_antonym:
                    startActivity(
                            DictGeneralWordActivity.class,
                            "DICT_ANTONYM_CONTENT",
                            txtAntonym.getText().toString(),
                            Constants.DICT_WORD_ITEM_ANTONYM_TYPE
                    );
                    break;
                case R.id.txt_zaoju_title:
                case R.id.txt_zaoju:
                    // mDetailZaoju exists whenever the response had a "zaoju" key, even if no item
                    // had a name, in which case an empty string is passed.
                    if (mDetailZaoju != null) {

                        startActivity(
                                DictWordDetailActivity.class,
                                "DICT_SENTENCE_CONTENT",
                                mDetailZaoju.toString(),
                                Constants.DICT_WORD_ITEM_SENTENCE_TYPE
                        );
                        break;
                    }
                    // falls through to the example sentences when there is no detail content
                case R.id.txt_liju_title:
                case R.id.txt_liju:
                    startActivity(
                            DictWordDetailActivity.class,
                            "DICT_LIJU_CONTENT",
                            txtLiju.getText().toString(),
                            Constants.DICT_WORD_ITEM_LIJU_TYPE
                    );
                    break;
                case R.id.txt_other_title:
                case R.id.txt_other:
                    // mOtherContent is recreated by every parse that reaches parseWordOtherItem,
                    // so after such a parse this opens the screen even when all four fields were
                    // absent and the content is empty.
                    if ((mOtherContent != null)) {
                        startActivity(
                                DictWordDetailActivity.class,
                                "DICT_OTHER_CONTENT",
                                mOtherContent.toString(),
                                Constants.DICT_WORD_ITEM_OTHER_TYPE
                        );
                    }
                    break;
                // The same icon starts and stops speech; isPlaying decides which, and
                // onSpeechFinishForTTS clears it when speech ends on its own.
                case R.id.img_tts_play_other:
                    if (isPlaying) {
                        stopPlaySentence(imgTtsPlayOther);
                    } else {
                        playSentence(imgTtsPlayOther, mSentence);
                    }
                    break;

            }

        }

    }

    /**
     * Starts cls with one content extra under the given key plus the section type under
     * "DICT_WORD_ITEM_TYPE", which the detail activities use to tell sections apart.
     */
    private void startActivity(Class<?> cls, String name, String data, int type) {

        Intent intent = new Intent(this, cls);
        intent.putExtra(name, data);
        intent.putExtra("DICT_WORD_ITEM_TYPE", type);
        this.startActivity(intent);
    }

    /**
     * Variant for the definition section, carrying the plain definition, the version with name and
     * yin headers, and the source under their own keys, plus the section type.
     */
    private void startActivity(
            Class<?> cls,
            String name,
            String data,
            String namePinyin,
            String dataPinyin,
            String nameSource,
            String dataSource,
            int type
    ) {

        Intent intent = new Intent(this, cls);
        intent.putExtra(name, data);
        intent.putExtra(namePinyin, dataPinyin);
        intent.putExtra(nameSource, dataSource);
        intent.putExtra("DICT_WORD_ITEM_TYPE", type);
        this.startActivity(intent);
    }

    /**
     * Both QR launches use Constants.REQUEST_CODE, and the hint is hidden for any result code,
     * including a cancel.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == Constants.REQUEST_CODE) {
            fltNewWordHint.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Stops any animation left running from before the last pause and forgets it, so a stale
        // drawable is not stopped again later.
        if (mAnimDrawable != null) {
            mAnimDrawable.stop();
            mAnimDrawable = null;
        }

        // TTS
        ttsEngine = TTSEngine.getInstance(this);
        ttsEngine.registerFakeTTSListener(this);
        isPlaying = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // close() stops speech and writes the back-navigation parameter every time the activity
        // leaves the foreground.
        close();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the native player resources; the null check covers a screen where nothing was
        // ever played.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Of the TTS callbacks, only onSpeechFinishForTTS does any work; start, progress, synthesis
     * and error events are ignored.
     */
    @Override
    public void onSynthesizeStartForTTS(String utteranceId) {

    }

    @Override
    public void onSynthesizeDataArrivedForTTS(String utteranceId, byte[] audioData, int progress) {

    }

    @Override
    public void onSynthesizeFinishForTTS(String utteranceId) {

    }

    @Override
    public void onSpeechStartForTTS(String utteranceId) {

    }

    @Override
    public void onSpeechProgressChangedForTTS(String utteranceId, int progress) {

    }

    /**
     * Speech ended, so the animation stops and isPlaying clears, which lets pinyin taps and a new
     * sentence playback through again. The icon keeps its last frame.
     */
    @Override
    public void onSpeechFinishForTTS(String utteranceId) {

        if (mAnimDrawable != null) {
            mAnimDrawable.stop();
            mAnimDrawable = null;
        }

        isPlaying = false;
    }

    @Override
    public void onErrorForTTS(String utteranceId, TTSInterface.TtsError error) {

    }

    /**
     * A drop-down gesture stops speech, then replaces the whole task with VoiceHelpActivity
     * through NEW_TASK plus CLEAR_TASK, and finishes this screen.
     */
    @Override
    public void onDropDownListener(boolean isDropDown) {

        if (isDropDown) {
            close();
            Intent intent = new Intent(this, VoiceHelpActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }

    }

    /**
     * Speaks the string through the engine without changing any icon, animation or isPlaying.
     */
    private void playPinyin(String pinyin) {

        ttsEngine.playSpeech(pinyin);
    }

    /**
     * The cast needs R.drawable.tts_speaking to be an AnimationDrawable, and ttsEngine must
     * already be set by onResume. isPlaying is set only after playSpeech has been called.
     */
    private void playSentence(ImageView img, String body) {

        img.setImageResource(R.drawable.tts_speaking);
        mAnimDrawable = (AnimationDrawable)img.getDrawable();
        mAnimDrawable.start();
        ttsEngine.playSpeech(body);
        isPlaying = true;
    }

    /**
     * Stops the animation and speech and sets isPlaying back to false, so the next tap on the same
     * icon plays again.
     */
    private void stopPlaySentence(ImageView img) {

        if (mAnimDrawable != null) {
            mAnimDrawable.stop();
            mAnimDrawable = null;
        }

        img.setImageResource(R.drawable.stop_speaking);
        ttsEngine.stopSpeech();
        isPlaying = false;
    }

    /**
     * Builds a fresh centred toast each time with a custom layout: index 0 inflates the deleted
     * layout and 1 the added layout.
     */
    private void showPromptMessage(int index) {

        mToast = new Toast(this);
        mToast.setGravity(android.view.Gravity.CENTER_VERTICAL, 0, 0);
        mToast.setDuration(Toast.LENGTH_SHORT);

        mInflater = this.getLayoutInflater();
        View view = null;

        if (index == 0) { // deleted
            view = mInflater.inflate(R.layout.del_new_word_success, null);
        } else if (index == 1) { // added
            view = mInflater.inflate(R.layout.add_new_word_success, null);
        }

        mToast.setView(view);
        mToast.show();
    }

    /**
     * Entry point for parsing: resets the sentence, list and tag, and hides every section before
     * reading anything. Input must have a "data" object with "ret_type" and "ret_num"; a missing
     * key throws JSONException, which is logged and leaves the screen blank.
     */
    private void parseJsonResult(String dictResults) {

        try {
            mSentence = "";
            setVisibility(false);
            mWordMeanList = null;
            mVocabTag = null;

            if (!TextUtils.isEmpty(dictResults)) {

                JSONObject jsonRoot = new JSONObject(dictResults);
                JSONObject jsonObject = jsonRoot.getJSONObject("data");
                String retType = jsonObject.getString("ret_type");
                int retNum = jsonObject.getInt("ret_num");

                if (Constants.DEBUG){
                    Log.v("XTC2", "call DictWordMainActivity parseJsonResult method retNum:"
                            + retNum);
                    Log.v("XTC2", "call DictWordMainActivity parseJsonResult method retType:"
                            + retType);
                }

                // Only a response with exactly one result is rendered; any other count leaves all
                // sections hidden.
                if (retNum == 1) {
                    parseZiciSingleResults(jsonObject, retNum);
                }

            }
        } catch (JSONException e) {
            if (Constants.DEBUG){
                Log.v("XTC2", "call DictWordMainActivity parseJsonResult method exception");
            }
            e.printStackTrace();
        }

    }

    /**
     * Renders the first entry of "ret_array" section by section. Each section is revealed only
     * when its key is present and its cleaned text is non-empty, and a JSONException anywhere
     * stops the remaining sections.
     */
    private void parseZiciSingleResults(JSONObject jsonObject, int retNum) {
        if (retNum > 0) {
            try {
                JSONArray retArray = jsonObject.getJSONArray("ret_array");

                // Only the first entry is used, even though the caller's retNum check already
                // guarantees exactly one.
                JSONObject result = (JSONObject)retArray.get(0);

                String name = "";
                int nameLen = 0;
                String pinyin = "";

                boolean isInitDicItem = false;

                if (result.has("name")) {
                    name = result.getString("name");
                }

                if (!TextUtils.isEmpty(name)) {

                    // Takes the first element that DictUtils.stringToArray returns, then strips
                    // half-width and full-width commas. The length of the cleaned name drives the
                    // layout below.
                    name = DictUtils.trimFullSymbol(this,
                            DictUtils.trimHalfSymbol(DictUtils.stringToArray(name)[0], DictUtils.TYPE_TRIM_COMMA),
                            DictUtils.TYPE_TRIM_FULL_COMMA);
                    mWordName = name;
                    nameLen = name.length();
                    mWordLength = mWordName.length();

                    // A single character uses the reading rows, and isInitDicItem marks it so the
                    // loop over add_mean fills per-reading rows and mWordMeanList. mSentence stays
                    // "" here.
                    if (nameLen == 1) {
                        lytOneWordSpell.setVisibility(View.VISIBLE);
                        lytOneWordFirstLine.setVisibility(View.VISIBLE);
                        lytOneWordImg.setVisibility(View.VISIBLE);
                        lytPinYin1.setVisibility(View.VISIBLE);
                        lytPinYin2.setVisibility(View.VISIBLE);
                        txtOneWord.setVisibility(View.VISIBLE);
                        txtOneWord.setText(name);
                        isInitDicItem = true;
                    } else if (nameLen == 2
                            || nameLen == 4) {

                        // For 2 and 4 characters the whole name becomes mSentence for TTS, and the
                        // characters fill the grid two per line.
                        lytTwoWordSpell.setVisibility(View.VISIBLE);
                        lytTwoWordFirstLine.setVisibility(View.VISIBLE);
                        txtTwoWord1.setVisibility(View.VISIBLE);
                        txtTwoWord2.setVisibility(View.VISIBLE);

                        mSentence = name;

                        if (nameLen == 2) {

                            txtTwoWord1.setText(name.substring(0, 1));
                            txtTwoWord2.setText(name.substring(1, 2));

                        } else {

                            txtTwoWord1.setText(name.substring(0, 1));
                            txtTwoWord2.setText(name.substring(1, 2));
                            lytTwoWordSecondLine.setVisibility(View.VISIBLE);
                            txtTwoWord3.setText(name.substring(2, 3));
                            txtTwoWord3.setVisibility(View.VISIBLE);
                            txtTwoWord4.setText(name.substring(3, 4));
                            txtTwoWord4.setVisibility(View.VISIBLE);

                        }

                    } else {

                        // Length 3 and anything from 5 up use the three-per-line grid; the first
                        // three cells are always shown.
                        lytThreeWordSpell.setVisibility(View.VISIBLE);
                        lytThreeWordFirstLine.setVisibility(View.VISIBLE);
                        txtThreeWord1.setVisibility(View.VISIBLE);
                        txtThreeWord2.setVisibility(View.VISIBLE);
                        txtThreeWord3.setVisibility(View.VISIBLE);

                        mSentence = name;

                        if (nameLen == 3) {
                            txtThreeWord1.setText(name.substring(0, 1));
                            txtThreeWord2.setText(name.substring(1, 2));
                            txtThreeWord3.setText(name.substring(2, 3));
                        } else if (nameLen > 3
                                && nameLen <= 6) {

                            txtThreeWord1.setText(name.substring(0, 1));
                            txtThreeWord2.setText(name.substring(1, 2));
                            txtThreeWord3.setText(name.substring(2, 3));

                            lytThreeWordSecondLine.setVisibility(View.VISIBLE);
                            txtThreeWord4.setText(name.substring(3, 4));
                            txtThreeWord4.setVisibility(View.VISIBLE);
                            txtThreeWord5.setText(name.substring(4, 5));
                            txtThreeWord5.setVisibility(View.VISIBLE);

                            // INVISIBLE keeps the empty cell's space, so a short last row stays
                            // aligned with the rows above, while GONE would collapse it.
                            if (nameLen == 5) {
                                txtThreeWord6.setVisibility(View.INVISIBLE);
                            } else {
                                txtThreeWord6.setText(name.substring(5, 6));
                                txtThreeWord6.setVisibility(View.VISIBLE);
                            }

                        } else if (nameLen > 6
                                && nameLen <= 9) {

                            // Lengths 7 to 9 use three lines. For example, length 8 fills rows of
                            // 3, 3 and 2 characters and leaves cell 9 invisible.
                            txtThreeWord1.setText(name.substring(0, 1));
                            txtThreeWord2.setText(name.substring(1, 2));
                            txtThreeWord3.setText(name.substring(2, 3));

                            lytThreeWordSecondLine.setVisibility(View.VISIBLE);
                            txtThreeWord4.setText(name.substring(3, 4));
                            txtThreeWord4.setVisibility(View.VISIBLE);
                            txtThreeWord5.setText(name.substring(4, 5));
                            txtThreeWord5.setVisibility(View.VISIBLE);
                            txtThreeWord6.setText(name.substring(5, 6));
                            txtThreeWord6.setVisibility(View.VISIBLE);

                            lytThreeWordThirdLine.setVisibility(View.VISIBLE);
                            txtThreeWord7.setText(name.substring(6, 7));
                            txtThreeWord7.setVisibility(View.VISIBLE);

                            if (nameLen == 7) {
                                txtThreeWord8.setVisibility(View.INVISIBLE);
                                txtThreeWord9.setVisibility(View.INVISIBLE);
                            } else if (nameLen == 8) {
                                txtThreeWord8.setText(name.substring(7, 8));
                                txtThreeWord8.setVisibility(View.VISIBLE);
                                txtThreeWord9.setVisibility(View.INVISIBLE);
                            } else {
                                txtThreeWord8.setText(name.substring(7, 8));
                                txtThreeWord8.setVisibility(View.VISIBLE);
                                txtThreeWord9.setText(name.substring(8, 9));
                                txtThreeWord9.setVisibility(View.VISIBLE);
                            }

                        } else if (nameLen > 9
                                && nameLen <= 12) {

                            // Lengths 10 to 12 use four lines; for example, length 10 fills cell
                            // 10 and leaves cells 11 and 12 invisible.
                            txtThreeWord1.setText(name.substring(0, 1));
                            txtThreeWord2.setText(name.substring(1, 2));
                            txtThreeWord3.setText(name.substring(2, 3));

                            lytThreeWordSecondLine.setVisibility(View.VISIBLE);
                            txtThreeWord4.setText(name.substring(3, 4));
                            txtThreeWord4.setVisibility(View.VISIBLE);
                            txtThreeWord5.setText(name.substring(4, 5));
                            txtThreeWord5.setVisibility(View.VISIBLE);
                            txtThreeWord6.setText(name.substring(5, 6));
                            txtThreeWord6.setVisibility(View.VISIBLE);

                            lytThreeWordThirdLine.setVisibility(View.VISIBLE);
                            txtThreeWord7.setText(name.substring(6, 7));
                            txtThreeWord7.setVisibility(View.VISIBLE);
                            txtThreeWord8.setText(name.substring(7, 8));
                            txtThreeWord8.setVisibility(View.VISIBLE);
                            txtThreeWord9.setText(name.substring(8, 9));
                            txtThreeWord9.setVisibility(View.VISIBLE);

                            lytThreeWordFourthLine.setVisibility(View.VISIBLE);
                            txtThreeWord10.setText(name.substring(9, 10));
                            txtThreeWord10.setVisibility(View.VISIBLE);

                            if (nameLen == 10) {
                                txtThreeWord11.setVisibility(View.INVISIBLE);
                                txtThreeWord12.setVisibility(View.INVISIBLE);
                            } else if (nameLen == 11) {
                                txtThreeWord11.setText(name.substring(10, 11));
                                txtThreeWord11.setVisibility(View.VISIBLE);
                                txtThreeWord12.setVisibility(View.INVISIBLE);
                            } else {
                                txtThreeWord11.setText(name.substring(10, 11));
                                txtThreeWord11.setVisibility(View.VISIBLE);
                                txtThreeWord12.setText(name.substring(11, 12));
                                txtThreeWord12.setVisibility(View.VISIBLE);
                            }

                        } else {

                            // Lengths from 13 up use five lines. No branch reads past index 15, so
                            // a 20-character name shows only its first 15 characters, while
                            // mSentence still holds the whole name.
                            txtThreeWord1.setText(name.substring(0, 1));
                            txtThreeWord2.setText(name.substring(1, 2));
                            txtThreeWord3.setText(name.substring(2, 3));

                            lytThreeWordSecondLine.setVisibility(View.VISIBLE);
                            txtThreeWord4.setText(name.substring(3, 4));
                            txtThreeWord4.setVisibility(View.VISIBLE);
                            txtThreeWord5.setText(name.substring(4, 5));
                            txtThreeWord5.setVisibility(View.VISIBLE);
                            txtThreeWord6.setText(name.substring(5, 6));
                            txtThreeWord6.setVisibility(View.VISIBLE);

                            lytThreeWordThirdLine.setVisibility(View.VISIBLE);
                            txtThreeWord7.setText(name.substring(6, 7));
                            txtThreeWord7.setVisibility(View.VISIBLE);
                            txtThreeWord8.setText(name.substring(7, 8));
                            txtThreeWord8.setVisibility(View.VISIBLE);
                            txtThreeWord9.setText(name.substring(8, 9));
                            txtThreeWord9.setVisibility(View.VISIBLE);

                            lytThreeWordFourthLine.setVisibility(View.VISIBLE);
                            txtThreeWord10.setText(name.substring(9, 10));
                            txtThreeWord10.setVisibility(View.VISIBLE);
                            txtThreeWord11.setText(name.substring(10, 11));
                            txtThreeWord11.setVisibility(View.VISIBLE);
                            txtThreeWord12.setText(name.substring(11, 12));
                            txtThreeWord12.setVisibility(View.VISIBLE);

                            lytThreeWordFifthLine.setVisibility(View.VISIBLE);
                            txtThreeWord13.setText(name.substring(12, 13));
                            txtThreeWord13.setVisibility(View.VISIBLE);

                            if (nameLen == 13) {
                                txtThreeWord14.setVisibility(View.INVISIBLE);
                                txtThreeWord15.setVisibility(View.INVISIBLE);
                            } else if (nameLen == 14) {
                                txtThreeWord14.setText(name.substring(13, 14));
                                txtThreeWord14.setVisibility(View.VISIBLE);
                                txtThreeWord15.setVisibility(View.INVISIBLE);
                            } else {
                                txtThreeWord14.setText(name.substring(13, 14));
                                txtThreeWord14.setVisibility(View.VISIBLE);
                                txtThreeWord15.setText(name.substring(14, 15));
                                txtThreeWord15.setVisibility(View.VISIBLE);
                            }

                        }

                    }

                    // single characters show the pinyin of each reading instead
                    if (!isInitDicItem && result.has("pinyin")) {
                        // Strips quotes, then half-width and full-width commas, and adds square
                        // brackets only when none are present, so "abc" is shown as "[abc]".
                        pinyin = result.getString("pinyin");

                        if (!TextUtils.isEmpty(pinyin)) {

                            pinyin = DictUtils.trimFullSymbol(this,
                                    DictUtils.trimHalfSymbol(DictUtils.trimHalfSymbol(pinyin, DictUtils.TYPE_TRIM_QUOTES),
                                            DictUtils.TYPE_TRIM_COMMA), DictUtils.TYPE_TRIM_FULL_COMMA);

                            if (!pinyin.contains("[")) {
                                pinyin = "[" + pinyin + "]";
                            }

                            // other pinyin
                            lytOneWordSpellOher.setVisibility(View.VISIBLE);
                            txtPinYinOther.setVisibility(View.VISIBLE);
                            txtPinYinOther.setText(pinyin);
                            imgTtsPlayOther.setVisibility(View.VISIBLE);

                        }
                    }

                    // sid and vocab_tag are read only inside the non-empty-name branch, so a
                    // nameless entry leaves mSid from the previous state and mVocabTag null.
                    if (result.has("sid")) {
                        mSid = result.getString("sid");
                        mSid = DictUtils.trimHalfSymbol(mSid, DictUtils.TYPE_TRIM_BRACKET_AND_QUOTES);
                    }

                    // The icon follows the server's tag: "1" shows the delete image, and anything
                    // else shows the add image.
                    if (result.has("vocab_tag")) {
                        mVocabTag = result.getString("vocab_tag");
                        if (VOCAB_TAG_ADDED.equals(mVocabTag)) {
                            addNewWords.setImageDrawable(getResources().getDrawable(
                                    R.drawable.del_new_word));
                        } else {
                            addNewWords.setImageDrawable(getResources().getDrawable(
                                    R.drawable.add_new_word));
                        }

                        if (Constants.DEBUG) {
                            Log.v("XTC2",
                                    "call DictWordMainActivity parseZiciSingleResults method method mVocabTag="
                                            + mVocabTag
                                    );
                        }

                    }

                }

                // The stroke video address is read whether or not a name was found; brackets and
                // quotes are trimmed first, then backslashes.
                if (result.has("mp4_addr")) {
                    mStrokeMp4Url = result.getString("mp4_addr");
                    mStrokeMp4Url = DictUtils.trimHalfSymbol(mStrokeMp4Url, DictUtils.TYPE_TRIM_BRACKET_AND_QUOTES);
                    mStrokeMp4Url = DictUtils.trimHalfSymbol(mStrokeMp4Url, DictUtils.TYPE_TRIM_BACKSLASH);

                    if (Constants.DEBUG) {
                        Log.v(
                                "XTC2",
                                "call DictWordMainActivity parseZiciSingleResults method method mStrokeMp4Url="
                                        + mStrokeMp4Url);
                    }

                }

                // Collects the on-screen definition text across all readings, while
                // parseDefinitionForDetail builds the detail buffers from the same entries.
                String definition = "";

                if (result.has("add_mean")) {

                    mDetailDefinition = new StringBuffer();
                    mDetailDefinitionPinyin = new StringBuffer();

                    JSONArray addMeanArray = result.getJSONArray("add_mean");
                    int len = 0;
                    int pos = 0;

                    if (addMeanArray != null) {
                        len = addMeanArray.length();
                        // pos is the last index. A newline is added after every reading except the
                        // last; for example, three readings get newlines after i = 0 and i = 1.
                        pos = len - 1;
                    }

                    // Declared outside the loop, so a reading that lacks "pinyin", "mp3" or "yin"
                    // reuses the previous reading's value. For multi-character words they stay "",
                    // so parseDefinitionForDetail writes no headers.
                    String mpinyin = "";
                    String meanPinyin = "";
                    String mp3 = "";

                    mWordMeanList = new ArrayList<WordAddMeanItem>();

                    for (int i = 0; i < len; i++) {

                        JSONObject mean = addMeanArray.getJSONObject(i);

                        if (isInitDicItem) {
                            WordAddMeanItem item = new WordAddMeanItem();

                            if (mean.has("pinyin")) {
                                mpinyin = mean.getString("pinyin");
                                item.setPinyin(mpinyin);
                            }
                            if (mean.has("mp3")) {
                                mp3 = mean.getString("mp3");
                                item.setMp3(mp3);
                            }

                            if (mean.has("yin")) {
                                meanPinyin = mean.getString("yin");
                                item.setYin(meanPinyin);
                            }

                            // Only the first six readings get a visible row, but every reading is
                            // still added to mWordMeanList below.
                            if (i == 0) {
                                txtPinYin1.setText("[" + mpinyin
                                        + "]");
                                txtPinYin1.setVisibility(View.VISIBLE);
                                imgTtsPlay1.setVisibility(View.VISIBLE);
                            } else if (i == 1) {

                                txtPinYin2.setText("[" + mpinyin
                                        + "]");
                                txtPinYin2.setVisibility(View.VISIBLE);
                                imgTtsPlay2.setVisibility(View.VISIBLE);
                            } else if (i == 2) {

                                txtPinYin3.setText("[" + mpinyin
                                        + "]");
                                txtPinYin3.setVisibility(View.VISIBLE);
                                imgTtsPlay3.setVisibility(View.VISIBLE);
                            } else if (i == 3) {

                                txtPinYin4.setText("[" + mpinyin
                                        + "]");
                                txtPinYin4.setVisibility(View.VISIBLE);
                                imgTtsPlay4.setVisibility(View.VISIBLE);
                            } else if (i == 4) {

                                txtPinYin5.setText("[" + mpinyin
                                        + "]");
                                txtPinYin5.setVisibility(View.VISIBLE);
                                imgTtsPlay5.setVisibility(View.VISIBLE);
                            } else if (i == 5) {

                                txtPinYin6.setText("[" + mpinyin
                                        + "]");
                                txtPinYin6.setVisibility(View.VISIBLE);
                                imgTtsPlay6.setVisibility(View.VISIBLE);
                            }
                            mWordMeanList.add(item);

                        }
                        // A reading without a definition adds nothing, and the later sections
                        // are still parsed.
                        parseDefinitionForDetail(mWordName, mpinyin, meanPinyin,
                                mean.optString("definition"), i, len);

                        // The trims run on the whole accumulated string on every iteration, so
                        // text from earlier readings is trimmed again each time a new reading is
                        // appended.
                        definition = definition + mean.optString("definition");
                        if (!TextUtils.isEmpty(definition)) {
                            definition = DictUtils.trimHalfSymbol(definition, DictUtils.TYPE_TRIM_BRACKET_AND_QUOTES);
                            definition = DictUtils
                                    .trimHalfSymbol(definition, DictUtils.TYPE_TRIM_COMMA_AND_QUOTES);
                            definition = DictUtils
                                    .trimHalfSymbol(definition, DictUtils.TYPE_TRIM_QUOTES);
                        }

                        if (i < pos) {
                            definition = definition + "\n";
                        }

                    }
                }

                // The definition section shows only when some reading contributed text after
                // trimming.
                if (!TextUtils.isEmpty(definition)) { // definition
                    lytDefinition.setVisibility(View.VISIBLE);
                    txtDefinitionTitle.setVisibility(View.VISIBLE);
                    txtDefinition.setVisibility(View.VISIBLE);
                    txtDefinition.setText(definition);
                    txtDivideLine1.setVisibility(View.VISIBLE);
                }

                // A value made only of brackets and quotes becomes ""; otherwise brackets and
                // quotes are stripped in one pass and the result is forwarded with the definition
                // detail.
                if (result.has("source")) {
                    mSource = result.getString("source");
                    if (TextUtils.isEmpty(
                            DictUtils.trimHalfSymbol(
                                    DictUtils.trimHalfSymbol(mSource, DictUtils.TYPE_TRIM_BRACKET),
                                    DictUtils.TYPE_TRIM_QUOTES)
                    )) {
                        mSource = "";
                    } else {
                        mSource = DictUtils.trimHalfSymbol(mSource, DictUtils.TYPE_TRIM_BRACKET_AND_QUOTES);
                    }
                }

                // The text is shown only if something remains after bracket and quote trimming.
                // The shown text keeps the single-pass trim, and the second check only decides
                // visibility.
                if (result.has("story")) {
                    String story = result.getString("story");
                    if (!TextUtils.isEmpty(story)) {

                        String storyText = DictUtils.trimHalfSymbol(story, DictUtils.TYPE_TRIM_BRACKET_AND_QUOTES);
                        if (!TextUtils.isEmpty(
                                DictUtils.trimHalfSymbol(
                                        DictUtils.trimHalfSymbol(storyText,
                                                DictUtils.TYPE_TRIM_BRACKET),
                                        DictUtils.TYPE_TRIM_QUOTES))
                                ) {
                            txtStory.setText(storyText);

                            lytStory.setVisibility(View.VISIBLE);
                            txtStoryTitle.setVisibility(View.VISIBLE);
                            txtStory.setVisibility(View.VISIBLE);
                            txtDivideLine2.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // The key must hold an object with its own "ret_array". A non-object value makes
                // getJSONObject throw, which the outer catch logs, leaving synonym and every later
                // section hidden.
                if (result.has("zuci_array")
                        && !TextUtils.isEmpty((result.get("zuci_array")).toString())) {
                    JSONObject zuciArrayObject = result.getJSONObject("zuci_array");

                    JSONArray zuciArray = zuciArrayObject.getJSONArray("ret_array");
                    int zuciArrayLen = zuciArray.length();
                    int pos = zuciArrayLen - 1;

                    StringBuffer zuciStrBuff = new StringBuffer();
                    String zuciStr = "";
                    String zuciName = "";

                    if (Constants.DEBUG) {
                        Log.v("XTC2",
                                "DictWordMainActivity parseZiciSingleResults()  zuciArrayLen="
                                        + zuciArrayLen);
                    }

                    // Joins the names with commas and none after the last; for example, names A, B
                    // and C give "A,B,C".
                    for (int j = 0; j < zuciArrayLen; j++) {
                        JSONObject zuci = zuciArray.getJSONObject(j);
                        zuciName = zuci.getString("name");
                        if (j == pos) {
                            zuciStrBuff.append(zuciName);
                        } else {
                            zuciStrBuff.append(zuciName + ",");
                        }
                    }
                    if (!TextUtils.isEmpty(zuciStrBuff)) {
                        zuciStr = DictUtils.trimHalfSymbol(zuciStrBuff.toString(),
                                DictUtils.TYPE_TRIM_BRACKET_AND_QUOTES);
                        txtZuci.setText(zuciStr);
                        lytZuci.setVisibility(View.VISIBLE);
                        txtZuciTitle.setVisibility(View.VISIBLE);
                        txtZuci.setVisibility(View.VISIBLE);
                        txtDivideLine3.setVisibility(View.VISIBLE);
                    }

                }

                // Shown only if text remains after stripping brackets and quotes; an empty key or
                // one made only of those symbols keeps the section hidden.
                if (result.has("synonym")) {

                    String synonym = result.getString("synonym");

                    if (Constants.DEBUG) {
                        Log.v("XTC2", "DictWordMainActivity parseZiciSingleResults()  synonym="
                                + synonym);
                    }

                    if (!TextUtils.isEmpty(synonym)) {

                        synonym = DictUtils.trimHalfSymbol(DictUtils.trimHalfSymbol(synonym,
                                DictUtils.TYPE_TRIM_BRACKET), DictUtils.TYPE_TRIM_QUOTES);
                        if (!TextUtils.isEmpty(synonym)) {
                            txtSynonym.setText(synonym);
                            lytSynonym.setVisibility(View.VISIBLE);
                            txtSynonymTitle.setVisibility(View.VISIBLE);
                            txtSynonym.setVisibility(View.VISIBLE);
                            txtDivideLine4.setVisibility(View.VISIBLE);
                        }
                    }

                }

                // Same rule as the synonym section: the text is trimmed of brackets and quotes and
                // shown only if something remains.
                if (result.has("antonym")) {

                    String antonym = result.getString("antonym");

                    if (Constants.DEBUG) {
                        Log.v("XTC2", "DictWordMainActivity parseZiciSingleResults()  antonym="
                                + antonym);
                    }

                    if (!TextUtils.isEmpty(antonym)) {

                        antonym = DictUtils.trimHalfSymbol(DictUtils.trimHalfSymbol(antonym,
                                DictUtils.TYPE_TRIM_BRACKET), DictUtils.TYPE_TRIM_QUOTES);

                        if (!TextUtils.isEmpty(antonym)) {
                            txtAntonym.setText(antonym);
                            lytAntonym.setVisibility(View.VISIBLE);
                            txtAntonymTitle.setVisibility(View.VISIBLE);
                            txtAntonym.setVisibility(View.VISIBLE);
                            txtDivideLine5.setVisibility(View.VISIBLE);
                        }
                    }

                }

                // Numbers every item that has a "name". The on-screen text runs the items
                // together, while mDetailZaoju puts each on its own line: for example, items A and
                // B give "1.A2.B" on screen and "1.A\n2.B" in the detail buffer.
                if (result.has("zaoju")) { // Sentence

                    int num = 0;
                    String zaoju = "";
                    mDetailZaoju = new StringBuffer();

                    if (Constants.DEBUG) {
                        Log.v("XTC2", "call DictWordMainActivity parseZiciSingleResults() zaoju="
                                + result.getString("zaoju"));
                    }

                    JSONArray zaojuArray = result.getJSONArray("zaoju");
                    int len = 0;

                    if (zaojuArray != null) {
                        len = zaojuArray.length();
                    }

                    String sentence = "";

                    for (int i = 0; i < len; i++) {

                        JSONObject zaojuItem = zaojuArray.getJSONObject(i);

                        if (zaojuItem.has("name")) {
                            sentence = zaojuItem.getString("name");

                            // The number counts only items that have a name, so skipped items
                            // leave no gaps in the numbering.
                            num++;
                            zaoju = zaoju + num + "." + sentence;
                            String detailedContent = "";
                            if (num != 1) {
                                mDetailZaoju.append("\n");
                            }

                            detailedContent = num + "." + sentence;
                            detailedContent = DictUtils.trimHalfSymbol(
                                    DictUtils.trimHalfSymbol(detailedContent,
                                            DictUtils.TYPE_TRIM_BRACKET),
                                    DictUtils.TYPE_TRIM_QUOTES);
                            mDetailZaoju.append(detailedContent);
                        }

                    }

                    if (!TextUtils.isEmpty(zaoju)) {
                        zaoju = DictUtils.trimHalfSymbol(
                                DictUtils.trimHalfSymbol(zaoju, DictUtils.TYPE_TRIM_BRACKET),
                                DictUtils.TYPE_TRIM_QUOTES);
                        txtZaoju.setText(zaoju);
                        lytZaoju.setVisibility(View.VISIBLE);
                        txtZaojuTitle.setVisibility(View.VISIBLE);
                        txtZaoju.setVisibility(View.VISIBLE);
                        txtDivideLine6.setVisibility(View.VISIBLE);
                    }

                }

                // Same trimming and visibility rule as synonym and antonym; the detail screen
                // later receives the displayed text.
                if (result.has("liju")) {

                    String liju = result.getString("liju");
                    if (Constants.DEBUG) {
                        Log.v("XTC2", "DictWordMainActivity parseZiciSingleResults()  liju="
                                + liju);
                    }

                    if (!TextUtils.isEmpty(liju)) {

                        liju = DictUtils.trimHalfSymbol(DictUtils.trimHalfSymbol(liju,
                                DictUtils.TYPE_TRIM_BRACKET), DictUtils.TYPE_TRIM_QUOTES);

                        if (!TextUtils.isEmpty(liju)) {
                            txtLiju.setText(liju);
                            lytLiju.setVisibility(View.VISIBLE);
                            txtLijuTitle.setVisibility(View.VISIBLE);
                            txtLiju.setVisibility(View.VISIBLE);
                            txtDivideLine7.setVisibility(View.VISIBLE);
                        }
                    }

                }

                // Each field defaults to "", so a missing key is skipped inside parseWordOtherItem
                // instead of producing an empty label.
                String radicals = "";
                String strokeCount = "";
                String traditional = "";
                String structType = "";

                if (result.has("word_radicals")) {
                    radicals = result.getString("word_radicals");
                }

                if (result.has("word_stroke_count")) {
                    strokeCount = result.getString("word_stroke_count");
                }

                if (result.has("word_traditional")) {
                    traditional = result.getString("word_traditional");
                }

                if (result.has("struct_type")) {
                    structType = result.getString("struct_type");
                }

                parseWordOtherItem(radicals, strokeCount, traditional, structType);

            } catch (JSONException e) {
                // Sections revealed before the failing key stay visible; only the rest of the
                // parse is abandoned.
                if (Constants.DEBUG){
                    Log.v("XTC2", "call DictWordMainActivity parseZiciSingleResults method exception");
                }
                e.printStackTrace();
            }
        }

    }

    /**
     * Appends one reading's definition to both detail buffers. count is the reading's index and
     * defCount the total; reading headers appear only when there is more than one reading, and
     * they are separated from the previous reading by a blank line.
     */
    private void parseDefinitionForDetail(String name, String pinyin, String meanPinyin,
            String definition, int count, int defCount) {

        if (Constants.DEBUG) {

            Log.v("XTC2", "call DictWordMainActivity parseDefinitionForDetail() name=" + name);
            Log.v("XTC2", "call DictWordMainActivity parseDefinitionForDetail() pinyin=" + pinyin);
            Log.v("XTC2", "call DictWordMainActivity parseDefinitionForDetail() yin="
                    + meanPinyin);
            Log.v("XTC2", "call DictWordMainActivity parseDefinitionForDetail() definition="
                    + definition);
            Log.v("XTC2", "call DictWordMainActivity parseDefinitionForDetail() count=" + count);
            Log.v("XTC2", "call DictWordMainActivity parseDefinitionForDetail() defCount="
                    + defCount);

        }

        // With several readings, mDetailDefinition gets a "[pinyin]" header and
        // mDetailDefinitionPinyin gets "name(yin)" plus a full stop. Readings after the first are
        // preceded by two newlines, and an empty pinyin or yin skips its header.
        if (defCount > 1) {

            if (count == 0) {

                if (!TextUtils.isEmpty(pinyin)) {
                    mDetailDefinition.append("[" + pinyin
                            + "]");
                }

                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(meanPinyin)) {
                    mDetailDefinitionPinyin.append(name + "(" + meanPinyin + ")"
                            + getResources().getString(R.string.full_stop));
                }

            } else {

                if (!TextUtils.isEmpty(pinyin)) {
                    mDetailDefinition.append("\n");
                    mDetailDefinition.append("\n");
                    mDetailDefinition.append("[" + pinyin
                            + "]");
                }

                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(meanPinyin)) {
                    mDetailDefinitionPinyin.append("\n");
                    mDetailDefinitionPinyin.append("\n");
                    mDetailDefinitionPinyin.append(name + "(" + meanPinyin + ")"
                            + getResources().getString(R.string.full_stop));
                }
            }

        }

        if (!TextUtils.isEmpty(definition)) {

            definition = DictUtils.trimHalfSymbol(definition, DictUtils.TYPE_TRIM_BRACKET);

            // Splits on a comma followed by a double quote, the boundary between quoted items; for
            // example, "a","b" splits into "a and b", whose remaining quotes are trimmed below.
            String[] items = definition.split(",\"");

            for (int n = 0; n < items.length; n++) {

                // A newline goes before each item only when the buffer already has content, so the
                // first line of an empty buffer gets no leading newline.
                if (!TextUtils.isEmpty(mDetailDefinition.toString())) {
                    mDetailDefinition.append("\n");
                }

                if (!TextUtils.isEmpty(mDetailDefinitionPinyin.toString())) {
                    mDetailDefinitionPinyin.append("\n");
                }
                mDetailDefinition.append(DictUtils.trimHalfSymbol(items[n],
                        DictUtils.TYPE_TRIM_QUOTES));
                mDetailDefinitionPinyin.append(DictUtils.trimHalfSymbol(items[n],
                        DictUtils.TYPE_TRIM_QUOTES));
            }

        }

    }

    /**
     * Builds the radical, stroke count, traditional form and structure into one space-separated
     * line for the screen, and into mOtherContent with one item per line for the detail screen.
     */
    private void parseWordOtherItem(String radical, String stroke, String traditional,
            String structType) {

        StringBuffer buff = new StringBuffer();
        mOtherContent = new StringBuffer();

        if (!TextUtils.isEmpty(radical)) {
            buff.append(getResources().getString(R.string.word_radicals)
                    + getResources().getString(R.string.full_colon));
            buff.append(DictUtils.trimHalfSymbol(radical, DictUtils.TYPE_TRIM_BRACKET_AND_QUOTES) + " ");

            mOtherContent.append(getResources().getString(R.string.word_radicals)
                    + getResources().getString(R.string.full_colon));
            mOtherContent.append(DictUtils.trimHalfSymbol(radical, DictUtils.TYPE_TRIM_BRACKET_AND_QUOTES) + "\n");
        }

        if (!TextUtils.isEmpty(stroke)) {
            buff.append(getResources().getString(R.string.word_stroke_count)
                    + getResources().getString(R.string.full_colon));
            buff.append(DictUtils.trimHalfSymbol(stroke, DictUtils.TYPE_TRIM_BRACKET_AND_QUOTES) + " ");

            mOtherContent.append(getResources().getString(R.string.word_stroke_count)
                    + getResources().getString(R.string.full_colon));
            mOtherContent.append(DictUtils.trimHalfSymbol(stroke, DictUtils.TYPE_TRIM_BRACKET_AND_QUOTES) + "\n");

        }

        if (!TextUtils.isEmpty(traditional)) {
            buff.append(getResources().getString(R.string.word_traditional)
                    + getResources().getString(R.string.full_colon));
            buff.append(DictUtils.trimHalfSymbol(traditional, DictUtils.TYPE_TRIM_BRACKET_AND_QUOTES) + " ");

            mOtherContent.append(getResources().getString(R.string.word_traditional)
                    + getResources().getString(R.string.full_colon));
            mOtherContent.append(DictUtils.trimHalfSymbol(traditional, DictUtils.TYPE_TRIM_BRACKET_AND_QUOTES) + "\n");
        }

        if (!TextUtils.isEmpty(structType)) {
            structType = DictUtils.trimHalfSymbol(DictUtils.trimHalfSymbol(structType,
                    DictUtils.TYPE_TRIM_BRACKET), DictUtils.TYPE_TRIM_QUOTES);
            // Only the first comma-separated structure value is kept; for example, "a,b" becomes
            // "a".
            String[] items = structType.split(",");
            structType = items[0];
            buff.append(getResources().getString(R.string.word_struct_type)
                    + getResources().getString(R.string.full_colon));
            buff.append(structType);

            mOtherContent.append(getResources().getString(R.string.word_struct_type)
                    + getResources().getString(R.string.full_colon));
            mOtherContent.append(structType);

        }

        // The section shows if any of the four fields was non-empty.
        if (!TextUtils.isEmpty(buff)) {
            lytOther.setVisibility(View.VISIBLE);
            txtOtherTitle.setVisibility(View.VISIBLE);
            txtOther.setVisibility(View.VISIBLE);
            txtOther.setText(buff);
            txtDivideLine8.setVisibility(View.VISIBLE);
        }

    }

    private void showErrorInfo(String info) {

    }

    /**
     * Runs the network call on a new thread, because HttpUtils.addWordToServer is called
     * synchronously. Without a connection, the task is replaced by VoiceHelpActivity and this
     * activity finishes, and no vocabulary message is sent.
     */
    private void addWordToServer(final String word, final String sid, final int op) {

        new Thread(new Runnable() {

            @Override
            public void run() {
                if (NetStateUtil.isNetworkConnected(DictWordMainActivity.this)) {
                    String result = HttpUtils.addWordToServer(DictWordMainActivity.this, word,
                            sid, op);
                    parseAddWordResult(result, op);
                } else {
                    Intent intent = new Intent(DictWordMainActivity.this, VoiceHelpActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    DictWordMainActivity.this.startActivity(intent);
                    DictWordMainActivity.this.finish();
                }

            }
        }).start();

    }

    /**
     * Maps the server reply to a handler message. errno 0 becomes add or delete success depending
     * on op, and 110005, 110003 and 110004 map to their codes. Any other errno leaves what at 0,
     * which handler ignores.
     */
    private void parseAddWordResult(String result, int op) {

        try {
            Message msg = new Message();
            JSONObject jsonRoot = new JSONObject(result);

            int errno = jsonRoot.getInt("errno");
            String info = jsonRoot.getString("info");

            if (errno == 0) {

                if (op == 0) { // delete successfully
                    msg.what = MSG_ADD_NEW_WORD_DEL_SUCCESS;
                } else if (op == 1) { // add successfully
                    msg.what = MSG_ADD_NEW_WORD_ADD_SUCCESS;
                }

            } else if (errno == 110005) { // adding fail
                msg.what = MSG_ADD_NEW_WORD_ADDD_FAIL;
            } else if (errno == 110003) { // delete fail
                msg.what = MSG_ADD_NEW_WORD_DEL_FAIL;
            } else if (errno == 110004) { // un bound
                msg.what = MSG_ADD_NEW_WORD_UNBOUND;
            }

            // Sent from the worker thread; handler runs the matching branch on the main thread.
            handler.sendMessage(msg);

        } catch (JSONException e) {
            // A reply that does not parse or lacks "errno" or "info" sends no message, so the tag
            // and icon stay as they were.
            e.printStackTrace();
        }
    }

    /**
     * With false, sets every word cell, reading row and content section to GONE and clears its
     * text, so a new parse starts from a blank screen. With true it does nothing.
     */
    private void setVisibility(boolean isVisible) {

        if (isVisible == false) {

            txtOneWord.setVisibility(View.GONE);
            txtOneWord.setText("");
            txtPinYin1.setVisibility(View.GONE);
            txtPinYin1.setText("");
            txtPinYin2.setVisibility(View.GONE);
            txtPinYin2.setText("");
            txtPinYin3.setVisibility(View.GONE);
            txtPinYin3.setText("");
            txtPinYin4.setVisibility(View.GONE);
            txtPinYin4.setText("");
            txtPinYin5.setVisibility(View.GONE);
            txtPinYin5.setText("");
            txtPinYin6.setVisibility(View.GONE);
            txtPinYin6.setText("");

            imgTtsPlay1.setVisibility(View.GONE);
            imgTtsPlay2.setVisibility(View.GONE);
            imgTtsPlay3.setVisibility(View.GONE);
            imgTtsPlay4.setVisibility(View.GONE);
            imgTtsPlay5.setVisibility(View.GONE);
            imgTtsPlay6.setVisibility(View.GONE);

            lytOneWordSpellOher.setVisibility(View.GONE);
            txtPinYinOther.setVisibility(View.GONE);
            txtPinYinOther.setText("");
            imgTtsPlayOther.setVisibility(View.GONE);

            lytTwoWordSpell.setVisibility(View.GONE);
            lytTwoWordFirstLine.setVisibility(View.GONE);
            lytTwoWordSecondLine.setVisibility(View.GONE);
            txtTwoWord1.setVisibility(View.GONE);
            txtTwoWord1.setText("");
            txtTwoWord2.setVisibility(View.GONE);
            txtTwoWord2.setText("");
            txtTwoWord3.setVisibility(View.GONE);
            txtTwoWord3.setText("");
            txtTwoWord4.setVisibility(View.GONE);
            txtTwoWord4.setText("");

            lytThreeWordSpell.setVisibility(View.GONE);
            lytThreeWordFirstLine.setVisibility(View.GONE);
            lytThreeWordSecondLine.setVisibility(View.GONE);
            lytThreeWordThirdLine.setVisibility(View.GONE);
            lytThreeWordFourthLine.setVisibility(View.GONE);
            lytThreeWordFifthLine.setVisibility(View.GONE);
            txtThreeWord1.setVisibility(View.GONE);
            txtThreeWord1.setText("");
            txtThreeWord2.setVisibility(View.GONE);
            txtThreeWord2.setText("");
            txtThreeWord3.setVisibility(View.GONE);
            txtThreeWord3.setText("");
            txtThreeWord4.setVisibility(View.GONE);
            txtThreeWord4.setText("");
            txtThreeWord5.setVisibility(View.GONE);
            txtThreeWord5.setText("");
            txtThreeWord6.setVisibility(View.GONE);
            txtThreeWord6.setText("");
            txtThreeWord7.setVisibility(View.GONE);
            txtThreeWord7.setText("");
            txtThreeWord8.setVisibility(View.GONE);
            txtThreeWord8.setText("");
            txtThreeWord9.setVisibility(View.GONE);
            txtThreeWord9.setText("");
            txtThreeWord10.setVisibility(View.GONE);
            txtThreeWord10.setText("");
            txtThreeWord11.setVisibility(View.GONE);
            txtThreeWord11.setText("");
            txtThreeWord12.setVisibility(View.GONE);
            txtThreeWord12.setText("");
            txtThreeWord13.setVisibility(View.GONE);
            txtThreeWord13.setText("");
            txtThreeWord14.setVisibility(View.GONE);
            txtThreeWord14.setText("");
            txtThreeWord15.setVisibility(View.GONE);
            txtThreeWord15.setText("");

            lytDefinition.setVisibility(View.GONE);
            txtDefinitionTitle.setVisibility(View.GONE);
            txtDefinition.setVisibility(View.GONE);
            txtDefinition.setText("");
            txtDivideLine1.setVisibility(View.GONE);

            lytStory.setVisibility(View.GONE);
            txtStoryTitle.setVisibility(View.GONE);
            txtStory.setVisibility(View.GONE);
            txtStory.setText("");
            txtDivideLine2.setVisibility(View.GONE);

            lytZuci.setVisibility(View.GONE);
            txtZuciTitle.setVisibility(View.GONE);
            txtZuci.setVisibility(View.GONE);
            txtZuci.setText("");
            txtDivideLine3.setVisibility(View.GONE);

            lytSynonym.setVisibility(View.GONE);
            txtSynonymTitle.setVisibility(View.GONE);
            txtSynonym.setVisibility(View.GONE);
            txtSynonym.setText("");
            txtDivideLine4.setVisibility(View.GONE);

            lytAntonym.setVisibility(View.GONE);
            txtAntonymTitle.setVisibility(View.GONE);
            txtAntonym.setVisibility(View.GONE);
            txtAntonym.setText("");
            txtDivideLine5.setVisibility(View.GONE);

            lytZaoju.setVisibility(View.GONE);
            txtZaojuTitle.setVisibility(View.GONE);
            txtZaoju.setVisibility(View.GONE);
            txtZaoju.setText("");
            txtDivideLine6.setVisibility(View.GONE);

            lytLiju.setVisibility(View.GONE);
            txtLijuTitle.setVisibility(View.GONE);
            txtLiju.setVisibility(View.GONE);
            txtLiju.setText("");
            txtDivideLine7.setVisibility(View.GONE);

            lytOther.setVisibility(View.GONE);
            txtOtherTitle.setVisibility(View.GONE);
            txtOther.setVisibility(View.GONE);
            txtOther.setText("");
            txtDivideLine8.setVisibility(View.GONE);

        }

    }

    /**
     * Plays one reading from an encrypted mp3 in the external pinyin folder, decrypting it to the
     * decrypt folder first. When the file is absent it streams the mp3 URL if online, or leaves
     * for VoiceHelpActivity if offline. An index past the list throws IndexOutOfBoundsException,
     * which the catch logs.
     */
    private void readLocalPinyinFile(ImageView img, int count) {

        String mp3 = null;
        String meanPinyin = null;

        if ((mWordMeanList != null) && (mWordMeanList.size() > 0)) {
            mp3 = mWordMeanList.get(count).getMp3();
            meanPinyin = mWordMeanList.get(count).getYin();
        }

        if (Constants.DEBUG){
            Log.v("XTC2", "call DictWordMainActivity readLocalPinyinFile() yin:" + meanPinyin);
            Log.v("XTC2", "call DictWordMainActivity readLocalPinyinFile() index:" + count);
        }

        File file = null;
        String decryptFilePath = null;
        try {

            String pinyinDir = BASE_PINYIN_FILE_PATH
                    + this.getPackageName()
                    + SUB_PINYIN_FILE_PATH;

            Constants.mkdirs(pinyinDir);
            String baseDecryptDir = BASE_PINYIN_FILE_PATH
                    + this.getPackageName()
                    + SUB_PINYIN_DECRYPT_FILE_PATH;

            decryptFilePath = baseDecryptDir + meanPinyin + PINYIN_EXTENTION_NAME;

            Constants.mkdirs(baseDecryptDir);
            // The encrypted file is looked up by the reading's yin; for example, yin "abc" means
            // <pinyinDir>/abc.mp3.
            file = new File(pinyinDir, meanPinyin + PINYIN_EXTENTION_NAME);

            // The decrypted copy overwrites the same path on each play, and it is played as a
            // local file without the URL check.
            if (file.exists()) {
                if (Constants.DEBUG){
                    Log.v("XTC2", "call DictWordMainActivity readLocalPinyinFile() method local pinyin file existed");
                }
                FileEncryptUtils.decrypt(file.getAbsolutePath(), decryptFilePath);
                playWordPinyin(img, decryptFilePath, true);
            } else {

                if (Constants.DEBUG){
                    Log.v("XTC2", "call DictWordMainActivity readLocalPinyinFile() method local pinyin file not existed");
                }

                // The remote path goes through isConnect before playback, so a 404 shows a toast
                // instead of starting the player.
                if (NetStateUtil.isNetworkConnected(this)) {
                    playWordPinyin(img, mp3, false);
                } else {
                    Intent intent = new Intent(this, VoiceHelpActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }

        } catch (Exception e) {
            if (Constants.DEBUG){
                Log.v("XTC2", "call DictWordMainActivity readStrokeFile method exception");
            }

            e.printStackTrace();
        }
    }

    private void stopReadAssetPinyin() {

    }

    /**
     * Plays reading count from a bundled encrypted asset, falling back to the reading's mp3 URL
     * when no asset matches. A tap while mMediaPlayer is still playing returns at once, and the
     * bounds check leaves mp3 and yin null for an index beyond the list.
     */
    private void readAssetPinyinFile(ImageView img, int count) {

        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            return;
        }

        String mp3 = null;
        String meanPinyin = null;
        InputStream is = null;

        if ((mWordMeanList != null) && (mWordMeanList.size() > 0) && (mWordMeanList.size() > count)) {
            mp3 = mWordMeanList.get(count).getMp3();
            meanPinyin = mWordMeanList.get(count).getYin();
        }

        if (Constants.DEBUG){
            Log.v("XTC2", "call DictWordMainActivity readAssetPinyinFile() yin:" + meanPinyin);
            Log.v("XTC2", "call DictWordMainActivity readAssetPinyinFile() index:" + count);
        }

        String decryptDir = null;
        String decryptFilePath = null;

        try {

            // The decrypt folder is created before the asset is opened, so FileEncryptUtils can
            // write its output there.
            decryptDir = BASE_PINYIN_FILE_PATH + this.getPackageName() + SUB_PINYIN_DECRYPT_FILE_PATH;
            decryptFilePath = decryptDir + meanPinyin + PINYIN_EXTENTION_NAME;

            Constants.mkdirs(decryptDir);

            is = readAssetsFile(meanPinyin);

            // A null stream means the asset could not be opened. Online, the remote mp3 is tried;
            // offline, the task is replaced by VoiceHelpActivity.
            if (is == null) {

                if (Constants.DEBUG) {
                    Log.v("XTC2",
                            "call DictWordMainActivity readAssetPinyinFile() method local pinyin file not existed");
                }

                if (NetStateUtil.isNetworkConnected(this)) {
                    playWordPinyin(img, mp3, false);
                } else {
                    Intent intent = new Intent(this, VoiceHelpActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            } else {
                if (Constants.DEBUG) {
                    Log.v("XTC2",
                            "call DictWordMainActivity readAssetPinyinFile() method local pinyin file existed");
                }
                // Decrypts the asset stream to the file on external storage, then plays that file
                // locally.
                FileEncryptUtils.decrypt(is, decryptFilePath);
                playWordPinyin(img, decryptFilePath, true);
            }

        } catch (Exception e) {
            if (Constants.DEBUG){
                Log.v("XTC2", "call DictWordMainActivity readAssetPinyinFile method exception");
            }

            e.printStackTrace();
        }finally {
            // The asset stream is closed on every path, including after a decrypt exception.
            if (is != null){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Checks a URL on a new thread and reports the result through the listener on the main looper.
     * It returns true only if a check was started; for a null or empty URL it returns false and
     * the listener is never called. synchronized covers only starting the thread, not the request
     * itself.
     */
    public synchronized boolean isConnect(final String urlStr, final UrlConnectionListener urlConnectionListener) {
        if (urlStr != null && urlStr.length() > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        URL url = new URL(urlStr);
                        HttpURLConnection con = (HttpURLConnection)url.openConnection();
                        int state = con.getResponseCode();
                        con.disconnect();
                        Log.d("XTC2", "con.getResponseCode() = " + state);
                        // Only 404 counts as unreachable; any other code, such as 500, reports
                        // true.
                        if(state == 404){
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    urlConnectionListener.onConncetedStatus(false);
                                }
                            });
                        }else{
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    urlConnectionListener.onConncetedStatus(true);
                                }
                            });
                        }

                    } catch (Exception e) {
                        // Malformed URLs, I/O failures and timeouts all report false to the
                        // listener.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                urlConnectionListener.onConncetedStatus(false);

                            }
                        });
                        e.printStackTrace();
                    }
                }
            }).start();
            return true;
        }
        return false;
    }

    /**
     * Local files play at once. Remote URLs are checked first, and on failure a short text toast
     * is shown and no player is created.
     */
    private void playWordPinyin(final ImageView img, final String filePath, final boolean isLocal) {
        if (isLocal) {
            playWordPinyin(img, filePath);
        } else {
            isConnect(filePath, new UrlConnectionListener() {
                @Override
                public void onConncetedStatus(boolean isConnected) {
                    if (isConnected){
                        playWordPinyin(img, filePath);
                    }else{
                        showTextToast("无法播放读音");
                    }
                }
            });
        }

    }

    /**
     * Starts asynchronous playback of filePath and runs the speaking animation on img until
     * completion or error. An empty path does nothing and leaves isPlaying unchanged.
     */
    private void playWordPinyin(final ImageView img, final String filePath) {

        try {

            if (!TextUtils.isEmpty(filePath)) {

                if (Constants.DEBUG){
                    Log.v("XTC2", "call DictWordMainActivity playWordPinyin() url:" + filePath);
                }

                // Stops and releases any previous player before creating a new one, so only one
                // player is held at a time.
                if (mMediaPlayer != null) {
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }

                // The animation and isPlaying are set before the data source is opened; the
                // IOException branch below resets both if opening fails.
                img.setImageResource(R.drawable.tts_speaking);
                mAnimDrawable = (AnimationDrawable)img.getDrawable();
                mAnimDrawable.start();
                isPlaying = true;

                mMediaPlayer = new MediaPlayer();
                // Audio plays on the system stream rather than the music stream.
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_SYSTEM);

                mMediaPlayer.setDataSource(filePath);
                // prepareAsync returns at once, and playback starts only in onPrepared.
                mMediaPlayer.prepareAsync();

                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {

                        if (Constants.DEBUG){
                            Log.v("XTC2", "call DictWordMainActivity playWordPinyin() media play onPrepared");
                        }
                        mMediaPlayer.start();

                    }
                });

                // Natural end of playback: stops the animation, clears isPlaying and restores the
                // idle icon. isPlaying is cleared only if an animation was running.
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        if (Constants.DEBUG){
                            Log.v("XTC2", "call DictWordMainActivity playWordPinyin() media play completed");
                        }

                        if (mAnimDrawable != null) {
                            mAnimDrawable.stop();
                            isPlaying = false;
                        }

                        img.setImageResource(R.drawable.stop_speaking);

                    }
                });

                // Returning false means, by MediaPlayer's contract, that the completion listener
                // is also called after this handler.
                mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        if (Constants.DEBUG){
                            Log.v("XTC2", "call DictWordMainActivity playWordPinyin() media play error, errono="
                                    + what);
                        }
                        if (mAnimDrawable != null) {
                            mAnimDrawable.stop();
                        }
                        isPlaying = false;
                        img.setImageResource(R.drawable.stop_speaking);

                        return false;
                    }
                });

            }

        } catch (IOException e) {
            // Reached when setDataSource fails; the UI returns to idle so the next tap can try
            // again.
            if (Constants.DEBUG){
                Log.v("XTC2", "call DictWordMainActivity playWordPinyin method exception");
            }
            if (mAnimDrawable != null) {
                mAnimDrawable.stop();
            }
            isPlaying = false;
            img.setImageResource(R.drawable.stop_speaking);
            e.printStackTrace();
        }
    }

    /**
     * Synchronous variant: prepare blocks the calling thread until the file is ready, then
     * playback starts. The player is local, so it is not stored in mMediaPlayer or released by
     * onDestroy.
     */
    private void playWordPinyinBlocking(String filePath) {

        try {

            if (!TextUtils.isEmpty(filePath)) {

                if (Constants.DEBUG){
                    Log.v("XTC2", "call DictWordMainActivity playWordPinyin() url:" + filePath);
                }

                MediaPlayer mp = new MediaPlayer();
                mp.setAudioStreamType(AudioManager.STREAM_SYSTEM);
                mp.setDataSource(filePath);
                mp.prepare();
                mp.start();

            }

        } catch (IOException e) {
            if (Constants.DEBUG){
                Log.v("XTC2", "call DictWordMainActivity playWordPinyin method exception");
            }
            e.printStackTrace();
        }
    }

    /**
     * Opens assets/pinyin/<yin>.mp3. An IOException, such as a missing asset, is logged and
     * returns null, which readAssetPinyinFile treats as "not bundled". The caller owns and closes
     * the stream.
     */
    private InputStream readAssetsFile(String meanYin) {
        InputStream in = null;
        String file = "pinyin/" + meanYin + ".mp3";

        if (Constants.DEBUG){
            Log.v("XTC2", "call DictWordMainActivity readAssetPinyinFile() file:" + file);
        }

        try {
            in = this.getResources().getAssets().open(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return in;
    }


    /**
     * Stops the animation and speech, sets the sentence icon to the muted image and unregisters
     * the TTS listener. onResume registers it again, so pause and resume may repeat freely.
     */
    private void close() {

        if (mAnimDrawable != null) {
            mAnimDrawable.stop();
            mAnimDrawable = null;
        }

        if (imgTtsPlayOther != null) {
            imgTtsPlayOther.setImageResource(R.drawable.mute_speak);
        }

        if (ttsEngine != null) {
            ttsEngine.stopSpeech();
            isPlaying = false;
            ttsEngine.unRegisterFakeTTSListener();
        }

        // Stores which screen back navigation should return to, under the "DuerDict" preferences
        // key "Back_to_key".
        Constants.setBackActivityParameter(this, "DuerDict", "Back_to_key",
                "listening activity");
    }


    /**
     * The first call creates the toast with the application context. Later calls only change its
     * text and show it again.
     */
    private void showTextToast(String text) {
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), text,
                    Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }
}
