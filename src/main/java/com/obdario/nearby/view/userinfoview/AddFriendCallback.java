/*
 * Handles the result of an add-friend request made from the bottom view. Errors that carry an
 * AddFriendResultBean go to the chat helper, and any other error shows its message as a toast. On
 * success it either shows a confirmation dialog built from the bean's dialog data, whose OK button
 * sends the gift message through AddFriendClickListener, or it sends the gift message right away.
 * The gift message is sent only when the bean has msg info and the view's context is a
 * FragmentActivity.
 */
package com.obdario.nearby.view.userinfoview;

import androidx.fragment.app.FragmentActivity;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.obdario.chat.utils.ChatFunctionUtils;
import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.common.dialog.CenterCommonDialog;
import com.obdario.nearby.model.bean.AddFriendResultBean;

class AddFriendCallback implements BaseRequestTask.ResultCallback {
    final UserinfoBottomViewJZ bottomView;

    AddFriendCallback(UserinfoBottomViewJZ bottomViewJZ) {
        super();
        bottomView = bottomViewJZ;
    }

    @Override
    public void onError(NetError netError) {
        // The error payload picks the path: a structured add-friend result goes to the chat
        // helper, and anything else just shows the error text.
        if (netError.getData() instanceof AddFriendResultBean) {
            ChatFunctionUtils.handleAddFriendResponse(netError);
        } else {
            ToastUtils.show(netError.getMessage());
        }
    }

    @Override
    public void onSuccess(Object data) {
        AddFriendResultBean bean = (AddFriendResultBean) data;
        boolean valid = bottomView.isUserValid();
        // When isUserValid returns false the dialog branch is skipped and the gift message is sent
        // directly if possible.
        if (!valid) {
            if (bean.getMsg_info() != null
                    && bottomView.getContext() instanceof FragmentActivity) {
                ChatFunctionUtils.sendGiftMessage((FragmentActivity) bottomView.getContext(),
                        bottomView.userInfo.getUserid(), bean.getGift_info(), bean.getMsg_info(),
                        bean.getContent());
            }
        } else if (bean.getDialog() != null) {
            CenterCommonDialog dialog = new CenterCommonDialog(bottomView.getContext());
            dialog.setContent(CommonUtils.emptyIfNull(bean.getDialog().getContent()));
            // The back key cannot dismiss the dialog, so the user has to choose OK or close.
            dialog.setBackDismissEnabled(false);
            dialog.setOkButton(CommonUtils.emptyIfNull(bean.getDialog().getBtn_txt()),
                    new AddFriendClickListener(AddFriendCallback.this, bean));
            dialog.setCloseListener(new NoOpClickListener(AddFriendCallback.this));
            dialog.show();
        } else if (bean.getMsg_info() != null
                && bottomView.getContext() instanceof FragmentActivity) {
            ChatFunctionUtils.sendGiftMessage((FragmentActivity) bottomView.getContext(),
                    bottomView.userInfo.getUserid(), bean.getGift_info(), bean.getMsg_info(),
                    bean.getContent());
        }
    }
}
