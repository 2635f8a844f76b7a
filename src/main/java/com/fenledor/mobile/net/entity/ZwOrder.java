/*
 * Holds a created order: its id, the pay channels to offer and the coupons. ZwConnectSDK stores it
 * in ZwControlCenter before opening ZwWebPayActivity.
 */
package com.fenledor.mobile.net.entity;

import java.util.List;

/**
 * 订单: 订单号, 支付方式, 抵用券.
 */
public class ZwOrder {
    private String orderid;
    private List<ListPay> pay_channel;
    private List<CouponBean> coupon;

    public String getOrderid() {
        return orderid;
    }

    public List<ListPay> getPay_channel() {
        return pay_channel;
    }

    public List<CouponBean> getCouponBeans() {
        return coupon;
    }
}
