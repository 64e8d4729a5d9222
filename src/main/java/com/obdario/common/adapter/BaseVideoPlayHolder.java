package com.obdario.common.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that can play its video in place: the list's player is put into the row's
 * container, over the cover, and the play icon is hidden while it plays.
 */
public abstract class BaseVideoPlayHolder extends RecyclerView.ViewHolder {

    public BaseVideoPlayHolder(@NonNull View itemView) {
        super(itemView);
    }

    /** The layout the video surface is added to. */
    public abstract ViewGroup getContainerView();

    /** The picture shown until the video plays. */
    public abstract ImageView getCoverView();

    public abstract ImageView getPlayIcon();

    /** The address of the row's video. */
    public abstract String getPlayUrl();
}
