/*
 * Routes taps in the avatar menu of the nickname-and-avatar step: only an item whose menu id is 2
 * reopens the avatar selector through the fragment's static helper, and any other id does nothing.
 */
package com.obdario.login.fragment;

import android.view.View;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.PicSelectListDialogBinder;

/**
 * The avatar menu of the nickname-and-avatar step: its one item (id 2, "从相册选择") opens the
 * gallery.
 */
class RegisterNicknameAvatarMenuClickListener implements BaseItemBinder.OnItemClickListener<PicSelectListDialogBinder.PicSelectListDialogBean> {
    final RegisterNicknameAvatarFragment fragment;

    /**
     * Holds the fragment strongly for as long as the menu dialog keeps this listener.
     */
    RegisterNicknameAvatarMenuClickListener(RegisterNicknameAvatarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnItemClick(View v, PicSelectListDialogBinder.PicSelectListDialogBean arg) {
        if (arg.getMenuId() == 2) {
            RegisterNicknameAvatarFragment.openAvatarSelector(fragment);
        }
    }
}
