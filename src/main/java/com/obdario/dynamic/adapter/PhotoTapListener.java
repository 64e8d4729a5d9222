/*
 * Passes a tap on a photo view to the binder's item-click listener along with the blog entity
 * given at construction; the tap coordinates are not used, and nothing happens when no listener is
 * set.
 */
package com.obdario.dynamic.adapter;

import android.view.View;

import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.more.view.photo.PhotoViewHelper;

class PhotoTapListener implements PhotoViewHelper.OnTapListener {
    final PictureBinder binder;
    final BlogEntity entity;

    PhotoTapListener(PictureBinder binder, BlogEntity entity) {
        this.binder = binder;
        this.entity = entity;
    }

    @Override
    public void onTap(View view, float x, float y) {
        if(this.binder.onItemClickListener != null) {
            this.binder.onItemClickListener.OnItemClick(view, this.entity);
        }

    }
}
