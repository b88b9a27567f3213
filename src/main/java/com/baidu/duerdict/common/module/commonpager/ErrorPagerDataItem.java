/*
 * Holds an error message read from the "json_msg" key and persists it through Externalizable.
 */
package com.baidu.duerdict.common.module.commonpager;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.json.JSONObject;

public class ErrorPagerDataItem implements Externalizable {
    private static final long serialVersionUID = 4950048241591054131L;

    public static final String JSON_MESSAGE = "json_msg";
    public String message;

    public static Object parseFromJson(JSONObject data) {

        ErrorPagerDataItem item = null;
        if (null != data) {
            item = new ErrorPagerDataItem();
            // Unlike the title and detail parsers, this keeps the item even when the message is
            // empty or missing, so only a null JSON object gives null.
            item.message = data.optString(JSON_MESSAGE);
        }
        return item;
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        message = (String)in.readObject();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeObject(message);
    }
}
