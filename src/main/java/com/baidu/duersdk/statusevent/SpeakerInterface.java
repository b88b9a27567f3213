/*
 * Declares volume and mute reports that deliver their outcome to a StatusEventLisener.
 */
package com.baidu.duersdk.statusevent;

public interface SpeakerInterface {
    void volumeChanged(int volume,StatusEventLisener lisener);
    void muteChanged(boolean mute, int unmuteDeadline, StatusEventLisener lisener);
}
