/*
 * Handles clicks on a grid item's top-right icon, passing the clicked index to the album manager.
 */
package com.obdario.view.photo;

import android.view.View;

import com.seldalia.jinzuan.R;
import com.obdario.view.adapter.UserAlbumAdapter2;

class ItemClickListener implements UserAlbumAdapter2.OnItemClickListener {
    final View_UserAlbumManager manager;

    ItemClickListener(View_UserAlbumManager albumManager) {
        super();
        manager = albumManager;
    }

    @Override
    public void OnItemClick(View view, Object object) {

        switch (view.getId()) {
            case R.id.iv_top_right_icon:
                if (object instanceof Integer) {
                    int photoIndex = ((Integer) object).intValue();
                    // Index 0 opens the photo menu for that item, and any other index asks to
                    // confirm deleting it. Clicks on other views, or with a payload that is not an
                    // Integer, are ignored.
                    if (photoIndex == 0) {
                        manager.showPhotoMenu(photoIndex);
                    } else {
                        manager.confirmDeletePhoto(photoIndex);
                    }
                }
                break;

            default:
                break;
        }
    }
}
