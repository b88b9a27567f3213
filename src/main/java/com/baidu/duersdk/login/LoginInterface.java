/*
 * Login contract: start a login with a listener, check or end the logged-in state, and read three
 * account strings.
 */
package com.baidu.duersdk.login;

import com.baidu.duersdk.CommonInterface;

public interface LoginInterface extends CommonInterface {

    interface LoginLisenter {
    }

    void login(LoginLisenter lisenter);

    LoginLisenter getmLoginListener();

    boolean isLogin();

    void logout();

    String getBduss();

    String getBaiduUid();

    String getDisPlayName();
}
