/*
 * Runs the screen where the user edits the search filter conditions and either applies them or
 * resets them to saved defaults. The presenter reports itself through setPresenter while it is
 * being constructed. After start, requestGreet and refresh, it delivers the condition templates
 * through showDialogButtons and the two-level place lists through showOptions. buildFilterLists
 * splits the templates into a top list and a bottom list, each shown by its own adapter. itemClick
 * records the tapped entity in selectedEntity and opens a seek bar or a wheel picker that matches
 * its type. The picker's callback goes through onOptionSelected, which writes the chosen name,
 * value and display entries back into that same entity. The wheel fields are shared between
 * showPicker and onOptionSelected, so for type "2" the child wheel must be built by showPicker
 * before any selection is decoded.
 */
package com.obdario.nearby.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.utils.BarUtils;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StatusBarUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.CommonTitleView;
import com.obdario.nearby.adapter.PLSearchItemAdapter;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.pickerview.pick2.OptionsPickerView;
import com.obdario.pickerview.pick2.SeekBarPickerView;
import com.obdario.nearby.presenter.NearbySearchPresenter;
import com.obdario.nearby.presenter.NearBySearchPresenter;
import com.obdario.nearby.presenter.SearchResultView;
import com.obdario.view.BaseObdaRioActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 推荐偏好Activity
 */

@EventMarker
public class PLSearchActivity extends BaseObdaRioActivity implements SearchResultView {
    private CommonTitleView titleView;
    /**
     * Assigned only in setPresenter; onDestroy checks it for null before detaching.
     */
    private NearbySearchPresenter presenter;
    private RecyclerView topRecyclerView,bottomRecyclerView;
    PLSearchItemAdapter topAdapter,bottomAdapter;
    /**
     * Options of the entity whose single or double wheel is open; findWheelIndex searches these by
     * name.
     */
    List<SearchParameterEntity.OptionsEntity> wheelOptions;
    /**
     * Rebuilt by showPicker for type "2" only; onOptionSelected reads row options1 from it, so it
     * must match the current wheelOptions.
     */
    List<List<SearchParameterEntity.OptionsEntity>> wheelChildOptions;
    /**
     * Received from showOptions; showPicker edits this list in place for types "4" and "6", so
     * changes made while one picker is open remain for the next.
     */
    List<String> wheelItems;
    /**
     * Row i holds the second-level names for wheelItems entry i; every insert or removal in
     * showPicker is mirrored here to keep the rows aligned.
     */
    List<List<String>> wheelChildItems;
    /**
     * The entity last tapped in itemClick; pickers, onOptionSelected and addSelectOption all write
     * into it.
     */
    SearchParameterEntity selectedEntity;

