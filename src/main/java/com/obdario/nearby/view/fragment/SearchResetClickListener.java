/*
 * Handles the reset button of the search screen. Unless clickIntercept returns an intercept result
 * at once, it marks that this user has searched. It restores every parameter to its default,
 * except location, which is taken from the current search position. It then snapshots the
 * auto-tracked values, submits them, resets the saved selections and refreshes the lists. It
 * finishes with a result flagged as reset and with location always reported as not user-chosen.
 */
package com.obdario.nearby.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.log.AppUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.nearby.entity.SearchParameterEntity;

import java.util.HashMap;

class SearchResetClickListener implements View.OnClickListener {

    private SearchFragment fragment;

    SearchResetClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Intercept mode skips all resetting; the caller receives only the intercept flag.
        if (fragment.clickIntercept) {
            Intent intent = new Intent();
            intent.putExtra("KEY_SEARCH_IS_INTERCEPT", true);
            SearchFragment.setActivityResult(fragment, Activity.RESULT_OK, intent);
            SearchFragment.finishActivity(fragment);
            return;
        }
        // This is the same per-user searched flag as the confirm button uses, written only when it
        // is not already 1.
        if (1 != PreferenceHelper.getInstance().getInt(AppUtils.newStringBuilder("key_is_search_").append(UserManager.getInstance().getUserId()).toString())) {
            PreferenceHelper.getInstance().putInt(AppUtils.newStringBuilder("key_is_search_").append(UserManager.getInstance().getUserId()).toString(), 1);
        }
        for (int i = 0; i < fragment.params.size(); i++) {
            // Location is restored from the current search position, not from its default. If the
            // position is empty or splits into fewer than two parts, the location parameter keeps
            // its present value.
            if ("location".equals(fragment.params.get(i).getKey())) {
                String position = CommonUtils2.getSearchPosition();
                if (!StringUtils2.isNullOrEmpty(position)) {
                    // The split is on "|", and the second part is the name unless it is empty. A|B
                    // gives name B, A||C gives name A, and A| splits into one part because
                    // trailing empty strings are dropped, so it is skipped. The value keeps the
                    // whole string.
                    String[] stringArray = position.split("\\|");
                    if (CommonUtils.isNotEmpty(stringArray)) {
                        if (stringArray.length >= 2) {
                            String value;
                            if ("".equals(stringArray[1])) {
                                value = stringArray[0];
                            } else {
                                value = stringArray[1];
                            }
                            fragment.params.get(i).setName(value);
                            fragment.params.get(i).setValue(position);
                        }
                    }
                }
            } else {
                fragment.params.get(i).setName(fragment.params.get(i).getNameDefault());
                fragment.params.get(i).setValue(fragment.params.get(i).getValueDefault());
            }
        }
        // The snapshot is taken after the resets above, so it holds the restored values.
        HashMap<String, String> currentValues = new HashMap<>();
        for (SearchParameterEntity entity : fragment.params) {
            if ("1".equals(entity.getIs_auto())) {
                currentValues.put(entity.getKey(), entity.getValue());
            }
        }
        fragment.defaultState.currentValues = currentValues;
        fragment.defaultState.loadDefaults();
        fragment.submitParams();
        // resetToDefaults runs after submitParams, and isDataChanged is read only after both.
        fragment.selectedValues.resetToDefaults();
        boolean isDataChanged = fragment.defaultState.hasChangedFromDefault();
        // The lists are refreshed before the activity finishes.
        fragment.refreshLists();
        Intent intent = new Intent();
        intent.putExtra("KEY_SEARCH_DATA_IS_CHANGE", isDataChanged);
        // Reset is true and location-is-user is always false; the confirm button instead compares
        // the area.
        intent.putExtra("KEY_SEARCH_IS_RESET", true);
        intent.putExtra("KEY_SEARCH_LOCATION_IS_USER", false);
        SearchFragment.setActivityResult(fragment, Activity.RESULT_OK, intent);
        SearchFragment.finishActivity(fragment);
    }
}
