/*
 * Marks that this user has searched, then gathers every keyed entry of the activity into a new
 * parameter map. It compares that map with the stored search parameters, stores the new map and
 * closes the activity with RESULT_OK and extras telling the caller whether anything changed.
 */
package com.obdario.nearby.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.obdario.common.util.CommonUtils2;
import com.obdario.nearby.entity.SearchParameterEntity;

import java.util.HashMap;

/**
 * 确定，筛选: the keyed entries' values become the saved search conditions; the caller learns
 * whether they changed, as the reset button tells it.
 */
class PLSearchConfirmClickListener implements View.OnClickListener {
    final PLSearchActivity activity;

    PLSearchConfirmClickListener(PLSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A per-user flag keyed by user id; it is written only when it is not already 1.
        if (1 != PreferenceHelper.getInstance().getInt("key_is_search_" + UserManager.getInstance().getUserId())) {
            PreferenceHelper.getInstance().putInt("key_is_search_" + UserManager.getInstance().getUserId(), 1);
        }
        HashMap<String, String> currentParams = CommonUtils2.getSearchParams();
        HashMap<String, String> params = new HashMap<>();
        for (SearchParameterEntity entity : activity.allEntities) {
            // header rows carry no key
            if (entity.getKey() != null) {
                params.put(entity.getKey(), entity.getValue());
            }
        }
        // The comparison uses the parameters read before applySearchParams stores the new ones.
        boolean isChanged = !CommonUtils2.isSameParams(params, currentParams);
        CommonUtils2.applySearchParams(params);

        Intent intent = new Intent();
        intent.putExtra("KEY_SEARCH_DATA_IS_CHANGE", isChanged);
        // Both flags are false here, marking a plain confirm rather than a reset.
        intent.putExtra("KEY_SEARCH_IS_RESET", false);
        intent.putExtra("KEY_SEARCH_LOCATION_IS_USER", false);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
