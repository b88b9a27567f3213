/*
 * Callback for the outcome of sending a message: a success or failure status, the message
 * involved, and error details on failure.
 */
package com.baidu.duersdk.message;

import com.baidu.duersdk.datas.DuerMessage;

import org.json.JSONObject;

public interface ISendMessageFinishListener {
    enum MSG_SENDSTATUS {
        MSG_SENDSUCCESS,
        MSG_SENDFAILURE
    }

    /**
     * errorJson is null on success.
     */
    void messageSendStatus(MSG_SENDSTATUS msg_sendstatus, DuerMessage duerMessage, JSONObject errorJson);
}
