/*
 * Holds one pay channel of a ZwOrder, filled by Gson from the paytype and name keys.
 */
package com.fenledor.mobile.net.entity;

/**
 * 支付方式: paytype 类型, name 显示名称.
 */
public class ListPay {
    private String paytype;
    private String name;

    public String getPaytype() {
        return paytype;
    }

    public String getName() {
        return name;
    }
}
