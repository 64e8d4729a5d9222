package com.obdario.more.view;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.obdario.more.view.fragment.MyWatchFrament;
import com.obdario.view.BaseActivity;
import com.obdario.view.pager.BasePagerFragment;

/**
 * The "my watch" list (我看过的) on a screen of its own: the page MyWatchFrament shows inside
 * WatchNewActivity (cached list first, then the server's), as WatchMeActivity shows the
 * watch-me list alone.
 */
public class MyWatchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), BasePagerFragment.newInstance(this, MyWatchFrament.class, new Bundle(), true))
                    .commit();
        }
    }
}
