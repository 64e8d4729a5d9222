package com.rensavio.obdario.commonlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Base of the app's floating and banner views: a frame its subclass inflates its layout into. */
public class CommonStateListenerView extends FrameLayout {

    public CommonStateListenerView(@NonNull Context context) {
        super(context);
    }

    public CommonStateListenerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonStateListenerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
