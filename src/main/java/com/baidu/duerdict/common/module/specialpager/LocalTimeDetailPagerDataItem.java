/*
 * Holds a local-time answer (date, day, hour, minute, address and time zone) built from a JSON
 * object and saved through Java's Externalizable stream methods. After parsing, hour, minute and
 * zone may be null, so code that reads them must handle null as well as "". writeExternal and
 * readExternal share one order: date, day, hour, minute, address, zone.
 */
package com.baidu.duerdict.common.module.specialpager;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.json.JSONObject;

public class LocalTimeDetailPagerDataItem implements Externalizable {
    public static final String JSON_HOUR = "hour";
    public static final String JSON_MINUTE = "minute";
    public static final String JSON_DATE = "date";
    public static final String JSON_DAY = "day";
    public static final String JSON_ADDRESS = "address";
    public static final String JSON_ZONE = "zone";
    private static final long serialVersionUID = -121111111113L;

    public String date;
    public String day;
    public String hour;
    public String minute;
    public String address;
    public String zone;

    /**
     * For hour, minute and zone, a missing key gives "" and is stored, while a JSON null, read by
     * optString as "null", leaves the field null. Date, day and address take whatever optString
     * returns. For example, {"hour":null,"minute":"05"} gives hour null, minute "05" and zone "".
     */
    public static Object parseFromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        LocalTimeDetailPagerDataItem dataItem = new LocalTimeDetailPagerDataItem();
        dataItem.date = jsonObject.optString(JSON_DATE);
        dataItem.day = jsonObject.optString(JSON_DAY);
        // values read as the text "null" are left unset
        if (!"null".equals(jsonObject.optString(JSON_HOUR))) {
            dataItem.hour = jsonObject.optString(JSON_HOUR);
        }
        if (!"null".equals(jsonObject.optString(JSON_MINUTE))) {
            dataItem.minute = jsonObject.optString(JSON_MINUTE);
        }
        dataItem.address = jsonObject.optString(JSON_ADDRESS);
        if (!"null".equals(jsonObject.optString(JSON_ZONE))) {
            dataItem.zone = jsonObject.optString(JSON_ZONE);
        }
        return dataItem;
    }

    @Override
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        date = (String) input.readObject();
        day = (String) input.readObject();
        hour = (String) input.readObject();
        minute = (String) input.readObject();
        address = (String) input.readObject();
        zone = (String) input.readObject();
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        output.writeObject(date);
        output.writeObject(day);
        output.writeObject(hour);
        output.writeObject(minute);
        output.writeObject(address);
        output.writeObject(zone);
    }
}
