/*
 * Holds the signed-in user, the type of ZwBaseInfo.gUser. ZwLoginControl turns it into a ZwToken,
 * and ZwConnectSDK.pay sends its sdk_token with channel orders.
 */
package com.fenledor.mobile.net.entity;

/**
 * 用户信息. is_realname 0 = 未实名.
 */
public class UserData {
    /**
     * Kept as text, but channelCallbackCp parses it with Long.parseLong, so it must be a decimal
     * number that fits a long.
     */
    private String user_id;
    private String access_token;
    private String username;
    private String password;
    private String sdk_token;
    /**
     * Zero makes ZwLoginControl.loginSuccess show the ID card binding step instead of finishing
     * the login.
     */
    private int is_realname;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSdk_token() {
        return sdk_token;
    }

    public void setSdk_token(String sdk_token) {
        this.sdk_token = sdk_token;
    }

    public int getIs_realname() {
        return is_realname;
    }

    public void setIs_realname(int is_realname) {
        this.is_realname = is_realname;
    }
}
