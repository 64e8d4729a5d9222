/*
 * Writes a picker selection back into the fragment's current parameter row and its search
 * conditions. It branches on the picker type string fixed at construction. Type "1" takes one
 * option. Type "2" builds "min|max" ranges from the fragment's first-level options and the
 * matching second-level list. Type "4" builds a "first|second" value for area and type "6" does
 * the same for hometown, both from the name lists. It relies on currentEntity, selectedPosition
 * and the option lists being set by the row tap before the picker opens. Each handled type ends by
 * refreshing the adapter row at selectedPosition.
 */
package com.obdario.nearby.view.fragment;

import android.view.View;

import app.log.AppUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.obdario.common.util.StringUtils2;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.pickerview.pick2.OptionsPickerView;

/**
 * 选项选择器监听器
 * 
 * <p>
 * 用于处理OptionsPickerView的选择事件，支持多种类型的选择器：
 * </p>
 * <ul>
 *   <li>"1" - 一级菜单选择</li>
 *   <li>"2" - 两级联动菜单选择（如年龄、身高范围）</li>
 *   <li>"4" - 两级联动菜单选择（用于地区选择）</li>
 *   <li>"6" - 两级联动菜单选择</li>
 * </ul>
 */
class PickerOptionListener implements OptionsPickerView.OnOptionsSelectListener {
    /**
     * Compared with string equality. A value other than "1", "2", "4" or "6" makes a selection do
     * nothing beyond the debug log.
     */
    final String pickerType;
    final SearchSampleFragmentNew searchFragment;

    /**
     * 构造函数
     * 
     * @param searchFragment SearchSampleFragmentNew实例引用
     * @param pickerType 选择器类型（"1"、"2"、"4"、"6"等）
     */
    PickerOptionListener(SearchSampleFragmentNew searchFragment, String pickerType) {
        this.searchFragment = searchFragment;
        this.pickerType = pickerType;
    }

