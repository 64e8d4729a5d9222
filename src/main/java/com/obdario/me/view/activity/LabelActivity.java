/*
 * Shows one group of labels in a grid below a full-width input row, and keeps the picked labels in
 * selectedTags, a list that every label item shares. onCreate reads the extras, builds the items
 * (input row first, then picks that are not in the offered list, then the offered list), wires
 * both binders and sets the title. addCustomLabel and updateTitle are package-visible, next to the
 * listener classes, and they keep items, selectedTags and the adapter in step. shownConf is set
 * only in onCreate, so addCustomLabel can tell the shown group from another group by identity.
 */
package com.obdario.me.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldalia.jinzuan.R;
import com.obdario.common.view.CommonTitleView;
import com.obdario.me.model.bean.BaseInfoLabelBean;
import com.obdario.me.model.bean.UserExtConfBean.UserExtConfData;
import com.obdario.me.model.bean.UserExtConfBean.UserExtConfData.ConfData;
import com.obdario.me.model.bean.UserExtConfBean.UserExtConfData.ConfData.ConfItemData;
import com.obdario.me.model.binder.CustomUserExtConfBinder;
import com.obdario.me.model.binder.UserExtConfBinder;
import com.obdario.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 标签编辑: the labels of one type ("type" extra: 0 个性标签, 1 to 6 the hobby groups) from the
 * "label" extra, the current picks from "selectedLabel". Saving answers 1000 with the picks as
 * "selectItems".
 */
public class LabelActivity extends BaseActivity {

    EditText valueEditText;
    RecyclerView recyclerView;
    UserExtConfData labelData;
    /**
     * Picked labels in order. onCreate fills it without repeats. Each label item is given this
     * same list, not a copy, so a change here is seen by every item.
     */
    List<String> selectedTags = new ArrayList<>();

