package com.obdario.login.fragment;

import android.view.View;

/**
 * "重新上传" of the refused-avatar dialog: opens the gallery again for another picture.
 */
class RegisterNicknameAvatarClickListener implements View.OnClickListener {
    final RegisterNicknameAvatarFragment fragment;

    RegisterNicknameAvatarClickListener(RegisterNicknameAvatarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        RegisterNicknameAvatarFragment.openAvatarSelector(fragment);
    }
}
