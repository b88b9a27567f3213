/*
 * A single shared manager binds to WebSocketService, turns the returned binder into a
 * WebSocketHandler proxy, and forwards connect, send, login, logout and close calls to it on fixed
 * routes. Events from the service arrive on a binder callback stub. Each one is repackaged as a
 * Message and posted to a WsDataHandler on the main looper, which passes it to the UI callback.
 * The call order matters: initisize must come before bindService and setWsDataResponse, or they do
 * nothing. Calls made before onServiceConnected has set the proxy are skipped without error. The
 * proxy and the bind flag are shared between the connection callbacks and the public methods.
 */
package com.baidu.duersdk.longconnect.websocket;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.baidu.duersdk.longconnect.aidl.WebSocketCallback;
import com.baidu.duersdk.longconnect.aidl.WebSocketHandler;
import com.baidu.duersdk.longconnect.aidl.WebSocketService;
import com.baidu.duersdk.longconnect.aidl.WsMessage;
import com.baidu.duersdk.utils.AppLogger;

public class WebSocketManager {
    /**
     * Volatile is required for the double-checked locking in getInstance, so other threads see a
     * fully built instance.
     */
    private static volatile WebSocketManager webSocketManager;
    private final String TAG = getClass().getSimpleName();
    /**
     * Null until onServiceConnected runs and again after unbindService; every forwarding method
     * checks it and does nothing while it is null.
     */
    private WebSocketHandler mWebSocketHandler;
    private Context mContext;
    private WsDataHandler mWsDataHandler;
    /**
     * Becomes true only when the service actually connects, not when bindService is called; it is
     * cleared on service loss and on unbind.
     */
    private boolean isbind = false;

    private WebSocketManager() {

    }

