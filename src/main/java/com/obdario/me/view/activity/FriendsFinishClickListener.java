/*
 * Click listener that closes the friends screen by calling finish on its activity.
 */
package com.obdario.me.view.activity;

import android.view.View;

class FriendsFinishClickListener implements View.OnClickListener {
    final FriendsActivity activity;

    FriendsFinishClickListener(FriendsActivity friendsActivity) {
        this.activity = friendsActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
