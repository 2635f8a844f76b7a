/*
 * Holds the create-order reply read by ZwConnectSDK.pay. On code 200, its ZwOrder is kept in
 * ZwControlCenter.
 */
package com.fenledor.mobile.net.entity;

/**
 * 创建订单结果.
 */
public class OrderBean {
    private int code;
    private String msg;
    private ZwOrder data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ZwOrder getData() {
        return data;
    }
}
