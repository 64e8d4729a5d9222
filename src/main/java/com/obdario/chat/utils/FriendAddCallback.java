/*
 * Handles the result of an add-friend request. An error that carries an AddFriendResultBean goes
 * to ChatFunctionUtils; any other error shows its message as a toast. On success, if the activity
 * is still alive and the response has a dialog, it shows a dialog that the back key cannot
 * dismiss. That dialog's OK button sends the gift message. Otherwise the gift message is sent
 * directly, when msg_info is present and targetId is not blank.
 */
package com.obdario.chat.utils;

import androidx.fragment.app.FragmentActivity;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.common.dialog.CenterCommonDialog;
import com.obdario.nearby.model.bean.AddFriendResultBean;

final class FriendAddCallback implements BaseRequestTask.ResultCallback {

    /**
     * Package-visible so FriendDialogButtonListener can reuse the activity and target id.
     */
    final FragmentActivity activity;

    final String targetId;

    FriendAddCallback(FragmentActivity activity, String targetId) {
        this.activity = activity;
        this.targetId = targetId;
    }

    @Override
    public void onError(NetError netError) {
        if (netError.getData() instanceof AddFriendResultBean) {
            ChatFunctionUtils.handleAddFriendResponse(netError);
        } else {
            ToastUtils.showToast(netError.getMessage());
        }
    }

    @Override
    public void onSuccess(Object response) {
        // The cast throws ClassCastException if the response is not an AddFriendResultBean.
        AddFriendResultBean bean = (AddFriendResultBean) response;
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            if (bean.getDialog() != null) {
                CenterCommonDialog dialog = new CenterCommonDialog(activity);
                dialog.setContent(CommonUtils.emptyIfNull(bean.getDialog().getContent()));
                dialog.setBackDismissEnabled(false);
                dialog.setOkButton(CommonUtils.emptyIfNull(bean.getDialog().getBtn_txt()),
                        new FriendDialogButtonListener(this, bean));
                dialog.setCloseListener(new FriendDialogCancelListener(this));
                dialog.show();
            } else {
                if (bean.getMsg_info() != null && CommonUtils.isNotBlank(targetId)) {
                    ChatFunctionUtils.sendGiftMessage(activity, targetId, bean.getGift_info(), bean.getMsg_info(), bean.getContent());
                }
            }
        } else {
            // A destroyed, finishing or null activity gets no dialog, but the gift message is
            // still sent, with that activity passed through.
            if (bean.getMsg_info() != null && CommonUtils.isNotBlank(targetId)) {
                ChatFunctionUtils.sendGiftMessage(activity, targetId, bean.getGift_info(), bean.getMsg_info(), bean.getContent());
            }
        }
    }
}
