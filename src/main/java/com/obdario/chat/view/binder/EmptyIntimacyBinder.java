/*
 * Multitype binder that shows a fixed empty-state layout for a String item. The string's content
 * is never read, and the holder keeps no child views.
 */
package com.obdario.chat.view.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldalia.jinzuan.R;

import me.drakeet.multitype.ItemViewBinder;

public class EmptyIntimacyBinder extends ItemViewBinder<String, EmptyIntimacyBinder.ViewHolder> {

    @NonNull
    @Override
    protected EmptyIntimacyBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_intimacy_pro_empty_item, parent, false);
        return new EmptyIntimacyBinder.ViewHolder(view);
    }

    /**
     * Nothing is bound, because the inflated layout is static, so every String item looks the
     * same.
     */
    @Override
    protected void onBindViewHolder(@NonNull EmptyIntimacyBinder.ViewHolder holder, @NonNull String item) {

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
