/*
 * Lists BottomOption entries as pay-mode rows, each showing the option's icon through the shared
 * image loader and its title as text.
 */
package com.obdario.pay.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.common.entity.BottomOption;

import java.util.List;

public class PLPayModeAdapter extends BaseQuickAdapter<BottomOption, BaseViewHolder> {

    public PLPayModeAdapter(int layoutResId, @Nullable List<BottomOption> data) {
        super(layoutResId, data);
    }

    /**
     * The layout passed to the constructor must contain the ids modeIv and modeName, since both
     * are looked up for every row.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, BottomOption item) {
        ImageView modeIv = holder.getView(R.id.modeIv);
        RensaVioImageLoader.getInstance().displayImage(mContext, item.getIcon(), modeIv);
        holder.setText(R.id.modeName, item.getTitle());
    }
}
