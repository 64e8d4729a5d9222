/*
 * Turns a pick in a short video's more-options list into a call on the room view it was created
 * with, passing along the entity the list was opened for.
 */
package com.obdario.live.Fragment;

import android.view.View;

import com.obdario.dynamic.entity.BlogEntity;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;

/** The more-options of a short video: 1 saves the video, 2 reports it. */
class MoreDialogItemListener implements BaseItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean> {
    final SVideoRoomView roomView;
    final BlogEntity entity;

    MoreDialogItemListener(SVideoRoomView roomView, BlogEntity entity) {
        this.roomView = roomView;
        this.entity = entity;
    }

    @Override
    public void OnItemClick(View view, ListDialogBinder.ListDialogBean bean) {
        // A click that delivers no bean is ignored.
        if (bean == null) {
            return;
        }
        // Any menu id other than the two handled here falls through and does nothing.
        if (bean.getMenuId() == 1) {
            roomView.saveVideo(entity);
        } else if (bean.getMenuId() == 2) {
            roomView.report();
        }
    }
}
