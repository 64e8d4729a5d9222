package com.obdario.dynamic.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.dynamic.entity.BlogEntity;

/**
 * A blog list row that can play a video: the list's player is put into its container, over the
 * cover, and the play icon is hidden while it plays.
 */
public abstract class BaseVideoHolder extends BaseViewHolder {

    public BaseVideoHolder(View view) {
        super(view);
    }

    /** The layout the video surface is added to. */
    public abstract ViewGroup getContainerView();

    /** The blog the row shows. */
    public abstract BlogEntity getBlogEntity();

    public abstract ImageView getPlayIcon();

    public abstract ImageView getCoverView();
}
