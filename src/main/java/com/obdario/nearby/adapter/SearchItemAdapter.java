/*
 * Renders a list of search-filter rows, where each entity's item type picks one of five registered
 * layouts, and convert fills in three of them. Type 2 shows a title and the chosen option name,
 * type 5 hosts a horizontal inner list of options built with SearchItemItemAdapter, and type 6
 * shows a two-way sex toggle. A choice made inside a type 5 row is written back into that row's
 * entity and then reported as a click on the outer row, so the host handles filter changes through
 * the outer adapter's listeners.
 */
package com.obdario.nearby.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.nearby.view.SexView;
import com.obdario.user.model.UserInfo;

import java.util.List;

public class SearchItemAdapter extends BaseMultiItemQuickAdapter<SearchParameterEntity, BaseViewHolder> {


    public SearchItemAdapter(List<SearchParameterEntity> data) {
        super(data);
        // Keys are the item types that SearchParameterEntity reports. Types 1 and 4 get layouts,
        // but convert binds nothing for them, so they show their layout as inflated.
        addItemType(4, R.layout.ms_item_search_height);
        addItemType(1, R.layout.ms_item_search_top);
        addItemType(2, R.layout.ms_item_search_pamerater_new);
        addItemType(5, R.layout.ms_item_search_new_pamerater);
        addItemType(6, R.layout.ms_item_sex);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchParameterEntity item) {
        switch (helper.getItemViewType()){
            case 2:
                TextView text = helper.getView(R.id.textViewValue);
                helper.setText(R.id.textViewName, item.getTitle());
                // A name equal to the literal "不限" draws the value text in the common_white_40
                // color. Any other name is drawn in plain white.
                if ("不限".equals(item.getName())) {
                    AppUtils.setTextColorFromRes(ApplicationBase.instance, R.color.common_white_40, text);
                } else {
                    AppUtils.setTextColorFromRes(ApplicationBase.instance, R.color.white, text);
                }
                helper.getView(R.id.line).setVisibility(View.GONE);
                text.setText(item.getName());
                break;
            case 5:
                helper.setText(R.id.textViewName, item.getTitle());
                helper.getView(R.id.line).setVisibility(View.GONE);
                RecyclerView recyclerViewLL = helper.getView(R.id.recycle_view_ll);
                recyclerViewLL.setLayoutManager(new LinearLayoutManager(recyclerViewLL.getContext(), LinearLayoutManager.HORIZONTAL, false));
                // A new layout manager and inner adapter are built on every bind. The inner
                // adapter holds this same entity, so it highlights the option whose value equals
                // the entity's value.
                BaseQuickAdapter<SearchParameterEntity.OptionsEntity, BaseViewHolder> adapter = new SearchItemItemAdapter(item.getOptions(),item);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        SearchParameterEntity.OptionsEntity optionsEntity =  (SearchParameterEntity.OptionsEntity)adapter.getData().get(position);
                        // Name and value are copied into the outer entity before performClick, so
                        // the outer row's click handler reads the new selection from the entity.
                        item.setName(optionsEntity.getName());
                        item.setValue(optionsEntity.getValue());
                        helper.itemView.performClick();
                    }
                });
                recyclerViewLL.setAdapter(adapter);
                break;
            case 6:
                ((TextView) helper.getView(R.id.tv_sex)).setText(DisplayUtils.toDisplayText(item.getTitle()));
                // Registering both SexView ids and the root as child clicks sends taps on them to
                // the outer adapter's child click listener.
                helper.addOnClickListener(R.id.sexView_boy, R.id.sexView_girl, R.id.cl_sex_root);
                SexView sexViewBoy = helper.getView(R.id.sexView_boy);
                SexView sexViewGirl = helper.getView(R.id.sexView_girl);

                // Only a value equal to UserInfo.MAN selects the boy view. Any other value,
                // including null, selects the girl view.
                if (UserInfo.MAN.equals(item.getValue())) {
                    sexViewBoy.setSex(UserInfo.MAN, true);
                    sexViewGirl.setSex(UserInfo.WOMAN, false);
                } else {
                    sexViewGirl.setSex(UserInfo.WOMAN, true);
                    sexViewBoy.setSex(UserInfo.MAN, false);
                }
                break;
        }
    }
}
