package com.obdario.taskcenter;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.nearby.adapter.TaskCenterAdapter;

/**
 * Keeps the dialog open only for user_sign links; every other action, blank ones included, closes
 * it.
 */
class TaskCenterClickListener
        implements TaskCenterAdapter.OnTaskActionListener {
    final TaskCenterDialog dialog;

    TaskCenterClickListener(TaskCenterDialog taskCenterDialog) {
        this.dialog = taskCenterDialog;
    }

    @Override
    public void onTaskAction(String string) {
        if (CommonUtils.isNotBlank(string) && string.startsWith("obdario://user_sign")) {
            return;
        }
        this.dialog.dismiss();
    }
}
