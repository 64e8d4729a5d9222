/*
 * Draws a square corner badge: a gradient-filled triangle in the top-right with a rounded outer
 * corner, plus up to two characters of text rotated 45 degrees along it. The constructor reads
 * colours and sizes from XML attributes and builds both paints once. draw rebuilds the path on
 * every pass. setText only changes what the next draw shows.
 */
package com.obdario.airdrop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.R;

/**
 * description ：空投角标
 */
public class AirDropBadgeView extends View {

    private int cornerSize;

    private int startColor;

    private int endColor;

    private int textColor;

    private int textSize;

    private float badgeWidth;

    private float badgeHeight;

    private String text = "";

    private Paint gradientPaint;

    private Paint textPaint;

    private Path path;

    public AirDropBadgeView(Context context) {
        this(context, null);
    }

    @Override
    public void draw(Canvas canvas) {
        // super.draw runs first so the background and any content sit underneath the badge.
        super.draw(canvas);

        // 右上角三角形角标，右上角为圆角
        path.reset();
        path.moveTo(0, 0);
        // The long edge runs from the top-left to the bottom-right corner of the badge square, so
        // the filled area is the half above that diagonal.
        path.lineTo(badgeWidth, badgeHeight);
        path.lineTo(badgeWidth, cornerSize);
        // Starting at -90 and sweeping 90 degrees takes the quarter of the oval between its top
        // and right points, which rounds the top-right corner with radius cornerSize.
        path.arcTo(new RectF(getWidth() - cornerSize * 2, 0, badgeWidth, cornerSize * 2), -90, 90);
        path.lineTo(badgeWidth - cornerSize, 0);
        path.lineTo(0, 0);

        path.close();

        canvas.drawPath(path, gradientPaint);


        // With the 100px default width and 30px text, the point is (75, 25), shifted by half the
        // text size to (60, 40). The canvas turns about that point so the centred text runs
        // parallel to the diagonal.
        float textDx = badgeWidth / 4 * 3;
        float textDy = badgeHeight / 4;

        canvas.rotate(45, textDx - textSize / 2.0F, textDy + textSize / 2.0F);
        canvas.drawText(text, textDx - textSize / 2.0F, textDy + textSize / 2.0F, textPaint);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setText(String badgeText){
        // Blank input is ignored and keeps the previous text, and longer input is cut to two
        // characters, e.g. "ABCD" becomes "AB".
        if(CommonUtils.isNotBlank(badgeText)){
            if(badgeText.length()>2){
                this.text = badgeText.substring(0,2);
            }else {
                this.text = badgeText;
            }
        }
    }

    public AirDropBadgeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);


        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AirDropBadgeView);

        // Attributes are read by their position in the AirDropBadgeView styleable array. The
        // defaults are white text, 30px text and corner size, and a 100px badge.
        textColor = typedArray.getColor(3, Color.WHITE);
        textSize = typedArray.getDimensionPixelSize(4, 30);
        cornerSize = typedArray.getDimensionPixelSize(2, 30);
        startColor = typedArray.getColor(1, Color.parseColor("#FFFFB685"));
        endColor = typedArray.getColor(0, Color.parseColor("#FFF75FAA"));
        badgeWidth = typedArray.getDimensionPixelSize(5, 100);
        // Height always equals width, so the triangle's diagonal sits at 45 degrees and matches
        // the text rotation.
        badgeHeight = badgeWidth;
        typedArray.recycle();

        gradientPaint = new Paint();
        path = new Path();
        gradientPaint.setAntiAlias(true);
        // The gradient runs from the top-right corner (startColor) toward the square's centre
        // (endColor) and is clamped past both ends; a width of 100 goes from (100,0) to (50,50).
        gradientPaint.setShader(new LinearGradient(badgeWidth, 0, badgeWidth / 2, badgeHeight / 2, startColor, endColor, Shader.TileMode.CLAMP));
        gradientPaint.setStyle(Paint.Style.FILL);


        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        // Centre alignment makes the x passed to drawText the middle of the text.
        textPaint.setTextAlign(Paint.Align.CENTER);

    }

}
