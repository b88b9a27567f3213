/*
 * Checks that a disconnect reported through the engine's message callback queues a STATUS_GETROUTE
 * step on its handler, and that disconnectToServer removes that queued step.
 */
package com.baidu.duersdk.longconnect.engine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The engine's reconnect steps, queued on its handler.
@RunWith(RobolectricTestRunner.class)
public class WebSocketEngineTest {

    @Test
    public void aStopDropsTheRouteRetryQueuedByADisconnect() {
        WebSocketEngine engine = new WebSocketEngine();
        // Calling the callback directly runs the disconnect path with no socket open.
        engine.messageCallBack.disConnect("socket closed");
        assertTrue(engine.handler.hasMessages(EngineStatus.STATUS_GETROUTE));
        engine.disconnectToServer();
        assertFalse(engine.handler.hasMessages(EngineStatus.STATUS_GETROUTE));
    }
}
