/*
 * Wraps a location stored in an Android Bundle and reads its fields back with fixed defaults.
 * LocationInfo2Bundle copies a BDLocation into a new Bundle, and fromBundle wraps such a Bundle.
 * The getters then look up the same key strings, so the writer and the readers must agree on them.
 * A nested Bundle under the original-location key can be read back as another LocationInfo.
 */
package com.baidu.duerdict.app.location;

import android.os.Bundle;

import com.baidu.location.BDLocation;

import java.util.Date;

public class LocationInfo {
    private static final String CODE_KEY = "code";
    private static final String MESSAGE_KEY = "message";
    private static final String ACCURACY_KEY = "accuracy";
    private static final String ALTITUDE_KEY = "altitude";
    private static final String BEARING_KEY = "bearing";
    private static final String CONFIDENCE_KEY = "confidence";
    private static final String COUNTRY_KEY = "country";
    private static final String CITY_KEY = "city";
    private static final String PROVINCE_KEY = "province";
    private static final String LAT_DEG = "lat_deg";
    private static final String LNG_DEG = "lng_deg";
    private static final String LATITUDE_KEY = "latitude";
    private static final String LONGITUDE_KEY = "longitude";
    private static final String LAT_GCJ02 = "lat_gcj02";
    private static final String LNG_GCJ02 = "lng_gcj02";

    private static final String SPEED_KEY = "speed";
    private static final String CREATE_TIME_KEY = "create_time";
    private static final String CREATE_CLOCK_KEY = "create_clock";
    private static final String ORI_LOCATION_KEY = "ori_location";
    private static final String TYPE_KEY = "type";
    private static final String ADDRESS_KEY = "address";

    /**
     * Backing store for every getter; the wrapper keeps no other state.
     */
    private final Bundle mBundle;

    /**
     * Private, so instances come only from fromBundle or getOriLocation.
     */
    private LocationInfo(Bundle bundle) {
        mBundle = bundle;
    }

    public double getLatitude() {
        // A missing key yields 0.0, so a stored reading of exactly 0.0 cannot be told apart from
        // no data.
        return mBundle.getDouble(LATITUDE_KEY, 0.0);
    }

    public double getLongitude() {
        return mBundle.getDouble(LONGITUDE_KEY, 0.0);
    }

    /**
     * LocationInfo2Bundle does not store accuracy, so bundles built by it always read 0.0f here.
     */
    public float getAccuracy() {
        return mBundle.getFloat(ACCURACY_KEY, 0.0f);
    }

    public long getCreateTime() {
        return mBundle.getLong(CREATE_TIME_KEY, 0);
    }

    public String getCityCode() {
        // Uses the literal key that LocationInfo2Bundle writes; if that key is absent or holds
        // null, the fixed default code is returned instead of null.
        return mBundle.getString("cityCode", "131");
    }

    public LocationInfo getOriLocation() {
        // Returns null when no nested bundle is stored; LocationInfo2Bundle never stores one, so
        // its bundles always give null here.
        if (!mBundle.containsKey(ORI_LOCATION_KEY)) {
            return null;
        }
        return new LocationInfo(mBundle.getBundle(ORI_LOCATION_KEY));
    }

    public static LocationInfo fromBundle(Bundle bundle) {
        return new LocationInfo(bundle);
    }


    /**
     * Prints the raw Bundle, which shows every stored key and value.
     */
    public String toString() {
        return mBundle.toString();
    }

    /**
     * Copies latitude, longitude, altitude, speed, city, city code, province and a creation time
     * into a fresh Bundle that fromBundle can wrap.
     */
    public static Bundle LocationInfo2Bundle(BDLocation location) {
        Bundle bundle = new Bundle();
        bundle.putDouble(LATITUDE_KEY, location.getLatitude());
        bundle.putDouble(LONGITUDE_KEY, location.getLongitude());
        bundle.putDouble(ALTITUDE_KEY, location.getAltitude());
        bundle.putFloat(SPEED_KEY, location.getSpeed());

        bundle.putString(CITY_KEY, location.getCity());
        bundle.putString("cityCode", location.getCityCode());
        bundle.putString(PROVINCE_KEY, location.getProvince());
        try {
            // If building the timestamp from location.getTime() throws, the current wall-clock
            // time is stored instead, so create_time is always present in the result.
            bundle.putLong(CREATE_TIME_KEY, new Date(location.getTime()).getTime());
        } catch (Exception e) {
            bundle.putLong(CREATE_TIME_KEY, System.currentTimeMillis());
        }
        return bundle;
    }
}
