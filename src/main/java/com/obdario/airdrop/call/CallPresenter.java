package com.obdario.airdrop.call;

import com.rensavio.obdario.commonlibrary.mvp.Presenter;

/**
 * @desc CallPresenter
 */
public interface CallPresenter extends Presenter{
}
