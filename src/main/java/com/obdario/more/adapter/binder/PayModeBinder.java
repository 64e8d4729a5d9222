/*
 * Binds BottomOption payment choices into rows with an icon, a title and a check mark, checking
 * the row whose tag equals selectedTag. A tap is forwarded with its option to onItemClickListener.
 * The binder never changes selectedTag itself, so the check mark moves only for rows bound after
 * the caller changes it.
 */
package com.obdario.more.adapter.binder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.common.entity.BottomOption;

/**
 * 功能描述: 充值页面支付方式item.
 */
public class PayModeBinder extends BaseItemBinder<BottomOption, PayModeBinder.ViewHolder> implements View.OnClickListener {
    /**
     * Tag of the selected payment mode, "wxpay" until changed. It is compared with each option's
     * tag through TextUtils.equals, which also treats two nulls as equal.
     */
    public String selectedTag = "wxpay";

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull BottomOption item) {
        // The option is stored on the row so onClick can read it back without looking up a
        // position.
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(this);
        holder.iconView.setImageResource(item.getIcon());
        holder.titleView.setText(CommonUtils.emptyIfNull(item.getTitle()));
        if (TextUtils.equals(selectedTag, item.getTag())) {
            holder.checkView.setImageResource(R.drawable.pay_list_check);
        } else {
            holder.checkView.setImageResource(R.drawable.pay_list_uncheck);
        }
        // Only the "alipay" option gets the first title colour; every other tag, null included,
        // gets the second.
        if (TextUtils.equals(item.getTag(), "alipay")) {
            holder.titleView.setTextColor(Color.parseColor("#1688FF"));
        } else {
            holder.titleView.setTextColor(Color.parseColor("#09BB07"));
        }
    }

    @Override
    public void onClick(View view) {
        // Views whose tag is not a BottomOption, such as a row not yet bound, are ignored.
        if (view.getTag() instanceof BottomOption) {
            BottomOption option = (BottomOption) view.getTag();
            if (null != onItemClickListener) {
                onItemClickListener.OnItemClick(view, option);
            }
        }
    }

    @Override
    protected @NonNull ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_recharge_pay_mode, parent, false);
        return new ViewHolder(itemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView, checkView;
        private TextView titleView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            LinearLayout rootLayout = itemView.findViewById(R.id.item_root);
            iconView = itemView.findViewById(R.id.iv_type);
            titleView = itemView.findViewById(R.id.tv_type);
            checkView = itemView.findViewById(R.id.iv_pay_select);
        }
    }
}
