package com.obdario.chat.listener;

/**
 * Listener of the out-of-money countdown of a call (NoMoneyDialog): recharging was chosen, or the
 * countdown ran out.
 */
public interface CountdownListener {
    void onRecharge();

    void onFinish();
}
