/*
 * Runs as an Android bound service that hands clients a binder stub, through which they open, use
 * and close one Pomelo websocket connection. Binder calls go through private methods that drive
 * the `client` field. Handshake, data, close, kick and error events from that client are forwarded
 * to the single `WebSocketCallback` last set through the stub. Routes registered before any client
 * exists are cached and attached by `connectToWebSocket` before it calls `connect()`, so pushes on
 * them are not missed.
 */
package com.baidu.duersdk.longconnect.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.zvidia.pomelo.OnCloseHandler;
import com.zvidia.pomelo.OnDataHandler;
import com.zvidia.pomelo.OnErrorHandler;
import com.zvidia.pomelo.OnHandshakeSuccessHandler;
import com.zvidia.pomelo.OnKickHandler;
import com.zvidia.pomelo.PomeloClient;
import com.zvidia.pomelo.PomeloCodec;
import com.zvidia.pomelo.PomeloException;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WebSocketService extends Service {
	private static final String TAG = "WebSocketService";
	/**
	 * Holds routes registered while `client` is null; `registerRoutes` drains it into the next
	 * client created.
	 */
	private List<String> cacheRouteList = new ArrayList<String>();
	/**
	 * Null until the first connect; each `connectToWebSocket` call replaces it with a new client.
	 */
	PomeloClient client = null;
	/**
	 * The only receiver of events; while it is null, every handler below drops its event.
	 */
	private WebSocketCallback mCallback;


	/**
	 * Returned from every `onBind`, so all bound clients share this connection and this callback
	 * slot.
	 */
	private final WebSocketHandler.Stub webSocketHandler = new WebSocketHandler.Stub() {

		@Override
		public void close() throws RemoteException {
            closeWebSocket();

		}

		@Override
		public void connect(String url) throws RemoteException {
            connectToWebSocket(url);
		}

		@Override
		public void register(String route) throws RemoteException {
			registerRoute(route);

		}

		@Override
		public void sendMessage(String route, WsMessage content)
				throws RemoteException {

            // Only the message text of the `WsMessage` goes to the server.
            WebSocketService.this.sendMessage(route,content.getMessage());


		}

		@Override
		public void setCallback(WebSocketCallback callback)
				throws RemoteException {
			// Replaces any earlier callback; passing null stops event delivery.
			mCallback = callback;
		}
	};

	/**
	 * Also used for local failures in `sendMessage` and `connectToWebSocket`, so callers learn of
	 * them through `onError` rather than an exception.
	 */
	OnErrorHandler onErrorHandler = new OnErrorHandler() {

		@Override
		public void onError(Exception exception) {

			// Reads the field once, so a concurrent `setCallback` cannot swap it between the null
			// check and the call.
			WebSocketCallback callback = mCallback;
			try {
				if (callback != null) {

					// When a cause exists, its text is reported instead of the wrapper's; e.g. a
					// wrapper around an `IOException` reports the `IOException` string.
					if(exception != null && exception.getStackTrace() != null && exception.getCause() != null)
					{
						callback.onError(exception.getCause().toString());
					}else
					{
						callback.onError(exception != null ? exception.toString() : "unknown error");
					}

				}
			} catch (RemoteException e) {
				Log.e("OnDataHandler", e.toString());
			}

		}
	};

	OnHandshakeSuccessHandler onHandshakeSuccessHandler = new OnHandshakeSuccessHandler() {
		@Override
		public void onSuccess(PomeloClient client, JSONObject handShakeJson) {
			// The token sent on is the whole handshake JSON as text, or null when the handshake
			// had no body.
			if (mCallback != null) {
				try {
					String token = null;
					if(handShakeJson != null)
					{
						token = handShakeJson.toString();
					}
					mCallback.onConnected(token);
				} catch (RemoteException e) {
					Log.d("OnDataHandler", e.toString());
				}
			}
		}
	};

	/**
	 * Registered both for route pushes in `on` and for replies in `client.request`, so both reach
	 * `onMessage` tagged with the packet's route.
	 */
	private OnDataHandler reciverDataHandler = new OnDataHandler() {
		@Override
		public void onData(PomeloCodec.Message packet) {

			JSONObject jsonObj = packet.getBody();
			Log.d(TAG, "request  -route  = "+packet.getRoute()+"--------------"+jsonObj.toString());
			if (mCallback != null) {
				try {

					WsMessage message = new WsMessage();
					message.setMessage(jsonObj.toString());
                    mCallback.onMessage(packet.getRoute(),message);
				} catch (RemoteException e) {
					Log.d("OnDataHandler", e.toString());
				}
			}
		};
	};


	private OnCloseHandler onCloseHandler = new OnCloseHandler() {

		@Override
		public void onClose(int status, String message, boolean remote) {
			if (mCallback != null) {
				try {
					mCallback.onDisConnect(status, message, remote);
				} catch (RemoteException e) {
					Log.d("OnDataHandler", e.toString());
				}
			}

		}
	};

	private OnKickHandler onKickHandler = new OnKickHandler() {

		@Override
		public void onKick(String reason) {
			if (mCallback != null) {
				try {
					mCallback.onKick(reason);
				} catch (RemoteException e) {
					Log.d("OnDataHandler", e.toString());
				}
			}

		}
	};

    /**
     * The reply to the request arrives later through `reciverDataHandler`. An empty route goes
     * through `onErrorHandler`, while a missing or closed client is reported straight to the
     * callback.
     */
    private void sendMessage(String route ,String content) {
        if(TextUtils.isEmpty(route))
        {
            onErrorHandler.onError(new IllegalArgumentException("sendMessage method , route is empty"));
            return;
        }
        if (client != null && client.isOpen()) {

            try {
                client.request(route, content, reciverDataHandler);
            } catch (PomeloException e) {
                e.printStackTrace();
                onErrorHandler.onError(e);
            } catch (JSONException e) {
                e.printStackTrace();
                onErrorHandler.onError(e);
            }

        } else {
            if (mCallback != null) {
                try {
                    mCallback.onError("current client is  not connected");
                } catch (RemoteException e) {
                    Log.d("OnDataHandler", e.toString());
                }
            }

        }
    }
	/**
	 * An empty URL throws into the catch below, so the failure reaches the callback's `onError`
	 * instead of the binder caller.
	 */
	private void connectToWebSocket(String url)
	{

		try {

            if(TextUtils.isEmpty(url))
            {
                throw new IllegalArgumentException("connectToWebSocket method :::: url is empty!!!");
            }
			client = new PomeloClient(new URI(url));
			client.setOnHandshakeSuccessHandler(onHandshakeSuccessHandler);
			client.setOnErrorHandler(onErrorHandler);
			client.setOnCloseHandler(onCloseHandler);
			client.setOnKickHandler(onKickHandler);
            // Must come after `client` is assigned, since `on` does nothing while `client` is
            // null; it runs before `connect()` so early pushes find their handlers.
            registerRoutes();
			client.connect();

		} catch (Exception e) {

			e.printStackTrace();
			onErrorHandler.onError(e);

		}
	}
    /**
     * Does nothing when there is no client or it is not open.
     */
    private void closeWebSocket()
    {
        if (client != null && client.isOpen()) {


            client.close();
        }
    }
	/**
	 * Shares the instance lock with `registerRoutes`, so the cache is not changed while it is
	 * being drained.
	 */
	private synchronized void registerRoute(String route)
	{
		if(!TextUtils.isEmpty(route))
		{
			if(client != null)
			{
				on(route);
			}else
			{
				// no client yet: keep the route until connectToWebSocket registers it
				cacheRouteList.add(route);
			}
		}
	}
    private synchronized void registerRoutes()
    {

        if (cacheRouteList != null && !cacheRouteList.isEmpty()) {
                for (String  route :cacheRouteList ) {
                    on(route);
                }
                // Cleared so a later connect does not attach these routes again. Routes added
                // while a client exists go straight to that client and are not kept.
                cacheRouteList.clear();
        }

    }
	private void on(String route)
	{
        if(client != null)
        {
            client.on(route, reciverDataHandler);
        }

	}
	@Override
	public void onCreate() {
		
		super.onCreate();
		Log.d(TAG, "websocket service on Create");
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.d(TAG, "on Bind");
		return webSocketHandler;
	}

    @Override
    public void onDestroy() {

        // Closes an open connection before the service is torn down.
        closeWebSocket();
        super.onDestroy();
        Log.d("", "websocket service on Stop");

    }
}
