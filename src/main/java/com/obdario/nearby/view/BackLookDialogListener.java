/*
 * Handles the result of a back-look dialog, acting only on string results. The unlock_user link
 * makes the presenter reload the review list for the bean's user, and any other string is routed
 * through DeepLinkHandler.
 */
package com.obdario.nearby.view;

import android.text.TextUtils;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.nearby.presenter.LookPresenterImpl;
import com.obdario.nearby.entity.BackLookBean;

class BackLookDialogListener implements BaseDialog.ResultListener {
    final PinLianBackLookActivity activity;
    final BackLookBean bean;

    BackLookDialogListener(PinLianBackLookActivity activity, BackLookBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onResult(int type, Object data) {
        if (data instanceof String) {
            String url = (String)data;
            if (TextUtils.equals(url, "obdario://unlock_user")) {
                ((LookPresenterImpl) activity.presenter).loadReviewList(bean.getUserid());
            } else {
                DeepLinkHandler.handleUrl(url, activity);
            }
        }
    }

    /**
     * Cancelling leaves the screen as it is.
     */
    @Override public void onCancel(int type) {}
}
