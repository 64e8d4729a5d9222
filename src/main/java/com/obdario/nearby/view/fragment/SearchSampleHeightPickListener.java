/*
 * Applies a height range picked from a two-column picker to the fragment, saves it per user and
 * finishes the host activity with RESULT_OK. The first column indexes fragment.heightOptions for
 * the minimum. The list given at construction holds, for each minimum, its list of maximum
 * options. An entry with an empty name sets the fixed range 150 to 200.
 */
package com.obdario.nearby.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.pickerview.pick2.OptionsPickerView.OnOptionsSelectListener;
import com.weihua.tools.SharePreferenceHelp;
import app.log.AppUtils;
import com.rensavio.obdario.commonlibrary.font.UserManager;

import java.util.List;

/**
     * 高度选择
     */
class SearchSampleHeightPickListener implements OnOptionsSelectListener {

    private SearchSampleFragment fragment;
    private List list;

    SearchSampleHeightPickListener(SearchSampleFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {

        // An out-of-range first index skips the update, but the current minimum and maximum are
        // still saved and the activity still finishes.
        if (fragment.heightOptions.size() > options1) {
            // An empty name means no limit: the range becomes 150 to 200 and both labels are
            // updated.
            if ("".equals(fragment.heightOptions.get(options1).getName())) {//不限 150-200
                fragment.minHeight = "150";
                fragment.maxHeight = "200";
                fragment.setLabelText(fragment.heightMinView, fragment.minHeight);
                fragment.setLabelText(fragment.heightMaxView, fragment.maxHeight);
                SharePreferenceHelp instance = SharePreferenceHelp.getInstance(ApplicationBase.instance);
                // Both branches write this device-keyed preference with the same empty value.
                AppUtils.savePrefWithDevice(AppUtils.newStringBuilder("key_search_height_select_no_limit_"), instance, "");
            } else {
                SharePreferenceHelp instance = SharePreferenceHelp.getInstance(ApplicationBase.instance);
                AppUtils.savePrefWithDevice(AppUtils.newStringBuilder("key_search_height_select_no_limit_"), instance, "");
                fragment.minHeight = StringUtils2.emptyToDefault(fragment.heightOptions.get(options1).getValue());
                fragment.setLabelText(fragment.heightMinView, fragment.minHeight);
                // The maximum changes only if both indexes are in range; otherwise the previous
                // maxHeight is kept alongside the new minimum.
                if (list.size() > options1) {
                    List seList = (List) list.get(options1);
                    if (seList != null && seList.size() > options2) {
                        // Elements are cast to OptionsEntity, so every sublist must hold that
                        // type.
                        fragment.maxHeight = StringUtils2.emptyToDefault(((SearchParameterEntity.OptionsEntity) seList.get(options2)).getValue());
                        fragment.setLabelText(fragment.heightMaxView, fragment.maxHeight);
                    }
                }
            }
        }
        // Saved as min|max, for example 150|200, under a key that includes the user id.
        String chooseHeight = StringUtils2.emptyToDefault(fragment.minHeight) + "|" + StringUtils2.emptyToDefault(fragment.maxHeight);
        SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue(AppUtils.newStringBuilder("key_search_height_selected_").append(UserManager.getInstance().getUserId()).toString(), chooseHeight);
        Intent intent = new Intent();
        // The extra is 2 when the preference stored under the fragment's userId equals "1", and 1
        // otherwise.
        intent.putExtra("", "1".equals(fragment.prefHelp.getStringValue(AppUtils.newStringBuilder("").append(fragment.userId).toString())) ? 2 : 1);
        fragment.activity.setResult(Activity.RESULT_OK, intent);
        fragment.activity.finish();
    }
}
