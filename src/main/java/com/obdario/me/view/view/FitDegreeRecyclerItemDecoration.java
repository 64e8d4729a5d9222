/*
 * Draws thin divider lines between the items of a RecyclerView laid out two per row.
 * getItemOffsets reserves one pixel above every item after the first row and to the right of each
 * even adapter position. onDraw then paints a horizontal line under each visible child and a
 * vertical line at each child's right edge, both with dividerPaint. Insets shorten the lines so
 * they stop short of the outer left, right, top and bottom edges.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;

/**
 * 贴合度榜单 分割线
 */
public class FitDegreeRecyclerItemDecoration extends RecyclerView.ItemDecoration {


    /**
     * Thickness in pixels of every line, and also the gap getItemOffsets reserves for it.
     */
    private int dividerSize = 1;

    private int horizontalInset ;//水平方向 左右内嵌

    private int verticalInset;//垂直方向 上下内嵌

    private Paint dividerPaint = new Paint();

    public FitDegreeRecyclerItemDecoration(Context context) {
        // An eight-digit color string is read as alpha, red, green, blue, so the alpha byte 0x73
        // makes the line partly transparent.
        dividerPaint.setColor(Color.parseColor("#73E6B2FF"));
        // Insets are converted from dp to pixels once, so they scale with screen density.
        horizontalInset = DisplayUtils.dp2px(context,15);
        verticalInset = DisplayUtils.dp2px(context,10);
    }


    /**
     * Each visible child gets a line along its bottom margin edge, widened by one dividerSize on
     * the right.
     */
    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin + dividerSize;
            //限定水平 分割 范围
            if(i %2 == 0){
                left += horizontalInset;
            }else {
                right -= horizontalInset;
            }
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerSize;
            Rect rect = new Rect(left, top, right, bottom);
            canvas.drawRect(rect, dividerPaint);
        }
    }

    /**
     * Each visible child gets a one-pixel line just outside its right margin, spanning its height
     * plus margins.
     */
    public void drawVertical(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getTop() - params.topMargin ;
            int bottom = child.getBottom() + params.bottomMargin ;
            //限定垂直分割范围
            if (i < 2) {//前两个需要往下移
                top += verticalInset;
            }
            // With childCount 6 this matches i 4 and 5; with childCount 2 both children are
            // trimmed at both ends.
            if (i > childCount - 3) {//后两个需要往上提
                bottom -= verticalInset;
            }
            int left = child.getRight() + params.rightMargin ;
            int right = left + dividerSize;
            Rect rect = new Rect(left, top, right, bottom);
            canvas.drawRect(rect, dividerPaint);
        }
    }


    /**
     * Uses the adapter position, so the offsets stay the same while items scroll.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //行数大于1才显示
        if (parent.getChildAdapterPosition(view) > 1) {
            outRect.top = dividerSize;
        }
        if (parent.getChildAdapterPosition(view) % 2 == 0) {
            outRect.right = dividerSize;
        }
    }

    /**
     * onDraw runs before the children draw, so the lines sit under the item content.
     */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }
}
