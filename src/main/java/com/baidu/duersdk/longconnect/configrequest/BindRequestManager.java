/*
 * Sends a device-bind request to a server and reports the HTTP outcome to a caller-supplied
 * listener. `startBind` builds the JSON body through `createBindRequest`, which identifies the
 * device by an MD5 of the app id and CUID joined with `|`. The request goes out asynchronously
 * through `GetBindRequest`. Access goes through a lazily created singleton.
 */
package com.baidu.duersdk.longconnect.configrequest;

import com.baidu.duersdk.DuerSDKImpl;
import com.baidu.duersdk.longconnect.http.request.GetBindRequest;
import com.baidu.duersdk.sdkverify.SdkVerifyManager;
import com.baidu.duersdk.utils.AppLogger;
import com.baidu.duersdk.utils.Md5Util;
import com.baidu.robot.framework.network.http.BaseResponse;
import com.baidu.robot.framework.network.http.IResponseListener;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来完成设备绑定请求
 */
public class BindRequestManager {

	private static final String TAG = "BindRequestManager";

	private static final int RESPONSE_STATUS_OK = 0;

	private static BindRequestManager instance;

	static final Object mLock = new Object();

	public static BindRequestManager getInstance() {

		// Creation and return happen under `mLock`, so concurrent first calls get the same
		// instance.
		synchronized (mLock) {
			if (instance == null) {
				instance = new BindRequestManager();
			}
			return instance;
		}

	}

	/**
	 * Only HTTP 200 counts as success; any other status goes to `onFailure` with the response
	 * message. Exceptions thrown while building, sending or inside the listener are printed and
	 * swallowed, so in those cases the caller gets no callback.
	 */
	public void startBind(final RequestLisener requestCofigResult) {

		try {

			String request = createBindRequest();

			if (AppLogger.DEBUG) {
				AppLogger.w(TAG, "startGetBind - pam :" + request);

			}

			GetBindRequest bindRequest = new GetBindRequest(request);

			bindRequest.StartRequest(new IResponseListener() {

				@Override
				public void onRequestComplete(BaseResponse response) {
					try {

						if (response.getStatus() == HttpURLConnection.HTTP_OK) {

							requestCofigResult.onSucess(response.getStatus());

						}else {
							AppLogger.w(TAG, "startBind - failure : status=" + response.getStatus()
									+ " msg=" + response.getMsg());
							requestCofigResult.onFailure(response.getStatus(),response.getMsg());
						}


					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Produces `{"data":[{"device_id":<md5>,"appid":<appId>,"relationship":"owner"}]}`.
	 */
	private String createBindRequest() {
		String request = "";
		JSONObject bodyObj = new JSONObject();
		JSONArray dataArray = new JSONArray();
		JSONObject jInfo = new JSONObject();
		// For app id `A` and CUID `C`, the string hashed is `A|C`.
		String originString = SdkVerifyManager.getInstance().getAppId() + "|" + DuerSDKImpl.getSdkConfig().getCUID();

		try {
			jInfo.put("device_id",Md5Util.stringToMD5(originString));
			jInfo.put("appid",SdkVerifyManager.getInstance().getAppId());
			jInfo.put("relationship", "owner");
			dataArray.put(jInfo);
			bodyObj.put("data", dataArray);
			request = bodyObj.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If a `JSONException` occurs, the initial value of `request` is returned unchanged.
		return request;

	}


	public interface RequestLisener {

		void onSucess(int status);

		void onFailure(int status,String errorMsg);
	}

}
