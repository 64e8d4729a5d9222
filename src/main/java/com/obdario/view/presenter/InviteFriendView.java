/*
 * Receives invite screen data: fresh or cached friend lists, profit, the invite list and rank.
 * Profit, invite and rank have their own error callbacks; friend-list errors go to the inherited
 * onNetResult.
 */
package com.obdario.view.presenter;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.view.model.bean.InviteFriendBean;
import com.obdario.view.model.bean.InviteFriendInviteBean;
import com.obdario.view.model.bean.InviteFriendProfitBean;
import com.obdario.view.model.bean.InviteFriendRankBean;

public interface InviteFriendView extends BaseView2<InviteFriendPresenter> {
    void showFriendList(InviteFriendBean friendBean);
    void showCachedFriends(InviteFriendBean friendBean);
    void showProfit(InviteFriendProfitBean profitBean);
    void showProfitError();
    void showInviteList(InviteFriendInviteBean inviteFriendInviteBean);
    void showInviteError();
    void showRank(InviteFriendRankBean areaBean);
    void showRankError();
}
