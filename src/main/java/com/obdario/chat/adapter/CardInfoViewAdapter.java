/*
 * Binds album thumbnails into item_card_view_photo rows. The items list given to the constructor
 * is passed to SimpleRecyclerAdapter, and bindItemView casts each item to an AlbumBean. bindAlbum
 * then chooses how the thumb is loaded into iv_image.
 */
package com.obdario.chat.adapter;

import android.content.Context;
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

import java.util.List;

/**
 * 名片详情中的照片适配器
 */
public class CardInfoViewAdapter extends SimpleRecyclerAdapter {

    public CardInfoViewAdapter(Context context, List items) {
        super(context, items);
    }

    @NonNull
    public ViewHolder createViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(getItemView(R.layout.item_card_view_photo, parent));
    }

    @Override
    protected void bindItemView(@NonNull RecyclerView.ViewHolder holder, Object item, int position) {
        // Any item that is not an AlbumBean makes this cast throw ClassCastException.
        bindAlbum((ViewHolder)holder,(AvatarListAsyncTask.AvatarListBean.AlbumBean)item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    /**
     * Nothing is loaded for a blank thumb, so the ImageView is left unchanged. An is_check of "0"
     * on a present image_rule routes to display with 24. A missing rule or any other value routes
     * to displayWithPlaceholder with 0, so is_check "1" uses the placeholder call.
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
