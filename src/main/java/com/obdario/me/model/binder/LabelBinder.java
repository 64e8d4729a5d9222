/*
 * Binds one String label into its TextView after passing it through emptyToDefault.
 * BaseInfoLabelBinder registers it for its horizontal label list.
 */
package com.obdario.me.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldalia.jinzuan.R;
import com.obdario.common.util.StringUtils2;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 标签: one label text of a user's labels (LabelsView).
 */
public class LabelBinder extends ItemViewBinder<String, LabelBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_label_new3, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull String item) {
        // No click handling: these label rows only display text.
        holder.labelView.setText(StringUtils2.emptyToDefault(item));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView labelView;

        ViewHolder(View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.tv_label);
        }
    }
}
