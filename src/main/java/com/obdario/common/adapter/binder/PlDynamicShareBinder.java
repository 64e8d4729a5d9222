/*
 * Binds one share target, an image with a caption, into a clickable cell. Binding stores the bean
 * in the root layout's tag and registers this binder as its click listener. This lets onClick pass
 * the tapped bean to the item click listener without a position lookup.
 */
package com.obdario.common.adapter.binder;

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
import com.obdario.common.entity.ShareBlogBean;

public class PlDynamicShareBinder extends BaseItemBinder<ShareBlogBean.ShareBlogDataBean, PlDynamicShareBinder.ViewHolder> implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only clicks on the root layout are forwarded; the tag read here is whichever bean was
        // last bound into that view.
        if (id == R.id.cl_share_root) {
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(v, (ShareBlogBean.ShareBlogDataBean) v.getTag());
            }
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_dynamic_share, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, final ShareBlogBean.ShareBlogDataBean bean) {
        // Tag and listener are set on every bind so that recycled holders point at the new bean.
        holder.shareRoot.setTag(bean);
        holder.shareRoot.setOnClickListener(this);

        holder.shareName.setText(CommonUtils.emptyIfNull(bean.getText()));
        // Null image values become empty strings before loading, and the shared placeholder is
        // shown in the image view.
        RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.itemView.getContext(), (Object) CommonUtils.emptyIfNull(bean.getImg()), holder.shareImage, RensaVioImageLoader.placeholderRes);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout shareRoot;
        ImageView shareImage;
        TextView shareName;

        ViewHolder(View itemView) {
            super(itemView);
            shareRoot = itemView.findViewById(R.id.cl_share_root);
            shareImage = itemView.findViewById(R.id.iv_sahre);
            shareName = itemView.findViewById(R.id.tv_share_name);
        }
    }
}
