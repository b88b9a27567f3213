/*
 * Drives a long-lived socket connection through bind, route fetch, socket connect and login, each
 * step posted as an EngineStatus code to one Handler that runs it. Success callbacks only post the
 * next code: bind success posts GETROUTE, route success posts CONNECT, and the socket's
 * onConnected posts LOGIN. Socket events arrive through messageCallBack, which only initEngine
 * registers, so initEngine must come before connectToServer. The socket callbacks and the retry
 * methods share the connection list, retry counters and stop flag. The retry methods repost the
 * route step with a growing delay until a retry limit is passed or a stop is requested.
 */
package com.baidu.duersdk.longconnect.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.duersdk.DuerSDKImpl;
import com.baidu.duersdk.longconnect.LongConnectConfig;
import com.baidu.duersdk.longconnect.LongConnectInterface;
import com.baidu.duersdk.longconnect.configrequest.BindRequestManager;
import com.baidu.duersdk.longconnect.configrequest.RouteRequestManager;
import com.baidu.duersdk.longconnect.configrequest.ServerInfo;
import com.baidu.duersdk.longconnect.websocket.WebSocketManager;
import com.baidu.duersdk.longconnect.websocket.WsUIRespCallback;
import com.baidu.duersdk.utils.AppLogger;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * WebSocket引擎 正常流程如下：
 * 1、bind
 * 2、getRoute
 * 3、connectWs
 * 4、login
 */

public class WebSocketEngine {
    static final String TAG = "WebSocketEngine";
    static WebSocketEngine instance;
    /**
     * Guards lazy creation of the singleton in getInstance.
     */
    static final Object mLock = new Object();

    private LongConnectInterface.LonconnectLisener mLongConnectLisener;

    /**
     * Set by connectToServer(listener) and null-checked before each use, so outcomes that happen
     * before a listener is set are not reported.
     */
    ConnectServerLinsener connectServerResult;

    public WebSocketEngine() {
        initParams();
    }

    /**
     * The first call creates the instance. Its Handler field is built with the no-arg Handler
     * constructor, so that first call must run on a thread with a Looper, and every step then runs
     * on that thread.
     */
    public static WebSocketEngine getInstance() {
        synchronized (mLock) {
            if (null == instance) {
                instance = new WebSocketEngine();
            }
            return instance;
        }
    }


    /**
     * 初始化连接监听器，用于向外部抛出连接状态结果
     */
    public static interface ConnectServerLinsener {
        public static final int INIT_ERROR = 0;

        public void onSucess();

        public void onGetRouteFailure(int status, String message);

        public void onBindFailure(int status, String message);

        /**
         * From messageCallBack, status is 4 on disconnect, 5 on kick and 6 on error.
         */
        public void onSocketFailure(int status, String message);
    }

    /**
     * 设置本地监听器，用于接收xiaodu聊天消息结果
     */
    public void setLongConnectLisener(LongConnectInterface.LonconnectLisener longConnectLisener) {
        this.mLongConnectLisener = longConnectLisener;
    }

    /**
     * Registers messageCallBack with the socket manager; without this call, connection, message
     * and failure events would not reach this engine.
     */
    public void initEngine(Context context) {
        WebSocketManager.getInstance().initisize(context);
        WebSocketManager.getInstance().bindService();
        WebSocketManager.getInstance().setWsDataResponse(messageCallBack);
    }

    /**
     * Backs getReqId; it starts at 0, so the first id handed out is 1.
     */
    long reqid = 0;

    /**
     * 初始化本地参数
     */
    private void initParams() {
        // Runs at construction and again in onConnected, so every successful connection gives both
        // retry methods a fresh budget.
        mCurrentSocketRetryTimes = 0;
        mCurrentRouteRetryTimes = 0;
    }

    /**
     * bind设备，bind成功后获取路由
     *
     * @param listener ConnectServerLinsener
     */
    public void connectToServer(ConnectServerLinsener listener) {
        // The listener is stored before the bind step is posted so the later asynchronous steps
        // can report through it; a second call replaces it.
        connectServerResult = listener;
        handler.sendEmptyMessage(EngineStatus.STATUS_BIND);
    }

    private void startBind() {
        // A bind failure is reported but not retried, unlike a route failure.
        BindRequestManager.getInstance().startBind(new BindRequestManager.RequestLisener() {
            @Override
            public void onSucess(int status) {
                AppLogger.w(TAG, "get bind-onSucess: ");
                handler.sendEmptyMessage(EngineStatus.STATUS_GETROUTE);
            }

            @Override
            public void onFailure(int serverStatus, String msg) {
                if (null != connectServerResult) {
                    connectServerResult.onBindFailure(serverStatus, msg);
                }
            }
        });
    }

