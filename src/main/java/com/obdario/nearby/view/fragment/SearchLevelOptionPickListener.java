/*
 * Applies a picker choice to the fragment's currentParam and refreshes its row at clickedIndex,
 * with behaviour chosen by the type given at construction. Type "1" copies a single option; a
 * gender choice that is same-gender or has an empty name also resets the shape parameter to its
 * first option. Type "2" builds a range from currentParam's options and childOptions. Type "4"
 * builds a pair from firstLevelNames and secondLevelNames. Each stores a display name and a value
 * joined with "|"; any other type changes nothing.
 */
package com.obdario.nearby.view.fragment;

import android.view.View;

import app.log.AppUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.obdario.nearby.entity.SearchParameterEntity.OptionsEntity;
import com.obdario.pickerview.pick2.OptionsPickerView.OnOptionsSelectListener;

class SearchLevelOptionPickListener implements OnOptionsSelectListener {

    private SearchLevelFragment fragment;

    private String type;

    SearchLevelOptionPickListener(SearchLevelFragment fragment, String type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        //返回的分别是三个级别的选中位置
        AppUtils.logIntPair("options1：",options1,SearchLevelFragment.class.getSimpleName());
        if ("1".equals(type)){
            // options1 indexes currentParam's options directly, so the picker's first column must
            // list exactly those options.
            OptionsEntity optionsEntity = fragment.currentParam.getOptions().get(options1);
            fragment.currentParam.setName(optionsEntity.getName());
            fragment.currentParam.setValue(optionsEntity.getValue());
            // clickedIndex must still point at currentParam's row, as set when the row was tapped.
            fragment.adapter.notifyItemChanged(fragment.clickedIndex);

            if ("gender".equals(fragment.currentParam.getKey())){
                Logger.log(SearchLevelFragment.class.getSimpleName(), AppUtils.newStringBuilder("name:").append(fragment.currentParam.getName()).toString());
                // When gender becomes same-gender or unnamed, the first shape parameter found is
                // forced back to its first option, so that parameter needs at least one option.
                if (fragment.isSameGenderSelected()
                        || "".equals(fragment.currentParam.getName())) {
                    for (int i = 0; i < fragment.paramList.size(); i++) {
                        if ("shape".equals(fragment.paramList.get(i).getKey())) {
                            fragment.paramList.get(i).setValue(fragment.paramList.get(i).getOptions().get(0).getValue());
                            fragment.paramList.get(i).setName(fragment.paramList.get(i).getOptions().get(0).getName());
                            fragment.adapter.notifyItemChanged(i);
                            // The loop returns after the first shape parameter, so any later shape
                            // entries keep their values.
                            return;
                        }
                    }
                }
            }
        }else if ("2".equals(type)){
            OptionsEntity optionsEntity = fragment.currentParam.getOptions().get(options1);
            OptionsEntity optionsEntity2 = fragment.childOptions.get(options1).get(options2);
            // The last child in the first column means no limit, and name and value are cleared.
            // For example, column 0 with 5 children and options2 equal to 4 gives an empty name
            // and value.
            if ((fragment.childOptions.get(options1).size() - 1) == options2 && options1 == 0) {
                fragment.currentParam.setName("");//不限
                fragment.currentParam.setValue("");//不限
            }else if (optionsEntity.getName().equals(optionsEntity2.getName())) {
                fragment.currentParam.setName(optionsEntity.getName());
                fragment.currentParam.setValue(optionsEntity.getValue() + "|" + optionsEntity.getValue());
            } else {
                String name = optionsEntity.getName();
                // Only the text before the first occurrence of the unit is kept, so 160cm with
                // unit cm becomes 160 and the unit is not shown twice once it is joined with the
                // upper name.
                if (com.rensavio.android.sdk.helper.CommonUtils.isNotBlank(name) && com.rensavio.android.sdk.helper.CommonUtils.isNotBlank(fragment.currentParam.getUnit()) && name.contains(fragment.currentParam.getUnit())){
                    name = name.substring(0,name.indexOf(fragment.currentParam.getUnit()));
                }
                fragment.currentParam.setName(AppUtils.newBuilderJoin(name, "-").append(optionsEntity2.getName()).toString());
                // The value joins both raw option values, as in 160|170.
                fragment.currentParam.setValue(optionsEntity.getValue() + "|" + optionsEntity2.getValue());
            }
            fragment.adapter.notifyItemChanged(fragment.clickedIndex);
        }else if ("4".equals(type)){
            // options2 indexes the sublist that belongs to options1, so both name lists must be
            // built in step.
            String name = fragment.firstLevelNames.get(options1);
            String secondName = fragment.secondLevelNames.get(options1).get(options2);
            // An empty second name means only the first name was chosen. Name and value then both
            // hold the first name; otherwise the value is first|second and the display name is
            // just the second.
            if ("".equals(secondName)) {
                secondName = name;
            }
            fragment.currentParam.setName(secondName);
            if (name.equals(secondName)) {
                fragment.currentParam.setValue(name + "");
            } else {
                fragment.currentParam.setValue(name + "|" + secondName);
            }
            fragment.adapter.notifyItemChanged(fragment.clickedIndex);
        }
    }
}
