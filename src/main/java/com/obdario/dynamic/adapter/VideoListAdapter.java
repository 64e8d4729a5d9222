/*
 * Shows each BlogEntity in the public blogs list as a tile with its first picture's large image
 * and its description. Row views are recycled through a ViewHolder stored in the view tag. Tile
 * size is derived from the screen width held in ApplicationBase on every bind.
 */
package com.obdario.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldalia.jinzuan.R;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.image.options.ImageOptions2;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends BaseAdapter {
    /**
     * Callers fill or replace this list directly; getCount treats null as empty.
     */
    public List<BlogEntity> blogs = new ArrayList<BlogEntity>();
    private Context context;

    public VideoListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return blogs == null ? 0 : blogs.size();
    }

    @Override
    public Object getItem(int position) {
        return blogs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the root's layout params from XML are not applied. The
            // holder is built only when a new view is inflated.
            convertView = LayoutInflater.from(context).inflate(R.layout.short_video_item, null);
            holder = new ViewHolder();
            holder.container = (RelativeLayout) convertView.findViewById(R.id.rel_video);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_video);
            holder.description = (TextView) convertView.findViewById(R.id.tv_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BlogEntity videoBlogEntity = blogs.get(position);
        // 设置显示图片宽高
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.container.getLayoutParams();
        // Example: a screen width of 1080 gives a 540 by 864 tile, with integer division
        // truncating any remainder.
        layoutParams.width = ApplicationBase.screenWidth/2;
        layoutParams.height = ApplicationBase.screenWidth * 8 / 10;
        holder.container.setLayoutParams(layoutParams);
        List<BlogImageEntity> pictures = videoBlogEntity.getPictures();
        if(pictures != null && pictures.size() > 0) {
            // Only the first picture is shown. A null or empty large URL is passed to the loader
            // as an empty string.
            String url = pictures.get(0).getLarge();
            url = StringUtils2.isNullOrEmpty(url) ? "" : url;
            ImageLoader.getInstance().displayImage(url, holder.image, ImageOptions2.squareImageOptions);
        } else {
            // Recycled views are reset here so a view reused from a pictured item does not keep
            // its old image.
            holder.image.setImageResource(R.drawable.ms_common_def_square_rightangle);
        }
        holder.description.setText(videoBlogEntity.getDescription());
        return convertView;
    }

    /**
     * Caches the three child views so findViewById runs only when a view is inflated.
     */
    class ViewHolder {
        RelativeLayout container;
        ImageView image;
        TextView description;
    }
}
