/*
 * Holds a search result's title, url and abstraction, read from a JSON object, and can write
 * itself to and restore itself from a Java object stream. The stream order is title, url,
 * abstraction, which differs from the order the fields are declared in. Both stream methods must
 * keep the stream order.
 */
package com.baidu.duerdict.common.module.specialpager;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.json.JSONObject;

public class GeneralSearchDataItem implements Externalizable {
    public static final String JSON_TITLE = "title";
    public static final String JSON_URL = "url" ;
    public static final String JSON_ABSTRACTION = "abstraction";

    public String title;
    public String abstraction;
    public String url;

    private static final long serialVersionUID = -232222222222L;

    /**
     * Returns null for a null object, and missing keys become "". Callers get an Object and must
     * cast it.
     */
    public static Object parseFromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        GeneralSearchDataItem dataItem = new GeneralSearchDataItem();
        dataItem.title = jsonObject.optString(JSON_TITLE);
        dataItem.url = jsonObject.optString(JSON_URL);
        dataItem.abstraction = jsonObject.optString(JSON_ABSTRACTION);
        return dataItem;
    }

    @Override
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        title = (String) input.readObject();
        url = (String) input.readObject();
        abstraction = (String) input.readObject();
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        output.writeObject(title);
        output.writeObject(url);
        output.writeObject(abstraction);
    }
}
