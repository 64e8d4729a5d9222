/*
 * Inflates its layout into itself and wires the back arrow to close the hosting activity. The
 * background's alpha and the text's gray level follow the offset passed to setScrollOffset,
 * measured against lessHeight, and reset applies offset zero. The constructor calls reset, so the
 * bar starts transparent with white text.
 */
package com.obdario.ring.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seldalia.jinzuan.R;

/**
 * 戒指页的标题栏：盖在头图上，随页面上滑由透明渐变为白底黑字；返回键关闭所在页面。
 * lessHeight 为头图高度，滑过这么多时标题栏完全不透明。
 */
public class MineRingTitleView extends FrameLayout {

    private final View backgroundView;
    private final TextView leftNameView;
    private final TextView rightNameView;
    /**
     * Zero until setLessHeight is called, and while zero any positive offset makes the bar fully
     * opaque at once.
     */
    private int lessHeight;

    public MineRingTitleView(Context context) {
        this(context, null);
    }

    public MineRingTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_mine_ring_title, this);
        backgroundView = findViewById(R.id.view_title_bg);
        leftNameView = findViewById(R.id.tv_left_name);
        rightNameView = findViewById(R.id.tv_right_name);
        findViewById(R.id.iv_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the context is not an Activity, such as a wrapper, the tap does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        reset();
    }

    public void setLeftName(String name) {
        leftNameView.setText(name);
    }

    public void setRightName(String name) {
        rightNameView.setText(name);
    }

    /** 头图高度：滑过这么多时标题栏完全不透明 */
    public void setLessHeight(int lessHeight) {
        this.lessHeight = lessHeight;
    }

    /** 页面已上滑的距离 */
    public void setScrollOffset(int offset) {
        // Example: lessHeight 400 and offset 100 give fraction 0.25 and alpha 63. Negative offsets
        // clamp to 0, and offsets past 400 clamp to 1.
        float fraction = lessHeight > 0 ? Math.min(1f, Math.max(0f, offset / (float) lessHeight)) : (offset > 0 ? 1f : 0f);
        int alpha = (int) (fraction * 255);
        backgroundView.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        // 透明时白字，逐渐变为黑字
        int text = 255 - alpha;
        int textColor = Color.rgb(text, text, text);
        leftNameView.setTextColor(textColor);
        rightNameView.setTextColor(textColor);
    }

    /** 回到未滑动时的样子（透明底白字） */
    public void reset() {
        setScrollOffset(0);
    }
}
