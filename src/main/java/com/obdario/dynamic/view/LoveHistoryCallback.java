/*
 * Callback for a request made from DynamicNoticeListActivity. On success it routes to
 * /love/LoveHistoryDetailActivity with the stored keyId as KEY_ID, ignoring the result object. On
 * error it hands the NetError to the activity's handleErrorAction.
 */
package com.obdario.dynamic.view;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.service.callback.IMLoginListener;
import com.alibaba.android.arouter.launcher.ARouter;

class LoveHistoryCallback implements IMLoginListener {
    final DynamicNoticeListActivity activity;
    final String keyId;

    LoveHistoryCallback(DynamicNoticeListActivity activity, String s) {
        this.activity = activity;
        keyId = s;
    }

    @Override
    public void onError(NetError error) {
        this.activity.handleErrorAction(error);
    }

    @Override
    public void onSuccess(Object result) {
        ARouter.getInstance().build("/love/LoveHistoryDetailActivity").withString("KEY_ID", keyId).navigation();
    }
}
