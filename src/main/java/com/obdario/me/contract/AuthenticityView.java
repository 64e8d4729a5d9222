package com.obdario.me.contract;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.me.model.result.AuthenticityResult;

/**
 * Single callback receiving an AuthenticityResult, for a ProfilePresenter-driven view.
 */
public interface AuthenticityView extends BaseView2<ProfilePresenter> {

    void onAuthenticity(AuthenticityResult bean);

}
