/*
 * Click handler that, on each tap, asks the adapter to open the current user's own detail screen
 * through toSelfUserInfo.
 */
package com.obdario.chat.adapter.custom;

import android.view.View;

class SelfAvatarClickListener implements View.OnClickListener {
    final UserInfoCardAdapter adapter;

    SelfAvatarClickListener(UserInfoCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.toSelfUserInfo(v);
    }
}
