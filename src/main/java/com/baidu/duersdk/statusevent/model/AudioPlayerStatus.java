package com.baidu.duersdk.statusevent.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The player's state sent beside an AudioPlayer event.
 */
public class AudioPlayerStatus implements ModelInterface {
    private String mPlayerActivity;
    private String mToken;
    private long mOffsetInMilliseconds;

    public AudioPlayerStatus(String playerActivity, String token, long offsetInMilliseconds) {
        mPlayerActivity = playerActivity;
        mToken = token;
        mOffsetInMilliseconds = offsetInMilliseconds;
    }

    @Override
    public JSONObject getJson() {
        JSONObject status = new JSONObject();
        try {
            JSONObject header = new JSONObject();
            header.put("namespace", "AudioPlayer");
            header.put("name", "PlaybackState");
            status.put("header", header);
            JSONObject payload = new JSONObject();
            payload.put("playerActivity", mPlayerActivity);
            payload.put("token", mToken);
            payload.put("offsetInMilliseconds", mOffsetInMilliseconds);
            status.put("payload", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }
}
