/*
 * Resets every search parameter and returns to the host with a reset flag. Each row goes back to
 * its default name and value, except the location row, which takes the current search position.
 * The auto-apply map is then rebuilt from the reset rows and fed through the same
 * loadSaved/applyParameters sequence as confirm. Conditions are reset, and isChanged is read after
 * that. The whole list is refreshed before the host gets its result and is finished.
 */
package com.obdario.nearby.view.fragment;

import android.content.Intent;
import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.nearby.entity.SearchParameterEntity;

import java.util.HashMap;

/**
 * 搜索重置按钮点击事件处理类
 * 
 * <p>
 * 处理搜索条件重置的业务逻辑，包括：
 * </p>
 * <ul>
 *   <li>重置所有搜索参数到默认值</li>
 *   <li>地区参数恢复为当前搜索地区</li>
 *   <li>保存重置后的参数</li>
 *   <li>设置活动结果并关闭页面</li>
 * </ul>
 */
class ResetSearchClickListener implements View.OnClickListener {
    final SearchSampleFragmentNew searchFragment;

    /**
     * 构造函数
     * 
     * @param searchFragment SearchSampleFragmentNew实例引用
     */
    ResetSearchClickListener(SearchSampleFragmentNew searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onClick(View view) {
        // Same per-user flag as the confirm path. Resetting also counts as having searched.
        if (1 != PreferenceHelper.getInstance().getInt("key_is_search_" + UserManager.getInstance().getUserId())) {
            PreferenceHelper.getInstance().putInt("key_is_search_" + UserManager.getInstance().getUserId(), 1);
        }

        // 重置所有搜索参数
        String searchPosition;
        for (SearchParameterEntity entity : searchFragment.parameters) {
            // 特殊处理地区参数：显示当前选择的地区，而不是默认值
            if ("location".equals(entity.getKey())) {
                // The search position is split on a literal "|" and needs at least two parts. For
                // "A|不限" the name is "A", and for "A|B" it is "B"; the value is always the whole
                // string. If the position is empty or has only one part, the location row keeps
                // its current name and value.
                searchPosition = CommonUtils2.getSearchPosition();
                if (!StringUtils2.isNullOrEmpty(searchPosition)) {
                    String[] split = searchPosition.split("\\|");
                    if (CommonUtils.isNotEmpty(split) && split.length >= 2) {
                        String name = split[0];
                        String secondName = split[1];
                        if (!"不限".equals(secondName)) {
                            name = secondName;
                        }
                        entity.setName(name);
                        entity.setValue(searchPosition);
                    }
                }
            } else {
                // 其他参数恢复到默认值
                entity.setName(entity.getNameDefault());
                // Non-location rows use their stored defaults even if the user had changed them.
                entity.setValue(entity.getValueDefault());
            }
        }
        
        // 构建需要自动应用的参数映射
        HashMap<String, String> autoApplyMap = new HashMap<>();
        // Only entities with is_auto "1" go into the map. The map replaces autoValues as a whole,
        // so any earlier keys are dropped.
        for (SearchParameterEntity entity : searchFragment.parameters) {
            if ("1".equals(entity.getIs_auto())) {
                autoApplyMap.put(entity.getKey(), entity.getValue());
            }
        }
        // autoValues must be set before loadSaved() and applyParameters() run.
        searchFragment.savedState.autoValues = autoApplyMap;
        // Same order as confirm: autoValues first, then loadSaved(), then applyParameters().
        searchFragment.savedState.loadSaved();
        searchFragment.applyParameters();
        
        // 重置搜索条件
        searchFragment.conditions.resetToDefaults();
        
        // 检查是否有变化
        boolean isChanged = searchFragment.savedState.isChanged();
        
        // The whole list is refreshed, since any row may have changed, including the location row.
        searchFragment.parameterAdapter.notifyDataSetChanged();
        Intent intent = new Intent();
        intent.putExtra("KEY_SEARCH_DATA_IS_CHANGE", isChanged);
        intent.putExtra("KEY_SEARCH_IS_RESET", true);
        // The location is never reported as user-chosen after a reset. The result code is -1,
        // matching Activity.RESULT_OK.
        intent.putExtra("KEY_SEARCH_LOCATION_IS_USER", false);
        SearchSampleFragmentNew.setHostResult(searchFragment, -1, intent);
        SearchSampleFragmentNew.finishHostActivity(searchFragment);
    }
}
