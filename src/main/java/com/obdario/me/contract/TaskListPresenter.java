package com.obdario.me.contract;

import com.rensavio.obdario.commonlibrary.mvp.Presenter;

/**
 * PackageName : com.obdario.mine.contract
 */
public interface TaskListPresenter extends Presenter {
}
