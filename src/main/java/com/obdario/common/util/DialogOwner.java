package com.obdario.common.util;

import com.obdario.common.model.bean.CommonStatus;

/**
 * The owner of the add-friend prompt's listeners (AddFriendClickListener, DismissClickListener,
 * ActivityFinishListener): the user a common status names (friendInfo's toUserId).
 */
public class DialogOwner {
    final CommonStatus friendInfo;

    public DialogOwner(CommonStatus friendInfo) {
        this.friendInfo = friendInfo;
    }
}
