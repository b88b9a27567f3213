package com.zvidia.pomelo;

/**
 * Stand-in for the pomelo client: hears socket and protocol errors.
 */
public interface OnErrorHandler {
    void onError(Exception exception);
}
