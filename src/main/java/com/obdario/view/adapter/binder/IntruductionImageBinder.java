/*
 * Shows a rule entry as one image: the entry's value is loaded as the image source into a
 * rounded-corner ImageView through RensaVioImageLoader.
 */
package com.obdario.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.history.api.data.DivorceCertificateBean;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.DensityUtil;

import me.drakeet.multitype.ItemViewBinder;

public class IntruductionImageBinder extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Items must be DivorceCertificateBean.RuleType; any other type fails this cast.
        DivorceCertificateBean.RuleType item1 = (DivorceCertificateBean.RuleType) item;
        // The corner radius is 7dp converted with the image view's own context, e.g. 21px where
        // one dp is three pixels. The view's context is also what the loader receives.
        RensaVioImageLoader.getInstance().displayRoundedCorners(viewHolder.imageView.getContext(), item1.getValue(), viewHolder.imageView, DensityUtil.dp2px(viewHolder.imageView.getContext(), 7.0F), -1);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated without attaching so the parent's layout params apply.
        View view = inflater.inflate(R.layout.intruduction_image_binder, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        ViewHolder(View view) {
            super(view);
            // The layout must hold an ImageView with id content_image.
            imageView = view.findViewById(R.id.content_image);
        }
    }
}
