/*
 * Uploads image bytes as a multipart POST to a fixed endpoint and reports the result to one
 * listener: success with the returned URL, or failure with null. The constructor builds the client
 * and a persistent cookie store holding the login cookie, so login must already be available when
 * a manager is created. After that, startUpload can be called any number of times on the same
 * client. Results arrive later through the response handler's callbacks, never as a return value.
 */
package com.baidu.duersdk.message;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.baidu.duersdk.DuerSDKImpl;
import com.baidu.duersdk.utils.AppLogger;

import java.io.ByteArrayInputStream;

import org.apache.http.Header;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONObject;

public class ImageUploadManager {

	/**
	 * The cookie value is read once here, so a later change of login is not seen by this instance.
	 */
	public ImageUploadManager(Context context,
			ImageUploadListener imageUploadListener) {
		this.mImageUploadListener = imageUploadListener;
		mAsyncClient = new AsyncHttpClient();
		PersistentCookieStore cookieStore = new PersistentCookieStore(context);
		// the upload is authenticated with the logged-in user's BDUSS cookie
		BasicClientCookie cookie = new BasicClientCookie("BDUSS", DuerSDKImpl
				.getLogin().getBduss());
		// Scoping the cookie to this domain sends it only to requests for that host, which mUrl
		// targets.
		cookie.setDomain("xiaodu.baidu.com");
		cookieStore.addCookie(cookie);
		mAsyncClient.setCookieStore(cookieStore);
	}

	private ImageUploadListener mImageUploadListener;

	public interface ImageUploadListener {
		enum IMG_UPLOADSTATUS {
			IMG_UPLOADSUCESS, IMG_UPLOADFAIL
		}

		void imageUploadStatus(IMG_UPLOADSTATUS status, String url);

	}

	private static final String TAG = "ImageUploadTask";
	String mUrl = "https://xiaodu.baidu.com/qixi";
	AsyncHttpClient mAsyncClient;

	/**
	 * Returns at once. If building the file part throws, for example on null bytes, the exception
	 * is printed and the POST still goes out without that part.
	 */
	public void startUpload(byte[] value) {
		RequestParams params = new RequestParams();
		try {
			// The bytes are sent as they are, as the file part named file.
			params.put("file", new ByteArrayInputStream(value));
		} catch (Exception e) {
			e.printStackTrace();
		}
		mAsyncClient.post(mUrl, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// Network errors and non-2xx statuses end up here, and the listener gets a failure
				// with a null URL.
				if (mImageUploadListener != null) {
					mImageUploadListener.imageUploadStatus(
							ImageUploadListener.IMG_UPLOADSTATUS.IMG_UPLOADFAIL,
							null);
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// If the body is not JSON or has no data object, the exception is caught and the
				// listener is told the upload failed. A missing http_url gives an empty string.
				String response = new String(responseBody);
				AppLogger.w(TAG, " data from pic_server : "
						+ response);
				try {
					JSONObject responseJson = new JSONObject(response);
					String url = responseJson.optJSONObject("data")
							.optString("http_url");
					if (mImageUploadListener != null) {
						mImageUploadListener.imageUploadStatus(
								ImageUploadListener.IMG_UPLOADSTATUS.IMG_UPLOADSUCESS,
								url);
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (mImageUploadListener != null) {
						mImageUploadListener.imageUploadStatus(
								ImageUploadListener.IMG_UPLOADSTATUS.IMG_UPLOADFAIL,
								null);
					}
				}

			}

			// Progress is not forwarded to the listener; the override only calls the base.
			@Override
			public void onProgress(int byteWritten, int totalSize) {
				super.onProgress(byteWritten, totalSize);
			}
		});
	}

}
