package com.rensavio.obdario.commonlibrary.pay;

/**
 * Which screen started the WeChat payment now under way, so its result reaches that screen: 1 the
 * recharge way chooser, 2 the coin recharge screen, 0 none (the result is only shown).
 */
public class PayManager {
    private static final PayManager INSTANCE = new PayManager();

    private int payType;

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
