/*
 * Holds a title and content pair parsed from JSON and persists both strings through Externalizable
 * in a fixed order.
 */
package com.baidu.duerdict.common.module.commonpager;

import android.text.TextUtils;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.json.JSONObject;

public class CommonPagerDataItem implements Externalizable {

    private static final long serialVersionUID = -111111111112L;

    public static final String JSON_TITLE = "title";
    public static final String JSON_CONTENT = "content";

    public String mTitle;
    public String mContent;

    public static Object parseFromJson(JSONObject data) {
        CommonPagerDataItem item = null;
        if (null != data) {
            item = new CommonPagerDataItem();
            item.mTitle = data.optString(JSON_TITLE);
            item.mContent = data.optString(JSON_CONTENT);
            // Missing keys give empty strings, so the item is dropped only when both are absent or
            // empty. For example {"title":"A"} keeps an item with empty content, while {} returns
            // null.
            if (TextUtils.isEmpty(item.mTitle) && TextUtils.isEmpty(item.mContent)) {
                item = null;
            }
        }
        return item;
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        mTitle = (String)in.readObject();
        mContent = (String)in.readObject();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // readExternal reads title then content, mirroring this order; changing the order on one
        // side alone would swap the fields.
        out.writeObject(mTitle);
        out.writeObject(mContent);
    }
}
