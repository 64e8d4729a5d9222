/*
 * Click callback for the StayDialog on UserBaseInfoActivity: any button closes the dialog, and
 * only the cancel view also finishes the activity.
 */
package com.obdario.view.activity;

import android.view.View;

import com.seldalia.jinzuan.R;
import com.obdario.common.dialog.StayDialog;
import com.obdario.me.model.bean.UserExtConfBean;

class RetainPopupClickListener implements StayDialog.ClickCallback<UserExtConfBean.UserExtConfData.RetainPopupInfo> {
    final UserBaseInfoActivity activity;
    final StayDialog dialog;

    RetainPopupClickListener(UserBaseInfoActivity activity, StayDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view, UserExtConfBean.UserExtConfData.RetainPopupInfo retainPopupInfo) {
        // The dialog closes for every button, before the id is checked.
        this.dialog.dismiss();
        if (view.getId() == R.id.tv_cancel) {
            this.activity.finish();
        }
    }
}
