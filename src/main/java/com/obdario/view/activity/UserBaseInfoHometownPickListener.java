/*
 * Stores the province and city picked for the user's hometown, shows them on item 24, and passes
 * both fields to submitUserFields in one map.
 */
package com.obdario.view.activity;

import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.common.util.StringUtils2;
import com.obdario.me.badge.SearchOptionsPicker;

import java.util.List;

class UserBaseInfoHometownPickListener implements SearchOptionsPicker.OptionSelectListener {
    final UserBaseInfoActivity activity;

    UserBaseInfoHometownPickListener(UserBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(Object options1Obj, int options1, int option2, int options3, View v) {
        String hometownP = "";
        String hometownC = "";
        // Each index is checked against its list, so an out-of-range pick leaves that part an
        // empty string instead of throwing.
        if (SearchOptionsPicker.getInstance().getFirstLevelItems().size() > options1) {
            hometownP = SearchOptionsPicker.getInstance().getFirstLevelItems().get(options1);
        }
        if (SearchOptionsPicker.getInstance().getSecondLevelItems().size() > options1) {
            List<String> city = SearchOptionsPicker.getInstance().getSecondLevelItems().get(options1);
            if (CommonUtils.isNotEmpty(city) && city.size() > option2) {
                hometownC = city.get(option2);
            }
        }
        activity.userInfo.setHometown_p(hometownP);
        activity.userInfo.setHometown_c(hometownC);

        // If the city equals the province after emptyToDefault, the province is shown alone;
        // otherwise both are joined, so province "A" and city "B" show as "AB".
        if(StringUtils2.emptyToDefault(hometownP).equals(hometownC)){
            activity.updateItemValue(24, activity.userInfo.getHometown_p());
        }else {
            activity.updateItemValue(24, activity.userInfo.getHometown_p() + activity.userInfo.getHometown_c());
        }

        // The nested putMapEntry calls start from null and build one map holding hometown_c and
        // hometown_p.
        activity.submitUserFields(
                activity.putMapEntry("hometown_p", activity.userInfo.getHometown_p(),
                        activity.putMapEntry("hometown_c", activity.userInfo.getHometown_c(), null)));
    }
}
