/*
 * Builds and shows wheel-style option pickers, from flat lists and two-level linked lists, with
 * the wheels opened at the entries matching the caller's current values. Callers fill the shared
 * lists through the setters or through the live lists the getters return, then call a show method;
 * a singleton from getInstance keeps that state across screens. The linked pickers either use the
 * stored first- and second-level lists, which removeUnlimited and showLinkedPickerWithUnlimited
 * edit in place, or derive second-level lists so that each first choice offers only itself and
 * later entries. Every selection goes back through OptionSelectListener, which passes the wheel
 * indices and, for derived lists, the lists the indices refer to.
 */
package com.obdario.me.badge;

import android.content.Context;
import android.view.View;
import android.view.Window;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.common.util.StringUtils2;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.pickerview.pick2.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the option data for all pickers, so which lists a show method reads decides what it
 * displays: optionList, stringOptions, ageOptions or the two linked levels.
 */
public class SearchOptionsPicker {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a half-built instance.
     */
    private static volatile SearchOptionsPicker instance;
    /**
     * Filled once by the constructor with a "不限" entry followed by one entry per age; the age
     * pickers read it but never change it.
     */
    private List<SearchParameterEntity.OptionsEntity> ageOptions = new ArrayList<>();
    /**
     * Package-private and set by reference, so the same list objects the caller passed in are
     * edited by removeUnlimited and showLinkedPickerWithUnlimited.
     */
    List<String> firstLevelItems;
    List<List<String>> secondLevelItems;
    /**
     * No setter exists and the shown code never adds to this list; it gets its contents only when
     * a caller fills the list returned by getOptionList.
     */
    private List<String> optionList = new ArrayList<>();
    /**
     * Filled the same way as optionList, through the list returned by getStringOptions, and read
     * by the two single-wheel string pickers.
     */
    private List<String> stringOptions = new ArrayList<>();

    /**
     * Stores the caller's list itself rather than a copy, so later "不限" insertions and removals
     * show up in the caller's list as well.
     */
    public void setSecondLevelItems(List<List<String>> list) {
        this.secondLevelItems = list;
    }

    public void setFirstLevelItems(List<String> list) {
        this.firstLevelItems = list;
    }

    /**
     * Returns the live list, so a caller adds options to it directly before showing the picker.
     */
    public List<String> getOptionList() {
        return this.optionList;
    }

    public List<String> getStringOptions() {
        return this.stringOptions;
    }

    public List<String> getFirstLevelItems() {
        return this.firstLevelItems;
    }

    /**
     * Takes "不限" out of both linked levels so the stored lists can back a picker without that
     * choice. It removes the first-level entry, then one second-level list that holds only "不限",
     * then the remaining "不限" entry inside each other list. Every List.remove(Object) call drops
     * only the first match, so duplicates survive. This roughly undoes what
     * showLinkedPickerWithUnlimited inserts.
     */
    public void removeUnlimited() {
        if (CommonUtils.isNotEmpty(this.firstLevelItems)) {
            this.firstLevelItems.remove("不限");
        }
        // The whole-list removal has to run before the per-list stripping; the other order would
        // leave the single-entry list empty instead of removing it, and the two levels would no
        // longer line up.
        if (CommonUtils.isNotEmpty(this.secondLevelItems)) {
            for (int i = 0; i < this.secondLevelItems.size(); i++) {
                List<String> strings = this.secondLevelItems.get(i);
                // The break stops after the first one-entry "不限" list, which keeps index i valid
                // after the removal shifts later lists down.
                if (strings.contains("不限") && strings.size() == 1) {
                    this.secondLevelItems.remove(strings);
                    break;
                }
            }
            // The whole-list removal is done by now, so any list still holding "不限" also holds
            // real choices and loses only that one entry.
            for (int i = 0; i < this.secondLevelItems.size(); i++) {
                List<String> strings = this.secondLevelItems.get(i);
                if (strings.contains("不限")) {
                    strings.remove("不限");
                }
            }
        }
    }

    public List<SearchParameterEntity.OptionsEntity> getAgeOptions() {
        return this.ageOptions;
    }

    public List<List<String>> getSecondLevelItems() {
        return this.secondLevelItems;
    }

