/*
 * An ImageView whose height is always measured as exactly 16 dp and whose width follows the
 * image's aspect ratio. An optional XML attribute draws it at 88 % size, anchored at the left edge
 * and the vertical middle.
 */
package com.obdario.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.rensavio.obdario.commonlibrary.R;
import com.obdario.control.init.ApplicationBase;
import com.weihua.tools.AppTool;

/**
 * @Description:勋章Image
 * @File: NobilityImageView
 */
public class NobilityImageView extends ImageView {
    public enum ScaleValue {
        SCALE_088(0);

        final int scaleValueInt;

        ScaleValue(int index) {
            scaleValueInt = index;
        }
    }

    /**
     * Maps the attribute's integer to a constant by array index. Only index 0 exists, so any
     * larger value throws.
     */
    private static final ScaleValue[] SCALE_VALUES = {
            ScaleValue.SCALE_088
    };

    /**
     * Computed once at class load from the application instance, which must already be set.
     */
    private static final int DEFAULT_HEIGHT_PX = AppTool.dip2px(ApplicationBase.instance, 16.0f);
    private ScaleValue scaleValue;

    public NobilityImageView(final Context context) {
        this(context, null);
    }

    public NobilityImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NobilityImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray attributesArray = context.obtainStyledAttributes(attrs, R.styleable.NobilityImageView);
        // Reads the first attribute of the styleable by index. -1 means the attribute was not
        // given, and no scaling is applied.
        int scaleValueKey = attributesArray.getInt(0, -1);
        if (scaleValueKey >= 0) {
            scaleValue = SCALE_VALUES[scaleValueKey];
        }
        attributesArray.recycle();
        setAdjustViewBounds(true);
        if (ScaleValue.SCALE_088 == scaleValue) {
            // The pivot sits at the left edge and half of the 16 dp height. At 3x density (48 px)
            // the image shrinks toward y = 24 px, while its layout height stays 48 px.
            setPivotX(0);
            setPivotY(DEFAULT_HEIGHT_PX / 2);
            setScaleX(0.88f);
            setScaleY(0.88f);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height constraint is replaced, so layout_height has no effect. The width
        // spec is passed through unchanged, and adjustViewBounds lets the image choose its width.
        int height = MeasureSpec.makeMeasureSpec(DEFAULT_HEIGHT_PX, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, height);
    }
}
