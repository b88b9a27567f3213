/*
 * Carries one socket message's text between processes: writeToParcel stores only the string, and
 * CREATOR rebuilds a WsMessage by reading that same string back.
 */
package com.baidu.duersdk.longconnect.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The text of one socket message, parcelled as a single string across the binder.
 */
public class WsMessage implements Parcelable {
    private String mMessage;

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds exactly one string, so createFromParcel must read one string in the
        // same order; a new field has to be written and read in both places.
        dest.writeString(mMessage);
    }

    public static final Parcelable.Creator<WsMessage> CREATOR = new Parcelable.Creator<WsMessage>() {
        @Override
        public WsMessage createFromParcel(Parcel source) {
            WsMessage message = new WsMessage();
            message.mMessage = source.readString();
            return message;
        }

        @Override
        public WsMessage[] newArray(int size) {
            return new WsMessage[size];
        }
    };
}
