/*
 * Click handler that calls saveSearchCondition on SearchConditionActivity on each tap, without
 * finishing the activity.
 */
package com.obdario.nearby.view;

import android.view.View;

class SearchConditionRefreshListener implements View.OnClickListener {
    final SearchConditionActivity activity;

    SearchConditionRefreshListener(SearchConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.saveSearchCondition();
    }
}
