/*
 * Tracks whether the device can actually reach the internet and reports the result to one
 * listener. setNetStateListener registers a receiver for system connectivity broadcasts and for an
 * app broadcast whose type is "disconnected". Each such event rechecks the active network: with
 * none, false is reported at once; otherwise a fresh WorkingThread pings every few seconds. The
 * worker writes the shared static isConnected and posts only changes through a Handler, so those
 * reports reach the listener on the Looper thread that built this object. removeNetStateListener
 * stops the worker and unregisters; the static query methods stand alone.
 */
package com.baidu.duerdict.app.util;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import com.baidu.duerdict.common.util.Constants;
import com.baidu.duerdict.common.util.LogUtils;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

/**
 * 网络状态监听
 * isConnected 的值一直更新为当前的状态
 */
public class NetStateUtil {
    private static final String TAG = "Networks";
    /**
     * Null until a connectivity event finds a network; each later such event stops this thread and
     * replaces it.
     */
    WorkingThread workingThread;

    private NetStateListener netStateListener;
    /**
     * Shared by all instances and readable from outside; written by setNetStateListener,
     * sendNotifyNetState, the worker and the handler.
     */
    public static boolean isConnected=true;

    /**
     * Filled lazily by isNetworkConnected from the first context it gets; the other static queries
     * fetch their own manager.
     */
    private static ConnectivityManager mConnectivityManager = null;
    /**
     * Codes returned by checkNetworkType; WAP, NET and CM_NET are chosen from the mobile APN name.
     */
    public static final int NETWORK_TYPE_UNKNOWN=-1;        //网络未知
    public static final int NETWORK_TYPE_NET_WORK_DISABLED=0;//网络未连接
    public static final int NETWORK_TYPE_WAP=1;             //"Wap"连接
    public static final int NETWORK_TYPE_NET=2;             //3gnet连接
    public static final int NETWORK_TYPE_WIFI=3;            //wifi连接
    public static final int NETWORK_TYPE_CM_NET=4;          //cmnet连接


    /**
     * Field initializers run here too, so the Handler binds to this thread's Looper; construct on
     * a thread that has one, such as the main thread.
     */
    public NetStateUtil(Context context) {
        this.context=context;
    }


    /**
     * Pinged results arrive on the Handler's thread; the no-network reports arrive on the thread
     * that runs the receiver.
     */
    public interface NetStateListener{
        void onNetStateChanged(boolean isConnected);
    }
    /**
     * The listener must be non-null, since the no-network paths call it without a check. With no
     * active connection false is reported immediately; a connected start reports nothing from
     * here.
     */
    public void setNetStateListener(NetStateListener netStateListener){
        this.netStateListener=netStateListener;
        if(!isNetworkConnected(context)){
            isConnected=false;
            netStateListener.onNetStateChanged(false);
        }
        try {
            // Registration errors are swallowed, so the listener then gets no broadcast-driven
            // updates.
            context.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            context.registerReceiver(mReceiver, new IntentFilter("com.baidu.duerdict.BROADCAST"));
        }catch (Exception e){
        }
    }
    /**
     * The worker stops only after its current round; clearing the listener makes the Handler drop
     * any result posted afterwards without touching isConnected.
     */
    public void removeNetStateListener(){
        if(workingThread!=null){
            workingThread.finish();
        }
        try {
            context.unregisterReceiver(mReceiver);
        }catch (Exception e){

        }
        netStateListener=null;
    }
    /**
     * With an active network only a real ping decides the state, so the worker is restarted;
     * without one false is reported directly. A stopped worker can still post the result of the
     * round it was in.
     */
    private void sendNotifyNetState(){
        if(isNetworkConnected(context)) {
            if(workingThread!=null){
                workingThread.finish();
            }
            workingThread = new WorkingThread();
            workingThread.start();
        }else{
            if(workingThread!=null){
                workingThread.finish();
            }
            isConnected = false;
            netStateListener.onNetStateChanged(false);
        }
    }


