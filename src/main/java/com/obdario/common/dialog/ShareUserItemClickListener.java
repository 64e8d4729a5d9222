/*
 * Handles taps in the share dialog's contact row. The "more" placeholder opens
 * `DynamicShareUsersActivity`, passing the current selection, the typed text and the blog id as
 * extras. Any other tap toggles the selection: tapping the selected contact clears it, and tapping
 * another selects it. Afterwards the editor/grid visibility and the row are refreshed.
 */
package com.obdario.common.dialog;

import android.content.Intent;
import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.activity.kt.DynamicShareUsersActivity;
import com.obdario.common.adapter.binder.PlDynamicUsersBinder;

class ShareUserItemClickListener implements BaseItemBinder.OnItemClickListener<RecentMessage> {

    final PlDynamicShareDialog dialog;

    ShareUserItemClickListener(PlDynamicShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void OnItemClick(View view, RecentMessage recentMessage) {
        if (recentMessage instanceof PlDynamicUsersBinder.DynamicUsersBean) {
            // A `DynamicUsersBean` whose `isMore()` is false falls through to the normal toggle
            // below.
            if (((PlDynamicUsersBinder.DynamicUsersBean) recentMessage).isMore()) {
                Intent intent = new Intent(dialog.context, DynamicShareUsersActivity.class);
                if (dialog.usersBinder.getRecentMessage() != null) {
                    intent.putExtra("KEY_USERID", dialog.usersBinder.getRecentMessage().getUserid());
                }
                intent.putExtra("KEY_CONTENT", CommonUtils.emptyIfNull(dialog.contentEdit.getText().toString()));
                if (dialog.builder.blog != null) {
                    intent.putExtra("KEY_BLOGID", dialog.builder.blog.getId());
                }
                dialog.context.startActivity(intent);
                return;
            }
        }
        // The comparison is by object identity, so only the same row object counts as already
        // selected.
        if (dialog.usersBinder.getRecentMessage() == recentMessage) {
            dialog.usersBinder.setRecentMessage(null);
        } else {
            dialog.usersBinder.setRecentMessage(recentMessage);
        }
        dialog.updateEditVisibility();
        dialog.usersAdapter.notifyDataSetChanged();
    }
}
