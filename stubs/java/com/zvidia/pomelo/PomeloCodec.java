package com.zvidia.pomelo;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the pomelo client's wire codec. A package is its type (1 byte), its body's length
 * (3 bytes, big-endian) and the body. A data package's body is a message: a flag (message type << 1,
 * routes are never compressed here), the id as a base-128 varint (low 7 bits first) for a request or
 * a response, the route (length byte and UTF-8) for all but a response, then a JSON body.
 */
public class PomeloCodec {
    public static final int PKG_HANDSHAKE = 1;
    public static final int PKG_HANDSHAKE_ACK = 2;
    public static final int PKG_HEARTBEAT = 3;
    public static final int PKG_DATA = 4;
    public static final int PKG_KICK = 5;

    // message types: request 0, notify 1, response 2, push 3
    public static final int MSG_REQUEST = 0;
    public static final int MSG_RESPONSE = 2;

    public static byte[] encodePackage(int type, byte[] body) {
        int len = body == null ? 0 : body.length;
        byte[] buf = new byte[4 + len];
        buf[0] = (byte) type;
        buf[1] = (byte) (len >> 16);
        buf[2] = (byte) (len >> 8);
        buf[3] = (byte) len;
        if (len > 0) {
            System.arraycopy(body, 0, buf, 4, len);
        }
        return buf;
    }

    public static byte[] encodeRequest(int id, String route, String body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(MSG_REQUEST << 1);
        do {
            int low = id & 0x7f;
            id >>>= 7;
            out.write(id != 0 ? low | 0x80 : low);
        } while (id != 0);
        byte[] routeBytes = route.getBytes(StandardCharsets.UTF_8);
        out.write(routeBytes.length);
        out.write(routeBytes, 0, routeBytes.length);
        byte[] bodyBytes = body.getBytes(StandardCharsets.UTF_8);
        out.write(bodyBytes, 0, bodyBytes.length);
        return out.toByteArray();
    }

    public static Message decodeMessage(byte[] buf) throws JSONException {
        int type = (buf[0] >> 1) & 0x07;
        int off = 1;
        int id = 0;
        if (type == MSG_REQUEST || type == MSG_RESPONSE) {
            int shift = 0;
            int b;
            do {
                b = buf[off++] & 0xff;
                id |= (b & 0x7f) << shift;
                shift += 7;
            } while (b >= 0x80);
        }
        String route = null;
        if (type != MSG_RESPONSE) {
            int len = buf[off++] & 0xff;
            route = new String(buf, off, len, StandardCharsets.UTF_8);
            off += len;
        }
        String text = new String(buf, off, buf.length - off, StandardCharsets.UTF_8);
        return new Message(id, type, route, text.isEmpty() ? new JSONObject() : new JSONObject(text));
    }

    /**
     * A decoded message. A response has no route on the wire: the client sets its request's route.
     */
    public static class Message {
        public final int mId;
        public final int mType;
        public String mRoute;
        public final JSONObject mBody;

        Message(int id, int type, String route, JSONObject body) {
            mId = id;
            mType = type;
            mRoute = route;
            mBody = body;
        }

        public String getRoute() {
            return mRoute;
        }

        public JSONObject getBody() {
            return mBody;
        }
    }
}