    /**
     * @param count ping的次数
     * @return ping是否成功
     */
    private static final boolean ping(int count) {
        boolean isSuccess = false;
        Process process = null;
        int result = -1;
        try {
            // Sends count packets with a deadline of two seconds per packet, e.g. ping(1) runs "-c
            // 1 -w 2"; waitFor blocks the worker, and exit code 0 means a reply came back.
            process = Runtime.getRuntime().exec("ping -c "+count+" -w "+count*2+" www.baidu.com");

            result = process.waitFor();
            if (result == 0) {
                isSuccess = true;
                LogUtils.d("connect", "successful~");
            } else {
                isSuccess = false;
                LogUtils.d("connect", "failed~ cannot reach the IP address");
            }
        } catch (IOException e) {
            isSuccess = false;
            LogUtils.d("connect", "failed~ IOException");
        } catch (InterruptedException e) {
            isSuccess = false;
            LogUtils.d("connect", "failed~ InterruptedException");
        }catch (Throwable e) {
            LogUtils.d("connect", null);
            throw e;
        } finally {
            if (process != null) process.destroy();
        }
        return isSuccess;
    }

    /**
     * Both the system connectivity action and an app broadcast whose "type" extra is
     * "disconnected" trigger a recheck; other types are only logged in debug builds.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                sendNotifyNetState();
            } else if("com.baidu.duerdict.BROADCAST".equals(action)) {
                String type = intent.getStringExtra("type");
                String msg = intent.getStringExtra("msg");

                if(Constants.DEBUG) {
                    Log.v("XTC2","call NetStateUtil onReceive() type ="+type);
                    Log.v("XTC2","call NetStateUtil onReceive() msg ="+msg);
                }
                if("disconnected".equals(type)){
                    sendNotifyNetState();
                }
            }
        }
    };

    /**
     * Only here is the listener given a pinged result, and only while one is set; msg.obj holds
     * the Boolean boxed in sendMessage.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (netStateListener != null) {
                isConnected = (boolean) msg.obj;
                netStateListener.onNetStateChanged((boolean) msg.obj);
            }
        }
    };

    Context context;
    /**
     * running is volatile so finish() from another thread is seen at the next loop check.
     */
    class WorkingThread extends Thread {
        volatile boolean running = true;

