/*
 * Draws a centred row of small dots, one child View per item, and widens the dot at the selected
 * index. setNumber rebuilds all children in the normal style, and setSelected restyles the
 * existing children, so setNumber must run first. A later setNumber resets every dot to normal but
 * keeps the stored selected value. Each constructor converts the sizes from dp once through
 * initSizes.
 */
package com.obdario.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.seldalia.jinzuan.R;
import com.obdario.common.util.DensityUtil;

public class CardIndicatorView extends LinearLayout {
    private int number;
    private int selected;

    private int itemWidth;
    private int itemHeight;
    private int selectedWidth;
    private int selectedHeight;
    private int itemSpacing;

    /**
     * A normal dot is 3x3 dp and the selected dot is 10x3 dp. Each dot gets half of the 6 dp
     * spacing on each side, so neighbouring dots sit 6 dp apart.
     */
    private void initSizes(Context context) {
        itemWidth = DensityUtil.dip2px(context,3.0F);
        itemHeight = DensityUtil.dip2px(context,3.0F);
        selectedWidth = DensityUtil.dip2px(context,10.0F);
        selectedHeight = DensityUtil.dip2px(context,3.0F);

        itemSpacing = DensityUtil.dip2px(context, 6.0F);

        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public CardIndicatorView(Context context) {
        super(context);
        initSizes(context);
    }

    public CardIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initSizes(context);
    }

    public CardIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSizes(context);
    }

    public int getNumber() {
        return number;
    }

    public int getSelected() {
        return selected;
    }

    public void setNumber(int number) {
        this.number = number;

        removeAllViews();
        for (int i=0;i<number;i++) {
            View view = new View(getContext());
            LayoutParams layoutParams = new LayoutParams(itemWidth, itemHeight);
            // With 3 dots the row is 3*(3+6) = 27 dp wide before selection. If itemSpacing is an
            // odd pixel count, integer halving loses a pixel: at a density of 1.5, 9 px becomes 4
            // + 4 px.
            layoutParams.leftMargin = itemSpacing/2;
            layoutParams.rightMargin = itemSpacing/2;
            view.setBackgroundResource(R.drawable.card_indicator_normal);
            addView(view, layoutParams);
        }

    }

    public void setSelected(int selected) {
        this.selected = selected;

        int count = getChildCount();
        for (int i=0;i<count;i++) {
            View itemView = getChildAt(i);

            LayoutParams layoutParams = (LayoutParams)itemView.getLayoutParams();
            // An index outside 0..count-1 matches no child, so every dot is shown as normal, but
            // the value is still stored.
            if (i == selected) {
                itemView.setBackgroundResource(R.drawable.card_indicator_selected);
                layoutParams.width = selectedWidth;
                layoutParams.height = selectedHeight;
            }
            else {
                itemView.setBackgroundResource(R.drawable.card_indicator_normal);
                layoutParams.width = itemWidth;
                layoutParams.height = itemHeight;
            }
            // Reassigning the params makes the view request a new layout, so the changed width
            // takes effect.
            itemView.setLayoutParams(layoutParams);
        }
    }
}
