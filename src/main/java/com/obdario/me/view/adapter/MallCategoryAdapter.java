/*
 * Shows a category strip in which each cell stacks a grey image and a colored image. The selected
 * flag decides which image is visible and sets the name's selected state for its styling. A
 * trailing spacer is shown only on the last cell.
 */
package com.obdario.me.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.me.model.bean.MallCategoryBean;

import java.util.List;

public class MallCategoryAdapter extends BaseQuickAdapter<MallCategoryBean, BaseViewHolder> {
    public MallCategoryAdapter(@Nullable List<MallCategoryBean> data) {
        super(R.layout.item_mall_category, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MallCategoryBean item) {
        ImageView ivAvatarBg = helper.getView(R.id.iv_avatar_bg);
        ImageView ivAvatarFg = helper.getView(R.id.iv_avatar_fg);
        // Both images load on every bind, so switching the selection only changes visibility and
        // waits for no new load.
        RensaVioImageLoader.getInstance().displayWithPlaceholder(ivAvatarBg.getContext(), (Object) item.getImage_grey(), ivAvatarBg, 0);
        RensaVioImageLoader.getInstance().displayWithPlaceholder(ivAvatarFg.getContext(), (Object) item.getImage(), ivAvatarFg, 0);
        if (item.isSelected()) {
            // INVISIBLE rather than GONE keeps both images in the layout, so the cell's size does
            // not change when the selection changes.
            ivAvatarFg.setVisibility(View.VISIBLE);
            ivAvatarBg.setVisibility(View.INVISIBLE);
        } else {
            ivAvatarFg.setVisibility(View.INVISIBLE);
            ivAvatarBg.setVisibility(View.VISIBLE);
        }

        View viewSpace = helper.getView(R.id.view_space);
        // indexOf finds the entry by equals and scans the list on every bind. If an earlier entry
        // equals the last one, the first match is returned and the last cell gets no spacer.
        int position = getData().indexOf(item);
        if (position == getData().size() - 1) {
            viewSpace.setVisibility(View.VISIBLE);
        } else {
            viewSpace.setVisibility(View.GONE);
        }

        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setSelected(item.isSelected());
        tvName.setText(item.getName());
    }
}
