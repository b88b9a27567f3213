package com.zvidia.pomelo.a;

/**
 * Stand-in for the pomelo client: the error of a request that cannot be sent.
 */
public class a extends Exception {
    public a(String message) {
        super(message);
    }
}
