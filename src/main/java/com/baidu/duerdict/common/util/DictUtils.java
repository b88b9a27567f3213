/*
 * Cleans up strings from dictionary results that look like JSON arrays, and debounces clicks.
 * trimHalfSymbol removes one chosen ASCII symbol or symbol pair. stringToArray and isEmpty each
 * run it twice, first for brackets and then for quotes, before they split or test the string.
 * trimFullSymbol handles only the full-width comma, which it reads from a string resource.
 * isFastDoubleClick keeps a single static timestamp that every caller in the process shares.
 */
package com.baidu.duerdict.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.duerdict.R;

// 字典通用工具类
public class DictUtils {

    /**
     * One timestamp shared by all callers; it is read and written only inside the synchronized
     * isFastDoubleClick.
     */
    private static long lastClickTime = 0;
    /**
     * The debounce window, in milliseconds.
     */
    private static final int INTERVAL_TIME = 800;

    private static final String TRIM_LEFT_BRACKET = "[";
    private static final String TRIM_RIGHT_BRACKET = "]";
    private static final String TRIM_LEFT_BRACKET_AND_QUOTES = "[\"";
    private static final String TRIM_RIGHT_BRACKET_AND_QUOTES = "\"]";
    private static final String TRIM_COMMA = ",";
    private static final String TRIM_QUOTES = "\"";
    private static final String TRIM_COMMA_AND_QUOTES = ",\"";
    private static final String TRIM_BACKSLASH = "\\";

    /**
     * Each code picks one branch. Code 5 is handled only by trimFullSymbol, and the others only by
     * trimHalfSymbol; a code the method does not handle returns the string unchanged.
     */
    public static final int TYPE_TRIM_BRACKET = 0;
    public static final int TYPE_TRIM_BRACKET_AND_QUOTES = 1;
    public static final int TYPE_TRIM_LEFT_BRACKET_AND_QUOTES = 2;
    public static final int TYPE_TRIM_RIGHT_BRACKET_AND_QUOTES = 3;
    public static final int TYPE_TRIM_COMMA = 4;
    public static final int TYPE_TRIM_FULL_COMMA = 5;
    public static final int TYPE_TRIM_COMMA_AND_QUOTES = 6;
    public static final int TYPE_TRIM_QUOTES = 7;
    public static final int TYPE_TRIM_BACKSLASH = 8;

    // 根据分隔符","分隔，返回一个字符串数组
    public static String[] stringToArray(String string) {
        String[] stringArray = null;
        if (!TextUtils.isEmpty(string)) {
            // 先去除[]和"
            string  = trimHalfSymbol(trimHalfSymbol(string, TYPE_TRIM_BRACKET), TYPE_TRIM_QUOTES);
            // String.split drops trailing empty strings, so "a,b," gives two elements.
            return string.split(",");
        }
        return stringArray;
    }

    // 字符串去除半角符号
    public static String trimHalfSymbol(String string, int type) {
        String stringWithOutSymbol = string;
        if (!TextUtils.isEmpty(stringWithOutSymbol)) {
            switch (type) {
                case TYPE_TRIM_BRACKET:
                    stringWithOutSymbol = stringWithOutSymbol.replace(TRIM_LEFT_BRACKET, "").replace(TRIM_RIGHT_BRACKET, "");
                    break;
                case TYPE_TRIM_BRACKET_AND_QUOTES:
                    // Removes only the two-character sequences [" and "], so a bare bracket stays;
                    // for example, "[1]" comes back unchanged.
                    stringWithOutSymbol = stringWithOutSymbol.replace(TRIM_LEFT_BRACKET_AND_QUOTES, "").replace(TRIM_RIGHT_BRACKET_AND_QUOTES, "");
                    break;
                case TYPE_TRIM_LEFT_BRACKET_AND_QUOTES:
                    stringWithOutSymbol = stringWithOutSymbol.replace(TRIM_LEFT_BRACKET_AND_QUOTES, "");
                    break;
                case TYPE_TRIM_RIGHT_BRACKET_AND_QUOTES:
                    stringWithOutSymbol = stringWithOutSymbol.replace(TRIM_RIGHT_BRACKET_AND_QUOTES, "");
                    break;
                case TYPE_TRIM_COMMA:
                    stringWithOutSymbol = stringWithOutSymbol.replace(TRIM_COMMA, "");
                    break;
                case TYPE_TRIM_COMMA_AND_QUOTES:
                    stringWithOutSymbol = stringWithOutSymbol.replace(TRIM_COMMA_AND_QUOTES, "");
                    break;
                case TYPE_TRIM_QUOTES:
                    stringWithOutSymbol = stringWithOutSymbol.replace(TRIM_QUOTES, "");
                    break;
                case TYPE_TRIM_BACKSLASH: // 反斜杠
                    stringWithOutSymbol = stringWithOutSymbol.replace(TRIM_BACKSLASH, "");
                    break;
            }
        }
        return stringWithOutSymbol;
    }

    // 字符串去除全角符号; context目前只用于 TYPE_TRIM_FULL_COMMA 模式
    public static String trimFullSymbol(Context context, String string, int type) {
        String stringWithOutSymbol = string;
        if (!TextUtils.isEmpty(stringWithOutSymbol)) {
            switch (type) {
                case TYPE_TRIM_FULL_COMMA:
                    stringWithOutSymbol = stringWithOutSymbol.replace(context.getResources().getString(R.string.full_comma), "");
                    break;
            }
        }
        return stringWithOutSymbol;
    }

    /**
     * Returns true for null, "", "[]", a pair of quotes, or ["]" wrapping nothing, because each of
     * these is empty once brackets and quotes are removed. "[ ]" is not empty, since the space
     * remains.
     */
    public static boolean isEmpty(String string) {
        if (string == null || TextUtils.isEmpty(trimHalfSymbol(trimHalfSymbol(string, TYPE_TRIM_BRACKET), TYPE_TRIM_QUOTES))) {
            return true;
        }
        return false;
    }

    // 是否快速点击
    public synchronized static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        boolean isFastDoubleClick = false;
        if ( time - lastClickTime <= INTERVAL_TIME ) {
            isFastDoubleClick = true;
        } else {
            lastClickTime = time;
        }
        return isFastDoubleClick;
    }

}
