/*
 * Single callback receiving the data part of an invite-friend page result,
 * ProfilePresenter-driven.
 */
package com.obdario.me.contract;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.me.model.result.InviteFriendPageResult;

public interface InviteFriendView extends BaseView2<ProfilePresenter> {

    void onInviteFriendPageLoaded(InviteFriendPageResult.DataBean bean);

}
