/*
 * Shows ExpressionImageInfo items as images in a four-column grid. setData copies the items into
 * the view's own list and rebinds everything. The inner adapter builds each image cell, binds its
 * picture and keeps the item in the view's tag. One shared click handler reads that tag back to
 * report the pick.
 */
package com.rensavio.obdario.commonlibrary.view.express;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick expressions of the emoji panel in a grid. A tap hands the expression to the screen
 * when it is an {@link EmojiFragment.ExpressionSelectListener} (type 1, the quick expressions).
 */
public class AnimationExpressView extends RecyclerView {

    private static final int SPAN_COUNT = 4;

    /**
     * The list is replaced in place on each setData, so the caller's list is never held.
     */
    private final List<ExpressionImageInfo> items = new ArrayList<>();

    public AnimationExpressView(@NonNull Context context) {
        this(context, null);
    }

    public AnimationExpressView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationExpressView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        setAdapter(new ExpressAdapter());
    }

    public void setData(List<ExpressionImageInfo> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // The adapter is set in the constructor, so this is never null here.
        getAdapter().notifyDataSetChanged();
    }

    private class ExpressAdapter extends Adapter<ViewHolder> implements OnClickListener {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            // Cell height comes from the screen width, not the grid's own width: a screen 1080 px
            // wide gives cells 270 px tall with 33 px of padding on each side.
            int size = parent.getResources().getDisplayMetrics().widthPixels / SPAN_COUNT;
            imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, size));
            int pad = size / 8;
            imageView.setPadding(pad, pad, pad, pad);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(this);
            return new ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ExpressionImageInfo info = items.get(position);
            ImageView imageView = (ImageView) holder.itemView;
            // A null drawable clears the image, so a recycled cell does not keep the previous
            // picture.
            if (info.faceResId != null) {
                imageView.setImageResource(info.faceResId);
            } else {
                imageView.setImageDrawable(null);
            }
            // onClick reads this tag, so a tap reports the item currently bound to the cell.
            imageView.setTag(info);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onClick(View v) {
            // The pick is delivered only when the cell's context itself is the listener; otherwise
            // the tap does nothing.
            if (v.getContext() instanceof EmojiFragment.ExpressionSelectListener && v.getTag() instanceof ExpressionImageInfo) {
                ((EmojiFragment.ExpressionSelectListener) v.getContext()).onExpressionSelected(1, (ExpressionImageInfo) v.getTag());
            }
        }
    }
}
