/*
 * Reacts to picks from a picture-selection menu. Only the item with menu id 2 does anything: it
 * stores true under show_avatar_example and then calls openAlbum on the held fragment.
 */
package com.obdario.login.fragment;

import android.view.View;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.PicSelectListDialogBinder;
import com.obdario.control.init.PrefsStore;

class RegisterAvatarMenuClickListener implements BaseItemBinder.OnItemClickListener<PicSelectListDialogBinder.PicSelectListDialogBean> {
    final RegisterAvatarFragment fragment;

    RegisterAvatarMenuClickListener(RegisterAvatarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnItemClick(View v, PicSelectListDialogBinder.PicSelectListDialogBean arg) {
        // Other menu ids do nothing.
        if (arg.getMenuId() == 2) {
            PrefsStore.saveBoolean("show_avatar_example", true);
            fragment.openAlbum();
        }
    }
}
