/*
 * Tab cell view that inflates the standard tab item layout into itself and exposes its title text
 * and red-dot image, so the code building tabs can set a label and toggle the indicator.
 */
package com.obdario.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldalia.jinzuan.R;

public class CustomTabItem extends FrameLayout {

    private TextView tvTitle;
    private ImageView ivRedPoint;

    public CustomTabItem(@NonNull Context context) {
        this(context, null);
    }

    public ImageView getIv_red_point() {
        return ivRedPoint;
    }

    public TextView getTv_title() {
        return tvTitle;
    }

    public CustomTabItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTabItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this view lets the lookups below find the title and red-dot children. Each
        // getter returns null if the layout lacks that id.
        LayoutInflater.from(context).inflate(R.layout.tablayout_item, this);

        tvTitle = findViewById(R.id.tv_title);
        ivRedPoint = findViewById(R.id.iv_red_point);
    }
}
