/*
 * Close-button listener for the add-friend dialog; it ignores its callback argument and does
 * nothing on click.
 */
package com.obdario.chat.utils;

import android.view.View;

class FriendDialogCancelListener implements View.OnClickListener {

    FriendDialogCancelListener(FriendAddCallback callback) {
    }

    @Override
    public void onClick(View view) {

    }
}
