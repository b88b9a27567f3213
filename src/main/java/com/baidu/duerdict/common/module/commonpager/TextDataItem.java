/*
 * Holds a single text string that Externalizable writes and reads as one object.
 */
package com.baidu.duerdict.common.module.commonpager;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.json.JSONObject;

public class TextDataItem implements Externalizable {

    private static final long serialVersionUID = -222222222222L;

    public String mText;

    public static Object parseFromJson(JSONObject data) {
        // Returns null for every input, including non-null JSON; CommonDataItem parses the text
        // code with DetailPagerDataItem instead.
        return null;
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
