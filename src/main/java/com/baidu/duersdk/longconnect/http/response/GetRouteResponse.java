/*
 * Holds the server list returned by a route lookup and picks the first entry as the server to use.
 */
package com.baidu.duersdk.longconnect.http.response;

import com.baidu.duersdk.longconnect.configrequest.ServerInfo;

import java.util.ArrayList;

public class GetRouteResponse {
    ArrayList<ServerInfo>       arrayServerList     = new ArrayList<ServerInfo>();

    public void setArrayServerList(ArrayList<ServerInfo> v) {
        arrayServerList = v;

        // A null argument is swapped for an empty list, so this setter never leaves the field
        // null.
        if (arrayServerList == null) {
            arrayServerList = new ArrayList<ServerInfo>();
        }
    }

    public ArrayList<ServerInfo> getArrayServerList() {
        return arrayServerList;
    }

    public ServerInfo getServerInfo() {
        // Index 0 is the chosen server; an empty list gives null.
        if (null != arrayServerList && arrayServerList.size() > 0){
            return arrayServerList.get(0);
        } else {
            return null;
        }
    }
}
