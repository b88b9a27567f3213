/*
 * Holds a route summary, read from a JSON object: from, to, line, index, total distance, total
 * duration and arrival time. It has no serialization methods. The constructor creates stepItems
 * empty and parseFromJson adds nothing to it, so the list stays empty unless a caller adds steps.
 */
package com.baidu.duerdict.common.module.specialpager;

import java.util.ArrayList;

import org.json.JSONObject;

public class RouteDataItem {
    public static final String JSON_FROM = "from";
    public static final String JSON_TO = "to";
    public static final String JSON_LINE = "line";
    public static final String JSON_INDEX = "index";
    public static final String JSON_TOTALDISTANCE = "total_distance";
    public static final String JSON_TOTALDURATION = "total_duration";
    public static final String JSON_ARRIVETIME = "arrivetime";

    public String from;
    public String to;
    public String line;
    public String index;
    public String totalDistance;
    public String totalDuration;
    public String arriveTime;
    public ArrayList<RouteOneStepItem> stepItems;

    /**
     * Creating the list here means stepItems is not null on a newly built instance.
     */
    public RouteDataItem() {
        stepItems = new ArrayList<RouteOneStepItem>();
    }

    /**
     * Returns null for a null object. Only from and to drop a JSON null; every other key stores
     * what optString returns, which is "" when the key is missing.
     */
    public static Object parseFromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        RouteDataItem dataItem = new RouteDataItem();

        // values read as the text "null" are left unset
        if (!"null".equals(jsonObject.optString(JSON_FROM))) {
            dataItem.from = jsonObject.optString(JSON_FROM);
        }
        if (!"null".equals(jsonObject.optString(JSON_TO))) {
            dataItem.to = jsonObject.optString(JSON_TO);
        }
        dataItem.line = jsonObject.optString(JSON_LINE);
        dataItem.index = jsonObject.optString(JSON_INDEX);
        dataItem.totalDistance = jsonObject.optString(JSON_TOTALDISTANCE);
        dataItem.totalDuration = jsonObject.optString(JSON_TOTALDURATION);
        dataItem.arriveTime = jsonObject.optString(JSON_ARRIVETIME);

        return dataItem;
    }

}
