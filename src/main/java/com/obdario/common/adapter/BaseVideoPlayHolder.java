package com.obdario.common.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that can play its video in place: it names the container the player view goes into,
 * the cover and play icon to hide while playing, and the video's address.
 */
public abstract class BaseVideoPlayHolder extends RecyclerView.ViewHolder {

    public BaseVideoPlayHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract ViewGroup getContainerView();

    public abstract ImageView getCoverView();

    public abstract ImageView getPlayIcon();

    public abstract String getPlayUrl();
}
