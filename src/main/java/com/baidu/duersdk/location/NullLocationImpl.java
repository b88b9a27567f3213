package com.baidu.duersdk.location;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.duersdk.utils.PreferenceUtil;

/**
 * Knows only the location that a recognition request stored in the preferences
 * (VoiceRecognitionManager writes it under this class's name).
 */
public class NullLocationImpl implements LocationInterface {
    private static final String KEY_SYSTEM_TYPE = "com.baidu.duersdk.location.NullLocationImpl.systemtype";

    private Context mContext;

    public NullLocationImpl(Context context) {
        mContext = context;
    }

    @Override
    public void destory() {
    }

    @Override
    public boolean isAvailable() {
        return !TextUtils.isEmpty(PreferenceUtil.getString(mContext, KEY_SYSTEM_TYPE, ""));
    }
}
