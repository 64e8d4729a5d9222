/*
 * Forwards every click, whatever view fired it, to openAlbum on the RegisterAvatarFragment passed
 * in at construction.
 */
package com.obdario.login.fragment;

import android.view.View;

class RegisterAvatarClickListener implements View.OnClickListener {
    final RegisterAvatarFragment fragment;

    RegisterAvatarClickListener(RegisterAvatarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openAlbum();
    }
}