    /**
     * Turns the range string start|end|unit into the age options, with a "不限" entry first. For
     * "18|80|岁" the loop adds 18岁 through 80岁, which is 63 entries, so the list ends up with 64
     * entries and age n sits at index n - 17.
     */
    public SearchOptionsPicker() {
        // 格式：起始|结束|单位
        String ageDefault = "18|80|岁";
        if (CommonUtils.isNotBlank(ageDefault)) {
            SearchParameterEntity.OptionsEntity unlimitedOption = new SearchParameterEntity.OptionsEntity();
            unlimitedOption.setName("不限");
            // The "不限" entry carries the value 18, the start of the range, so anything reading
            // values sees a real age even when no limit is chosen.
            unlimitedOption.setValue(String.valueOf(18));
            this.ageOptions.add(unlimitedOption);
            String[] date = ageDefault.split("\\|");
            // Without exactly three parts the range is skipped and the list holds only the "不限"
            // entry; a non-numeric start or end would make Integer.parseInt throw.
            if (CommonUtils.isNotEmpty(date) && date.length == 3) {
                int startAge = Integer.parseInt(date[0]);
                int endAge = Integer.parseInt(date[1]);
                String units = date[2];
                for (int i = startAge; i <= endAge; i++) {
                    SearchParameterEntity.OptionsEntity optionData = new SearchParameterEntity.OptionsEntity();
                    optionData.setName(i + units);
                    optionData.setValue(String.valueOf(i));
                    this.ageOptions.add(optionData);
                }
            }
        }
    }

    /**
     * Gives every caller one shared instance, so lists filled or edited by one screen are what the
     * next show call on any screen reads.
     */
    public static SearchOptionsPicker getInstance() {
        if (instance == null) {
            synchronized (SearchOptionsPicker.class) {
                if (instance == null) {
                    instance = new SearchOptionsPicker();
                }
            }
        }
        return instance;
    }

