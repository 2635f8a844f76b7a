/*
 * Holds the channel order reply that ZwConnectSDK.pay reads on the non-SDK path. Code 200 means
 * success, and data then carries the order id and the callback URL.
 */
package com.fenledor.mobile.net.entity;

/**
 * 渠道下单结果.
 */
public class AuthOrderBean {
    private int code;
    private String message;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String orderid;
        private String callback_url;

        public String getOrderid() {
            return orderid;
        }

        public String getCallback_url() {
            return callback_url;
        }
    }
}
