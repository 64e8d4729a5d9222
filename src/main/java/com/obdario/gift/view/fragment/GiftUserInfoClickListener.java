/*
 * Opens the receiver's user info according to the chat source. A chat room shows its member list,
 * and a live session sends an app-wide "Show_live_userinfo" broadcast carrying the receiver id and
 * nickname. Any other source ignores the click.
 */
package com.obdario.gift.view.fragment;

import android.content.Intent;
import android.view.View;

import com.obdario.control.init.ApplicationBase;

class GiftUserInfoClickListener implements View.OnClickListener {
    final GiftCommonFragment fragment;

    GiftUserInfoClickListener(GiftCommonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if ("chat_room".equals(this.fragment.chatSource)) {
            this.fragment.openMemberList();
        } else if ("live".equals(this.fragment.chatSource)) {
            Intent intent = new Intent("Show_live_userinfo");
            intent.putExtra("liveLookUserid", this.fragment.receiverId);
            intent.putExtra("liveNickname", this.fragment.receiverNickname);
            ApplicationBase.instance.sendBroadcast(intent);
        }
    }
}
