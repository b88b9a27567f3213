/*
 * Holds a command as an intent URI string plus an extra string, and writes its three fields to
 * object streams through Externalizable.
 */
package com.baidu.duerdict.common.module.commonpager;

import android.content.Intent;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.json.JSONObject;

public class CommandDataItem implements Externalizable {

    private static final long serialVersionUID = -222222222222L;

    public static final String JSON_EXTRA = "extra";

    public int mCommandType;
    public String mIntent;
    public String mExtra;

    public static Object parseFromJson(JSONObject data) {
        if (data == null) {
            return null;
        }
        CommandDataItem itemNew = new CommandDataItem();
        // The URI comes from a new Intent with an empty action, not from the JSON, so every parsed
        // item carries the same URI. Only "extra" is read, and mCommandType stays 0.
        final Intent intent = new Intent();
        intent.setAction("");
        itemNew.mIntent = intent.toUri(0);
        itemNew.mExtra = data.optString(JSON_EXTRA);
        return itemNew;
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        mCommandType = (Integer)in.readObject();
        mIntent = (String)in.readObject();
        mExtra = (String)in.readObject();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // mCommandType is boxed to Integer and cast back in readExternal, so writes and reads must
        // keep the same order and kinds.
        out.writeObject(mCommandType);
        out.writeObject(mIntent);
        out.writeObject(mExtra);
    }
}
