/*
 * Plain holder of the long connection server's address, port and token, filled through setters and
 * read back through getters.
 */
package com.baidu.duersdk.longconnect.configrequest;

/**
 * 长连接服务器的地址、端口和token
 */
public class ServerInfo {
    /**
     * Ip and token start as empty strings rather than null; the port starts at 0.
     */
    private String mServerIp = "";
    private int mServerPort;
    private String mToken = "";

    public String getServerIp() {
        return mServerIp;
    }

    public void setServerIp(String serverIp) {
        mServerIp = serverIp;
    }

    public int getServerPort() {
        return mServerPort;
    }

    public void setServerPort(int serverPort) {
        mServerPort = serverPort;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    @Override
    public String toString() {
        // The token is left out of the printed form, so logging this object does not print it.
        return "ServerInfo{ip=" + mServerIp + " port=" + mServerPort + "}";
    }
}
