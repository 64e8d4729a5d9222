/*
 * Binds each NobleRight into a row with an icon, a title and a description. It loads the icon with
 * the shared placeholder, sets the name, and shows the description parsed as HTML.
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
import com.rensavio.obdario.commonlibrary.bean.NobleRight;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;

/**
 * 功能描述: 开通贵族成功后的权益介绍item.
 */
public class BuyNobleSuccBinder extends BaseItemBinder {

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        ViewHolder vh = (ViewHolder) holder;
        NobleRight bean = (NobleRight) item;
        // A null image URL is turned into an empty string before loading, and
        // RensaVioImageLoader.placeholderRes is given as the placeholder.
        RensaVioImageLoader.getInstance().displayWithPlaceholder(vh.itemView.getContext(), (Object) CommonUtils.emptyIfNull(bean.getImg_url()), vh.iconView, RensaVioImageLoader.placeholderRes);
        vh.titleView.setText(CommonUtils.emptyIfNull(bean.getName()));
        // Html.fromHtml makes markup in the description render as styled text instead of literal
        // tags; a null description becomes empty first.
        vh.descView.setText(Html.fromHtml(CommonUtils.emptyIfNull(bean.getDescription())));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.binder_buy_noble_succ, parent, false);
        return new ViewHolder(itemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView titleView,descView;

        /**
         * Looks up the three child views once per holder, so binding does no view searches.
         */
        ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            titleView = itemView.findViewById(R.id.tv_title);
            descView = itemView.findViewById(R.id.tv_desc);
        }
    }
}
