/*
 * Handles the confirm button of the search screen. In intercept mode it returns only an intercept
 * flag. Otherwise it records that this user has searched, takes a snapshot of the auto-tracked
 * parameter values, submits the parameters and saves the selections. It then returns flags saying
 * whether the data and the location changed. Both paths set RESULT_OK and finish the host
 * activity.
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
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.weihua.tools.SharePreferenceHelp;

import java.util.HashMap;

class SearchConfirmClickListener implements View.OnClickListener {

    private SearchFragment fragment;

    SearchConfirmClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // When clickIntercept is set, nothing is submitted or saved; the caller gets only the
        // intercept flag.
        if (fragment.clickIntercept) {
            Intent intent = new Intent();
            intent.putExtra("KEY_SEARCH_IS_INTERCEPT", true);
            SearchFragment.setActivityResult(fragment, Activity.RESULT_OK, intent);
            SearchFragment.finishActivity(fragment);
            return;
        }
        // This flag is kept per user under a key built from the user id, and it is written only
        // when it is not already 1, so repeated confirms skip the write.
        if (1 != PreferenceHelper.getInstance().getInt(AppUtils.newStringBuilder("key_is_search_").append(UserManager.getInstance().getUserId()).toString())) {
            PreferenceHelper.getInstance().putInt(AppUtils.newStringBuilder("key_is_search_").append(UserManager.getInstance().getUserId()).toString(), 1);
        }
        // True when the selected area differs from the area stored for this device. The stored
        // area falls back to the current search position when it is missing, and a null selected
        // area compares as an empty string.
        boolean isChangePosition = !CommonUtils.emptyIfNull(fragment.selectedValues.area).equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue(AppUtils.appendDeviceIdReturn(AppUtils.newStringBuilder("key_search_area_")), StringUtils2.emptyToDefault(CommonUtils2.getSearchPosition())));

        // Only parameters whose is_auto is "1" are collected, keyed by their key; if two share a
        // key, the later value wins.
        HashMap<String, String> currentValues = new HashMap<>();
        for (SearchParameterEntity entity : fragment.params) {
            if ("1".equals(entity.getIs_auto())) {
                currentValues.put(entity.getKey(), entity.getValue());
            }
        }
        // The snapshot is assigned before loadDefaults, submitParams and saveToPreferences run, so
        // it holds the values as they stood at the click.
        fragment.defaultState.currentValues = currentValues;
        fragment.defaultState.loadDefaults();
        fragment.submitParams();
        fragment.selectedValues.saveToPreferences();
        boolean isDataChanged = fragment.defaultState.hasChangedFromDefault();
        Intent intent = new Intent();
        intent.putExtra("KEY_SEARCH_DATA_IS_CHANGE", isDataChanged);
        // Reset is always false here. The location flag was computed before saveToPreferences, so
        // saving cannot affect it.
        intent.putExtra("KEY_SEARCH_IS_RESET", false);
        intent.putExtra("KEY_SEARCH_LOCATION_IS_USER", isChangePosition);
        SearchFragment.setActivityResult(fragment, Activity.RESULT_OK, intent);
        SearchFragment.finishActivity(fragment);
    }
}
