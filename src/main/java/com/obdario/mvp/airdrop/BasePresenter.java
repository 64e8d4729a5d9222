package com.obdario.mvp.airdrop;

/**
 * A presenter of the airdrop screens; the screen detaches it when it goes away.
 */
public interface BasePresenter {
    void detach();
}
