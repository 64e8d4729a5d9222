/*
 * Lists coin products (ProductListDataBean) in rows from a caller-supplied layout and highlights
 * at most one row. A caller picks that row through setSelectedPosition. Each bind compares the
 * row's adapter position with that index to set cl_layout's selected state. The same bind strikes
 * through the market price, loads the coin icon and shows an optional tag image.
 */
package com.obdario.more.adapter;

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

public class PLCoinsAdapter extends BaseQuickAdapter<ProductListDataBean, BaseViewHolder> {

    /**
     * -1 means no row is highlighted, because adapter positions start at 0.
     */
    private int selectedPosition = -1;

    public PLCoinsAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index. Rows pick it up on their next bind, so the caller must refresh the
     * adapter for the highlight to move.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * 更新适配器
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, ProductListDataBean item) {
        if (helper.getAdapterPosition() == selectedPosition) {
            helper.getView(R.id.cl_layout).setSelected(true);
        } else {
            helper.getView(R.id.cl_layout).setSelected(false);
        }

        TextView tvDesc = helper.getView(R.id.tv_desc);
        TextPaint tvDescPaint = tvDesc.getPaint();
        // setFlags replaces every paint flag with anti-alias plus strike-through, so the market
        // price is drawn crossed out. The paint belongs to the reused TextView, so the flags
        // persist across binds.
        tvDescPaint.setFlags(Paint.ANTI_ALIAS_FLAG|Paint.STRIKE_THRU_TEXT_FLAG);
        tvDescPaint.setAntiAlias(true);

        tvDesc.setText(item.getMarket_price_text());

        ImageView ivCoin = helper.getView(R.id.iv_coin);
        RensaVioImageLoader.getInstance().loadImage(mContext, item.getIcon(), ivCoin, RensaVioImageLoader.placeholderRes);

        // tv_desc receives the same market price text that was set just above.
        helper.setText(R.id.tv_coin, item.getTitle())
                .setText(R.id.tv_desc, item.getMarket_price_text())
                .setText(R.id.tv_money, item.getPrice_text());

        ImageView ivLabel = helper.getView(R.id.iv_label_static);
        // INVISIBLE, unlike GONE, keeps the label's space, so rows with and without a tag keep the
        // same layout. The tag image loads with -1 as its placeholder argument.
        if (TextUtils.isEmpty(item.getStatic_tag())) {
            ivLabel.setVisibility(View.INVISIBLE);
        } else {
            ivLabel.setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().loadImage(mContext, item.getStatic_tag(), ivLabel, -1);
        }

    }

}
