/*
 * Payment contract: pay takes a ZwPayParams and isSupportMethod answers whether a method name is
 * handled.
 */
package com.fenledor.game.sdk;

public interface ZwPay {
    void pay(ZwPayParams payParams);

    boolean isSupportMethod(String method);
}
