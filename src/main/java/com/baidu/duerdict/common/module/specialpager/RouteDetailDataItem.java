/*
 * Collects the steps of a route from the "describe" array of a JSON object. The "way" and "des"
 * strings of each element become one RouteOneStepItem, added in array order.
 */
package com.baidu.duerdict.common.module.specialpager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RouteDetailDataItem {
    public ArrayList<RouteOneStepItem> stepItems = new ArrayList<>();

    public static Object parseFromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        RouteDetailDataItem dataItem = new RouteDetailDataItem();
        JSONArray array = jsonObject.optJSONArray("describe");
        // If "describe" is missing or is not an array, optJSONArray gives null and stepItems stays
        // empty rather than null.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                String way = object.optString("way");
                String describe = object.optString("des");
                RouteOneStepItem oneStepItem = new RouteOneStepItem(way, describe);
                dataItem.stepItems.add(oneStepItem);
            }
        }
        return dataItem;
    }

}
