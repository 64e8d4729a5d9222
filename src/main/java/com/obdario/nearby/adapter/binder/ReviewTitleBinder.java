/*
 * Builds the text row of the look-back grid in code: a full-width TextView at 15sp in a fixed
 * color, held by this binder's ViewHolder.
 */
package com.obdario.nearby.adapter.binder;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A section row of the look-back grid; it spans both columns.
 */
public class ReviewTitleBinder extends ItemViewBinder<ReviewTitleBinder.ReviewTitleBean, ReviewTitleBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        TextView titleView = new TextView(parent.getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(Color.parseColor("#333333"));
        // MATCH_PARENT width with RecyclerView.LayoutParams lets the row take the whole width the
        // layout manager gives it, and the height follows the text.
        titleView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(titleView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ReviewTitleBean item) {
        // Setting the text on every bind replaces whatever a recycled row showed before.
        holder.titleView.setText("");
    }

    /** One section title of the look-back list. */
    public static class ReviewTitleBean {
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;

        ViewHolder(TextView itemView) {
            super(itemView);
            titleView = itemView;
        }
    }
}
