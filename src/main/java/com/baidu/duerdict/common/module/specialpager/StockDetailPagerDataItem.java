/*
 * Holds one stock quote (name, number, price, fluctuation, range, open, close and time) parsed
 * from a JSON object and carried through Java object streams via Externalizable. All eight fields
 * are strings copied as given, with no number parsing. writeExternal and readExternal share one
 * order: name, stockNum, price, fluctuation, range, open, close, time.
 */
package com.baidu.duerdict.common.module.specialpager;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.json.JSONObject;

public class StockDetailPagerDataItem implements Externalizable {
    public static final String JSON_NAME = "name";
    public static final String JSON_PRICE = "price";
    public static final String JSON_FLUCTUATION = "fluctuation";
    public static final String JSON_RANGE = "range";
    public static final String JSON_OPEN = "open";
    public static final String JSON_CLOSE = "close";
    public static final String JSON_TIME = "time";
    public static final String JSON_TYPE = "type";
    public static final String JSON_NUM = "number";

    /**
     * This is the stream compatibility key. Changing it stops streams written under the old value
     * from loading.
     */
    private static final long serialVersionUID = -121111111117L;

    public String name;
    public String stockNum;
    public String price;
    public String fluctuation;
    public String range;
    public String open;
    public String close;
    public String time;

    /**
     * stockNum comes from the "number" key. A missing key gives "" and a JSON null gives the text
     * "null", since nothing is filtered. A null input returns null, and the Object result must be
     * cast.
     */
    public static Object parseFromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        StockDetailPagerDataItem dataItem = new StockDetailPagerDataItem();
        dataItem.name = jsonObject.optString(JSON_NAME);
        dataItem.stockNum = jsonObject.optString(JSON_NUM);
        dataItem.price = jsonObject.optString(JSON_PRICE);
        dataItem.fluctuation = jsonObject.optString(JSON_FLUCTUATION);
        dataItem.range = jsonObject.optString(JSON_RANGE);
        dataItem.open = jsonObject.optString(JSON_OPEN);
        dataItem.close = jsonObject.optString(JSON_CLOSE);
        dataItem.time = jsonObject.optString(JSON_TIME);
        return dataItem;
    }

    /**
     * Any reorder here must also be made in writeExternal, or values land in the wrong fields.
     */
    @Override
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        name = (String) input.readObject();
        stockNum = (String) input.readObject();
        price = (String) input.readObject();
        fluctuation = (String) input.readObject();
        range = (String) input.readObject();
        open = (String) input.readObject();
        close = (String) input.readObject();
        time = (String) input.readObject();
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        output.writeObject(name);
        output.writeObject(stockNum);
        output.writeObject(price);
        output.writeObject(fluctuation);
        output.writeObject(range);
        output.writeObject(open);
        output.writeObject(close);
        output.writeObject(time);
    }
}
