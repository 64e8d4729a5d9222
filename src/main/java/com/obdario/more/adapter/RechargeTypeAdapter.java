/*
 * Renders recharge products from item_recharge_type with a single selection. The selection is
 * stored as a string compared against each item's id. Each bind fills the title, per-gold price
 * and price, then loads the icon and tag images. It swaps the card background and title color
 * between selected and unselected resources.
 */
package com.obdario.more.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.common.entity.ProductListDataBean;

import java.util.List;

public class RechargeTypeAdapter extends BaseQuickAdapter<ProductListDataBean, BaseViewHolder> {

    /**
     * Holds the id of the selected product, since convert matches it against item.getId(). Rows
     * show a changed value only after they rebind.
     */
    private String selectedTag = "";

    public RechargeTypeAdapter(@Nullable List<ProductListDataBean> data) {
        super(R.layout.item_recharge_type, data);
    }

    public void setSelectedTag(String selectedTag) {
        this.selectedTag = selectedTag;
    }

    public String getSelectedTag() {
        return selectedTag;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ProductListDataBean item) {

        View ll_layout = helper.getView(R.id.ll_layout);
        ImageView iv_icon = helper.getView(R.id.iv_icon);

        TextView tv_money = helper.getView(R.id.tv_money);
        TextView tv_center = helper.getView(R.id.tv_center);
        TextView tv_real_money = helper.getView(R.id.tv_real_money);

        ImageView iv_money = helper.getView(R.id.iv_money);
        tv_money.setText(CommonUtils.nullToEmpty(item.getTitle()));
        tv_center.setText(CommonUtils.nullToEmpty(item.getPrice_per_gold()));
        tv_real_money.setText(CommonUtils.nullToEmpty(item.getPrice_text()));

        // CommonUtils.isEmpty decides the tag's visibility. INVISIBLE keeps the space so cards
        // stay the same size.
        int iv_money_visible = CommonUtils.isEmpty(item.getStatic_tag()) ? View.INVISIBLE : View.VISIBLE;
        iv_money.setVisibility(iv_money_visible);
        // The tag image loads whether or not it is visible, with -1 as the placeholder argument.
        RensaVioImageLoader.getInstance().loadImage(iv_money.getContext(), item.getStatic_tag(), iv_money, -1);
        RensaVioImageLoader.getInstance().loadImage(iv_icon.getContext(), item.getIcon(), iv_icon, -1);
        // Both branches set the background and title color, so a recycled row never keeps the
        // other state's styling.
        if (TextUtils.equals(selectedTag, item.getId())) {
            ll_layout.setBackgroundResource(R.drawable.member_buy_order_select);
            tv_money.setTextColor(tv_money.getContext().getResources().getColor(R.color.pl_color_ff1556));
        } else {
            ll_layout.setBackgroundResource(R.drawable.member_buy_order_unselect);
            tv_money.setTextColor(tv_money.getContext().getResources().getColor(R.color.pl_color_333333));
        }

    }

}
