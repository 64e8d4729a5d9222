/*
 * Binds BlogEntity items into video rows of a RecyclerView through a raw BaseItemBinder.
 * onBindViewHolder stores the entity as the item view's tag and installs touch and long-click
 * listeners. When the row is attached, the tag is read back to load a cover from the first
 * picture; when it is detached, the cover and pause icon are made visible again. setTouchHelper
 * must run before binding, because each touch listener is built with the helper held at bind time.
 */
package com.obdario.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.StringUtils2;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.live.utils.VideoTouchListener;

public class VideoBinder extends BaseItemBinder {

    /**
     * Null until setTouchHelper is called; each bind reads its current value.
     */
    private VideoTouchListener.VideoTouchCallback touchHelper;


    /**
     * The context argument is not stored.
     */
    public VideoBinder(Context context) {
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object o) {
        BlogEntity item = (BlogEntity) o;
        // The tag carries the entity to onViewAttachedToWindow.
        holder.itemView.setTag(item);
        holder.itemView.setOnTouchListener(new VideoTouchListener(touchHelper));
        holder.itemView.setOnLongClickListener(new VideoLongClickListener(this, item));
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.item_video_binder, parent, false);
        return new ViewHolder(rootView);
    }


    @Override
    protected void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder viewHolder) {
        ViewHolder holder = (ViewHolder) viewHolder;
        super.onViewAttachedToWindow(holder);
        // A row that was never bound has no tag and gets no cover.
        if (holder.itemView.getTag() != null) {
            BlogEntity item = (BlogEntity) holder.itemView.getTag();
            if (DisplayUtils.isNotEmpty(item.getPictures())) {
                String url = item.getPictures().get(0).getThumb();
                // A blank thumbnail falls back to the large image of the same picture.
                if (CommonUtils.isBlank(url)) {
                    url = item.getPictures().get(0).getLarge();
                }

                holder.scaleImage.setVisibility(View.VISIBLE);
                // A null or empty URL is passed as an empty string.
                RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.scaleImage.getContext(), StringUtils2.isNullOrEmpty(url) ? "" : url, holder.scaleImage, 0);
            }
        }
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder viewHolder) {
        ViewHolder holder = (ViewHolder) viewHolder;
        super.onViewDetachedFromWindow(holder);
        // findViewById gives null when the layout lacks an id, so each view is checked before use.
        if (null != holder.scaleImage) {
            holder.scaleImage.setVisibility(View.VISIBLE);
        }
        if (null != holder.pauseIcon) {
            holder.pauseIcon.setVisibility(View.VISIBLE);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView scaleImage;
        public ImageView pauseIcon;
        public FrameLayout imageFrame;

        ViewHolder(View rootView) {
            super(rootView);
            scaleImage = rootView.findViewById(R.id.image_scale);
            pauseIcon = rootView.findViewById(R.id.puase_iv);
            imageFrame = rootView.findViewById(R.id.fl_image);
        }
    }

    public void setTouchHelper(VideoTouchListener.VideoTouchCallback touchHelper) {
        this.touchHelper = touchHelper;
    }
}
