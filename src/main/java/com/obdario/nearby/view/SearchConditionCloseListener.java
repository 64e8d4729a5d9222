/*
 * Click handler that calls finish on SearchConditionActivity and sets no result itself.
 */
package com.obdario.nearby.view;

import android.view.View;

class SearchConditionCloseListener implements View.OnClickListener {
    final SearchConditionActivity activity;

    SearchConditionCloseListener(SearchConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
