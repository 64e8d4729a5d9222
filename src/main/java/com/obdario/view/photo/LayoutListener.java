/*
 * Sizes the album grid on a global layout pass, once its height is known.
 */
package com.obdario.view.photo;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final View_UserAlbumManager manager;

    LayoutListener(View_UserAlbumManager albumManager) {
        super();
        manager = albumManager;
    }

    @Override
    public void onGlobalLayout() {
        if (!manager.isLoading && manager.photoGridView != null) {
            // spanCount is the grid height divided by SmartUtil.dp2px(85.0f), using integer division.
            manager.spanCount = manager.photoGridView.getHeight() / com.scwang.smartrefresh.layout.util.SmartUtil.dp2px(85.0f);

            // Setting isLoading makes later layout passes skip this block. For example, a grid 900
            // px tall at 3 px per dp gives 900 / 255 = spanCount 3. For another user's album, the
            // grid's bottom margin is removed.
            manager.isLoading = true;
            if (manager.isOtherUser) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) manager.photoGridView.getLayoutParams();
                params.bottomMargin = 0;
                manager.photoGridView.setLayoutParams(params);
            }
        }
    }
}
