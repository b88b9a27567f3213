/*
 * Shows one dictionary entry whose JSON arrives in the launching intent under DICT_SEARCH_RESULT.
 * onCreate binds every view, then initData posts MSG_SHOW_DICT_SEARCH_RESULT so the main-thread
 * handler runs parseJsonResult. That method hides and clears all sections, then shows only the
 * ones the JSON fills: a one-character spelling block with up to six readings, or a character grid
 * for longer words, followed by definition, story, zuci, synonym, antonym, zaoju, liju and
 * other-info sections. Tapping a section opens a detail screen with its text, and tapping a grid
 * character searches it online and opens DictWordMainActivity. Worker threads and TTS callbacks
 * reach the views only by posting to the shared handler, which also keeps mVocabTag and the
 * add-word icon in step with server replies.
 */
package com.baidu.duerdict;

import android.annotation.SuppressLint;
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
import android.view.Gravity;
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
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for every tappable view, so onClick dispatches on view id
 * alone. It is also the TTS listener, registered in onResume and removed in close, and the scroll
 * view's listener, whose drop-down event leaves for the help screen.
 */
public class DictWordMainMultiActivity extends Activity implements View.OnClickListener, TTSEngine.FakeTTSListener,
		DuerDictScrollView.FakeDictScrollViewListener {
	// 用于显示当前场景专用的scrolllView
	private DuerDictScrollView scrollView = null;

	// 添加新词图标出现的浮层
	private View fltNewWordHint = null;
	// 添加新词
	private DragFloatActionButton addNewWords = null;
	// 添加新词涵盖浮层显示
	private FloatingActionButton addNewWordsHint = null;

	// 识别加单字图片提示文字
	private TextView txtNewWordHint = null;

	// 添加新词成功提示
	private Toast mToast = null;
	/**
	 * Reassigned from getLayoutInflater each time showPromptMessage builds a toast, so it carries
	 * no state from one prompt to the next.
	 */
	private LayoutInflater mInflater = null;

	// 一个词拼写部分
	private View lytOneWordSpell = null;
	// 一个词显示拼音字图片
	private View lytOneWordImg = null;
	// 一个词汇
	private TextView txtOneWord = null;
	// 一个词第一个拼音区域
	private View lytPinYin1 = null;
	// 一个词汇第一行显示拼音字
	private View lytOneWordFirstLine = null;
	// 一个词汇二次组词拼音部分第一行显示
	private View lytOneWordSecondLine = null;
	// 一个词汇二次组词拼音部分第二行第一列显示
	private View lytPinYinSecond1 = null;
	// 一个词汇二次组词拼音部分第二行第二列显示
	private View lytPinYinSecond2 = null;
	// 一个词拼音部分第一行第一个
	private TextView txtPinYin1 = null;
	// 一个词拼音部分第一行第二个
	private TextView txtPinYin2 = null;
	// 一个词拼音部分第一行第三个
	private TextView txtPinYin3 = null;
	// 一个词拼音部分第二行第一个
	private TextView txtPinYin4 = null;
	// 一个词拼音部分第二行第二个
	private TextView txtPinYin5 = null;
	// 一个词拼音部分第二行第三个
	private TextView txtPinYin6 = null;
	// 一个词拼音的另一种发音
	private View lytPinYin2 = null;
	// 一个词汇拼音部分第一个TTS播放
	private View lytTtsPlaySecond1 = null;
	// 一个词汇拼音部分第二个TTS播放
	private View lytTtsPlaySecond2 = null;
	// 一个词汇拼音部分第一个TTS播放
	private ImageView imgTtsPlay1 = null;
	// 一个词汇拼音部分第二个TTS播放
	private ImageView imgTtsPlay2 = null;
	// 一个词汇拼音部分第三个TTS播放
	private ImageView imgTtsPlay3 = null;
	// 一个词汇拼音部分第四个TTS播放
	private ImageView imgTtsPlay4 = null;
	// 一个词汇拼音部分第五个TTS播放
	private ImageView imgTtsPlay5 = null;
	// 一个词汇拼音部分第六个TTS播放
	private ImageView imgTtsPlay6 = null;
	/**
	 * Row that holds the joined pinyin of a multi-character word next to its play icon. The row,
	 * txtPinYinOther and imgTtsPlayOther are all wired to the same onClick case, so a tap on any
	 * of them toggles speech of mSentence.
	 */
	private View lytOneWordSpellOher = null;
	// 一个词汇拼音通用条件下
	private AlignTextView txtPinYinOther = null;
	// 一个词汇拼音通用播放
	private ImageView imgTtsPlayOther = null;

	// 两个词拼写部分
	private View lytTwoWordSpell = null;
	// 两个词汇第一行显示拼音字
	private View lytTwoWordFirstLine = null;
	// 两个词汇第二行显示拼音字
	private View lytTwoWordSecondLine = null;
	// 两个词汇拼音部分第一个词汇
	private TextView txtTwoWord1 = null;
	// 两个词汇拼音部分第二个词汇
	private TextView txtTwoWord2 = null;
	// 两个词汇拼音部分第三个词汇
	private TextView txtTwoWord3 = null;
	// 两个词汇拼音部分第四个词汇
	private TextView txtTwoWord4 = null;

	// 多个词拼写部分
	private View lytThreeWordSpell = null;
	// 多个词汇第一行显示拼音字
	private View lytThreeWordFirstLine = null;
	// 多个词汇第二行显示拼音字
	private View lytThreeWordSecondLine = null;
	// 多个词汇第三行显示拼音字
	private View lytThreeWordThirdLine = null;
	// 多个词汇第四行显示拼音字
	private View lytThreeWordFourthLine = null;
	// 多个词汇第五行显示拼音字
	private View lytThreeWordFifthLine = null;
	// 多个个词汇拼音部分第一个词汇
	private TextView txtThreeWord1 = null;
	// 多个词汇拼音部分第二个词汇
	private TextView txtThreeWord2 = null;
	// 多个词汇拼音部分第三个词汇
	private TextView txtThreeWord3 = null;
	// 多个词汇拼音部分第四个词汇
	private TextView txtThreeWord4 = null;
	// 多个词汇拼音部分第五个词汇
	private TextView txtThreeWord5 = null;
	// 多个词汇拼音部分第六个词汇
	private TextView txtThreeWord6 = null;
	// 多个词汇拼音部分第七个词汇
	private TextView txtThreeWord7 = null;
	// 多个词汇拼音部分第八个词汇
	private TextView txtThreeWord8 = null;
	// 多个词汇拼音部分第九个词汇
	private TextView txtThreeWord9 = null;
	// 多个词汇拼音部分第十个词汇
	private TextView txtThreeWord10 = null;
	// 多个词汇拼音部分第十一个词汇
	private TextView txtThreeWord11 = null;
	// 多个词汇拼音部分第十二个词汇
	private TextView txtThreeWord12 = null;
	// 多个词汇拼音部分第十三个词汇
	private TextView txtThreeWord13 = null;
	// 多个词汇拼音部分第十四个词汇
	private TextView txtThreeWord14 = null;
	// 多个词汇拼音部分第十五个词汇
	private TextView txtThreeWord15 = null;

	// 定义区域
	private View lytDefinition = null;
	// 定义区域名称
	private TextView txtDefinitionTitle = null;
	// 定义内容
	private AlignTextView txtDefinition = null;
	// 分隔符
	private TextView txtDivideLine1 = null;

	// 故事区域
	private View lytStory = null;
	// 故事区域名称
	private TextView txtStoryTitle = null;
	// 故事内容
	private AlignTextView txtStory = null;
	// 分隔符
	private TextView txtDivideLine2 = null;

	// 组词区域
	private View lytZuci = null;
	// 组词区域名称
	private TextView txtZuciTitle = null;
	// 组词内容
	private AlignTextView txtZuci = null;
	// 分隔符
	private TextView txtDivideLine3 = null;

	// 同义词区域
	private View lytSynonym = null;
	// 同义词区域名称
	private TextView txtSynonymTitle = null;
	// 同义词内容
	private AlignTextView txtSynonym = null;
	// 分隔符
	private TextView txtDivideLine4 = null;

	// 反义词区域
	private View lytAntonym = null;
	// 反义词区域名称
	private TextView txtAntonymTitle = null;
	// 反义词内容
	private AlignTextView txtAntonym = null;
	// 分隔符
	private TextView txtDivideLine5 = null;

	// 造句区域
	private View lytZaoju = null;
	// 造句区域名称
	private TextView txtZaojuTitle = null;
	// 造句内容
	private AlignTextView txtZaoju = null;
	// 分隔符
	private TextView txtDivideLine6 = null;

	// 例句区域
	private View lytLiju = null;
	// 例句区域名称
	private TextView txtLijuTitle = null;
	// 例句内容
	private AlignTextView txtLiju = null;
	// 分隔符
	private TextView txtDivideLine7 = null;

	// 其它区域
	private View lytOther = null;
	// 其它区域名称
	private TextView txtOtherTitle = null;
	// 其它区域内容
	private AlignTextView txtOther = null;
	// 分隔符
	private TextView txtDivideLine8 = null;

	// TTS播放动画
	private AnimationDrawable mAnimDrawable = null;
	// 是否正在播放句子
	private boolean isPlaying = false;

	// TTS引擎
	private TTSEngine ttsEngine = null;

	// TTS播放消息
	private static final int MSG_TTS_SPEECH_FINISH = 100001;
	// 添加新词成功提示
	private static final int MSG_ADD_NEW_WORD_ADD_SUCCESS = 110000;
	// 添加新词取消提示
	private static final int MSG_ADD_NEW_WORD_DEL_SUCCESS = 110001;
	// 添加新词提示(加词错误)
	private static final int MSG_ADD_NEW_WORD_DEL_FAIL = 110003;
	// 没有登录状态
	private static final int MSG_ADD_NEW_WORD_UNBOUND = 110004;
	// 重复添加新词
	private static final int MSG_ADD_NEW_WORD_ADDD_FAIL = 110005;
	/**
	 * Handler codes for work posted by initData and by the search thread. They share one switch
	 * with the add-word codes above, so every code must stay distinct from the others or two
	 * messages would run the same branch.
	 */
	private static final int MSG_SHOW_DICT_SEARCH_RESULT = 1;
	/**
	 * Sent only after an online search succeeds, when mDictSearchResult already holds the new JSON
	 * that the handler forwards to DictWordMainActivity.
	 */
	private static final int MSG_SHOW_DICT_SINGLE_ACTIVITY = 2;

	// 搜索返回结果
	private String mDictSearchResult = null;
	// 查询汉字名称
	private String mWordName = null;
	// 查询汉字长度
	private int mWordLength = 0;
	private String mPinyinOther = null;
	// 句子
	private String mSentence = null;
	/**
	 * Read from the entry's sid field with brackets and quotes trimmed. It is sent with mWordName
	 * whenever the add-word button asks the server to add or remove the word.
	 */
	private String mSid = null;
	// 词组笔顺文件Mp4 url
	private String mStrokeMp4Url = null;

	// 内容发音文件
	private ArrayList<WordAddMeanItem> mWordMeanList = null;
	// 拼音文件存放路径
	private static final String BASE_PINYIN_FILE_PATH = "/mnt/sdcard/Android/data/";
	/**
	 * readLocalPinyinFile builds the encrypted-file directory from BASE_PINYIN_FILE_PATH, the
	 * package name and this sub-path. Inside it, each reading's file is named from its yin plus
	 * PINYIN_EXTENTION_NAME.
	 */
	private static final String SUB_PINYIN_FILE_PATH = "/pinyin/mp3/";
	/**
	 * Directory that receives the decrypted copy of a reading file. MediaPlayer is given this
	 * copy, not the encrypted original.
	 */
	private static final String SUB_PINYIN_DECRYPT_FILE_PATH = "/pinyin/decrypt/";
	private static final String PINYIN_EXTENTION_NAME = ".mp3";
	// 收藏标志位
	private static final String VOCAB_TAG_ADDED = "1";
	/**
	 * VOCAB_TAG_ADDED is the only value that makes the next add-word tap send op 0, a removal. Any
	 * other value, including VOCAB_TAG_NOT_ADD and null, sends op 1, an addition.
	 */
	private static final String VOCAB_TAG_NOT_ADD = "0";
	/**
	 * Reset to null at the start of every parse, then set from vocab_tag or from handler results.
	 * The duplicate-add and removal-failure replies both set it back to VOCAB_TAG_ADDED, so the
	 * next tap tries a removal.
	 */
	private String mVocabTag = null;
	/**
	 * Holds the source field with brackets and quotes trimmed. It becomes an empty string when
	 * nothing is left after bracket and quote trimming. It is passed to the definition detail
	 * screen under DICT_SOURCE_CONTENT.
	 */
	private String mSource = null;
	// 详细定义
	private StringBuffer mDetailDefinition = null;
	// 详细定义拼音
	private StringBuffer mDetailDefinitionPinyin = null;
	// 详细造句
	private StringBuffer mDetailZaoju = null;
	// 其它
	private StringBuffer mOtherContent = null;

	/**
	 * The handler is created while the activity is built on the main thread, so it dispatches on
	 * the main looper. Every view change that starts on a worker thread or in a TTS callback is
	 * routed through it.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A what value that matches no case does nothing. That includes the 0 that
			// parseAddWordResult leaves when errno matches none of its cases.
			switch (msg.what) {
			case MSG_TTS_SPEECH_FINISH:
				// The finish callback resets imgTtsPlayOther because that is the only icon passed
				// to playSentence anywhere in this class.
				stopPlaySentence(imgTtsPlayOther);
				break;
			case MSG_ADD_NEW_WORD_ADD_SUCCESS:
				// Switching the icon to del_new_word tells the user that the next tap removes the
				// word. The stored tag changes to match, and showPromptMessage(1) shows the added
				// toast.
				addNewWords.setImageDrawable(getResources().getDrawable(R.drawable.del_new_word));
				mVocabTag = VOCAB_TAG_ADDED;
				showPromptMessage(1);
				break;
			case MSG_ADD_NEW_WORD_DEL_SUCCESS:
				addNewWords.setImageDrawable(getResources().getDrawable(R.drawable.add_new_word));
				// After a removal, both the icon and the tag go back to the not-added state, so
				// the next tap sends op 1 again. showPromptMessage(0) shows the removed toast.
				mVocabTag = VOCAB_TAG_NOT_ADD;
				showPromptMessage(0);
				break;
			case MSG_ADD_NEW_WORD_DEL_FAIL:
				// A failed removal keeps the word marked as added. The icon is not touched and the
				// next tap again sends op 0.
				mVocabTag = VOCAB_TAG_ADDED;
				break;
			case MSG_ADD_NEW_WORD_UNBOUND:
				// The server reported the device as unbound, so the QR code screen is opened for a
				// result. When it returns with Constants.REQUEST_CODE, onActivityResult hides the
				// hint overlay.
				Intent qrCodeActiverIntent = new Intent(DictWordMainMultiActivity.this, QrCodeGenerateActivity.class);
				startActivityForResult(qrCodeActiverIntent, Constants.REQUEST_CODE);
				break;
			case MSG_ADD_NEW_WORD_ADDD_FAIL:
				// A duplicate add means the server already has the word. The tag becomes
				// VOCAB_TAG_ADDED so the next tap sends a removal, but the icon is not changed
				// here.
				mVocabTag = VOCAB_TAG_ADDED;
				break;
			case MSG_SHOW_DICT_SEARCH_RESULT:
				// The parse runs here on the main thread because parseJsonResult changes views
				// directly.
				parseJsonResult(mDictSearchResult);
				break;
			case MSG_SHOW_DICT_SINGLE_ACTIVITY:
				// Hands the freshly searched JSON to DictWordMainActivity under the same extra key
				// that initData reads here, so both screens share one input format.
				Intent intent = new Intent(DictWordMainMultiActivity.this, DictWordMainActivity.class);
				intent.putExtra("DICT_SEARCH_RESULT", mDictSearchResult);
				startActivity(intent);
				break;

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must run before initView, because every findViewById there expects this
		// layout. initView must run before initData, because the parse that initData schedules
		// hides and fills the bound views.
		setContentView(R.layout.dict_word_mian_multi);
		initView();
		initData();
	}

	private void initView() {
		// Looks up each view once and registers this activity as the click listener of every
		// tappable one. Views with no matching case in onClick fall to its default branch.
		scrollView = (DuerDictScrollView) findViewById(R.id.dict_srcoll_view);
		scrollView.setFakeDictScrollViewListener(this);

		// 添加新词控件初始化
		addNewWords = (DragFloatActionButton) findViewById(R.id.add_new_words);
		addNewWords.setOnClickListener(this);
		addNewWords.setVisibility(View.VISIBLE);
		// bringToFront keeps the draggable add button drawn above the scroll content it floats
		// over.
		addNewWords.bringToFront();

		// 添加新词提示浮层
		addNewWordsHint = (FloatingActionButton) findViewById(R.id.add_new_words_hint);
		addNewWordsHint.setOnClickListener(this);
		// The overlay starts as the layout defines it. addNewWords shows it on the first tap ever,
		// and onActivityResult hides it again.
		fltNewWordHint = findViewById(R.id.flt_new_word_hint);
		// 提示文字
		txtNewWordHint = (TextView) findViewById(R.id.txt_new_word_hint);

		// 一个字拼写部分
		lytOneWordSpell = findViewById(R.id.lyt_one_word_spell);

		// 一个字第一行显示拼音字
		lytOneWordImg = findViewById(R.id.lyt_one_word_img);
		// 一个个字汇词第一个词汇
		txtOneWord = (TextView) findViewById(R.id.txt_one_word);
		txtOneWord.setOnClickListener(this);

		// 一个词拼音部分第一个词拼音的区域
		lytPinYin1 = findViewById(R.id.lyt_pin_yin_1);
		lytPinYin1.setOnClickListener(this);

		// 第一行显示拼音字
		lytOneWordFirstLine = findViewById(R.id.lyt_one_word_first_line);
		lytOneWordSecondLine = findViewById(R.id.lyt_one_word_second_line);
		// 拼音部分第一行第一个
		txtPinYin1 = (TextView) findViewById(R.id.txt_pin_yin_1);
		txtPinYin1.setOnClickListener(this);
		// 拼音部分第一行第二个
		txtPinYin2 = (TextView) findViewById(R.id.txt_pin_yin_2);
		txtPinYin2.setOnClickListener(this);
		// 拼音部分第一行第三个
		txtPinYin3 = (TextView) findViewById(R.id.txt_pin_yin_3);
		txtPinYin3.setOnClickListener(this);

		// 拼音部分第二行第一个
		txtPinYin4 = (TextView) findViewById(R.id.txt_pin_yin_4);
		txtPinYin4.setOnClickListener(this);
		// 拼音部分第二行第二个
		txtPinYin5 = (TextView) findViewById(R.id.txt_pin_yin_5);
		txtPinYin5.setOnClickListener(this);
		// 拼音部分第二行第三个
		txtPinYin6 = (TextView) findViewById(R.id.txt_pin_yin_6);
		txtPinYin6.setOnClickListener(this);

		// 一个词汇拼音部分第二个发音
		lytPinYin2 = findViewById(R.id.lyt_pin_yin_2);
		lytPinYin2.setOnClickListener(this);

		// 第一个TTS播放图标
		imgTtsPlay1 = (ImageView) findViewById(R.id.img_tts_play_1);
		imgTtsPlay1.setOnClickListener(this);
		// 第二个TTS播放图标
		imgTtsPlay2 = (ImageView) findViewById(R.id.img_tts_play_2);
		imgTtsPlay2.setOnClickListener(this);
		// 第三个TTS播放图标
		imgTtsPlay3 = (ImageView) findViewById(R.id.img_tts_play_3);
		imgTtsPlay3.setOnClickListener(this);
		// 第四个TTS播放图标
		imgTtsPlay4 = (ImageView) findViewById(R.id.img_tts_play_4);
		imgTtsPlay4.setOnClickListener(this);
		// 第五个TTS播放图标
		imgTtsPlay5 = (ImageView) findViewById(R.id.img_tts_play_5);
		imgTtsPlay5.setOnClickListener(this);
		// 第六个TTS播放图标
		imgTtsPlay6 = (ImageView) findViewById(R.id.img_tts_play_6);
		imgTtsPlay6.setOnClickListener(this);

		// 拼音通用
		lytOneWordSpellOher = findViewById(R.id.lyt_one_word_spell_other);
		lytOneWordSpellOher.setOnClickListener(this);
		txtPinYinOther = (AlignTextView) findViewById(R.id.txt_pin_yin_other);
		txtPinYinOther.setOnClickListener(this);
		imgTtsPlayOther = (ImageView) findViewById(R.id.img_tts_play_other);
		imgTtsPlayOther.setOnClickListener(this);

		// 两个字拼写部分
		lytTwoWordSpell = findViewById(R.id.lyt_two_word_spell);

		// 词义拼写部分第一行
		lytTwoWordFirstLine = findViewById(R.id.lyt_two_word_first_line);

		// 词义部分第二行
		lytTwoWordSecondLine = findViewById(R.id.lyt_two_second_line);

		// 部分第一个词汇
		txtTwoWord1 = (TextView) findViewById(R.id.txt_two_word_1);
		txtTwoWord1.setOnClickListener(this);
		// 部分第二个词汇
		txtTwoWord2 = (TextView) findViewById(R.id.txt_two_word_2);
		txtTwoWord2.setOnClickListener(this);
		// 部分第三个词汇
		txtTwoWord3 = (TextView) findViewById(R.id.txt_two_word_3);
		txtTwoWord3.setOnClickListener(this);
		// 部分第四个词汇
		txtTwoWord4 = (TextView) findViewById(R.id.txt_two_word_4);
		txtTwoWord4.setOnClickListener(this);

		// 多个字拼写部分
		lytThreeWordSpell = findViewById(R.id.lyt_three_word_spell);

		// 词义拼写部分第一行
		lytThreeWordFirstLine = findViewById(R.id.lyt_three_word_first_line);
		// 词义部分第二行
		lytThreeWordSecondLine = findViewById(R.id.lyt_three_word_second_line);
		// 词义部分第三行
		lytThreeWordThirdLine = findViewById(R.id.lyt_three_word_third_line);
		// 词义部分第四行
		lytThreeWordFourthLine = findViewById(R.id.lyt_three_word_fourth_line);
		// 词义部分第五行
		lytThreeWordFifthLine = findViewById(R.id.lyt_three_word_fifth_line);

		// 第一个部分词语
		txtThreeWord1 = (TextView) findViewById(R.id.txt_three_word_1);
		txtThreeWord1.setOnClickListener(this);
		// 第二个部分词语
		txtThreeWord2 = (TextView) findViewById(R.id.txt_three_word_2);
		txtThreeWord2.setOnClickListener(this);
		// 第三个部分词语
		txtThreeWord3 = (TextView) findViewById(R.id.txt_three_word_3);
		txtThreeWord3.setOnClickListener(this);
		// 第四个部分词语
		txtThreeWord4 = (TextView) findViewById(R.id.txt_three_word_4);
		txtThreeWord4.setOnClickListener(this);
		// 第五个部分词语
		txtThreeWord5 = (TextView) findViewById(R.id.txt_three_word_5);
		txtThreeWord5.setOnClickListener(this);
		// 第六个部分词语
		txtThreeWord6 = (TextView) findViewById(R.id.txt_three_word_6);
		txtThreeWord6.setOnClickListener(this);
		// 第七个部分词语
		txtThreeWord7 = (TextView) findViewById(R.id.txt_three_word_7);
		txtThreeWord7.setOnClickListener(this);
		// 第八个部分词语
		txtThreeWord8 = (TextView) findViewById(R.id.txt_three_word_8);
		txtThreeWord8.setOnClickListener(this);
		// 第九个部分词语
		txtThreeWord9 = (TextView) findViewById(R.id.txt_three_word_9);
		txtThreeWord9.setOnClickListener(this);
		// 第十个部分词语
		txtThreeWord10 = (TextView) findViewById(R.id.txt_three_word_10);
		txtThreeWord10.setOnClickListener(this);
		// 第十一个部分词语
		txtThreeWord11 = (TextView) findViewById(R.id.txt_three_word_11);
		txtThreeWord11.setOnClickListener(this);
		// 第十二个部分词语
		txtThreeWord12 = (TextView) findViewById(R.id.txt_three_word_12);
		txtThreeWord12.setOnClickListener(this);
		// 第十三个部分词语
		txtThreeWord13 = (TextView) findViewById(R.id.txt_three_word_13);
		txtThreeWord13.setOnClickListener(this);
		// 第十四个部分词语
		txtThreeWord14 = (TextView) findViewById(R.id.txt_three_word_14);
		txtThreeWord14.setOnClickListener(this);
		// 第十五个部分词语
		txtThreeWord15 = (TextView) findViewById(R.id.txt_three_word_15);
		txtThreeWord15.setOnClickListener(this);

		// 定义区域
		lytDefinition = findViewById(R.id.lyt_definition);
		// 定义区域名称
		txtDefinitionTitle = (TextView) findViewById(R.id.txt_definition_title);
		txtDefinitionTitle.setOnClickListener(this);
		// 定义内容
		txtDefinition = (AlignTextView) findViewById(R.id.txt_definition);
		txtDefinition.setOnClickListener(this);
		// 分隔符
		txtDivideLine1 = (TextView) findViewById(R.id.divide_line_1);

		// 故事区域
		lytStory = findViewById(R.id.lyt_story);
		// 故事区域名称
		txtStoryTitle = (TextView) findViewById(R.id.txt_story_title);
		txtStoryTitle.setOnClickListener(this);
		// 故事内容
		txtStory = (AlignTextView) findViewById(R.id.txt_story);
		txtStory.setOnClickListener(this);
		// 分隔符
		txtDivideLine2 = (TextView) findViewById(R.id.divide_line_2);

		// 组词区域
		lytZuci = findViewById(R.id.lyt_zuci);
		// 组词区域名称
		txtZuciTitle = (TextView) findViewById(R.id.txt_zuci_title);
		txtZuciTitle.setOnClickListener(this);
		// 组词内容
		txtZuci = (AlignTextView) findViewById(R.id.txt_zuci);
		txtZuci.setOnClickListener(this);
		// 分隔符
		txtDivideLine3 = (TextView) findViewById(R.id.divide_line_3);

		// 同义词区域
		lytSynonym = findViewById(R.id.lyt_synonym);
		// 同义词区域名称
		txtSynonymTitle = (TextView) findViewById(R.id.txt_synonym_title);
		txtSynonymTitle.setOnClickListener(this);
		// 同义词内容
		txtSynonym = (AlignTextView) findViewById(R.id.txt_synonym);
		txtSynonym.setOnClickListener(this);
		// 分隔符
		txtDivideLine4 = (TextView) findViewById(R.id.divide_line_4);

		// 反义词区域
		lytAntonym = findViewById(R.id.lyt_antonym);
		// 反义词区域名称
		txtAntonymTitle = (TextView) findViewById(R.id.txt_antonym_title);
		txtAntonymTitle.setOnClickListener(this);
		// 反义词内容
		txtAntonym = (AlignTextView) findViewById(R.id.txt_antonym);
		txtAntonym.setOnClickListener(this);
		// 分隔符
		txtDivideLine5 = (TextView) findViewById(R.id.divide_line_5);

		// 造句区域
		lytZaoju = findViewById(R.id.lyt_zaoju);
		// 造句区域名称
		txtZaojuTitle = (TextView) findViewById(R.id.txt_zaoju_title);
		txtZaojuTitle.setOnClickListener(this);
		// 造句内容
		txtZaoju = (AlignTextView) findViewById(R.id.txt_zaoju);
		txtZaoju.setOnClickListener(this);
		// 分隔符
		txtDivideLine6 = (TextView) findViewById(R.id.divide_line_6);

		// 例句区域
		lytLiju = findViewById(R.id.lyt_liju);
		// 例句区域名称
		txtLijuTitle = (TextView) findViewById(R.id.txt_liju_title);
		txtLijuTitle.setOnClickListener(this);
		// 例句内容
		txtLiju = (AlignTextView) findViewById(R.id.txt_liju);
		txtLiju.setOnClickListener(this);
		// 分隔符
		txtDivideLine7 = (TextView) findViewById(R.id.divide_line_7);

		// 其它区域
		lytOther = findViewById(R.id.lyt_other);
		// 其它区域名称
		txtOtherTitle = (TextView) findViewById(R.id.txt_other_title);
		txtOtherTitle.setOnClickListener(this);
		// 其它区域内容
		txtOther = (AlignTextView) findViewById(R.id.txt_other);
		txtOther.setOnClickListener(this);
		// 分隔符
		txtDivideLine8 = (TextView) findViewById(R.id.divide_line_8);

	}

	private void initData() {
		// 获取搜索结果
		Intent intent = getIntent();
		// The extra may be absent, leaving mDictSearchResult null. parseJsonResult treats null
		// like an empty string: it clears every section and shows nothing.
		mDictSearchResult = intent.getStringExtra("DICT_SEARCH_RESULT");
		// 发送消息
		Message msg = new Message();
		msg.what = MSG_SHOW_DICT_SEARCH_RESULT;
		// Posting instead of calling parseJsonResult directly defers the parse until onCreate has
		// returned and the main queue reaches this message.
		handler.sendMessage(msg);
	}

	/**
	 * Description: 获取当前加新词模式状态
	 * 
	 * 
	 */
	private boolean getAddNewWordsState() {
		// Reads a persisted flag through Constants from the DuerDict store under the add_new_word
		// key. It is true once setAddNewWordsState has run, whether on this visit or an earlier
		// one.
		return Constants.getAddNewWordState(this, "DuerDict", "add_new_word");
	}

	/**
	 * Description: 记录加新词模式状态
	 * 
	 */
	private void setAddNewWordsState() {
		// Only ever writes true, so the hint overlay is shown on the first tap and never again
		// after that.
		Constants.setAddNewWordState(this, "DuerDict", "add_new_word", true);
	}

	/**
	 * Description: 添加生词模式
	 */
	private void addNewWords() {
		// The first tap ever only shows the hint overlay and saves the flag. Every later tap hides
		// the overlay and sends a request. Example: mVocabTag "1" sends op 0, while "0" or null
		// sends op 1.
		if (getAddNewWordsState()) {
			// 不再显示浮层
			fltNewWordHint.setVisibility(View.GONE);
			if (!VOCAB_TAG_ADDED.equals(mVocabTag)) {
				addWordToServer(mWordName, mSid, 1);
			} else {
				addWordToServer(mWordName, mSid, 0);
			}
		} else {
			// 显示浮层
			fltNewWordHint.setVisibility(View.VISIBLE);
			fltNewWordHint.bringToFront();
			// 记录状态
			setAddNewWordsState();
		}
	}

	@Override
	public void onClick(View v) {
		// 快速点击无效
		if (DictUtils.isFastDoubleClick()) {
			if (Constants.DEBUG) {
				Log.v("XTC2", "call DictWordMainMultiActivity onClick() isFastDoubleClick:true");
			}
			return;
		} else {
			// 处理点击事件
			switch (v.getId()) {
			// 添加新词
			case R.id.add_new_words:
				// 添加新词提示
				addNewWords();
				break;
			// 识别加单字提示
			case R.id.add_new_words_hint:
				Intent qrCodeIntent = new Intent(DictWordMainMultiActivity.this,
						QrCodeGenerateActivity.class);
				startActivityForResult(qrCodeIntent, Constants.REQUEST_CODE);
				break;

			case R.id.lyt_one_word_spell_other:
			case R.id.txt_pin_yin_other:
			case R.id.img_tts_play_other:
				try {
					// isPlaying turns one control into a toggle: a tap while speaking stops speech
					// and changes the icon, and a tap otherwise speaks mSentence. For a
					// single-character entry mSentence stays empty, because parseJsonResult resets
					// it and only the multi-character branches fill it.
					if (isPlaying) {
						stopPlaySentence(imgTtsPlayOther);
					} else {
						playSentence(imgTtsPlayOther, mSentence);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case R.id.txt_three_word_1:
				// Each grid cell holds exactly one character, so a tap searches that single
				// character online. On success the result opens in DictWordMainActivity, not in
				// this screen.
				schCloudDictionary(txtThreeWord1.getText().toString());
				break;

			case R.id.txt_three_word_2:
				schCloudDictionary(txtThreeWord2.getText().toString());
				break;

			case R.id.txt_three_word_3:
				schCloudDictionary(txtThreeWord3.getText().toString());
				break;

			case R.id.txt_three_word_4:
				schCloudDictionary(txtThreeWord4.getText().toString());
				break;

			case R.id.txt_three_word_5:
				schCloudDictionary(txtThreeWord5.getText().toString());
				break;

			case R.id.txt_three_word_6:
				schCloudDictionary(txtThreeWord6.getText().toString());
				break;

			case R.id.txt_three_word_7:
				schCloudDictionary(txtThreeWord7.getText().toString());
				break;

			case R.id.txt_three_word_8:
				schCloudDictionary(txtThreeWord8.getText().toString());
				break;

			case R.id.txt_three_word_9:
				schCloudDictionary(txtThreeWord9.getText().toString());
				break;

			case R.id.txt_three_word_10:
				schCloudDictionary(txtThreeWord10.getText().toString());
				break;

			case R.id.txt_three_word_11:
				schCloudDictionary(txtThreeWord11.getText().toString());
				break;

			case R.id.txt_three_word_12:
				schCloudDictionary(txtThreeWord12.getText().toString());
				break;

			case R.id.txt_three_word_13:
				schCloudDictionary(txtThreeWord13.getText().toString());
				break;

			case R.id.txt_three_word_14:
				schCloudDictionary(txtThreeWord14.getText().toString());
				break;

			case R.id.txt_three_word_15:
				schCloudDictionary(txtThreeWord15.getText().toString());
				break;

			case R.id.txt_two_word_1:
				// Cells of the two-by-two grid behave like the larger grid's cells: each one
				// searches its own character.
				schCloudDictionary(txtTwoWord1.getText().toString());
				break;

			case R.id.txt_two_word_2:
				schCloudDictionary(txtTwoWord2.getText().toString());
				break;

			case R.id.txt_two_word_3:
				schCloudDictionary(txtTwoWord3.getText().toString());
				break;

			case R.id.txt_two_word_4:
				schCloudDictionary(txtTwoWord4.getText().toString());
				break;

			case R.id.txt_definition_title:
			case R.id.txt_definition:
				// Both buffers are created together, only when the entry has add_mean, so this
				// check keeps the detail screen closed when no definition was parsed.
				if (mDetailDefinition != null && mDetailDefinitionPinyin != null) {
					startActivity(DictWordDetailActivity.class, "DICT_DEFINITION_CONTENT",
							mDetailDefinition.toString(),
							"DICT_DEFINITION_CONTENT_PINYIN",
							mDetailDefinitionPinyin.toString(),
							"DICT_SOURCE_CONTENT",
							mSource,
							Constants.DICT_WORD_ITEM_DEFINITION_TYPE);
				}
				break;

			case R.id.txt_story_title:
			case R.id.txt_story:
				// Story, zuci, synonym, antonym and liju pass the text already on screen.
				// Definition, zaoju and other pass buffers built separately with line breaks.
				startActivity(DictWordDetailActivity.class, "DICT_STORY_CONTENT", txtStory.getText().toString(),
						Constants.DICT_WORD_ITEM_STORY_TYPE);
				break;

			case R.id.txt_zuci_title:
			case R.id.txt_zuci:
				startActivity(DictGeneralWordActivity.class, "DICT_ZUCI_CONTENT", txtZuci.getText().toString(),
						Constants.DICT_WORD_ITEM_ZUCI_TYPE);
				break;

			case R.id.txt_synonym_title:
			case R.id.txt_synonym:
				startActivity(DictGeneralWordActivity.class, "DICT_SYNONYM_CONTENT", txtSynonym.getText()
						.toString(), Constants.DICT_WORD_ITEM_SYNONYM_TYPE);
				break;

			case R.id.txt_antonym_title:
			case R.id.txt_antonym:
				startActivity(DictGeneralWordActivity.class, "DICT_ANTONYM_CONTENT", txtAntonym.getText()
						.toString(), Constants.DICT_WORD_ITEM_ANTONYM_TYPE);
				break;

			case R.id.txt_zaoju_title:
			case R.id.txt_zaoju:
				// mDetailZaoju exists only once an entry with zaoju has been parsed. Before that,
				// a tap on this section does nothing.
				if (mDetailZaoju != null) {
					startActivity(DictWordDetailActivity.class, "DICT_SENTENCE_CONTENT",
							mDetailZaoju.toString(), Constants.DICT_WORD_ITEM_SENTENCE_TYPE);
				}
				break;

			case R.id.txt_liju_title:
			case R.id.txt_liju:
				startActivity(DictWordDetailActivity.class, "DICT_LIJU_CONTENT", txtLiju.getText().toString(),
						Constants.DICT_WORD_ITEM_LIJU_TYPE);
				break;

			case R.id.txt_other_title:
			case R.id.txt_other:
				// mOtherContent is rebuilt by parseWordOtherItem on every successful single-entry
				// parse. It can be empty even when it is not null, in which case the detail screen
				// receives an empty string.
				if (mOtherContent != null) {
					startActivity(DictWordDetailActivity.class, "DICT_OTHER_CONTENT", mOtherContent.toString(),
							Constants.DICT_WORD_ITEM_OTHER_TYPE);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 跳转到详情页
	 * 
	 * @param paramAct
	 * 
	 */
	private void startActivity(Class<?> paramAct, String key, String value, int type) {
		// Every detail screen gets its content under a key chosen by the caller, plus an int under
		// DICT_WORD_ITEM_TYPE that tells the target which section the content belongs to.
		Intent intent = new Intent(DictWordMainMultiActivity.this, paramAct);
		intent.putExtra(key, value);
		intent.putExtra("DICT_WORD_ITEM_TYPE", type);
		startActivity(intent);
	}

	/**
	 * 跳转到详情页汉字笔顺
	 * 
	 * @param paramAct
	 * 
	 */
	private void startActivity(Class<?> paramAct, String key, String value, String key2, String value2, String key3,
			String value3, int type) {
		// Works like the four-argument overload but carries three key/value pairs. Only the
		// definition section uses it, to send the definition text, its pinyin version and the
		// source together.
		Intent intent = new Intent(DictWordMainMultiActivity.this, paramAct);
		intent.putExtra(key, value);
		intent.putExtra(key2, value2);
		intent.putExtra(key3, value3);
		intent.putExtra("DICT_WORD_ITEM_TYPE", type);
		startActivity(intent);
	}

	/**
	 * Description:接收返回Activity的参数
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * 
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any return from a screen started with Constants.REQUEST_CODE hides the hint overlay,
		// whatever the result code or data.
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
		// 停止播放动画
		if (mAnimDrawable != null) {
			// The animation and icon left from before the pause are reset, so the play control
			// always starts idle when the screen comes back.
			mAnimDrawable.stop();
			mAnimDrawable = null;
		}
		if (null != imgTtsPlayOther) {
			imgTtsPlayOther.setImageResource(R.drawable.tts_speaking);
		}

		// 初始化tts播放引擎
		ttsEngine = TTSEngine.getInstance(this);
		ttsEngine.registerFakeTTSListener(this);
		isPlaying = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops speech and unregisters from the engine each time the screen leaves the foreground,
		// so no finish callback reaches a paused screen.
		close();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 假对讲开始播放回调
	 */
	@Override
	public void onSynthesizeStartForTTS(String utteranceID) {
	}

	/**
	 * 假对讲收到音数据回调
	 */
	@Override
	public void onSynthesizeDataArrivedForTTS(String utteranceID, byte[] audioData, int progress) {
	}

	/**
	 * 假对讲完成合成音频回调
	 */
	@Override
	public void onSynthesizeFinishForTTS(String utteranceID) {
	}

	/**
	 * 假对讲开始播放音频回调
	 */
	@Override
	public void onSpeechStartForTTS(String utteranceID) {
	}

	/**
	 * 假对讲播放进度回调
	 */
	@Override
	public void onSpeechProgressChangedForTTS(String utteranceID, int progress) {
	}

	/**
	 * 假对讲播放完成回调
	 */
	@Override
	public void onSpeechFinishForTTS(String utteranceID) {
		if (Constants.DEBUG) {
			Log.v("XTC2", "onSpeechFinishForTTS");
		}

		// Only posts MSG_TTS_SPEECH_FINISH instead of touching views, so the icon reset runs on
		// the main thread whichever thread the engine calls back on.
		Message msg = new Message();
		msg.what = MSG_TTS_SPEECH_FINISH;
		handler.sendMessage(msg);

	}

	/**
	 * 假对讲错误回调
	 */
	@Override
	public void onErrorForTTS(String utteranceID, TTSInterface.TtsError error) {
	}

	/**
	 * Description: 点击DropDownListView时帮助页展示
	 */
	@Override
	public void onDropDownListener(boolean isDropDown) {
		// Only a drop-down acts. close() runs first so speech stops and the listener is removed.
		// The help screen then starts with NEW_TASK and CLEAR_TASK, which clear the current task,
		// and this activity finishes.
		if (isDropDown) {
			close();
			Intent intent = new Intent(DictWordMainMultiActivity.this, VoiceHelpActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			this.finish();
		}
	}

	/**
	 * Description: 播放测评字的标准发音
	 * 
	 * @param sententce
	 */
	private void playPinyin(String sententce) {
		// 播放测评单字发音
		ttsEngine.playSpeech(sententce);
	}

	/**
	 * Description: 播放测评单字发音
	 * 
	 * @param selectImage
	 * @param sentence
	 */
	private void playSentence(ImageView selectImage, String sentence) {
		// 发言人播放动画
		selectImage.setImageResource(R.drawable.tts_speaking);
		// The cast requires tts_speaking to be an animation drawable. The started animation is
		// kept in mAnimDrawable so that stopPlaySentence, onResume and close can stop it later.
		mAnimDrawable = (AnimationDrawable) selectImage.getDrawable();
		mAnimDrawable.start();
		// 播放测评单字发音
		ttsEngine.playSpeech(sentence);
		// isPlaying is set only after playSpeech returns. The next tap on the control then takes
		// the stop branch.
		isPlaying = true;
	}

	/**
	 * Description: 停止播放测评单字发音
	 * 
	 * @param selectImage
	 */
	private void stopPlaySentence(ImageView selectImage) {
		// 停止动画
		if (mAnimDrawable != null) {
			mAnimDrawable.stop();
			mAnimDrawable = null;
		}
		// After speech stops the icon shows stop_speaking, whereas onResume and close reset it to
		// tts_speaking.
		selectImage.setImageResource(R.drawable.stop_speaking);
		// 停止播放测评单字发音
		ttsEngine.stopSpeech();
		isPlaying = false;
	}

	/**
	 * Description: 显示添加或删除生词结果提示
	 * 
	 * @param promptType 0 删除成功, 1 添加成功
	 */
	private void showPromptMessage(int promptType) {

		View view = null;
		// A new Toast is built on every call. It is vertically centred, short, and its whole
		// content is the inflated layout: promptType 0 gives the removed layout and 1 gives the
		// added layout.
		mToast = new Toast(this);
		mToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		mToast.setDuration(Toast.LENGTH_SHORT);
		mInflater = this.getLayoutInflater();
		if (promptType == 0) {
			// 获取删除新词成功提示
			view = mInflater.inflate(R.layout.del_new_word_success, null);
		} else if (promptType == 1) {
			// 获取添加新词成功提示
			view = mInflater.inflate(R.layout.add_new_word_success, null);
		}
		mToast.setView(view);
		mToast.show();
	}

	/**
	 * Description: 解析JSON辞典数据并显示成想要的格式
	 * 
	 * @param jsonResult
	 */
	private void parseJsonResult(String jsonResult) {

		try {
			// 句子
			mSentence = "";
			// Every section is cleared, and mSentence, mWordMeanList and mVocabTag are reset,
			// before parsing starts. A result that fails to parse, or whose ret_num is not 1,
			// therefore leaves a blank page rather than the previous entry.
			setVisibility(false);
			mWordMeanList = null;
			mVocabTag = null;
			if (!TextUtils.isEmpty(jsonResult)) {
				JSONObject jsonRoot = new JSONObject(jsonResult);
				JSONObject retObject = jsonRoot.getJSONObject("data");
				String retType = retObject.getString("ret_type");
				// getJSONObject, getString and getInt throw when data, ret_type or ret_num is
				// missing. The catch below only logs, so the screen stays cleared.
				int retNum = retObject.getInt("ret_num");
				if (Constants.DEBUG) {
					Log.v("XTC2", "call DictWordMainMulti parseJsonResult method retNum:" + retNum);
					Log.v("XTC2", "call DictWordMainMulti parseJsonResult method retType:" + retType);
				}
				// 单字
				if (retNum == 1) {
					parseZiciSingleResults(retObject, retNum);
				}
			}
		} catch (JSONException e) {
			if (Constants.DEBUG) {
				Log.v("XTC2", "call DictWordMainMulti parseJsonResult method exception");
			}
			e.printStackTrace();
		}
	}

	/**
	 * Description: 单条返回结果数据解析
	 * 
	 * @param retObject
	 * @param retNum
	 */
	private void parseZiciSingleResults(JSONObject retObject, int retNum) {
		try {
			// Only the first element of ret_array is read, whatever count retNum reports.
			if (retNum > 0) {
				// 是否为单字
				boolean isWordSpell = false;
				// 解析词汇
				JSONArray jsonArray = retObject.getJSONArray("ret_array");
				JSONObject objData = (JSONObject) (jsonArray.get(0));
				String strWord = "";
				if (objData.has("name")) {
					strWord = objData.getString("name");
				}
				if (!TextUtils.isEmpty(strWord)) {
					// 去掉词汇拼音中括号
					String wordName = DictUtils.stringToArray(strWord)[0];
					String wordNameTemp = DictUtils.trimHalfSymbol(wordName, DictUtils.TYPE_TRIM_COMMA);
					mWordName = DictUtils.trimFullSymbol(this, wordNameTemp, DictUtils.TYPE_TRIM_FULL_COMMA);
					mWordLength = mWordName.length();
					// Length 1 uses the single-character block with per-reading rows. Lengths 2
					// and 4 use the two-cell-per-row grid. Every other length uses the
					// three-cell-per-row grid of up to fifteen cells.
					if (mWordLength == 1) {
						lytOneWordSpell.setVisibility(View.VISIBLE);
						lytOneWordFirstLine.setVisibility(View.VISIBLE);
						lytOneWordImg.setVisibility(View.VISIBLE);
						lytPinYin1.setVisibility(View.VISIBLE);
						lytPinYin2.setVisibility(View.VISIBLE);
						txtOneWord.setVisibility(View.VISIBLE);
						// 设置词汇信息
						txtOneWord.setText(mWordName);
						isWordSpell = true;
					} else if (mWordLength == 2 || (mWordLength == 4)) {
						lytTwoWordSpell.setVisibility(View.VISIBLE);
						lytTwoWordFirstLine.setVisibility(View.VISIBLE);
						txtTwoWord1.setVisibility(View.VISIBLE);
						txtTwoWord2.setVisibility(View.VISIBLE);

						// mSentence is the text the play control speaks, so only multi-character
						// words give that control something to say.
						mSentence = mWordName;

						if (mWordLength == 2) {
							txtTwoWord1.setText(mWordName.substring(0, 1));
							txtTwoWord2.setText(mWordName.substring(1, 2));
						} else {
							txtTwoWord1.setText(mWordName.substring(0, 1));
							txtTwoWord2.setText(mWordName.substring(1, 2));
							lytTwoWordSecondLine.setVisibility(View.VISIBLE);
							txtTwoWord3.setText(mWordName.substring(2, 3));
							txtTwoWord3.setVisibility(View.VISIBLE);
							txtTwoWord4.setText(mWordName.substring(3, 4));
							txtTwoWord4.setVisibility(View.VISIBLE);
						}

						// 两个字词汇拼音处理
						if (objData.has("pinyin")) {
							String strPinyin = objData.getString("pinyin");
							if (!TextUtils.isEmpty(strPinyin)) {
								// 去掉中括号
								String wordPinyinNameTemp = DictUtils.trimHalfSymbol(strPinyin, DictUtils.TYPE_TRIM_QUOTES);
								// Commas of either width become spaces, and the result is wrapped
								// in square brackets unless it already contains one. Example:
								// after the DictUtils quote trim, ni,hao becomes [ni hao].
								String wordPinyin = wordPinyinNameTemp.replace(",", " ");
								wordPinyin = wordPinyin.replace(this.getResources().getString(R.string.full_comma), " ");
								if (!wordPinyin.contains("[")) {
									wordPinyin = "[" + wordPinyin + "]";
								}
								lytOneWordSpellOher.setVisibility(View.VISIBLE);
								txtPinYinOther.setVisibility(View.VISIBLE);
								txtPinYinOther.setText(wordPinyin);
								imgTtsPlayOther.setVisibility(View.VISIBLE);
							}
						}
						// isWordSpell decides how add_mean entries are used. When true, they fill
						// the per-reading rows and mWordMeanList. When false, they feed only the
						// detail text.
						isWordSpell = false;
					} else {
						lytThreeWordSpell.setVisibility(View.VISIBLE);
						lytThreeWordFirstLine.setVisibility(View.VISIBLE);
						txtThreeWord1.setVisibility(View.VISIBLE);
						txtThreeWord2.setVisibility(View.VISIBLE);
						txtThreeWord3.setVisibility(View.VISIBLE);

						mSentence = mWordName;

						// Three characters fit on the first row, which is already visible, so no
						// further row is turned on.
						if (mWordLength == 3) {
							txtThreeWord1.setText(mWordName.substring(0, 1));
							txtThreeWord2.setText(mWordName.substring(1, 2));
							txtThreeWord3.setText(mWordName.substring(2, 3));
						} else if (mWordLength > 3 && mWordLength <= 6) {
							lytThreeWordSecondLine.setVisibility(View.VISIBLE);
							txtThreeWord1.setText(mWordName.substring(0, 1));
							txtThreeWord2.setText(mWordName.substring(1, 2));
							txtThreeWord3.setText(mWordName.substring(2, 3));
							txtThreeWord4.setText(mWordName.substring(3, 4));
							txtThreeWord4.setVisibility(View.VISIBLE);
							txtThreeWord5.setText(mWordName.substring(4, 5));
							txtThreeWord5.setVisibility(View.VISIBLE);
							if (mWordLength == 5) {
								txtThreeWord6.setVisibility(View.INVISIBLE);
							} else {
								txtThreeWord6.setText(mWordName.substring(5, 6));
								txtThreeWord6.setVisibility(View.VISIBLE);
							}
						} else if ((mWordLength > 6 && mWordLength <= 9)) {
							txtThreeWord1.setText(mWordName.substring(0, 1));
							txtThreeWord2.setText(mWordName.substring(1, 2));
							txtThreeWord3.setText(mWordName.substring(2, 3));
							lytThreeWordSecondLine.setVisibility(View.VISIBLE);
							txtThreeWord4.setText(mWordName.substring(3, 4));
							txtThreeWord4.setVisibility(View.VISIBLE);
							txtThreeWord5.setText(mWordName.substring(4, 5));
							txtThreeWord5.setVisibility(View.VISIBLE);
							txtThreeWord6.setText(mWordName.substring(5, 6));
							txtThreeWord6.setVisibility(View.VISIBLE);
							lytThreeWordThirdLine.setVisibility(View.VISIBLE);
							txtThreeWord7.setText(mWordName.substring(6, 7));
							txtThreeWord7.setVisibility(View.VISIBLE);
							if (mWordLength == 7) {
								txtThreeWord8.setVisibility(View.INVISIBLE);
								txtThreeWord9.setVisibility(View.INVISIBLE);
							} else if (mWordLength == 8) {
								txtThreeWord8.setText(mWordName.substring(7, 8));
								txtThreeWord8.setVisibility(View.VISIBLE);
								txtThreeWord9.setVisibility(View.INVISIBLE);
							} else {
								txtThreeWord8.setText(mWordName.substring(7, 8));
								txtThreeWord8.setVisibility(View.VISIBLE);
								txtThreeWord9.setText(mWordName.substring(8, 9));
								txtThreeWord9.setVisibility(View.VISIBLE);
							}
						} else if ((mWordLength > 9 && mWordLength <= 12)) {
							txtThreeWord1.setText(mWordName.substring(0, 1));
							txtThreeWord2.setText(mWordName.substring(1, 2));
							txtThreeWord3.setText(mWordName.substring(2, 3));
							lytThreeWordSecondLine.setVisibility(View.VISIBLE);
							txtThreeWord4.setText(mWordName.substring(3, 4));
							txtThreeWord4.setVisibility(View.VISIBLE);
							txtThreeWord5.setText(mWordName.substring(4, 5));
							txtThreeWord5.setVisibility(View.VISIBLE);
							txtThreeWord6.setText(mWordName.substring(5, 6));
							txtThreeWord6.setVisibility(View.VISIBLE);
							lytThreeWordThirdLine.setVisibility(View.VISIBLE);
							txtThreeWord7.setText(mWordName.substring(6, 7));
							txtThreeWord7.setVisibility(View.VISIBLE);
							txtThreeWord8.setText(mWordName.substring(7, 8));
							txtThreeWord8.setVisibility(View.VISIBLE);
							txtThreeWord9.setText(mWordName.substring(8, 9));
							txtThreeWord9.setVisibility(View.VISIBLE);
							lytThreeWordFourthLine.setVisibility(View.VISIBLE);
							txtThreeWord10.setText(mWordName.substring(9, 10));
							txtThreeWord10.setVisibility(View.VISIBLE);
							if (mWordLength == 10) {
								txtThreeWord11.setVisibility(View.INVISIBLE);
								txtThreeWord12.setVisibility(View.INVISIBLE);
							} else if (mWordLength == 11) {
								txtThreeWord11.setText(mWordName.substring(10, 11));
								txtThreeWord11.setVisibility(View.VISIBLE);
								txtThreeWord12.setVisibility(View.INVISIBLE);
							} else {
								txtThreeWord11.setText(mWordName.substring(10, 11));
								txtThreeWord11.setVisibility(View.VISIBLE);
								txtThreeWord12.setText(mWordName.substring(11, 12));
								txtThreeWord12.setVisibility(View.VISIBLE);
							}
						} else {
							txtThreeWord1.setText(mWordName.substring(0, 1));
							txtThreeWord2.setText(mWordName.substring(1, 2));
							txtThreeWord3.setText(mWordName.substring(2, 3));
							lytThreeWordSecondLine.setVisibility(View.VISIBLE);
							txtThreeWord4.setText(mWordName.substring(3, 4));
							txtThreeWord4.setVisibility(View.VISIBLE);
							txtThreeWord5.setText(mWordName.substring(4, 5));
							txtThreeWord5.setVisibility(View.VISIBLE);
							txtThreeWord6.setText(mWordName.substring(5, 6));
							txtThreeWord6.setVisibility(View.VISIBLE);
							lytThreeWordThirdLine.setVisibility(View.VISIBLE);
							txtThreeWord7.setText(mWordName.substring(6, 7));
							txtThreeWord7.setVisibility(View.VISIBLE);
							txtThreeWord8.setText(mWordName.substring(7, 8));
							txtThreeWord8.setVisibility(View.VISIBLE);
							txtThreeWord9.setText(mWordName.substring(8, 9));
							txtThreeWord9.setVisibility(View.VISIBLE);
							lytThreeWordFourthLine.setVisibility(View.VISIBLE);
							txtThreeWord10.setText(mWordName.substring(9, 10));
							txtThreeWord10.setVisibility(View.VISIBLE);
							txtThreeWord11.setText(mWordName.substring(10, 11));
							txtThreeWord11.setVisibility(View.VISIBLE);
							txtThreeWord12.setText(mWordName.substring(11, 12));
							txtThreeWord12.setVisibility(View.VISIBLE);
							lytThreeWordFifthLine.setVisibility(View.VISIBLE);
							txtThreeWord13.setText(mWordName.substring(12, 13));
							txtThreeWord13.setVisibility(View.VISIBLE);
							if (mWordLength == 13) {
								txtThreeWord14.setVisibility(View.INVISIBLE);
								txtThreeWord15.setVisibility(View.INVISIBLE);
							} else if (mWordLength == 14) {
								txtThreeWord14.setText(mWordName.substring(13, 14));
								txtThreeWord14.setVisibility(View.VISIBLE);
								txtThreeWord15.setVisibility(View.INVISIBLE);
							} else {
								txtThreeWord14.setText(mWordName.substring(13, 14));
								txtThreeWord14.setVisibility(View.VISIBLE);
								txtThreeWord15.setText(mWordName.substring(14, 15));
								txtThreeWord15.setVisibility(View.VISIBLE);
							}
						}
						// 拼音注音
						if (objData.has("pinyin")) {
							String strPinyin = objData.getString("pinyin");
							if (!TextUtils.isEmpty(strPinyin)) {
								// 去掉中括号
								String wordPinyinNameTemp = DictUtils.trimHalfSymbol(strPinyin, DictUtils.TYPE_TRIM_QUOTES);
								String wordPinyin = wordPinyinNameTemp.replace(",", " ");
								wordPinyin = wordPinyin.replace(this.getResources().getString(R.string.full_comma), " ");
								if (!wordPinyin.contains("[")) {
									wordPinyin = "[" + wordPinyin + "]";
								}
								lytOneWordSpellOher.setVisibility(View.VISIBLE);
								txtPinYinOther.setVisibility(View.VISIBLE);
								txtPinYinOther.setText(wordPinyin);
								imgTtsPlayOther.setVisibility(View.VISIBLE);
							}
						}
						isWordSpell = false;
					}

					// Brackets and quotes are trimmed, so mSid holds the bare id that is later
					// sent with add or remove requests.
					if (objData.has("sid")) {
						mSid = objData.getString("sid");
						mSid = DictUtils.trimHalfSymbol(mSid, DictUtils.TYPE_TRIM_BRACKET_AND_QUOTES);
					}
					// The icon follows the server's record: del_new_word when vocab_tag equals
					// VOCAB_TAG_ADDED, add_new_word for any other value. When the field is absent,
					// mVocabTag stays null and the icon is left as it was.
					if (objData.has("vocab_tag")) {
						mVocabTag = objData.getString("vocab_tag");
						if (VOCAB_TAG_ADDED.equals(mVocabTag)) {
							addNewWords.setImageDrawable(getResources().getDrawable(R.drawable.del_new_word));
						} else {
							addNewWords.setImageDrawable(getResources().getDrawable(R.drawable.add_new_word));
						}
						if (Constants.DEBUG) {
							Log.v("XTC2", "call DictWordMainMulti parseZiciSingleResults method method mVocabTag=" + mVocabTag);
						}
					}
				}

				// 获取单词笔顺mp4文件URL
				if (objData.has("mp4_addr")) {
					// Brackets and quotes are stripped first and backslashes second. The result is
					// kept in mStrokeMp4Url.
					mStrokeMp4Url = objData.getString("mp4_addr");
					mStrokeMp4Url = DictUtils.trimHalfSymbol(mStrokeMp4Url, DictUtils.TYPE_TRIM_BRACKET_AND_QUOTES);
					mStrokeMp4Url = DictUtils.trimHalfSymbol(mStrokeMp4Url, DictUtils.TYPE_TRIM_BACKSLASH);
					if (Constants.DEBUG) {
						Log.v("XTC2", "call DictWordMainMulti parseZiciSingleResults method method mStrokeMp4Url=" + mStrokeMp4Url);
					}
				}

				if (objData.has("add_mean")) {
					// Both detail buffers are replaced here for each entry that has add_mean.
					// parseDefinitionForDetail then appends to them on every turn of the loop
					// below.
					mDetailDefinition = new StringBuffer();
					mDetailDefinitionPinyin = new StringBuffer();
					JSONArray jsonDefinitionArray = objData.getJSONArray("add_mean");
					String strPinyin = "";
					String strYin = "";
					String strDefinition = "";
					int count = 0;
					int defCount = 0;
					if (null != jsonDefinitionArray) {
						count = jsonDefinitionArray.length();
						// defCount is the index of the last entry, so every definition except the
						// last gets a trailing newline. Example: three entries give defCount 2;
						// entries 0 and 1 end with a line break and entry 2 does not.
						defCount = count - 1;
					}
					mWordMeanList = new ArrayList<WordAddMeanItem>();
					for (int i = 0; i < count; i++) {
						JSONObject jsonObject = jsonDefinitionArray.getJSONObject(i);
						// For a single character, each reading becomes a WordAddMeanItem. The
						// first six also get their own row and play icon. A seventh or later
						// reading is kept in mWordMeanList but has no row.
						if (isWordSpell) {
							WordAddMeanItem item = new WordAddMeanItem();
							if (jsonObject.has("pinyin")) {
								strPinyin = jsonObject.getString("pinyin");
								item.setPinyin(strPinyin);
							}
							if (jsonObject.has("mp3")) {
								String strMp3Url = jsonObject.getString("mp3");
								item.setMp3(strMp3Url);
							}
							if (jsonObject.has("yin")) {
								strYin = jsonObject.getString("yin");
								item.setYin(strYin);
							}
							if (i == 0) {
								txtPinYin1.setText("[" + strPinyin + "]");
								txtPinYin1.setVisibility(View.VISIBLE);
								imgTtsPlay1.setVisibility(View.VISIBLE);
							} else if (i == 1) {
								txtPinYin2.setText("[" + strPinyin + "]");
								txtPinYin2.setVisibility(View.VISIBLE);
								imgTtsPlay2.setVisibility(View.VISIBLE);
							} else if (i == 2) {
								txtPinYin3.setText("[" + strPinyin + "]");
								txtPinYin3.setVisibility(View.VISIBLE);
								imgTtsPlay3.setVisibility(View.VISIBLE);
							} else if (i == 3) {
								txtPinYin4.setText("[" + strPinyin + "]");
								txtPinYin4.setVisibility(View.VISIBLE);
								imgTtsPlay4.setVisibility(View.VISIBLE);
							} else if (i == 4) {
								txtPinYin5.setText("[" + strPinyin + "]");
								txtPinYin5.setVisibility(View.VISIBLE);
								imgTtsPlay5.setVisibility(View.VISIBLE);
							} else if (i == 5) {
								txtPinYin6.setText("[" + strPinyin + "]");
								txtPinYin6.setVisibility(View.VISIBLE);
								imgTtsPlay6.setVisibility(View.VISIBLE);
							}
							mWordMeanList.add(item);
						} else {
							// For longer words, pinyin and yin are only trimmed here and passed on
							// to build the detail text. No per-reading row exists for these words.
							if (jsonObject.has("pinyin")) {
								strPinyin = DictUtils.trimHalfSymbol(jsonObject.getString("pinyin"), DictUtils.TYPE_TRIM_BRACKET_AND_QUOTES);
							}
							if (jsonObject.has("yin")) {
								strYin = DictUtils.trimHalfSymbol(jsonObject.getString("yin"), DictUtils.TYPE_TRIM_BRACKET_AND_QUOTES);
							}
						}
						// The loop index goes into the parameter named count and the entry total
						// goes into defCount. Inside parseDefinitionForDetail, the index decides
						// the separators and the total decides whether reading headers are
						// written.
						parseDefinitionForDetail(mWordName, strPinyin, strYin, jsonObject.optString("definition"), i, count);
						if (jsonObject.has("definition")) {
							if (!DictUtils.isEmpty(jsonObject.getString("definition"))) {
								// strDefinition accumulates across entries, and the three trims
								// run on the whole accumulated text each time, not only on the
								// newly added part.
								strDefinition += jsonObject.getString("definition");
								if (!TextUtils.isEmpty(strDefinition)) {
									strDefinition = DictUtils.trimHalfSymbol(strDefinition, DictUtils.TYPE_TRIM_BRACKET_AND_QUOTES);
									strDefinition = DictUtils.trimHalfSymbol(strDefinition, DictUtils.TYPE_TRIM_COMMA_AND_QUOTES);
									strDefinition = DictUtils.trimHalfSymbol(strDefinition, DictUtils.TYPE_TRIM_QUOTES);
								}
								if (i < defCount) {
									strDefinition += "\n";
								}
							}
						}
					}

					// The definition section appears only when at least one entry contributed
					// non-empty definition text.
					if (!TextUtils.isEmpty(strDefinition)) {
						lytDefinition.setVisibility(View.VISIBLE);
						txtDefinitionTitle.setVisibility(View.VISIBLE);
						txtDefinition.setVisibility(View.VISIBLE);
						txtDefinition.setText(strDefinition);
						txtDivideLine1.setVisibility(View.VISIBLE);
					}
				}

				if (objData.has("source")) {
					mSource = objData.getString("source");
					// The bracket-and-quote trim only decides whether anything is left. The stored
					// value is trimmed again with the combined mode when it is not empty.
					String strSourcerTemp = DictUtils.trimHalfSymbol(mSource, DictUtils.TYPE_TRIM_BRACKET);
					String strSource = DictUtils.trimHalfSymbol(strSourcerTemp, DictUtils.TYPE_TRIM_QUOTES);
					if (TextUtils.isEmpty(strSource)) {
						mSource = "";
					} else {
						mSource = DictUtils.trimHalfSymbol(mSource, DictUtils.TYPE_TRIM_BRACKET_AND_QUOTES);
					}
				}

				if (objData.has("story")) {
					// 故事
					String strStoryText = objData.getString("story");
					if (!TextUtils.isEmpty(strStoryText)) {
						// 去掉【】
						strStoryText = DictUtils.trimHalfSymbol(strStoryText, DictUtils.TYPE_TRIM_BRACKET_AND_QUOTES);
						// 处理图标limit(0,7)
						String strStoryTemp = DictUtils.trimHalfSymbol(strStoryText, DictUtils.TYPE_TRIM_BRACKET);
						String strStory = DictUtils.trimHalfSymbol(strStoryTemp, DictUtils.TYPE_TRIM_QUOTES);
						// Visibility is decided on the more-trimmed copy, while the text shown is
						// strStoryText, which was trimmed only once.
						if (!TextUtils.isEmpty(strStory)) {
							txtStory.setText(strStoryText);
							// 故事区域显示
							lytStory.setVisibility(View.VISIBLE);
							txtStoryTitle.setVisibility(View.VISIBLE);
							txtStory.setVisibility(View.VISIBLE);
							txtDivideLine2.setVisibility(View.VISIBLE);
						}
					}
				}

				if (objData.has("zuci_array")) {
					// get(...).toString() turns the nested value into its JSON text just to test
					// for emptiness. The entries themselves are read from that object's own
					// ret_array.
					String strZuci = objData.get("zuci_array").toString();
					if (!TextUtils.isEmpty(strZuci)) {
						JSONObject objZuci = objData.getJSONObject("zuci_array");
						JSONArray jsonZuciArray = objZuci.getJSONArray("ret_array");
						int zuciArrayLen = jsonZuciArray.length();
						int zuciLastIndex = zuciArrayLen - 1;
						StringBuffer buf = new StringBuffer();
						if (Constants.DEBUG) {
							Log.v("XTC2", "DictWordMainMultiActivity parseZiciSingleResults()  zuciArrayLen=" + zuciArrayLen);
						}
						for (int i = 0; i < zuciArrayLen; i++) {
							JSONObject objZuciData = jsonZuciArray.getJSONObject(i);
							String strZuciName = objZuciData.getString("name");
							// Names are joined with commas, and the last index gets no separator.
							// Example: three names A, B and C become A,B,C.
							if (i == zuciLastIndex) {
								buf.append(strZuciName);
							} else {
								buf.append(strZuciName + ",");
							}
						}
						if (!TextUtils.isEmpty(buf)) {
							// The joined text is trimmed once more with the combined mode before
							// it is shown, and the same on-screen text later goes to the zuci
							// detail screen.
							strZuci = DictUtils.trimHalfSymbol(buf.toString(), DictUtils.TYPE_TRIM_BRACKET_AND_QUOTES);
							txtZuci.setText(strZuci);
							// 组词区域显示
							lytZuci.setVisibility(View.VISIBLE);
							txtZuciTitle.setVisibility(View.VISIBLE);
							txtZuci.setVisibility(View.VISIBLE);
							txtDivideLine3.setVisibility(View.VISIBLE);
						}
					}

				}

				if (objData.has("synonym")) {
					String strSynonym = objData.getString("synonym");
					if (Constants.DEBUG) {
						Log.v("XTC2", "DictWordMainMultiActivity parseZiciSingleResults()  synonym=" + strSynonym);
					}
					if (!TextUtils.isEmpty(strSynonym)) {
						// Brackets and then quotes are trimmed, and the section appears only if
						// something is left after both trims.
						String strSynonymTemp = DictUtils.trimHalfSymbol(strSynonym, DictUtils.TYPE_TRIM_BRACKET);
						String strSynonymShow = DictUtils.trimHalfSymbol(strSynonymTemp, DictUtils.TYPE_TRIM_QUOTES);
						if (!TextUtils.isEmpty(strSynonymShow)) {
							txtSynonym.setText(strSynonymShow);
							// 同义词区域显示
							lytSynonym.setVisibility(View.VISIBLE);
							txtSynonymTitle.setVisibility(View.VISIBLE);
							txtSynonym.setVisibility(View.VISIBLE);
							txtDivideLine4.setVisibility(View.VISIBLE);
						}
					}

				}

				if (objData.has("antonym")) {
					String strAntonym = objData.getString("antonym");
					if (Constants.DEBUG) {
						Log.v("XTC2", "DictWordMainMultiActivity parseZiciSingleResults()  antonym=" + strAntonym);
					}
					if (!TextUtils.isEmpty(strAntonym)) {
						// Same two-step trim as the synonym section. The shown text is also what a
						// tap on the section sends to its detail screen.
						String strAntonymTemp = DictUtils.trimHalfSymbol(strAntonym, DictUtils.TYPE_TRIM_BRACKET);
						String strAntonymShow = DictUtils.trimHalfSymbol(strAntonymTemp, DictUtils.TYPE_TRIM_QUOTES);
						if (Constants.DEBUG) {
							Log.v("XTC2", "DictWordMainMultiActivity parseZiciSingleResults() 22 antonym=" + strAntonymShow);
						}

						if (!TextUtils.isEmpty(strAntonymShow)) {
							txtAntonym.setText(strAntonymShow);
							// 反义词词区域显示
							lytAntonym.setVisibility(View.VISIBLE);
							txtAntonymTitle.setVisibility(View.VISIBLE);
							txtAntonym.setVisibility(View.VISIBLE);
							txtDivideLine5.setVisibility(View.VISIBLE);
						}
					}
				}

				if (objData.has("zaoju")) {
					// A new buffer per entry with zaoju, so detail text from a previous entry
					// never carries over.
					mDetailZaoju = new StringBuffer();
					if (Constants.DEBUG) {
						Log.v("XTC2", "call DictWordMainMultiActivity parseZiciSingleResults() zaoju=" + objData.getString("zaoju"));
					}
					JSONArray jsonZaojuArray = objData.getJSONArray("zaoju");
					int count = 0;
					// 已编号的造句数
					int zaojuIndex = 0;
					String strZaoju = "";
					String strName = "";
					if (null != jsonZaojuArray) {
						count = jsonZaojuArray.length();
					}
					for (int i = 0; i < count; i++) {
						JSONObject objZaojuData = jsonZaojuArray.getJSONObject(i);
						if (objZaojuData.has("name")) {
							strName = objZaojuData.getString("name");
							// Only elements that have a name are numbered, so the numbers stay
							// consecutive. Example: names at positions 0 and 2 become 1. and 2.,
							// and the element at position 1 is skipped.
							zaojuIndex++;
							// The on-screen text joins the numbered sentences with no separator.
							// mDetailZaoju puts each sentence on its own line, with a newline
							// before every sentence after the first, and trims each one
							// separately.
							strZaoju += zaojuIndex + "." + strName;
							if (zaojuIndex != 1) {
								mDetailZaoju.append("\n");
							}
							String strZaojuTemp = DictUtils.trimHalfSymbol(DictUtils.trimHalfSymbol(zaojuIndex + "." + strName, DictUtils.TYPE_TRIM_BRACKET), DictUtils.TYPE_TRIM_QUOTES);
							mDetailZaoju.append(strZaojuTemp);
						}
					}

					if (!TextUtils.isEmpty(strZaoju)) {
						// The screen text is trimmed only after every sentence has been joined,
						// and the section shows only when something is left.
						String strZaojuTemp = DictUtils.trimHalfSymbol(strZaoju, DictUtils.TYPE_TRIM_BRACKET);
						String strZaojuShow = DictUtils.trimHalfSymbol(strZaojuTemp, DictUtils.TYPE_TRIM_QUOTES);
						if (!TextUtils.isEmpty(strZaojuShow)) {
							txtZaoju.setText(strZaojuShow);
							// 造句区域显示
							lytZaoju.setVisibility(View.VISIBLE);
							txtZaojuTitle.setVisibility(View.VISIBLE);
							txtZaoju.setVisibility(View.VISIBLE);
							txtDivideLine6.setVisibility(View.VISIBLE);
						}
					}
				}

				if (objData.has("liju")) {
					String strExample = objData.getString("liju");
					if (Constants.DEBUG) {
						Log.v("XTC2", "DictWordMainMultiActivity parseZiciSingleResults()  liju=" + strExample);
					}
					if (!TextUtils.isEmpty(strExample)) {
						// The liju text goes through the same bracket-then-quote trim, and the
						// section appears only when the trimmed text is not empty.
						String strExampleTemp = DictUtils.trimHalfSymbol(strExample, DictUtils.TYPE_TRIM_BRACKET);
						String strExampleShow = DictUtils.trimHalfSymbol(strExampleTemp, DictUtils.TYPE_TRIM_QUOTES);
						if (!TextUtils.isEmpty(strExampleShow)) {
							txtLiju.setText(strExampleShow);
							// 例句区域显示
							lytLiju.setVisibility(View.VISIBLE);
							txtLijuTitle.setVisibility(View.VISIBLE);
							txtLiju.setVisibility(View.VISIBLE);
							txtDivideLine7.setVisibility(View.VISIBLE);
						}
					}
				}

				// 部首
				String strRadicals = "";
				// Each other-info field defaults to an empty string when absent.
				// parseWordOtherItem treats an empty field as missing and skips it.
				if (objData.has("word_radicals")) {
					strRadicals = objData.getString("word_radicals");
				}
				String strStrokeCount = "";
				if (objData.has("word_stroke_count")) {
					strStrokeCount = objData.getString("word_stroke_count");
				}
				String strTraditional = "";
				if (objData.has("word_traditional")) {
					strTraditional = objData.getString("word_traditional");
				}
				String strStructType = "";
				if (objData.has("struct_type")) {
					strStructType = objData.getString("struct_type");
				}

				// Runs for every entry that reaches this point, so the other section and
				// mOtherContent are rebuilt even when all four fields are empty.
				parseWordOtherItem(strRadicals, strStrokeCount, strTraditional, strStructType);
			}
		} catch (JSONException e) {
			if (Constants.DEBUG) {
				Log.v("XTC2", "call DictWordMainMulti parseZiciSingleResults method exception");
			}
			e.printStackTrace();
		}
	}

	/**
	 * Description: 解析返回结果中的详细定义JSON数据
	 * 
	 * @param word
	 * @param pinyin
	 * @param definition
	 */
	private void parseDefinitionForDetail(String word, String pinyin, String yin, String definition, int count, int defCount) {
		if (Constants.DEBUG) {
			Log.v("XTC2", "call DictWordMainMultiActivity parseDefinitionForDetail() name=" + word);
			Log.v("XTC2", "call DictWordMainMultiActivity parseDefinitionForDetail() pinyin=" + pinyin);
			Log.v("XTC2", "call DictWordMainMultiActivity parseDefinitionForDetail() yin=" + yin);
			Log.v("XTC2", "call DictWordMainMultiActivity parseDefinitionForDetail() definition=" + definition);
			Log.v("XTC2", "call DictWordMainMultiActivity parseDefinitionForDetail() count=" + count);
			Log.v("XTC2", "call DictWordMainMultiActivity parseDefinitionForDetail() defCount=" + defCount);
		}
		String strSpell = "";
		// Reading headers are written only when the entry has more than one add_mean element. A
		// lone reading contributes just its definition lines.
		if (defCount >1) {
			if (!TextUtils.isEmpty(word) && !TextUtils.isEmpty(yin)) {
				int i = 0;
				int wordLen = word.length();
				// yin is split on spaces and paired with the word one character at a time.
				// Example: for a two-character word AB and yin "p q", strSpell becomes A(p)B(q),
				// and a full-width stop is added when it is appended.
				String[] arrYin = yin.split(" ");
				for (i = 0; i < wordLen; i++) {
					strSpell = strSpell + word.substring(i, i + 1);
					strSpell = strSpell + "(" + arrYin[i] + ")";
				}
			}
	
			// The first entry writes its header straight into the buffers. Later entries are
			// preceded by two newlines, so each reading block is separated by a blank line.
			if (count == 0) {
				if (!TextUtils.isEmpty(pinyin)) {
					mDetailDefinition.append("[" + pinyin + "]");
				}
				if (!TextUtils.isEmpty(strSpell)) {
					mDetailDefinitionPinyin.append(strSpell + this.getResources().getString(R.string.full_stop));
				}
			} else {
				if (!TextUtils.isEmpty(pinyin)) {
					mDetailDefinition.append("\n").append("\n").append("[" + pinyin + "]");
				}
				if (!TextUtils.isEmpty(strSpell)) {
					mDetailDefinitionPinyin.append("\n").append("\n").append(strSpell + this.getResources().getString(R.string.full_stop));
				}
			}
		}
		if (!TextUtils.isEmpty(definition)) {
			String strDefinition = DictUtils.trimHalfSymbol(definition, DictUtils.TYPE_TRIM_BRACKET_AND_QUOTES);
			// The trimmed definition is split at each comma that is followed by a double quote.
			// Each piece, with its quotes trimmed, goes on its own line in both buffers.
			String[] arrDefinition = strDefinition.split(",\"");
			if (Constants.DEBUG) {
				Log.v("XTC2", "call DictWordMainMultiActivity parseDefinitionForDetail() arrDefinition.length=" + arrDefinition.length);
				Log.v("XTC2", "call DictWordMainMultiActivity parseDefinitionForDetail() detailDefinition=" + strDefinition);
			}
			for (int i = 0; i < arrDefinition.length; i++) {
				// A newline is added only when the buffer already has text, so neither buffer
				// starts with an empty line.
				if (!TextUtils.isEmpty(mDetailDefinition.toString())) {
					mDetailDefinition.append("\n");
				}
				if (!TextUtils.isEmpty(mDetailDefinitionPinyin.toString())) {
					mDetailDefinitionPinyin.append("\n");
				}
				// Both buffers receive identical definition lines. They differ only in their
				// headers: mDetailDefinition gets bracketed pinyin and mDetailDefinitionPinyin
				// gets the character(yin) spelling.
				mDetailDefinition.append(DictUtils.trimHalfSymbol(arrDefinition[i], DictUtils.TYPE_TRIM_QUOTES));
				mDetailDefinitionPinyin.append(DictUtils.trimHalfSymbol(arrDefinition[i], DictUtils.TYPE_TRIM_QUOTES));
			}
		}

	}

	/**
	 * Description: 显示词汇其它项信息
	 * 
	 * @param radicals
	 * @param strokecount
	 * @param traditional
	 * @param structtype
	 */
	private void parseWordOtherItem(String radicals, String strokecount, String traditional, String structtype) {
		// Builds two versions of the same items: otherItem, separated by spaces, for the on-screen
		// summary, and mOtherContent, separated by newlines, for the detail screen. mOtherContent
		// is replaced on every call, so items from an earlier entry never remain.
		StringBuffer otherItem = new StringBuffer();
		mOtherContent = new StringBuffer();

		// 如果部首存在
		if (!TextUtils.isEmpty(radicals)) {
			// Each label is a string resource followed by the full-width colon resource, and each
			// value is trimmed of brackets and quotes.
			otherItem.append(this.getResources().getString(R.string.word_radicals) + this.getResources().getString(R.string.full_colon));
			otherItem.append(DictUtils.trimHalfSymbol(radicals, DictUtils.TYPE_TRIM_BRACKET_AND_QUOTES) + " ");
			mOtherContent.append(this.getResources().getString(R.string.word_radicals) + this.getResources().getString(R.string.full_colon));
			mOtherContent.append(DictUtils.trimHalfSymbol(radicals, DictUtils.TYPE_TRIM_BRACKET_AND_QUOTES) + "\n");
		}

		// 如果汉字笔画数存在
		if (!TextUtils.isEmpty(strokecount)) {
			otherItem.append(this.getResources().getString(R.string.word_stroke_count) + this.getResources().getString(R.string.full_colon));
			otherItem.append(DictUtils.trimHalfSymbol(strokecount, DictUtils.TYPE_TRIM_BRACKET_AND_QUOTES) + " ");
			mOtherContent.append(this.getResources().getString(R.string.word_stroke_count) + this.getResources().getString(R.string.full_colon));
			mOtherContent.append(DictUtils.trimHalfSymbol(strokecount, DictUtils.TYPE_TRIM_BRACKET_AND_QUOTES) + "\n");
		}

		// 如果繁体存在
		if (!TextUtils.isEmpty(traditional)) {
			otherItem.append(this.getResources().getString(R.string.word_traditional) + this.getResources().getString(R.string.full_colon));
			otherItem.append(DictUtils.trimHalfSymbol(traditional, DictUtils.TYPE_TRIM_BRACKET_AND_QUOTES) + " ");
			mOtherContent.append(this.getResources().getString(R.string.word_traditional) + this.getResources().getString(R.string.full_colon));
			mOtherContent.append(DictUtils.trimHalfSymbol(traditional, DictUtils.TYPE_TRIM_BRACKET_AND_QUOTES) + "\n");
		}

		// 如果结构类型存在
		if (!TextUtils.isEmpty(structtype)) {
			String strStructtype = DictUtils.trimHalfSymbol(DictUtils.trimHalfSymbol(structtype, DictUtils.TYPE_TRIM_BRACKET), DictUtils.TYPE_TRIM_QUOTES);
			// Brackets and quotes are trimmed, then only the first comma-separated struct type is
			// shown. Example: a list of two types shows just the first.
			String[] arrStructType = strStructtype.split(",");
			otherItem.append(this.getResources().getString(R.string.word_struct_type) + this.getResources().getString(R.string.full_colon));
			otherItem.append(arrStructType[0]);
			mOtherContent.append(this.getResources().getString(R.string.word_struct_type) + this.getResources().getString(R.string.full_colon));
			mOtherContent.append(arrStructType[0]);
		}

		// The section appears only when at least one of the four items was present.
		if (!TextUtils.isEmpty(otherItem)) {
			lytOther.setVisibility(View.VISIBLE);
			txtOtherTitle.setVisibility(View.VISIBLE);
			txtOther.setVisibility(View.VISIBLE);
			txtOther.setText(otherItem);
			txtDivideLine8.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Description: 设置内容页是否显示
	 * 
	 * @param bShow
	 */
	private void setVisibility(boolean bShow) {
		// Only false does anything: every section view is hidden with GONE and every text is
		// emptied, so parseJsonResult starts from a blank page. Passing true leaves the views as
		// they are.
		if (!bShow) {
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
	 * Description: 读取并解密本地发音文件
	 * 
	 * @param item
	 */
	private void readLocalPinyinFile(int item) {
		String strMp3Url = null;
		String strYing = null;
		// Both values come from the mWordMeanList item at the given index. That list is filled
		// only for single-character entries, and an index is valid only up to the number of
		// readings parsed.
		if (null != mWordMeanList && mWordMeanList.size() > 0) {
			strMp3Url = mWordMeanList.get(item).getMp3();
			strYing = mWordMeanList.get(item).getYin();
		}
		if (Constants.DEBUG) {
			Log.v("XTC2", "call DictWordMainMulti readLocalPinyinFile() yin:" + strYing);
			Log.v("XTC2", "call DictWordMainMulti readLocalPinyinFile() index:" + item);
		}

		try {
			// 本地拼音发音文件路径
			String strFileUrl = BASE_PINYIN_FILE_PATH + getPackageName() + SUB_PINYIN_FILE_PATH;
			Constants.mkdirs(strFileUrl);
			// 本地解密文件路径
			String strFileDecryptUrl = BASE_PINYIN_FILE_PATH + getPackageName() + SUB_PINYIN_DECRYPT_FILE_PATH + strYing + PINYIN_EXTENTION_NAME;
			Constants.mkdirs(BASE_PINYIN_FILE_PATH + getPackageName() + SUB_PINYIN_DECRYPT_FILE_PATH);
			// 本地笔顺文件
			File f = new File(strFileUrl, strYing + PINYIN_EXTENTION_NAME);
			// When the local encrypted file exists, it is decrypted into the decrypt directory
			// under the same name and that copy is played. Otherwise the item's mp3 URL is passed
			// to playWordPinyin instead.
			if (f.exists()) {
				// 本地笔顺文件存在
				if (Constants.DEBUG) {
					Log.v("XTC2", "call DictWordMainMulti readLocalPinyinFile() method local pinyin file existed");
				}
				FileEncryptUtils.decrypt(f.getAbsolutePath(), strFileDecryptUrl);
				// 播放本地拼音发音
				playWordPinyin(strFileDecryptUrl);
			} else {
				// 本地笔顺文件不存在
				if (Constants.DEBUG) {
					Log.v("XTC2", "call DictWordMainMulti readLocalPinyinFile() method local pinyin file not existed");
				}
				// 播放服务器端拼音发音
				playWordPinyin(strMp3Url);
			}
		} catch (Exception e) {
			if (Constants.DEBUG) {
				Log.v("XTC2", "call DictWordMainMulti readStrokeFile method exception");
			}
			e.printStackTrace();
		}

	}

	/**
	 * Description: 播放拼音发音
	 * 
	 * @param pinyinUrl
	 */
	private void playWordPinyin(String pinyinUrl) {
		try {
			// Empty or null input plays nothing. Otherwise a new MediaPlayer is prepared
			// synchronously on the calling thread with prepare() and started on the system stream.
			if (!TextUtils.isEmpty(pinyinUrl)) {
				MediaPlayer player = null;
				if (Constants.DEBUG) {
					Log.v("XTC2", "call DictWordMainMulti playWordPinyin() url:" + pinyinUrl);
				}
				player = new MediaPlayer();
				player.setAudioStreamType(AudioManager.STREAM_SYSTEM);
				player.setDataSource(pinyinUrl);
				player.prepare();
				player.start();
			}
		} catch (IOException e) {
			if (Constants.DEBUG) {
				Log.v("XTC2", "call DictWordMainMulti playWordPinyin method exception");
			}
			e.printStackTrace();
		}
	}

	/**
	 * Description: 播放远端服务器端拼音发音
	 * 
	 * @param item
	 */
	private void playCloudPinyin(int item) {
		MediaPlayer player = null;
		try {
			// Plays the item's mp3 URL directly, without checking for a local file. An empty or
			// null list plays nothing.
			if (null != mWordMeanList && mWordMeanList.size() > 0) {
				String url = mWordMeanList.get(item).getMp3();
				player = new MediaPlayer();
				player.setAudioStreamType(AudioManager.STREAM_SYSTEM);
				player.setDataSource(url);
				player.prepare();
				player.start();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Description: 简单词搜索
	 * 
	 * @param word
	 */
	private void schCloudDictionary(final String word) {
		// The online search runs on a new thread and stores its reply in mDictSearchResult. Only a
		// non-empty reply that hasError accepts posts MSG_SHOW_DICT_SINGLE_ACTIVITY. Any other
		// reply opens nothing and leaves this screen as it is.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (NetStateUtil.isNetworkConnected(DictWordMainMultiActivity.this)) {
					mDictSearchResult = HttpUtils.getDictSearchResultForOnLine(DictWordMainMultiActivity.this, word);
					if (!TextUtils.isEmpty(mDictSearchResult)) {
						if (!hasError(mDictSearchResult)) {
							// 跳转显示搜索到的内容
							Message msg = new Message();
							msg.what = MSG_SHOW_DICT_SINGLE_ACTIVITY;
							handler.sendMessage(msg);
						}
					}
				} else {
					// 进入无网页面
					Intent activerIntent = new Intent(DictWordMainMultiActivity.this, VoiceHelpActivity.class);
					activerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(activerIntent);
					DictWordMainMultiActivity.this.finish();
				}
			}
		}).start();
	}

	/**
	 * Description: 判断云端通信返回结果是否正确
	 * 
	 * @param result
	 */
	private boolean hasError(String result) {
		String errorNo = "";
		String errMsg = "";
		try {
			JSONObject obj = new JSONObject(result);
			// Returns true only when errno is present and is not the string "0". A reply without
			// errno, or text that is not JSON, counts as no error.
			if (obj.has("errno")) {
				errorNo = obj.getString("errno");
				if (obj.has("err_msg")) {
					errMsg = obj.getString("err_msg");
				}
				if (!"0".equals(errorNo)) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 功能：云端添加删除生词
	 */
	private void addWordToServer(final String word, final String sid, final int op) {
		// op 1 asks the server to add the word and op 0 asks it to remove the word, as chosen in
		// addNewWords. The reply is parsed on the same worker thread, which only posts a message
		// for the handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (NetStateUtil.isNetworkConnected(DictWordMainMultiActivity.this)) {
					// 获得添加词返回结果
					String resultForAdd = HttpUtils.addWordToServer(DictWordMainMultiActivity.this, word, sid, op);
					// 解析结果
					parseAddWordResult(resultForAdd, op);
				} else {
					// 进入无网页面
					Intent activerIntent = new Intent(DictWordMainMultiActivity.this, VoiceHelpActivity.class);
					activerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(activerIntent);
					DictWordMainMultiActivity.this.finish();
				}
			}
		}).start();
	}

	/**
	 * 功能：解析添加生词结果
	 * 
	 * @param result
	 */
	private void parseAddWordResult(String result, int op) {

		try {
			int errorNo = 0;
			String errMsg = "";
			// 发送消息
			Message msg = new Message();
			JSONObject obj = new JSONObject(result);
			// getInt and getString throw when errno or info is missing, and the catch then sends
			// no message. With errno 0 the message depends on op: 0 gives the removal success, 1
			// gives the add success.
			errorNo = obj.getInt("errno");
			errMsg = obj.getString("info");
			if (errorNo == 0) {
				if (op == 0) {
					msg.what = MSG_ADD_NEW_WORD_DEL_SUCCESS;
				} else if (op == 1) {
					msg.what = MSG_ADD_NEW_WORD_ADD_SUCCESS;
				}
			} else if (errorNo == 110005) {
				msg.what = MSG_ADD_NEW_WORD_ADDD_FAIL;
			} else if (errorNo == 110003) {
				msg.what = MSG_ADD_NEW_WORD_DEL_FAIL;
			} else if (errorNo == 110004) {
				msg.what = MSG_ADD_NEW_WORD_UNBOUND;
			}
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// --------------------关闭TTS-----------------------
	private void close() {
		// 停止播放动画
		if (mAnimDrawable != null) {
			mAnimDrawable.stop();
			mAnimDrawable = null;
		}
		if (null != imgTtsPlayOther) {
			imgTtsPlayOther.setImageResource(R.drawable.tts_speaking);
		}
		// 停止tts播放
		if (ttsEngine != null) {
			ttsEngine.stopSpeech();
			isPlaying = false;
			// isPlaying is cleared here, only when an engine exists, so the next tap after resume
			// starts speech instead of trying to stop it.
			ttsEngine.unRegisterFakeTTSListener();
		}

		// Stores the literal text under Back_to_key in the DuerDict store through Constants, on
		// every pause as well as on the drop-down exit.
		Constants.setBackActivityParameter(this, "DuerDict", "Back_to_key",
				"listening activity");
	}
}
