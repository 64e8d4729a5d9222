/*
 * Dispatches a tapped entry of a user message's list dialog by its menu id. Reporting, blocking
 * and follow changes go back to the owning UserinfoMessageJZBinder. Invites go through ShareUtils
 * or an InviteFriendDialog, and id 8 copies the message id to the clipboard. Ids without a case,
 * such as 7, do nothing.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.EventTracker;
import com.obdario.me.model.bean.InviteFriendShareBean;
import com.obdario.me.view.view.InviteFriendDialog;
import com.obdario.more.util.ShareUtils;
import com.obdario.nearby.entity.UserinfoMessageBean;

class MessageItemClickListener implements BaseItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean> {
    final UserinfoMessageJZBinder binder;
    final Context context;
    final UserinfoMessageBean message;

    MessageItemClickListener(UserinfoMessageJZBinder binder, Context context, UserinfoMessageBean message) {
        this.binder = binder;
        this.context = context;
        this.message = message;
    }

    @Override
    public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
        switch (item.getMenuId()) {
            // Placing default first is legal Java; any unmatched id reaches its break and does
            // nothing.
            default: {
            }
            break;
            case 1: {
                // Ids 1 and 2 log tracker events 27 and 28 before delegating the report or block
                // to the binder.
                EventTracker.onEvent(27);
                binder.reportUser(context, message);
            }
            break;
            case 2: {
                EventTracker.onEvent(28);
                binder.blockUser(context, message);
            }
            break;
            case 3: {
                // Requires a non-null invite list. A single entry is shared directly, while zero
                // or several entries open the chooser dialog.
                if (message.getInvite_data().size() == 1) {
                    ShareUtils.handleInviteShare(view.getContext(), message.getInvite_data().get(0));
                } else {
                    final InviteFriendDialog inviteDialog = new InviteFriendDialog(view.getContext());
                    // Picking an entry only dismisses the dialog from this listener.
                    inviteDialog.setResultListener(new InviteFriendDialog.ItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            inviteDialog.dismiss();
                        }
                    });
                    inviteDialog.setShareList(message.getInvite_data());
                    inviteDialog.show();
                }

            }
            break;
            case 4: {
                // Casts the stored context to Activity, so this id needs the listener to have been
                // built with an activity context.
                CommonUtils2.reportUser((Activity) context, message.getUserId(), message.getFlag());
            }
            break;
            case 5: {
                // Ids 5 and 6 follow and unfollow the same user id (updateFollowState true and false).
                binder.updateFollowState(true, message.getUserId());
            }
            break;
            case 6: {
                binder.updateFollowState(false, message.getUserId());
            }
            break;
            case 8: {
                // A null or empty id is not copied, so emptyToDefault only ever receives a
                // non-empty value here.
                if (!TextUtils.isEmpty(message.getId())) {
                    DensityUtil.copyToClipboard(ApplicationBase.instance, StringUtils2.emptyToDefault(message.getId()));
                }
            }
            break;
        }
    }
}
