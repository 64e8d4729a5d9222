package com.obdario.dynamic.adapter;

import android.view.View;

import com.obdario.dynamic.entity.BlogEntity;

/**
 * Forwards long clicks on a video item to the binder's long click listener.
 */
class VideoLongClickListener implements android.view.View.OnLongClickListener {
    final VideoBinder binder;
	final BlogEntity entity;

    VideoLongClickListener(VideoBinder binder, BlogEntity entity) {
        this.binder = binder;
		  this.entity = entity;
    }

    @Override
    public boolean onLongClick(android.view.View view) {
        // The listener is read at click time, so one set after binding still receives the event.
        if (binder.onLongItemClickListener != null) {
            binder.onLongItemClickListener.OnLongItemClick(view, entity);
        }
        // Always returns true to consume the long click, even with no listener set, so a normal
        // click does not fire as well.
        return true;
    }

}
