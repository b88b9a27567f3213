/*
 * Packs an optional event model and an optional status model into one message and sends it through
 * the SDK's message sender. The send status is then mapped to a result code for the caller's
 * listener.
 */
package com.baidu.duersdk.statusevent;

import com.baidu.duersdk.DuerSDKImpl;
import com.baidu.duersdk.datas.DuerMessage;
import com.baidu.duersdk.message.ISendMessageFinishListener;
import com.baidu.duersdk.message.SendMessageData;
import com.baidu.duersdk.statusevent.model.ModelInterface;
import com.baidu.duersdk.utils.AppLogger;

import java.util.HashMap;

import org.json.JSONObject;

public class UploadUtil {
    private static final String TAG = UploadUtil.class.getSimpleName();

    private static final String SEND_TYPE_EVENT = "device_event";
    private static final String SEND_TYPE_STATUS = "device_status";

    /**
     * A null event or status simply leaves its key out of the extra params, so a call with both
     * null still sends a message carrying only query_type "30".
     */
    public static void sendToServer(ModelInterface event, ModelInterface status, final StatusEventLisener lisener){
        SendMessageData messageData = new SendMessageData();
        HashMap<String, Object> extraParams = new HashMap<String, Object>();
        if(event != null){
            extraParams.put(SEND_TYPE_EVENT, event.getJson());
        }
        if(status != null){
            extraParams.put(SEND_TYPE_STATUS, status.getJson());
        }
        extraParams.put("query_type", "30");
        messageData.setExtraParamMap(extraParams);

        DuerSDKImpl.getMessage().sendMessage(messageData, new ISendMessageFinishListener() {
            @Override
            public void messageSendStatus(MSG_SENDSTATUS msg_sendstatus, DuerMessage duerMessage, JSONObject errorJson) {
                AppLogger.w(TAG, "duerMessage:messageSendStatus:" + msg_sendstatus + " errorJson:" + errorJson);
                // Any status other than MSG_SENDFAILURE counts as success. An exception thrown by
                // the listener, including a NullPointerException from a null listener, is caught
                // and printed, so it never reaches the message sender.
                try {
                    if (msg_sendstatus == MSG_SENDSTATUS.MSG_SENDFAILURE) {
                        lisener.onResult(StatusEventLisener.RESULT_CODE_FAIL);
                    }else{
                        lisener.onResult(StatusEventLisener.RESULT_CODE_SUCESS);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
