/*
 * Receives an invite code result and the data part of an invite-friend page result, for a
 * ProfilePresenter-driven view.
 */
package com.obdario.me.contract;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.me.model.result.InviteCodeResult;
import com.obdario.me.model.result.InviteFriendPageResult;

public interface InviteCodeView extends BaseView2<ProfilePresenter> {

    void onInviteCode(InviteCodeResult bean);

    void onInviteFriendPage(InviteFriendPageResult.DataBean bean);
}
