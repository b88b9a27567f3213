package com.zvidia.pomelo.d;

/**
 * Stand-in for the pomelo client: hears the server kick this client, with the kick's body.
 */
public interface f {
    void onKick(String reason);
}
