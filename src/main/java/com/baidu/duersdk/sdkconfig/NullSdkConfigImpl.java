/*
 * Supplies a fallback SDK configuration that works without any external config: fixed answers for
 * channel, UI and database flags, plus a few settable values that override defaults. Setters for
 * offline mode, server URLs and cuid change what getSendMessageUrl and getCUID return later. The
 * stored Context feeds the device id, WebView user agent and process name lookups until destory
 * clears it.
 */
package com.baidu.duersdk.sdkconfig;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import com.baidu.duersdk.SDKVersion;
import com.baidu.duersdk.utils.AppLogger;
import com.baidu.duersdk.utils.DebugUtil;
import com.baidu.duersdk.utils.StandbyDeviceIdUtil;
import com.baidu.duersdk.utils.SystemUtil;

public class NullSdkConfigImpl implements SdkConfigInterface {

    private Context mContext;
    private boolean mChangeOffline;
    private String mOfflineServerUrl;
    private String mOnlineServerUrl;
    private String mUA;
    private String cuid;

    /**
     * Strings start empty rather than null, so the TextUtils.isEmpty checks fall back to built-in
     * defaults until a setter supplies a value.
     */
    public NullSdkConfigImpl(Context context) {
        mOfflineServerUrl = "";
        mOnlineServerUrl = "";
        mUA = "";
        cuid = "";

        this.mContext = context;
    }

    @Override
    public void setIsOffline(boolean isOffline) {
        this.mChangeOffline = isOffline;
    }

    @Override
    public void setOfflineServerUrl(String offlineServerUrl) {
        this.mOfflineServerUrl = offlineServerUrl;
    }

    @Override
    public void setOnlineServerUrl(String onlineServerUrl) {
        this.mOnlineServerUrl = onlineServerUrl;
    }

    @Override
    public boolean getIsOffline() {
        return mChangeOffline;
    }

    @Override
    public void setChannelFrom(String channelFrom) {}

    @Override
    public void setChannelCtag(String channelCtag) {}

    @Override
    public String getChannelFrom() {
        return "";
    }

    @Override
    public String getChannelCtag() {
        return "";
    }

    @Override
    public String getSendMessageUrl() {
        String  apiName;
        String baseUrl;

        int Language = 2;
        switch (Language) {
            case 1:
                apiName = "/saiya/ws";
                break;
            case 2:
                apiName = "/saiya/ws2";
                break;
            default:
                apiName = "";
                break;
        }
        baseUrl = "https://xiaodu.baidu.com";
        baseUrl += apiName;
        // Offline mode starts from the interface constant offlineServerUrl and uses
        // mOfflineServerUrl only if it is non-empty; online, a non-empty mOnlineServerUrl replaces
        // the whole default, including the api path.
        if (mChangeOffline) {
            baseUrl = offlineServerUrl;
            if (!TextUtils.isEmpty(mOfflineServerUrl)) {
                baseUrl = mOfflineServerUrl;
            }
        } else {
            if (!TextUtils.isEmpty(mOnlineServerUrl)) {
                baseUrl = mOnlineServerUrl;
            }
        }
        return baseUrl;
    }

    @Override
    public String getAutoFillUrl() {
        return "https://sp0.baidu.com/yLsHczq6KgQFm2e88IuM_a/saiya/automan/autoorder?";
    }

    @Override
    public String getAppVersion() {
        return SDKVersion.SDK_VERSION;
    }

    @Override
    public String getCUID() {
        String cuid = "";
        // A cuid given through setCUID wins; otherwise the standby device id is fetched on every
        // call, because the result is not stored back into the field.
        if (!TextUtils.isEmpty(this.cuid)) {
            cuid = this.cuid;
        } else {
            cuid = StandbyDeviceIdUtil.getStandbyDeviceId(mContext);
            Log.d("TAG", "cuid = " + cuid);
        }

        return cuid;
    }

    @Override
    public void setCUID(String CUID) {
        this.cuid = CUID;
    }

    @Override
    public String getFromClient() {
        String from = "sdk";
        if (mChangeOffline) {
            from = "sdk";
        }
        return from;
    }

    @Override
    public String getBoxVersion() {
        return "";
    }

    @Override
    public String getUserAgent() {
        // With SDK_VERSION "x", this yields "duersdkversion=x duersdk".
        return "duersdkversion=" + getAppVersion() + " duersdk";
    }

    @Override
    public String getOperationSystem() {
        String os = "android";
        if (mChangeOffline) {
            os = "android";
        }
        return os;
    }

    @Override
    public String getSdkWithUi() {
        return "no";
    }

    @Override
    public String getExtendUserAgent() {

        try {
            // The WebView user agent is read once and cached in mUA; if that call throws, the
            // error is only logged and mUA stays empty.
            if (TextUtils.isEmpty(mUA)) {
                mUA = WebSettings.getDefaultUserAgent(mContext);
            }
        } catch (Exception e) {
            AppLogger.e("NullSdkConfigImpl","getExtendUserAgent exception");
        }
        // An empty mUA falls back to SystemUtil's default user agent, while a cached WebView agent
        // gets a trailing space appended.
        return TextUtils.isEmpty(mUA) ? SystemUtil.getDefaultUserAgent() : mUA + " ";
    }

    @Override
    public void destory() {
        // After this, calls that pass mContext to helpers (cuid fallback, process name, user agent
        // lookup) pass null.
        if (mContext != null) {
            mContext = null;
        }
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean isNeedDataBase() {
        return false;
    }

    @Override
    public boolean getIsTTSOffline() {
        return true;
    }

    @Override
    public String getRuntimeProcessName() {
        return DebugUtil.getCurProcessName(mContext);
    }

    @Override
    public boolean getIsUseDefaultCrabInit() {
        return true;
    }
}
