/*
 * Fetches the long-connection server settings, which are the token, IP and port, and keeps the
 * latest `ServerInfo` for later readers. `startGetConfig` sends the device identity through
 * `GetRouteRequest`; on a valid reply it swaps in the new `ServerInfo` under `mLock` and passes it
 * to the listener. The getters read that field under the same lock, and `getWsHost` turns it into
 * a websocket address.
 */
package com.baidu.duersdk.longconnect.configrequest;

import com.baidu.duersdk.DuerSDKImpl;
import com.baidu.duersdk.longconnect.http.request.GetRouteRequest;
import com.baidu.duersdk.longconnect.http.response.GetRouteResponse;
import com.baidu.duersdk.sdkverify.SdkVerifyManager;
import com.baidu.duersdk.utils.AppLogger;
import com.baidu.duersdk.utils.Md5Util;
import com.baidu.robot.framework.network.http.BaseResponse;
import com.baidu.robot.framework.network.http.IResponseListener;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * 用来完成长连接路由配置请求
 */
public class RouteRequestManager {

	private static final String TAG = "RouteRequestManager";

	static RouteRequestManager instance;

	static final Object mLock = new Object();

	ServerInfo curServerInfo = null;

	/**
	 * Being public, it lets instances besides the singleton exist; each starts with a fresh
	 * `ServerInfo`, so the getters work before any fetch.
	 */
	public RouteRequestManager()
	{
		if(curServerInfo == null)
		{
			curServerInfo = new ServerInfo();
		}
	}
	
	public static RouteRequestManager getInstance() {

		synchronized (mLock) {
			if(instance == null ) {
				instance = new RouteRequestManager();
			}
			return instance;
		}

	}

	public String getToken() {

		synchronized (mLock) {
			// The fallback return is reached only when `curServerInfo` is null.
			if(curServerInfo != null) {
				return curServerInfo.getToken();
			}
		}
		return "";

	}
	public String getServerIp() {

		synchronized (mLock) {
			if(curServerInfo != null) {
				return curServerInfo.getServerIp();
			}
		}
		return "";

	}
	public int getServerPort() {

		synchronized (mLock) {
			if(curServerInfo != null) {
				return curServerInfo.getServerPort();
			}
		}
		return 0;

	}
	public String getWsHost() {

		synchronized (mLock) {
			if(curServerInfo != null) {
				return "ws://" + curServerInfo.getServerIp() + ":" + curServerInfo.getServerPort();
			}
		}
		return "";

	}

	public void startGetConfig(final RequestLisener requestCofigResult) {

		try {

			JSONObject request = new JSONObject();
			String originString = SdkVerifyManager.getInstance().getAppId() + "|" + DuerSDKImpl.getSdkConfig().getCUID();
			// The id is the MD5 of app id and CUID joined with `|`, the same identity the bind
			// request uses.
			request.put("id",Md5Util.stringToMD5(originString));
			request.put("id_type", "cuid");
			request.put("appid",SdkVerifyManager.getInstance().getAppId());
			request.put("client_type", "app");


			if (AppLogger.DEBUG) {

				AppLogger.w(TAG, "startGetConfig - pam :" + request.toString());

			}

			GetRouteRequest routeRequest = new GetRouteRequest(
					request.toString());

			routeRequest.StartRequest(new IResponseListener() {

				@Override
				public void onRequestComplete(BaseResponse response) {
					try {

						// A status-200 reply whose data is missing or of another type also goes to
						// `onFailure`.
						if (response.getStatus() == HttpURLConnection.HTTP_OK 
								&& response.getData() != null && response.getData() instanceof GetRouteResponse) {

							GetRouteResponse data = (GetRouteResponse) response.getData();
							// The swap and the `onSucess` call both run inside the lock, so
							// getters on other threads wait until the listener returns; getters on
							// this same thread re-enter the lock.
							synchronized (mLock) {
								ServerInfo info = data.getServerInfo();

								curServerInfo = info;
								AppLogger.w(TAG, "startGetConfig - sucess :"
										+ " ip=" + info.getServerIp() + " port="
										+ info.getServerPort());

								requestCofigResult.onSucess(info);
							}

						}else {
							AppLogger.w(TAG, "startGetConfig - failure : status=" + response.getStatus()
									+ " msg=" + response.getMsg());
							requestCofigResult.onFailure(response.getStatus(),response.getMsg());
						}


					} catch (Exception e) {
						// Exceptions, including those thrown by the listener, are printed and
						// swallowed, and no failure callback follows.
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public interface RequestLisener {

		void onSucess(ServerInfo info);

		void onFailure(int status,String errorMsg);
	}

}
