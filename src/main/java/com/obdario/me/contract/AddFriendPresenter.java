/*
 * Presenter contract that adds no methods to BasePresenter; AddFriendView is typed against it.
 */
package com.obdario.me.contract;

import com.rensavio.obdario.commonlibrary.mvp.BasePresenter;

public interface AddFriendPresenter extends BasePresenter {
}
