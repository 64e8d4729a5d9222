/*
 * Tab cell view that inflates the friends tab layout into itself and exposes its count and title
 * text views, so the code building tabs can fill in a label and a number.
 */
package com.obdario.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldalia.jinzuan.R;

public class CustomFriendsTabItem extends FrameLayout {

    private TextView tvCount;
    private TextView tvTitle;

    public CustomFriendsTabItem(@NonNull Context context) {
        this(context, null);
    }

    public TextView getTv_count() {
        return tvCount;
    }

    public TextView getTv_title() {
        return tvTitle;
    }

    public CustomFriendsTabItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFriendsTabItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this view, so the two lookups below find its children. Both
        // getters return null if the layout lacks those ids.
        LayoutInflater.from(context).inflate(R.layout.tablayout_friends_item, this);

        tvCount = findViewById(R.id.tv_count);
        tvTitle = findViewById(R.id.tv_title);
    }
}
