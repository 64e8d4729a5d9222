/*
 * RxJava consumer for WeChat bind events on HandleTagActivity: it acts only on EventMsg objects of
 * type 1 that carry a WxInfoBean, and branches on that bean's state.
 */
package com.obdario.me.view.activity;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.wxapi.WXEntryActivity;
import com.obdario.common.model.bean.EventMsg;

import io.reactivex.functions.Consumer;

class WxBindResultConsumer implements Consumer<Object> {
    final HandleTagActivity activity;

    WxBindResultConsumer(HandleTagActivity handleTagActivity) {
        this.activity = handleTagActivity;
    }

    @Override
    public void accept(@NonNull Object event)
            throws Exception {

        // The cast assumes every event is an EventMsg; any other object throws ClassCastException
        // out of accept.
        EventMsg msg = (EventMsg) event;
        if (msg.getType() == 1 && msg.getMsg() instanceof WXEntryActivity.WxInfoBean) {
            WXEntryActivity.WxInfoBean wxInfoBean = (WXEntryActivity.WxInfoBean) msg.getMsg();
            int wxInfoState = wxInfoBean.getState();
            // State 1 hands the bean to handleWxInfo, state 2 shows a bind-failure toast and
            // finishes the activity, and any other state is ignored.
            if (wxInfoState != 1) {
                if (wxInfoState == 2) {
                    AppHelper.showToast("绑定微信失败！");
                    activity.finish();
                    return;
                }
                return;
            }
            activity.handleWxInfo(wxInfoBean);
        }
    }
}
