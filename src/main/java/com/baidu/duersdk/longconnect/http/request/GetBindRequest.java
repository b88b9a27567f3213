/*
 * Bind request that sends the JSON string given to the constructor as the body of a non-GET
 * request to the bind endpoint, with its reply handled by GetBindParser.
 */
package com.baidu.duersdk.longconnect.http.request;

import com.baidu.duersdk.longconnect.http.parser.GetBindParser;
import com.baidu.robot.framework.network.http.NewAbstractRequester;
import com.baidu.robot.framework.network.http.RobotParentRequestData;
import com.baidu.robot.framework.network.http.parser.AbstractParser;
import com.baidu.robot.framework.network.http.type.RequestType;

public class GetBindRequest extends NewAbstractRequester {
    private String jsonObject;

    public GetBindRequest(String jsonObject) {
        this.jsonObject = jsonObject;
    }

    @Override
    protected AbstractParser createParser() {
        return new GetBindParser();
    }

    @Override
    protected RequestType setRequestType() {
        return RequestType.BODY;
    }

    @Override
    protected RobotParentRequestData createSendData() {
        RobotParentRequestData sendData = new RobotParentRequestData(
                "https://xiaodu.baidu.com/saiya/device/bind");
        sendData.setGet(false);
        // getBytes() uses the platform default charset, which is UTF-8 on Android; a null string
        // makes this throw when the request data is built.
        sendData.setBody(jsonObject.getBytes());
        return sendData;
    }
}
