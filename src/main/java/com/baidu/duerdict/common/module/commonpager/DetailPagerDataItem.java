/*
 * Holds one detail text parsed from JSON, rejecting payloads without it, and persists the text
 * through Externalizable.
 */
package com.baidu.duerdict.common.module.commonpager;

import android.text.TextUtils;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.json.JSONObject;

public class DetailPagerDataItem implements Externalizable {

    private static final long serialVersionUID = -6L;

    public static final String JSON_DETAIL = "detail";

    public String mText;

    public static Object parseFromJson(JSONObject data) {
        DetailPagerDataItem item = null;
        if (null != data) {
            item = new DetailPagerDataItem();
            item.mText = data.optString(JSON_DETAIL);
            // A missing or empty "detail" key gives null, which CommonDataItem turns into a NONE
            // item for both the text and detail codes.
            if (TextUtils.isEmpty(item.mText)) {
                item = null;
            }
        }
        return item;
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        mText = (String)in.readObject();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeObject(mText);
    }
}
