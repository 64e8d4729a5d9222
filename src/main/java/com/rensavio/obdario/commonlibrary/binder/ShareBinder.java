/*
 * Renders each ShareItem of a multitype list as one centred TextView: onCreateViewHolder builds
 * the view in code without the inflater, the ViewHolder keeps it as its label, and
 * onBindViewHolder writes the item's name and puts its icon above the text.
 */
package com.rensavio.obdario.commonlibrary.binder;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

/** A share target of the share grid: its icon over its name. */
public class ShareBinder extends ItemViewBinder<ShareBinder.ShareItem, ShareBinder.ViewHolder> {

    /** A share target: the icon drawable and the name under it. */
    public static class ShareItem {
        public int iconRes;
        public String name;

        public ShareItem(int iconRes, String name) {
            this.iconRes = iconRes;
            this.name = name;
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        TextView textView = new TextView(parent.getContext());
        textView.setGravity(Gravity.CENTER);
        // Full width makes each cell fill its grid column, so the centred icon and name sit in the
        // column's middle.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(textView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ShareItem item) {
        holder.label.setText(item.name);
        // Arguments go left, top, right, bottom; a 0 leaves a side empty, so only the icon shows,
        // above the name, at the drawable's own size.
        holder.label.setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView label;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            label = (TextView) itemView;
        }
    }
}
