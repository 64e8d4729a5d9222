/*
 * Renders payment-method options (BottomOption) from item_recharge_pay_type with a single choice
 * tracked by tag. Each bind draws a divider on every row but the first and sets the title and a
 * local icon resource. It shows a check mark when the item's tag equals selectedTag. The title
 * color is chosen by tag.
 */
package com.obdario.more.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.common.entity.BottomOption;

import java.util.List;

public class RechargePayTypeAdapter extends BaseQuickAdapter<BottomOption, BaseViewHolder> {

    /**
     * Tag of the chosen payment option. Every bind compares each row's tag against it, so the
     * caller rebinds after changing it.
     */
    private String selectedTag = "";

    public RechargePayTypeAdapter(@Nullable List<BottomOption> data) {
        super(R.layout.item_recharge_pay_type, data);
    }

    public void setSelectedTag(String selectedTag) {
        this.selectedTag = selectedTag;
    }

    public String getSelectedTag() {
        return selectedTag;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BottomOption item) {

        ImageView iv_pay_icon = helper.getView(R.id.iv_pay_icon);
        TextView tv_pay_txt = helper.getView(R.id.tv_pay_txt);
        ImageView iv_pay_select = helper.getView(R.id.iv_pay_select);
        View line = helper.getView(R.id.line);

        // Only the first row hides its divider, so lines appear between options but not above the
        // top one.
        if (helper.getAdapterPosition() == 0) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        tv_pay_txt.setText(item.getTitle());
        iv_pay_icon.setImageResource(item.getIcon());

        if (TextUtils.equals(selectedTag, item.getTag())) {
            iv_pay_select.setImageResource(R.drawable.pay_check);
        } else {
            iv_pay_select.setImageResource(R.drawable.pay_uncheck);
        }

        // Only the tag "alipay" gets the blue title color. Every other tag, including null, gets
        // the green one.
        if (TextUtils.equals(item.getTag(), "alipay")) {
            tv_pay_txt.setTextColor(Color.parseColor("#1688FF"));
        } else {
            tv_pay_txt.setTextColor(Color.parseColor("#09BB07"));
        }

    }
}
