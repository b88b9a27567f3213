package com.baidu.duersdk.statusevent.model;

import org.json.JSONObject;

/**
 * A device event or status, as the JSON that is uploaded.
 */
public interface ModelInterface {
    JSONObject getJson();
}
