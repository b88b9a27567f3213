/*
 * Holds the app's shared string keys and integer codes, plus static helpers that read and write
 * SharedPreferences and create directories. The setters pair with the getters of the same kind: a
 * value written by setBackActivityParameter or setAddNewWordState is read back only when the same
 * file name and key are passed to the matching getter. The guide flag lives in its own private
 * file, and only isShowGuide and hideGuide read or write it. The mutable DEBUG flag gates the
 * verbose logging in mkdir, in mkdirs and in DensityUtils.
 */
package com.baidu.duerdict.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;

/**
 * 常量
 */

public class Constants {

    /**
     * Not final, so it can be switched at runtime. When it is false, each guarded Log.v call is
     * skipped, and so is the string concatenation that builds its message.
     */
    public static boolean DEBUG = false;

    /**
     * Log tag used by the DEBUG-gated output in this class and in DensityUtils.
     */
    public static final String TAG = "XTC2";

    public static final String APP_VERSION = "1.2.0.000_r_18051715";

    /**
     * 字典搜索结果数据键值
     */
    public static final String DICT_SEARCH_RESULT = "DICT_SEARCH_RESULT";

    /**
     * json解析
     */
    public static final String RESULT_ERRNO = "errno";
    public static final String RESULT_DATA = "data";
    public static final String RESULT_RET_NUM = "ret_num";
    public static final String RESULT_RET_TYPE = "ret_type";
    public static final String RESULT_STRUCT_TYPE = "struct_type";
    public static final String RESULT_RET_ARRAY = "ret_array";
    // 单字
    public static final String RESULT_NAME = "name";
    public static final String RESULT_PINYIN = "pinyin";
    public static final String RESULT_ZUCI_ARRAY = "zuci_array";
    public static final String RESULT_DEFINITION = "definition";
    public static final String RESULT_LIJU = "liju";
    public static final String RESULT_STORY = "story";
    public static final String RESULT_SYNONYM = "synonym";
    public static final String RESULT_ANTONYM = "antonym";
    public static final String RESULT_WORD_RADICALS = "word_radicals";// 部首
    public static final String RESULT_WORD_STROKE_COUNT = "word_stroke_count";// 笔画数
    public static final String RESULT_WORD_TRADITIONAL = "word_traditional";// 繁体
    public static final String RESULT_ADD_MEAN = "add_mean";// 补充释义
    public static final String RESULT_SENTENCE_MAKING = "sentence_making";
    // 百科
    public static final String RESULT_RET_TYPE_BAIKE = "baike";
    // 汉字联合字典
    public static final String RESULT_RET_TYPE_ZICI_SINGLE = "zici-single";
    public static final String RESULT_RET_TYPE_ZICI_MULTI = "zici-multi";
    // 作者
    public static final String RESULT_RET_TYPE_AUTHOR = "author";
    // 诗词
    public static final String RESULT_RET_TYPE_SHICI_SINGLE = "shici-single";
    public static final String RESULT_RET_TYPE_SHICI_MULTI = "shici-multi";
    // 造句
    public static final String RESULT_RET_TYPE_ZAOJU = "zaoju";
    // 混查
    public static final String RESULT_RET_TYPE_MIX = "mix";

    public static final String DICT_WORD_STROKE_SID = "DICT_WORD_STROKE_SID";

    public static final String DICT_WORD_STROKE_URL = "DICT_WORD_STROKE_URL";

    public static final String DICT_WORD_ITEM_TYPE = "DICT_WORD_ITEM_TYPE";

    /**
     * The item type codes run from 0 to 9 with no repeats. A new type needs an unused value so
     * that code comparing against these ints can still tell the types apart.
     */
    public static final int DICT_WORD_ITEM_DEFAULT_TYPE = 0;

    public static final int DICT_WORD_STROKE_SID_TYPE = 1;

    public static final int DICT_WORD_ITEM_DEFINITION_TYPE = 2;

    public static final int DICT_WORD_ITEM_STORY_TYPE = 3;

    public static final int DICT_WORD_ITEM_ZUCI_TYPE = 4;

    public static final int DICT_WORD_ITEM_SYNONYM_TYPE = 5;

    public static final int DICT_WORD_ITEM_ANTONYM_TYPE = 6;

    public static final int DICT_WORD_ITEM_SENTENCE_TYPE = 7;

    public static final int DICT_WORD_ITEM_LIJU_TYPE = 8;

    public static final int DICT_WORD_ITEM_OTHER_TYPE = 9;

    public static final String APP_KEY_FOR_SERVER = "YOUR_APP_KEY";

    public static final String APP_SECRETFOR_FOR_SERVER = "YOUR_APP_SECRET";

    public static final String HMAC_SHA_256 = "HmacSHA256";

    public static final String UTF_8 = "UTF-8";

    /**
     * The two message codes are different ints, 1 and 100000, so a receiver that checks the code
     * can tell a search result from a search error.
     */
    public static final int MSG_SHOW_DICT_SEARCH_RESULT = 1;
    public static final int MSG_DICT_SEARCH_ERROR = 100000;

    public static final String DICT_DEFINITION_CONTENT_PINYIN = "DICT_DEFINITION_CONTENT_PINYIN";

    public static final String DICT_DEFINITION_CONTENT = "DICT_DEFINITION_CONTENT";

    public static final String DICT_LIJU_CONTENT = "DICT_LIJU_CONTENT";

    public static final String DICT_SENTENCE_CONTENT = "DICT_SENTENCE_CONTENT";