    private int type;
    /**
     * The ConfData whose labels are shown. It is null when the "label" extra is missing or type is
     * outside 0 to 6, and then the grid holds only the input row.
     */
    private ConfData shownConf;
    private CommonTitleView commonTitleView;
    /**
     * The adapter's backing list. In the shown code position 0 always holds the input row
     * (CustomLabelItem), and label items follow it.
     */
    private final Items items = new Items();
    private MultiTypeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label);
        type = getIntent().getIntExtra("type", 0);
        labelData = (UserExtConfData) getIntent().getSerializableExtra("label");
        BaseInfoLabelBean selectedLabel = (BaseInfoLabelBean) getIntent().getSerializableExtra("selectedLabel");
        // Only String entries are kept and repeats are dropped. For example, labels ["a", 3, "a"]
        // give selectedTags ["a"].
        if (selectedLabel != null && selectedLabel.getLabels() != null) {
            for (Object label : selectedLabel.getLabels()) {
                if (label instanceof String && !selectedTags.contains(label)) {
                    selectedTags.add((String) label);
                }
            }
        }

        commonTitleView = findViewById(R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        // Leaving by the back icon sets no result, so the caller gets no picks.
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commonTitleView.getTv_right().setVisibility(View.VISIBLE);
        commonTitleView.getTv_right().setText("保存");
        commonTitleView.getTv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // A new ArrayList is sent, so the result holds the picks as they are at this
                // moment, and type tells which group they belong to.
                intent.putExtra("selectItems", new ArrayList<String>(selectedTags));
                intent.putExtra("type", type);
                setResult(1000, intent);
                finish();
            }
        });

        valueEditText = findViewById(R.id.et_label_value);
        findViewById(R.id.tv_label_add).setOnClickListener(new CustomLabelClickListener(this));
        recyclerView = findViewById(R.id.recyclerView);

        // getConfData reads labelData, so it is called only when the extra was given.
        shownConf = labelData == null ? null : getConfData(type);
        // The input row goes in before any label, at position 0. addCustomLabel later inserts new
        // labels at position 1, right after it.
        items.add(new CustomUserExtConfBinder.CustomLabelItem(type));
        if (shownConf != null && shownConf.getList() != null) {
            // Picks that are no longer offered (custom ones) stand first, still picked.
            for (String tag : selectedTags) {
                if (!shownConf.getList().contains(tag)) {
                    items.add(newItem(tag, true));
                }
            }
            // Offered labels follow in list order. Each one is marked picked when it is in
            // selectedTags.
            for (String value : shownConf.getList()) {
                items.add(newItem(value, selectedTags.contains(value)));
            }
        }
        adapter = new MultiTypeAdapter(items);
        adapter.register(CustomUserExtConfBinder.CustomLabelItem.class, new CustomUserExtConfBinder(new LabelAddListener(this)));
        UserExtConfBinder confBinder = new UserExtConfBinder();
        confBinder.setOnItemClickListener(new LabelItemClickListener(this));
        adapter.register(ConfItemData.class, confBinder);
        // Four columns. The input row spans all 4 and each label takes 1, so labels sit four to a
        // row below the input.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return items.get(position) instanceof CustomUserExtConfBinder.CustomLabelItem ? 4 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        updateTitle();
    }

    /**
     * Maps type to a group: 0 is ext_tags, 1 sport, 2 music, 3 food, 4 movie, 5 book and 6 tour.
     * Any other value gives null.
     */
    private ConfData getConfData(int dataType) {
        switch (dataType) {
            case 0:
                return labelData.getExt_tags();
            case 1:
                return labelData.getExt_sport();
            case 2:
                return labelData.getExt_music();
            case 3:
                return labelData.getExt_food();
            case 4:
                return labelData.getExt_movie();
            case 5:
                return labelData.getExt_book();
            case 6:
                return labelData.getExt_tour();
            default:
                return null;
        }
    }

    /**
     * Reads shownConf's limit, so shownConf must be non-null. onCreate and addCustomLabel call
     * this only once that holds.
     */
    private ConfItemData newItem(String value, boolean selected) {
        ConfItemData itemData = new ConfItemData();
        itemData.setType(type);
        itemData.setValue(value);
        itemData.setMax_select_count(shownConf.getMax_select_count());
        itemData.setIsSelected(selected ? 1 : 0);
        // All items share selectedTags, so a pick anywhere counts against the one limit.
        itemData.setItemDatas(selectedTags);
        return itemData;
    }

    /**
     * Adds the "customLabel" of data to conf's labels. On the shown list the new label stands
     * right after the input row and is picked while the limit allows; a label already offered
     * is picked instead. Returns whether the labels or picks changed.
     */
    boolean addCustomLabel(Intent data, ConfData conf) {
        String label = data.getStringExtra("customLabel");
        if (TextUtils.isEmpty(label) || conf == null) {
            return false;
        }
        if (conf.getList() == null) {
            conf.setList(new ArrayList<String>());
        }
        // For a group other than the shown one, only its list changes: the label goes first unless
        // it is already there. Items and picks are left alone.
        if (conf != shownConf) {
            if (conf.getList().contains(label)) {
                return false;
            }
            conf.getList().add(0, label);
            return true;
        }
        // A pick is allowed only below the limit. With a max of 5 and 5 picks, canSelect is false.
        boolean canSelect = selectedTags.size() < shownConf.getMax_select_count();
        // A label that is already offered or picked is not added again. Its item is looked up and
        // picked if it is not yet picked and the limit allows it. Otherwise nothing changes.
        if (conf.getList().contains(label) || selectedTags.contains(label)) {
            for (int i = 0; i < items.size(); i++) {
                Object item = items.get(i);
                if (item instanceof ConfItemData && label.equals(((ConfItemData) item).getValue())) {
                    ConfItemData itemData = (ConfItemData) item;
                    if (itemData.getIsSelected() == 1 || !canSelect) {
                        return false;
                    }
                    itemData.setIsSelected(1);
                    selectedTags.add(label);
                    adapter.notifyItemChanged(i);
                    return true;
                }
            }
            return false;
        }
        // A new label goes first in conf's list and at position 1 of items. It is picked only when
        // canSelect holds: with a max of 3 and 2 picks it is picked and the count becomes 3.
        conf.getList().add(0, label);
        items.add(1, newItem(label, canSelect));
        if (canSelect) {
            selectedTags.add(label);
        }
        adapter.notifyItemInserted(1);
        // The title is not refreshed here, so callers run updateTitle after a true result.
        return true;
    }

    /**
     * The title shows how many labels are picked of the most allowed.
     */
    void updateTitle() {
        // Without a shown group the limit reads 0. With 2 picks out of 5 the title reads 标签(2/5).
        int max = shownConf == null ? 0 : shownConf.getMax_select_count();
        commonTitleView.getTv_title().setText("标签(" + selectedTags.size() + "/" + max + ")");
    }
}
