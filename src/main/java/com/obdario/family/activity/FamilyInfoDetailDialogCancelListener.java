/*
 * Cancels the dialog it was built with when clicked. The activity argument is not kept, and a null
 * dialog makes the click do nothing.
 */
package com.obdario.family.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 家族信息详情界面对话框监听事件接口
 */
class FamilyInfoDetailDialogCancelListener implements View.OnClickListener {

    final Dialog dialog;

    FamilyInfoDetailDialogCancelListener(FamilyInfoDetailActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(null != dialog){
            dialog.cancel();
        }
    }
}
