package com.obdario.presenter;

import com.rensavio.obdario.commonlibrary.mvp.Presenter;

/**
 * 玫瑰（积分）兑换页的 presenter
 */
public interface RosePresenter extends Presenter {

}
