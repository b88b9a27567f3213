/*
 * Builds a complete AudioPlayer.PlaybackState event from the player's activity, token and offset,
 * reusing AudioPlayerPayload for the payload and EventModel for the wrapping.
 */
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

    /**
     * The state as an AudioPlayer.PlaybackState event, built like every other event.
     */
    @Override
    public JSONObject getJson() {
        // Starts from the payload's token and offset and then adds playerActivity, so the payload
        // ends up with three keys.
        JSONObject payload = new AudioPlayerPayload(mToken, mOffsetInMilliseconds).getJson();
        try {
            payload.put("playerActivity", mPlayerActivity);
        } catch (JSONException e) {
            // A failing put only prints the stack trace; the event is still built with whatever
            // the payload holds.
            e.printStackTrace();
        }
        EventModel status = new EventModel();
        status.setHeaderNameSpace("AudioPlayer");
        status.setHeaderName("PlaybackState");
        status.setPlayLoadJson(payload);
        return status.getJson();
    }
}
