package com.zvidia.pomelo;

/**
 * Stand-in for the pomelo client: hears the server kick this client, with the kick's body.
 */
public interface OnKickHandler {
    void onKick(String reason);
}
