/*
 * Closes the ForwardDialog it holds on any click of the view it is attached to.
 */
package com.obdario.chat.view;

import android.view.View;

//弹窗点击事件处理
class PopupDismissClickListener implements View.OnClickListener {

    final ForwardDialog dialog;

    PopupDismissClickListener(ForwardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss(); // 关闭弹窗
    }
}
