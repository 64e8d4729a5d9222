/*
 * Reacts to the delete dialog: on confirmation it passes the shown blog's id to the activity's
 * loadDynamicTask.
 */
package com.obdario.dynamic.view;

import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;

/**
 * 删除监听
 */
class DeleteDialogListener implements CustomDialog.DialogEventListener {
    /** 关联活动 */
    final Dynamic_Details_Activity activity;

    /**
     * 构造函数
     *
     */
    DeleteDialogListener(Dynamic_Details_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void EventActivated(DialogEnum.DialogPick pick, CustomDialog customDialog, Object object,
                               Object object2) {
        // Any pick other than ok, such as cancel, does nothing.
        if (DialogEnum.DialogPick.ok.equals(pick)) { // 确认删除
            // The id is read from blogEntity at click time, not when the listener was built.
            activity.loadDynamicTask(activity.blogEntity.getId());
        }
    }
}
