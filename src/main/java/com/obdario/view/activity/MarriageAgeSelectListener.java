/*
 * Picker callback that writes the chosen partner age range into UserBaseInfoActivity's marriage
 * conditions. It reads the minimum from the picker's age options and the maximum from the nested
 * options list. It then sets a display name on item 28 and a min|max value on the model.
 */
package com.obdario.view.activity;

import android.view.View;

import app.log.AppUtils;

import com.obdario.common.util.StringUtils2;
import com.obdario.me.badge.SearchOptionsPicker;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.user.model.UserInfo;

import java.util.List;

class MarriageAgeSelectListener implements SearchOptionsPicker.OptionSelectListener {
    final UserBaseInfoActivity activity;

    MarriageAgeSelectListener(UserBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(Object options, int option1, int option2, int option3, View v) {
        // An out-of-range first index ends the call with nothing changed.
        if (SearchOptionsPicker.getInstance().getAgeOptions().size() <= option1) {
            return;
        }
        String minAge = "";
        String maxAge = "";
        // Choosing the "不限" (no limit) entry sets both ends to that word, so the range collapses
        // to a single value.
        if ("不限".equals(SearchOptionsPicker.getInstance().getAgeOptions().get(option1).getName())) {
            minAge = "不限";
            maxAge = "不限";
        } else {
            minAge = StringUtils2.emptyToDefault(SearchOptionsPicker.getInstance().getAgeOptions().get(option1).getValue());
            if (options instanceof List) {
                List<?> optionLists = (List<?>) options;
                if (optionLists.size() > option1) {
                    List<SearchParameterEntity.OptionsEntity> maxOptions = (List<SearchParameterEntity.OptionsEntity>) optionLists.get(option1);
                    // A missing inner list or an out-of-range second index leaves the maximum
                    // empty.
                    if (maxOptions == null || maxOptions.size() <= option2) {
                        maxAge = "";
                    } else {
                        maxAge = StringUtils2.emptyToDefault(maxOptions.get(option2).getValue());
                    }
                }
            }
        }
        this.activity.sendInfoUpdateEvent();
        // The age entry is created on first use, so the setters below never hit a null.
        if (this.activity.userInfo.getMarriage_conditions().getMarriage_age() == null) {
            this.activity.userInfo.getMarriage_conditions().setMarriage_age(new UserInfo.MarriageCondition.MarriageConditionData());
        }

        String ageText;
        // Equal ends show one value: "25" and "25" give "25岁", while "不限" is shown without the
        // suffix.
        if (StringUtils2.emptyToDefault(minAge).equals(maxAge)) {
            if ("不限".equals(minAge)) {
                ageText = minAge;
            } else {
                ageText = AppUtils.concatTwo(minAge, "岁");
            }
            this.activity.updateItemValue(28, ageText);
            this.activity.userInfo.getMarriage_conditions().getMarriage_age().setName(ageText);
        } else {
            // Distinct ends, such as "20" and "30", give the name "20岁~30岁".
            ageText = AppUtils.concatFour(minAge, "岁~", maxAge, "岁");
            this.activity.userInfo.getMarriage_conditions().getMarriage_age().setName(ageText);
            this.activity.updateItemValue(28, ageText);
        }

        // The stored value always joins both raw ends with a bar, so that example becomes "20|30".
        ageText = AppUtils.concatThree(minAge, "|", maxAge);
        this.activity.userInfo.getMarriage_conditions().getMarriage_age().setValue(ageText);
    }
}
