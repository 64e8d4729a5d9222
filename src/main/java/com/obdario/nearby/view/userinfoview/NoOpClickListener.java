/*
 * Serves as the add-friend dialog's close handler; it ignores both its argument and clicks.
 */
package com.obdario.nearby.view.userinfoview;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    NoOpClickListener(AddFriendCallback addFriendCallback) {
        super();
    }

    @Override
    public void onClick(View view) {}
}
