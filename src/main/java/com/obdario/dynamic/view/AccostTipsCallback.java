/*
 * Handles the two buttons of the accost tips dialog on the blog details screen. Confirming closes
 * the dialog, records for the current user that the tips have been shown, and sends a gift through
 * the activity's presenter using the values captured at construction; cancelling does nothing.
 */
package com.obdario.dynamic.view;

import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.obdario.control.init.PrefsStore;
import com.obdario.dynamic.view2.BlogPresenter;
import com.obdario.dynamic.view2.DynamicView;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.view.ChatTipsFragmentDialog;

class AccostTipsCallback implements ChatTipsFragmentDialog.DialogCallback {
    final Dynamic_Details_Activity activity;
    final ChatTipsFragmentDialog dialog;
    final AccostInfo info;
    final String sourceId;
    final String sourceText;
    AccostTipsCallback(Dynamic_Details_Activity activity, ChatTipsFragmentDialog dialog, AccostInfo info,
                       String sourceId, String sourceText) {
        this.activity = activity;
        this.dialog = dialog;
        this.info = info;
        this.sourceId = sourceId;
        this.sourceText = sourceText;
    }

    @Override
    public void onEnsure(String ensureFlag) {
        dialog.dismiss();
        // The key includes the current user id, so each account on the device gets its own flag.
        // The cast on the next line requires the activity's presenter to be a BlogPresenter.
        PrefsStore.saveBoolean("popedAccostTips" + UserManager.getInstance().getUserId(), true);
        ((BlogPresenter) activity.presenter).sendGift(activity, info, sourceId, sourceText);
    }

    @Override
    public void cancel() {
        // ignore
    }
}
