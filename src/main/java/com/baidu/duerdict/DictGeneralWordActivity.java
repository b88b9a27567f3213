package com.baidu.duerdict;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.duerdict.app.adapter.WordAdapter;
import com.baidu.duerdict.app.ui.widget.DuerDictScrollView;
import com.baidu.duerdict.app.util.HttpUtils;
import com.baidu.duerdict.app.util.WordItem;
import com.baidu.duerdict.common.util.Constants;
import com.baidu.duerdict.common.util.DictUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows a list of words, two a row: the word groups, synonyms or antonyms of an entry
 * (DICT_WORD_ITEM_TYPE 4, 5 or 6, the comma-joined words in DICT_ZUCI_CONTENT, DICT_SYNONYM_CONTENT
 * or DICT_ANTONYM_CONTENT), or the names of several matches (type 0, the answer in
 * DICT_SEARCH_RESULT). A tap on a word looks it up and opens its page; a pull-down goes home.
 */
public class DictGeneralWordActivity extends Activity implements WordAdapter.FakeOnClickWordListener,
        DuerDictScrollView.FakeDictScrollViewListener {

    private static final int MSG_DICT_SEARCH_ERROR = 100000;
    private static final int MSG_SHOW_DICT_SEARCH_RESULT = 1;

    private DuerDictScrollView scrollView = null;
    private TextView txtTitle = null;
    private LinearLayout lytWordList = null;
    private WordAdapter mWordAdapter = null;
    private List<WordItem> mWordList = new ArrayList<WordItem>();

    /**
     * Created on the main thread: the lookup thread hands it the page to open (msg.obj) or the
     * error.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_DICT_SEARCH_RESULT:
                    startActivity((Intent) msg.obj);
                    break;
                case MSG_DICT_SEARCH_ERROR:
                    Toast.makeText(DictGeneralWordActivity.this, R.string.error_tts_no_match_info,
                            Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dict_general_word);
        scrollView = (DuerDictScrollView) findViewById(R.id.dict_general_scroll_view);
        scrollView.setFakeDictScrollViewListener(this);
        txtTitle = (TextView) findViewById(R.id.txt_general_word_title);
        lytWordList = (LinearLayout) findViewById(R.id.lyt_general_word_list);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        int itemType = intent.getIntExtra("DICT_WORD_ITEM_TYPE", Constants.DICT_WORD_ITEM_DEFAULT_TYPE);
        if (Constants.DEBUG) Log.v("XTC2", "call DictGeneralWordActivity initData() type=" + itemType);

        List<String> words;
        int titleId = 0;
        switch (itemType) {
            case Constants.DICT_WORD_ITEM_ZUCI_TYPE:
                titleId = R.string.word_title_zuci;
                words = splitWords(intent.getStringExtra("DICT_ZUCI_CONTENT"));
                break;
            case Constants.DICT_WORD_ITEM_SYNONYM_TYPE:
                titleId = R.string.word_title_synonym;
                words = splitWords(intent.getStringExtra("DICT_SYNONYM_CONTENT"));
                break;
            case Constants.DICT_WORD_ITEM_ANTONYM_TYPE:
                titleId = R.string.word_title_antonym;
                words = splitWords(intent.getStringExtra("DICT_ANTONYM_CONTENT"));
                break;
            default:
                words = parseResultNames(intent.getStringExtra("DICT_SEARCH_RESULT"));
                break;
        }
        if (titleId != 0) {
            txtTitle.setText(titleId);
            txtTitle.setVisibility(View.VISIBLE);
        }

        // Two words a row; an odd last word leaves the second cell empty (hidden).
        for (int i = 0; i < words.size(); i += 2) {
            mWordList.add(new WordItem(words.get(i), i + 1 < words.size() ? words.get(i + 1) : null));
        }
        mWordAdapter = new WordAdapter(this, mWordList);
        mWordAdapter.setFakeOnClickWordListener(this);
        // The rows sit in the scroll view (which reports the pull-down), not in a ListView.
        for (int i = 0; i < mWordAdapter.getCount(); i++) {
            lytWordList.addView(mWordAdapter.getView(i, null, lytWordList));
        }
    }

    /**
     * "a,b,c" (brackets and quotes dropped) gives a, b, c; blanks are skipped.
     */
    private List<String> splitWords(String content) {
        List<String> words = new ArrayList<String>();
        String[] array = DictUtils.stringToArray(content);
        for (int i = 0; array != null && i < array.length; i++) {
            if (!TextUtils.isEmpty(array[i].trim())) {
                words.add(array[i].trim());
            }
        }
        return words;
    }

    /**
     * The names of data.ret_array; none when the answer can not be read.
     */
    private List<String> parseResultNames(String result) {
        List<String> words = new ArrayList<String>();
        try {
            JSONArray array = new JSONObject(result).getJSONObject("data").getJSONArray("ret_array");
            for (int i = 0; i < array.length(); i++) {
                words.addAll(splitWords(array.getJSONObject(i).optString("name")));
            }
        } catch (Exception e) {
            if (Constants.DEBUG) Log.v("XTC2", "call DictGeneralWordActivity parseResultNames() exception");
            e.printStackTrace();
        }
        return words;
    }

    @Override
    public void onClickWord(final String content) {
        if (Constants.DEBUG) Log.v("XTC2", "call DictGeneralWordActivity onClickWord() word:" + content);
        // The lookup does network I/O, so it runs on its own thread; the handler opens the page.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = HttpUtils.getDictSearchResultForOnLine(DictGeneralWordActivity.this, content);
                Intent intent = getResultIntent(result);
                Message msg = new Message();
                if (intent != null) {
                    msg.what = MSG_SHOW_DICT_SEARCH_RESULT;
                    msg.obj = intent;
                } else {
                    msg.what = MSG_DICT_SEARCH_ERROR;
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * The page for an answer, as the home screen picks it: zaoju opens the sentences, one match
     * opens the character page (one character) or the word page, several open this list again.
     * Null for no answer, an errno other than "0" or no match.
     */
    private Intent getResultIntent(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            if (!"0".equals(obj.getString("errno"))) {
                return null;
            }
            JSONObject data = obj.getJSONObject("data");
            String retType = data.getString("ret_type");
            int retNum = data.getInt("ret_num");
            if (Constants.DEBUG) Log.v("XTC2", "call DictGeneralWordActivity getResultIntent() retType="
                    + retType + " retNum=" + retNum);
            Intent intent;
            if ("zaoju".equals(retType)) {
                intent = new Intent(this, DictWordDetailActivity.class);
            } else if (retNum == 1) {
                // The length is taken as VoiceRecognizerPanel takes it from the first name.
                String name = data.getJSONArray("ret_array").getJSONObject(0).getString("name");
                name = DictUtils.trimHalfSymbol(DictUtils.stringToArray(name)[0], DictUtils.TYPE_TRIM_COMMA);
                name = DictUtils.trimFullSymbol(this, name, DictUtils.TYPE_TRIM_FULL_COMMA);
                intent = new Intent(this, name.length() == 1 ? DictWordMainActivity.class
                        : DictWordMainMultiActivity.class);
            } else if (retNum > 1) {
                intent = new Intent(this, DictGeneralWordActivity.class);
                intent.putExtra("DICT_WORD_ITEM_TYPE", Constants.DICT_WORD_ITEM_DEFAULT_TYPE);
            } else {
                return null;
            }
            intent.putExtra("DICT_SEARCH_RESULT", result);
            return intent;
        } catch (Exception e) {
            if (Constants.DEBUG) Log.v("XTC2", "call DictGeneralWordActivity getResultIntent() exception");
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onDropDownListener(boolean isDropDown) {
        if (isDropDown) {
            setBackActivityParameter();
            // A pull-down leaves for VoiceHelpActivity in a new, cleared task, which starts listening.
            Intent intent = new Intent(this, VoiceHelpActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // As the other result pages do on leaving: the home screen listens when it comes back.
        setBackActivityParameter();
    }

    private void setBackActivityParameter() {
        Constants.setBackActivityParameter(this, "DuerDict", "Back_to_key", "listening activity");
    }
}
