/*
 * Grid adapter for photos being uploaded. It draws each DragUserAlbumInfo as a thumbnail with a
 * status layer chosen by the entry's flag. List handling, flag setting and swapping come from
 * DragAlbumAdapter, which is built unlocked here so swaps are allowed. getView loads the thumbnail
 * from the entry's local save name, then maps the flag. Flag 0 shows no icon and 1 a spinning
 * progress icon. Flag 2 shows a success icon and 3 a failure icon whose tap reports the entry with
 * code 0. Flag 4 shows a spinning icon on a dimmed layer. One Animation instance drives every
 * spinning icon.
 */
package com.obdario.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldalia.jinzuan.R;
import com.obdario.common.util.ColorUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.listener.ExpressionClickListener;
import com.obdario.control.util.multiphotopicker.MultipicImageLoader;
import com.obdario.model.entity.DragUserAlbumInfo;

import java.util.ArrayList;

/**
 * 上传照片列表适配器
 */
public class UploadPhotoAdapter extends DragAlbumAdapter {
    private LayoutInflater inflater;
    /**
     * Loaded once in the constructor and shared by all rows, so resetting it in one row restarts
     * it wherever it is running.
     */
    private Animation animation = null;
    /**
     * Separate from the inherited public listener; this one only receives taps on failed uploads.
     */
    private ExpressionClickListener listener2;

    public UploadPhotoAdapter(Context context, ArrayList<DragUserAlbumInfo> list, ExpressionClickListener listener) {
        super(context, list, false);
        inflater = LayoutInflater.from(context);
        ArrayList<DragUserAlbumInfo> tempList = list;
        if (tempList == null) {
            tempList = new ArrayList<DragUserAlbumInfo>();
        }
        animation = AnimationUtils.loadAnimation(context, R.anim.wait_animation);
        listener2 = listener;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DragUserAlbumInfo userAlbumInfo = getItem(position);
        // A position with no entry gets no view.
        if (null == userAlbumInfo) {
            return null;
        }

        View view = convertView;
        UploadPhotoViewHolder holder = null;
        // A new view looks up its children once and caches them in the tag; a recycled view reuses
        // the cached holder.
        if (view == null) {
            holder = new UploadPhotoViewHolder();
            // Inflated with a null parent, so no layout params from the grid are applied at
            // inflation.
            view = inflater.inflate(R.layout.view_user_photo_upload_item, null, false);
            holder.image = (ImageView) view.findViewById(R.id.user_photot_gridview_item_image);
            holder.statusLayout = (RelativeLayout) view.findViewById(R.id.user_photot_gridview_statue_layout);
            holder.statusImage = (ImageView) view.findViewById(R.id.user_photot_gridview_statue_img);
            view.setTag(holder);
        } else {
            holder = (UploadPhotoViewHolder) view.getTag();
        }

        if (StringUtils2.isNotNullOrEmpty(userAlbumInfo.m_saveName)) {
            // Loads from the local save name through a shared loader set to LIFO order, so the
            // most recently requested thumbnail is served first.
            MultipicImageLoader.getInstance(3, MultipicImageLoader.Type.LIFO).loadImage(userAlbumInfo.m_saveName, holder.image);
        } else {
            // Clearing the drawable stops a recycled view from showing another entry's photo.
            holder.image.setImageDrawable(null);
            holder.image.setBackgroundResource(R.drawable.ms_common_def_square_rightangle);
        }

        // Cleared on every bind so that, after recycling, only a failed entry keeps a click
        // handler.
        holder.statusLayout.setOnClickListener(null);
        if (userAlbumInfo.flag == 0) {
            holder.statusImage.setVisibility(View.GONE);
            holder.statusLayout.setBackgroundColor(ColorUtil.getColorFromApp(R.color.photo_view_loading_bg_color));
        } else if (userAlbumInfo.flag == 1) {//loading
            holder.statusImage.setBackgroundResource(R.drawable.public_toast_progress_icon);
            holder.statusImage.startAnimation(animation);
            holder.statusImage.setVisibility(View.VISIBLE);
            holder.statusLayout.setBackgroundColor(ColorUtil.getColorFromApp(R.color.photo_view_loading_bg_color));
        } else if (userAlbumInfo.flag == 2) {//finish
            holder.statusImage.setBackgroundResource(R.drawable.ms_upload_photos_ok);
            // Stops a spinner left over from a recycled row that was loading.
            holder.statusImage.clearAnimation();
            holder.statusImage.setVisibility(View.VISIBLE);
            holder.statusLayout.setBackgroundColor(ColorUtil.getColorFromApp(R.color.fulltransparent));
        } else if (userAlbumInfo.flag == 3) {
            holder.statusImage.setBackgroundResource(R.drawable.ms_upload_photos_fail);
            holder.statusImage.clearAnimation();
            holder.statusImage.setVisibility(View.VISIBLE);
            holder.statusLayout.setBackgroundColor(ColorUtil.getColorFromApp(R.color.fulltransparent));
            // A tap on a failed entry passes the entry itself to listener2 with code 0.
            holder.statusLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (listener2 != null) {
                        listener2.onItemClick(0, userAlbumInfo);
                    }
                }
            });
        } else if (userAlbumInfo.flag == 4) {
            // reset restarts the shared animation from its beginning before it is attached to this
            // icon.
            if (animation != null) {
                animation.reset();
                holder.statusImage.startAnimation(animation);
            }
            holder.statusImage.setVisibility(View.VISIBLE);
            holder.statusLayout.setBackgroundColor(ColorUtil.getColorFromApp(R.color.photo_view_loading_bg_color));
            holder.statusLayout.setAlpha(80);
        } else {
            holder.statusLayout.setVisibility(View.GONE);
        }

        return view;
    }

    private class UploadPhotoViewHolder {
        private ImageView image;
        private RelativeLayout statusLayout;
        private ImageView statusImage;
    }

}
