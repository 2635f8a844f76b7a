/*
 * Holds the sdk/init reply, which ZwConnectSDK.initSDK stores through ZwSDK.setInitData only when
 * code is 200. Unlike the DangLe replies, the text field is msg, matching its JSON key.
 */
package com.fenledor.mobile.net.entity;

/**
 * 初始化结果.
 */
public class InitBean {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String qq_server;
        private String mp_name;
        private int show_mp_btn;

        public String getQq_server() {
            return qq_server;
        }

        public String getMp_name() {
            return mp_name;
        }

        public int getShow_mp_btn() {
            return show_mp_btn;
        }
    }
}
