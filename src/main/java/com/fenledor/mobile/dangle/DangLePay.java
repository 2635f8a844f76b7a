/*
 * Sends the framework's payment requests to the DangLeSDK singleton, using ZwSDK's current
 * context. It reports every payment method name as supported.
 */
package com.fenledor.mobile.dangle;

import com.fenledor.game.sdk.ZwPay;
import com.fenledor.game.sdk.ZwPayParams;
import com.fenledor.game.sdk.ZwSDK;

/**
 * Class: DangLePay
 *
 * Function: 当乐支付连接类.
 *
 */
public class DangLePay implements ZwPay{

    @Override
    public void pay(ZwPayParams payParams) {
        DangLeSDK.getInstance().pay(ZwSDK.getInstance().getContext(), payParams);
    }

    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }
}
