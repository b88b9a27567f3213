/*
 * Holds a driving route summary read from one JSON object: from, to, index, total distance, total
 * duration and a taxi price. It has no serialization methods.
 */
package com.baidu.duerdict.common.module.specialpager;

import org.json.JSONObject;

public class RouteDriveDataItem {
    public static final String JSON_FROM = "from";
    public static final String JSON_TO = "to";
    public static final String JSON_INDEX = "index";
    public static final String JSON_TOTALDISTANCE = "total_distance";
    public static final String JSON_TOTALDURATION = "total_duration";
    public static final String JSON_TEXI_PRICE = "taxi_price";

    public String from;
    public String to;
    public String index;
    public String totalDistance;
    public String totalDuration;
    public String texiPrice;

    /**
     * Returns null only for a null object. From and to stay null when their JSON value is null.
     * The other four fields take optString's value, "" for a missing key, so {"from":"A"} yields
     * from "A", to "" and index "".
     */
    public static Object parseFromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        RouteDriveDataItem dataItem = new RouteDriveDataItem();

        // values read as the text "null" are left unset
        if (!"null".equals(jsonObject.optString(JSON_FROM))) {
            dataItem.from = jsonObject.optString(JSON_FROM);
        }
        if (!"null".equals(jsonObject.optString(JSON_TO))) {
            dataItem.to = jsonObject.optString(JSON_TO);
        }
        dataItem.index = jsonObject.optString(JSON_INDEX);
        dataItem.totalDistance = jsonObject.optString(JSON_TOTALDISTANCE);
        dataItem.totalDuration = jsonObject.optString(JSON_TOTALDURATION);
        dataItem.texiPrice = jsonObject.optString(JSON_TEXI_PRICE);
        return dataItem;
    }
}
