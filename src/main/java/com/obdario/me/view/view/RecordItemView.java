/*
 * A FrameLayout holding one icon and one text, set together from a RecordItemBean or separately
 * through setImageResource and setText.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldalia.jinzuan.R;
import com.obdario.me.model.bean.RecordItemBean;

public class RecordItemView extends FrameLayout {

    private ImageView itemIcon;
    private TextView itemText;

    public RecordItemView(@NonNull Context context) {
        this(context,null);
    }

    public RecordItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RecordItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.record_item_view,this);
        itemIcon = findViewById(R.id.iv_item);
        itemText = findViewById(R.id.tv_item);

    }

    public void setData(RecordItemBean recordItemBean){
        // A null bean leaves both views unchanged.
        if(recordItemBean != null){
            // getResId must be a drawable resource id, since it goes straight to setImageResource.
            itemIcon.setImageResource(recordItemBean.getResId());
            itemText.setText(recordItemBean.getText());
        }
    }

    public void setImageResource(int resId){
        itemIcon.setImageResource(resId);
    }

    public void setText(String text){
        // Null or empty text is shown as "", so the view never receives null.
        itemText.setText(TextUtils.isEmpty(text) ? "" : text);
    }

}
