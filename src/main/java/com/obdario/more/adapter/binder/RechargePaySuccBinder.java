/*
 * Renders one DescListBean as a result row. onCreateViewHolder inflates the row layout and caches
 * its two text views and its icon in a ViewHolder. onBindViewHolder fills those views for each
 * item. Title and subtitle are parsed as HTML, and the icon is loaded from the item's image URL or
 * hidden when the item has none.
 */
package com.obdario.more.adapter.binder;

import android.text.Html;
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
import com.obdario.common.entity.DescListBean;

/**
 * @desc 充值
 */
public class RechargePaySuccBinder extends BaseItemBinder<DescListBean, RechargePaySuccBinder.ViewHolder> implements View.OnClickListener {

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subtitleView;
        ImageView iconView;

        ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_name);
            subtitleView = itemView.findViewById(R.id.tv_coin_value);
            iconView = itemView.findViewById(R.id.iv_icon);
        }
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, DescListBean item) {
        // Null title and subtitle become empty strings through emptyIfNull before Html.fromHtml,
        // so markup in the strings shows as styled text.
        holder.titleView.setText(Html.fromHtml(CommonUtils.emptyIfNull(item.getTitle())));
        holder.subtitleView.setText(Html.fromHtml(CommonUtils.emptyIfNull(item.getSubtitle())));
        // Visibility is set in both branches because RecyclerView reuses holders. Without the GONE
        // branch, a row recycled from an item with an icon would keep showing that old image.
        if (CommonUtils.isNotBlank(item.getImg_url())) {
            holder.iconView.setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.itemView.getContext(), (Object) CommonUtils.emptyIfNull(item.getImg_url()), holder.iconView, 0);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the returned row to the parent
        // itself.
        View view = inflater.inflate(R.layout.binder_recharge_pay_succ, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
