/*
 * Inflates a fixed title-row layout into itself and exposes its container and three text views as
 * public fields. Callers set the name, value and tips text directly on those fields.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldalia.jinzuan.R;

public class BaseinfoTitleView extends FrameLayout {

    /**
     * Assigned once in the constructor from the inflated layout. They are null only if the layout
     * lacks the matching ids.
     */
    public ConstraintLayout titleLayout;
    public TextView         nameText, valueText, tipsText;

    public BaseinfoTitleView(@NonNull Context context) {
        this(context, null);
    }

    public BaseinfoTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseinfoTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the layout as a child, so the findViewById calls below
        // search that layout.
        LayoutInflater.from(context).inflate(R.layout.baseinfo_title_view, this);
        titleLayout = findViewById(R.id.cl_base_info_title);
        nameText = findViewById(R.id.tv_base_info_title_name);
        tipsText = findViewById(R.id.tv_base_info_tips);
        valueText = findViewById(R.id.tv_base_info_title_value);
        ImageView nextImage = findViewById(R.id.iv_base_info_next);
    }
}
