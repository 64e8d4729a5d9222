/*
 * Receives the add-follow result that NearPresenterImpl.addFollow forwards while this view is
 * bound.
 */
package com.obdario.nearby.presenter;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.nearby.entity.AddFollowBean;

public interface FollowView extends BaseView2<NearlistPresenter> {
    void showFollow(AddFollowBean bean);
}
