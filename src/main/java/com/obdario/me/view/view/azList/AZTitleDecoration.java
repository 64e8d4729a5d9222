/*
 * Draws letter-group headers for a RecyclerView backed by an AZBaseAdapter. getItemOffsets
 * reserves a titleHeight band above each group's first item, onDraw paints that group's title into
 * the band, and onDrawOver pins the current group's title at the top, pushing it up as the next
 * header arrives. All three use isGroupStart, and sizes and colours come from a ViewConfig read
 * once at construction.
 */
package com.obdario.me.view.view.azList;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.view.adapter.AZBaseAdapter;

public class AZTitleDecoration extends RecyclerView.ItemDecoration {
    private ViewConfig config;
    private TextPaint titlePaint;
    private TextPaint stickyPaint;
    private Paint backgroundPaint;

    /**
     * Builds the paints once so drawing passes only reuse them; later changes to the config's text
     * size or text colours are not picked up, while the background colour is re-applied in
     * onDrawOver.
     */
    public AZTitleDecoration(ViewConfig config) {
        this.config = config;
        titlePaint = new TextPaint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(this.config.textSize);
        titlePaint.setColor(this.config.textColor);//字体颜色

        stickyPaint = new TextPaint();
        stickyPaint.setAntiAlias(true);
        stickyPaint.setTextSize(this.config.textSize);
        stickyPaint.setColor(this.config.stickyTextColor);//字体颜色

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(this.config.backgroundColor);
    }

    public static class ViewConfig {

        int titleHeight;
        int textPaddingLeft;
        int backgroundColor;
        int textColor;
        int stickyTextColor= ApplicationBase.instance.getResources().getColor(R.color.white_60); ;
        int textSize;

        //此处调整每个Bar的高度
        public ViewConfig(Context context) {
            // Converts 40 dp and 16 dp to pixels with the screen density, so on a 3.0 density
            // display titleHeight becomes 120 and textPaddingLeft 48; the int casts drop any
            // fraction.
            titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
            textPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
            textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics());
            textColor= ApplicationBase.instance.getResources().getColor(R.color.white_60);
            backgroundColor= ApplicationBase.instance.getResources().getColor(R.color.translucent_background);
        }
    }

    //布局样式
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the first item of each group gets a top inset of titleHeight, which is the space
        // onDraw paints its header into; other items keep the default zero offsets.
        if (isGroupStart(view, parent)) {
            outRect.set(0, config.titleHeight, 0, 0);
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    /**
     * 绘制界面
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (parent.getAdapter() == null || !(parent.getAdapter() instanceof AZBaseAdapter)) {
            return;
        }
        AZBaseAdapter adapter = (AZBaseAdapter) (parent.getAdapter());
        if (adapter.getDataList() == null || adapter.getDataList().isEmpty()) {
            return;
        }

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int adapterPosition = parent.getChildAdapterPosition(view);
            // Only attached children are walked, so in-list headers are drawn just for groups
            // whose first item is on screen; the header of a group already scrolled past is drawn
            // by onDrawOver.
            if (isGroupStart(view, parent)) {
                String title = adapter.getGroupTitle(adapterPosition);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                //画title背景
                c.drawRect(
                        parent.getPaddingLeft(),
                        view.getTop() - lp.bottomMargin - config.titleHeight,
                        parent.getWidth() - parent.getPaddingRight(),
                        view.getTop() - lp.bottomMargin,
                        backgroundPaint);
                //画titletext
                // draw title text
                float tempX = parent.getPaddingLeft() + view.getPaddingLeft() + config.textPaddingLeft;
                // Vertical centre of the header band, which ends at the item's top less its bottom
                // margin and starts titleHeight above that; integer division halves titleHeight,
                // so 121 gives 60.
                float tempY = view.getTop() - lp.bottomMargin - config.titleHeight / 2;
                c.drawText(title, tempX, AppHelper.centeredTextBaseline(tempY, titlePaint), titlePaint);
            }
        }
    }

    /**
     * 绘制界面上层内容
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (parent.getAdapter() == null || !(parent.getAdapter() instanceof AZBaseAdapter))
            return;
        AZBaseAdapter adapter = (AZBaseAdapter) (parent.getAdapter());
        if (adapter.getDataList() == null || adapter.getDataList().isEmpty())
            return;

        View view = parent.getChildAt(0);
        int adapterPosition = parent.getChildAdapterPosition(view);
        // Saved because the push-up below may translate the canvas; restore at the end keeps that
        // shift from reaching other drawing.
        c.save();

        int nextGroupFirstPosition = adapter.getNextGroupFirstPosition(adapterPosition);
        if (nextGroupFirstPosition != -1) {
            // Turns the next group's adapter position into a child index, on the rule that
            // attached children sit at consecutive positions from the first child: first child at
            // 10 and next group at 13 gives index 3, used only if that many children are attached.
            int offset = nextGroupFirstPosition - adapterPosition;
            if (offset < parent.getChildCount()) {
                View child = parent.getChildAt(offset);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                int interval = child.getTop() - lp.bottomMargin - parent.getPaddingTop();
                // Once the next header's top comes within titleHeight of the top, the pinned
                // header shifts up so its bottom meets that top: with titleHeight 120 and interval
                // 180, the shift is 180 - 240 = -60.
                if (interval < config.titleHeight * 2) {
                    c.translate(0, interval - config.titleHeight * 2);
                }
            }
        }
        backgroundPaint.setColor(config.backgroundColor);
        c.drawRect(
                parent.getPaddingLeft(),
                parent.getPaddingTop(),
                parent.getRight() - parent.getPaddingRight(),
                parent.getPaddingTop() + config.titleHeight,
                backgroundPaint);
        String title = adapter.getGroupTitle(adapterPosition);

        float tempX = parent.getPaddingLeft() + view.getPaddingLeft() + config.textPaddingLeft;
        float tempY = parent.getPaddingTop() + config.titleHeight / 2;
        Paint.FontMetrics fontMetrics = stickyPaint.getFontMetrics();
        float textHeight = fontMetrics.bottom - fontMetrics.top;
        // Places the baseline so the font's top-to-bottom box is centred on tempY: with top -20
        // and bottom 5, textHeight is 25 and the baseline sits 12.5 - 5 = 7.5 px below the centre.
        float v = tempY + textHeight / 2 - fontMetrics.bottom;
        c.drawText(title, tempX, v, stickyPaint);
        c.restore();
    }

    /**
     * True when the child's adapter position is 0 or its group title differs from the previous
     * position's; always false unless the adapter is an AZBaseAdapter with a non-empty data list.
     */
    private boolean isGroupStart(View view, RecyclerView parent) {
        if (parent.getAdapter() == null || !(parent.getAdapter() instanceof AZBaseAdapter)) {
            return false;
        }
        AZBaseAdapter adapter = (AZBaseAdapter) (parent.getAdapter());
        if (adapter.getDataList() == null || adapter.getDataList().isEmpty()) {
            return false;
        }
        int adapterPosition = parent.getChildAdapterPosition(view);
        return adapterPosition == 0 ||
                (adapter.getDataList().get(adapterPosition) != null && !adapter.getGroupTitle(adapterPosition).equals(adapter.getGroupTitle(adapterPosition - 1)));
    }
}
