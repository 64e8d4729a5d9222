/*
 * Builds each picture cell of the look-back grid in code, with no layout file: an ImageView as
 * tall as it is wide, cropped to fill, with a fixed background color behind it.
 */
package com.obdario.nearby.adapter.binder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A picture cell of the look-back grid: a square that fills its column.
 */
public class ReviewImgBinder extends ItemViewBinder<ReviewImgBinder.ReviewImgBean, ReviewImgBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ImageView imageView = new ImageView(parent.getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Passing the width spec as the height spec makes the cell square. With a 360px
                // column, the view measures 360 by 360 whatever its content.
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(Color.parseColor("#EEEEEE"));
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(imageView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ReviewImgBean item) {
        // Clearing the drawable keeps a recycled cell from showing the previous item's picture.
        holder.imageView.setImageDrawable(null);
    }

    /** One picture of the look-back list. */
    public static class ReviewImgBean {
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ViewHolder(ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }
}
