/*
 * Turns an age-range pick from the search options picker into a display label and a stored value,
 * then passes both to MarriageConditionActivity.updateCondition under the key "age". The label
 * adds the 岁 suffix to numeric bounds, and the stored value joins the two bounds with a pipe.
 */
package com.obdario.nearby.view;

import android.view.View;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.me.badge.SearchOptionsPicker;
import com.obdario.nearby.entity.SearchParameterEntity;

import java.util.List;

/**
 * Age picker. option1 picks the minimum from the picker's age options; option2 picks the maximum
 * from the nested list in selectedOptions.
 */
class AgeSelectListener
        implements SearchOptionsPicker.OptionSelectListener {
    final MarriageConditionActivity activity;

    AgeSelectListener(MarriageConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(Object selectedOptions, int option1, int option2, int option3, View view) {
        // An option1 outside the picker's age options does nothing, so no condition is updated.
        if (SearchOptionsPicker.getInstance().getAgeOptions().size() > option1) {
            String minAge = "";
            String maxAge = "";
            // Picking the 不限 entry sets both bounds to 不限 and skips the nested lookup for the
            // maximum.
            if ("不限".equals(SearchOptionsPicker.getInstance().getAgeOptions().get(option1).getName())) {
                minAge = "不限";
                maxAge = "不限";
            } else {
                minAge = CommonUtils.emptyIfNull(SearchOptionsPicker.getInstance().getAgeOptions().get(option1).getValue());
                // If selectedOptions is not a List, or either index is out of range, maxAge stays
                // empty.
                if (selectedOptions instanceof List) {
                    List<List<SearchParameterEntity.OptionsEntity>> startAge = (List<List<SearchParameterEntity.OptionsEntity>>) selectedOptions;
                    if (startAge.size() > option1) {
                        List<SearchParameterEntity.OptionsEntity> endAge = startAge.get(option1);
                        if (endAge != null && endAge.size() > option2) {
                            maxAge = CommonUtils.emptyIfNull(endAge.get(option2).getValue());
                        }
                    }
                }
            }
            String ageValue = minAge;
            // Equal bounds give one label: 25 and 25 give "25岁", while 不限 stays bare; different
            // bounds such as 20 and 30 give "20岁~30岁".
            if (CommonUtils.emptyIfNull(minAge).equals(maxAge)) {
                ageValue = "不限".equals(minAge) ? minAge : AppUtils.concatTwo(minAge, "岁");
            } else {
                ageValue = AppUtils.concatFour(minAge, "岁~", maxAge, "岁");
            }
            // The stored value always holds both bounds, e.g. "20|30" or "不限|不限".
            String configValue = AppUtils.concatThree(minAge, "|", maxAge);
            MarriageConditionActivity.updateCondition(activity, "age", ageValue, configValue);
        }
    }
}
