/*
 * Turns each playback callback into an EventModel with namespace "AudioPlayer" and a header name
 * matching the callback, such as "PlaybackStarted". The payload's JSON becomes the event payload,
 * and UploadUtil sends the event together with the player status. The listener receives the send
 * result later, from the message sender's callback.
 */
package com.baidu.duersdk.statusevent.impl;

import com.baidu.duersdk.statusevent.AudioPlayerInterface;
import com.baidu.duersdk.statusevent.StatusEventLisener;
import com.baidu.duersdk.statusevent.UploadUtil;
import com.baidu.duersdk.statusevent.model.AudioPlayerPayload;
import com.baidu.duersdk.statusevent.model.AudioPlayerStatus;
import com.baidu.duersdk.statusevent.model.EventModel;

public class AudioPlayerImpl implements AudioPlayerInterface {
    @Override
    public void playBackStarted(AudioPlayerPayload payload, AudioPlayerStatus status, StatusEventLisener lisener) {
        EventModel eventModel = new EventModel();
        eventModel.setHeaderNameSpace("AudioPlayer");
        eventModel.setHeaderName("PlaybackStarted");
        // The payload must not be null, because getJson is called on it directly; the status may
        // be null, in which case UploadUtil sends no device_status entry.
        eventModel.setPlayLoadJson(payload.getJson());
        UploadUtil.sendToServer(eventModel,status,lisener);
    }

    @Override
    public void playbackStopped(AudioPlayerPayload payload, AudioPlayerStatus status, StatusEventLisener lisener) {
        EventModel eventModel = new EventModel();
        eventModel.setHeaderNameSpace("AudioPlayer");
        eventModel.setHeaderName("PlaybackStopped");
        // Same event shape as playBackStarted, differing only in the header name
        // "PlaybackStopped".
        eventModel.setPlayLoadJson(payload.getJson());
        UploadUtil.sendToServer(eventModel,status,lisener);
    }

    @Override
    public void playbackNearlyFinished(AudioPlayerPayload payload, AudioPlayerStatus status, StatusEventLisener lisener) {
        EventModel eventModel = new EventModel();
        eventModel.setHeaderNameSpace("AudioPlayer");
        eventModel.setHeaderName("PlaybackNearlyFinished");
        // The header name is "PlaybackNearlyFinished"; the status is sent alongside, exactly as
        // for the other playback events.
        eventModel.setPlayLoadJson(payload.getJson());
        UploadUtil.sendToServer(eventModel,status,lisener);
    }

    @Override
    public void playbackFinished(AudioPlayerPayload payload, AudioPlayerStatus status, StatusEventLisener lisener) {
        EventModel eventModel = new EventModel();
        eventModel.setHeaderNameSpace("AudioPlayer");
        eventModel.setHeaderName("PlaybackFinished");
        eventModel.setPlayLoadJson(payload.getJson());
        UploadUtil.sendToServer(eventModel,status,lisener);
    }

    @Override
    public void progressReportIntervalElapsed(AudioPlayerPayload payload, AudioPlayerStatus status, StatusEventLisener lisener) {
        EventModel eventModel = new EventModel();
        eventModel.setHeaderNameSpace("AudioPlayer");
        eventModel.setHeaderName("ProgressReportIntervalElapsed");
        // Progress reports use the header name "ProgressReportIntervalElapsed" and otherwise
        // follow the same path as the other playback events.
        eventModel.setPlayLoadJson(payload.getJson());
        UploadUtil.sendToServer(eventModel,status,lisener);
    }
}
