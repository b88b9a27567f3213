// Stand-in for the location SDK: the value class of one location fix, as the app reads it.
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final double altitude;
    private final float speed;
    private final String city;
    private final String cityCode;
    private final String province;
    private final String time;

    public BDLocation(double latitude, double longitude, double altitude, float speed, String city,
                      String cityCode, String province, String time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.speed = speed;
        this.city = city;
        this.cityCode = cityCode;
        this.province = province;
        this.time = time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getSpeed() {
        return speed;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getProvince() {
        return province;
    }

    /** The time of the fix, as text such as "2018-05-17 15:30:00". */
    public String getTime() {
        return time;
    }
}
