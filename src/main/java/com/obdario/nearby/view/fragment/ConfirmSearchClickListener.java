/*
 * Handles the confirm tap on the search screen and returns the chosen conditions to the host. It
 * sets a per-user "has searched" flag and decides whether the location was user-chosen. It then
 * copies the values of auto-apply parameters into the fragment's saved state and runs loadSaved,
 * applyParameters and saveConditions in that order. Change detection is read only after those
 * calls. The result intent then goes to the host, which is finished.
 */
package com.obdario.nearby.view.fragment;

import android.content.Intent;
import android.view.View;

import app.log.AppUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.weihua.tools.SharePreferenceHelp;

import java.util.HashMap;

class ConfirmSearchClickListener implements View.OnClickListener {
    final SearchSampleFragmentNew searchFragment;

    ConfirmSearchClickListener(SearchSampleFragmentNew searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onClick(View view) {
        // The flag key carries the user id, so each user has their own flag. It is written only
        // when it is not already 1, so repeated confirms skip the write.
        if (1 != PreferenceHelper.getInstance().getInt("key_is_search_" + UserManager.getInstance().getUserId())) {
            PreferenceHelper.getInstance().putInt("key_is_search_" + UserManager.getInstance().getUserId(), 1);
        }
        // The location counts as user-chosen when the area differs from the value stored under
        // "key_search_area_". If nothing is stored, the current search position is compared
        // instead. A null area is compared as an empty string.
        boolean isLocationUser = !CommonUtils.emptyIfNull(searchFragment.conditions.area).
                equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).
                        getStringValue(AppUtils.appendDeviceIdReturn(new StringBuilder("key_search_area_")), StringUtils2.emptyToDefault(CommonUtils2.getSearchPosition())));
        // Only entities with is_auto "1" go into the map. If two entities share a key, the later
        // one in the list wins.
        HashMap<String, String> paramMap = new HashMap<>();
        for (SearchParameterEntity entity : searchFragment.parameters) {
            // 统一按is_auto字段统一处理参数映射
            if ("1".equals(entity.getIs_auto())) {
                paramMap.put(entity.getKey(), entity.getValue());
            }
        }
        // 使用savedState统一管理参数
        searchFragment.savedState.autoValues = paramMap;
        // autoValues must be assigned before loadSaved() and applyParameters() run. isChanged() is
        // read only after saveConditions(), so it reflects the applied state.
        searchFragment.savedState.loadSaved();
        searchFragment.applyParameters();
        searchFragment.conditions.saveConditions();
        boolean isChanged = searchFragment.savedState.isChanged();
        Intent intent = new Intent();
        intent.putExtra("KEY_SEARCH_DATA_IS_CHANGE", isChanged);
        intent.putExtra("KEY_SEARCH_IS_RESET", false);
        intent.putExtra("KEY_SEARCH_LOCATION_IS_USER", isLocationUser);
        // -1 matches Activity.RESULT_OK. The reset flag is always false on this path, unlike the
        // reset listener, which sends true.
        SearchSampleFragmentNew.setHostResult(searchFragment, -1, intent);
        SearchSampleFragmentNew.finishHostActivity(searchFragment);
    }
}