    public static WebSocketManager getInstance() {
        // The outer check avoids locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (null == webSocketManager) {
            synchronized (WebSocketManager.class) {
                if (null == webSocketManager) {
                    webSocketManager = new WebSocketManager();
                }
            }
        }
        return webSocketManager;
    }

    /**
     * Building the handler on the main looper makes every UI callback run on the main thread.
     * Calling this again replaces the handler and drops any callback set earlier.
     */
    public void initisize(Context mContext) {
        this.mContext = mContext;
        mWsDataHandler = new WsDataHandler(Looper.getMainLooper());
    }

    public void setWsDataResponse(WsUIRespCallback response) {
        if (null != mWsDataHandler) {
            mWsDataHandler.setWsDataResponse(response);
        }
    }

    /**
     * The service calls these methods for each event. Each method puts the event text in obj and a
     * WsDataHandler type code in arg1, then posts the Message.
     */
    private WebSocketCallback.Stub mWebSocketCallback = new WebSocketCallback.Stub() {

        @Override
        public void onMessage(final String route,
                              final WsMessage message) throws RemoteException {
            AppLogger.w(TAG, "Receive message  " + message.getMessage());
            if (null != mWebSocketHandler) {
                Message msg = new Message();
                msg.obj = message.getMessage();
                msg.arg1 = WsDataHandler.TYPE_MSG;
                mWsDataHandler.sendMessage(msg);
            }

        }

        @Override
        public void onError(String message) throws RemoteException {
            AppLogger.e(TAG, "onError" + message);
            if (null != mWebSocketHandler) {
                Message msg = new Message();
                msg.obj = message;
                msg.arg1 = WsDataHandler.TYPE_ERROR;
                mWsDataHandler.sendMessage(msg);
            }
        }

        @Override
        public void onKick(String message) throws RemoteException {
            AppLogger.e(TAG, "onKick" + message);
            if (null != mWebSocketHandler) {
                Message msg = new Message();
                msg.obj = message;
                msg.arg1 = WsDataHandler.TYPE_KICK;
                mWsDataHandler.sendMessage(msg);
            }
        }

        @Override
        public void onConnected(String statusMsg) throws RemoteException {
            AppLogger.w(TAG, "onConnected");
            if (null != mWebSocketHandler) {
                Message msg = new Message();
                msg.obj = statusMsg;
                msg.arg1 = WsDataHandler.TYPE_CONNECT;
                mWsDataHandler.sendMessage(msg);
            }
        }

        // Only statusMsg is forwarded; status and remote do not reach the UI callback.
        @Override
        public void onDisConnect(int status, String statusMsg, boolean remote) throws RemoteException {
            AppLogger.w(TAG, "disConnect");
            if (null != mWebSocketHandler) {
                Message msg = new Message();
                msg.obj = statusMsg;
                msg.arg1 = WsDataHandler.TYPE_DISCONNECT;
                mWsDataHandler.sendMessage(msg);
            }
        }
    };

    /**
     * onServiceConnected installs the callback and registers ROUTE_MSGS as soon as the binding is
     * up, before any connection call.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName name, IBinder service) {
            AppLogger.w(TAG, "service connected");
            isbind = true;
            // asInterface gives a proxy to the service, or the local object when the service runs
            // in the same process.
            mWebSocketHandler = WebSocketHandler.Stub.asInterface(service);

            if (null != mWebSocketHandler) {
                try {
                    mWebSocketHandler.setCallback(mWebSocketCallback);
                    mWebSocketHandler.register(WsConstants.ROUTE_MSGS);
                } catch (RemoteException e) {
                    AppLogger.e(TAG, "call web socket connect method failed",
                            e);
                }
            }
        }

        // Android calls this when the bound service's process stops unexpectedly, not after
        // unbindService.
        public void onServiceDisconnected(ComponentName name) {
            AppLogger.w(TAG, "service disconnected");
            isbind = false;
            disConnection();
        }
    };

    /**
     * Registers ROUTE_MSGS again after connecting; if connect throws RemoteException, the register
     * is skipped and the error is only logged.
     */
    public void connection(String url) {
        if (null != mWebSocketHandler) {
            try {
                mWebSocketHandler.connect(url);
                mWebSocketHandler.register(WsConstants.ROUTE_MSGS);
            } catch (RemoteException e) {
                AppLogger.e(TAG, "call web socket connect method failed",
                        e);
            }
        }
    }

    /**
     * Only the socket is closed; the binding and the proxy stay, so connection can open it again
     * later.
     */
    public void disConnection() {
        if (null != mWebSocketHandler) {
            try {
                mWebSocketHandler.close();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The text is wrapped in a WsMessage and sent on the request route; failures are logged and
     * not reported to the caller.
     */
    public void sendMessage(final String message) {
        if (mWebSocketHandler != null) {
            try {
                WsMessage mWsMessage = new WsMessage();
                mWsMessage.setMessage(message);
                mWebSocketHandler.sendMessage(
                        WsConstants.ROUTE_REQUEST, mWsMessage);
            } catch (RemoteException e) {
                AppLogger.e(TAG, "call web socket connect method failed",
                        e);
            }
        }
    }

    /**
     * Same wrapping as sendMessage, but sent on the login route.
     */
    public void login(final String message) {
        if (mWebSocketHandler != null) {
            try {
                WsMessage mWsMessage = new WsMessage();
                mWsMessage.setMessage(message);
                mWebSocketHandler.sendMessage(
                        WsConstants.ROUTE_LOGIN, mWsMessage);
            } catch (RemoteException e) {
                AppLogger.e(TAG, "call web socket connect method failed",
                        e);
            }
        }
    }

    /**
     * An empty JSON object is sent on the logout route, then the socket is closed. disConnection
     * runs even when the proxy is null, and then does nothing.
     */
    public void logout() {
        if (mWebSocketHandler != null) {
            try {
                WsMessage mWsMessage = new WsMessage();
                mWsMessage.setMessage("{}");
                mWebSocketHandler.sendMessage(
                        WsConstants.ROUTE_LOGOUT, mWsMessage);
            } catch (RemoteException e) {
                AppLogger.e(TAG, "call web socket connect method failed",
                        e);
            }
        }
        disConnection();
    }

    /**
     * Reports whether the service is currently connected, not whether a bind was requested.
     */
    public boolean isServiceBinding() {
        return isbind;
    }

    /**
     * BIND_AUTO_CREATE starts the service if it is not running. The proxy arrives later in
     * onServiceConnected, so it is still null when this returns.
     */
    public void bindService() {
        if (null != mContext) {
            Intent service = new Intent();
            service.setClass(mContext, WebSocketService.class);
            mContext.bindService(service, mServiceConnection, Context.BIND_AUTO_CREATE);
        }

    }

    /**
     * The state is cleared here because Android does not call onServiceDisconnected for a
     * deliberate unbind. It must follow a bindService, or Android throws IllegalArgumentException.
     */
    public void unbindService() {
        if (null != mContext) {
            mContext.unbindService(mServiceConnection);
            isbind = false;
            mWebSocketHandler = null;
        }
    }
}
