/*
 * Mutable bean of one outgoing message's fields, read by MessageImpl.createMessage when it builds
 * the request.
 */
package com.baidu.duersdk.message;

import java.util.HashMap;

/**
 * What one message to the server carries; the extra params go into the request at its top level.
 */
public class SendMessageData {
    /**
     * Defaults apply when a setter is not called: empty query and speech id, query type "0", ais
     * switch 0.
     */
    private String query = "";
    private String queryType = "0";
    private String speechId = "";
    private int aisSwitch = 0;
    /**
     * Left null unless set, and createMessage skips a null map. The map is stored by reference, so
     * changes made to it after setting still show in later messages.
     */
    private HashMap<String, Object> extraParamMap;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public String getSpeechId() {
        return speechId;
    }

    public void setSpeechId(String speechId) {
        this.speechId = speechId;
    }

    public int getAisSwitch() {
        return aisSwitch;
    }

    public void setAisSwitch(int aisSwitch) {
        this.aisSwitch = aisSwitch;
    }

    public HashMap<String, Object> getExtraParamMap() {
        return extraParamMap;
    }

    public void setExtraParamMap(HashMap<String, Object> extraParamMap) {
        this.extraParamMap = extraParamMap;
    }
}
