/*
 * Turns the route reply's JSON into a GetRouteResponse holding one ServerInfo per entry of its
 * server array, each carrying a host, port and token.
 */
package com.baidu.duersdk.longconnect.http.parser;

import com.baidu.duersdk.longconnect.configrequest.ServerInfo;
import com.baidu.duersdk.longconnect.http.response.GetRouteResponse;
import com.baidu.robot.framework.network.http.parser.AbstractParser;
import com.baidu.robot.framework.network.http.parser.ResponseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetRouteParser extends ResponseParser {
    @Override
    protected AbstractParser createParser() {
        return null;
    }

    @Override
    protected Object parseBody(String res) {
        // The response is returned even when parsing fails, so callers get an object rather than
        // null.
        GetRouteResponse response = new GetRouteResponse();
        try {
            ArrayList<ServerInfo> arrayServerList = new ArrayList<>();
            response.setArrayServerList(arrayServerList);
            JSONObject json = new JSONObject(res);
            // If server is missing or not an array, optJSONArray gives null and length() throws,
            // which the catch below absorbs.
            JSONArray serverArray = json.optJSONArray("server");
            for (int i = 0; i < serverArray.length(); i++) {
                // Throws if an entry is not an object, which ends the loop at that entry.
                JSONObject serverJson = serverArray.getJSONObject(i);
                ServerInfo serverInfo = new ServerInfo();
                // Missing host or token become empty strings, and a missing port becomes 0.
                serverInfo.setServerIp(serverJson.optString("host"));
                serverInfo.setServerPort(serverJson.optInt("port"));
                serverInfo.setToken(serverJson.optString("token"));
                arrayServerList.add(serverInfo);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    @Override
    protected Object parseFakeBody(String s) {
        return null;
    }
}
