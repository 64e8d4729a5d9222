/*
 * Lays out a row of operation entries, each showing an icon and a name, with an optional shared
 * reward caption and a switch for the title. With up to four entries each cell takes an equal
 * share of the screen width. With more, cells wrap their content and have a minimum width, so the
 * row grows past the screen. Both fields are read on every bind.
 */
package com.obdario.me.view.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.DensityUtil;
import com.obdario.me.model.bean.KXQUserInfoOperationBean;

import java.util.List;

public class KXQUserInfoOperationAdapter extends BaseQuickAdapter<KXQUserInfoOperationBean, BaseViewHolder> {
    /**
     * Passed straight to setGone on the title, so true shows the title and false removes it.
     */
    private boolean showTitle;
    /**
     * Shared by every cell and read at bind time; setting it does not refresh the list, so the
     * caller must notify the adapter afterwards.
     */
    public String rewardDesc;

    public KXQUserInfoOperationAdapter(int layoutResId, @Nullable List<KXQUserInfoOperationBean> data) {
        super(layoutResId, data);
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, KXQUserInfoOperationBean item) {
        ImageView itemIv = viewHolder.getView(R.id.item_iv);
        RensaVioImageLoader.getInstance().displayWithPlaceholder(itemIv.getContext(), item.getIcon(), itemIv, RensaVioImageLoader.placeholderRes);
        viewHolder.setText(R.id.item_title_iv, item.getName());

        LinearLayout itemLayout = viewHolder.getView(R.id.item_layout);
        ViewGroup.LayoutParams layoutParams = itemLayout.getLayoutParams();
        // Example for four or fewer entries, on a 1080 px screen at density 3: (1080 − 60) / 4 =
        // 255 px per cell. With more entries each cell has a minimum of 1080 × 21 / 100 = 226 px
        // after truncation.
        if (mData.size() <= 4) {
            layoutParams.width = (DensityUtil.getScreenWidth() - DensityUtil.dipToPx(itemLayout.getContext(), 20.0F)) / 4;
        }else {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemLayout.setMinimumWidth((int)(DensityUtil.getScreenWidth() * 21.0F / 100.0F));
        }
        itemLayout.setLayoutParams(layoutParams);

        // An empty or null caption removes the view; otherwise it is shown with the same text in
        // every cell.
        if (TextUtils.isEmpty(rewardDesc)) {
            viewHolder.setGone(R.id.reward_desc_tv, false);
        }else {
            viewHolder.setGone(R.id.reward_desc_tv, true);
            viewHolder.setText(R.id.reward_desc_tv, rewardDesc);
        }
        viewHolder.setGone(R.id.item_title_iv, showTitle);
    }
}
