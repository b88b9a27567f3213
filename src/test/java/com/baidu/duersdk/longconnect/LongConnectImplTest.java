/*
 * Exercises the long connection under Robolectric. The SDK start has already bound one service,
 * and LongConnectImpl reports "not login" to its listener instead of connecting. WebSocketManager
 * clears its binding flag on unbind. The socket service reports a send with an empty route through
 * its callback's onError.
 */
package com.baidu.duersdk.longconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.duersdk.longconnect.aidl.WebSocketCallback;
import com.baidu.duersdk.longconnect.aidl.WebSocketHandler;
import com.baidu.duersdk.longconnect.aidl.WebSocketService;
import com.baidu.duersdk.longconnect.aidl.WsMessage;
import com.baidu.duersdk.longconnect.websocket.WebSocketManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

// The long connection that the SDK builds at start.
@RunWith(RobolectricTestRunner.class)
public class LongConnectImplTest {

    @Test
    public void theStartBindsTheSocketServiceAndWithoutLoginNoConnectionIsTried() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric runs the application's onCreate before each test, so this one bound
        // connection comes from the start, not from anything this test makes.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());

        final List<String> events = new ArrayList<String>();
        LongConnectImpl longConnect = new LongConnectImpl(app);
        longConnect.setReceiveLisener(new LongConnectInterface.LonconnectLisener() {
            public void onEvent(int eventId, String msg) {
                events.add(eventId + " " + msg);
            }

            public void onReceiveMessage(String msg) {
            }
        });
        longConnect.startConnect();
        // The event is already in the list when startConnect returns, with nothing idled in
        // between, so the listener was called on this thread; the list holding only that entry
        // shows that no further connect step was reported.
        assertEquals("[1 not login]", events.toString());
    }

    @Test
    public void unbindingTheSocketServiceEndsTheBinding() {
        // Runs the main-looper tasks queued during the start, so the binding flag is read after
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        WebSocketManager manager = WebSocketManager.getInstance();
        assertTrue(manager.isServiceBinding());
        manager.unbindService();
        assertFalse(manager.isServiceBinding());
    }

    @Test
    public void aSendWithNoRouteIsReportedAsAnError() throws Exception {
        // asInterface on a binder from the same process gives the service's Stub itself, so calls
        // and callbacks run directly on this thread and the errors list can be checked right after
        // sendMessage.
        WebSocketHandler service = WebSocketHandler.Stub.asInterface(
                Robolectric.setupService(WebSocketService.class).onBind(new Intent()));
        final List<String> errors = new ArrayList<String>();
        service.setCallback(new WebSocketCallback.Stub() {
            public void onMessage(String route, WsMessage message) {
            }

            public void onError(String message) {
                errors.add(message);
            }

            public void onConnected(String message) {
            }

            public void onDisConnect(int status, String message, boolean remote) {
            }

            public void onKick(String message) {
            }
        });
        WsMessage message = new WsMessage();
        message.setMessage("{}");
        service.sendMessage("", message);
        assertEquals(1, errors.size());
    }
}
