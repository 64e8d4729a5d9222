/*
 * OK-button action for the add-friend dialog. It sends the gift message with the parent callback's
 * activity and target id, but only when the bean has msg_info and the target id is not blank.
 */
package com.obdario.chat.utils;

import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.nearby.model.bean.AddFriendResultBean;

class FriendDialogButtonListener implements View.OnClickListener {

    final FriendAddCallback parent;

    final AddFriendResultBean bean;

    FriendDialogButtonListener(FriendAddCallback parent, AddFriendResultBean bean) {
        this.parent = parent;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        if (bean.getMsg_info() != null && CommonUtils.isNotBlank(parent.targetId)) {
            ChatFunctionUtils.sendGiftMessage(parent.activity, parent.targetId,
                    bean.getGift_info(), bean.getMsg_info(), bean.getContent());
        }
    }
}
