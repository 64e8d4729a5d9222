/*
 * Inflates the family list tab layout into this frame and adds no behaviour of its own.
 */
package com.obdario.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldalia.jinzuan.R;

public class FamilyListTabView extends FrameLayout {

    public FamilyListTabView(@NonNull Context context) {
        this(context, null);
    }

    public FamilyListTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here. The layout is inflated with this view as its root, so its
     * children become direct content of the frame.
     */
    public FamilyListTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.familylist_tabview,this);
        TextView tv_title   = (TextView)findViewById(R.id.tv_title);

    }
}
