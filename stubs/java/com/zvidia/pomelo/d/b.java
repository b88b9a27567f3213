package com.zvidia.pomelo.d;

/**
 * Stand-in for the pomelo client: hears the socket close.
 */
public interface b {
    void onClose(int status, String message, boolean remote);
}
