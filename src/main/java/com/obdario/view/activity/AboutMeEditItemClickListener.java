/*
 * Handles a tap on the self-introduction item by first running CheckSetAboutMeAsyncTask to ask
 * whether the introduction may be edited. Nothing happens while SelfIntroUploadTask reports an
 * upload in progress. On success the edit screen opens. On error the listener shows either the
 * dialog described by the error data or a plain error message.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.view.View;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.android.sdk.net.NetError;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.tools.DialogButtonHelper;
import com.obdario.me.asynctask.CheckSetAboutMeAsyncTask;
import com.obdario.me.asynctask.SelfIntroUploadTask;
import com.obdario.me.model.bean.BaseInfoIntroduceSelfBean;
import com.obdario.me.view.activity.AboutMeEditActivity;

class AboutMeEditItemClickListener implements BaseItemBinder.OnItemClickListener<BaseInfoIntroduceSelfBean> {
    /**
     * The owning activity, used as the Context for the Intent, the helper dialog and the error
     * message.
     */
    final UserBaseInfoActivity activity;

    AboutMeEditItemClickListener(UserBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnItemClick(View view, BaseInfoIntroduceSelfBean item) {
        // A tap during an upload starts no check and opens nothing.
        if (SelfIntroUploadTask.isUploading("")) {
            return;
        }
        CheckSetAboutMeAsyncTask checkSetAboutMeAsyncTask = new CheckSetAboutMeAsyncTask(
                new AsyncTaskCallback() {
                    @Override
                    public void doAfterAscTaskSuccess(Object result) {
                        CheckSetAboutMeAsyncTask.CheckSetAboutMeBean checkSetAboutMeBean
                                = (CheckSetAboutMeAsyncTask.CheckSetAboutMeBean) result;
                        Intent intent  = new Intent(activity, AboutMeEditActivity.class);
                        activity.startActivity(intent);
                    }

                    @Override
                    public void doAfterAscTaskError(NetError netError) {
                        // The helper dialog is used only when the error data is a DialogButton
                        // with non-empty content; any other data, including null, falls back to
                        // the error message.
                        if (netError.getData() != null && netError.getData() instanceof DialogButton && !StringUtils2.isNullOrEmpty(((DialogButton) netError.getData()).getContent())) {
                            DialogButtonHelper dialogButtonHelper = new DialogButtonHelper();
                            dialogButtonHelper.handleButtonClick(activity, 0, "", ((DialogButton) netError.getData()));
                            // The helper may leave its dialog null, so it is checked before the
                            // dialog is set to ignore touches outside it.
                            if (dialogButtonHelper.dialog != null) {
                                dialogButtonHelper.dialog.setCanceledOnTouchOutside(false);
                            }
                        } else {
                            activity.showMessage(netError.getErrorMessage());
                        }
                    }
                });
        // Starts the check with no arguments; the callback above runs when it completes.
        checkSetAboutMeAsyncTask.executeTask(new String[0]);
    }
}
