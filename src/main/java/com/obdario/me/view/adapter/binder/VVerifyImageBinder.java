/*
 * Shows one LocalMedia item's compressed image with rounded corners and reports taps through the
 * base binder's onItemClickListener. During bind, the LocalMedia is stored as the ImageView's tag,
 * and this binder is set as the click listener of every row's image. The single shared onClick
 * therefore reads the tag back to learn which item was tapped.
 */
package com.obdario.me.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.obdario.common.util.DensityUtil;
import com.obdario.control.init.ApplicationBase;

public class VVerifyImageBinder extends BaseItemBinder<LocalMedia, VVerifyImageBinder.ViewHolder>
        implements View.OnClickListener {

    /**
     * The corner radius is in pixels, computed once per binder instance rather than on every bind.
     */
    private int cornerRadius;

    public VVerifyImageBinder() {
        // The application context is used here because no view context exists yet when the binder
        // is constructed.
        cornerRadius = DensityUtil.dip2px(ApplicationBase.instance, 4.0f);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_v_verify, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LocalMedia data) {
        RensaVioImageLoader.getInstance().displayRoundedCorners(holder.itemView.getContext(),
                data.getCompressPath(), holder.image, cornerRadius, 0);

        // The tag must be set on every bind because recycled image views would otherwise still
        // carry an earlier item, and onClick relies on it.
        holder.image.setTag(data);
        holder.image.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only taps on the iv_v_verify image are handled; any other view reaching this listener is
        // ignored.
        switch (v.getId()) {
            case R.id.iv_v_verify:
                // Without a registered item listener the tap is dropped; with one, the tag is cast
                // back to the LocalMedia set during bind.
                if(onItemClickListener != null)
                    onItemClickListener.OnItemClick(v, (LocalMedia) v.getTag());
                break;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_v_verify);
        }
    }
}
