/*
 * One-callback view that receives a UserInfo from a ChatBaseView presenter.
 */
package com.obdario.chat.gift;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.user.model.UserInfo;

/**
 * <p>Description: 聊天用户信息</p>
 */
public interface UserInfoView extends BaseView2<ChatBaseView> {
    void showUserInfo(UserInfo userInfo);
}
