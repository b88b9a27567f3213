/*
 * Tracks readiness in mReady, which becomes true only when the server accepts the handshake and
 * false again on close, and request() refuses to send while it is false. Each request takes the
 * next id from an atomic counter and stores its route and callback under that id. A response
 * removes both entries, copies the stored route onto the decoded message, and then calls the
 * callback. Incoming binary frames are cut into packages, each with a 4-byte header, and each
 * package is passed to onPackage.
 */
package com.zvidia.pomelo;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the pomelo client, on Java-WebSocket. connect() connects and sends the handshake; when the
 * server accepts it (code 200) the client sends the ack, sends a heartbeat at the interval the
 * server asked for, and tells the handshake listener. A request's response goes to the request's
 * callback by id; a push goes to the listeners of its route; kick, errors and close go to theirs.
 */
public class PomeloClient {
    private static final String HANDSHAKE = "{\"sys\":{\"type\":\"java-websocket\",\"version\":\"0.1\"},\"user\":{}}";

    private final WebSocketClient mSocket;
    private OnHandshakeSuccessHandler mHandshakeListener;
    private OnErrorHandler mErrorListener;
    private OnCloseHandler mCloseListener;
    private OnKickHandler mKickListener;
    private final Map<String, List<OnDataHandler>> mRouteListeners = new ConcurrentHashMap<>();
    private final Map<Integer, String> mRequestRoutes = Collections.synchronizedMap(new HashMap<Integer, String>());
    private final Map<Integer, OnDataHandler> mRequestCallbacks = Collections.synchronizedMap(new HashMap<Integer, OnDataHandler>());
    private final AtomicInteger mRequestId = new AtomicInteger();
    private volatile boolean mReady;
    private Timer mHeartbeat;

    public PomeloClient(URI uri) {
        mSocket = new WebSocketClient(uri) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                send(PomeloCodec.encodePackage(PomeloCodec.PKG_HANDSHAKE, HANDSHAKE.getBytes(StandardCharsets.UTF_8)));
            }

            @Override
            public void onMessage(String message) {
                // pomelo speaks in binary frames only
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                // one frame may hold several packages
                while (bytes.remaining() >= 4) {
                    int type = bytes.get() & 0xff;
                    int len = (bytes.get() & 0xff) << 16 | (bytes.get() & 0xff) << 8 | (bytes.get() & 0xff);
                    byte[] body = new byte[len];
                    bytes.get(body);
                    try {
                        onPackage(type, body);
                    } catch (JSONException ex) {
                        onError(ex);
                    }
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                mReady = false;
                if (mHeartbeat != null) {
                    mHeartbeat.cancel();
                }
                if (mCloseListener != null) {
                    mCloseListener.onClose(code, reason, remote);
                }
            }

            @Override
            public void onError(Exception ex) {
                if (mErrorListener != null) {
                    mErrorListener.onError(ex);
                }
            }
        };
    }

    private void onPackage(int type, byte[] body) throws JSONException {
        String text = new String(body, StandardCharsets.UTF_8);
        switch (type) {
            case PomeloCodec.PKG_HANDSHAKE:
                JSONObject json = new JSONObject(text);
                if (json.optInt("code") != 200) {
                    if (mErrorListener != null) {
                        mErrorListener.onError(new PomeloException("handshake refused: " + text));
                    }
                    mSocket.close();
                    return;
                }
                mSocket.send(PomeloCodec.encodePackage(PomeloCodec.PKG_HANDSHAKE_ACK, null));
                JSONObject sys = json.optJSONObject("sys");
                long interval = (sys == null ? 0 : sys.optInt("heartbeat")) * 1000L;
                if (interval > 0) {
                    mHeartbeat = new Timer("pomelo-heartbeat", true);
                    mHeartbeat.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (mSocket.isOpen()) {
                                mSocket.send(PomeloCodec.encodePackage(PomeloCodec.PKG_HEARTBEAT, null));
                            }
                        }
                    }, interval, interval);
                }
                mReady = true;
                if (mHandshakeListener != null) {
                    mHandshakeListener.onSuccess(this, json);
                }
                break;
            case PomeloCodec.PKG_DATA:
                PomeloCodec.Message msg = PomeloCodec.decodeMessage(body);
                if (msg.mType == PomeloCodec.MSG_RESPONSE) {
                    msg.mRoute = mRequestRoutes.remove(msg.mId);
                    OnDataHandler callback = mRequestCallbacks.remove(msg.mId);
                    if (callback != null) {
                        callback.onData(msg);
                    }
                } else {
                    List<OnDataHandler> listeners = mRouteListeners.get(msg.mRoute);
                    if (listeners != null) {
                        for (OnDataHandler listener : listeners) {
                            listener.onData(msg);
                        }
                    }
                }
                break;
            case PomeloCodec.PKG_KICK:
                if (mKickListener != null) {
                    mKickListener.onKick(text);
                }
                break;
            default:
                // the server's heartbeats need no answer
                break;
        }
    }

    public void setOnHandshakeSuccessHandler(OnHandshakeSuccessHandler listener) {
        mHandshakeListener = listener;
    }

    public void setOnErrorHandler(OnErrorHandler listener) {
        mErrorListener = listener;
    }

    public void setOnCloseHandler(OnCloseHandler listener) {
        mCloseListener = listener;
    }

    public void setOnKickHandler(OnKickHandler listener) {
        mKickListener = listener;
    }

    /**
     * Registers a listener for the pushes on a route.
     */
    public void on(String route, OnDataHandler listener) {
        mRouteListeners.computeIfAbsent(route, k -> new CopyOnWriteArrayList<OnDataHandler>()).add(listener);
    }

    /**
     * Sends a request whose body is the JSON text content; its response goes to callback.
     */
    public void request(String route, String content, OnDataHandler callback) throws PomeloException, JSONException {
        JSONObject body = new JSONObject(content);
        if (!mReady || !mSocket.isOpen()) {
            throw new PomeloException("not connected");
        }
        int id = mRequestId.incrementAndGet();
        mRequestRoutes.put(id, route);
        mRequestCallbacks.put(id, callback);
        mSocket.send(PomeloCodec.encodePackage(PomeloCodec.PKG_DATA, PomeloCodec.encodeRequest(id, route, body.toString())));
    }

    public void connect() {
        mSocket.connect();
    }

    public void close() {
        mSocket.close();
    }

    public boolean isOpen() {
        return mSocket.isOpen();
    }
}
