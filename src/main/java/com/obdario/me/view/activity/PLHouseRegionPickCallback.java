/*
 * Region picker callback for the house verification screen. It reads first- and second-level names
 * from the shared SearchOptionsPicker singleton using the chosen indices, stores them on the
 * activity, shows them in the region field, and refreshes the submit state.
 */
package com.obdario.me.view.activity;

import android.view.View;
import android.widget.TextView;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.common.util.StringUtils2;
import com.obdario.me.badge.SearchOptionsPicker;

import java.util.List;

class PLHouseRegionPickCallback implements SearchOptionsPicker.OptionSelectListener {
    final PLHouseVerifyActivity activity;

    PLHouseRegionPickCallback(PLHouseVerifyActivity pLHouseVerifyActivity) {
        this.activity = pLHouseVerifyActivity;
    }

    @Override
    public void onOptionsSelect(Object blockName, int province, int city, int temp, View v) {
        String provinceStr = "";
        // Each lookup is bounds-checked and falls back to an empty string, so an out-of-range
        // index yields blank names rather than an exception.
        String cityStr = SearchOptionsPicker.getInstance().getFirstLevelItems().size() > province ? SearchOptionsPicker.getInstance().getFirstLevelItems().get(province) : "";
        if (SearchOptionsPicker.getInstance().getSecondLevelItems().size() > province) {
            // The second-level list for the chosen first-level index is indexed by city; an empty
            // list or too small a list leaves provinceStr empty.
            List<String> list = (List) SearchOptionsPicker.getInstance().getSecondLevelItems().get(province);
            if (CommonUtils.isNotEmpty(list) && list.size() > city) {
                provinceStr = list.get(city);
            }
        }
        // firstLevelName receives the first-level item and secondLevelName the second-level one,
        // as the activity reads them later.
        this.activity.firstLevelName = cityStr;
        this.activity.secondLevelName = provinceStr;
        // When both levels carry the same name it is shown once; e.g. first "A" and second "A"
        // shows "A", while different names go to AppUtils.setTextAppend with a builder holding the
        // first name.
        if (StringUtils2.emptyToDefault(this.activity.firstLevelName).equals(this.activity.secondLevelName)) {
            this.activity.tvRegion.setText(this.activity.firstLevelName);
        } else {
            TextView textView = this.activity.tvRegion;
            AppUtils.setTextAppend(new StringBuilder().append(this.activity.firstLevelName), this.activity.secondLevelName, textView);
        }
        this.activity.updateSubmitState();
    }
}
