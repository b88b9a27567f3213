package com.baidu.duersdk.longconnect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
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
        assertEquals("[1 not login]", events.toString());
    }
}
