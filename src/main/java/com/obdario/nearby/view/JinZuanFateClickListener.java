/*
 * Click handler that forwards each tap on its view to openSearch on the owning
 * JinZuanFateActivity.
 */
package com.obdario.nearby.view;

import android.view.View;

class JinZuanFateClickListener implements View.OnClickListener {
    final JinZuanFateActivity activity;

    JinZuanFateClickListener(JinZuanFateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openSearch();
    }
}
