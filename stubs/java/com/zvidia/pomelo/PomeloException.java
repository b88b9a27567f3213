package com.zvidia.pomelo;

/**
 * Stand-in for the pomelo client: the error of a request that cannot be sent.
 */
public class PomeloException extends Exception {
    public PomeloException(String message) {
        super(message);
    }
}
