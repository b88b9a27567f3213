/*
 * Wraps the "intent" string of a JSON object. actionIntent is not set by parseFromJson and stays
 * null until a caller assigns it.
 */
package com.baidu.duerdict.common.module.specialpager;

import android.content.Intent;

import org.json.JSONObject;

public class CustomCommandDataItem {
    public static final String JSON_INTENT = "intent";

    public String intent;
    public Intent actionIntent;

    public static Object parseFromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        CustomCommandDataItem dataItem = new CustomCommandDataItem();

        dataItem.intent = jsonObject.optString(JSON_INTENT);
        return dataItem;
    }
}
