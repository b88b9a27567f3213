package com.zvidia.pomelo.d;

import com.zvidia.pomelo.b.a;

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
 * Stand-in for the pomelo client, on Java-WebSocket. a() connects and sends the handshake; when the
 * server accepts it (code 200) the client sends the ack, sends a heartbeat at the interval the
 * server asked for, and tells the handshake listener. A request's response goes to the request's
 * callback by id; a push goes to the listeners of its route; kick, errors and close go to theirs.
 */
public class g {
    private static final String HANDSHAKE = "{\"sys\":{\"type\":\"java-websocket\",\"version\":\"0.1\"},\"user\":{}}";

    private final WebSocketClient mSocket;
    private e mHandshakeListener;
    private d mErrorListener;
    private b mCloseListener;
    private f mKickListener;
    private final Map<String, List<c>> mRouteListeners = new ConcurrentHashMap<>();
    private final Map<Integer, String> mRequestRoutes = Collections.synchronizedMap(new HashMap<Integer, String>());
    private final Map<Integer, c> mRequestCallbacks = Collections.synchronizedMap(new HashMap<Integer, c>());
    private final AtomicInteger mRequestId = new AtomicInteger();
    private volatile boolean mReady;
    private Timer mHeartbeat;

    public g(URI uri) {
        mSocket = new WebSocketClient(uri) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                send(a.encodePackage(a.PKG_HANDSHAKE, HANDSHAKE.getBytes(StandardCharsets.UTF_8)));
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
            case a.PKG_HANDSHAKE:
                JSONObject json = new JSONObject(text);
                if (json.optInt("code") != 200) {
                    if (mErrorListener != null) {
                        mErrorListener.onError(new com.zvidia.pomelo.a.a("handshake refused: " + text));
                    }
                    mSocket.close();
                    return;
                }
                mSocket.send(a.encodePackage(a.PKG_HANDSHAKE_ACK, null));
                JSONObject sys = json.optJSONObject("sys");
                long interval = (sys == null ? 0 : sys.optInt("heartbeat")) * 1000L;
                if (interval > 0) {
                    mHeartbeat = new Timer("pomelo-heartbeat", true);
                    mHeartbeat.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (mSocket.isOpen()) {
                                mSocket.send(a.encodePackage(a.PKG_HEARTBEAT, null));
                            }
                        }
                    }, interval, interval);
                }
                mReady = true;
                if (mHandshakeListener != null) {
                    mHandshakeListener.onSuccess(this, json);
                }
                break;
            case a.PKG_DATA:
                a.a_2 msg = a.decodeMessage(body);
                if (msg.mType == a.MSG_RESPONSE) {
                    msg.mRoute = mRequestRoutes.remove(msg.mId);
                    c callback = mRequestCallbacks.remove(msg.mId);
                    if (callback != null) {
                        callback.onData(msg);
                    }
                } else {
                    List<c> listeners = mRouteListeners.get(msg.mRoute);
                    if (listeners != null) {
                        for (c listener : listeners) {
                            listener.onData(msg);
                        }
                    }
                }
                break;
            case a.PKG_KICK:
                if (mKickListener != null) {
                    mKickListener.onKick(text);
                }
                break;
            default:
                // the server's heartbeats need no answer
                break;
        }
    }

    public void a(e listener) {
        mHandshakeListener = listener;
    }

    public void a(d listener) {
        mErrorListener = listener;
    }

    public void a(b listener) {
        mCloseListener = listener;
    }

    public void a(f listener) {
        mKickListener = listener;
    }

    /**
     * Registers a listener for the pushes on a route.
     */
    public void a(String route, c listener) {
        mRouteListeners.computeIfAbsent(route, k -> new CopyOnWriteArrayList<c>()).add(listener);
    }

    /**
     * Sends a request whose body is the JSON text content; its response goes to callback.
     */
    public void a(String route, String content, c callback) throws com.zvidia.pomelo.a.a, JSONException {
        JSONObject body = new JSONObject(content);
        if (!mReady || !mSocket.isOpen()) {
            throw new com.zvidia.pomelo.a.a("not connected");
        }
        int id = mRequestId.incrementAndGet();
        mRequestRoutes.put(id, route);
        mRequestCallbacks.put(id, callback);
        mSocket.send(a.encodePackage(a.PKG_DATA, a.encodeRequest(id, route, body.toString())));
    }

    public void a() {
        mSocket.connect();
    }

    public void b() {
        mSocket.close();
    }

    public boolean c() {
        return mSocket.isOpen();
    }
}
