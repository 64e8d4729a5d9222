package com.obdario.common.util;

import android.app.Activity;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.common.dialog.CenterCommonDialog;
import com.obdario.common.model.bean.CommonStatus;
import com.obdario.nearby.model.bean.AddFriendResultBean;

/**
 * Shows the server's add-friend prompt (the result's dialog: text and button label) about the user
 * a common status names (friendInfo's toUserId) over a screen. OK sends the gift message to that
 * user when the result carries message info; close only closes. When the screen is the common
 * dialog screen (CommonDialogActivity), closing the prompt closes the screen too.
 */
public class DialogOwner {
    final CommonStatus friendInfo;

    public DialogOwner(CommonStatus friendInfo) {
        this.friendInfo = friendInfo;
    }

    /** The activity must be a FragmentActivity for OK to send the message. */
    public void showAddFriendDialog(Activity activity, AddFriendResultBean result) {
        if (activity == null || activity.isFinishing() || result == null || result.getDialog() == null) {
            return;
        }
        CenterCommonDialog dialog = new CenterCommonDialog(activity);
        dialog.setContent(CommonUtils.emptyIfNull(result.getDialog().getContent()));
        // Back does not close it: the user chooses OK or close.
        dialog.setBackDismissEnabled(false);
        dialog.setOkButton(CommonUtils.emptyIfNull(result.getDialog().getBtn_txt()), new AddFriendClickListener(this, result, activity));
        dialog.setCloseListener(new DismissClickListener(this, dialog));
        dialog.setOnDismissListener(new ActivityFinishListener(this, activity));
        dialog.show();
    }
}
