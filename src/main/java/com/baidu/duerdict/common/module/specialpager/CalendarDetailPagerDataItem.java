/*
 * Holds one calendar day as eight strings: the year, month, week and day, a festival, and the
 * lunar year, month and day. parseFromJson fills them from a JSON object, and Java's
 * Externalizable stream methods save and restore them. writeExternal and readExternal share one
 * fixed field order, and a stream written by one must be read back in that same order by the
 * other.
 */
package com.baidu.duerdict.common.module.specialpager;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.json.JSONObject;

public class CalendarDetailPagerDataItem implements Externalizable {
    public static final String JSON_YEAR = "year";
    public static final String JSON_MONTH = "month";
    public static final String JSON_WEEK = "week";
    public static final String JSON_DAY = "day";
    public static final String JSON_FESTIVAL = "festival";
    public static final String JSON_LUNARDAY = "lunarday";
    public static final String JSON_LUNARMONTH = "lunarmonth";
    public static final String JSON_LUNARYEAR = "lunaryear";

    /**
     * This is the stream compatibility key. Changing it stops objects written under the old value
     * from loading.
     */
    private static final long serialVersionUID = -121111111123L;

    public String year;
    public String month;
    public String week;
    public String day;
    public String festival;
    public String lunarday;
    public String lunarmonth;
    public String lunaryear;

    /**
     * Returns null only for a null input. A missing key gives "", and a JSON null is kept as the
     * text "null" because no field here is filtered. The return type is Object, so callers cast
     * it.
     */
    public static Object parseFromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        CalendarDetailPagerDataItem dataItem = new CalendarDetailPagerDataItem();
        dataItem.year = jsonObject.optString(JSON_YEAR);
        dataItem.month = jsonObject.optString(JSON_MONTH);
        dataItem.week = jsonObject.optString(JSON_WEEK);
        dataItem.day = jsonObject.optString(JSON_DAY);
        dataItem.festival = jsonObject.optString(JSON_FESTIVAL);
        dataItem.lunarday = jsonObject.optString(JSON_LUNARDAY);
        dataItem.lunaryear = jsonObject.optString(JSON_LUNARYEAR);
        dataItem.lunarmonth = jsonObject.optString(JSON_LUNARMONTH);
        return dataItem;
    }

    /**
     * Reads lunarmonth before lunaryear, the same order writeExternal uses, although parseFromJson
     * assigns them the other way round. Only the two stream methods have to agree on order.
     */
    @Override
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        year = (String) input.readObject();
        month = (String) input.readObject();
        week = (String) input.readObject();
        day = (String) input.readObject();
        festival = (String) input.readObject();
        lunarday = (String) input.readObject();
        lunarmonth = (String) input.readObject();
        lunaryear = (String) input.readObject();
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        output.writeObject(year);
        output.writeObject(month);
        output.writeObject(week);
        output.writeObject(day);
        output.writeObject(festival);
        output.writeObject(lunarday);
        output.writeObject(lunarmonth);
        output.writeObject(lunaryear);
    }
}
