/*
 * Login implementation that performs no sign-in of its own. It only reads a value that saveBduss
 * stored in preferences, and it counts the user as both logged in and available exactly when that
 * value is non-empty. login, logout and destory do nothing, and the uid and display name are
 * always empty.
 */
package com.baidu.duersdk.login;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.duersdk.utils.PreferenceUtil;

public class NullLoginImpl implements LoginInterface{

    /**
     * Preference key for the saved value; changing it leaves values stored under the old key
     * unreadable here.
     */
    private static final String bdussSaveKey="com.baidu.duersdk.login.NullNlpImpl.bdusssavekey";

    private Context mContext=null;
    public NullLoginImpl(Context context ){
        mContext=context;
    }


    @Override
    public void login(LoginLisenter lisenter) {

    }

    @Override
    public LoginLisenter getmLoginListener() {
        return null;
    }

    @Override
    public boolean isLogin() {
        return !TextUtils.isEmpty(getBduss());
    }

    /**
     * Static, so the value can be stored before any instance exists; empty or null input is
     * ignored, so this cannot clear a saved value.
     */
    public static void saveBduss(Context context, String bduss) {
        if (!TextUtils.isEmpty(bduss)) {
            PreferenceUtil.saveString(context, bdussSaveKey, bduss);
        }
    }

    @Override
    public void logout() {

    }

    @Override
    public String getBduss() {
        return PreferenceUtil.getString(mContext, bdussSaveKey, "");
    }

    @Override
    public String getBaiduUid() {
        return "";
    }

    @Override
    public String getDisPlayName() {
        return "";
    }

    @Override
    public void destory() {

    }

    @Override
    public boolean isAvailable() {
        return !TextUtils.isEmpty(getBduss());
    }
}
