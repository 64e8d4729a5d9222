/*
 * Shows a FrameLayout's children with separately rounded corners and an optional rounded border.
 * In dispatchDraw the children are drawn into an offscreen layer. Then, for each corner with a
 * positive radius, a wedge (the square corner minus its quarter circle) is filled with a DST_OUT
 * paint, which erases those pixels. Restoring the layer composites the result. The border is
 * stroked after the restore, so the erasing does not touch it. Radii come from XML attributes or
 * from the setters.
 */
package com.obdario.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.seldalia.jinzuan.R;

public class RoundAngleFrameLayout extends FrameLayout {

    private float topLeftRadius;        // 左上角圆角半径
    private float topRightRadius;       // 右上角圆角半径
    private float bottomLeftRadius;     // 左下角圆角半径
    private float bottomRightRadius;    // 右下角圆角半径
    private float strokeWidth;          // 边框宽度
    private int strokeColor;            // 边框颜色

    private Paint fillPaint;
    private Paint layerPaint;
    private Paint strokePaint;

    public RoundAngleFrameLayout(Context context) {
        this(context, null);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 初始化属性
        if (attrs != null) {
            // Attributes are read by raw index. The shared radius at index 4 is the fallback for
            // each corner index, so setting only that attribute rounds all corners alike. Without
            // attributes, every radius and the stroke width stay 0, so nothing is clipped or
            // stroked until a setter runs.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, com.obdario.R.styleable.RoundAngleFrameLayout);
            float radius = typedArray.getDimension(4, 0);
            topLeftRadius = typedArray.getDimension(5, radius);
            topRightRadius = typedArray.getDimension(6, radius);
            bottomLeftRadius = typedArray.getDimension(0, radius);
            bottomRightRadius = typedArray.getDimension(1, radius);
            strokeWidth = typedArray.getDimension(3, 0);
            // The border colour defaults to the white colour resource when the attribute is
            // absent.
            strokeColor = typedArray.getColor(2, getResources().getColor(R.color.white));
            typedArray.recycle();
        }

        fillPaint = new Paint();
        fillPaint.setColor(Color.WHITE);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        // DST_OUT keeps destination pixels only where this paint is transparent. Each filled wedge
        // therefore erases the child pixels under it, and only the fill's alpha matters.
        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        layerPaint = new Paint();
        // With no transfer mode, the layer is composited back using normal source-over blending
        // when it is restored.
        layerPaint.setXfermode(null);

        strokePaint = new Paint();
        // The border colour and width are fixed here; the radius setters do not change them.
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Uses the same radius for all four corners.
     */
    public void setRadius(int radius) {
        setCornerRadius(radius, radius, radius, radius);
    }

    public void setCornerRadius(int topLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius) {
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
        this.bottomRightRadius = bottomRightRadius;
        // The new radii are read at the next dispatchDraw.
        requestLayout();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn into a layer the size of the canvas. This confines the DST_OUT wedges
        // to the children's pixels rather than to what was drawn beneath this view.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), layerPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);

        // 画左上角
        if (topLeftRadius > 0) {
            // Builds the top-left wedge: from (0,r) up to (0,0), across to (r,0), then an arc that
            // starts at -90° and sweeps -90° on the circle of diameter 2r, ending back at (0,r).
            // For r = 20 this is the 20×20 square minus its quarter disc.
            Path olpPath = new Path();
            olpPath.moveTo(0, topLeftRadius);
            olpPath.lineTo(0, 0);
            olpPath.lineTo(topLeftRadius, 0);
            olpPath.arcTo(new RectF(0, 0, 2 * topLeftRadius, 2 * topLeftRadius), -90, -90);
            olpPath.close();
            canvas.drawPath(olpPath, fillPaint);
        }

        // 画右上角
        if (topRightRadius > 0) {
            int width = getWidth();
            Path orpPath = new Path();
            orpPath.moveTo(width - topRightRadius, 0);
            orpPath.lineTo(width, 0);
            orpPath.lineTo(width, topRightRadius);
            // The arc starts at 0°, which is (w, r), and sweeps -90° to (w - r, 0), the point
            // where the path began.
            orpPath.arcTo(new RectF(width - 2 * topRightRadius, 0, width, 2 * topRightRadius), 0, -90);
            orpPath.close();
            canvas.drawPath(orpPath, fillPaint);
        }

        // 画左下角
        if (bottomLeftRadius > 0) {
            int height = getHeight();
            Path olpPath = new Path();
            olpPath.moveTo(0, height - bottomLeftRadius);
            olpPath.lineTo(0, height);
            olpPath.lineTo(bottomLeftRadius, height);
            // The arc starts at 90°, which is (r, h), and sweeps +90° to (0, h - r), closing the
            // bottom-left wedge.
            olpPath.arcTo(new RectF(0, height - 2 * bottomLeftRadius, 2 * bottomLeftRadius, height), 90, 90);
            olpPath.close();
            canvas.drawPath(olpPath, fillPaint);
        }

        // 画右下角
        if (bottomRightRadius > 0) {
            int height = getHeight();
            int width = getWidth();
            Path orpPath = new Path();
            orpPath.moveTo(width - bottomRightRadius, height);
            orpPath.lineTo(width, height);
            orpPath.lineTo(width, height - bottomRightRadius);
            // The arc starts at 0°, which is (w, h - r), and sweeps +90° to (w - r, h), closing
            // the bottom-right wedge.
            orpPath.arcTo(new RectF(width - 2 * bottomRightRadius, height - 2 * bottomRightRadius, width, height), 0, 90);
            orpPath.close();
            canvas.drawPath(orpPath, fillPaint);
        }

        // Restoring composites the layer, with its erased corners, onto the underlying canvas.
        canvas.restore();

        // 画边框线
        if (strokeWidth > 0) {
            Path srPath = new Path();
            RectF rect = new RectF(0, 0, getWidth(), getHeight());
            srPath.addRoundRect(rect, new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius}, Path.Direction.CCW);
            canvas.drawPath(srPath, strokePaint);
        }
    }

}
