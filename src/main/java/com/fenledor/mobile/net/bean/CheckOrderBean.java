/*
 * Holds an order-check reply parsed from JSON: a numeric code, a message, and a data object whose
 * only field is channel.
 */
package com.fenledor.mobile.net.bean;

/**
 * 订单查询结果.
 */
public class CheckOrderBean {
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
        private String channel;

        public String getChannel() {
            return channel;
        }
    }
}
