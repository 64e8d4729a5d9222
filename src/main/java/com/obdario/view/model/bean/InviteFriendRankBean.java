/*
 * Keeps the ranking as a plain Object; a caller that needs its fields must cast it itself.
 */
package com.obdario.view.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * 邀请好友页的邀请排行（交给 InviteFriendView.showRank）；data 为排行内容，只判断有无，没有代码读它的内部字段
 */
public class InviteFriendRankBean extends BaseBean {

    private Object data;

    public Object getData() {
        return data;
    }
}
