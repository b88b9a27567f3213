/*
 * Builder for event JSON: callers set the namespace, name and payload through setters, then
 * getJson assembles the object.
 */
package com.baidu.duersdk.statusevent.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event: {"header": {"namespace", "name"}, "payload": {...}}; the payload is left out when unset.
 */
public class EventModel implements ModelInterface {
    private String mHeaderNameSpace;
    private String mHeaderName;
    private JSONObject mPlayLoadJson;

    public void setHeaderNameSpace(String headerNameSpace) {
        mHeaderNameSpace = headerNameSpace;
    }

    public void setHeaderName(String headerName) {
        mHeaderName = headerName;
    }

    public void setPlayLoadJson(JSONObject playLoadJson) {
        mPlayLoadJson = playLoadJson;
    }

    @Override
    public JSONObject getJson() {
        // A new object is built on every call, so setters used later affect only later results.
        JSONObject event = new JSONObject();
        try {
            JSONObject header = new JSONObject();
            // A null namespace or name drops that key from the header.
            header.put("namespace", mHeaderNameSpace);
            header.put("name", mHeaderName);
            event.put("header", header);
            // The payload is stored by reference, so changes made to that JSONObject after setting
            // appear in the output.
            event.put("payload", mPlayLoadJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return event;
    }
}
