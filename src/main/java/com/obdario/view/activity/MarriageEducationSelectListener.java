/*
 * Picker callback that sets the partner education condition on UserBaseInfoActivity. The chosen
 * option text goes to item 29 and becomes both the name and the value of the model entry.
 */
package com.obdario.view.activity;

import android.view.View;

import com.obdario.me.badge.SearchOptionsPicker;
import com.obdario.user.model.UserInfo;

class MarriageEducationSelectListener implements SearchOptionsPicker.OptionSelectListener {
    final UserBaseInfoActivity activity;

    MarriageEducationSelectListener(UserBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(Object options, int option1, int option2, int option3, View v) {
        // An out-of-range index makes the whole call do nothing, including the update event.
        if (SearchOptionsPicker.getInstance().getOptionList().size() > option1) {
            String tx = SearchOptionsPicker.getInstance().getOptionList().get(option1);
            this.activity.updateItemValue(29, tx);
            this.activity.sendInfoUpdateEvent();
            // The entry is created on first use, so the setters below have an object to write to.
            if (this.activity.userInfo.getMarriage_conditions().getMarriage_education() == null) {
                this.activity.userInfo.getMarriage_conditions().setMarriage_education(new UserInfo.MarriageCondition.MarriageConditionData());
            }

            this.activity.userInfo.getMarriage_conditions().getMarriage_education().setName(tx);
            this.activity.userInfo.getMarriage_conditions().getMarriage_education().setValue(tx);
        }

    }
}
