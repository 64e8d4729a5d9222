/*
 * Dialog result handler tied to one BackLookBean. A String result is treated as a deep link: the
 * unlock_user link makes the presenter call loadLikeMeUsers with this bean's user id, and any
 * other link goes to DeepLinkHandler. Results that are not Strings and cancels are ignored.
 */
package com.obdario.me.view.activity;

import android.text.TextUtils;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.me.contract.InteractionPresenterImpl;
import com.obdario.nearby.entity.BackLookBean;

class PinLianDialogCallback implements BaseDialog.ResultListener {
    final BackLookBean bean;
    final PinLianLikeUserActivity activity;

    PinLianDialogCallback(PinLianLikeUserActivity activity, BackLookBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onResult(int resultType, Object data) {
        if (data instanceof String) {
            String deepLink = (String) data;
            // TextUtils.equals needs an exact match, so only this precise link string triggers the
            // presenter call.
            if (TextUtils.equals(deepLink, "obdario://unlock_user")) {
                ((InteractionPresenterImpl) this.activity.presenter).loadLikeMeUsers(this.bean.getUserid());
            } else {
                DeepLinkHandler.handleUrl(deepLink, this.activity);
            }
        }
    }

    @Override
    public void onCancel(int resultType) {
    }
}
