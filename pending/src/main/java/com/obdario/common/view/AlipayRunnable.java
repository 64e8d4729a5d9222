package com.obdario.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.obdario.common.util.CommonUtils2;
import com.obdario.util.base64.PayResult;

/**
 * Pays the gift pack order with Alipay on the thread that runs it (PayTask.pay blocks), then hands
 * the outcome to the view on the main thread: "9000" (paid) is taken like a WeChat result of 0 (the
 * view asks its owner to close); any other status is shown as a toast.
 */
class AlipayRunnable implements Runnable {
    final NewerGiftPackPaytypeView view;
    final String orderInfo;

    AlipayRunnable(NewerGiftPackPaytypeView view, String orderInfo) {
        this.view = view;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // The view sits in a dialog, whose context wraps the activity that PayTask needs. Without
        // an activity no payment starts.
        Activity activity = findActivity(view.getContext());
        if (activity == null) {
            return;
        }
        final PayResult result = new PayResult(new PayTask(activity).pay(orderInfo, false));
        view.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.equals(result.resultStatus, "9000")) {
                    view.onMessageEvent(new EventMessage<Object>("EVENT_CODE_0081", 0));
                } else {
                    CommonUtils2.showPayResult(result);
                }
            }
        });
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
