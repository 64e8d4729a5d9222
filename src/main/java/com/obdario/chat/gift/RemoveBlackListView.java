/*
 * View bound to a ChatBaseView presenter that receives a RemoveBlackListBean result through its
 * one callback.
 */
package com.obdario.chat.gift;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.chat.entity.RemoveBlackListBean;

/**
 * <p>Description: 移除黑名单</p>
 */
public interface RemoveBlackListView extends BaseView2<ChatBaseView> {
    void showRemoveBlackList(RemoveBlackListBean removeBlackListBean);
}
