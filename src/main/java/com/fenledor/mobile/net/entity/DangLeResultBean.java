/*
 * Holds a bare code-and-message reply, as read for extra data and account deletion.
 */
package com.fenledor.mobile.net.entity;

public class DangLeResultBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
