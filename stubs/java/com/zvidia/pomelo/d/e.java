package com.zvidia.pomelo.d;

import org.json.JSONObject;

/**
 * Stand-in for the pomelo client: hears the server accept the handshake, with the server's answer.
 */
public interface e {
    void onSuccess(g client, JSONObject handShakeJson);
}
