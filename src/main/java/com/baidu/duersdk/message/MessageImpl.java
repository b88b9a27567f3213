/*
 * Turns a SendMessageData into a request message and posts it over HTTP. createMessage merges the
 * data's fields with values read from the SDK config into one JSON object wrapped in a
 * DuerMessage. sendMessage builds that message on the caller's thread, then posts its raw text
 * from a new thread and reports to the listener on that worker thread. Both outcomes reach the
 * same listener method: success carries a new DuerMessage made from the response body, while
 * failure goes through fail with the original request message and an error JSON.
 */
package com.baidu.duersdk.message;

import com.baidu.duersdk.DuerSDKImpl;
import com.baidu.duersdk.datas.DuerMessage;
import com.baidu.duersdk.sdkconfig.SdkConfigInterface;
import com.baidu.duersdk.utils.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Builds the request JSON of a message and posts it to the SDK config's server address.
 */
public class MessageImpl {
    private static final String TAG = "MessageImpl";

    /**
     * The data's fields, the config's cuid and client fields, then the extra params at the top
     * level (an extra param replaces a field of the same name).
     */
    public DuerMessage createMessage(SendMessageData data) {
        // The config is read on every call, so its current cuid and client fields go into each
        // message.
        SdkConfigInterface config = DuerSDKImpl.getSdkConfig();
        JSONObject request = new JSONObject();
        try {
            request.put("query", data.getQuery());
            request.put("query_type", data.getQueryType());
            request.put("speech_id", data.getSpeechId());
            request.put("ais_switch", data.getAisSwitch());
            request.put("cuid", config.getCUID());
            request.put("from_client", config.getFromClient());
            request.put("operation_system", config.getOperationSystem());
            request.put("sdk_version", config.getAppVersion());
            // A null extra map is allowed and adds nothing. Entries are put after the fixed
            // fields, so each overwrites a same-named one; for example, an extra "query" replaces
            // the data's query.
            if (data.getExtraParamMap() != null) {
                for (Map.Entry<String, Object> entry : data.getExtraParamMap().entrySet()) {
                    request.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            // A JSONException stops the filling at that field, but the message is still returned
            // with the fields put before it.
            AppLogger.e(TAG, "createMessage failed", e);
        }
        return new DuerMessage(request.toString());
    }

    /**
     * Posts on a worker thread; the listener hears MSG_SENDSUCCESS with the server's answer, or
     * MSG_SENDFAILURE with the error.
     */
    public void sendMessage(final SendMessageData data, final ISendMessageFinishListener listener) {
        // The message and url are fixed on the caller's thread before the worker starts, so later
        // changes to the data or config do not affect this send.
        final DuerMessage message = createMessage(data);
        final String url = DuerSDKImpl.getSdkConfig().getSendMessageUrl();
        // Each call starts its own thread, so two sends run side by side and their callbacks can
        // come back in either order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.setRequestProperty("User-Agent", DuerSDKImpl.getSdkConfig().getUserAgent());
                    OutputStream out = conn.getOutputStream();
                    out.write(message.getBubble_raw_data().getBytes(StandardCharsets.UTF_8));
                    // The body is written and closed before getResponseCode, which sends the
                    // request and waits for the answer.
                    out.close();
                    int code = conn.getResponseCode();
                    // Any status other than 200 counts as failure, including other 2xx codes such
                    // as 204, and the body is then not read.
                    if (code != HttpURLConnection.HTTP_OK) {
                        fail(listener, message, "http " + code);
                        return;
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    // Reads the whole answer into memory in 4096-byte chunks.
                    while ((n = in.read(buffer)) > 0) {
                        body.write(buffer, 0, n);
                    }
                    in.close();
                    // Success hands the listener a new DuerMessage holding the response body
                    // decoded as UTF-8, not the request, together with a null error.
                    if (listener != null) {
                        listener.messageSendStatus(ISendMessageFinishListener.MSG_SENDSTATUS.MSG_SENDSUCCESS,
                                new DuerMessage(body.toString("UTF-8")), null);
                    }
                } catch (Exception e) {
                    // Any exception, from a malformed url to a dropped connection, is reported as
                    // failure with its text as the reason.
                    fail(listener, message, String.valueOf(e));
                } finally {
                    // Runs on every exit, including the early return after a non-200 status.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Logs the reason even when there is no listener. With a listener, it passes the request
     * message back together with {"error_msg": reason}, e.g. {"error_msg":"http 500"}.
     */
    private void fail(ISendMessageFinishListener listener, DuerMessage message, String reason) {
        AppLogger.w(TAG, "sendMessage failed: " + reason);
        if (listener == null) {
            return;
        }
        JSONObject error = new JSONObject();
        try {
            error.put("error_msg", reason);
        } catch (JSONException e) {
            // put with a String key and value does not throw
        }
        listener.messageSendStatus(ISendMessageFinishListener.MSG_SENDSTATUS.MSG_SENDFAILURE, message, error);
    }
}
