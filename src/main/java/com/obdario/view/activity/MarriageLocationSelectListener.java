/*
 * Picker callback that saves the chosen partner location on UserBaseInfoActivity. It takes a
 * first-level item and the matching second-level item from SearchOptionsPicker. It shows a label
 * on item 27 and stores the pair in the model's marriage location entry.
 */
package com.obdario.view.activity;

import android.view.View;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.common.util.StringUtils2;
import com.obdario.me.badge.SearchOptionsPicker;
import com.obdario.user.model.UserInfo;

import java.util.List;

class MarriageLocationSelectListener implements SearchOptionsPicker.OptionSelectListener {
    final UserBaseInfoActivity activity;

    MarriageLocationSelectListener(UserBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(Object options, int option1, int option2, int option3, View v) {
        String first = "";
        if (SearchOptionsPicker.getInstance().getFirstLevelItems().size() > option1) {
            first = SearchOptionsPicker.getInstance().getFirstLevelItems().get(option1);
        }

        String second = "";
        // The second-level list is indexed first by the first-level choice and then by the second
        // index, and any miss leaves it empty.
        if (SearchOptionsPicker.getInstance().getSecondLevelItems().size() > option1) {
            List<String> secondLevel = SearchOptionsPicker.getInstance().getSecondLevelItems().get(option1);
            if (CommonUtils.isNotEmpty(secondLevel) && secondLevel.size() > option2) {
                second = secondLevel.get(option2);
            }
        }

        this.activity.sendInfoUpdateEvent();
        if (this.activity.userInfo.getMarriage_conditions().getMarriage_location() == null) {
            this.activity.userInfo.getMarriage_conditions().setMarriage_location(new UserInfo.MarriageCondition.MarriageConditionData());
        }

        String loc;
        // Equal levels show the first level alone, so the name is not doubled.
        if (StringUtils2.emptyToDefault(first).equals(second)) {
            this.activity.updateItemValue(27, first);
            this.activity.userInfo.getMarriage_conditions().getMarriage_location().setName(first);
        } else {
            loc = AppUtils.concatTwo(first, second);
            // A "不限" (no limit) second level is dropped from the label, so "A" plus "不限" shows
            // just "A".
            if ("不限".equals(second)) {
                loc = first;
            }
            this.activity.updateItemValue(27, loc);
            this.activity.userInfo.getMarriage_conditions().getMarriage_location().setName(loc);
        }

        // The value keeps both levels, even "不限", so that example is stored as "A|不限".
        loc = AppUtils.concatThree(first, "|", second);
        this.activity.userInfo.getMarriage_conditions().getMarriage_location().setValue(loc);
    }
}
