/*
 * Credential data for a logged-in user, filled through setters and read back only for userID,
 * username and sdkToken.
 */
package com.fenledor.game.sdk.verify;

/**
 * 登录成功后交给游戏的用户凭证
 */
public class ZwToken {
    /**
     * Primitive long, so 0 when unset; ZwSDK.getSDKUserID renders it as decimal text.
     */
    private long userID;
    private String username;
    private String sdkUserID;
    private String sdkUsername;
    private String token;
    /**
     * Kept apart from token; getSdkToken returns this field, not token.
     */
    private String sdkToken;
    private String extension;
    private boolean suc;

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public void setSdkUsername(String sdkUsername) {
        this.sdkUsername = sdkUsername;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSdkToken() {
        return sdkToken;
    }

    public void setSdkToken(String sdkToken) {
        this.sdkToken = sdkToken;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }
}
