/*
 * Feeds the gift-count popup list: each GiftCountModel becomes one row from
 * item_gift_common_count_popup that shows its count in tv_count.
 */
package com.obdario.gift.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.gift.model.GiftCountModel;

import java.util.List;

/**
 * 进房间礼物选择页面-礼物数量选择弹框-Adapter
 */
public class GiftCommonCountPopAdapter extends BaseQuickAdapter<GiftCountModel, BaseViewHolder> {

    public GiftCommonCountPopAdapter(@Nullable List<GiftCountModel> data,String indexFrom) {
        // The base adapter inflates this layout for every row and then calls convert with that
        // row's model.
        super(R.layout.item_gift_common_count_popup, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GiftCountModel item) {
        TextView count = helper.getView(R.id.tv_count);
        count.setText(item.getCount());
    }

}
