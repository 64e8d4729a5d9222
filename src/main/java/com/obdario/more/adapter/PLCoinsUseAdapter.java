/*
 * Lists NobleRight entries, showing each right's icon, name, price and description. Binding is a
 * direct copy of those four fields into fixed view ids.
 */
package com.obdario.more.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.bean.NobleRight;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;

public class PLCoinsUseAdapter extends BaseQuickAdapter<NobleRight, BaseViewHolder> {

    /**
     * Protected, so only subclasses or same-package classes can construct it. The base receives 0
     * as the layout id.
     */
    protected PLCoinsUseAdapter() {
        super(0);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, NobleRight item) {
        ImageView useIv = helper.getView(R.id.useIv);

        // Loads the icon with the shared placeholder while the image is fetched.
        RensaVioImageLoader.getInstance().loadImage(mContext, item.getIcon(), useIv, RensaVioImageLoader.placeholderRes);
        helper.setText(R.id.useTitleTv, item.getName())
                .setText(R.id.useUnitTv, item.getPrice())
                .setText(R.id.useDetailTv, item.getDescription());
    }

}
