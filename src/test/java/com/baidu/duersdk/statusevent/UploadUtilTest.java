/*
 * Sends a close-bot status event through SystemImpl to the server named by the duerdict.server
 * system property and checks that the listener reports RESULT_CODE_FAIL.
 */
package com.baidu.duersdk.statusevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.baidu.duersdk.DuerSDKImpl;
import com.baidu.duersdk.statusevent.impl.SystemImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

// Status events sent through the message layer, here to the dictionary stand-in, which has no
// such path.
@RunWith(RobolectricTestRunner.class)
public class UploadUtilTest {

    @Test
    public void aFailedSendIsReportedWithTheFailCode() throws Exception {
        // With the property unset, string concatenation gives "null/saiya/ws2".
        DuerSDKImpl.getSdkConfig().setOnlineServerUrl(System.getProperty("duerdict.server") + "/saiya/ws2");
        final BlockingQueue<Integer> codes = new LinkedBlockingQueue<Integer>();
        new SystemImpl().closeBot(new StatusEventLisener() {
            public void onResult(int code) {
                codes.add(code);
            }
        });
        // If no code comes within five seconds, poll returns null and unboxing it into an int
        // throws, which fails the test.
        int code = codes.poll(5, TimeUnit.SECONDS);
        assertEquals(StatusEventLisener.RESULT_CODE_FAIL, code);
        assertNotEquals(StatusEventLisener.RESULT_CODE_SUCESS, code);
    }
}
