/*
 * Picker callback that records the chosen partner height range on UserBaseInfoActivity. The
 * minimum comes from the activity's heightOptions and the maximum from the nested options list.
 * The label goes to item 26 and to the model's marriage height entry.
 */
package com.obdario.view.activity;

import android.view.View;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.common.util.StringUtils2;
import com.obdario.me.badge.SearchOptionsPicker;
import com.obdario.user.model.UserInfo;

import java.util.List;

class MarriageHeightSelectListener implements SearchOptionsPicker.OptionSelectListener {
    final UserBaseInfoActivity activity;

    MarriageHeightSelectListener(UserBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(Object options, int option1, int option2, int option3, View v) {
        String minHeight = "";
        String maxHeight = "";

        // Unlike the age picker, out-of-range indexes only leave the ends empty, and the update
        // still runs.
        if (this.activity.heightOptions.size() > option1) {
            minHeight = this.activity.heightOptions.get(option1);
        }

        if (options instanceof List && ((List<?>) options).size() > option1) {
            List<?> maxOptions = (List<?>) ((List<?>) options).get(option1);
            if (CommonUtils.isNotEmpty(maxOptions) && maxOptions.size() > option2) {
                maxHeight = (String) maxOptions.get(option2);
            }
        }

        this.activity.sendInfoUpdateEvent();
        // The entry is created on first use, so the setters below never write through a null.
        if (this.activity.userInfo.getMarriage_conditions().getMarriage_height() == null) {
            this.activity.userInfo.getMarriage_conditions().setMarriage_height(new UserInfo.MarriageCondition.MarriageConditionData());
        }

        String heightText;
        // Equal ends show a single height and different ends show a range: "160cm" and "170cm"
        // give "160cm~170cm".
        if (StringUtils2.emptyToDefault(minHeight).equals(maxHeight)) {
            this.activity.updateItemValue(26, minHeight);
            this.activity.userInfo.getMarriage_conditions().getMarriage_height().setName(minHeight);
        } else {
            heightText = AppUtils.concatThree(minHeight, "~", maxHeight);
            this.activity.updateItemValue(26, heightText);
            this.activity.userInfo.getMarriage_conditions().getMarriage_height().setName(heightText);
        }

        // The value drops the unit from both ends, so that example is stored as "160|170".
        heightText = minHeight.replace("cm", "") + "|" + maxHeight.replace("cm", "");
        this.activity.userInfo.getMarriage_conditions().getMarriage_height().setValue(heightText);
    }
}
