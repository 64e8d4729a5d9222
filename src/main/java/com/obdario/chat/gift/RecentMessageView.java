/*
 * Single callback that delivers recent messages together with a PLEmptybean, a type value and
 * whether the load was a refresh.
 */
package com.obdario.chat.gift;

import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.entity.PLEmptybean;
import com.rensavio.obdario.commonlibrary.mvp.BaseView2;

import java.util.List;

/**
 * <p>Description: 最近消息</p>
 */
public interface RecentMessageView extends BaseView2<ChatBaseView> {
    void showRecentMessages(PLEmptybean bean, List<RecentMessage> list, int type, boolean isRefresh);
}
