/*
 * Wraps a stream token and a playback position and renders them as the payload object of an
 * AudioPlayer event.
 */
package com.baidu.duersdk.statusevent.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The payload of an AudioPlayer event: the stream's token and the position reached.
 */
public class AudioPlayerPayload implements ModelInterface {
    private String mToken;
    private long mOffsetInMilliseconds;

    public AudioPlayerPayload(String token, long offsetInMilliseconds) {
        mToken = token;
        mOffsetInMilliseconds = offsetInMilliseconds;
    }

    @Override
    public JSONObject getJson() {
        JSONObject payload = new JSONObject();
        try {
            payload.put("token", mToken);
            // The offset is put as a long, e.g. 90500 for 90.5 seconds into the stream; a null
            // token leaves the "token" key out.
            payload.put("offsetInMilliseconds", mOffsetInMilliseconds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload;
    }
}
