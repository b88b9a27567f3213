package com.zvidia.pomelo.d;

import com.zvidia.pomelo.b.a;

/**
 * Stand-in for the pomelo client: hears a response to a request, or a push on a registered route.
 */
public interface c {
    void onData(a.a_2 packet);
}
