/*
 * Loading footer for pull-to-refresh and load-more lists: it inflates a layout holding a text
 * label and a spinner into this LinearLayout and lets callers change the label and the inner
 * layout's visibility.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldalia.jinzuan.R;
import com.obdario.common.util.ResourceUtils;

/**
 * 下拉刷新的加载view（加载更多）。
 */
public class RefreshLoadProcessBar extends LinearLayout {

    private TextView textView;
    private RelativeLayout mainLayout;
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

    void initView(){
        // Inflated with attachToRoot true, so the layout becomes this view's child. The label is
        // looked up inside the main layout, so both ids must exist in that layout.
        LayoutInflater localLayoutInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        localLayoutInflater.inflate(R.layout.control_refreshloadprocessbar, this, true);
        mainLayout = (RelativeLayout) findViewById(R.id.control_refreshloadprocess_bar_main);
        textView = (TextView)this.mainLayout.findViewById(R.id.control_refreshloadprocess_bar_text);
        ProgressBar progressBar = (ProgressBar)this.mainLayout.findViewById(R.id.control_refreshloadprocess_bar_load);
    }

    void measureText(){
        int length = textView.getText().length();
    }

    public void setText(CharSequence paramString){
        this.textView.setText(paramString);
        measureText();
    }
    /**
     * Resource ids are resolved through the app-level string lookup rather than this view's
     * context.
     */
    public void setText(int paramInt){
        this.textView.setText(ResourceUtils.getStringFromApp(paramInt));
        measureText();
    }
    /**
     * Only the inner layout is shown or hidden; this bar's own visibility is left unchanged.
     */
    public void setMainVisibility(int paramInt){
        this.mainLayout.setVisibility(paramInt);
    }

    public void setTimeVisible(Boolean flag){
        if(flag){

        }else{

        }
    }
    public void setTime(String time){

    }
}
