/*
 * Shows a grid of chat function entries for one bottom-menu page, chosen by the "KEY_INDEX"
 * argument, and passes taps to the host activity through FunctionClickListener. The adapter is
 * backed by the entities list. saveMenu changes that list in place and then notifies the adapter,
 * while refreshItem redraws one visible cell. saveMenu also stores the menu as JSON in
 * CacheDatabase under a key built from the page index.
 */
package com.obdario.chat.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.adapter.FunctionAdapter;
import com.obdario.chat.entity.FunctionEntity;
import com.obdario.chat.utils.ChatFunctionUtils;
import com.obdario.common.entity.MenuData;
import com.obdario.common.util.StringUtils2;
import com.obdario.view.BaseFragment;
import com.calmevik.sip.SipManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能面板
 */
public class FunctionPanelFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private GridView functionGridView;
    private FunctionAdapter adapter;
    private List<FunctionEntity> entities;

    /**
     * Page index used to pick and cache the entries. It stays "0" without arguments and becomes
     * null if the bundle lacks KEY_INDEX.
     */
    private String menuIndex = "0";

    public interface FunctionClickListener {
        /**
         * 功能点击事件
         *
         * @param position 位置
         * @param info     功能信息
         */
        void onFunctionClick(int position, FunctionEntity info);
    }

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the new flag and rebinds only that cell, if it is on screen. The child index is
     * position minus the first visible position, e.g. 7 − 4 = child 3. Off-screen positions give
     * null and are skipped.
     */
    public void refreshItem(int position, FunctionEntity entity) {
        entity.isNew = false;
        View convertView = functionGridView.getChildAt(position - functionGridView.getFirstVisiblePosition());
        if (convertView != null) {
            adapter.getView(position, convertView, functionGridView);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_function_panel, container, false);
        if (getArguments()!=null) {
            menuIndex = getArguments().getString("KEY_INDEX");
        }
        functionGridView = view.findViewById(R.id.functionGridView);
        // With no voice-change id in NewChatActivity, the SIP voice effect is set back to 0 each
        // time this view is created.
        if (StringUtils2.isNullOrEmpty(NewChatActivity.voiceChangeId)
        ) {
            SipManager.getInstance().getPjSipHelper().changeVoice(0);
        }
        entities = null;
        entities = ChatFunctionUtils.getBottomMenuFunctions(menuIndex);
        // A null result becomes an empty list, so the adapter and saveMenu get a list object after
        // this point.
        if (entities == null) {
            entities = new ArrayList<>();
        }
        adapter = new FunctionAdapter(getActivity(), entities);
        functionGridView.setAdapter(adapter);
        functionGridView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof FunctionClickListener) {
            FunctionEntity item = adapter.getItem(position);
            ((FunctionClickListener) activity).onFunctionClick(position, item);
        }
    }

    public void saveMenu(List<MenuData> list) {
        // The visible list is swapped only when the view exists and both lists are non-null. The
        // cache write below runs in every case, e.g. under KEY_BOTTOM_MENU_0.
        List<FunctionEntity> entities = ChatFunctionUtils.buildFunctionEntities(menuIndex, list);
        if (adapter != null)     {
            if (entities != null) {
                if (this.entities != null) {
                    this.entities.clear();
                    this.entities.addAll(entities);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        CacheDatabase.getInstance().put(new StringBuilder("KEY_BOTTOM_MENU_").append(menuIndex).toString(),
                new GsonParser().toJson(list));
    }
}
