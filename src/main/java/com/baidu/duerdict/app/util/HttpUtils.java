/*
 * Sends dictionary lookups and word-add requests to a remote HTTP service, downloads images and
 * MP4 files, and logs long responses in pieces. The two signed calls, getDictSearchResultForOnLine
 * and addWordToServer, follow the same path: take a timestamp in seconds, join a canonical string,
 * sign it with getHmacSha256, gather device and network details, build a JSON body with the
 * matching create...RequestBody helper, and POST it with the signature in the X-Auth-Sign header,
 * reading the body only on HTTP 200. The plain lookup and the bitmap fetch use GET instead. Each
 * of the five network methods catches its own exceptions and reports failure as null or false
 * rather than throwing. The only shared state read is StaticField.slocationInfo, which supplies
 * coordinates when it is non-null.
 */
package com.baidu.duerdict.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.baidu.duerdict.common.util.Constants;
import com.baidu.speech.utils.DeviceId;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
    /**
     * Used only by getDictSearchResult, which appends the URL-encoded query directly after
     * "query=", so callers pass raw text.
     */
    private static final String BASE_URL = "http://10.206.217.38:8100/dictionary/wordquery?query=";
    // The dictionary server's address is a setting (system property "duerdict.server").
    private static final String SERVER_URL = System.getProperty("duerdict.server", "https://dict-service.example/watchservice/dictionary");
    /**
     * SERVER_URL is read once when the class initializes, so setting the system property
     * afterwards changes neither this URL nor BASE_ADD_WORD_URL.
     */
    private static final String ONLINE_BASE_URL = SERVER_URL + "/wordquery";
    private static final String TEST_BASE_URL = "http://10.48.55.21:8100/watchservice/dictionary/wordquery";
    private static final String BASE_ADD_WORD_URL = SERVER_URL + "/wordadd";
    /**
     * Strips double quotes and URL-encodes the query, then appends it to BASE_URL and GETs it. For
     * the input he said "hi" the path ends in he+said+hi, because URLEncoder turns spaces into
     * "+". The body lines are joined without separators. A null query, an error status or any I/O
     * failure is caught and yields null.
     */
    public static String getDictSearchResult(String source_query){
        URL url = null;
        HttpURLConnection httpConn = null;
        String strResult = null;
        BufferedReader in = null;
        try{
            // 构造查询url
            String path = BASE_URL + URLEncoder.encode(source_query.replace("\"", ""), "utf-8");
            Log.v("XTC2", "call HttpUtils getDictSearchResult query:" + path);
            url = new URL(path);
            httpConn = (HttpURLConnection) url.openConnection();
            //设定请求的方法，默认是GET
            httpConn.setRequestMethod("GET");
            // Read the response
            if (Constants.DEBUG) Log.v("XTC2", "call HttpUtils getDictSearchResult(), responese HeaderFields = "+ httpConn.getHeaderFields());
            if (Constants.DEBUG) Log.d("XTC2", "call HttpUtils getDictSearchResult(), responese ResponseCode = "+ httpConn.getResponseCode());
            if (Constants.DEBUG) Log.d("XTC2", "call HttpUtils getDictSearchResult(), responese ResponseMessage = "+ httpConn.getResponseMessage());

            StringBuffer strBufferResult = new StringBuffer();
            in = new BufferedReader(new InputStreamReader(httpConn.getInputStream()));
            String inputLine;
            // readLine drops line terminators, so a multi-line body comes back as one line.
            while ((inputLine = in.readLine()) != null) {
                strBufferResult.append(inputLine);
            }
            strResult = strBufferResult.toString();
            if (Constants.DEBUG) Log.v("XTC2", "call HttpUtils getDictSearchResult result:" + strBufferResult.toString());
        } catch (Exception e) {
            if (Constants.DEBUG) Log.v("XTC2", "call HttpUtils getDictSearchResult method exception");
            e.printStackTrace();
        } finally {
            // Both cleanup steps sit in finally, so they run after success and after a caught
            // exception alike.
            if(httpConn != null) httpConn.disconnect();
            if(in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return strResult;
    }
    /**
     * GETs the URL and decodes the stream into a Bitmap. It returns null when an exception is
     * thrown, and also when BitmapFactory cannot decode the bytes. The response code is not
     * checked, but an error status makes getInputStream throw, which leads to null.
     */
    public static Bitmap getHttpBitmap(String url){
        URL myFileUrl = null;
        Bitmap bitmap = null;
        HttpURLConnection httpConn = null;
        InputStream is = null;
        if (Constants.DEBUG) Log.v("XTC2", "call HttpUtils getHttpBitmap url:"+url);
        try {
            myFileUrl = new URL(url);
            httpConn = (HttpURLConnection) myFileUrl.openConnection();
            //设定请求的方法，默认是GET
            httpConn.setRequestMethod("GET");
            // getInputStream would also connect implicitly; calling connect first makes no
            // difference to the result.
            httpConn.connect();
            is = httpConn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
        }catch (Exception e) {
            if (Constants.DEBUG) Log.v("XTC2", "call HttpUtils getHttpBitmap method exception");
            e.printStackTrace();
            // The finally block still runs before this return, so the connection and stream are
            // released on failure too.
            return  null;
        }finally {
            if(httpConn != null) httpConn.disconnect();
            if(is != null){
                try {
                    is.close();
                } catch (IOException e) {
                    if (Constants.DEBUG) Log.v("XTC2", "call HttpUtils getHttpBitmap method IOException");
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }
    /**
     * The query text is signed and sent as "source_query". Returns the response body, or null on
     * a non-200 code or any exception.
     */
    public static String getDictSearchResultForOnLine(Context context, String query){
        String strResult = null;
        BufferedReader in = null;
        HttpURLConnection httpConn = null;
        DataOutputStream dos = null;
        try{

            // The same seconds value goes into both the signature and the body's "time" field, so
            // it must come from this single call.
            String timeStamp = getTimeStamp();
            String ak = "YOUR_ACCESS_KEY";
            String expries = "300";
            // The parts are joined with no separators. With a timestamp of 1000 and the query
            // "cat", the text after the key reads 1000300catPOST. The body repeats the timestamp,
            // expries 300 and source_query, so changing any of them here needs the same change in
            // createWordsRequestBody.
            String canonicalRequest = ak + timeStamp + expries + query + "POST";
            String secret = "YOUR_SECRET_KEY";
            // The signature is standard Base64, so it is URL-encoded before going into the header:
            // "+" becomes %2B, "/" becomes %2F and "=" becomes %3D.
            String signature =URLEncoder.encode(getHmacSha256(canonicalRequest, secret));
            String device_id =DeviceId.getIMEI(context);
            String device_id2 = DeviceId.getDeviceID(context);
            String networkType = NetStateUtil.getActiveNetWorkType(context);
            String clientIp = NetStateUtil.getIPAddress(context);
            // Each call gets a fresh 16-character id from getStringRandom.
            String request_id = getStringRandom(16);

            // This block only writes logs and has no effect on the request that is sent.
            if (Constants.DEBUG) {
                Log.v("XTC2", "call HttpUtils getDictSearchResultForOnLine() method canonicalRequest:" + canonicalRequest);
                Log.v("XTC2", "call HttpUtils getDictSearchResultForOnLine() method signature:" + signature);
                Log.v("XTC2", "call HttpUtils getDictSearchResultForOnLine() method DeviceId.getDeviceID:" + device_id2);
                Log.v("XTC2", "call HttpUtils getDictSearchResultForOnLine() method DeviceId.getIMEI:" + device_id);
                Log.v("XTC2", "call HttpUtils getDictSearchResultForOnLine() method APP_VERSION:1.2.0.000_r_18051715");
                Log.v("XTC2", "call HttpUtils getDictSearchResultForOnLine() method VERSION.RELEASE:" + Build.VERSION.RELEASE);
                Log.v("XTC2", "call HttpUtils getDictSearchResultForOnLine() method SDK_INT:" + Build.VERSION.SDK_INT);
                Log.v("XTC2", "call HttpUtils getDictSearchResultForOnLine() method android.os.Build.MANUFACTURER:" + Build.MANUFACTURER);
                Log.v("XTC2", "call HttpUtils getDictSearchResultForOnLine() method android.os.Build.MODEL:" + Build.MODEL);
                Log.v("XTC2", "call HttpUtils getDictSearchResultForOnLine() method android.os.Build.DEVICE:" + Build.DEVICE);
                Log.v("XTC2", "call HttpUtils getDictSearchResultForOnLine() method android.os.Build.PRODUCT:" + Build.PRODUCT);
                Log.v("XTC2", "call HttpUtils getDictSearchResultForOnLine() method android.os.Build.HARDWARE:" + Build.HARDWARE);
                Log.v("XTC2", "call HttpUtils getDictSearchResultForOnLine() method android.os.Build.SERIAL:" + Build.SERIAL);
                Log.v("XTC2", "call HttpUtils getDictSearchResultForOnLine() method networkType:" + networkType);
                Log.v("XTC2", "call HttpUtils getDictSearchResultForOnLine() method clientIp=:" + clientIp);
                Log.v("XTC2", "call HttpUtils getDictSearchResultForOnLine() method StaticField.slocationInfo:" + StaticField.slocationInfo);
                if(StaticField.slocationInfo != null){
                    Log.v("XTC2", "call HttpUtils getDictSearchResultForOnLine() method Longitude:" + StaticField.slocationInfo.getLongitude());
                    Log.v("XTC2", "call HttpUtils getDictSearchResultForOnLine() method Latitude:" + StaticField.slocationInfo.getLatitude());
                }

            }
            //请求body
            String bodyStrJason = createWordsRequestBody( query,  timeStamp,  device_id,  device_id2,  request_id,  networkType,  clientIp);
            byte[] bytes = bodyStrJason.getBytes("UTF-8");
            // 构造请求url
            if (Constants.DEBUG) Log.v("XTC2", "call HttpUtils getDictSearchResultForOnLine() ONLINE_BASE_URL:"+ONLINE_BASE_URL);
            if (Constants.DEBUG) Log.v("XTC2", "call HttpUtils getDictSearchResultForOnLine() method body:"+bodyStrJason);
            URL url = new URL(ONLINE_BASE_URL);
            httpConn = (HttpURLConnection) url.openConnection();
            // Request properties must be set before getOutputStream connects; setting them
            // afterwards throws IllegalStateException.
            httpConn.setRequestProperty("X-Auth-Sign", signature);
            //设定请求的方法，默认是GET
            httpConn.setRequestMethod("POST");
            // setDoOutput(true) is required before getOutputStream can be used to write a request
            // body.
            httpConn.setDoOutput(true);
            dos = new DataOutputStream(httpConn.getOutputStream());
            dos.write(bytes);
            dos.flush();
            // Read the response
            if (Constants.DEBUG) Log.v("XTC2", "call HttpUtils getDictSearchResultForOnLine(), responese HeaderFields = "+ httpConn.getHeaderFields());
            // getResponseCode completes the exchange after the body has been flushed; later calls
            // return the same cached code.
            if (Constants.DEBUG) Log.d("XTC2", "call HttpUtils getDictSearchResultForOnLine(), responese ResponseCode = "+ httpConn.getResponseCode());
            if (Constants.DEBUG) Log.d("XTC2", "call HttpUtils getDictSearchResultForOnLine(), responese ResponseMessage = "+ httpConn.getResponseMessage());

            // Only 200 counts as success; any other code, including other 2xx codes, gives null
            // without reading the body.
            if(httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                StringBuffer strBufferResult = new StringBuffer();
                in = new BufferedReader(new InputStreamReader(httpConn.getInputStream()));
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    strBufferResult.append(inputLine);
                }
                strResult = strBufferResult.toString();
                // This line logs regardless of Constants.DEBUG, and goes through showLogCompletion
                // so that long bodies are not cut off by the log line limit.
                showLogCompletion("XTC2", "call HttpUtils getDictSearchResultForOnLine() result:" + strBufferResult.toString());
            }else{
                strResult = null;
            }
        } catch (Exception e) {
            if (Constants.DEBUG) Log.v("XTC2", "call HttpUtils getDictSearchResultForOnLine()  exception");
            e.printStackTrace();
        }finally {
            try {
                // The connection is released and both streams are closed whether or not the
                // request succeeded.
                if(httpConn != null) httpConn.disconnect();
                if(dos != null){
                    dos.close();
                }
                if(in != null) in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return strResult;
    }
    /**
     * Logs msg at info level in slices of at most 2000 characters, recursing while more than 2000
     * remain. A 4500-character message gives three lines: 2000, 2000 and 500. A remainder of
     * exactly 2000 takes the else branch and prints as one line. A null msg throws
     * NullPointerException.
     */
    public static void showLogCompletion(String TAG,String msg){
        if (msg.length() > 2000) {
            Log.i(TAG,""+ msg.substring(0,2000));
            if((msg.length()-2000) > 2000){
                showLogCompletion(TAG,msg.substring(2000,msg.length()));
            }else{
                Log.i(TAG,""+ msg.substring(2000,msg.length()));
            }
        } else {
            Log.i(TAG,""+ msg);
        }
    }
    /**
     * Builds the lookup body from the caller's values, fixed app fields and Build properties.
     * expries is stored as the number 300, while the signature uses the string "300". The method
     * returns null if any put throws a JSONException.
     */
    private static String createWordsRequestBody(String source_query, String timeStamp, String device_id, String device_id2, String request_id, String networkType, String clientIp) {
        String bodyStrJason = null;
        JSONObject maps = new JSONObject();
        double longitude = 0.0;
        double latitude = 0.0;
        try {
            maps.put("source_query", source_query);
            maps.put("time", timeStamp);
            maps.put("expries", 300);
            maps.put("app_id", "YOUR_APP_ID");
            maps.put("from_client", "api");
            maps.put("request_id", request_id);
            maps.put("network_type", networkType);
            maps.put("client_ip", clientIp);
            maps.put("device_id", device_id);
            maps.put("device_id2", device_id2);
            maps.put("app_ver", "1.2.0.000_r_18051715");
            maps.put("operation_system", "Android"+Build.VERSION.RELEASE);
            maps.put("build_manufacturer",Build.MANUFACTURER );
            maps.put("build_model", Build.MODEL);
            maps.put("build_device", Build.DEVICE);
            maps.put("build_hardware", Build.HARDWARE);
            maps.put("build_serial", Build.SERIAL);
            // With no location stored, longitude and latitude stay at 0.0 and are still sent.
            // JSONObject.put rejects NaN and infinite doubles with a JSONException, which would
            // make the whole body null.
            if(StaticField.slocationInfo != null){
                longitude = StaticField.slocationInfo.getLongitude();
                latitude = StaticField.slocationInfo.getLatitude();
            }
            maps.put("longitude", longitude);
            maps.put("latitude", latitude);
            bodyStrJason = maps.toString();
        } catch (JSONException e) {
            if (Constants.DEBUG) Log.v("XTC2", "call HttpUtils createWordsRequestBody()  exception");
            e.printStackTrace();
        }

        return bodyStrJason;
    }
    /**
     * Works like getDictSearchResultForOnLine, but signs and sends sid, word and op and posts to
     * BASE_ADD_WORD_URL. It returns the response body on HTTP 200, and null on any other status or
     * on an exception.
     */
    public static String addWordToServer(Context context, String word, String sid, int op) {
        URL url = null;
        HttpURLConnection httpConn = null;
        String strResult = null;
        DataOutputStream dos = null;
        if (Constants.DEBUG) Log.v("XTC2", "call HttpUtils addWordToServer() method word:"+word);
        if (Constants.DEBUG) Log.v("XTC2", "call HttpUtils addWordToServer() method sid:"+sid);
        if (Constants.DEBUG) Log.v("XTC2", "call HttpUtils addWordToServer() method op:"+op);
        try{
            String timeStamp = getTimeStamp();
            String ak = "YOUR_ACCESS_KEY";
            String expries = "300";
            // op is an int and is appended in decimal. With sid "s1", word "cat" and op 1, the
            // tail after the timestamp and "300" reads s1cat1POST. createAddWordRequestBody must
            // send the same three values.
            String canonicalRequest = ak + timeStamp + expries + sid+word+op+ "POST";
            String secret = "YOUR_SECRET_KEY";
            String signature =URLEncoder.encode(getHmacSha256(canonicalRequest, secret));
            String networkType = NetStateUtil.getActiveNetWorkType(context);
            String clientIp = NetStateUtil.getIPAddress(context);
            String device_id =DeviceId.getIMEI(context);
            String device_id2 = DeviceId.getDeviceID(context);
            String request_id = getStringRandom(16);
            if (Constants.DEBUG) {
                Log.v("XTC2", "call HttpUtils addWordToServer() method canonicalRequest:" + canonicalRequest);
                Log.v("XTC2", "call HttpUtils addWordToServer() method signature:" + signature);
                Log.v("XTC2", "call HttpUtils addWordToServer() method networkType:" + networkType);
                Log.v("XTC2", "call HttpUtils addWordToServer() method clientIp:" + clientIp);
                Log.v("XTC2", "call HttpUtils addWordToServer() method imei:" + device_id);
                Log.v("XTC2", "call HttpUtils addWordToServer() method deviceId:" + device_id2);
                Log.v("XTC2", "call HttpUtils getDictSearchResultForOnLine() method APP_VERSION:1.2.0.000_r_18051715");
                Log.v("XTC2", "call HttpUtils getDictSearchResultForOnLine() method VERSION.RELEASE:"+ Build.VERSION.RELEASE);
                Log.v("XTC2", "call HttpUtils getDictSearchResultForOnLine() method SDK_INT:" + Build.VERSION.SDK_INT);
                Log.v("XTC2", "call HttpUtils getDictSearchResultForOnLine() method android.os.Build.MANUFACTURER:" + Build.MANUFACTURER);
                Log.v("XTC2", "call HttpUtils getDictSearchResultForOnLine() method android.os.Build.MODEL:" + Build.MODEL);
                Log.v("XTC2", "call HttpUtils getDictSearchResultForOnLine() method android.os.Build.DEVICE:" + Build.DEVICE);
                Log.v("XTC2", "call HttpUtils getDictSearchResultForOnLine() method android.os.Build.PRODUCT:" + Build.PRODUCT);
                Log.v("XTC2", "call HttpUtils getDictSearchResultForOnLine() method android.os.Build.HARDWARE:" + Build.HARDWARE);
                Log.v("XTC2", "call HttpUtils getDictSearchResultForOnLine() method android.os.Build.SERIAL:" + Build.SERIAL);
                Log.v("XTC2", "call HttpUtils getDictSearchResultForOnLine() method StaticField.slocationInfo:" + StaticField.slocationInfo);
                if(StaticField.slocationInfo != null){
                    Log.v("XTC2", "call HttpUtils getDictSearchResultForOnLine() method Longitude:" + StaticField.slocationInfo.getLongitude());
                    Log.v("XTC2", "call HttpUtils getDictSearchResultForOnLine() method Latitude:" + StaticField.slocationInfo.getLatitude());
                }
            }
            // A null body from a JSONException makes getBytes throw, which the catch turns into a
            // null result.
            String bodyStrJason = createAddWordRequestBody( word,  sid,  op,  timeStamp,  device_id,  device_id2,  request_id,  networkType,  clientIp);
            byte[] bytes = bodyStrJason.getBytes("UTF-8");
            if (Constants.DEBUG){
                Log.v("XTC2", "call HttpUtils addWordToServer BASE_ADD_WORD_URL:"+BASE_ADD_WORD_URL);
                Log.v("XTC2", "call HttpUtils addWordToServer() method body:"+bodyStrJason);
            }
            url = new URL(BASE_ADD_WORD_URL);
            httpConn = (HttpURLConnection) url.openConnection();
            // As in the lookup, the header must be set before getOutputStream opens the
            // connection.
            httpConn.setRequestProperty("X-Auth-Sign", signature);
            //设定请求的方法，默认是GET
            httpConn.setRequestMethod("POST");
            httpConn.setDoOutput(true);

            dos = new DataOutputStream(httpConn.getOutputStream());
            dos.write(bytes);
            dos.flush();
            // Read the response
            if (Constants.DEBUG) Log.v("XTC2", "call HttpUtils addWordToServer(), responese HeaderFields = "+ httpConn.getHeaderFields());
            if (Constants.DEBUG) Log.d("XTC2", "call HttpUtils addWordToServer(), responese ResponseCode = "+ httpConn.getResponseCode());
            if (Constants.DEBUG) Log.d("XTC2", "call HttpUtils addWordToServer(), responese ResponseMessage = "+ httpConn.getResponseMessage());

            // Any status other than 200 is treated as failure and returns null without reading the
            // body.
            if(httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                StringBuffer strBufferResult = new StringBuffer();
                BufferedReader in = new BufferedReader(new InputStreamReader(httpConn.getInputStream()));
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    strBufferResult.append(inputLine);
                }
                strResult = strBufferResult.toString();
                if (Constants.DEBUG) Log.v("XTC2", "call HttpUtils addWordToServer() strResult=" + strBufferResult);
                if (Constants.DEBUG) Log.v("XTC2", "call HttpUtils addWordToServer() add words to server sucess!");
            }else{
                if (Constants.DEBUG) Log.v("XTC2", "call HttpUtils addWordToServer() add words to server fail!");
                strResult = null;
            }
        } catch (Exception e) {
            if (Constants.DEBUG) Log.v("XTC2", "call HttpUtils addWordToServer() method exception");
            e.printStackTrace();
        }finally {
            try {
                // Only the connection and the output stream are released here.
                if(httpConn != null) httpConn.disconnect();
                if(dos != null){
                    dos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return strResult;
    }
    /**
     * Builds the same body as createWordsRequestBody, but with sid, op and name (the word) in
     * place of source_query. It returns null on a JSONException.
     */
    private static String createAddWordRequestBody( String word, String sid, int op, String timeStamp, String device_id, String device_id2, String request_id, String networkType, String clientIp) {
        String bodyStrJason = null;
        JSONObject maps = new JSONObject();
        double longitude = 0.0;
        double latitude = 0.0;
        try {
            maps.put("sid", sid);
            // op is stored as a JSON number, while in the signed string it appears as decimal
            // text.
            maps.put("op", op);
            maps.put("name", word);
            maps.put("time", timeStamp);
            maps.put("expries", 300);
            maps.put("app_id", "YOUR_APP_ID");
            maps.put("from_client", "api");
            maps.put("request_id", request_id);
            maps.put("network_type", networkType);
            maps.put("client_ip", clientIp);
            maps.put("device_id", device_id);
            maps.put("device_id2", device_id2);
            maps.put("app_ver", "1.2.0.000_r_18051715");
            maps.put("operation_system", "Android"+Build.VERSION.RELEASE);
            maps.put("build_manufacturer",Build.MANUFACTURER );
            maps.put("build_model", Build.MODEL);
            maps.put("build_device", Build.DEVICE);
            maps.put("build_hardware", Build.HARDWARE);
            maps.put("build_serial", Build.SERIAL);
            // Coordinates fall back to 0.0 when no location is stored, the same as in the lookup
            // body.
            if(StaticField.slocationInfo != null){
                longitude = StaticField.slocationInfo.getLongitude();
                latitude = StaticField.slocationInfo.getLatitude();
            }
            maps.put("longitude", longitude);
            maps.put("latitude", latitude);
            bodyStrJason = maps.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bodyStrJason;
    }
    /**
     * Integer division truncates milliseconds to whole seconds, so 1700000000999 ms gives
     * "1700000000".
     */
    private static String getTimeStamp(){
        return String.valueOf(System.currentTimeMillis()/1000);
    }
    /**
     * Builds a string of the given length in which each position is, by a fair coin, either a
     * letter or a digit. Letters are upper or lower case with equal chance. A length of zero or
     * less returns the empty string.
     */
    private static String getStringRandom(int length) {

        String val = "";
        Random random = new Random();

        //length为随机字符串的位数
        for(int i = 0; i < length; i++) {
            // nextInt(2) already returns only 0 or 1, so the % 2 leaves it unchanged; 0 selects a
            // letter and 1 selects a digit.
            String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
            //输出字母还是数字
            if( "char".equalsIgnoreCase(charOrNum) ) {
                //输出是大写字母还是小写字母
                int temp = random.nextInt(2) % 2 == 0 ? 65 : 97;
                // 65 and 97 are the codes of 'A' and 'a'. Adding 0 to 25 stays within one case,
                // for example 65 + 2 gives 'C' and 97 + 25 gives 'z'.
                val += (char)(random.nextInt(26) + temp);
            } else if( "num".equalsIgnoreCase(charOrNum) ) {
                // Appends a single digit from 0 to 9.
                val += String.valueOf(random.nextInt(10));
            }
        }
        return val;
    }
    /**
     *
     * @param queryString 被签名的字符串
     * @param key 密钥
     * @return Base64编码的HmacSHA256签名
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeyException
     * @throws UnsupportedEncodingException
     */
    public static String getHmacSha256(String queryString, String key)
            throws NoSuchAlgorithmException, InvalidKeyException,
            UnsupportedEncodingException {
        // Computes HMAC-SHA256 over the UTF-8 bytes of queryString, keyed with the UTF-8 bytes of
        // key. The 32-byte digest encodes to 44 Base64 characters, ending in one "=".
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), mac.getAlgorithm()));
        byte[] bytes = mac.doFinal(queryString.getBytes("UTF-8"));
        // NO_WRAP keeps the encoded value on one line, with no trailing newline to break the
        // header. The alphabet is standard Base64, which is why callers URL-encode the result.
        String urlSafeBase64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
        // In debug builds this logs both the digest and the signed input.
        if(Constants.DEBUG) Log.v("XTC2", "call HttpUtils getDictSearchResultForOnLine() method urlSafeBase64:"
                +urlSafeBase64+ ", queryString = " + queryString);
        return urlSafeBase64;
    }
    /**
     * 下载拼音笔顺MP4文件
     **/
    public static boolean getDownloadStrokeMp4File(String strokeUrl, String filePath) {
        URL url;
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        File file = null;
        File tempFile = null;
        // Stays true for the "already exists" path and for a 200 download; only a non-200 status
        // or an exception sets it to false.
        boolean success = true;
        if (Constants.DEBUG) Log.v("XTC2", "call HttpUtils getDownloadStrokeMp4File(), strokeUrl=" + strokeUrl);
        if (Constants.DEBUG) Log.d("XTC2", "call HttpUtils getDownloadStrokeMp4File(), filePath=" + filePath);
        try {
            file = new File(filePath);
            tempFile = new File(filePath + ".tmp");
            // Any existing file at filePath, whatever its size, counts as already downloaded, and
            // no request is made.
            if (!file.exists()) {
                // Creates the target first; a failed download deletes it again.
                boolean isRet = file.createNewFile();
                if (Constants.DEBUG) Log.v("XTC2", "call HttpUtils getDownloadStrokeMp4File(), stroke file not exist");
                if (Constants.DEBUG) Log.v("XTC2", "call HttpUtils getDownloadStrokeMp4File(), isRet=" + isRet);
                url = new URL(strokeUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
                // As in the other methods, these debug calls send the request before the status
                // check below.
                if (Constants.DEBUG) Log.v("XTC2", "call HttpUtils getDownloadStrokeMp4File(), responese HeaderFields = "+ urlConnection.getHeaderFields());
                if (Constants.DEBUG) Log.d("XTC2", "call HttpUtils getDownloadStrokeMp4File(), responese ResponseCode = "+ urlConnection.getResponseCode());
                if (Constants.DEBUG) Log.d("XTC2", "call HttpUtils getDownloadStrokeMp4File(), responese ResponseMessage = "+ urlConnection.getResponseMessage());

                // Read the response
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // A 4 KiB buffer. Only len bytes are written on each pass, so a short final
                    // read does not copy stale bytes left from the previous chunk.
                    byte[] bytes = new byte[1024 * 4];
                    inputStream = urlConnection.getInputStream();
                    // FileOutputStream truncates the placeholder created above and writes the body
                    // into filePath itself.
                    fileOutputStream = new FileOutputStream(file);
                    int len;
                    while ((len = inputStream.read(bytes)) != -1) {
                        fileOutputStream.write(bytes, 0, len);
                        if(Constants.DEBUG) Log.v("XTC2", "call HttpUtils getDownloadStrokeMp4File method buffer=" + bytes.toString());
                    }
                    fileOutputStream.flush();
                    tempFile.renameTo(file);
                } else {
                    // Removing the empty placeholder lets the next call see no file and try the
                    // download again.
                    file.delete();
                    success = false;
                }
                // The ".tmp" sibling is removed on both the 200 branch and the non-200 branch.
                tempFile.delete();
            } else {
                if (Constants.DEBUG) Log.v("XTC2", "call HttpUtils getDownloadStrokeMp4File(), stroke file exist");
                // Clearing any leftover ".tmp" file keeps the directory tidy even when no download
                // happens.
                tempFile.delete();
                success = true;
            }

        } catch (Exception e) {
            if (Constants.DEBUG) Log.v("XTC2", "call HttpUtils getDownloadStrokeMp4File method exception");
            // Deleting the target means a half-written file is not later mistaken for a finished
            // one by the exists() check.
            tempFile.delete();
            file.delete();
            success = false;
            e.printStackTrace();
        } finally {
            // The temp file is deleted on every exit path; closing the streams here also runs
            // after a caught exception.
            tempFile.delete();
            try {
                if(urlConnection != null) urlConnection.disconnect();
                if(inputStream != null) inputStream.close();
                if(fileOutputStream != null) fileOutputStream.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Returns true when the file already existed or was fetched with HTTP 200, and false
        // otherwise.
        return success;
    }
}
