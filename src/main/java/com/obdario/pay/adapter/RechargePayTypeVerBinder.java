/*
 * Shows the currently selected payment method as a single summary row. The row has a title, the
 * method's name and icon, and any immediate-reduction text. Names and icons come from pay_list
 * when present, otherwise from built-in WeChat Pay and Alipay defaults. Tapping the choose area
 * opens a PayMethodDialog with the bound RechargePayTypeVerBean and the binder's PayCallback. The
 * binder itself is the click listener for every row.
 */
package com.obdario.pay.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.x.callback.PayCallback;
import com.obdario.common.entity.PayListDataBean;
import com.obdario.pay.model.RechargePayTypeVerBean;
import com.obdario.pay.view.PayMethodDialog;

public class RechargePayTypeVerBinder extends BaseItemBinder<RechargePayTypeVerBean, RechargePayTypeVerBinder.ViewHolder> implements View.OnClickListener {

    /**
     * Handed to each dialog at tap time, so it may be set any time before the row is tapped.
     */
    private PayCallback payTypeListener;

    @Override
    protected void onBindViewHolder(ViewHolder holder, RechargePayTypeVerBean item) {
        // A blank title leaves whatever text the view already holds.
        if (CommonUtils.isNotBlank(item.getTitle())) {
            holder.methodText.setText(item.getTitle());
        }
        // The tag lets onClick hand this exact bean to the dialog.
        holder.chooseLayout.setTag(item);
        holder.chooseLayout.setOnClickListener(this);

        // Hidden up front so a recycled row never shows a stale reduction; it becomes visible only
        // when the selected method's entry has one.
        holder.reductionText.setVisibility(View.GONE);
        // Only wxpay and alipay are handled. A blank selection, a null pay_list or any other mode
        // leaves the name and icon unchanged.
        if (CommonUtils.isNotBlank(item.getSelected_pay()) && item.getPay_list() != null) {
            if ("wxpay".equals(item.getSelected_pay())) {
                PayListDataBean dataBean = item.getPay_list().getWxpay();
                // Falls back to the built-in label when the server entry is missing or its name is
                // blank.
                holder.nameText.setText(dataBean != null && CommonUtils.isNotBlank(dataBean.getName()) ? dataBean.getName() : "微信支付");

                if (dataBean != null && CommonUtils.isNotBlank(dataBean.getIcon())) {
                    // The remote icon uses the bundled WeChat icon as its placeholder; without a
                    // URL, the bundled icon is set directly.
                    RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.iconView.getContext(), (Object) dataBean.getIcon(), holder.iconView, R.drawable.recharge_icon_wechat);
                } else {
                    holder.iconView.setImageResource(R.drawable.recharge_icon_wechat);
                }

                if (dataBean != null && CommonUtils.isNotBlank(dataBean.getImmediate_reduction())) {
                    holder.reductionText.setVisibility(View.VISIBLE);
                    holder.reductionText.setText(dataBean.getImmediate_reduction());
                } else {
                    holder.reductionText.setVisibility(View.GONE);
                }


            } else if ("alipay".equals(item.getSelected_pay())) {
                PayListDataBean dataBean = item.getPay_list().getAlipay();
                holder.nameText.setText(dataBean != null && CommonUtils.isNotBlank(dataBean.getName()) ? dataBean.getName() : "支付宝");

                if (dataBean != null && CommonUtils.isNotBlank(dataBean.getIcon())) {
                    RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.iconView.getContext(), (Object) dataBean.getIcon(), holder.iconView, R.drawable.recharge_icon_zhi);
                } else {
                    holder.iconView.setImageResource(R.drawable.recharge_icon_zhi);
                }

                if (dataBean != null && CommonUtils.isNotBlank(dataBean.getImmediate_reduction())) {
                    holder.reductionText.setVisibility(View.VISIBLE);
                    holder.reductionText.setText(dataBean.getImmediate_reduction());
                } else {
                    holder.reductionText.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // A new dialog opens on each tap. The instanceof check ignores taps on a view whose tag is
        // missing or of another type.
        if (v.getId() == R.id.ll_ver_choose) {
            if (v.getTag() instanceof RechargePayTypeVerBean) {
                RechargePayTypeVerBean item = (RechargePayTypeVerBean) v.getTag();
                PayMethodDialog dialog = new PayMethodDialog(v.getContext());
                dialog.setPayTypeBean(item);
                dialog.setPayCallback(payTypeListener);
                dialog.show();
            }
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_recharge_pay_type_ver, parent, false);
        return new ViewHolder(view);
    }

    public void setPayTypeListener(PayCallback payTypeListener) {
        this.payTypeListener = payTypeListener;
    }

    /**
     * The layout must provide all five ids, since these views are used in binding without null
     * checks.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView methodText;
        TextView nameText;
        TextView reductionText;

        View chooseLayout;

        ViewHolder(View v) {
            super(v);
            nameText = v.findViewById(R.id.tv_ver_name);
            methodText = v.findViewById(R.id.tv_recharge_method);
            iconView = v.findViewById(R.id.iv_ver_icon);
            chooseLayout = v.findViewById(R.id.ll_ver_choose);
            reductionText = v.findViewById(R.id.tv_immediate_reduction);
        }
    }
}
