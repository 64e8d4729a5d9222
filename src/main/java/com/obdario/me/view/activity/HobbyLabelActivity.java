/*
 * Lets the user pick hobby labels in up to six groups shown in one four-column grid. onCreate
 * reads the offered labels and the earlier picks from the intent. addGroup turns each non-empty
 * group into a title row plus one row per label in items, and keeps the titles apart in
 * titleBeans. Each group's picks live in one list shared by its rows; the tag click listener
 * changes that list, and onLabelSelectChanged redraws the title row. Saving serializes titleBeans
 * and closes.
 */
package com.obdario.me.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.CommonTitleView;
import com.obdario.me.model.bean.BaseInfoLabelBean;
import com.obdario.me.model.bean.UserExtConfBean.UserExtConfData;
import com.obdario.me.model.bean.UserExtConfBean.UserExtConfData.ConfData;
import com.obdario.me.model.bean.UserExtConfBean.UserExtConfData.ConfData.ConfItemData;
import com.obdario.me.model.binder.LabelTitleBinder;
import com.obdario.me.model.binder.UserExtConfBinder;
import com.obdario.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 兴趣标签 (types 1 to 6: 运动, 音乐, 美食, 电影, 阅读, 旅游). The groups' labels come from the
 * "label" extra, the current picks from KEY_SELECTEDLABELS; saving answers 1000 with the groups
 * (LabelTitleBinder.LabelTitleBean) as JSON under KEY_SELECTEDLABELS.
 */
public class HobbyLabelActivity extends BaseActivity {

    /**
     * Indexed by type minus one, so types must stay 1 to 6 and follow the same order getConfData
     * uses.
     */
    private static final String[] TITLES = {"运动", "音乐", "美食", "电影", "阅读", "旅游"};

    /**
     * Adapter rows in display order; the span lookup reads it to size each row.
     */
    private final Items items = new Items();
    /**
     * Only the title beans, in group order; this is exactly what saveLabels writes, picks
     * included.
     */
    private final List<LabelTitleBinder.LabelTitleBean> titleBeans = new ArrayList<>();
    private MultiTypeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hobby_label);
        CommonTitleView commonTitleView = findViewById(R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("兴趣标签");
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        commonTitleView.getIv_left().setOnClickListener(new HobbyLabelCloseListener(this));
        commonTitleView.getTv_right().setVisibility(View.VISIBLE);
        commonTitleView.getTv_right().setText("保存");
        commonTitleView.getTv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveLabels();
            }
        });

        // If the extra is missing, no group is built, the grid stays empty and saving returns an
        // empty JSON list.
        UserExtConfData confData = (UserExtConfData) getIntent().getSerializableExtra("label");
        List<BaseInfoLabelBean> selectedLabels = null;
        String selectedJson = getIntent().getStringExtra("KEY_SELECTEDLABELS");
        if (!StringUtils2.isNullOrEmpty(selectedJson)) {
            // Absent or empty JSON leaves selectedLabels null, which getSelected turns into empty
            // picks.
            selectedLabels = new Gson().fromJson(selectedJson, new HobbyLabelTypeToken(this).getType());
        }
        if (confData != null) {
            // Groups appear in type order; a group without labels leaves no row.
            for (int type = 1; type <= 6; type++) {
                addGroup(type, getConfData(confData, type), getSelected(selectedLabels, type));
            }
        }

        adapter = new MultiTypeAdapter(items);
        // Every class put in items must be registered here, or the adapter cannot bind that row.
        adapter.register(LabelTitleBinder.LabelTitleBean.class, new LabelTitleBinder());
        UserExtConfBinder confBinder = new UserExtConfBinder();
        confBinder.setOnItemClickListener(new HobbyLabelTagClickListener(this));
        adapter.register(ConfItemData.class, confBinder);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        // Group titles take the whole row; labels stand four to a row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return items.get(position) instanceof LabelTitleBinder.LabelTitleBean ? 4 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Any type outside 1 to 6 gives null, which addGroup treats as an empty group.
     */
    private ConfData getConfData(UserExtConfData data, int type) {
        switch (type) {
            case 1:
                return data.getExt_sport();
            case 2:
                return data.getExt_music();
            case 3:
                return data.getExt_food();
            case 4:
                return data.getExt_movie();
            case 5:
                return data.getExt_book();
            case 6:
                return data.getExt_tour();
            default:
                return null;
        }
    }

    /**
     * Gathers the string labels of every saved bean of the given type, so several beans of one
     * type add up. Null beans, other types and non-string labels are skipped, and it never returns
     * null. For example, beans {type 2, ["a", 5]} and {type 2, ["b"]} give ["a", "b"] for type 2.
     */
    private List<String> getSelected(List<BaseInfoLabelBean> selectedLabels, int type) {
        List<String> selected = new ArrayList<>();
        if (selectedLabels != null) {
            for (BaseInfoLabelBean bean : selectedLabels) {
                if (bean != null && bean.getType() == type && bean.getLabels() != null) {
                    for (Object label : bean.getLabels()) {
                        if (label instanceof String) {
                            selected.add((String) label);
                        }
                    }
                }
            }
        }
        return selected;
    }

    /**
     * A title row, then one item per label of the group. The group's items share the title's
     * list of picks, so the tag click listener counts and changes the picks of the whole group.
     */
    private void addGroup(int type, ConfData conf, List<String> selected) {
        // A skipped group has no title bean, so it is also missing from the saved result.
        if (conf == null || conf.getList() == null || conf.getList().isEmpty()) {
            return;
        }
        ArrayList<String> picks = new ArrayList<>();
        for (String value : selected) {
            // Drops duplicates and saved picks the config no longer offers: saved [a, b, a, z]
            // with labels [a, b, c] gives [a, b].
            if (conf.getList().contains(value) && !picks.contains(value)) {
                picks.add(value);
            }
        }
        LabelTitleBinder.LabelTitleBean titleBean = new LabelTitleBinder.LabelTitleBean();
        titleBean.setType(type);
        // type is 1 to 6 here, since onCreate only passes those.
        titleBean.setTitle(TITLES[type - 1]);
        titleBean.setMax_select_count(conf.getMax_select_count());
        titleBean.setItemDatas(picks);
        titleBeans.add(titleBean);
        items.add(titleBean);
        for (String value : conf.getList()) {
            ConfItemData itemData = new ConfItemData();
            itemData.setType(type);
            itemData.setValue(value);
            itemData.setMax_select_count(conf.getMax_select_count());
            // Each label starts selected exactly when it is in the filtered picks.
            itemData.setIsSelected(picks.contains(value) ? 1 : 0);
            itemData.setItemDatas(picks);
            items.add(itemData);
        }
    }

    /**
     * A label of the group was picked or dropped: its title row shows the new count.
     */
    void onLabelSelectChanged(ConfItemData confItemData) {
        // Redraws just the first title row of the same type; if there is no such row, nothing
        // changes.
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof LabelTitleBinder.LabelTitleBean
                    && ((LabelTitleBinder.LabelTitleBean) item).getType() == confItemData.getType()) {
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    private void saveLabels() {
        Intent intent = new Intent();
        // Gson writes every title bean together with its picks list as the clicks left it.
        intent.putExtra("KEY_SELECTEDLABELS", new Gson().toJson(titleBeans));
        // The result code is 1000, not RESULT_OK, so the caller has to test for 1000.
        setResult(1000, intent);
        finish();
    }
}
