/*
 * Result callback for a send from DynamicNoticeListActivity. Both outcomes clear the activity's
 * sending flag. Errors go to handleErrorAction, while success empties the input, hides the
 * keyboard and hides the input layout.
 */
package com.obdario.dynamic.view;

import android.view.View;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.service.callback.IMLoginListener;
import com.google.android.gms.internal.AppHelper;

class NoticeActionCallback implements IMLoginListener {
    final DynamicNoticeListActivity activity;

    NoticeActionCallback(DynamicNoticeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(NetError error) {
        this.activity.sending = false;

        this.activity.handleErrorAction(error);
    }

    @Override
    public void onSuccess(Object result) {
        this.activity.sending = false;
        this.activity.inputEditText.setText("");
        AppHelper.hideKeyboard(this.activity, this.activity.inputEditText);
        this.activity.inputLayout.setVisibility(View.GONE);
    }
}
