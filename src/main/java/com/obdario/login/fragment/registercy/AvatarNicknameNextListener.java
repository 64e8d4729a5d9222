/*
 * Click handler that sends every click to the avatar-and-nickname fragment's goNext, whichever
 * view was clicked.
 */
package com.obdario.login.fragment.registercy;

import android.view.View;

class AvatarNicknameNextListener implements View.OnClickListener {
    final RegisterCYAvatarNicknameFragment fragment;

    AvatarNicknameNextListener(RegisterCYAvatarNicknameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.goNext();
    }
}
