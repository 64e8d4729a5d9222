/*
 * Item click handler for the image grid of Dynamic_PublicActivity.
 */
package com.obdario.dynamic.view;

import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.internal.AppHelper;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.DynamicImageEntity;
import com.obdario.model.entity.DragUserAlbumInfo;

class PublicImageItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final Dynamic_PublicActivity activity;

    PublicImageItemClickListener(Dynamic_PublicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        BlogImageEntity entity = (BlogImageEntity) adapter.getData().get(i);
        // An entry with a blank local path opens the image picker instead of the viewer.
        if (CommonUtils.isBlank(entity.getLocal())) {
            activity.openImagePicker();
        } else {
            // userPhotos is rebuilt from imageEntities before the viewer opens, so it follows the
            // current order. The tapped index i is passed as the starting image, and results
            // return under request code 1000.
            activity.userPhotos.getAlbumInfos().clear();
            for (DynamicImageEntity image : activity.imageEntities) {
                DragUserAlbumInfo albumInfo = new DragUserAlbumInfo();
                albumInfo.m_saveName = image.getLocal();
                activity.userPhotos.getAlbumInfos().add(albumInfo);
            }

            AppHelper.openBigImagesForResult(activity, 1000, activity.userPhotos, i, 2, 0, null);
        }
    }
}
