/*
 * Shows one LocalMedia item as an indicator dot whose background depends on the media's checked
 * flag. Because the base binder is typed with LocalMedia and this ViewHolder, onBindViewHolder
 * receives both directly without casts. onCreateViewHolder inflates binder_v_verify_dot, and the
 * holder keeps the dot ImageView.
 */
package com.obdario.me.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.entity.LocalMedia;

public class VVerifyDotBinder extends BaseItemBinder<LocalMedia, VVerifyDotBinder.ViewHolder>
        implements View.OnClickListener {


    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_v_verify_dot, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LocalMedia data) {
        // Checked selects the alpha_50 shape and unchecked selects alpha_20. Both branches set a
        // background, so a recycled dot always reflects its current item.
        if(data.isChecked()){
            holder.dot.setBackgroundResource(R.drawable.shape_black_radius_90_alpha_50);
        } else {
            holder.dot.setBackgroundResource(R.drawable.shape_black_radius_90_alpha_20);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView dot;

        ViewHolder(View itemView) {
            super(itemView);
            dot = itemView.findViewById(R.id.iv_dot);
        }
    }
}