    /**
     * Shows one wheel over stringOptions, opened at the index of the normalized current value, or
     * at 0 when the value is not in the list or the list is empty.
     */
    public void showStringOptionPicker(Context context, Window window, String currentValue, OptionSelectListener listener) {
        OptionsPickerView.Builder pickerBuilder = OptionsPickerView.Builder.create(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                // The options argument is null because the chosen index points straight into
                // stringOptions, which the caller already holds.
                if (listener != null) {
                    listener.onOptionsSelect(null, option1, option2, option3, v);
                }
            }
        }, window);
        int toneToSelect = 0;
        if (CommonUtils.isNotEmpty(stringOptions)) {
            // List.indexOf returns -1 when no entry matches, and the check below turns that into
            // the first entry instead of an invalid position.
            int tone = stringOptions.indexOf(DisplayUtils.normalize(currentValue));
            if (tone >= 0) {
                toneToSelect = tone;
            }
        }
        // The three arguments are the selected positions for the first, second and third wheels;
        // only the first is used here.
        pickerBuilder.setTextColors(toneToSelect, 0, 0);
        OptionsPickerView<String> pvOptions = new OptionsPickerView<>(pickerBuilder);
        pvOptions.setOptions(stringOptions);
        pvOptions.show();
    }

    /**
     * Linked picker over the stored levels with every "不限" choice removed and the title "家乡". It
     * returns without showing anything when either level is empty after the removal.
     */
    public void showLinkedPicker(Context context, Window window, String provider, String city, OptionSelectListener listener) {
        // Runs first because an earlier showLinkedPickerWithUnlimited may have put "不限" entries
        // into the shared lists; it edits them for all later callers.
        removeUnlimited();
        if (CommonUtils.isNotEmpty(firstLevelItems) && CommonUtils.isNotEmpty(secondLevelItems)) {
            // An unknown province falls back to index 0, so the first wheel always opens at a real
            // entry.
            int provinceToSelect = firstLevelItems.indexOf(StringUtils2.emptyToDefault(provider));
            if (provinceToSelect < 0) {
                provinceToSelect = 0;
            }
            int cityToSelect = 0;
            // The size check keeps get(provinceToSelect) from going out of range when the second
            // level has fewer lists than the first has entries; the city then stays at 0.
            if (secondLevelItems.size() > provinceToSelect) {
                for (int loop3 = 0; loop3 < secondLevelItems.get(provinceToSelect).size(); loop3++) {
                    String strCity = secondLevelItems.get(provinceToSelect).get(loop3);
                    // The loop stops at the first matching city, so if a city name appears twice
                    // the earlier position is chosen.
                    if (StringUtils2.emptyToDefault(StringUtils2.emptyToDefault(city)).equals(strCity)) {
                        cityToSelect = loop3;
                        break;
                    }
                }
            }
            OptionsPickerView.Builder pickerBuilder = OptionsPickerView.Builder.create(context, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int option1, int option2, int option3, View v) {
                    if (listener != null) {
                        listener.onOptionsSelect(null, option1, option2, option3, v);
                    }
                }
            }, window);
            pickerBuilder.setCyclic(false);
            pickerBuilder.setTitleText("家乡");
            pickerBuilder.setTextColors(provinceToSelect, cityToSelect, 0);
            OptionsPickerView<String> pvOptions = new OptionsPickerView<>(pickerBuilder);
            pvOptions.setLinkedOptions(firstLevelItems, secondLevelItems);
            pvOptions.show();
        }
    }

    /**
     * Reads optionList, not ageOptions, and works like showOptionListPicker: one wheel opened at
     * the current value's index, or at 0.
     */
    public void showAgePicker(Context context, Window window, String currentValue, OptionSelectListener listener) {
        OptionsPickerView.Builder pickerBuilder = OptionsPickerView.Builder.create(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                if (listener != null) {
                    listener.onOptionsSelect(null, option1, option2, option3, v);
                }
            }
        }, window);
        int toneToSelect = 0;
        // An empty optionList skips the lookup, and the picker opens at index 0 of an empty list.
        if (CommonUtils.isNotEmpty(optionList)) {
            int tone = optionList.indexOf(DisplayUtils.normalize(currentValue));
            if (tone >= 0) {
                toneToSelect = tone;
            }
        }
        pickerBuilder.setTextColors(toneToSelect, 0, 0);
        OptionsPickerView<String> pvOptions = new OptionsPickerView<>(pickerBuilder);
        pvOptions.setOptions(optionList);
        pvOptions.show();
    }

    /**
     * Builds a two-level picker from one flat list, where each second-level list holds its
     * first-level entry and every later entry. For ["不限", "A", "B", "C"] the lists are ["不限"],
     * ["A", "B", "C"], ["B", "C"] and ["C"], so the second choice can never come before the first.
     */
    public void showLinkedPickerWithItems(Context context, Window window, String selectedValue, String displayText, List<String> displayList, OptionSelectListener listener) {
        if (CommonUtils.isNotEmpty(displayList)) {
            List<List<String>> linkedItems = new ArrayList<>();
            // Each non-"不限" entry copies the whole rest of displayList, including any "不限" that
            // appears later in it.
            for (int loop1 = 0; loop1 < displayList.size(); loop1++) {
                if (!"不限".equals(displayList.get(loop1))) {
                    List<String> newItems = new ArrayList<>();
                    for (int loop2 = loop1; loop2 < displayList.size(); loop2++) {
                        newItems.add(displayList.get(loop2));
                    }
                    linkedItems.add(newItems);
                } else {
                    List<String> items = new ArrayList<>();
                    items.add("不限");
                    linkedItems.add(items);
                }
            }
            // Hands linkedItems to the listener because option2 indexes a derived list that the
            // caller does not have; linkedItems.get(option1).get(option2) gives the chosen second
            // value.
            OptionsPickerView.Builder pickerBuilder = OptionsPickerView.Builder.create(context, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int option1, int option2, int option3, View v) {
                    if (listener != null) {
                        listener.onOptionsSelect(linkedItems, option1, option2, option3, v);
                    }
                }
            }, window);
            int provinceToSelect = 0;
            int cityToSelect = 0;
            // This check always passes, since the method has already returned when displayList is
            // empty.
            if (CommonUtils.isNotEmpty(displayList)) {
                for (int loop1 = 0; loop1 < displayList.size(); loop1++) {
                    String strProvince = displayList.get(loop1);
                    // The loop does not break, so if the normalized value appears more than once,
                    // the last match sets both positions.
                    if (DisplayUtils.normalize(selectedValue).equals(strProvince)) {
                        provinceToSelect = loop1;
                        if (linkedItems.size() > loop1) {
                            List<String> cityList = linkedItems.get(loop1);
                            if (CommonUtils.isNotEmpty(cityList)) {
                                // The second value is matched exactly as displayText, without
                                // normalizing, against the derived list for the matched first
                                // entry.
                                int cityPosition = cityList.indexOf(displayText);
                                if (cityPosition >= 0) {
                                    cityToSelect = cityPosition;
                                }
                            }
                        }
                    }
                }
            }
            pickerBuilder.setTextColors(provinceToSelect, cityToSelect, 0);
            OptionsPickerView<String> pvOptions = new OptionsPickerView<>(pickerBuilder);
            pvOptions.setLinkedOptions(displayList, linkedItems);
            pvOptions.show();
        }
    }

    /**
     * Linked picker over the stored levels after inserting "不限" choices: one at the top of the
     * first level and a matching one-entry list at the top of the second level. Multi-entry city
     * lists also get "不限" at their start. The lists are changed in place and stay changed for
     * later callers until removeUnlimited runs.
     */
    public void showLinkedPickerWithUnlimited(Context context, Window window, String provider, String city, OptionSelectListener listener) {
        if (CommonUtils.isNotEmpty(firstLevelItems)) {
            // The contains check keeps repeated calls from stacking more "不限" entries at the top.
            if (!firstLevelItems.contains("不限")) {
                firstLevelItems.add(0, "不限");
            }
        }
        if (CommonUtils.isNotEmpty(secondLevelItems)) {
            // Only the first list is checked, so the prepended ["不限"] list lines up with the "不限"
            // just added at index 0 of the first level; if the first level was empty, the two
            // levels go out of step.
            if (!secondLevelItems.get(0).contains("不限")) {
                List<String> unlimitedList = new ArrayList<>();
                unlimitedList.add("不限");
                secondLevelItems.add(0, unlimitedList);
            }
            // Lists with a single city are left without "不限", so their only entry stays at index
            // 0.
            for (List<String> list : secondLevelItems) {
                if (!list.contains("不限") && list.size() > 1) {
                    list.add(0, "不限");
                }
            }
        }
        // Picks the province and city positions by the same rules as showLinkedPicker, now on the
        // lists with "不限" added, so the positions are shifted by one compared with that method.
        if (CommonUtils.isNotEmpty(firstLevelItems) && CommonUtils.isNotEmpty(secondLevelItems)) {
            int provinceToSelect = firstLevelItems.indexOf(StringUtils2.emptyToDefault(provider));
            if (provinceToSelect < 0) {
                provinceToSelect = 0;
            }
            int cityToSelect = 0;
            if (secondLevelItems.size() > provinceToSelect) {
                for (int loop3 = 0; loop3 < secondLevelItems.get(provinceToSelect).size(); loop3++) {
                    String strCity = secondLevelItems.get(provinceToSelect).get(loop3);
                    if (StringUtils2.emptyToDefault(StringUtils2.emptyToDefault(city)).equals(strCity)) {
                        cityToSelect = loop3;
                        break;
                    }
                }
            }
            OptionsPickerView.Builder pickerBuilder = OptionsPickerView.Builder.create(context, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int option1, int option2, int option3, View v) {
                    if (listener != null) {
                        listener.onOptionsSelect(null, option1, option2, option3, v);
                    }
                }
            }, window);
            pickerBuilder.setCyclic(false);//禁止循环滚动
            pickerBuilder.setTextColors(provinceToSelect, cityToSelect, 0);
            OptionsPickerView<String> pvOptions = new OptionsPickerView<>(pickerBuilder);
            pvOptions.setLinkedOptions(firstLevelItems, secondLevelItems);
            pvOptions.show();
        }
    }

    /**
     * 选项列表弹框
     */
    public void showOptionListPicker(Context context, Window window, String currentValue, OptionSelectListener listener) {
        // Single wheel over optionList, opened at the index of the normalized current value or at
        // 0; the listener gets null for options because the indices point into optionList.
        OptionsPickerView.Builder pickerBuilder = OptionsPickerView.Builder.create(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                if (listener != null) {
                    listener.onOptionsSelect(null, option1, option2, option3, v);
                }
            }
        }, window);
        int toneToSelect = 0;
        if (CommonUtils.isNotEmpty(optionList)) {
            int tone = optionList.indexOf(DisplayUtils.normalize(currentValue));
            if (tone >= 0) {
                toneToSelect = tone;
            }
        }
        pickerBuilder.setTextColors(toneToSelect, 0, 0);
        OptionsPickerView<String> pvOptions = new OptionsPickerView<>(pickerBuilder);
        pvOptions.setOptions(optionList);
        pvOptions.show();
    }

    /**
     * 选项列表弹框
     */
    public void showSecondaryOptionPicker(Context context, Window window, String provider, OptionSelectListener listener) {
        // Same steps as showStringOptionPicker over stringOptions, with the provider argument used
        // as the value to preselect.
        OptionsPickerView.Builder pickerBuilder = OptionsPickerView.Builder.create(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                if (listener != null) {
                    listener.onOptionsSelect(null, option1, option2, option3, v);
                }
            }
        }, window);
        int toneToSelect = 0;
        if (CommonUtils.isNotEmpty(stringOptions)) {
            int tone = stringOptions.indexOf(DisplayUtils.normalize(provider));
            if (tone >= 0) {
                toneToSelect = tone;
            }
        }
        pickerBuilder.setTextColors(toneToSelect, 0, 0);
        OptionsPickerView<String> pvOptions = new OptionsPickerView<>(pickerBuilder);
        pvOptions.setOptions(stringOptions);
        pvOptions.show();
    }

    /**
     * 带有不限的弹框（年龄）
     */
    public void showOptionListPickerFiltered(Context context, Window window, String provider, String city, OptionSelectListener listener) {
        // Two-level age range picker built from ageOptions. Each age lists itself and all later
        // ages, so the upper age can never be below the lower one. With the default range, index 8
        // is 25岁, and its list runs from 25 to 80, so 30岁 sits at position 5 in it.
        if (CommonUtils.isNotEmpty(ageOptions)) {
            List<List<SearchParameterEntity.OptionsEntity>> linkedItems = new ArrayList<>();
            for (int loop1 = 0; loop1 < ageOptions.size(); loop1++) {
                if (!"不限".equals(ageOptions.get(loop1).getName())) {
                    List<SearchParameterEntity.OptionsEntity> newItems = new ArrayList<>();
                    for (int loop2 = loop1; loop2 < ageOptions.size(); loop2++) {
                        newItems.add(ageOptions.get(loop2));
                    }
                    linkedItems.add(newItems);
                } else {
                    // The "不限" row gets a fresh entity with value 18 instead of the shared one, so
                    // its second wheel shows only "不限".
                    List<SearchParameterEntity.OptionsEntity> items = new ArrayList<>();
                    SearchParameterEntity.OptionsEntity unlimitedOption = new SearchParameterEntity.OptionsEntity();
                    unlimitedOption.setName("不限");
                    unlimitedOption.setValue(String.valueOf(18));
                    items.add(unlimitedOption);
                    linkedItems.add(items);
                }
            }
            OptionsPickerView.Builder pickerBuilder = OptionsPickerView.Builder.create(context, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int option1, int option2, int option3, View v) {
                    if (listener != null) {
                        // The listener receives linkedItems so it can resolve option2 to the
                        // upper-age entity inside the derived list.
                        listener.onOptionsSelect(linkedItems, option1, option2, option3, v);
                    }
                }
            }, window);
            int provinceToSelect = 0;
            int cityToSelect = 0;
            for (int loop1 = 0; loop1 < ageOptions.size(); loop1++) {
                SearchParameterEntity.OptionsEntity strProvinceData = ageOptions.get(loop1);
                // Values are compared, not names, so provider is a bare number such as "25"; the
                // "不限" entry is skipped because it also carries 18 and would otherwise match "18".
                if (StringUtils2.emptyToDefault(strProvinceData.getValue()).equals(provider) &&
                        !"不限".equals(strProvinceData.getName())) {
                    provinceToSelect = loop1;
                    if (linkedItems.size() > loop1) {
                        List<SearchParameterEntity.OptionsEntity> cityList = linkedItems.get(loop1);
                        for (int loop2 = 0; loop2 < cityList.size(); loop2++) {
                            SearchParameterEntity.OptionsEntity strCityData = cityList.get(loop2);
                            if (strCityData != null
                                    && StringUtils2.emptyToDefault(strCityData.getValue()).equals(city) &&
                                    !"不限".equals(strCityData.getName())) {
                                cityToSelect = loop2;
                                break;
                            }
                        }
                    }
                    // Stops at the first matching age; when nothing matches, both wheels open at
                    // 0, which is the "不限" row.
                    break;
                }
            }
            pickerBuilder.setTextColors(provinceToSelect, cityToSelect, 0);
            OptionsPickerView<SearchParameterEntity.OptionsEntity> pvOptions = new OptionsPickerView<>(pickerBuilder);
            pvOptions.setLinkedOptions(ageOptions, linkedItems);
            pvOptions.show();
        }
    }


    /**
     * Callback for every picker here; options is null for the pickers whose indices point into
     * lists the caller holds, and the derived list of lists for the pickers that build one.
     */
    public interface OptionSelectListener {
        void onOptionsSelect(Object options, int option1, int option2, int option3, View v);
    }

    /**
     * 带有不限的弹框（年龄）
     */
    public void showLinkedPickerWithUnlimitedAge(Context context, Window window, String provider, String city, OptionSelectListener listener) {
        // Same steps as showOptionListPickerFiltered: derived age ranges from ageOptions,
        // selection matched by value while skipping "不限", and linkedItems passed to the listener.
        if (CommonUtils.isNotEmpty(ageOptions)) {
            List<List<SearchParameterEntity.OptionsEntity>> linkedItems = new ArrayList<>();
            for (int loop1 = 0; loop1 < ageOptions.size(); loop1++) {
                if (!"不限".equals(ageOptions.get(loop1).getName())) {
                    List<SearchParameterEntity.OptionsEntity> newItems = new ArrayList<>();
                    for (int loop2 = loop1; loop2 < ageOptions.size(); loop2++) {
                        newItems.add(ageOptions.get(loop2));
                    }
                    linkedItems.add(newItems);
                } else {
                    List<SearchParameterEntity.OptionsEntity> items = new ArrayList<>();
                    SearchParameterEntity.OptionsEntity unlimitedOption = new SearchParameterEntity.OptionsEntity();
                    unlimitedOption.setName("不限");
                    unlimitedOption.setValue(String.valueOf(18));
                    items.add(unlimitedOption);
                    linkedItems.add(items);
                }
            }
            OptionsPickerView.Builder pickerBuilder = OptionsPickerView.Builder.create(context, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int option1, int option2, int option3, View v) {
                    if (listener != null) {
                        listener.onOptionsSelect(linkedItems, option1, option2, option3, v);
                    }
                }
            }, window);
            int provinceToSelect = 0;
            int cityToSelect = 0;
            for (int loop1 = 0; loop1 < ageOptions.size(); loop1++) {
                SearchParameterEntity.OptionsEntity strProvinceData = ageOptions.get(loop1);
                if (StringUtils2.emptyToDefault(strProvinceData.getValue()).equals(provider) &&
                        !"不限".equals(strProvinceData.getName())) {
                    provinceToSelect = loop1;
                    if (linkedItems.size() > loop1) {
                        List<SearchParameterEntity.OptionsEntity> cityList = linkedItems.get(loop1);
                        for (int loop2 = 0; loop2 < cityList.size(); loop2++) {
                            SearchParameterEntity.OptionsEntity strCityData = cityList.get(loop2);
                            if (strCityData != null
                                    && StringUtils2.emptyToDefault(strCityData.getValue()).equals(city) &&
                                    !"不限".equals(strCityData.getName())) {
                                cityToSelect = loop2;
                                break;
                            }
                        }
                    }
                    break;
                }
            }
            pickerBuilder.setTextColors(provinceToSelect, cityToSelect, 0);
            OptionsPickerView<SearchParameterEntity.OptionsEntity> pvOptions = new OptionsPickerView<>(pickerBuilder);
            pvOptions.setLinkedOptions(ageOptions, linkedItems);
            pvOptions.show();
        }
    }


    /**
     * 带标题的二级联动弹框（去掉不限选项）
     *
     * @param provinceName 标题
     * @param provider     选中的一级选项
     * @param city         选中的二级选项
     */
    public void showHometownPicker(Context context, String provinceName, Window window, String provider, String city, OptionSelectListener listener) {
        // Same as showLinkedPicker, including removing "不限" from the shared lists, except that the
        // title comes from provinceName, with null turned into an empty string by
        // CommonUtils.emptyIfNull.
        removeUnlimited();
        if (CommonUtils.isNotEmpty(firstLevelItems) && CommonUtils.isNotEmpty(secondLevelItems)) {
            int provinceToSelect = firstLevelItems.indexOf(StringUtils2.emptyToDefault(provider));
            if (provinceToSelect < 0) {
                provinceToSelect = 0;
            }
            int cityToSelect = 0;
            // The guard and the first-match loop follow the same rules as in showLinkedPicker; a
            // missing city leaves the second wheel at 0.
            if (secondLevelItems.size() > provinceToSelect) {
                for (int loop3 = 0; loop3 < secondLevelItems.get(provinceToSelect).size(); loop3++) {
                    String strCity = secondLevelItems.get(provinceToSelect).get(loop3);
                    if (StringUtils2.emptyToDefault(StringUtils2.emptyToDefault(city)).equals(strCity)) {
                        cityToSelect = loop3;
                        break;
                    }
                }
            }
            OptionsPickerView.Builder pickerBuilder = OptionsPickerView.Builder.create(context, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int option1, int option2, int option3, View v) {
                    if (listener != null) {
                        listener.onOptionsSelect(null, option1, option2, option3, v);
                    }
                }
            }, window);
            pickerBuilder.setCyclic(false);
            pickerBuilder.setTitleText(CommonUtils.emptyIfNull(provinceName));
            pickerBuilder.setTextColors(provinceToSelect, cityToSelect, 0);
            OptionsPickerView<String> pvOptions = new OptionsPickerView<>(pickerBuilder);
            pvOptions.setLinkedOptions(firstLevelItems, secondLevelItems);
            pvOptions.show();
        }
    }

    /**
     * 带有不限的二级联动弹框，二级列表为该一级选项及其之后的选项
     *
     * @param provider    选中的一级选项
     * @param city        选中的二级选项
     * @param displayList 一级选项列表
     */
    public void showLinkedPickerWithSelection(Context context, Window window, String provider,
                                              String city, List<String> displayList,
                                              OptionSelectListener listener) {
        // Builds the same derived lists as showLinkedPickerWithItems and matches the selection the
        // same way, with the last match winning and the city matched exactly as given.
        if (CommonUtils.isNotEmpty(displayList)) {
            List<List<String>> linkedItems = new ArrayList<>();
            for (int loop1 = 0; loop1 < displayList.size(); loop1++) {
                if (!"不限".equals(displayList.get(loop1))) {
                    List<String> newItems = new ArrayList<>();
                    for (int loop2 = loop1; loop2 < displayList.size(); loop2++) {
                        newItems.add(displayList.get(loop2));
                    }
                    linkedItems.add(newItems);
                } else {
                    List<String> items = new ArrayList<>();
                    items.add("不限");
                    linkedItems.add(items);
                }
            }

            OptionsPickerView.Builder pickerBuilder = OptionsPickerView.Builder.create(context, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int option1, int option2, int option3, View v) {
                    if (listener != null) {
                        listener.onOptionsSelect(linkedItems, option1, option2, option3, v);
                    }
                }
            }, window);
            int provinceToSelect = 0;
            int cityToSelect = 0;
            if (CommonUtils.isNotEmpty(displayList)) {
                for (int loop1 = 0; loop1 < displayList.size(); loop1++) {
                    String strProvince = displayList.get(loop1);
                    if (DisplayUtils.normalize(provider).equals(strProvince)) {
                        provinceToSelect = loop1;
                        if (linkedItems.size() > loop1) {
                            List<String> cityList = linkedItems.get(loop1);
                            if (CommonUtils.isNotEmpty(cityList)) {
                                int cityPosition = cityList.indexOf(city);
                                if (cityPosition >= 0) {
                                    cityToSelect = cityPosition;
                                }
                            }
                        }
                    }
                }
            }
            pickerBuilder.setTextColors(provinceToSelect, cityToSelect, 0);
            OptionsPickerView<String> pvOptions = new OptionsPickerView<>(pickerBuilder);
            // Set on the view after construction and to true, unlike the other linked pickers,
            // which set false on the builder; it applies only to this picker.
            pvOptions.setCyclic(true);
            pvOptions.setLinkedOptions(displayList, linkedItems);
            pvOptions.show();
        }
    }

}
