/*
 * Binds ProductListDataBean coin packages into recharge tiles. Each bind first resets the icon,
 * the selection frame, the price tag and both label views. It then fills the title, price and
 * subtitle from HTML text and loads the optional icon and static label. The default-selected
 * package also gets the selection frame, a highlight colour and a looping animated label. The
 * click listener is attached once per holder to the root layout, and the bound bean reaches
 * onClick through that layout's tag.
 */
package com.obdario.more.adapter.binder;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.lottie.LottieImageView;
import com.seldalia.jinzuan.R;
import com.obdario.common.entity.ProductListDataBean;
import com.obdario.control.init.ApplicationBase;

/**
 * 功能描述: 充值金币页面金币充值数据绑定器.
 */
public class RechargeCoinsBinder extends BaseItemBinder<ProductListDataBean, RechargeCoinsBinder.ViewHolder> implements View.OnClickListener {

    @Override
    protected void onBindViewHolder(ViewHolder holder, ProductListDataBean item) {
        // Holders are recycled, so the tile is first returned to an unselected state with no
        // labels before the item's own values are applied.
        holder.rootLayout.setTag(item);
        holder.coinIconView.setVisibility(View.GONE);
        holder.selectedStrokeView.setVisibility(View.GONE);
        holder.selectedView.setVisibility(View.GONE);
        holder.coinCountView.setText(Html.fromHtml(CommonUtils.emptyIfNull(item.getList_title())));
        holder.moneyValueView.setText(Html.fromHtml(CommonUtils.emptyIfNull(item.getPrice_text())));
        // The price tag text is filled, but the view stays hidden in every case.
        holder.moneyView.setText(Html.fromHtml(CommonUtils.emptyIfNull(item.getPrice_text_tag())));
        holder.moneyView.setVisibility(View.GONE);
        holder.descView.setText(Html.fromHtml(CommonUtils.emptyIfNull(item.getSubtitle())));
        // Clearing the static label with resource 0 and setting repeats to 0 keeps a previous
        // item's labels off this tile when the new item has none.
        holder.labelStaticView.setImageResource(0);
        holder.labelDynamicView.setVisibility(View.GONE);
        holder.labelDynamicView.setRepeatCount(0);
        if (!CommonUtils.isBlank(item.getIcon())) {
            holder.coinIconView.setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.itemView.getContext(), (Object) CommonUtils.emptyIfNull(item.getIcon()), holder.coinIconView, 0);
        }
        if (!CommonUtils.isBlank(item.getStatic_tag())) {
            RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.itemView.getContext(), (Object) CommonUtils.emptyIfNull(item.getStatic_tag()), holder.labelStaticView, 0);
        }
        // Only the exact string "1" marks the default package; any other value, null included,
        // takes the white-title branch.
        if ("1".equals(item.getDefault_selected())) {
            // The animated label plays only for a non-blank value that isHttpUrl accepts;
            // otherwise it stays hidden from the reset above.
            if (!CommonUtils.isBlank(item.getDynamic_tag()) && com.rensavio.obdario.commonlibrary.utils.CommonUtils.isHttpUrl(item.getDynamic_tag())) {
                holder.labelDynamicView.setVisibility(View.VISIBLE);
                // repeat forever
                holder.labelDynamicView.setRepeatCount(-1);
                holder.labelDynamicView.playFromUrl(CommonUtils.emptyIfNull(item.getDynamic_tag()));
            }
            String title = CommonUtils.emptyIfNull(item.getList_title());
            // Strips markup tags so the plain title replaces the styled one set above. For
            // example, "<b>600</b> coins" becomes "600 coins", shown entirely in the highlight
            // colour.
            title = title.replaceAll("<[^>]+>", "");
            holder.coinCountView.setText(CommonUtils.emptyIfNull(title));
            AppUtils.setTextColorFromRes(ApplicationBase.instance, R.color.common_c_feca77, holder.coinCountView);
            holder.selectedStrokeView.setVisibility(View.VISIBLE);
            holder.selectedView.setVisibility(View.VISIBLE);
        } else {
            AppUtils.setTextColorFromRes(ApplicationBase.instance, R.color.white, holder.coinCountView);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cl_recharge) {
            // The tag is the bean from the last bind. It is null until the tile has been bound,
            // and that case is ignored.
            ProductListDataBean bean = (ProductListDataBean) v.getTag();
            if (null != onItemClickListener && null != bean) {
                onItemClickListener.OnItemClick(v, bean);
            }
        }
    }

    @Override
    protected @NonNull
    ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.binder_recharge_coins, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Inner rather than static, so it can register the enclosing binder as the root's click
     * listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout rootLayout;
        ImageView selectedStrokeView, selectedView, coinIconView, labelStaticView;
        LottieImageView labelDynamicView;
        TextView moneyView, moneyValueView, coinCountView, descView;

        ViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.cl_recharge);
            // Set once per holder; the shared onClick finds the current item through the root's
            // tag.
            rootLayout.setOnClickListener(RechargeCoinsBinder.this);
            selectedStrokeView = itemView.findViewById(R.id.iv_selected_stroke);
            selectedView = itemView.findViewById(R.id.iv_selected);
            coinIconView = itemView.findViewById(R.id.iv_coin);
            labelStaticView = itemView.findViewById(R.id.iv_label_static);
            labelDynamicView = itemView.findViewById(R.id.iv_label_dynamic);
            moneyView = itemView.findViewById(R.id.tv_money);
            moneyValueView = itemView.findViewById(R.id.tv_money_value);
            coinCountView = itemView.findViewById(R.id.tv_coin);
            descView = itemView.findViewById(R.id.tv_desc);
        }
    }
}
