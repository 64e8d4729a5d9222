/*
 * Listener for the single-chat delete dialog. Only the cancel pick goes on, and it deletes the
 * long-pressed conversation held by the option listener through
 * RecentMsgFragment.deleteRecentMessage, passing source "recent".
 */
package com.obdario.chat.activity.fragment;

import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;

/**
 * 删除单条会话对话框的回调
 */
class RecentMsgDeleteCancelListener implements CustomDialog.DialogEventListener {
    final RecentMsgOptionListener holder;

    RecentMsgDeleteCancelListener(RecentMsgOptionListener holder) {
        this.holder = holder;
    }

    @Override
    public void EventActivated(DialogEnum.DialogPick pick, CustomDialog dialog, Object tag1, Object tag2) {
        if (!DialogEnum.DialogPick.cancel.equals(pick)) {
            return;
        }
        RecentMsgFragment.deleteRecentMessage(holder.fragment, holder.message, "recent");
    }
}
