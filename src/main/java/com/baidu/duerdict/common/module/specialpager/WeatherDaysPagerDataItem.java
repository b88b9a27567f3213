/*
 * Holds a multi-day weather forecast: a weather string and four per-day strings, read from a JSON
 * object and kept across Java object streams through Externalizable. parseFromJson rejects the
 * item when day1 is empty, so any non-null result it returns has a day1 that is not "". The stream
 * order is weather, then day1 to day4, and both stream methods share it.
 */
package com.baidu.duerdict.common.module.specialpager;

import android.text.TextUtils;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.json.JSONObject;

public class WeatherDaysPagerDataItem implements Externalizable {
    public static final String JSON_WEATHER = "weather";
    public static final String JSON_DAY1 = "day1";
    public static final String JSON_DAY2 = "day2";
    public static final String JSON_DAY3 = "day3";
    public static final String JSON_DAY4 = "day4";

    private static final long serialVersionUID = -121111111222L;

    public String weather;
    public String day1;
    public String day2;
    public String day3;
    public String day4;

    public static Object parseFromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        WeatherDaysPagerDataItem dataItem = new WeatherDaysPagerDataItem();
        dataItem.weather = jsonObject.optString(JSON_WEATHER);
        dataItem.day1 = jsonObject.optString(JSON_DAY1);
        dataItem.day2 = jsonObject.optString(JSON_DAY2);
        dataItem.day3 = jsonObject.optString(JSON_DAY3);
        dataItem.day4 = jsonObject.optString(JSON_DAY4);
        // without a first day there is nothing to show
        if (TextUtils.isEmpty(dataItem.day1)){
            return null;
        }
        return dataItem;
    }

    @Override
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        weather = (String) input.readObject();
        day1 = (String) input.readObject();
        day2 = (String) input.readObject();
        day3 = (String) input.readObject();
        day4 = (String) input.readObject();
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        output.writeObject(weather);
        output.writeObject(day1);
        output.writeObject(day2);
        output.writeObject(day3);
        output.writeObject(day4);
    }
}
