/*
 * A progress spinner with a label, inflated from a layout, that moves the spinner depending on
 * whether the label has text. Each setText variant sets the text and then recalculates the
 * spinner's RelativeLayout rules. setMainVisibility shows or hides the inflated root.
 */
package com.obdario.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldalia.jinzuan.R;
import com.obdario.view.DisplayUtil;

public class RefreshLoadProcessBar extends LinearLayout {

    public  Context        context;

    private RelativeLayout rootLayout;

    private TextView       textView;

    private ProgressBar    progressBar;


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

    /**
     * Both constructors call this before anything else, because every setter dereferences the
     * views it looks up.
     */
    void initView() {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.control_refreshloadprocessbar, this, true);
        rootLayout = (RelativeLayout) findViewById(R.id.control_refreshloadprocess_bar_main);
        textView = (TextView) rootLayout.findViewById(R.id.control_refreshloadprocess_bar_text);
        progressBar = (ProgressBar) rootLayout.findViewById(R.id.control_refreshloadprocess_bar_load);
    }

    /**
     * Non-empty text clears horizontal centering and left-aligns the spinner with a scaled 40 left
     * margin. Empty text centers it with zero margins; for example, setText("") has length 0 and
     * takes the centered branch.
     */
    void updateLayoutParams() {
        if (textView.getText().length() > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.setMargins(DisplayUtil.scaleInt(40), 0, 0, 0);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.setMargins(0, 0, 0, 0);
        }
    }

    /**
     * Changes only the inflated inner root, not this LinearLayout itself.
     */
    public void setMainVisibility(int visibility) {
        rootLayout.setVisibility(visibility);
    }

    public void setText(int id) {
        textView.setText(id);
        updateLayoutParams();
    }

    public void setText(CharSequence content) {
        textView.setText(content);
        updateLayoutParams();
    }
}