    /**
     * Full template list from showDialogButtons; the two lists below are derived from it.
     */
    List<SearchParameterEntity>  allEntities = new ArrayList<>();
    /**
     * The top adapter is built with this list object, so buildFilterLists clears and refills it in
     * place instead of replacing it.
     */
    private List<SearchParameterEntity>  hotEntities =new  ArrayList<>();;
    /**
     * The bottom adapter is built with this list object and is refilled in place for the same
     * reason.
     */
    private List<SearchParameterEntity>  advancedEntities =new  ArrayList<>();;
    /**
     * When this holds buttons, itemClick blocks entities of level 1 and shows the level limit
     * dialog instead of a picker.
     */
    private DialogButton dialogButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Enter animation set before anything else; finish pairs it with the matching exit
        // animation.
        overridePendingTransition(R.anim.activity_down_to_up,0);
        // These base-class flags are set before super.onCreate so they are already in place when
        // the base class's onCreate runs.
        navigationSetting = false;
        initFullStatusBar = false;
        initStatus = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pl_search);
        setRootViewFitsSystemWindows(false);
        StatusBarUtil.setStatusBar(this,R.color.fulltransparent,false);
        BarUtils.setBarHeight(findViewById(R.id.statusBarTintView));
        // 构造时通过 setPresenter 回传 presenter
        new NearBySearchPresenter(this);
        // Safe only because the constructor above has already called setPresenter; without that
        // callback this would throw a NullPointerException.
        presenter.start();

        titleView = findViewById(R.id.commonTitleView);
        topRecyclerView = findViewById(R.id.rv_view_top);
        bottomRecyclerView = findViewById(R.id.rv_view_bottom);
        // Reset: flags this user as having searched, restores the saved default conditions and
        // returns RESULT_OK with flags telling the caller whether anything changed.
        findViewById(R.id.tv_reset).setOnClickListener(v->{
            // The preference key is per user; it is written only when it is not already 1.
            if (1 != PreferenceHelper.getInstance().getInt("key_is_search_" + UserManager.getInstance().getUserId())) {
                PreferenceHelper.getInstance().putInt("key_is_search_" + UserManager.getInstance().getUserId(), 1);
            }

            HashMap<String, String> currentParams = CommonUtils2.getSearchParams();
            HashMap<String, String> searchDefaultCondition = new HashMap<>();
            String defaultParams = PreferenceHelper.getInstance().getString("nearby_KEY_SEARCH_DEFAULT_CONDITION_", "");
            if (CommonUtils.isNotEmptyString(defaultParams)) {
                // Parsed as a raw HashMap, so nothing checks that the values are strings.
                searchDefaultCondition = new Gson().fromJson(defaultParams, HashMap.class);
            }
            // Falls back to an empty map, so applySearchParams below always gets a non-null map.
            if (searchDefaultCondition == null) {
                searchDefaultCondition = new HashMap<>();
            }
            // True when the defaults differ from the current parameters, meaning the reset really
            // changes the search.
            boolean is_default = !CommonUtils2.isSameParams(searchDefaultCondition, currentParams);
            // Defaults are applied before the result is set, so the caller reads the restored
            // conditions.
            CommonUtils2.applySearchParams(searchDefaultCondition);

            Intent intent = new Intent();
            intent.putExtra("KEY_SEARCH_DATA_IS_CHANGE", is_default);
            intent.putExtra("KEY_SEARCH_IS_RESET", true);
            intent.putExtra("KEY_SEARCH_LOCATION_IS_USER", false);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });

        // 确定，筛选
        findViewById(R.id.tv_sure).setOnClickListener(new PLSearchConfirmClickListener(this));
        initLayoutManager(topRecyclerView);
        initLayoutManager(bottomRecyclerView);
        // Each adapter wraps one of the list objects that buildFilterLists later fills.
        topAdapter = new PLSearchItemAdapter(hotEntities);
        bottomAdapter = new PLSearchItemAdapter(advancedEntities);
        topRecyclerView.setAdapter(topAdapter);
        bottomRecyclerView.setAdapter(bottomAdapter);
        // 点击每个搜索条件
        topAdapter.setOnItemClickListener(new PLSearchItemClickListener(this));
        // 点击每个搜索条件
        bottomAdapter.setOnItemClickListener(new PLSearchResultItemClickListener(this));
        // The title view is optional in the layout, so it is set up only when it is found.
        if (titleView != null) {
            titleView.getIv_left().setVisibility(View.VISIBLE);
            titleView.getTv_title().setVisibility(View.VISIBLE);
            titleView.getIv_left().setOnClickListener(v -> finish());
            titleView.getTv_title().setText("推荐偏好");
            titleView.getTv_title().setTextColor(Color.parseColor("#19202F"));
            titleView.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
            titleView.getTv_title().setTypeface(Typeface.DEFAULT_BOLD);
        }
        // Data for the lists arrives later, through showDialogButtons and showOptions.
        presenter.requestGreet("1");
        presenter.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            presenter.detach();
    }

    @Override
    public void finish() {
        // The exit animation is set right after super.finish so it applies to this close,
        // including the reset path and the back arrow.
        super.finish();
        overridePendingTransition(0,R.anim.activity_up_to_down);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        super.onMessageEvent(event);
        // This event redraws both lists without rebuilding them.
        if ("nearby_EVENT_CODE_030".equals(event.getKey())) {
            refreshAdapters();
        }
    }

    /**
     * Redraws whatever the two lists currently hold; either adapter may still be null if the event
     * arrives early.
     */
    public void refreshAdapters(){
        if (bottomAdapter!=null) {
            bottomAdapter.notifyDataSetChanged();
        }
        if (topAdapter!=null) {
            topAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置更新选中数据状态
     */
    public void refreshSelectedEntity() {
        // Works out which list holds the selected entity by key and redraws only that adapter;
        // entities with a null key never match, and a key found in neither list redraws nothing.
        if (selectedEntity != null) {
            if (allEntities != null) {
                for (SearchParameterEntity item : allEntities) {
                    if (selectedEntity.getKey() != null && item.getKey() != null) {
                        boolean map = item.getKey().equals(selectedEntity.getKey());
                    }
                }
            }
            if (hotEntities != null) {
                for (SearchParameterEntity item : hotEntities) {
                    if (selectedEntity.getKey() != null && item.getKey() != null) {
                        boolean map = item.getKey().equals(selectedEntity.getKey());
                        if (map) {
                            if (topAdapter != null) {
                                topAdapter.notifyDataSetChanged();
                            }
                            // Returns at the first match, so the bottom list is not checked once
                            // the top list has been redrawn.
                            return;
                        }
                    }
                }
            }
            if (advancedEntities != null) {
                for (SearchParameterEntity item : advancedEntities) {
                    if (selectedEntity.getKey() != null && item.getKey() != null) {
                        boolean map = item.getKey().equals(selectedEntity.getKey());
                        if (map) {
                            if (bottomAdapter != null) {
                                bottomAdapter.notifyDataSetChanged();
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Example: entities with hotOrOther "1","2","1","3" give top = [basic heading, e0, e2], bottom
     * = [advanced heading, e1], and e3 appears in neither list. Both adapters must exist, so this
     * can run only after onCreate.
     */
    public void buildFilterLists() {
        hotEntities.clear();
        advancedEntities.clear();
        for (SearchParameterEntity  entity : allEntities) {
            // Entities with an empty hotOrOther value are skipped.
            if (!CommonUtils.isEmptyString(entity.getHotOrOther())) {
                if ("1".equals(entity.getHotOrOther())) {
                    hotEntities.add(entity);
                }

            }
        }
        // A heading item (view type 1) is added at index 0 only when the group has entries, so an
        // empty group shows nothing.
        if (CommonUtils.isNotEmpty(hotEntities)) {
            SearchParameterEntity  basic = new SearchParameterEntity();
            basic.setViewType(1);
            basic.setTitle("基础筛选");
            hotEntities.add(0, basic);
        }

        for (SearchParameterEntity entity : allEntities) {
            if (!CommonUtils.isEmptyString(entity.getHotOrOther())) {
                if ("2".equals(entity.getHotOrOther())) {
                    advancedEntities.add(entity);
                }
            }
        }
        // Same rule for the bottom group: the heading is inserted only when at least one entity
        // has hotOrOther "2".
        if (CommonUtils.isNotEmpty(advancedEntities)) {
            SearchParameterEntity  advanced = new SearchParameterEntity();
            advanced.setViewType(1);
            advanced.setTitle("高级筛选");
            advancedEntities.add(0, advanced);
        }
        // Both adapters are redrawn because both lists were cleared above.
        topAdapter.notifyDataSetChanged();
        bottomAdapter.notifyDataSetChanged();
    }

    final void itemClick(BaseQuickAdapter adapter, int position) {
        //防止连续点击
        if (ClickUtils.isFastClick()) {
            return;
        }
        selectedEntity = (SearchParameterEntity)adapter.getData().get(position);
        // Level 1 entities are locked when the presenter supplied dialog buttons: the buttons are
        // saved with GsonParser, the limit dialog is shown and no picker opens.
        if ((dialogButton != null && CommonUtils.isNotEmpty(dialogButton.getButton())) && 1 == selectedEntity.getLevel()) {
            new GsonParser().save(dialogButton);
            CommonUtils2.showLevelLimitDialog(this);
            return;
        }
        // Style "1" opens no picker. It re-applies the option whose name equals the entity's
        // current name, passing its index as options1 and 0 as options2. If no option matches,
        // nothing changes.
        if (!CommonUtils.isEmptyString(selectedEntity.getStyle())) {
            if ("1".equals(selectedEntity.getStyle())) {
                for (int i = 0; i < selectedEntity.getOptions().size(); i++) {
                    if (selectedEntity.getName().equals(selectedEntity.getOptions().get(i).getName())) {
                        onOptionSelected(i, 0, selectedEntity.getType());
                    }
                }
                return;
            }
        }

        // The current display name is used to preselect the matching row in single and double
        // wheels.
        String indexContent = CommonUtils.nullToEmpty(selectedEntity.getName());

        switch (selectedEntity.getType()) {
            case "0":// 滑块
                // The seek bar needs a live window, so nothing opens while the activity is
                // finishing or already destroyed.
                if (getWindow() == null || isFinishing() || isDestroyed()) {
                    return;
                }
                SeekBarPickerView.SeekBarPickerBuilder  builder = SeekBarPickerView.SeekBarPickerBuilder.create(this, new PLSearchAgeRangePickListener(this), getWindow());
                // 标题名称
                builder.setValueLabel(selectedEntity.getTitle());
                // Section format is min|max|unit. For example "18|80|x" gives min 18, max 80 and
                // suffix "x"; a part that is not a number becomes -1.
                String value = selectedEntity.getSection();
                if (CommonUtils.isNotEmptyString(value)) {
                    String[] sections = value.split("\\|");
                    // Any other part count leaves the builder's own range and suffix.
                    if (CommonUtils.isNotEmpty(sections) && sections.length == 3) {
                        builder.setMinValue(StringUtils2.parseIntOrDefault(sections[0], -1));
                        builder.setMaxValue(StringUtils2.parseIntOrDefault(sections[1], -1));
                        builder.setSuffix(sections[2]);
                    }
                    // The preselected range comes from the first select option's value, such as
                    // "20|30" for start 20 and end 30; if there is none, the entity's own value is
                    // used in the same format.
                    if (DisplayUtils.isNotEmpty(selectedEntity.getSelectOption())) {
                        String selectValue = selectedEntity.getSelectOption().get(0).getValue();
                        if (CommonUtils.isNotEmptyString(selectValue)) {
                            sections = selectValue.split("\\|");
                            if (CommonUtils.isNotEmpty(sections) && sections.length == 2) {
                                builder.setSelectedStart(StringUtils2.parseIntOrDefault(sections[0], -1));
                                builder.setSelectedEnd(StringUtils2.parseIntOrDefault(sections[1], -1));
                            }
                        }
                    } else {
                        String selectValue = selectedEntity.getValue();
                        if (CommonUtils.isNotEmptyString(selectValue)) {
                            sections = selectValue.split("\\|");
                            if (CommonUtils.isNotEmpty(sections) && sections.length == 2) {
                                builder.setSelectedStart(StringUtils2.parseIntOrDefault(sections[0], -1));
                                builder.setSelectedEnd(StringUtils2.parseIntOrDefault(sections[1], -1));
                            }
                        }
                    }
                    // The picker is built and shown only inside the non-empty section branch, so
                    // an entity without a section opens nothing.
                    SeekBarPickerView  seekBarPickerView = new SeekBarPickerView(builder);
                    seekBarPickerView.setupSeekBar();
                    seekBarPickerView.show();
                }
                break;
            case "2":// 双项选择
                // Without options there is nothing to put in the wheel.
                if (CommonUtils.isEmpty(selectedEntity.getOptions())) {
                    return;
                }
                wheelOptions = selectedEntity.getOptions();
                // 双项选取器
                try {
                    // Any exception while the picker is built is caught, so a bad template just
                    // opens no picker.
                    showPicker(0, indexContent, "2");
                } catch (Exception e) {
                    // ignored
                }
               break;
            case "1":// 单项选择
                if (CommonUtils.isEmpty(selectedEntity.getOptions())) {
                    return;
                }
                wheelOptions = selectedEntity.getOptions();
                try {
                    showPicker(0, indexContent, "1");
                } catch (Exception e) {
                    // ignored
                }
                break;
            case "4":
                // Types "4" and "6" preselect from the value instead of the name, because
                // onOptionSelected stores their value as "first|second", which showPicker splits
                // on '|'.
                String content = CommonUtils.nullToEmpty(selectedEntity.getValue());
                try {
                    showPicker(0, content, "4");
                } catch (Exception e) {
                    // ignored
                }
                break;
            case "6":
                content = CommonUtils.nullToEmpty(selectedEntity.getValue());
                try {
                    showPicker(0, content, "6");
                } catch (Exception e) {
                    // ignored
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the "car" and "house" keys get the extra checkbox behaviour in the single picker.
     */
    private boolean isCarOrHouse(String key){
        return "car".equals(key) || "house".equals(key);
    }


    /**
     *
     * @param optionsPosition      选中对象显示
     * @param indexContent         选中内容
     * @param pickerViewType       选择器类型
     */
    private void showPicker(int optionsPosition, String indexContent, final String pickerViewType) {
        // Each picker type prepares its own wheels and preselected indices, then builds the view;
        // types "4" and "6" show nothing until showOptions has supplied data.
        if (getWindow() == null) {
            return;
        }
        OptionsPickerView.Builder pickerViewBuilder = OptionsPickerView.Builder.create(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                Logger.debug("PLSearchActivity", "options1：" + options1);
                Logger.debug("PLSearchActivity", "options2：" + options2);
                if (selectedEntity != null) {
                    // The old display entries are cleared before onOptionSelected adds new ones,
                    // so the entity only keeps the latest choice and the verify entry.
                    selectedEntity.getSelectOption().clear();
                    if (CommonUtils.isNotEmptyString(selectedEntity.getVerify())) {
                        // Verification is handled only when the entity already has a verify value.
                        // options3 == 1 sets verify to "1" and puts the verified entry before the
                        // selection entries; any other value sets "0".
                        if (options3 == 1) {
                            selectedEntity.setVerify("1");
                            selectedEntity.getSelectOption().add(CommonUtils2.createSelectOption("已认证", "verify"));
                        } else {
                            selectedEntity.setVerify("0");
                        }
                    }
                }
                onOptionSelected(options1, options2, pickerViewType);
            }
        }, getWindow());
        // 获取对应选定的索引
        int indexPrimary = findWheelIndex(optionsPosition, indexContent);
        int indexSecondary = 0;
        int indexTertiary = 0;
        // Row i holds options i through the last, so the right end can never be below the left;
        // "不限" gets only itself. For example, [不限, a, b, c] gives [[不限], [a, b, c], [b, c], [c]].
        if ("2".equals(pickerViewType)) {
            wheelChildOptions = new ArrayList<>();
            List<SearchParameterEntity.OptionsEntity> resultChildList;
            for (int i = 0; i < wheelOptions.size(); i++) {
                resultChildList = new ArrayList<>();
                if ("不限".equals(wheelOptions.get(i).getName())) {
                    resultChildList.add(wheelOptions.get(i));
                } else {
                    for (int j = i; j < wheelOptions.size(); j++) {
                        resultChildList.add(wheelOptions.get(j));
                    }
                }
                wheelChildOptions.add(resultChildList);
            }
            String leftName = indexContent;
            String rightName = "";
            // 判断内容赋值
            if (indexContent.contains("-")) {
                String[] contentArray = indexContent.split("-");
                leftName = contentArray[0];
                rightName = contentArray[1];
                Logger.debug("PLSearchActivity", "LeftName:" + leftName + ",rightName:" + rightName + " 单位:" + selectedEntity.getUnit());
                if (!leftName.contains(selectedEntity.getUnit())) {
                    leftName = leftName + selectedEntity.getUnit();
                }
            }

            // When the left name is not found, findWheelIndex falls back to row 0.
            int index = findWheelIndex(optionsPosition, leftName);

            indexPrimary = index;
            Logger.debug("PLSearchActivity", "二级联动 第一项 最终Index:" + index);
            Logger.debug("PLSearchActivity", "listWheelChild size:" + wheelChildOptions.size());
            Logger.debug("PLSearchActivity", "listWheel size:" + wheelOptions.size());
            indexSecondary = 0;
            // The right-hand index is looked up only in the child row of the chosen left option,
            // and defaults to 0.
            for (int j = 0; j < wheelChildOptions.get(index).size(); j++) {
                if (rightName.equals(wheelChildOptions.get(index).get(j).getName())) {
                    indexSecondary = j;
                    break;
                }
            }
        } else if ("4".equals(pickerViewType)) {
            // Preselection runs only once showOptions has supplied both lists; otherwise the
            // picker is not shown further down.
            if (wheelItems != null && wheelChildItems != null) {
                pickerViewBuilder.setCyclic(false);
                String leftName = indexContent;
                String rightName = "";
                // 判断内容赋值
                if (indexContent.contains("|")) {
                    String[] contentArray = indexContent.split("\\|");
                    leftName = contentArray[0];
                    rightName = contentArray[1];
                    Logger.debug("PLSearchActivity", "LeftName:" + leftName + ",rightName:" + rightName + " 单位:" + selectedEntity.getUnit());
                }
                // "不限" is put at the head of both wheels with a one-entry child row, keeping items
                // and rows aligned. The contains check keeps later opens from adding it twice.
                if (!wheelItems.contains("不限")) {
                    wheelItems.add(0, "不限");
                    List<String> resultList = new ArrayList<>();
                    resultList.add("不限");
                    wheelChildItems.add(0, resultList);
                }
                // Type "4" also adds "海外" at the end, with a child row holding only itself.
                if (!wheelItems.contains("海外")) {
                    wheelItems.add("海外");
                    List<String> resultList = new ArrayList<>();
                    resultList.add("海外");
                    wheelChildItems.add(resultList);
                }

                // An unknown left name preselects index 0, which is "不限" after the insert above.
                int index = wheelItems.indexOf(leftName);
                if (index < 0) {
                    index = 0;
                }
                indexPrimary = index;
                Logger.debug("PLSearchActivity", "二级联动 第一项 最终Index:" + index);
                Logger.debug("PLSearchActivity", "listWheelChild size:" + wheelItems.size());
                Logger.debug("PLSearchActivity", "listWheel size:" + wheelChildItems.size());

                indexSecondary = 0;
                if (CommonUtils.isNotEmpty(wheelChildItems)) {
                    for (int j = 0; j < wheelChildItems.get(index).size(); j++) {
                        if (rightName.equals(wheelChildItems.get(index).get(j))) {
                            indexSecondary = j;
                            break;
                        }
                    }
                }
            }
        } else if ("6".equals(pickerViewType)) {
            if (wheelItems != null && wheelChildItems != null) {
                // 插入不限的选项
                if (!wheelItems.contains("不限")) {
                    wheelItems.add(0, "不限");
                    List<String> resultList = new ArrayList<>();
                    resultList.add("不限");
                    wheelChildItems.add(0, resultList);
                }
                // Type "6" removes a "海外" entry left by an earlier type "4" picker. Its child row
                // is removed only when that row starts with "海外", which keeps the two lists
                // aligned.
                if (wheelItems.contains("海外")) {
                    int overseasIndex = wheelItems.indexOf("海外");
                    wheelItems.remove(overseasIndex);
                    if (wheelChildItems.size() > overseasIndex) {
                        List<String> resultList = wheelChildItems.get(overseasIndex);
                        if (CommonUtils.isNotEmpty(resultList)) {
                            if ("海外".equals(resultList.get(0))) {
                                wheelChildItems.remove(overseasIndex);
                            }
                        }
                    }
                }
                pickerViewBuilder.setCyclic(false);
                String leftName = indexContent;
                String rightName = "";
                // 判断内容赋值
                if (indexContent.contains("|")) {
                    String[] contentArray = indexContent.split("\\|");
                    leftName = contentArray[0];
                    rightName = contentArray[1];
                    Logger.debug("PLSearchActivity", "LeftName:" + leftName + ",rightName:" + rightName + " 单位:" + selectedEntity.getUnit());
                }
                // Same preselection rule as type "4": unknown left names fall back to row 0.
                int index = wheelItems.indexOf(leftName);
                if (index < 0) {
                    index = 0;
                }
                indexPrimary = index;
                Logger.debug("PLSearchActivity", "二级联动 第一项 最终Index:" + index);
                Logger.debug("PLSearchActivity", "listWheelChild size:" + wheelItems.size());
                Logger.debug("PLSearchActivity", "listWheel size:" + wheelChildItems.size());

                indexSecondary = 0;
                if (CommonUtils.isNotEmpty(wheelChildItems)) {
                    for (int j = 0; j < wheelChildItems.get(index).size(); j++) {
                        if (rightName.equals(wheelChildItems.get(index).get(j))) {
                            indexSecondary = j;
                            break;
                        }
                    }
                }
            }
        }

        // indexTertiary stays 0 because no type here uses a third wheel.
        pickerViewBuilder.setTextColors(indexPrimary, indexSecondary, indexTertiary);
        pickerViewBuilder.setTitleText(CommonUtils.nullToEmpty(selectedEntity.getTitle()));


        OptionsPickerView pickerViewBase = new OptionsPickerView(pickerViewBuilder);
        if ("1".equals(pickerViewType)) {
            Logger.debug("PLSearchActivity", "strIndex:" + findWheelIndex(optionsPosition, indexContent) + ",indexContent:" + indexContent);
            if (CommonUtils.isEmpty(wheelOptions)) {
                Logger.debug("PLSearchActivity", "==== NULL");
                return;
            }
            // The verify checkbox appears only for entities with a verify value and starts checked
            // when it is "1"; for car and house, moving the wheel to row 0 unchecks it.
            if (CommonUtils.isNotEmptyString(selectedEntity.getVerify())) {
                pickerViewBase.setCheckBoxState(
                        true,
                        "1".equals(selectedEntity.getVerify()),
                        isCarOrHouse(selectedEntity.getKey())
                );
                if(isCarOrHouse(selectedEntity.getKey()))
                    pickerViewBase.setLabelFormatter(new OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int index) {
                            if(index == 0){
                                pickerViewBase.setCheckBoxChecked(false);
                            }
                        }
                    });
            }
            // Only the first wheel is filled, which makes this a single-column picker.
            pickerViewBase.setTripleOptions(wheelOptions, null, null);
        } else if ("2".equals(pickerViewType)) {
            if (CommonUtils.isEmpty(wheelOptions)) {
                Logger.debug("PLSearchActivity", "==== NULL");
                return;
            }

            // Only the height wheel wraps around.
            if ("height".equals(selectedEntity.getKey())) {
                pickerViewBase.setCyclic(true);
            }

            // The parent and child rows built above are passed together, so the child wheel
            // follows the left selection.
            pickerViewBase.setAllOptions(wheelOptions, wheelChildOptions, null);
        } else if ("4".equals(pickerViewType)) {
            if (CommonUtils.isEmpty(wheelItems) || CommonUtils.isEmpty(wheelChildItems)) {
                return;
            }
            pickerViewBase.setAllOptions(wheelItems, wheelChildItems, null);
        } else if ("6".equals(pickerViewType)) {
            if (CommonUtils.isEmpty(wheelItems) || CommonUtils.isEmpty(wheelChildItems)) {
                return;
            }
            pickerViewBase.setAllOptions(wheelItems, wheelChildItems, null);
        }
        pickerViewBase.show();
    }

    /**
     * 选择器选中后，更新选中条目的名称、值和选中显示条目
     *
     * @param options1 第一级选中位置
     * @param options2 第二级选中位置
     * @param type     选择器类型
     */
    public void onOptionSelected(int options1, int options2, String type) {
        // Decodes the wheel positions according to the picker type, writes the name and value into
        // selectedEntity and adds display entries, then redraws the list holding it.
        // selectedEntity must be non-null.
        if ("1".equals(type)) {
            // Single wheel: the entity takes the chosen option's name and value directly.
            SearchParameterEntity.OptionsEntity selectOptions = selectedEntity.getOptions().get(options1);
            selectedEntity.setName(selectOptions.getName());
            selectedEntity.setValue(selectOptions.getValue());
            addSelectOption(selectOptions.getName(), selectOptions.getValue());
        } else if ("2".equals(type)) {
            SearchParameterEntity.OptionsEntity selectOptions = selectedEntity.getOptions().get(options1);
            SearchParameterEntity.OptionsEntity selectChildOption = wheelChildOptions.get(options1).get(options2);
            // The last child of row 0 means the widest choice, so it is stored as "不限". For
            // example, if row 0 is "不限", its only child sits at options2 0.
            if (wheelChildOptions.get(options1).size() - 1 == options2 && options1 == 0) {
                selectedEntity.setName("不限");
                selectedEntity.setValue("不限");
            } else {
                // Choosing the same option on both sides stores a one-point range: option value
                // "20" gives value "20|20".
                if (selectOptions.getName().equals(selectChildOption.getName())) {// 同级
                    selectedEntity.setName(selectOptions.getName());
                    selectedEntity.setValue(selectOptions.getValue() + "|" + selectOptions.getValue());
                    addSelectOption(selectOptions.getName(), selectOptions.getValue() + "|" + selectOptions.getValue());
                } else {//不同级
                    String leftName = selectOptions.getName();
                    // For age, "不限" on the left is stored for display as 18|80 under the name
                    // "不限", and an explicit 18 to 80 pick is also named "不限". Since
                    // addSelectOption skips that name, neither case adds a display entry.
                    if ("age".equals(selectedEntity.getKey())) {// 年龄
                        String firstItemValue = selectOptions.getValue();
                        String secondItemValue = selectChildOption.getValue();
                        if ("不限".equals(selectOptions.getValue())) {
                            selectedEntity.setName("不限");
                            firstItemValue = "18";
                            secondItemValue = "80";
                        } else if ("18".equals(selectOptions.getValue()) && "80".equals(selectChildOption.getValue())) {
                            selectedEntity.setName("不限");
                        } else {
                            selectedEntity.setName(leftName + "-" + selectChildOption.getName());
                        }
                        addSelectOption(selectedEntity.getName(), StringUtils2.formatNumber(firstItemValue) + "|" + StringUtils2.formatNumber(secondItemValue));
                    } else if ("height".equals(selectedEntity.getKey())) {// 身高
                        String firstItemValue = selectOptions.getValue();
                        String secondItemValue = selectChildOption.getValue();
                        if ("不限".equals(selectOptions.getValue())) {
                            selectedEntity.setName("不限");
                            firstItemValue = "150";
                            secondItemValue = "200";
                        } else if ("150".equals(selectOptions.getValue()) && "200".equals(selectChildOption.getValue())) {
                            selectedEntity.setName("不限");
                        } else {
                            selectedEntity.setName(leftName + "-" + selectChildOption.getName());
                        }
                        addSelectOption(selectedEntity.getName(), StringUtils2.formatNumber(firstItemValue) + "|" + StringUtils2.formatNumber(secondItemValue));
                    } else {
                        selectedEntity.setName(leftName + "-" + selectChildOption.getName());
                        addSelectOption(selectedEntity.getName(), selectOptions.getValue() + "|" + selectChildOption.getValue());
                    }
                    // The stored value is always the raw "left|right" option values, even when the
                    // display name was changed to "不限".
                    selectedEntity.setValue(selectOptions.getValue() + "|" + selectChildOption.getValue());
                }
            }
        } else if ("4".equals(type)) {
            // Type "4": a "不限" second item shows just the first. Different names show "first
            // second", and the value is "first|second"; for example, (X, 不限) gives name X and
            // value "X|不限". "不限" on both sides gives the value "不限".
            String itemOption1 = wheelItems.get(options1);
            String itemOption2 = wheelChildItems.get(options1).get(options2);
            String selectOptionName = itemOption2;
            if ("不限".equals(itemOption2)) {
                selectOptionName = itemOption1;
                selectedEntity.setName(CommonUtils.nullToEmpty(itemOption1));
            } else {
                if (!CommonUtils.nullToEmpty(itemOption1).equals(itemOption2)) {
                    selectOptionName = itemOption1 + " " + itemOption2;
                }
                selectedEntity.setName(CommonUtils.nullToEmpty(itemOption2));
            }
            if ("不限".equals(itemOption1) && "不限".equals(itemOption2)) {// 值条件为 不限|不限
                selectedEntity.setValue("不限");
            } else {
                selectedEntity.setValue(itemOption1 + "|" + itemOption2);
            }
            addSelectOption(selectOptionName, selectedEntity.getValue());
        } else if ("6".equals(type)) {
            // Type "6" decodes the same way, except that "不限" on both sides stores an empty value.
            String itemOption1 = wheelItems.get(options1);
            String itemOption2 = wheelChildItems.get(options1).get(options2);

            String selectOptionName = itemOption2;
            if ("不限".equals(itemOption2)) {
                selectOptionName = itemOption1;
                selectedEntity.setName(itemOption1);
            } else {
                if (!CommonUtils.nullToEmpty(itemOption1).equals(itemOption2)) {
                    selectOptionName = itemOption1 + " " + itemOption2;
                }
                selectedEntity.setName(itemOption2);
            }
            if ("不限".equals(itemOption1) && "不限".equals(itemOption2)) {// 值条件为 不限|不限
                selectedEntity.setValue("");
            } else {
                selectedEntity.setValue(itemOption1 + "|" + itemOption2);
            }

            addSelectOption(selectOptionName, selectedEntity.getValue());
        }
        // Called for every type so the list holding the edited entity shows its new name and
        // entries.
        refreshSelectedEntity();
    }

    private void initLayoutManager(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        // Both lists scroll vertically with a plain linear layout.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void showDialogButtons(DialogButton dialogButton, List<SearchParameterEntity> listTemplateDate) {
        // Replaces the template list completely and rebuilds both groups; the dialog buttons here
        // decide the level lock in itemClick.
        this.dialogButton = dialogButton;
        allEntities.clear();
        allEntities.addAll(listTemplateDate);
        buildFilterLists();
    }
    /**
     * 设置显示对象
     * @param key 起始值
     * @param thumb 结束值
     * @param value 区间配置，格式为 最小值|最大值|单位
     * @return 与完整区间一致时返回 null
     */
    public SearchParameterEntity.OptionsSelectEntity buildSelectOption(int key, int thumb, String value) {
        // With section "18|80|u": (25,25) gives label "25u"; (18,80) gives null because the whole
        // range is chosen; (20,30) gives "20~30u". The value is always "key|thumb". Without a
        // valid section, the label stays "20~30".
        String keyName = key + "~" + thumb;
        String keyValue = key + "|" + thumb;
        if (CommonUtils.isNotEmptyString(value)) {
            String[] sections = value.split("\\|");
            if (CommonUtils.isNotEmpty(sections) && sections.length == 3) {
                int start = StringUtils2.parseIntOrDefault(sections[0], -1);
                int end = StringUtils2.parseIntOrDefault(sections[1], -1);
                String unit = sections[2];
                if (key == thumb) {
                    keyName = key + unit;
                } else if (key == start && thumb == end) {
                    return null;
                } else {
                    keyName = key + "~" + thumb + unit;
                }
            }
        }
        return CommonUtils2.createSelectOption(keyName, keyValue);
    }

    /**
     * 添加选中显示条目
     * @param key
     * @param value
     */
    public void addSelectOption(String key, String value) {
        // Entries named "不限" are skipped, so unrestricted choices leave no display entry.
        if (selectedEntity == null) {
            return;
        }
        if (!"不限".equals(key)) {
            selectedEntity.getSelectOption().add(CommonUtils2.createSelectOption(key, value));
        }
    }
    /**
     * Returns the index of the option whose name equals indexContent, -1 when there are no
     * options, and otherwise a fallback. The fallback is size/3 for positions 5 and 6 (9 options
     * give 3) and 0 for any other position; callers here always pass 0.
     */
    private int findWheelIndex(int optionsPosition, String indexContent) {
        int contentIndex = -1;
        if (CommonUtils.isEmpty(wheelOptions)) {
            return -1;
        }
        if (!TextUtils.isEmpty(indexContent)) {
            Logger.debug("PLSearchActivity", "indexContent:" + indexContent);
            for (int j = 0; j < wheelOptions.size(); j++) {
                Logger.debug("PLSearchActivity", "NAME:" + wheelOptions.get(j).getName());
                if (indexContent.equals(wheelOptions.get(j).getName())) {
                    contentIndex = j;
                    break;
                }
            }
            if (contentIndex >= 0) {
                return contentIndex;
            }
        }
        if (contentIndex < 0) {
            switch (optionsPosition) {
                case 6:
                case 5:
                    contentIndex = wheelOptions.size() / 3;
                    break;
            }
        }
        return contentIndex < 0 ? 0 : contentIndex;
    }
    @Override
    public void showOptions(List<String> listWheel, List<List<String>> listWheelChild) {
        // The first element of each list is removed before they are stored; the lists are kept by
        // reference and showPicker later edits them.
        if (CommonUtils.isNotEmpty(listWheel)) {
            listWheel.remove(0);
        }
        if (CommonUtils.isNotEmpty(listWheelChild)) {
            listWheelChild.remove(0);
        }
        wheelItems = listWheel;
        wheelChildItems = listWheelChild;
    }

    @Override
    public void setPresenter(NearbySearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetResult(NetError e) {
        handleErrorAction(e);
    }



}