        @Override
        public void run() {
            super.run();
            // Starts from the last known state, so a first round that finds it unchanged sends
            // nothing, and one that finds the network back after a drop sends true.
            while (running) {
                // A failing round sends up to six pings of up to two seconds each, so with the
                // three-second sleep a lost network can take about fifteen seconds to be reported.
                boolean status = ping(1);
                // 失败时最多再重试5次
                for (int i = 0; i < 5; i++) {
                    if (status) {
                        break;
                    } else {
                        status = ping(1);
                    }
                }
                // Only changes are posted; rounds that repeat the same result stay silent.
                if (isConnected != status) {
                    isConnected = status;
                    sendMessage();
                }
                try {
                    // An interrupt is printed and the loop goes on; only finish() ends it.
                    sleep(3*1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * A new Message carries the value just stored so the Handler applies it on its own thread.
         */
        private void sendMessage() {
            Message message = new Message();
            message.obj=isConnected;
            handler.sendMessage(message);
        }

        public void finish(){
            running=false;
        }
    }


    /**
     * 判断当前是否有网络连接
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        // Returns false when there is no active network or any exception occurs.
        boolean isNetConnected = false;
        try {
            if (mConnectivityManager == null) {
                mConnectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
            }

            NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                isNetConnected = networkInfo.isConnected();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "isNetworkConnected fail:" + e.toString());
        }
        return isNetConnected;
    }

    /**
     * 判断wifi网络是否可用
     *
     * @param context
     * @return
     */
    public static boolean isWifiConnected(Context context) {
        // Checks the Wi-Fi network by type rather than the active one, so this and
        // isMobileConnected can both be true; exceptions give false.
        boolean isWifi = false;
        try {
            ConnectivityManager conManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = conManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (network != null) {
                isWifi = network.isConnected();
            }
        } catch (Exception e) {
        }

        return isWifi;
    }

    /**
     * 判断2G/3G网络是否可用
     *
     * @param context
     * @return
     */
    public static boolean isMobileConnected(Context context) {
        // Same lookup for the mobile type; exceptions give false.
        boolean isMobile = false;
        try {
            ConnectivityManager conManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = conManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (network != null) {
                isMobile = network.isConnected();
            }
        } catch (Exception e) {
        }
        return isMobile;
    }
    /**
     * 是否是飞行模式
     */
    @TargetApi(17)
    public static boolean isAirplaneModeOn(Context context) {

        try {
            // A missing setting reads as 0, so only a stored 1 counts as on.
            return Settings.System.getInt(context.getContentResolver(),

                    Settings.System.AIRPLANE_MODE_ON, 0) == 1;

        } catch (SecurityException e) {
            // 没有权限时返回false
            return false;

        }

    }

    /**
     * 判断网络类型
     * @param context
     * @return
     */
    public static int checkNetworkType(Context context) {
        // Starting at UNKNOWN means an exception anywhere below returns -1; no active network or
        // an unavailable one returns 0.
        int netType=NETWORK_TYPE_UNKNOWN;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info == null || !info.isAvailable()) {
                return NETWORK_TYPE_NET_WORK_DISABLED;
            } else {
// 当前网络可用
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    netType = NETWORK_TYPE_WIFI;
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    String apn = info.getExtraInfo();
                    if (apn != null) {
                        // APN names are lowercased before matching: "CMNET" becomes "cmnet" and
                        // gives 4. A missing or unlisted APN, or a type other than Wi-Fi and
                        // mobile, gives UNKNOWN.
                        apn = apn.toLowerCase(Locale.getDefault());
                        if (apn.equals("3gnet")) {
                            netType = NETWORK_TYPE_NET;
                        } else if (apn.equals("cmnet")) {
                            netType = NETWORK_TYPE_CM_NET;
                        } else if (apn.equals("ctwap") || apn.equals("cmwap")
                                || apn.equals("3gwap") || apn.equals("uniwap")) {
                            netType = NETWORK_TYPE_WAP;
                        } else {
                            netType=NETWORK_TYPE_UNKNOWN;
                        }
                    } else {
                        netType=NETWORK_TYPE_UNKNOWN;
                    }
                } else {
                    netType=NETWORK_TYPE_UNKNOWN;
                }
            }

        } catch (Exception e) {
        }
        return netType;
    }
    /**
     * 获取当前活动网络类型
     *
     * @param context
     * @return
     */
    public static String getActiveNetWorkType(Context context) {

        if(Constants.DEBUG) {
            Log.v("XTC2","call NetStateUtil getActiveNetWorkType()");
        }

        // Returns "MOBILE" or "WIFI" for a connected active network of that type, and "" for no
        // connection, other types or an exception.
        String netWorkType = "";
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = connectivity.getActiveNetworkInfo();
            if(network!=null && network.isConnected()) {
                if (network.getType() == ConnectivityManager.TYPE_MOBILE) {
                    if(Constants.DEBUG) {
                        Log.v("XTC2","call NetStateUtil getIPAddress(),is mobile type");
                    }
                    netWorkType = "MOBILE";
                } else if (network.getType() == ConnectivityManager.TYPE_WIFI) {
                    if(Constants.DEBUG) {
                        Log.v("XTC2","call NetStateUtil getIPAddress(),is wifi type");
                    }
                    netWorkType = "WIFI";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netWorkType;
    }

    /**
     * 获取当前手机的网络地址，主要是区分wifi还是移动网络
     * @param context
     * @return
     */
    public static  String getIPAddress(Context context) {



        if(Constants.DEBUG) {
            Log.v("XTC2","call NetStateUtil getIPAddress()");
        }

        // Fetched outside the try, so only a SocketException from the interface scan is caught
        // below.
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        try {
            if (info != null && info.isConnected()) {
                if (info.getType() == ConnectivityManager.TYPE_MOBILE) {//当前为移动网络
                    if(Constants.DEBUG) {
                        Log.v("XTC2","call NetStateUtil getIPAddress(),is mobile type");
                    }
                    // Returns the first non-loopback IPv4 address in the order interfaces are
                    // listed, skipping IPv6; if none is found the method returns "".
                    for (Enumeration<NetworkInterface> en = NetworkInterface
                            .getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = intf
                                .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress()) {
                                if (inetAddress instanceof Inet4Address) {
                                    return inetAddress.getHostAddress();
                                }
                            }
                        }
                    }

                } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {//当前为无线网络
                    if(Constants.DEBUG) {
                        Log.v("XTC2","call NetStateUtil getIPAddress(),is wifi type");
                    }
                    WifiManager wifiManager = (WifiManager) context
                            .getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    // WifiInfo stores the address as an int with the first octet in the low byte,
                    // which intIP2StringIP unpacks.
                    return intIP2StringIP(wifiInfo.getIpAddress());
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 将得到的int类型的IP转换为String类型
     * @param ip
     * @return
     */
    public static String intIP2StringIP(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "."
                + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
    }
}
