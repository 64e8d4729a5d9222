/*
 * Applies the picked marriage income option. It shows the option on item 30, sends the info update
 * event, and then stores the option as both name and value of the user's marriage income
 * condition.
 */
package com.obdario.view.activity;

import android.view.View;

import com.obdario.me.badge.SearchOptionsPicker;
import com.obdario.user.model.UserInfo;

class UserBaseInfoMarriageIncomePickListener implements SearchOptionsPicker.OptionSelectListener {
    final UserBaseInfoActivity activity;

    UserBaseInfoMarriageIncomePickListener(UserBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(Object options1Obj, int options1, int option2, int options3, View v) {
        // An index past the end of the option list leaves everything unchanged.
        if (SearchOptionsPicker.getInstance().getStringOptions().size() > options1) {
            String income = SearchOptionsPicker.getInstance().getStringOptions().get(options1);
            activity.updateItemValue(30, income);
            activity.sendInfoUpdateEvent();
            // The income entry is created on first use so that its name and value can be set.
            if (activity.userInfo.getMarriage_conditions().getMarriage_income() == null) {
                activity.userInfo.getMarriage_conditions().setMarriage_income(new UserInfo.MarriageCondition.MarriageConditionData());
            }
            activity.userInfo.getMarriage_conditions().getMarriage_income().setName(income);
            activity.userInfo.getMarriage_conditions().getMarriage_income().setValue(income);
        }
    }
}
