/*
 * Draws a pill shape filled with the white_60 colour: a rectangle whose left and right ends are
 * semicircles with a radius of half the height. Each draw paints the shape into an offscreen
 * bitmap of the canvas size and then copies that bitmap onto the canvas.
 */
package com.obdario.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.seldalia.jinzuan.R;

public class BlurView extends View {

    private Paint paint = new Paint();

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0xffffffff);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = getResources().getColor(R.color.white_60);
        Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(bitmap);
        // Both gradient stops use the same colour, so the shader fills the shape evenly and
        // replaces the paint's white colour.
        Shader mShader = new LinearGradient(
                0, canvas1.getHeight(), 0, 0,
                new int[]{color, color},
                null,
                Shader.TileMode.CLAMP);
        paint.setShader(mShader);
        // Example: on a 200x40 canvas the radius is 20. The top edge runs from x=20 to x=180 and
        // the right arc lies in (160,0,200,40), sweeping 180 degrees from the top.
        int radius = canvas1.getHeight() / 2;
        Path path = new Path();
        path.moveTo(radius, 0);
        path.lineTo(canvas1.getWidth() - radius, 0);
        path.arcTo(new RectF(canvas1.getWidth() - canvas1.getHeight(), 0, canvas1.getWidth(), canvas1.getHeight()), -90, 180);
        path.lineTo(radius, canvas1.getHeight());
        path.arcTo(new RectF(0, 0, canvas1.getHeight(), canvas1.getHeight()), 90, 180);
        path.close();
        canvas1.drawPath(path, paint);
        canvas.drawBitmap(bitmap, new Matrix(), paint);
    }
}
