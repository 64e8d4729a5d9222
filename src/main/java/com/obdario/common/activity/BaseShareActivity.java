package com.obdario.common.activity;

import android.content.Context;

import com.obdario.common.view.SystemBarTintManager;
import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.ui.BaseCommonActivity;

/**
 * Base of the app's older screens (BaseActivity) and of the share panels: the common activity with
 * the status bar tint they set up after setContentView.
 */
public class BaseShareActivity extends BaseCommonActivity {

    /** Marked by the old BaseActivity screens at each resume, pause and stop. */
    protected boolean isOldBaseActivity = false;
    /** Whether setContentView(int) makes the root fit the system windows and tints the status bar. */
    protected boolean initStatus = true;
    /** Whether the layout last set fits the system windows. */
    protected boolean fitsSystemWindows = true;

    private SystemBarTintManager tintManager;

    /** The old screens set their layout in onCreate themselves: 0 skips the common layout hooks. */
    @Override
    protected int initContentView() {
        return 0;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initDatas() {
    }

    /** Puts a white tint view behind a translucent status bar. */
    protected void initSystemBarTintManager() {
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.common_c_ffffff);
    }

    public int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
