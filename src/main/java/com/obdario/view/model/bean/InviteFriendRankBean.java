package com.obdario.view.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * 邀请好友页的邀请排行（交给 InviteFriendView.showRank）；没有代码读它的字段
 */
public class InviteFriendRankBean extends BaseBean {
}
