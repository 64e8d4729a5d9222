/*
 * Image view that paints its bitmap through a BitmapShader into a round rectangle, giving a circle
 * or rounded corners. Only BitmapDrawable content is drawn, because the default ImageView onDraw
 * is never called.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obdario.chat.scroll.ChatCallback;

/**
 * 圆角图片控件
 */
@Deprecated
public class RoundImageView extends ImageView {

    /**
     * Corner radii in pixels for the non-circle mode; both default to 10.
     */
    private float xRadius = 10f;
    public float getxRadius() {
        return xRadius;
    }

    public void setxRadius(float xRadius) {
        this.xRadius = xRadius;
    }

    public float getyRadius() {
        return yRadius;
    }

    public void setyRadius(float yRadius) {
        this.yRadius = yRadius;
    }

    private float yRadius = 10f;

    private Paint paint = new Paint();

    /** Drawn as a circle (the default); otherwise with the corner radii xRadius/yRadius. */
    private boolean circle = true;

    /**
     * Redraws immediately so a change of shape takes effect without waiting for a new image.
     */
    public void setCircle(boolean circle) {
        this.circle = circle;
        invalidate();
    }

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEffect(ChatCallback callback) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            if (getDrawable() instanceof BitmapDrawable) {
                BitmapDrawable b = (BitmapDrawable) getDrawable();
                // A drawable without a bitmap ends the draw early and leaves the view empty.
                if (b == null || b.getBitmap() == null) {
                    return;
                }
                BitmapShader shader = null;
                shader = new BitmapShader(b.getBitmap(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                RectF rectF = new RectF(0, 0, this.getWidth(), this.getHeight());

                int bWidth = b.getBitmap().getWidth();
                int bHeight = b.getBitmap().getHeight();
                RectF rectFScale = null;
                // The source rect is the top-left square of the bitmap, with side min(width,
                // height). A 200x100 bitmap gives k = 2 and a 100x100 square, so the right half is
                // cropped off.
                float k = (float)bWidth/(float)bHeight;
                if(k > 1){
                	rectFScale = new RectF(0, 0, bHeight, bHeight);
                }else{
                	rectFScale = new RectF(0, 0, bWidth, bWidth);
                }
                // setRectToRect overwrites the matrix fetched from the canvas so that it maps that
                // square, centered, into the view bounds; the shader then uses it as its local
                // matrix.
                Matrix matrix = canvas.getMatrix();
                matrix.setRectToRect(rectFScale, rectF, Matrix.ScaleToFit.CENTER);
                shader.setLocalMatrix(matrix);
                paint.setAntiAlias(true);
                paint.setShader(shader);
                if (circle) {
                    // Radii of half the width and half the height make a circle for a square view
                    // and an oval for other sizes; both halves use integer division.
                    canvas.drawRoundRect(rectF,this.getWidth()/2, this.getHeight()/2, paint);
                } else {
                    canvas.drawRoundRect(rectF, xRadius, yRadius, paint);
                }
            }
        } catch (Exception e) {

        }


    }
}
