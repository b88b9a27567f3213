/*
 * Holds action, hint, image source and data strings read from one JSON object, with no stream
 * serialization, unlike the sibling items.
 */
package com.baidu.duerdict.common.module.commonpager;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 可对应动画或文本
 *
 */
public class ActionPagerDataItem {

    public static final String JSON_IMG = "image_src";
    public static final String JSON_ACTION = "action";
    public static final String JSON_DATA = "data";
    public static final String JSON_HINT = "hint";
    public String mIntent;
    public String mHint;
    public String mImageSrc;
    public String mData;
    public ArrayList<String> mIntentList = new ArrayList<>();

    public static Object parseFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        ActionPagerDataItem item = new ActionPagerDataItem();
        // optString returns an empty string for a missing key, so every string field is non-null
        // on a parsed item; mIntentList is not filled here and stays empty.
        item.mIntent = json.optString(JSON_ACTION);
        item.mHint = json.optString(JSON_HINT);
        item.mImageSrc = json.optString(JSON_IMG);
        item.mData = json.optString(JSON_DATA);
        return item;
    }
}
