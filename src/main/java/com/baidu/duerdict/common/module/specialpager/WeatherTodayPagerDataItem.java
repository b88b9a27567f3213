/*
 * Holds today's weather as temp, nowtemp, weather, wind, address and pm25 strings, read from one
 * JSON object, and has no serialization methods. pm25 may stay null after parsing, while the other
 * fields are at least "".
 */
package com.baidu.duerdict.common.module.specialpager;

import org.json.JSONObject;

public class WeatherTodayPagerDataItem {
    public static final String JSON_TEMP = "temp";
    public static final String JSON_NOWTEMP = "nowtemp";
    public static final String JSON_WEATHER = "weather";
    public static final String JSON_WIND = "wind";
    public static final String JSON_ADDRESS = "address";
    public static final String JSON_PM25 = "pm25";

    public String temp;
    public String nowtemp;
    public String weather;
    public String wind;
    public String address;
    public String pm25;

    /**
     * Returns null for a null input, and the Object result needs a cast. Missing keys give "", so
     * {} yields temp "" and pm25 "".
     */
    public static Object parseFromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        WeatherTodayPagerDataItem dataItem = new WeatherTodayPagerDataItem();
        dataItem.temp = jsonObject.optString(JSON_TEMP);
        dataItem.nowtemp = jsonObject.optString(JSON_NOWTEMP);
        dataItem.weather = jsonObject.optString(JSON_WEATHER);
        dataItem.wind = jsonObject.optString(JSON_WIND);
        dataItem.address = jsonObject.optString(JSON_ADDRESS);
        // a pm25 read as the text "null" is left unset
        if (!"null".equals(jsonObject.optString(JSON_PM25))) {
            dataItem.pm25 = jsonObject.optString(JSON_PM25);
        }
        return dataItem;
    }
}
