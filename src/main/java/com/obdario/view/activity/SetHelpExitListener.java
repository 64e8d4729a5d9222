/*
 * Handles the exit action of the help web screen. When immersivePending is not set, the screen
 * just finishes. While it is set, a dialog asks the user to confirm, warning that leaving loses
 * the current round. The cancel pick tells a game page to exit through the JavaScript bridge and
 * then finishes the screen. Any other pick returns to immersive mode.
 */
package com.obdario.view.activity;

import android.view.View;

import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;

class SetHelpExitListener implements android.view.View.OnClickListener {
    final SetHelpActivity activity;

    SetHelpExitListener(SetHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.immersivePending) {
            activity.finish();
        } else {
            // The dialog is created once and reused, but its texts and listener are set again on
            // each tap.
            if (activity.errorDialog == null) {
                activity.errorDialog = new CustomDialog(activity);
            }

            activity.errorDialog.setTitle("是否退出");
            activity.errorDialog.setMessage("退出游戏您将输掉这一局");
            // The dialog cannot be dismissed with back or by touching outside it, so the user must
            // answer through its buttons.
            activity.errorDialog.setCancelable(false);
            activity.errorDialog.setCanceledOnTouchOutside(false);
            activity.errorDialog.setButtonTexts("继续游戏", "退出认输", null);
            activity.errorDialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new CustomDialog.DialogEventListener() {
                @Override
                public void EventActivated(DialogEnum.DialogPick dialogPick, CustomDialog dialog, Object arg, Object extra) {
                    if (DialogEnum.DialogPick.cancel.equals(dialogPick)) {
                        // The exit call is sent only on a game page with a JavaScript bridge;
                        // finish runs either way.
                        if(activity.isGameWeb){
                            if(activity.jsInterface!=null)
                                activity.jsInterface.nativeCallWeb("ALSdk.gameExit()");
                        }
                        activity.finish();
                    } else {
                        activity.enterImmersiveMode();
                    }
                }
            });
            activity.errorDialog.show();
        }
    }
}
