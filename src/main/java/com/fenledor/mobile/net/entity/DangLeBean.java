/*
 * Holds a DangLe login reply parsed from JSON: a code and a message, plus a data object with the
 * account's numeric uid, tokens and credentials.
 */
package com.fenledor.mobile.net.entity;

/**
 * 当乐渠道登录结果.
 */
public class DangLeBean {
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
        /**
         * A long here, whereas UserData keeps user_id as a String.
         */
        private long uid;
        private String access_token;
        private String username;
        private String password;
        private String sdk_token;

        public long getUid() {
            return uid;
        }

        public String getAccess_token() {
            return access_token;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public String getSdk_token() {
            return sdk_token;
        }
    }
}
