/*
 * Reacts to the outcome of the about-me check task on behalf of a UserinfoIntroduceBinder. On
 * error it does one of two things. If the payload is a DialogButton with non-empty content, it
 * shows that button's dialog and publishes the nearby_EVENT_CODE_010 event. Otherwise it toasts a
 * text that ErrorMessages builds from the error's code and message. On success it opens
 * AboutMeEditActivity. Both paths depend on the binder still holding a context.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Intent;

import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.tools.DialogButtonHelper;
import com.obdario.me.asynctask.CheckSetAboutMeAsyncTask;
import com.obdario.me.view.activity.AboutMeEditActivity;

import com.rensavio.obdario.commonlibrary.event.EventMessage;

class IntroduceTaskCallback implements AsyncTaskCallback {
    final UserinfoIntroduceBinder binder;

    IntroduceTaskCallback(UserinfoIntroduceBinder binder) {
        this.binder = binder;
    }

    @Override
    public void doAfterAscTaskError(NetError error) {
        // Nothing can be displayed without a context, so the error is dropped.
        if (binder.context == null) {
            return;
        }
        if (error.getData() instanceof DialogButton) {
            if (!StringUtils2.isNullOrEmpty(((DialogButton) error.getData()).getContent())) {
                DialogButtonHelper buttonHelper = new DialogButtonHelper();
                buttonHelper.handleButtonClick(binder.context, 0, "", (DialogButton) error.getData());
                // The dialog is touched only when handleButtonClick produced one. When it did,
                // tapping outside cannot dismiss it.
                if (buttonHelper.dialog != null) {
                    buttonHelper.dialog.setCanceledOnTouchOutside(false);
                }
                EventPublisher.getInstance().sendEvent(new EventMessage<>("nearby_EVENT_CODE_010"));
            } else {
                // A DialogButton whose content is empty falls back to the same toast that any
                // other error payload gets.
                try {
                    String message = com.rensavio.obdario.commonlibrary.font.ErrorMessages.build(AppContext.context, String.valueOf(error.getCode()), error.getMessage(), true);
                    ToastUtils.show(message);
                } catch (Exception e) {
                    // A failure while building or showing the text is reported as a hint, so it
                    // does not propagate out of the callback.
                    CommonUtils.reportHint("错误消息解析异常:" + e.toString());
                }
            }
        } else {
            try {
                String message = com.rensavio.obdario.commonlibrary.font.ErrorMessages.build(AppContext.context, String.valueOf(error.getCode()), error.getMessage(), true);
                ToastUtils.show(message);
            } catch (Exception e) {
                CommonUtils.reportHint("错误消息解析异常:" + e.toString());
            }
        }
    }

    @Override
    public void doAfterAscTaskSuccess(Object response) {
        CheckSetAboutMeAsyncTask.CheckSetAboutMeBean checkSetAboutMeBean = (CheckSetAboutMeAsyncTask.CheckSetAboutMeBean) response;
        // Opens the about-me editor with a plain intent carrying no extras, and only while the
        // binder has a context.
        if (binder.context != null) {
            Intent intent = new Intent(binder.context, AboutMeEditActivity.class);
            binder.context.startActivity(intent);
        }

    }
}
