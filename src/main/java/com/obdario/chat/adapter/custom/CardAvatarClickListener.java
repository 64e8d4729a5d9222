/*
 * Click handler that, on each tap, passes the user id of the card it was built with to the
 * adapter's openUserInfo, which does the blank and system-account checks.
 */
package com.obdario.chat.adapter.custom;

import android.view.View;

import com.obdario.chat.entity.UserInfoCardBean;

class CardAvatarClickListener implements View.OnClickListener{
    final UserInfoCardAdapter adapter;
    final UserInfoCardBean cardBean;

    CardAvatarClickListener(UserInfoCardAdapter adapter, UserInfoCardBean cardBean) {
        this.adapter = adapter;
        this.cardBean = cardBean;
    }

    @Override
    public void onClick(View v) {
        adapter.openUserInfo(v, cardBean.getUserId());
    }
}
