package com.obdario.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The waiting indicator a screen shows in its layout while its first data loads: a spinner in the
 * middle of the view. The screen shows and hides it.
 */
public class WaitingDialogView extends FrameLayout {

    public WaitingDialogView(Context context) {
        this(context, null);
    }

    public WaitingDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
