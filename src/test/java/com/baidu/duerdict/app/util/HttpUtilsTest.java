/*
 * Calls the dictionary HTTP helpers against the server named by the duerdict.server property. One
 * test checks that an online search writes no device IMEI into the log; the other checks that
 * downloading a missing stroke clip fails and leaves no file behind.
 */
package com.baidu.duerdict.app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.baidu.speech.utils.DeviceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

// The dictionary server requests: what a query leaves in the log, and the stroke clip download.
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    @Test
    public void aQueryOutsideDebugLogsNoDeviceId() {
        Context app = RuntimeEnvironment.getApplication();
        // Clearing the log first means only this query's lines are scanned.
        ShadowLog.clear();
        assertNotNull(HttpUtils.getDictSearchResultForOnLine(app, "好"));
        String imei = DeviceId.getIMEI(app);
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains(imei));
        }
    }

    @Test
    public void aFailedStrokeDownloadLeavesNoFileToBeTakenLater() throws Exception {
        File dir = Files.createTempDirectory("stroke").toFile();
        File clip = new File(dir, "missing.mp4");
        String url = System.getProperty("duerdict.server") + "/mp3/missing.mp3";
        assertFalse(HttpUtils.getDownloadStrokeMp4File(url, clip.getPath()));
        assertFalse(clip.exists());
        // A second call for the same path also returns false, so the failed first attempt left
        // nothing that a later call treats as downloaded.
        assertFalse(HttpUtils.getDownloadStrokeMp4File(url, clip.getPath()));
        dir.delete();
    }
}
