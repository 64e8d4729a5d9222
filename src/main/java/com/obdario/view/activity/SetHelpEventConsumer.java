/*
 * Reloads the help web view when an EventMsg of type 1 arrives; events of any other type are
 * ignored.
 */
package com.obdario.view.activity;

import androidx.annotation.NonNull;

import com.obdario.common.model.bean.EventMsg;

import io.reactivex.functions.Consumer;

class SetHelpEventConsumer implements Consumer {
    final SetHelpActivity activity;

    SetHelpEventConsumer(SetHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull Object o) throws Exception {
        // Every item must be an EventMsg or this cast throws; a null webView skips the reload.
        if (((EventMsg) o).getType() == 1) {
            if (activity.webView != null) {
                activity.webView.reload();
            }
        }
    }
}
