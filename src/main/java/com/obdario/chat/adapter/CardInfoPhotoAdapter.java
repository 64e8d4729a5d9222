/*
 * Shows album thumbnails in a RecyclerView. onCreateViewHolder inflates item_card_info_photo into
 * a ViewHolder that finds iv_image once. bindItemView casts each item to an AlbumBean and hands it
 * to bindAlbum, which picks the image-loader call.
 */
package com.obdario.chat.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;
import com.obdario.common.adapter.SimpleRecyclerAdapter;
import com.obdario.more.asynctask.AvatarListAsyncTask;

/**
 * 名片详情中的照片适配器
 */
public class CardInfoPhotoAdapter extends SimpleRecyclerAdapter {

    protected CardInfoPhotoAdapter() {
        super(null, null);
    }

    @NonNull
    public ViewHolder createViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(getItemView(R.layout.item_card_info_photo, parent));
    }

    @Override
    protected void bindItemView(@NonNull RecyclerView.ViewHolder holder, Object item, int position) {
        // The item must be an AlbumBean, or this cast throws ClassCastException.
        bindAlbum((ViewHolder) holder, (AvatarListAsyncTask.AvatarListBean.AlbumBean) item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    /**
     * A blank thumb loads nothing and leaves the ImageView as it was. When image_rule exists and
     * its is_check equals "0", display is called with 24. A null image_rule or any other is_check
     * value goes to displayWithPlaceholder with 0.
     */
    protected void bindAlbum(@NonNull ViewHolder holder, AvatarListAsyncTask.AvatarListBean.AlbumBean albumBean) {
        if (CommonUtils.isNotBlank(albumBean.getThumb())) {
            if (albumBean.getImage_rule() != null && "0".equals(albumBean.getImage_rule().getIs_check())) {
                RensaVioImageLoader.getInstance().display(holder.imageView.getContext(), CommonUtils.emptyIfNull(albumBean.getThumb()), holder.imageView, 24);
            } else {
                RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.imageView.getContext(), albumBean.getThumb(), holder.imageView, 0);
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
        }
    }
}
