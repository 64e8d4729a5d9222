/*
 * Handles a tap on a search parameter row. It stores the tapped entity as the fragment's
 * currentEntity, then does one of several things. It may submit straight away, refuse with a
 * toast, open a separate job or school picker activity, or open an options picker or input dialog
 * chosen by the entity's type. The picker type strings it passes are the ones PickerOptionListener
 * branches on. selectedPosition is recorded before any picker or activity opens, so the later
 * selection updates the right row.
 */
package com.obdario.nearby.view.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.internal.AppHelper;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.view.activity.OccupationActivity;
import com.obdario.view.activity.UniversitySelectActivity;

class SearchItemClickListener2 implements BaseQuickAdapter.OnItemClickListener {
    final SearchSampleFragmentNew searchFragment;

    SearchItemClickListener2(SearchSampleFragmentNew searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // currentEntity is replaced before any early return, so even the submit and refused paths
        // leave it pointing at the tapped row.
        searchFragment.currentEntity = (SearchParameterEntity) baseQuickAdapter.getData().get(i);

        // A level-1 row submits the search at once, but only when the fragment holds dialog
        // buttons. Otherwise it falls through to the normal handling below.
        if (!SearchSampleFragmentNew.hasNoDialogButtons(searchFragment) && 1 == searchFragment.currentEntity.getLevel()) {
            // 如果点击的是一级
            searchFragment.submitSearch();
            return;
        }
        if ("shape".equals(searchFragment.currentEntity.getKey())) {
            Logger.debug("SearchLevelFragment", "选择的" + searchFragment.currentEntity.getName());
            // When isSameGender() is true the shape row is refused with a toast. selectedPosition
            // is not updated in that case.
            if (searchFragment.isSameGender()) {
                AppHelper.showToast("选择异性方可使用该选项");
                return;
            }
        }
        // 记录点击位置
        searchFragment.selectedPosition = i;
        // 学校和职业需要跳转到单独页面
        if ("job".equals(searchFragment.currentEntity.getKey())) {
            // Request code 18004 marks the job selection. An empty edit text and a custom-entry
            // flag of 0 are passed.
            Intent intent = new Intent(searchFragment.getActivity(), OccupationActivity.class);
            intent.putExtra("edit_text", "");
            intent.putExtra("KEY_SHOWCUSTOM", 0);
            searchFragment.startActivityForResult(intent, 18004);
            return;
        }
        if ("school".equals(searchFragment.currentEntity.getKey())) {
            Intent intent = new Intent(searchFragment.getActivity(), UniversitySelectActivity.class);
            // The current school name is passed only when one is set; "不限" means no school, so
            // nothing is sent.
            if (!"不限".equals(searchFragment.currentEntity.getName())) {
                intent.putExtra("KEY_UNIVERSITY2", searchFragment.currentEntity.getName());
            }
            intent.putExtra("KEY_UNIVERSITY_SCENE", "2");
            // Request code 18005 marks the school selection, with scene "2".
            searchFragment.startActivityForResult(intent, 18005);
            return;
        }

        // 根据类型处理选项数据
        String itemName = searchFragment.currentEntity.getName();
        String type = searchFragment.currentEntity.getType();
        // Type "3" opens the text input dialog instead of a picker. Any type not listed does
        // nothing.
        switch (type) {
            case "1": {// 一级数据
                // If the row has no options, no picker opens. firstLevelOptions is set just before
                // the picker opens so it can read the list.
                if (!CommonUtils.isEmpty(searchFragment.currentEntity.getOptions())) {
                    searchFragment.firstLevelOptions = searchFragment.currentEntity.getOptions();
                    try {
                        // Any exception from opening the picker is swallowed, so the tap silently
                        // does nothing. selectedPosition stays set.
                        SearchSampleFragmentNew.showOptionsPicker(searchFragment, 0, itemName, "1");
                    } catch (Exception ignored) {
                    }
                }
            }
            break;
            case "2": {// 1-2两级联动数据
                if (!CommonUtils.isEmpty(searchFragment.currentEntity.getOptions())) {
                    searchFragment.firstLevelOptions = searchFragment.currentEntity.getOptions();
                    try {
                        SearchSampleFragmentNew.showOptionsPicker(searchFragment, 0, itemName, "2");
                    } catch (Exception ignored) {
                    }
                }
            }
            break;
            case "3": {
                searchFragment.showInputDialog();
            }
            break;
            case "4": {
                // Area and hometown pass the row's current value, not its name, to the picker, and
                // open without checking the row's options.
                String unit = searchFragment.currentEntity.getValue();
                try {
                    SearchSampleFragmentNew.showOptionsPicker(searchFragment, 0, unit, "4");
                } catch (Exception ignored) {
                }
            }
            break;
            case "6": {
                // Same as type "4"; only the picker type differs, which routes the result to
                // hometown instead of area.
                String unit = searchFragment.currentEntity.getValue();
                try {
                    SearchSampleFragmentNew.showOptionsPicker(searchFragment, 0, unit, "6");
                } catch (Exception ignored) {
                }
            }
            break;
            default:
                break;
        }
    }
}