    public static final String DICT_STORY_CONTENT = "DICT_STORY_CONTENT";

    public static final String DICT_SYNONYM_CONTENT = "DICT_SYNONYM_CONTENT";

    public static final String DICT_ANTONYM_CONTENT = "DICT_ANTONYM_CONTENT";

    public static final String DICT_ZUCI_CONTENT = "DICT_ZUCI_CONTENT";

    public static final String DICT_OTHER_CONTENT = "DICT_OTHER_CONTENT";

    public static final String DICT_SOURCE_CONTENT = "DICT_SOURCE_CONTENT";

    /**
     * FIRST_GUIDE names the preferences file and SHOW_GUIDE names the boolean key inside it. Both
     * are private, so the flag can only be reached through isShowGuide and hideGuide.
     */
    private static final String FIRST_GUIDE = "firstguide";

    private static final String SHOW_GUIDE = "showguide";

    public static final String ACTION_DUER_DICT_BRAODCAST = "com.baidu.duerdict.BROADCAST";

    public static final String ACTION_DUER_DICT_BRAODCAST_MSG = "msg";

    public static final String ACTION_DUER_DICT_BRAODCAST_TYPE = "type";

    public static final String ACTION_DUER_DICT_DISCONNECTED_MSG = "net is disconnected";

    public static final String ACTION_DUER_DICT_DISCONNECTED_TYPE = "disconnected";

    // add new word state
    public static final String SP_FILE_NAME = "DuerDict";

    public static final String SP_ADD_NEW_WORD_KEY = "add_new_word";

    public static final String SP_BACK_TO_KEY = "Back_to_key";

    public static final String SP_DICT_WORD_MIAN_ACTIVITY = "dict word main activity";

    public static final String SP_LISTENING_ACTIVITY = "listening activity";

    public static final int REQUEST_CODE = 100009;

    /**
     * Writes the string in private mode to the preferences file named by spActivityName. apply()
     * updates the in-memory copy at once and writes to disk in the background, so a getter called
     * later in the same process sees the value, but a failed disk write is not reported.
     */
    public static void setBackActivityParameter(Context context, String spActivityName, String key, String value) {
        // 保存数据
        SharedPreferences.Editor editor = context.getSharedPreferences(spActivityName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Returns "" when the key has never been stored, so the caller cannot tell an unset key from a
     * stored empty string.
     */
    public static String getBackActivityParameter(Context context, String spActivityName, String key) {
        SharedPreferences setting = context.getSharedPreferences(spActivityName, Context.MODE_PRIVATE);
        return setting.getString(key, "");
    }

    /**
     * Follows the same apply() pattern as setBackActivityParameter, but stores a boolean under a
     * file name and key that the caller chooses.
     */
    public static void setAddNewWordState(Context context, String spActivityName, String key, boolean state) {
        SharedPreferences.Editor editor = context.getSharedPreferences(spActivityName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, state);
        editor.apply();
    }

    /**
     * Returns false when the key is absent. The file and key must not also have been written as a
     * string by setBackActivityParameter, because SharedPreferences.getBoolean throws
     * ClassCastException when the stored type differs.
     */
    public static boolean getAddNewWordState(Context context, String spName, String key) {
        SharedPreferences setting = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return setting.getBoolean(key, false);
    }


    /**
     * Until hideGuide has run, the key is absent and the default of true is returned, so the guide
     * shows.
     */
    public static boolean isShowGuide(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FIRST_GUIDE, Context.MODE_PRIVATE);
        return sp.getBoolean(SHOW_GUIDE, true);
    }

    /**
     * Sets the flag to false for good. Nothing in this class sets it back to true.
     */
    public static void hideGuide(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FIRST_GUIDE, Context.MODE_PRIVATE).edit();
        editor.putBoolean(SHOW_GUIDE, false);
        editor.apply();
    }

    /**
     * File.mkdir creates only the last segment of the path, so it fails (isSuccess is false) when
     * a parent directory is missing. The result is only logged, never returned. If a regular file
     * already sits at the path, exists() is true and the method does nothing.
     */
    public static void mkdir(String strPath) {
        if (DEBUG) Log.v(TAG, "call " + Constants.class.getSimpleName() + " mkdir() " + "path=" + strPath);

        File f = new File(strPath);
        if (!f.exists()) {
            boolean isSuccess = f.mkdir();
            if (DEBUG) Log.v(TAG, "call " + Constants.class.getSimpleName() + " file not exist,create dictionary");
            if (DEBUG) Log.v(TAG, "call " + Constants.class.getSimpleName() + " mkdir() " + "isSuccess=" + isSuccess);
        }
    }

    /**
     * File.mkdirs also creates missing parents; for example, "/a/b/c" with only "/a" present
     * creates b and then c. As with mkdir, the outcome is only logged, and an existing file at the
     * path is left alone.
     */
    public static void mkdirs(String strPath) {
        if (DEBUG) Log.v(TAG, "call " + Constants.class.getSimpleName() + " mkdirs() " + "path=" + strPath);

        File f = new File(strPath);
        if (!f.exists()) {
            boolean isSuccess = f.mkdirs();
            if (DEBUG) Log.v(TAG, "call " + Constants.class.getSimpleName() + " mkdirs() " + "file not exist,create dictionary");
            if (DEBUG) Log.v(TAG, "call " + Constants.class.getSimpleName() + " mkdirs() " + "isSuccess=" + isSuccess);
        }
    }

}
