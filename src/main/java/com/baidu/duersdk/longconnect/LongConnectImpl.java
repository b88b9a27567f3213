/*
 * Adapts the shared WebSocketEngine to the long-connection interface, starting it only in the
 * app's main process and only for a logged-in user. Outcomes reach the registered listener through
 * sendEvent as numeric codes. These are 0 on success, 1 when not logged in, 2 on route failure and
 * 3 on bind failure; on socket failure the listener gets the engine's own code. Set the listener
 * before startConnect, because events sent while none is set are dropped.
 */
package com.baidu.duersdk.longconnect;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.duersdk.DuerSDKImpl;
import com.baidu.duersdk.longconnect.engine.WebSocketEngine;
import com.baidu.duersdk.utils.AppLogger;
import com.baidu.duersdk.utils.AppUtil;
import com.baidu.duersdk.utils.DebugUtil;

public class LongConnectImpl implements LongConnectInterface {

    static final String TAG="LongConnectImpl";

    private LonconnectLisener mLisener;
    private Context mContext;


    /**
     * The engine is initialised only when the process check passes, while setReceiveLisener and
     * stopConnect call the engine without that check.
     */
    public LongConnectImpl(Context mContext) {
        AppLogger.w(TAG,"LongConnectImpl init-start");
        this.mContext = mContext;
        if (isProcessCorrect(mContext)) {
            WebSocketEngine.getInstance().initEngine(mContext);
        }
        AppLogger.w(TAG,"LongConnectImpl init-end");
    }

    @Override
    public void setReceiveLisener(LonconnectLisener lisener) {
        this.mLisener = lisener;
        WebSocketEngine.getInstance().setLongConnectLisener(this.mLisener);
    }

    @Override
    public void startConnect() {
        AppLogger.w(TAG,"startConnect----");
        // In any other process this returns without sending an event, so the listener receives no
        // code at all.
        if (isProcessCorrect(mContext)) {
            // Both availability and login state must hold; if either fails, code 1 is sent and no
            // connection is attempted.
            if (DuerSDKImpl.getLogin().isAvailable() && DuerSDKImpl.getLogin().isLogin()) {
                AppLogger.w(TAG,"is login - start connect");

                WebSocketEngine.getInstance().connectToServer(new WebSocketEngine.ConnectServerLinsener() {
                    @Override
                    public void onSucess() {
                        AppLogger.w(TAG,"startConnect-onSucess");
                        sendEvent(0, "connect sucess");
                    }

                    @Override
                    public void onGetRouteFailure(int serverStatus, String msg) {
                        AppLogger.w(TAG,"startConnect-onGetRouteFailure：serverStatus:"+serverStatus+" msg:"+msg);
                        sendEvent(2, TextUtils.isEmpty(msg) ?"get route failure":msg);
                    }

                    @Override
                    public void onSocketFailure(int errorCode, String msg) {
                        AppLogger.w(TAG,"startConnect-onSocketFailure：errorCode:"+errorCode);
                        // The engine's error code is passed through unchanged rather than mapped
                        // to one of the fixed codes used by the other callbacks.
                        sendEvent(errorCode,msg);
                    }

                    @Override
                    public void onBindFailure(int errorCode, String msg) {
                        AppLogger.w(TAG,"startConnect-onbindFailure：errorCode:"+errorCode);
                        sendEvent(3,"not bind");
                    }
                });

            } else {
                AppLogger.w(TAG,"startConnect: loginAvailable="+DuerSDKImpl.getLogin().isAvailable()+" isLogin="+DuerSDKImpl.getLogin().isLogin());
                sendEvent(1, "not login");
            }

        }
    }

    /**
     * Events raised before setReceiveLisener, or after it was given null, are silently dropped.
     */
    private void sendEvent(int eventId, String msg) {
        if (mLisener != null) {
            mLisener.onEvent(eventId, msg);
        }
    }

    @Override
    public void stopConnect() {
        WebSocketEngine.getInstance().disconnectToServer();
    }

    @Override
    public void destory() {

    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    /**
     * Returns false only when both names are known and differ, e.g. process "com.app:push" with
     * package "com.app". If either name is empty, the check passes.
     */
    private boolean isProcessCorrect(Context context) {
        boolean processCorrect = true;

        String curProcess = DebugUtil.getCurProcessName(context);
        String pkgName = AppUtil.getPackageName(context);

        if (!TextUtils.isEmpty(curProcess) && !TextUtils.isEmpty(pkgName)
                && !curProcess.equals(pkgName)) {
            processCorrect = false;

            AppLogger.w(TAG, "process:" + curProcess
                    + " package:" + pkgName);

        }

        return processCorrect;
    }


}
