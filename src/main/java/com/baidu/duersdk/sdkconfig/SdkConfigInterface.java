package com.baidu.duersdk.sdkconfig;

import com.baidu.duersdk.CommonInterface;

/**
 * 部分app配置信息：cuid，发送信息url等
 *
 */
public interface SdkConfigInterface extends CommonInterface {
    /**
     * Relative path with no leading slash.
     */
    String APP_CONFIGFILE = "sdcard/baidu/duersdk/sdkconfig.txt";
    /**
     * Offline send-message address, used when offline mode is on and no non-empty offline URL was
     * set.
     */
    String offlineServerUrl = "http://offline-nlp.example:8206/saiya/ws";
    /**
     * Fully qualified class names of the default and full implementations. They must equal the
     * real class names, so update them whenever a class is moved or renamed.
     */
    String CLASSDEFAULTNAME = "com.baidu.duersdk.sdkconfig.NullSdkConfigImpl";
    String CLASSIMPLNAME = "com.baidu.duersdk.sdkconfig.SdkConfigImpl";

    /**
     * 断网状态没有xiaodu.baidu.com域名预留接口出来方便调试用
     *
     * @param isOffline
     */
    void setIsOffline(boolean isOffline);

    /**
     * 设置离线地址
     *
     * @param offlineServerUrl
     */
    void setOfflineServerUrl(String offlineServerUrl);

    /**
     * 设置在线地址
     *
     * @param onlineServerUrl
     */
    void setOnlineServerUrl(String onlineServerUrl);

    /**
     * 断网状态没有xiaodu.baidu.com域名预留接口出来方便调试用
     *
     * @return
     */
    boolean getIsOffline();

    /**
     * 设置渠道号
     * @param channelFrom
     */
    void setChannelFrom(String channelFrom);

    /**
     * 设置渠道标签
     *
     * @param channelCtag
     */
    void setChannelCtag(String channelCtag);

    /**
     * 获取渠道号
     * @return
     */
    String getChannelFrom();

    /**
     * 获取渠道标签
     * @return
     */
    String getChannelCtag();

    /**
     * 获取发送消息的服务器地址
     *
     * @return
     */
    String getSendMessageUrl();


    /**
     * 获取自动填充url
     *
     * @return
     */
    String getAutoFillUrl();

    /**
     * 获取SDK版本号
     *
     * @return
     */
    String getAppVersion();

    /**
     * 获取cuid
     *
     * @return
     */
    String getCUID();

    /**
     * 客户端来源标识
     *
     * @return
     */
    String getFromClient();

    /**
     * box版本号
     *
     * @return
     */
    String getBoxVersion();

    /**
     * SDK的UserAgent
     *
     * @return
     */
    String getUserAgent();

    /**
     * 操作系统名称
     *
     * @return
     */
    String getOperationSystem();

    /**
     * 是否开启UI，开启传入 "yes"
     *
     * @return
     */
    String getSdkWithUi();

    /**
     * 扩展的UserAgent
     */
    String getExtendUserAgent();

    /**
     * 设置cuid
     */
    void setCUID(String CUID);

    /**
     * 是否需要数据库
     * @return
     */
    boolean  isNeedDataBase();


    /**
     * 是否使用离线tts
     * @return
     */
    boolean getIsTTSOffline();

    /**
     * 获取进程名
     */
    String getRuntimeProcessName();

    /**
     * 使用默认的crab初始化
     * @return
     */
    boolean getIsUseDefaultCrabInit();
}
