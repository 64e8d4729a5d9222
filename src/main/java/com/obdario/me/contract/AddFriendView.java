/*
 * View contract bound to AddFriendPresenter, with one callback that receives an
 * AddFriendResultBean and an accompanying string.
 */
package com.obdario.me.contract;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.nearby.model.bean.AddFriendResultBean;

public interface AddFriendView extends BaseView2<AddFriendPresenter> {
    void onAddFriendResult(AddFriendResultBean addFriendResultBean, String s);
}
