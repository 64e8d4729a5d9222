package com.obdario.login.activity;

import androidx.viewpager.widget.ViewPager;

/**
 * Refreshes the per-step UI (skip button, soft-input check) when the register pager shows another
 * step. goNext and goBack set the current step before they move the pager.
 */
class RegisterPLPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final RegisterPLActivity activity;

    RegisterPLPageChangeListener(RegisterPLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.refreshSkipButton(position);
    }
}
