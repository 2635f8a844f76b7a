/*
 * Holds one coupon from an order reply. order_amount is a boxed Double, so a missing key stays
 * null, while discount_amount defaults to zero.
 */
package com.fenledor.mobile.net.entity;

/**
 * 抵用券: 满 order_amount 减 discount_amount.
 */
public class CouponBean {
    private int id;
    private Double order_amount;
    private double discount_amount;

    public int getId() {
        return id;
    }

    public Double getOrder_amount() {
        return order_amount;
    }

    public double getDiscount_amount() {
        return discount_amount;
    }
}
