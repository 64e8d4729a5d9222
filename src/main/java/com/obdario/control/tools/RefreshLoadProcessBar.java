/*
 * Compound view that inflates a progress layout into this LinearLayout and exposes setters for its
 * hint text, time text and visibility. Both constructors store the context and then run initView,
 * which looks up the child views the setters use.
 */
package com.obdario.control.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldalia.jinzuan.R;

/**
 * 自定义进度条布局
 *
 */
public class RefreshLoadProcessBar extends LinearLayout {

    private TextView textView;//提示文字
    private TextView timeView;//时间文字
    private RelativeLayout progressContainer;

    /**
     * Must be assigned before initView runs, since initView uses it to obtain the LayoutInflater.
     */
    public Context context;

    public RefreshLoadProcessBar(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    public RefreshLoadProcessBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the inflated views are added under this view, so the findViewById
        // calls that follow can find them.
        layoutInflater.inflate(R.layout.control_refreshloadprocessbar, this, true);

        progressContainer = (RelativeLayout) findViewById(R.id.control_refreshloadprocess_bar_main);
        // The hint text and progress bar are looked up inside the container, the time label from
        // this whole view; the progress bar reference is not kept.
        textView = (TextView) progressContainer.findViewById(R.id.control_refreshloadprocess_bar_text);
        ProgressBar progressBar = (ProgressBar) progressContainer.findViewById(R.id.control_refreshloadprocess_bar_load);
        timeView = (TextView) findViewById(R.id.control_refreshloadprocess_bar_text_time);
    }

    void checkTextLength() {
        textView.getText().length();
    }

    public void setMainVisibility(int visibility) {
        progressContainer.setVisibility(visibility);
    }

    public void setText(int resid) {
        textView.setText(resid);

        checkTextLength();
    }

    public void setText(CharSequence text) {
        textView.setText(text);

        checkTextLength();
    }

    public void setTime(String text) {
        timeView.setText(text);
    }

    public void setTimeVisible(Boolean isVisible) {
        // A null Boolean throws NullPointerException on unboxing; false uses GONE, so the hidden
        // label also gives up its layout space.
        if (isVisible) {
            timeView.setVisibility(View.VISIBLE);
        } else {
            timeView.setVisibility(View.GONE);
        }

    }
}
