/*
 * Declares five playback lifecycle reports. Each takes a payload, the player status and a listener
 * for the upload result. AudioPlayerImpl turns each one into an AudioPlayer event and passes it,
 * with the status, to UploadUtil.
 */
package com.baidu.duersdk.statusevent;

import com.baidu.duersdk.statusevent.model.AudioPlayerPayload;
import com.baidu.duersdk.statusevent.model.AudioPlayerStatus;

public interface AudioPlayerInterface {
    void playBackStarted(AudioPlayerPayload payload, AudioPlayerStatus status
            , StatusEventLisener lisener);

    void playbackStopped(AudioPlayerPayload payload, AudioPlayerStatus status
            , StatusEventLisener lisener);

    void playbackNearlyFinished(AudioPlayerPayload payload, AudioPlayerStatus status
            , StatusEventLisener lisener);

    void playbackFinished(AudioPlayerPayload payload, AudioPlayerStatus status
            , StatusEventLisener lisener);

    void progressReportIntervalElapsed(AudioPlayerPayload payload, AudioPlayerStatus status
            , StatusEventLisener lisener);
}
