/*
 * Receives the ListDialogBean of the entry tapped in a list dialog and hands saving over to the
 * static GifPhotosActivity.saveGifImage.
 */
package com.obdario.more.view;

import android.view.View;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;

/**
 * Only menu id 1 triggers saveGifImage. Every other id is ignored without feedback.
 */
class GifPhotosMenuItemListener implements BaseItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean> {
    /**
     * Passed to saveGifImage as its only argument; the listener holds no other state.
     */
    final GifPhotosActivity activity;

    GifPhotosMenuItemListener(GifPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnItemClick(View view, ListDialogBinder.ListDialogBean bean) {
        if (bean.getMenuId() == 1) {
            GifPhotosActivity.saveGifImage(activity);
        }
    }
}
