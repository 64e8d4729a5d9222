/*
 * Draws one payment-method cell in the nested grid and reports taps on it. selectedPay is shared
 * by every cell this binder draws. onBindViewHolder compares it with each bean's pay_mode to
 * choose the text colour and to show the selection stroke and check, so a change to it shows only
 * after the adapter is notified. Each bind stores the bean in the container's tag, and onClick
 * reads it back and passes it to onItemClickListener.
 */
package com.obdario.more.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.common.entity.RechargePayTypeItemBean;
import com.obdario.control.init.ApplicationBase;

/**
 * @desc 充值 支付类型列表
 */
public class RechargePayTypeItemBinder extends BaseItemBinder<RechargePayTypeItemBean, RechargePayTypeItemBinder.ViewHolder> implements View.OnClickListener {

    /**
     * Starts as "wxpay" and is overwritten by RechargePayTypeBinder on each bind with the bean's
     * selected_pay.
     */
    public String selectedPay = "wxpay";

    public class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout container;
        ImageView payIcon;
        TextView payName;
        TextView label, reductionView;
        ImageView selectedStroke, selectedCheck;

        ViewHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.view_pay_type);

            container = itemView.findViewById(R.id.cl_pay_type);
            // One binder instance is the click listener for every cell, and the container's tag
            // tells onClick which bean was tapped.
            container.setOnClickListener(RechargePayTypeItemBinder.this);
            payIcon = itemView.findViewById(R.id.iv_pay_type);
            payName = itemView.findViewById(R.id.tv_pay_type);
            label = itemView.findViewById(R.id.tv_label);

            selectedStroke = itemView.findViewById(R.id.iv_selected_stroke);
            selectedCheck = itemView.findViewById(R.id.iv_selected);

            reductionView = itemView.findViewById(R.id.tv_immediate_reduction);
        }
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, RechargePayTypeItemBean index) {

        // 填充数据
        holder.container.setTag(index);

        // label
        holder.label.setVisibility(View.INVISIBLE);
        // Both badges are reset before being filled because a recycled cell may still carry the
        // previous bean's badges. The label is hidden with INVISIBLE, which keeps its space, while
        // the reduction view uses GONE, which removes it from layout.
        holder.reductionView.setVisibility(View.GONE);
        if (!CommonUtils.isBlank(index.getResUrl())) {
            // When a URL is present, the bean's resource id is passed as the placeholder, so the
            // default icon shows until the remote image loads.
            RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.itemView.getContext(), (Object) CommonUtils.emptyIfNull(index.getResUrl()), holder.payIcon, index.getResId());
        } else {
            holder.payIcon.setImageResource(index.getResId());
        }
        holder.payName.setText(CommonUtils.emptyIfNull(index.getText()));
        // A cell counts as selected when emptyIfNull(selectedPay) equals its pay_mode. With
        // selectedPay "alipay", the alipay cell gets the accent colour and a visible stroke and
        // check, while the other cells get white text and hidden markers.
        holder.payName.setTextColor(CommonUtils.emptyIfNull(selectedPay).equals(index.getPay_mode()) ?
                ApplicationBase.instance.getResources().getColor(R.color.common_c_feca77) : ApplicationBase.instance.getResources().getColor(R.color.white));
        holder.selectedStroke.setVisibility(CommonUtils.emptyIfNull(selectedPay).equals(index.getPay_mode()) ? View.VISIBLE : View.GONE);
        holder.selectedCheck.setVisibility(CommonUtils.emptyIfNull(selectedPay).equals(index.getPay_mode()) ? View.VISIBLE : View.GONE);

        // label
        if (!CommonUtils.isBlank(index.getCorner_mark())) {
            holder.label.setVisibility(View.VISIBLE);
            holder.label.setText(index.getCorner_mark());
            // Length picks the badge background: a mark of up to two characters, such as "-5",
            // uses bg1, and a longer one, such as "Hot", uses bg2.
            if (index.getCorner_mark().length() <= 2) {
                holder.label.setBackgroundResource(R.drawable.recharge_label_bg1);
            } else {
                holder.label.setBackgroundResource(R.drawable.recharge_label_bg2);
            }
        }

        // 立减金额
        if (CommonUtils.isNotBlank(index.getImmediate_reduction())) {
            holder.reductionView.setVisibility(View.VISIBLE);
            holder.reductionView.setText(index.getImmediate_reduction());
        } else {
            holder.reductionView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_pay_type:
                // The tag was set in onBindViewHolder, so this is the bean the tapped cell
                // currently shows.
                RechargePayTypeItemBean itemBean = (RechargePayTypeItemBean) v.getTag();
                // When no listener has been set, the tap changes nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(v, itemBean);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the inflated cell itself.
        View view = inflater.inflate(R.layout.binder_item_recharge_pay_type, parent, false);
        return new ViewHolder(view);
    }
}
