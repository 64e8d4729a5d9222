/*
 * Ends the search activity on click and changes nothing else.
 */
package com.obdario.family.activity;

import android.view.View;

class FamilySearchBackListener implements View.OnClickListener{
    final FamilySearchActivity activity;
    FamilySearchBackListener(FamilySearchActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
