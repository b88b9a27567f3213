package com.baidu.robot.framework.network.http;

import com.baidu.robot.framework.network.http.parser.AbstractParser;
import com.baidu.robot.framework.network.http.type.RequestType;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the robot HTTP framework: a request that a subclass describes (send data, request
 * type, parser). StartRequest builds them on the caller's thread, so their errors reach the caller,
 * then sends with HttpURLConnection on a worker thread and gives the listener the parsed response there.
 */
public abstract class NewAbstractRequester {
    private static final int TIMEOUT = 15000;

    protected abstract AbstractParser createParser();

    protected abstract RequestType setRequestType();

    protected abstract RobotParentRequestData createSendData();

    public void StartRequest(final IResponseListener listener) {
        final RobotParentRequestData data = createSendData();
        final RequestType type = setRequestType();
        final AbstractParser parser = createParser();
        new Thread(new Runnable() {
            @Override
            public void run() {
                BaseResponse response = send(data, type, parser);
                if (listener != null) {
                    listener.onRequestComplete(response);
                }
            }
        }, "NewAbstractRequester").start();
    }

    private static BaseResponse send(RobotParentRequestData data, RequestType type, AbstractParser parser) {
        BaseResponse response = new BaseResponse();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(data.mUrl).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (!data.mGet) {
                conn.setRequestMethod("POST");
                if (type == RequestType.BODY && data.mBody != null) {
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json");
                    OutputStream out = conn.getOutputStream();
                    out.write(data.mBody);
                    out.close();
                }
            }
            response.mStatus = conn.getResponseCode();
            response.mMsg = conn.getResponseMessage();
            boolean ok = response.mStatus / 100 == 2;
            String body = read(ok ? conn.getInputStream() : conn.getErrorStream());
            if (parser != null) {
                response.mData = parser.parse(body, ok);
            }
        } catch (Exception e) {
            response.mStatus = -1;
            response.mMsg = e.toString();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response;
    }

    private static String read(InputStream in) throws java.io.IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            bytes.write(buf, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
