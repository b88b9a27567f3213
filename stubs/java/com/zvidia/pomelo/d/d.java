package com.zvidia.pomelo.d;

/**
 * Stand-in for the pomelo client: hears socket and protocol errors.
 */
public interface d {
    void onError(Exception exception);
}
