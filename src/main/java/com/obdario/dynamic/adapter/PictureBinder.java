package com.obdario.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.more.view.photo.PhotoView;
import com.obdario.more.view.photo.PhotoViewAttacher;

/**
 * Picture rows of the scrolling blog viewer: the blog's first picture fills the row. A tap goes
 * to the item click listener, a long press to the long click listener.
 */
public class PictureBinder extends BaseItemBinder {

    public PictureBinder(Context context) {
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.item_picture_binder, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object o) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        BlogEntity item = (BlogEntity) o;
        String url = "";
        if (item.getPictures() != null && item.getPictures().size() > 0) {
            // The large picture is shown; a blank large falls back to the thumb.
            BlogImageEntity picture = item.getPictures().get(0);
            url = CommonUtils.isBlank(picture.getLarge()) ? picture.getThumb() : picture.getLarge();
        }
        url = CommonUtils.emptyIfNull(url);
        // The tag marks which address this row waits for, so a late load of a recycled row is
        // dropped in onPictureLoaded.
        holder.pictureView.setTag(R.id.photo_view, url);
        final PhotoTapListener tapListener = new PhotoTapListener(this, item);
        holder.pictureView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                tapListener.onTap(view, x, y);
            }
        });
        holder.pictureView.setOnLongClickListener(new BlogLongClickListener(this, item));
        RensaVioImageLoader.getInstance().displayWithCallbackOnly(holder.pictureView.getContext(), url,
                holder.pictureView, 0, new PictureLoadListener(this, holder, url));
    }

    /**
     * The picture of imageUrl is in the row: it is fitted whole into the row, unless the row was
     * bound to another address meanwhile.
     */
    void onPictureLoaded(ViewHolder holder, String imageUrl) {
        if (!imageUrl.equals(holder.pictureView.getTag(R.id.photo_view))) {
            return;
        }
        holder.pictureView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        holder.pictureView.setVisibility(View.VISIBLE);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public PhotoView pictureView;
        public FrameLayout containerView;

        ViewHolder(View rootView) {
            super(rootView);
            containerView = rootView.findViewById(R.id.fl_picture);
            pictureView = rootView.findViewById(R.id.photo_view);
        }
    }
}
