/*
 * Turns one JSON object into an alarm record of three strings (time, event and action) and lets
 * that record be written to and read back from a Java object stream. parseFromJson builds the
 * record, and writeExternal and readExternal then move the same three fields in the same order.
 */
package com.baidu.duerdict.common.module.specialpager;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.json.JSONObject;

public class AlarmPagerDataItem implements Externalizable {
    public static final String JSON_TIME = "time";
    public static final String JSON_EVENT = "event";
    public static final String JSON_ACTION = "action";

    public String mTime;
    public String mEvent;
    public String mAction;

    /**
     * Returns null only for a null object. A missing key leaves its field as "", because optString
     * defaults to the empty string. The result is typed Object, so callers must cast it.
     */
    public static Object parseFromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;

        AlarmPagerDataItem dataItem = new AlarmPagerDataItem();
        dataItem.mTime = jsonObject.optString(JSON_TIME);
        dataItem.mEvent = jsonObject.optString(JSON_EVENT);
        dataItem.mAction = jsonObject.optString(JSON_ACTION);
        return dataItem;
    }

    /**
     * Reads the fields in exactly the order writeExternal wrote them. Swapping two lines would
     * swap the values without any error.
     */
    @Override
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        mTime = (String) input.readObject();
        mEvent = (String) input.readObject();
        mAction = (String) input.readObject();
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        output.writeObject(mTime);
        output.writeObject(mEvent);
        output.writeObject(mAction);
    }
}
