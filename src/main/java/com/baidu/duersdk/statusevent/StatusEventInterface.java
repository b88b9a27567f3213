/*
 * Gives access to the system and audio player event reporters; both class name constants hold the
 * same NullStatusEventImpl name.
 */
package com.baidu.duersdk.statusevent;

import com.baidu.duersdk.CommonInterface;

public interface StatusEventInterface extends CommonInterface {
    String CLASSDEFAULTNAME = "com.baidu.duersdk.statusevent.NullStatusEventImpl";
    String CLASSIMPLNAME = "com.baidu.duersdk.statusevent.NullStatusEventImpl";
    SystemInterface getSystem();
    AudioPlayerInterface getAudioPlayer();

}
