/*
 * Binds one recommended family to a row: its logo goes through the shared image loader with a
 * placeholder, and its name is set as text. The BaseItemBinder hooks create one holder per row
 * from item_common_family_recommend and rebind it as rows recycle.
 */
package com.obdario.family.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.bean.CommonFamilyRecommendBean;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;

/**
 * One family of the recommend dialog: its logo and name.
 */
public class CommonFamilyRecommendBinder extends BaseItemBinder<CommonFamilyRecommendBean.CommonFamilyRecommendDataBean, CommonFamilyRecommendBinder.ViewHolder> {

    /**
     * Static nested class, so holders keep no binder reference; the two views are looked up once
     * per holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView logoView;
        final TextView nameView;

        ViewHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.iv_logo);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_common_family_recommend, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CommonFamilyRecommendBean.CommonFamilyRecommendDataBean item) {
        // Takes the context from the row itself, so the binder stores none.
        RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.itemView.getContext(), item.getLogo(), holder.logoView, RensaVioImageLoader.placeholderRes);
        // The text is set on every bind, even for a missing name, so a recycled row never keeps
        // the previous family's name.
        holder.nameView.setText(CommonUtils.emptyIfNull(item.getName()));
    }
}
