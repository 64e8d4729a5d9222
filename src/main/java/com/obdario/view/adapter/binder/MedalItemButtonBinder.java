/*
 * Supplies the row view for a medal item of button type. onCreateViewHolder inflates
 * medal_item_button_binder and onBindViewHolder binds no data, so the row looks the same for every
 * MedalEntity.
 */
package com.obdario.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldalia.jinzuan.R;
import com.obdario.more.entity.MedalEntity;

import me.drakeet.multitype.ItemViewBinder;

public class MedalItemButtonBinder extends ItemViewBinder<MedalEntity, RecyclerView.ViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull MedalEntity medal) {
        // The cast only checks the holder type; no field of the medal is read.
        ViewHolder viewHolder = (ViewHolder) holder;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.medal_item_button_binder, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Holds no child views; the inflated layout is reached only through itemView.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);

        }
    }
}
