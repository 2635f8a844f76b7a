/*
 * Wraps a user reply from JSON as a code, a msg text and a UserData payload.
 */
package com.fenledor.mobile.net.entity;

public class UserBean {
    private int code;
    private String msg;
    private UserData data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public UserData getData() {
        return data;
    }
}
