package com.rensavio.obdario.commonlibrary.view.express;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;

/**
 * The emoji panel of an input bar: a frame that holds the emoji panel fragment once it is attached
 * to its screen (the screen gets the picks as an {@link EmojiFragment.EmojiSelectListener}).
 */
public class ExpressView extends FrameLayout {

    public ExpressView(@NonNull Context context) {
        this(context, null);
    }

    public ExpressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getId() == NO_ID) {
            setId(generateViewId());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!(getContext() instanceof FragmentActivity)) {
            return;
        }
        FragmentManager manager = ((FragmentActivity) getContext()).getSupportFragmentManager();
        String tag = EmojiFragment.class.getName() + getId();
        if (manager.findFragmentByTag(tag) == null && !manager.isStateSaved()) {
            manager.beginTransaction().add(getId(), new EmojiFragment(), tag).commitNowAllowingStateLoss();
        }
    }
}