    /**
     * 选项选择回调方法
     * 
     * <p>
     * 根据选择器类型处理不同的选择逻辑：
     * </p>
     * <ul>
     *   <li>一级选择：更新当前参数实体的名称和值</li>
     *   <li>二级选择：处理范围选择（如年龄、身高），更新名称和范围值</li>
     *   <li>地区选择：更新名称和地区值</li>
     * </ul>
     * 
     * @param options1 第一级选项的索引
     * @param options2 第二级选项的索引
     * @param options3 第三级选项的索引
     * @param view 触发事件的视图
     */
    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View view) {
        // Logs only the first-level index; the second and third indexes are not logged.
        AppUtils.logDebugInt("options1：", options1, "SearchLevelFragment");
        if ("1".equals(pickerType)) { // 一级菜单
            // 从一级选项中获取选中的选项实体
            SearchParameterEntity.OptionsEntity checkedLevleSecondResult =
                    searchFragment.currentEntity.getOptions().get(options1);
            // 更新当前参数的显示名称
            searchFragment.currentEntity.setName(checkedLevleSecondResult.getName());
            // 更新当前参数的值
            searchFragment.currentEntity.setValue(checkedLevleSecondResult.getValue());
            // 刷新列表项
            searchFragment.parameterAdapter.notifyItemChanged(searchFragment.selectedPosition);

            // 性别选择：需要同步更新形象选项（如果形象选项受性别影响）
            if ("gender".equals(searchFragment.currentEntity.getKey())) {
                // The gender condition takes the option's value, not its display name. The row
                // itself was already updated and refreshed above.
                searchFragment.conditions.setGender(checkedLevleSecondResult.getValue());
                Logger.debug("SearchLevelFragment", "name:" + searchFragment.currentEntity.getName());
                
                // 如果选择同性或不限，需要重置形象选项为默认值
                if (searchFragment.isSameGender() ||
                        "不限".equals(searchFragment.currentEntity.getName())) {
                    // 遍历所有参数，找到形象选项并重置为第一个选项
                    for (int i = 0; i < searchFragment.parameters.size(); i++) {
                        // Only the first entity keyed "shape" is reset, to its first option's
                        // value and name. After that the method returns at once.
                        if ("shape".equals(searchFragment.parameters.get(i).getKey())) {
                            // 把默认值置为options中的第一条数据
                            searchFragment.parameters.get(i).setValue(
                                    searchFragment.parameters.get(i).getOptions().get(0).getValue());
                            searchFragment.parameters.get(i).setName(
                                    searchFragment.parameters.get(i).getOptions().get(0).getName());
                            // 刷新形象选项项
                            searchFragment.parameterAdapter.notifyItemChanged(i);
                            // Returning here is harmless because the gender row has already been
                            // written and refreshed before the loop.
                            return;
                        }
                    }
                }
            } else if ("avatar_verify".equals(searchFragment.currentEntity.getKey())) {
                // The avatar condition keeps the option value as an int, and the shared
                // "common_key_auth_clicked" flag is set to 1 on every such selection.
                searchFragment.conditions.avatarStatus = StringUtils2.parseIntSafe(checkedLevleSecondResult.getValue());
                PreferenceHelper.getInstance().putInt("common_key_auth_clicked", 1);
            } else if ("income".equals(searchFragment.currentEntity.getKey())) {
                // Income and education store both the value and the display name in conditions,
                // while constellation below stores only the value.
                searchFragment.conditions.income = checkedLevleSecondResult.getValue();
                searchFragment.conditions.incomeName = checkedLevleSecondResult.getName();
            } else if ("education".equals(searchFragment.currentEntity.getKey())) {
                searchFragment.conditions.education = checkedLevleSecondResult.getValue();
                searchFragment.conditions.educationName = checkedLevleSecondResult.getName();
            } else if ("constellation".equals(searchFragment.currentEntity.getKey())) {
                searchFragment.conditions.constellation = checkedLevleSecondResult.getValue();
            }
        } else if ("2".equals(pickerType)) { // 二级菜单（范围选择：年龄、身高等）
            // 获取第一级和第二级选中的选项
            SearchParameterEntity.OptionsEntity checkedLevleFirstResult =
                    searchFragment.currentEntity.getOptions().get(options1);
            // The second-level list is chosen by options1, so each first-level entry has its own
            // second list. options2 indexes into that list.
            SearchParameterEntity.OptionsEntity checkedLevleSecondResult =
                    searchFragment.secondLevelOptions.get(options1).get(options2);
            
            // 第二级选择了最后一个选项且第一级是第一个选项时视为不限
            if (searchFragment.secondLevelOptions.get(options1).size() - 1 == options2
                    && options1 == 0) {
                // Example: options1 is 0 and the second list has 5 entries, so options2 4 is the
                // last one. The row then shows and stores the literal "不限". Age becomes "18|80"
                // and height becomes "150|200", while other keys leave conditions untouched.
                searchFragment.currentEntity.setName("不限");
                searchFragment.currentEntity.setValue("不限");
                // 年龄筛选
                if ("age".equals(searchFragment.currentEntity.getKey())) {
                    // 设置最小和最大年龄
                    searchFragment.conditions.age = "18|80";
                    // 身高筛选
                } else if ("height".equals(searchFragment.currentEntity.getKey())) {
                    // 设置最小和最大身高
                    searchFragment.conditions.height = "150|200";
                }
            } else if (checkedLevleFirstResult.getName().equals(checkedLevleSecondResult.getName())) {
                // 如果第一级和第二级选择的名称相同
                searchFragment.currentEntity.setName(checkedLevleFirstResult.getName());
                // When both levels carry the same name, the first-level value fills both ends. A
                // value of "25" gives "25|25", and age or height get that same string.
                String value = checkedLevleFirstResult.getValue() + "|" + checkedLevleFirstResult.getValue();
                searchFragment.currentEntity.setValue(value);
                // 年龄筛选
                if ("age".equals(searchFragment.currentEntity.getKey())) {
                    // 设置最小和最大年龄
                    searchFragment.conditions.age = value;
                    // 身高筛选
                } else if ("height".equals(searchFragment.currentEntity.getKey())) {
                    // 设置最小和最大身高
                    searchFragment.conditions.height = value;
                }
            } else {
                // The general range case. For age or height, a first-level value of "不限" forces
                // the full bounds, and an exact full range is also shown as "不限". Any other pick
                // is shown as "firstName-secondName".
                String firstName = checkedLevleFirstResult.getName();
                // 年龄筛选
                if ("age".equals(searchFragment.currentEntity.getKey())) {
                    String minAge = checkedLevleFirstResult.getValue();
                    String maxAge = checkedLevleSecondResult.getValue();
                    
                    // 处理"不限"的特殊情况
                    if ("不限".equals(checkedLevleFirstResult.getValue())) {
                        searchFragment.currentEntity.setName("不限");
                        // Only the condition bounds are replaced. The row value set at the end of
                        // this branch still uses the raw option values, so it can read "不限|80"
                        // while age holds "18|80".
                        maxAge = "80";
                        minAge = "18";
                    } else if ("18".equals(checkedLevleFirstResult.getValue())
                            && "80".equals(checkedLevleSecondResult.getValue())) {
                        // Picking exactly 18 to 80 is treated as no limit for display, and the
                        // condition keeps "18|80".
                        searchFragment.currentEntity.setName("不限");
                    } else {
                        searchFragment.currentEntity.setName(firstName
                                + "-" + checkedLevleSecondResult.getName());
                    }
                    // Example: values "20" and "30" give the age condition "20|30". emptyToDefault
                    // is applied to each bound before joining.
                    String value = StringUtils2.emptyToDefault(minAge) + "|" + StringUtils2.emptyToDefault(maxAge);
                    searchFragment.conditions.age = value;
                    // 身高筛选
                } else if ("height".equals(searchFragment.currentEntity.getKey())) {
                    String minHeight = checkedLevleFirstResult.getValue();
                    String maxHeight = checkedLevleSecondResult.getValue();
                    
                    // 处理"不限"的特殊情况
                    if ("不限".equals(checkedLevleFirstResult.getValue())) {
                        searchFragment.currentEntity.setName("不限");
                        // Same handling as age, with the full height range fixed at 150 to 200.
                        maxHeight = "200";
                        minHeight = "150";
                    } else if ("150".equals(checkedLevleFirstResult.getValue())
                            && "200".equals(checkedLevleSecondResult.getValue())) {
                        searchFragment.currentEntity.setName("不限");
                    } else {
                        searchFragment.currentEntity.setName(firstName
                                + "-" + checkedLevleSecondResult.getName());
                    }
                    // Example: values "160" and "175" give the height condition "160|175".
                    String value = StringUtils2.emptyToDefault(minHeight) + "|" + StringUtils2.emptyToDefault(maxHeight);
                    searchFragment.conditions.height = value;
                } else {
                    // 其他二级级联选择：显示名称为"第一级-第二级"
                    searchFragment.currentEntity.setName(firstName
                            + "-" + checkedLevleSecondResult.getName());
                }
                // 添加范围值，格式：最小值|最大值
                searchFragment.currentEntity.setValue(checkedLevleFirstResult.getValue()
                        + "|" + checkedLevleSecondResult.getValue());
            }
            // 刷新列表项，更新显示名称
            searchFragment.parameterAdapter.notifyItemChanged(searchFragment.selectedPosition);
        } else if ("4".equals(pickerType)) { // 地区选择（两级联动）
            // 获取第一级、第二级选中的选项
            String center = searchFragment.firstLevelNames.get(options1);
            // Area names come from parallel lists: firstLevelNames[options1], and
            // secondLevelNames[options1][options2].
            String second = searchFragment.secondLevelNames.get(options1).get(options2);
            // 更新显示名称
            if ("不限".equals(second)) {
                // When the second level is "不限", the row shows the first-level name. Otherwise it
                // shows the second. A null name becomes "".
                searchFragment.currentEntity.setName(CommonUtils.emptyIfNull(center));
            } else {
                searchFragment.currentEntity.setName(CommonUtils.emptyIfNull(second));
            }
            // 组织地区值，格式：第一级|第二级
            String value = AppUtils.concatThree(center, "|", second);
            // The value is "first|second". The area is what confirm compares against the stored
            // area to decide whether the user chose the location.
            searchFragment.currentEntity.setValue(value);
            // 保存到搜索条件中
            searchFragment.conditions.area = value;
            // 刷新列表项
            searchFragment.parameterAdapter.notifyItemChanged(searchFragment.selectedPosition);
        } else if ("6".equals(pickerType)) { // 两级联动选择
            // Same lookup as type "4", but the result goes to hometown, and the display name is
            // set without the null-to-empty guard.
            String center = searchFragment.firstLevelNames.get(options1);
            String second = searchFragment.secondLevelNames.get(options1).get(options2);
            // 更新显示名称
            if ("不限".equals(second)) {
                searchFragment.currentEntity.setName(center);
            } else {
                searchFragment.currentEntity.setName(second);
            }
            // 组织值（如果两级都为不限，则值为空）
            String value = "";
            // Only when both levels are "不限" is the value empty, which leaves hometown with no
            // filter. For example, "X"/"不限" still gives "X|不限".
            if ("不限".equals(center) && "不限".equals(second)) {
                value = "";
            } else {
                value = AppUtils.concatThree(center, "|", second);
            }
            // The row value and conditions.hometown always get the same string.
            searchFragment.currentEntity.setValue(value);
            // 保存到搜索条件中
            searchFragment.conditions.hometown = value;
            // 刷新列表项
            searchFragment.parameterAdapter.notifyItemChanged(searchFragment.selectedPosition);
        }
    }
}
