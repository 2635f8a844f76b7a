/*
 * Plain mutable holder for one saved account: two strings read through getU and getP, plus a long
 * time, none of them checked.
 */
package com.fenledor.mobile.entity;

/**
 * 已保存的账号: u 账号, p 密码, time 保存时间(ms).
 */
public class LoginInfo {
    private String u;
    private String p;
    private long time;

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
