/*
 * Shows coin price options in rows from a caller-supplied layout, with an optional single
 * selection. Each bind fills the title, market price and price, then strikes through the market
 * price. It loads the icon and optional tag image and toggles the description badge. It then
 * styles the card as selected or unselected by matching the adapter position against
 * selectedPosition. Callers change the selection through setSelectedPosition and must rebind rows
 * to see it.
 */
package com.obdario.more.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.common.entity.ProductListDataBean;

import java.util.List;

public class PLCoinsPriceTypeAdapter extends BaseQuickAdapter<ProductListDataBean, BaseViewHolder> {

    /**
     * -1 selects nothing, since no adapter position is negative.
     */
    private int selectedPosition = -1;

    public PLCoinsPriceTypeAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * 更新适配器
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, ProductListDataBean item) {

        // tv_desc carries the market price here, and the strike-through below crosses it out.
        helper.setText(R.id.tv_coin, item.getTitle())
                .setText(R.id.tv_desc, item.getMarket_price_text())
                .setText(R.id.tv_money, item.getPrice_text());

        ImageView ivCoin = helper.getView(R.id.iv_coin);
        RensaVioImageLoader.getInstance().loadImage(mContext, item.getIcon(), ivCoin, RensaVioImageLoader.placeholderRes);

        TextView tvDesc = helper.getView(R.id.tv_desc);
        TextPaint tvDescPaint = tvDesc.getPaint();
        // setFlags overwrites all existing flags on the TextView's own paint. The strike-through
        // then stays on that view through later rebinds.
        tvDescPaint.setFlags(Paint.ANTI_ALIAS_FLAG|Paint.STRIKE_THRU_TEXT_FLAG);
        tvDescPaint.setAntiAlias(true);

        ImageView ivLabel = helper.getView(R.id.iv_label_static);
        // INVISIBLE keeps the tag's space, so row layout does not shift between items with and
        // without a tag.
        if (TextUtils.isEmpty(item.getStatic_tag())) {
            ivLabel.setVisibility(View.INVISIBLE);
        } else {
            ivLabel.setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().loadImage(mContext, item.getStatic_tag(), ivLabel, RensaVioImageLoader.placeholderRes);
        }

        // setGone(id, false) hides the badge as GONE, and true shows it with the description text.
        if (TextUtils.isEmpty(item.getDescription())) {
            helper.setGone(R.id.tv_description, false);
        } else {
            helper.setGone(R.id.tv_description, true);
            helper.setText(R.id.tv_description, item.getDescription());
        }

        // Every styled property is set in both branches, so a row's look depends only on whether
        // its position equals selectedPosition.
        if (helper.getAdapterPosition() == selectedPosition) {
            helper.setBackgroundRes(R.id.cl_recharge, R.drawable.member_buy_order_selected);
            helper.setTextColor(R.id.tv_coin, Color.parseColor("#A96200"));
            helper.setBackgroundRes(R.id.tv_description, R.drawable.pl_shape_coins_discount_select_bg);
            helper.setTextColor(R.id.tv_description, Color.parseColor("#7E4900"));
        } else {
            helper.setBackgroundRes(R.id.cl_recharge, R.drawable.member_buy_order_unselect);
            helper.setTextColor(R.id.tv_coin,Color.parseColor("#333333"));
            helper.setBackgroundRes(R.id.tv_description, R.drawable.pl_shape_coins_discount_bg);
            helper.setTextColor(R.id.tv_description, Color.parseColor("#CE994F"));
        }
    }

}
