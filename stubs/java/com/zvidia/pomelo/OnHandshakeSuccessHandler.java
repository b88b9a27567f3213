package com.zvidia.pomelo;

import org.json.JSONObject;

/**
 * Stand-in for the pomelo client: hears the server accept the handshake, with the server's answer.
 */
public interface OnHandshakeSuccessHandler {
    void onSuccess(PomeloClient client, JSONObject handShakeJson);
}
