/*
 * Shows coin price options in a grid-like list and styles one of them as selected. Each bind fills
 * the title, list title and price, then loads the icon and an optional tag image. It can resize
 * the card from itemWidth and toggles an optional description badge. Finally it applies either the
 * selected or the unselected colors by comparing the adapter position with selectedPosition.
 */
package com.obdario.more.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.common.entity.ProductListDataBean;

public class PLCoinsPriceAdapter extends BaseQuickAdapter<ProductListDataBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is drawn as selected until setSelectedPosition changes it. The
     * new value only shows after the rows are rebound.
     */
    private int selectedPosition;
    /**
     * Card width in pixels. While it is 0 or less, convert leaves cl_recharge's layout size
     * untouched.
     */
    private int itemWidth;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Protected, so only subclasses or classes in this package can create the adapter.
     */
    protected PLCoinsPriceAdapter() {
        super(0);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ProductListDataBean item) {

        helper.setText(R.id.tv_coin, item.getTitle())
                .setText(R.id.tv_desc, item.getList_title())
                .setText(R.id.tv_money, item.getPrice_text());

        ImageView ivCoin = helper.getView(R.id.iv_coin);
        RensaVioImageLoader.getInstance().loadImage(mContext, item.getIcon(), ivCoin, RensaVioImageLoader.placeholderRes);

        ImageView ivLabel = helper.getView(R.id.iv_label_static);
        if (TextUtils.isEmpty(item.getStatic_tag())) {
            ivLabel.setVisibility(View.INVISIBLE);
        } else {
            ivLabel.setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().loadImage(mContext, item.getStatic_tag(), ivLabel, RensaVioImageLoader.placeholderRes);
        }

        if (itemWidth > 0) {
            LinearLayout cl_recharge = helper.getView(R.id.cl_recharge);
            ViewGroup.LayoutParams layoutParams = cl_recharge.getLayoutParams();
            layoutParams.width = itemWidth;
            // Keeps a 103:130 width-to-height ratio, truncated by integer division. For example, a
            // width of 206 gives 206 * 130 / 103 = 260.
            layoutParams.height = layoutParams.width * 130 / 103;
            cl_recharge.setLayoutParams(layoutParams);
        }

        // In BaseViewHolder.setGone, true means visible and false means GONE. An empty description
        // therefore removes the badge entirely.
        if (TextUtils.isEmpty(item.getDescription())) {
            helper.setGone(R.id.tv_description, false);
        } else {
            helper.setGone(R.id.tv_description, true);
            helper.setText(R.id.tv_description, item.getDescription());
        }
        // Both branches set the card background, title color, badge background and badge color. A
        // recycled holder therefore never keeps styling from the other state.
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
