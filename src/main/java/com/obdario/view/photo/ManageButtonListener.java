/*
 * Click handler that makes the album manager run its back-press handling, whichever view it is
 * attached to.
 */
package com.obdario.view.photo;

import android.view.View;

class ManageButtonListener implements View.OnClickListener {
    final View_UserAlbumManager manager;

    ManageButtonListener(View_UserAlbumManager albumManager) {
        super();
        manager = albumManager;
    }

    @Override
    public void onClick(View v) {
        manager.handleBackPress();
    }
}
