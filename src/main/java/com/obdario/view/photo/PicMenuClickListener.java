package com.obdario.view.photo;

import android.view.View;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.PicSelectListDialogBinder;

/**
 * Menu for the photo at position, fixed when the listener is built. Id 0 (查看大图) opens the large-picture browser, 1
 * takes a photo, 2 calls initPaths, and other ids do nothing.
 */
class PicMenuClickListener implements BaseItemBinder.OnItemClickListener<PicSelectListDialogBinder.PicSelectListDialogBean> {
    final View_UserAlbumManager manager;
    final int position;

    PicMenuClickListener(View_UserAlbumManager view_UserAlbumManager, int position1) {
        super();
        manager = view_UserAlbumManager;
        position = position1;
    }

    @Override
    public void OnItemClick(View view, PicSelectListDialogBinder.PicSelectListDialogBean bean) {
        PicSelectListDialogBinder.PicSelectListDialogBean vo = ( bean);
        switch (vo.getMenuId()) {
            case 0:
                manager.shareToDynamic(position);
                break;
            case 1:
                manager.takePhoto();
                break;

            case 2:
                manager.initPaths();
                break;
        }

    }
}
