/*
 * A LinearLayout that, once an effect is set, lets the effect modify the canvas matrix before the
 * children are drawn, passing the view's width and height and the top of its grandparent.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obdario.chat.scroll.ChatCallback;

public class FoldingView extends LinearLayout {

    /**
     * 绘制时应用到画布的变换特效
     */
    private ChatCallback effect;

    public FoldingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The save/restore pair keeps the transform from reaching anything drawn after this view.
        canvas.save();

        if (effect != null) {

            // Requires a RelativeLayout parent inside a LinearLayout grandparent; any other
            // hierarchy throws ClassCastException during drawing.
            LinearLayout messageInflate = (LinearLayout) ((RelativeLayout) getParent()).getParent();
            Matrix matrix = canvas.getMatrix();
            // The effect writes into the matrix, and the result is then concatenated onto the
            // canvas.
            effect.transform(matrix
                    ,getWidth()
                    , getHeight()
                    , messageInflate.getTop());

            canvas.concat(matrix);
        }
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setEffect(ChatCallback effect) {
        this.effect = effect;
    }
}
