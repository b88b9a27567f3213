package com.zvidia.pomelo;

/**
 * Stand-in for the pomelo client: hears a response to a request, or a push on a registered route.
 */
public interface OnDataHandler {
    void onData(PomeloCodec.Message packet);
}
