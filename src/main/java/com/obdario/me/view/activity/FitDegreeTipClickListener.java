/*
 * Handles a tap on the fit-degree tips bar. It scrolls the parent scroll view to the stored tips
 * offset, hides the bar and saves a boolean preference flag set to true.
 */
package com.obdario.me.view.activity;

import android.view.View;

import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;

class FitDegreeTipClickListener implements View.OnClickListener {
    final FitDegreeActivity activity;

    FitDegreeTipClickListener(FitDegreeActivity fitDegreeActivity) {
        this.activity = fitDegreeActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.parentScroll.scrollTo(0, this.activity.statusTipsOffset);
        this.activity.hideTipsBar();
        PreferenceHelper.getInstance().putBoolean("common_KEY_FIT_DEGREE_SHOW_TIPS", true);
    }
}
