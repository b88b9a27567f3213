/*
 * Holds a status code and session ID with no JSON parser; CommonDataItem stores status payloads
 * without parsing them.
 */
package com.baidu.duerdict.common.module.commonpager;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class StatusDataItem implements Externalizable {

    private static final long serialVersionUID = -111111111111L;

    public int mStatus;
    public String mSessionID;

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        mStatus = in.readInt();
        mSessionID = (String)in.readObject();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // The status is written as a primitive int, so readExternal must call readInt before
        // reading the session ID object.
        out.writeInt(mStatus);
        out.writeObject(mSessionID);
    }
}
