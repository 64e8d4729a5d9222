/*
 * Runnable that handles a pending family invite once. If the activity holds a non-empty
 * pendingFamilyInvite, it clears it and asks the presenter to load an invite card for the target
 * user and the logged-in user's family.
 */
package com.obdario.chat.activity;

import android.text.TextUtils;

import com.obdario.chat.gift.ChatPresenter;
import com.obdario.control.init.ApplicationBase;

class FamilyIdUpdateRunnable implements Runnable {
    final NewChatActivity activity;

    FamilyIdUpdateRunnable(NewChatActivity activity1) {
        activity = activity1;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(activity.pendingFamilyInvite)) {
            // Cleared before loading, so a second run does nothing, even when the presenter or the
            // family is missing.
            activity.pendingFamilyInvite = "";
            if (activity.presenter != null) {
                if (ApplicationBase.getUserInfo().getFamily() != null)
                    ((ChatPresenter) activity.presenter).loadInviteFamilyCard(NewChatActivity.targetUserId, ApplicationBase.getUserInfo().getFamily().getId());
            }
        }
    }
}
