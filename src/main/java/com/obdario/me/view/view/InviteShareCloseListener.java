/*
 * Click listener that dismisses the InviteFriendDialog given to its constructor, whichever view it
 * is set on.
 */
package com.obdario.me.view.view;

import android.view.View;

class InviteShareCloseListener implements View.OnClickListener {
    final InviteFriendDialog dialog;

    InviteShareCloseListener(InviteFriendDialog inviteFriendDialog) {
        this.dialog = inviteFriendDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
