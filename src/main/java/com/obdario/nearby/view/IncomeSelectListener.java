/*
 * Handles the single-column income picker. option1 selects a string from the picker singleton's
 * string options, which becomes the shown income, and resolveConfigValue supplies the stored value
 * for key income. A selection outside the options updates nothing.
 */
package com.obdario.nearby.view;

import android.view.View;

import com.obdario.me.badge.SearchOptionsPicker;

class IncomeSelectListener
        implements SearchOptionsPicker.OptionSelectListener {
    final MarriageConditionActivity activity;

    IncomeSelectListener(MarriageConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(Object selectedOptions, int option1, int option2, int option3, View view) {
        if (SearchOptionsPicker.getInstance().getStringOptions().size() > option1) {
            String value = SearchOptionsPicker.getInstance().getStringOptions().get(option1);
            MarriageConditionActivity.updateCondition(activity,
                    "income", value, activity.resolveConfigValue(value, "income"));
        }
    }
}