    private void getRoute() {
        RouteRequestManager.getInstance().startGetConfig(new RouteRequestManager.RequestLisener() {
            @Override
            public void onSucess(ServerInfo info) {
                AppLogger.w(TAG, "getRoute-onSucess:" + (info == null ? "null" : info.toString()));
                // info is only logged; connectToServer reads the host from RouteRequestManager
                // itself.
                handler.sendEmptyMessage(EngineStatus.STATUS_CONNECT);
            }

            @Override
            public void onFailure(int serverStatus, String msg) {
                AppLogger.w(TAG, "getRoute-onFailure:serverStatus=" + serverStatus + " msg="
                        + msg);
                if (null != connectServerResult) {
                    connectServerResult.onGetRouteFailure(serverStatus, msg);
                }
                // Reports first, then schedules a delayed route retry, which reConnectRoute skips
                // once the socket is connected or a stop was requested.
                reConnectRoute();
            }
        });
    }


    private void login() {
        try {
            JSONObject obj = new JSONObject();
            // The token comes from the route step, so login relies on a route fetch having
            // succeeded.
            obj.put("token", RouteRequestManager.getInstance().getToken());
            obj.put("cuid", DuerSDKImpl.getSdkConfig().getCUID());
            obj.put("id", DuerSDKImpl.getSdkConfig().getCUID());
            AppLogger.w(TAG, "login:" + obj.toString());
            WebSocketManager.getInstance().login(obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 连接服务器
     */
    private void connectToServer() {
        // A non-empty list means connected, so a repeated CONNECT message does not open a second
        // socket.
        if (mConnectedStateList.size() > 0) {
            AppLogger.w(TAG, "socket is connected");
        } else {
            String connectServer = RouteRequestManager.getInstance().getWsHost();
            AppLogger.w(TAG, "connectToServer" + connectServer);
            WebSocketManager.getInstance().connection(connectServer);
        }
    }


    private void sendMessage() {

    }

    /**
     * 与服务器断开连接
     */
    public void disconnectToServer() {
        // Set before disconnecting so that, when the disconnect callback calls reConnectSocket, no
        // retry is scheduled.
        mSocketStopFlag = true;
        // Drops pending route retries; other queued step codes stay in the queue.
        handler.removeMessages(EngineStatus.STATUS_GETROUTE);
        WebSocketManager.getInstance().disConnection();
    }

    WsUIRespCallback messageCallBack = new WsUIRespCallback() {

        @Override
        public void onConnected(String data) {
            AppLogger.w(TAG, "onConnected:" + data);
            // Login is queued through the handler rather than called inline.
            handler.sendEmptyMessage(EngineStatus.STATUS_LOGIN);
            initParams();
            // One entry per connect and one removal per disconnect, so the list size tracks
            // connects minus disconnects.
            mConnectedStateList.add(true);
            // Cleared so a later drop can trigger retries again after an earlier stop.
            mSocketStopFlag = false;
            if (null != connectServerResult) {
                connectServerResult.onSucess();
            }
        }

        @Override
        public void disConnect(String data) {
            AppLogger.w(TAG, "disConnect:" + data);
            if (mConnectedStateList.size() > 0) {
                // Removed before reConnectSocket, which only retries while the list is empty.
                mConnectedStateList.remove(0);
            }
            reConnectSocket();
            if (null != connectServerResult) {
                connectServerResult.onSocketFailure(
                        4,
                        "socket disconnect");
            }
        }

        @Override
        public void onMessage(String data) {
            AppLogger.w(TAG, "messageCallBack:" + data);
            if (mLongConnectLisener != null) {
                // Raw socket data is forwarded unchanged, and dropped if no listener is set.
                mLongConnectLisener.onReceiveMessage(data);
            }
        }

        @Override
        public void onError(String data) {
            AppLogger.w(TAG, "messageCallBack:" + data);
            if (null != connectServerResult) {
                connectServerResult.onSocketFailure(
                        6,
                        "socket error");
            }
            // The connected entry is left in place, so this retry happens only if the socket was
            // not marked connected.
            reConnectSocket();
        }

        @Override
        public void onKick(String data) {
            AppLogger.w(TAG, "messageCallBack:" + data);
            if (null != connectServerResult) {
                // A kick is reported but, unlike a disconnect or error, starts no reconnect.
                connectServerResult.onSocketFailure(
                        5,
                        "socket kick");
            }
        }
    };

    /**
     * Builds a heartbeat object with a fresh reqid and the current token, then reposts itself.
     * Once first posted, it runs every HEARTBEAT_INTERVAL until it is removed from the handler.
     */
    Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                JSONObject heartObj = new JSONObject();
                heartObj.put("name", "heartbeat");
                heartObj.put("reqid", getReqId());
                String token = RouteRequestManager.getInstance().getToken();
                heartObj.put("token", token);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Placed outside the try so a failure while building the object does not stop the
            // rescheduling.
            handler.postDelayed(this, LongConnectConfig.HEARTBEAT_INTERVAL);
        }
    };

    /**
     * 延时启动心跳任务，按HEARTBEAT_INTERVAL间隔重复执行
     */
    private void heartBeat() {
        // The first run comes after one full interval, not at once.
        handler.postDelayed(heartBeatRunnable, LongConnectConfig.HEARTBEAT_INTERVAL);
    }

    /**
     * 获取自增的reqid，用于与服务端数据交互
     *
     * @return reqid
     */
    private long getReqId() {
        return ++reqid;
    }

    //stop标志位
    private boolean mSocketStopFlag = false;

    // 用于记录当前正在重试CONNECTSERVER的次数
    private int mCurrentSocketRetryTimes = 0;

    // 用于记录当前获取外网路由地址的次数
    private int mCurrentRouteRetryTimes = 0;

    // 用于记录当前的连接状态，非空表示已连接
    private ArrayList<Boolean> mConnectedStateList = new ArrayList<Boolean>();

    /**
     * 当socket断开之后采取重连机制
     */
    private void reConnectSocket() {
        // 当直接与服务器断开网络连接后，需要主动做一次重连
        if (0 >= mConnectedStateList.size() && false == mSocketStopFlag) {
            // Retries go on while the count has not passed the maximum. With a maximum of 3 the
            // count goes 1, 2, 3, 4, so four retries run, and the next call sees 3 < 4 and gives
            // up.
            if (LongConnectConfig.SOCKET_RETRY_MAX_TIMES < mCurrentSocketRetryTimes) {
                AppLogger.w(TAG, "retry socket connect fail");
            } else {
                mCurrentSocketRetryTimes++;
                int delayTime = caculateDelayTime(mCurrentSocketRetryTimes, LongConnectConfig.RETRY_DELAY_TIME);
                AppLogger.w(TAG, "connect socket retry times: "
                        + mCurrentSocketRetryTimes + " delay time: " + delayTime);
                // A socket retry restarts from the route fetch, not from bind, so the host and
                // token are fetched again.
                handler.sendEmptyMessageDelayed(EngineStatus.STATUS_GETROUTE, delayTime);
            }
        }
    }

    /**
     * 当连路由失败之后采取重连机制
     */
    private void reConnectRoute() {
        //当直接与服务器断开网络连接后，需要主动做一次重连
        if (0 >= mConnectedStateList.size() && false == mSocketStopFlag) {
            // The same limit rule as reConnectSocket, with its own counter and
            // ROUTE_RETRY_MAX_TIMES; both methods post GETROUTE.
            if (LongConnectConfig.ROUTE_RETRY_MAX_TIMES < mCurrentRouteRetryTimes) {
                AppLogger.w(TAG, "retry socket connect fail");
            } else {
                mCurrentRouteRetryTimes++;
                int delayTime = caculateDelayTime(mCurrentRouteRetryTimes, LongConnectConfig.RETRY_DELAY_TIME);
                AppLogger.w(TAG, "connect route retry times: "
                        + mCurrentRouteRetryTimes + "delay time: " + delayTime);
                handler.sendEmptyMessageDelayed(EngineStatus.STATUS_GETROUTE, delayTime);
            }
        }
    }

    private int caculateDelayTime(int scale, int interval) {
        // Integer division groups retries into steps of RETRY_STAND_TIMES. With 3 and an interval
        // of 2000, retries 1–2 wait 2000, retries 3–5 wait 4000, and retry 6 waits 6000.
        return (scale / LongConnectConfig.RETRY_STAND_TIMES + 1) * interval;
    }

    /**
     * 设置该标志位的值
     */
    public void setStopFlag(boolean flag) {
        // true makes both retry methods schedule nothing; false lets them retry again.
        this.mSocketStopFlag = flag;
    }

    /**
     * 获取该标志位的值
     *
     * @return boolean
     */
    public boolean getStopFlag() {
        return this.mSocketStopFlag;
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes run one at a time on the handler's looper; a code with no case here, such as
            // STATUS_SENDMSG, is ignored.
            switch (msg.what) {
                case EngineStatus.STATUS_GETROUTE:
                    getRoute();
                    break;
                case EngineStatus.STATUS_BIND:
                    startBind();
                    break;
                case EngineStatus.STATUS_CONNECT:
                    connectToServer();
                    break;
                case EngineStatus.STATUS_LOGIN:
                    login();
                    break;
            }
        }
    };
}
