/*
 * Item listener for UserInfoOperationDialog rows: it dismisses the dialog first, then, if a result
 * listener is set, reports action 0 with a map holding the clicked item under
 * key_user_info_operation_type.
 */
package com.obdario.me.view.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;

class UserInfoOperationClickListener implements BaseQuickAdapter.OnItemClickListener {
    final UserInfoOperationDialog dialog;

    UserInfoOperationClickListener(UserInfoOperationDialog userInfoOperationDialog) {
        this.dialog = userInfoOperationDialog;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Dismissal comes before the listener check, so a tap closes the dialog even with no
        // listener.
        this.dialog.dismiss();
        if (this.dialog.listener != null) {
            HashMap hashMap = new HashMap();
            hashMap.put("key_user_info_operation_type", baseQuickAdapter.getData().get(i));
            this.dialog.listener.onAction(0, hashMap);
        }
    }
}
