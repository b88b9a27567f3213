/*
 * Provides a status event service that builds one SystemImpl and one AudioPlayerImpl in its
 * constructor and hands them out through getters, while reporting itself as always available.
 */
package com.baidu.duersdk.statusevent;

import android.content.Context;

import com.baidu.duersdk.statusevent.impl.AudioPlayerImpl;
import com.baidu.duersdk.statusevent.impl.SystemImpl;

public class NullStatusEventImpl implements StatusEventInterface {
    private static final String TAG = "NullStatusEventImpl";
    private Context mContext = null;
    private SystemInterface mSysteEvent;
    private AudioPlayerInterface mAudioPlayer;

    public NullStatusEventImpl(Context context) {
        this.mContext = context;
        if(mSysteEvent == null){
            mSysteEvent = new SystemImpl();
        }
        if(mAudioPlayer == null){
            mAudioPlayer = new AudioPlayerImpl();
        }
    }

    @Override
    public SystemInterface getSystem() {
        return mSysteEvent;
    }

    @Override
    public AudioPlayerInterface getAudioPlayer() {
        return mAudioPlayer;
    }

    @Override
    public void destory() {
        // Once destroyed, getSystem and getAudioPlayer return null, so callers must not keep using
        // this instance.
        mSysteEvent = null;
        mAudioPlayer = null;
        mContext = null;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
