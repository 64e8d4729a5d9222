/*
 * Click handler that sends a gift message to the owner's friend, built from the add-friend
 * result's gift info, message info and content.
 */
package com.obdario.common.util;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.obdario.chat.utils.ChatFunctionUtils;
import com.obdario.nearby.model.bean.AddFriendResultBean;

class AddFriendClickListener implements View.OnClickListener {
    final Activity activity;
    final AddFriendResultBean bean;
    final DialogOwner owner;

    AddFriendClickListener(DialogOwner dialogOwner, AddFriendResultBean addFriendResultBean, Activity activity) {
        this.owner = dialogOwner;
        this.bean = addFriendResultBean;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Without message info the click does nothing; otherwise the activity must be a
        // FragmentActivity or the cast throws.
        if (this.bean.getMsg_info() != null) {
            ChatFunctionUtils.sendGiftMessage((FragmentActivity)this.activity, this.owner.friendInfo.getToUserId(), this.bean.getGift_info(), this.bean.getMsg_info(), this.bean.getContent());
        }
    }
}
