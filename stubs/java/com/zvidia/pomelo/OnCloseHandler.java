package com.zvidia.pomelo;

/**
 * Stand-in for the pomelo client: hears the socket close.
 */
public interface OnCloseHandler {
    void onClose(int status, String message, boolean remote);
}
