/*
 * Reads both timestamps from a LogInfoT111 and puts them, the package name and their difference
 * into one JSON record. The record then goes to the log and, on a separate thread, to an HTTP
 * post; nothing is returned to the caller.
 */
package com.baidu.duersdk.tts.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.duersdk.constant.DebugConfig;
import com.baidu.duersdk.utils.AppLogger;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Reports how long TTS took to its first audio: always to the log, and to the statistics address
 * when DebugConfig has one.
 */
public class TtsStatisticsUtil {
    private static final String TAG = "TtsStatisticsUtil";

    public static void uploadLog111(Context context, LogInfoT111 logInfo) {
        final JSONObject log = new JSONObject();
        try {
            log.put("type", "111");
            log.put("package", context.getPackageName());
            log.put("tts_start_time", logInfo.getTtsStartTime());
            log.put("tts_first_data_time", logInfo.getTtsFirstDataTime());
            // The delay is first data time minus start time, e.g. 1350 - 1000 = 350. If the first
            // data time was left at 0, the delay comes out negative.
            log.put("tts_first_data_delay", logInfo.getTtsFirstDataTime() - logInfo.getTtsStartTime());
        } catch (Exception e) {
            // After an exception the record keeps only the keys put before it, and it is still
            // logged and sent.
            e.printStackTrace();
        }
        AppLogger.w(TAG, "uploadLog111:" + log);
        final String url = DebugConfig.getInstance().getStaticsUrl();
        // An empty or null url ends the call here, before any thread is started.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Fire and forget: the answer code and any failure are only logged, never reported to the
        // caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    OutputStream out = conn.getOutputStream();
                    out.write(log.toString().getBytes(StandardCharsets.UTF_8));
                    out.close();
                    AppLogger.w(TAG, "uploadLog111 answer:" + conn.getResponseCode());
                    conn.disconnect();
                } catch (Exception e) {
                    AppLogger.e(TAG, "uploadLog111 failed", e);
                }
            }
        }).start();
    }
}
