/*
 * Passes an education type tapped in the EduVerifyDialog's type view to the dialog's listener, if
 * one is set.
 */
package com.obdario.common.dialog;

import android.view.View;

import com.obdario.me.view.adapter.binder.EduVerifyTypeBinder;
import com.obdario.me.view.view.kt.eduverify.EduVerifyTypeView;

class EduTypeClickForwarder implements EduVerifyTypeView.OnItemClickListener {
    final EduVerifyDialog dialog;

    EduTypeClickForwarder(EduVerifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void OnItemClick(View v, EduVerifyTypeBinder.EduVerifyTypeBean bean) {
        if (dialog.listener != null) {
            dialog.listener.OnItemClick(v, bean);
        }
        // Dismisses even when no listener is set.
        dialog.dismiss();
    }
}
