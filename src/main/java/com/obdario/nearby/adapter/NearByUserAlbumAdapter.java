package com.obdario.nearby.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;

/**
 * 附近界面用户详情界面里面的相册
 */

public class NearByUserAlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    /**
     * Each item is an image address handed straight to the loader.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        ImageView iv_album = holder.getView(R.id.iv_album);
        RensaVioImageLoader.getInstance().displayWithPlaceholder(iv_album.getContext(), item, iv_album, 0);
    }

    /**
     * Rows use the album tile layout, the one that holds iv_album. The constructor is protected,
     * so instances come only from this package or subclasses.
     */
    protected NearByUserAlbumAdapter() {
        super(R.layout.view_user_photo_gridview_item);
    }
}
