/*
 * Combines a title, a value label and a ProgressSeekBar for registration input. The layout listens
 * to its own seek bar and writes each accepted progress, with a unit suffix, into the label. It
 * then forwards the change to an optional outside listener. Until setValue has been called, a
 * change to the minimum is ignored, so the label keeps its initial text on first display.
 */
package com.obdario.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.obdario.commonlibrary.view.ProgressSeekBar;
import com.seldalia.jinzuan.R;

/**
 * @功能 注册进度条布局
 */
public class RegisterSeekBarLayout extends ConstraintLayout implements ProgressSeekBar.OnSeekBarChangedListener {

    private TextView titleView;
    private TextView valueView;
    private ProgressSeekBar seekBar;
    /**
     * Set by setValue and never cleared; it lets a progress equal to the minimum update the label.
     */
    private boolean valueSet;
    /**
     * Appended after the number; it stays empty until setValue supplies a non-null unit.
     */
    private String unit = "";
    private ProgressSeekBar.OnSeekBarChangedListener seekBarChangedListener;

    public RegisterSeekBarLayout(@NonNull Context context) {
        this(context, null);
    }

    public RegisterSeekBarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attaches the inflated layout to this view, so the ids below are found among its
        // children.
        LayoutInflater.from(context).inflate(R.layout.layout_register_seek_bar, this, true);
        titleView = findViewById(R.id.tv_seek_bar_title);
        valueView = findViewById(R.id.tv_seek_bar_value);
        seekBar = findViewById(R.id.sb_progress);
        seekBar.setOnSeekBarChangedListener(this);
    }

    /**
     * 设置值
     * @param progress
     * @param unit
     */
    public void setValue(int progress, String unit) {
        // A null unit keeps the previous one.
        if (unit != null) {
            this.unit = unit;
        }
        // Set before setProgress so that a change callback caused by it is not dropped, even when
        // the progress is the minimum.
        valueSet = true;
        seekBar.setProgress(progress);
    }

    /**
     * 获取进度值
     * @return
     */
    public int getProgress() {
        return seekBar.getProgress();
    }

    /**
     * 设置上限
     * @param max
     */
    public void setMax(int max) {
        seekBar.setProgressMax(max);
    }

    /**
     * 设置下限
     * @param min
     */
    public void setMin(int min) {
        seekBar.setProgressMin(min);
    }

    /**
     * 设置滑动监听
     * @param listener
     */
    public void setOnSeekBarChangedListener(ProgressSeekBar.OnSeekBarChangedListener listener) {
        this.seekBarChangedListener = listener;
    }

    /**
     * 设置触摸监听
     * @param listener
     */
    public void setOnSeekBarTouchListener(View.OnTouchListener listener) {
        // Goes straight to the seek bar and is separate from the change listener.
        seekBar.setOnTouchListener(listener);
    }

    /**
     * 设置标题
     * @param title
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 进度改变
     * @param currentProgress
     * @param wealthRankLevel
     */
    @Override
    public void onProgressChanged(int currentProgress, int wealthRankLevel) {
        // 初次进入时如果值为默认值不设置value
        if (currentProgress == seekBar.getProgressMin() && !valueSet) return;
        // For example, progress 170 with unit "cm" shows "170cm", and with no unit just "170".
        valueView.setText(String.format("%d%s", currentProgress, unit));
        if(seekBarChangedListener != null) {
            // Called only after the label is updated, so an ignored minimum value is not forwarded
            // either.
            seekBarChangedListener.onProgressChanged(currentProgress, wealthRankLevel);
        }
    }

}
