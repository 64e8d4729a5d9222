/*
 * Binds image entities to a draggable list, loading each entity's local source into the image view
 * and showing a delete button only when the entity asks for one. displayMode, fixed at
 * construction, picks how the image is loaded.
 */
package com.obdario.dynamic.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.dynamic.entity.DynamicImageEntity;

import java.util.List;

public class DynamicMultilImageAdapter extends BaseItemDraggableAdapter<DynamicImageEntity, BaseViewHolder> {

    private int displayMode = 0;

    public DynamicMultilImageAdapter(int layoutResId, @Nullable List<DynamicImageEntity> data, int displayMode) {
        super(layoutResId, data);

        this.displayMode = displayMode;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DynamicImageEntity item) {
        ImageView imageView = helper.getView(R.id.imageView);
        ImageView imageViewDefault = helper.getView(R.id.imageViewDefault);
        ImageView imageDelView = helper.getView(R.id.imageDel);

        // Mode 0 loads with the loader's shared placeholder; any other value is passed unchanged
        // to display as its last argument.
        if (displayMode == 0) {
            RensaVioImageLoader.getInstance().displayWithPlaceholder(mContext, (Object) item.getLocal(), imageView, com.rensavio.android.sdk.image.RensaVioImageLoader.placeholderRes);
        } else {
            RensaVioImageLoader.getInstance().display(mContext, item.getLocal(), imageView, displayMode);
        }

        // Registers the delete button as a child-click view, so its taps reach the adapter's
        // item-child click listener with this position instead of the item click.
        helper.addOnClickListener(R.id.imageDel);

        if (item.isShowDel()) {
            imageDelView.setVisibility(View.VISIBLE);
        } else {
            imageDelView.setVisibility(View.GONE);
        }
    }
}
