package com.obdario.nearby.view;

import android.view.View;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.common.util.StringUtils2;
import com.obdario.me.badge.SearchOptionsPicker;

import java.util.List;

/**
 * Two-column height picker. option1 picks the minimum from heightOptions; option2 picks the
 * maximum from the nested list passed in options.
 */
class HeightSelectListener
        implements SearchOptionsPicker.OptionSelectListener {
    final MarriageConditionActivity activity;

    HeightSelectListener(MarriageConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(Object options, int option1, int option2, int option3, View view) {
        String minHeight = "";
        if (activity.heightOptions.size() > option1) {
            minHeight = activity.heightOptions.get(option1);
        }
        String maxHeight = "";
        // If options is not a List or an index is out of range, that bound stays empty.
        if (options instanceof List) {
            List<List<String>> startHeightList = (List<List<String>>) options;
            if (startHeightList.size() > option1) {
                List<String> endHeightList = startHeightList.get(option1);
                if (CommonUtils.isNotEmpty(endHeightList) && endHeightList.size() > option2) {
                    maxHeight = endHeightList.get(option2);
                }
            }
        }
        String heightValue = minHeight;
        // Equal bounds show a single value; otherwise the display is "min~max".
        if (!StringUtils2.emptyToDefault(minHeight).equals(maxHeight)) {
            heightValue = AppUtils.concatThree(minHeight, "~", maxHeight);
        }
        // The config value drops "cm": "160cm" and "175cm" give "160|175".
        String configValue = minHeight.replace("cm", "") + "|" + maxHeight.replace("cm", "");
        MarriageConditionActivity.updateCondition(activity, "height", heightValue, configValue);
    }
}
