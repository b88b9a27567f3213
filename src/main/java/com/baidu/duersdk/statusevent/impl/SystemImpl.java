/*
 * Builds System namespace events for bot activation changes and uploads them through UploadUtil,
 * always without a device status. Open and switch requests carry a small JSON payload keyed by
 * "id", plus "action" for a switch. Close and kill requests send only the header.
 */
package com.baidu.duersdk.statusevent.impl;

import com.baidu.duersdk.statusevent.StatusEventLisener;
import com.baidu.duersdk.statusevent.SystemInterface;
import com.baidu.duersdk.statusevent.UploadUtil;
import com.baidu.duersdk.statusevent.model.EventModel;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemImpl implements SystemInterface {

    @Override
    public void openBot(String activationWord, StatusEventLisener lisener) {
        EventModel eventModel = new EventModel();
        eventModel.setHeaderNameSpace("System");
        eventModel.setHeaderName("OpenBot");
        JSONObject envent = new JSONObject();
        // If building the payload throws JSONException, the payload stays unset and the event is
        // still uploaded without it.
        try {
            envent.put("id",activationWord);
            eventModel.setPlayLoadJson(envent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The status is null, so the uploaded message holds only device_event and query_type.
        UploadUtil.sendToServer(eventModel,null,lisener);
    }

    @Override
    public void closeBot(StatusEventLisener lisener) {
        EventModel eventModel = new EventModel();
        eventModel.setHeaderNameSpace("System");
        eventModel.setHeaderName("CloseBot");
        UploadUtil.sendToServer(eventModel,null,lisener);
    }

    @Override
    public void switchActBot(String activationWord, String action, StatusEventLisener lisener) {
        EventModel eventModel = new EventModel();
        eventModel.setHeaderNameSpace("System");
        eventModel.setHeaderName("SwitchActBot");
        JSONObject envent = new JSONObject();
        try {
            // For example, activationWord "w" with action "ADD" gives the payload
            // {"id":"w","action":"ADD"}.
            envent.put("id",activationWord);
            envent.put("action",action);
            eventModel.setPlayLoadJson(envent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UploadUtil.sendToServer(eventModel,null,lisener);
    }

    @Override
    public void killBot(StatusEventLisener lisener) {
        EventModel eventModel = new EventModel();
        eventModel.setHeaderNameSpace("System");
        // The header name sent for killBot is "KillAll", not "KillBot".
        eventModel.setHeaderName("KillAll");
        UploadUtil.sendToServer(eventModel,null,lisener);
    }
}
