/*
 * Grid adapter that shows album photos from network URLs, each with an optional lock icon. For an
 * entry with a URL, it builds display options whose post-processor leaves the bitmap as is when
 * status is "1". Otherwise the post-processor passes the bitmap to BitmapUtil.processBitmap with
 * 30, and Universal Image Loader then does the load. An entry without a URL cancels any pending
 * load into that view and shows the add-picture background. Status "3", "4" or "5" shows the lock
 * icon, and every other status hides it.
 */
package com.obdario.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.log.AppUtils;

import com.seldalia.jinzuan.R;
import com.obdario.common.util.BitmapUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.roundedimageview.RoundedImageView;
import com.obdario.model.entity.UserAlbumInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.util.ArrayList;

public class UserAlbumAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /** 上下文 */
    private Context context;
    /** 相册列表 */
    private ArrayList<UserAlbumInfo> albums;

    public UserAlbumAdapter(Context context, ArrayList<UserAlbumInfo> albums) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.albums = albums;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list or for a position at or past the end; for example,
        // position 5 in a list of 5 gives null.
        if (albums != null && albums.size() > 0 && position < albums.size()) {
            return albums.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        UserAlbumViewHolder holder = null;

        if (view == null) {
            holder = new UserAlbumViewHolder();
            // Passing the parent with attachToRoot false applies the grid's layout params without
            // attaching the view here.
            view = inflater.inflate(R.layout.activity_index_gallery_item, parent, false);
            holder.photoImage = (RoundedImageView) view.findViewById(R.id.id_index_gallery_item_image);
            holder.statusIcon = (ImageView) view.findViewById(R.id.user_photot_gridviet_item_statue);
            view.setTag(holder);
        } else {
            holder = (UserAlbumViewHolder) view.getTag();
        }

        final UserAlbumInfo album = (UserAlbumInfo) getItem(position);
        if (album != null) {
            if (!StringUtils2.isNullOrEmpty(album.m_icoNetWorkUrl)) {
                // Options are rebuilt on every bind because the post-processor captures this row's
                // album to read its status. The same default square drawable serves as both the
                // loading image and the failure image.
                DisplayImageOptions options = AppUtils.buildDiskOptions(R.drawable.ms_common_def_header_square, R.drawable.ms_common_def_header_square, true, true).imageScaleType(ImageScaleType.EXACTLY).postProcessor(new BitmapProcessor() {
                    @Override
                    public Bitmap process(Bitmap bmp) {
                        if (bmp != null) {
                            // The literal comes first, so a null status is processed rather than
                            // kept.
                            if ("1".equals(album.status)) {
                                return bmp;
                            } else {
                                return BitmapUtil.processBitmap(bmp, 30);
                            }
                        }
                        // A null decoded bitmap stays null after processing.
                        return null;
                    }
                }).build();
                ImageLoader.getInstance().displayImage(album.m_icoNetWorkUrl, holder.photoImage, options);
            } else {
                // Cancelling stops an earlier load into this recycled view from replacing the
                // cleared image.
                ImageLoader.getInstance().cancelDisplayTask(holder.photoImage);
                holder.photoImage.setImageDrawable(null);
                holder.photoImage.setBackgroundResource(R.drawable.add_picture_bg);
            }

            // Made visible first so that a holder hidden by an earlier row can show the lock. The
            // branches below hide it again where needed.
            holder.statusIcon.setVisibility(View.VISIBLE);

            // status is called directly here, so it must be non-null for an entry that exists.
            if (album.status.equals("1")) {
                holder.statusIcon.setVisibility(View.GONE);
            } else if (album.status.equals("3") || album.status.equals("4") || album.status.equals("5")) {
                holder.statusIcon.setBackgroundResource(R.drawable.ms_album_lock_small);
            } else {
                holder.statusIcon.setVisibility(View.GONE);
            }
        }

        return view;
    }

    private class UserAlbumViewHolder {
        RoundedImageView photoImage;
        ImageView statusIcon;
    }

}
