/*
 * Holds debug overrides for a socket URL, a voice server URL, a statistics URL and a token.
 * setDebugConfig reads them from a JSON object into one map. It copies only the non-empty values
 * it finds, so later calls add or replace entries but never remove one. The getters read that map:
 * the token getter turns an absent entry into an empty string, while the other three return null.
 */
package com.baidu.duersdk.constant;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class DebugConfig {
    private static final String DEBUG_WS_URL = "debug_ws_url";
    private static final String VOICE_SERVER_URL = "voice_server_url";
    private static final String STATICS_URL = "statics_url";
    private static final String DEBUG_TOKEN="debug_token";

    /**
     * Keyed by the JSON field names above, which also serve as map keys, so renaming a constant
     * changes both the accepted JSON field and the stored entry.
     */
    private HashMap<String,String> configMap = null;


    public DebugConfig() {
        configMap = new HashMap<>();
    }

    static DebugConfig instance;
    private static final  Object mLock = new Object();
    /**
     * Creates one shared instance lazily while holding mLock, so concurrent first calls still
     * receive the same object.
     */
    public static DebugConfig getInstance() {
        synchronized (mLock) {
            if (instance == null) {
                instance = new DebugConfig();
            }
            return instance;
        }
    }
    public void setDebugConfig(JSONObject object) {
        if (object != null) {
            try {
                // optString yields an empty string for a missing key, which the isEmpty check
                // skips, so any value stored by an earlier call stays in place.
                String ws_url = object.optString(DEBUG_WS_URL);
                if (!TextUtils.isEmpty(ws_url)) {
                    configMap.put(DEBUG_WS_URL,ws_url);
                }
                String voice_url = object.optString(VOICE_SERVER_URL);
                if (!TextUtils.isEmpty(voice_url)) {
                    configMap.put(VOICE_SERVER_URL,voice_url);
                }
                String statics_url = object.optString(STATICS_URL);
                if (!TextUtils.isEmpty(statics_url)) {
                    configMap.put(STATICS_URL,statics_url);
                }
                String debug_token = object.optString(DEBUG_TOKEN);
                if (!TextUtils.isEmpty(debug_token)) {
                    configMap.put(DEBUG_TOKEN,debug_token);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public String getDebugWsUrl() {
        return configMap.get(DEBUG_WS_URL);
    }

    public String getVoiceServerUrl() {
        return configMap.get(VOICE_SERVER_URL);
    }

    public String getStaticsUrl() {
        return configMap.get(STATICS_URL);
    }

    public String getDebugToken() {
        // Unlike the other getters this never returns null: before any token is set it returns an
        // empty string.
        return configMap.get(DEBUG_TOKEN) == null ? "" : configMap.get(DEBUG_TOKEN);
    }


}
