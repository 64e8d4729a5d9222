/*
 * Forwards a long press on any view to the binder's long-item listener along with the blog entity
 * given at construction.
 */
package com.obdario.dynamic.adapter;

import android.view.View;

import com.obdario.dynamic.entity.BlogEntity;

class BlogLongClickListener implements View.OnLongClickListener {
    final PictureBinder binder;
    final BlogEntity entity;

    BlogLongClickListener(PictureBinder binder, BlogEntity entity) {
        this.binder = binder;
        this.entity = entity;
    }

    @Override
    public boolean onLongClick(View v) {
        if(this.binder.onLongItemClickListener != null) {
            this.binder.onLongItemClickListener.OnLongItemClick(v, this.entity);
            // Both branches return false, so the long press is never marked as consumed.
            return false;
        } else {
            return false;
        }
    }
}
