/*
 * Handles the OK button of the add-friend dialog shown by AddFriendCallback by sending the gift
 * message built from the stored result bean to the bottom view's user. It does nothing when the
 * bean has no msg info or the bottom view's context is not a FragmentActivity, which
 * sendGiftMessage requires.
 */
package com.obdario.nearby.view.userinfoview;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.obdario.chat.utils.ChatFunctionUtils;
import com.obdario.nearby.model.bean.AddFriendResultBean;

class AddFriendClickListener implements View.OnClickListener {
    final AddFriendCallback callback;
    final AddFriendResultBean data;

    AddFriendClickListener(AddFriendCallback addFriendCallback, AddFriendResultBean bean) {
        callback = addFriendCallback;
        data = bean;
    }

    @Override
    public void onClick(View view) {
        if (data.getMsg_info() != null && callback.bottomView.getContext() instanceof FragmentActivity) {
            ChatFunctionUtils.sendGiftMessage((FragmentActivity) callback.bottomView.getContext(),
                    callback.bottomView.userInfo.getUserid(), data.getGift_info(), data.getMsg_info(),
                    data.getContent());
        }
    }
}
