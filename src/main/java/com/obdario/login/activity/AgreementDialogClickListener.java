/*
 * Handles the user's answer to an agreement dialog on the quick-login screen. The numeric type
 * given at construction picks the follow-up. Types 1, 2, 3, 4 and 7 dismiss the dialog first; when
 * the user agreed (flag true) they call startFlashLogin, and some then click a view on the
 * activity in code to continue. Type 5 records itself on the activity and either continues login
 * with a tips popup or sends the user to the home screen.
 */
package com.obdario.login.activity;

import android.content.Context;
import android.content.Intent;

import app.log.AppUtils;

import com.obdario.common.dialog.AgreementDialog;
import com.obdario.common.util.CommonUtils2;
import com.obdario.control.tools.EventTracker;

class AgreementDialogClickListener implements AgreementDialog.AgreementListener {
    final LoginQuickActivity activity;
    final AgreementDialog agreementDialog;
    /**
     * Selects the branch in onAgreementDialogClick; any value other than 1, 2, 3, 4, 5 or 7 makes
     * the click do nothing, and the dialog is not even dismissed.
     */
    final int type;

    AgreementDialogClickListener(LoginQuickActivity loginquickactivity, int i, AgreementDialog agreementdialog) {
        activity = loginquickactivity;
        type = i;
        agreementDialog = agreementdialog;
    }

    @Override
    public void onAgreementDialogClick(boolean flag) {
        switch (type) {
            case 7:
                agreementDialog.dismiss();
                if (flag) {
                    // Login starts before the click, so the otherLoginTv handler runs after
                    // startFlashLogin; the null check skips the click when the view is not bound.
                    activity.startFlashLogin();
                    if (activity.otherLoginTv != null)
                        activity.otherLoginTv.performClick();
                }
                break;

            // Types 1 and 2 run the same steps, clicking loginLayout after login starts.
            case 1:
                agreementDialog.dismiss();
                if (flag) {
                    activity.startFlashLogin();
                    if (activity.loginLayout != null)
                        activity.loginLayout.performClick();
                }
                break;

            case 2:
                agreementDialog.dismiss();
                if (flag) {
                    activity.startFlashLogin();
                    if (activity.loginLayout != null)
                        activity.loginLayout.performClick();
                }
                break;

            // Types 3 and 4 only start login, with no follow-up click.
            case 3:
                agreementDialog.dismiss();
                if (flag)
                    activity.startFlashLogin();
                break;

            case 4:
                agreementDialog.dismiss();
                if (flag)
                    activity.startFlashLogin();
                break;

            case 5:
                // Set before the answer is checked, so both branches leave pendingType at 5.
                activity.pendingType = 5;
                if (flag) {
                    // Here the dialog is dismissed only on agreement; on decline it is left
                    // showing while the home screen is launched.
                    agreementDialog.dismiss();
                    activity.startFlashLogin();
                    CommonUtils2.showMinorTipsPopup((Context) activity);
                } else {
                    EventTracker.onEvent("Exit_news_leave");
                    try {
                        // Declining leaves the app by starting the launcher (MAIN action with HOME
                        // category); NEW_TASK lets the home activity start in its own task.
                        Intent intent = new Intent("android.intent.action.MAIN");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addCategory("android.intent.category.HOME");
                        activity.startActivity(intent);
                    } catch (Exception exception) {
                        // If the home screen cannot be started, the exception is logged and the
                        // dialog stays open.
                        AppUtils.logExceptionLocalized(exception, AppUtils.newStringBuilder("返回桌面异常"), "");
                    }
                }
                break;
        }
    }
}
