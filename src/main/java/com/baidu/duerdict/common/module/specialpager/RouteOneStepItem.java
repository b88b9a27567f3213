/*
 * Holds one route step, built through either constructor. The six-argument form fills type,
 * startName, stopName, trafficName, stopNum and distance. The two-argument form sets only way and
 * describ and leaves the rest at null or 0.
 */
package com.baidu.duerdict.common.module.specialpager;

import java.io.Serializable;

public class RouteOneStepItem implements Serializable {
    private static final long serialVersionUID = -221111211114L;

    public int type;
    public String startName;
    public String stopName;
    public String trafficName;
    public int stopNum;
    public String distance;
    public String way;
    public String describ;

    public RouteOneStepItem(int type, String startName, String stopName, String trafficName, int stopNum, String distance) {
        this.type = type;
        this.startName = startName;
        this.stopName = stopName;
        this.trafficName = trafficName;
        this.stopNum = stopNum;
        this.distance = distance;
    }

    public RouteOneStepItem(String way, String describ) {
        this.way = way;
        this.describ = describ;
    }
}
