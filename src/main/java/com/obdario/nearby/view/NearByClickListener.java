/*
 * Click handler that forwards each tap on its view to openSearch on the owning NearByActivityNew.
 */
package com.obdario.nearby.view;

import android.view.View;

class NearByClickListener implements View.OnClickListener {
    final NearByActivityNew activity;

    NearByClickListener(NearByActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openSearch();
    }
}
