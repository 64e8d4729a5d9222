/*
 * Builds every row in code rather than from a layout: a vertical row holding a 16:9 frame, with
 * cover and play icon stacked inside it, above a line of text. Binding fills the text with the
 * video's address and shows cover and icon again, loading the cover through the shared image
 * loader or clearing it. The holder hands out the frame, cover and icon so the screen can put the
 * shared player into a row and change what shows over it.
 */
package com.rensavio.media.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rensavio.media.R;
import com.rensavio.media.entity.VideoInfo;

import java.util.List;

/**
 * Rows of the video list: each has a frame (player_view) that takes the shared player while the
 * row plays, its cover picture and a play icon over it, and a line with the video's address
 * (textView).
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.BaseHolder> {
    private final List<VideoInfo> videos;
    private final Context context;
    /** Where the screen caches the videos it plays (given by its caller). */
    private final String cacheDir;

    public VideoListAdapter(List<VideoInfo> videos, Context context, String cacheDir) {
        this.videos = videos;
        this.context = context;
        this.cacheDir = cacheDir;
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout container = new FrameLayout(context);
        // The id lets code that holds only the row view find this frame.
        container.setId(R.id.player_view);
        // Height is 9/16 of the screen width in integer pixels, e.g. a 1080 px wide screen gives
        // 1080 * 9 / 16 = 607 px.
        int height = context.getResources().getDisplayMetrics().widthPixels * 9 / 16;
        row.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        ImageView cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView playIcon = new ImageView(context);
        playIcon.setImageResource(android.R.drawable.ic_media_play);
        // Added after the cover, so it is drawn above it, centered in the frame.
        container.addView(playIcon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView text = new TextView(context);
        text.setId(R.id.textView);
        row.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The holder keeps direct references, so binding needs no view lookups.
        return new BaseHolder(row, container, cover, playIcon, text);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        VideoInfo video = videos.get(position);
        holder.textView.setText(video.url);
        // A recycled row may have had cover and icon hidden during an earlier use; binding makes
        // both visible again.
        holder.coverView.setVisibility(ImageView.VISIBLE);
        holder.playIcon.setVisibility(ImageView.VISIBLE);
        if (video.coverUrl != null && !video.coverUrl.isEmpty()) {
            ImageLoader.getInstance().displayImage(video.coverUrl, holder.coverView);
        } else {
            // No cover address: a load still pending for this view is cancelled and the picture
            // cleared, so a recycled row never shows an earlier video's cover.
            ImageLoader.getInstance().cancelDisplayTask(holder.coverView);
            holder.coverView.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return videos == null ? 0 : videos.size();
    }

    /** A row: the frame the player goes into, the cover and the play icon. */
    public static class BaseHolder extends RecyclerView.ViewHolder {
        private final FrameLayout containerView;
        private final ImageView coverView;
        private final ImageView playIcon;
        private final TextView textView;

        BaseHolder(LinearLayout row, FrameLayout containerView, ImageView coverView, ImageView playIcon, TextView textView) {
            super(row);
            this.containerView = containerView;
            this.coverView = coverView;
            this.playIcon = playIcon;
            this.textView = textView;
        }

        public FrameLayout getContainerView() {
            return containerView;
        }

        public ImageView getCoverView() {
            return coverView;
        }

        public ImageView getPlayIcon() {
            return playIcon;
        }
    }
}
