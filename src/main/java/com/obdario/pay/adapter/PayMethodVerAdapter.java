/*
 * Lists payment methods vertically, one row each, with icon, name, a check mark and an optional
 * reduction label. The row whose pay_mode equals selectedPayMode shows the chosen check image;
 * every other row shows the unchosen one.
 */
package com.obdario.pay.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.common.entity.RechargePayTypeItemBean;

import java.util.List;

public class PayMethodVerAdapter extends BaseQuickAdapter<RechargePayTypeItemBean, BaseViewHolder> {

    /**
     * Defaults to wxpay, so a WeChat Pay row shows as chosen until another mode is set; null marks
     * no row.
     */
    public String selectedPayMode = "wxpay";

    public PayMethodVerAdapter(@Nullable List<RechargePayTypeItemBean> data) {
        super(R.layout.item_pay_method_ver, data);
    }

    /**
     * Only stores the mode; the caller has to refresh the adapter for the check marks to change.
     */
    public void setSelectedPayMode(String payMode) {
        this.selectedPayMode = payMode;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RechargePayTypeItemBean item) {
        ImageView iconView = holder.getView(R.id.iv_icon);
        TextView reductionText = holder.getView(R.id.tv_immediate_reduction);
        reductionText.setVisibility(View.GONE);
        // A remote icon uses the item's local resource as its placeholder; without a URL, the
        // resource is shown directly.
        if (!CommonUtils.isBlank(item.getResUrl())) {
            RensaVioImageLoader.getInstance().displayWithPlaceholder(iconView.getContext(), (Object) CommonUtils.emptyIfNull(item.getResUrl()), iconView, item.getResId());

        } else {
            iconView.setImageResource(item.getResId());
        }

        TextView nameText = holder.getView(R.id.tv_name);
        nameText.setText(item.getText());
        ImageView chooseView = holder.getView(R.id.iv_choose);
        if (selectedPayMode != null && selectedPayMode.equals(item.getPay_mode())) {
            chooseView.setImageResource(R.drawable.ms_dynamic_photo_choice);
        } else {
            chooseView.setImageResource(R.drawable.ms_dynamic_photo_choice_1);
        }
        if (CommonUtils.isNotBlank(item.getImmediate_reduction())) {
            reductionText.setVisibility(View.VISIBLE);
            reductionText.setText(item.getImmediate_reduction());
        } else {
            reductionText.setVisibility(View.GONE);
        }
    }
}
