/*
 * On confirm, reads the EditText's current text, passes it to the activity's updateFamilyIntro,
 * and then cancels the dialog if there is one.
 */
package com.obdario.family.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/**
 * 编辑家族介绍输入框确认按钮点击函数
 */
class FamilyInfoDetailEditConfirmListener implements View.OnClickListener {

    final EditText text;
    final Dialog dialog;
    final FamilyInfoDetailActivity activity;

    FamilyInfoDetailEditConfirmListener(FamilyInfoDetailActivity activity, EditText text, Dialog dialog) {
        this.activity = activity;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The text is passed on as typed, with no trimming or empty check here, so an empty box
        // sends an empty string to updateFamilyIntro.
        String content = text.getText().toString();
        activity.updateFamilyIntro(content);
        if(dialog != null){
            dialog.cancel();
        }
    }
}
