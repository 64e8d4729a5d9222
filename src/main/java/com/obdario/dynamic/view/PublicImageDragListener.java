/*
 * Drag listener for the image grid of Dynamic_PublicActivity. Drag start enlarges the dragged item
 * by 10% and, while footerPending is false, sets it and calls refreshDeleteIcons(false). Drag end
 * restores the scale and rebuilds the album list in userPhotos and blogImages from imageEntities
 * in their current order.
 */
package com.obdario.dynamic.view;

import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;

import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.google.android.gms.internal.AppHelper;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.DynamicImageEntity;
import com.obdario.model.entity.DragUserAlbumInfo;

class PublicImageDragListener implements OnItemDragListener {
    final Dynamic_PublicActivity activity;

    PublicImageDragListener(Dynamic_PublicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int i) {

        AppUtils.logIntPair("POS:", i, "Dynamic_PublicActivity");
        viewHolder.itemView.setScaleX(1.1f);
        viewHolder.itemView.setScaleY(1.1f);
        // The flag keeps refreshDeleteIcons(false) from running again on later drags until a click
        // clears it.
        if (!activity.footerPending) {
            activity.footerPending = true;
            activity.refreshDeleteIcons(false);
        }
    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int fromPosition, RecyclerView.ViewHolder viewHolder1, int toPosition) {

    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int i) {
        viewHolder.itemView.setScaleX(1.0f);
        viewHolder.itemView.setScaleY(1.0f);
        // Both lists are cleared and refilled, not reordered, so they end with one entry per
        // imageEntities item. Each entry has its local and large paths set to the same local file.
        activity.userPhotos.getAlbumInfos().clear();
        activity.blogImages.clear();
        for (DynamicImageEntity image : activity.imageEntities) {
            DragUserAlbumInfo dragUserAlbumInfo = new DragUserAlbumInfo();
            dragUserAlbumInfo.m_saveName = image.getLocal();
            activity.userPhotos.getAlbumInfos().add(dragUserAlbumInfo);
            BlogImageEntity entity = new BlogImageEntity();
            entity.setLocal(image.getLocal());
            entity.setLarge(image.getLocal());
            activity.blogImages.add(entity);
        }
        AppHelper.logPictureOrder(activity.userPhotos);
    }
}
