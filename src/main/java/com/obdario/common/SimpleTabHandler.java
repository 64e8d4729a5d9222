/*
 * Wraps a TabLayout so that each tab gets a fresh TextView as its custom view and a SimpleTabItem
 * as its tag, and forwards selection changes to subclass hooks that style that view. The
 * constructor registers the handler as the layout's listener and applies the ripple setting, so
 * selection callbacks reach the hooks from the start. setItems either updates the existing tabs in
 * place or rebuilds them, and selectTabByTag selects a tab by its numeric tag.
 */
package com.obdario.common;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.obdario.common.util.CommonUtils2;

import java.io.Serializable;
import java.util.List;

/**
 * 简化TabLayout处理逻辑
 */
public abstract class SimpleTabHandler implements TabLayout.OnTabSelectedListener {

    private TabLayout tabLayout;

    public SimpleTabHandler(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
        this.tabLayout.addOnTabSelectedListener(this);
        CommonUtils2.setTabRipple(this.tabLayout);
    }

    private void addTab(SimpleTabItem item) {
        if (null == tabLayout) return;
        Context context = tabLayout.getContext();
        TextView textView = new TextView(context);

        TabLayout.Tab tab = tabLayout.newTab()
                .setText(item.text)
                .setTag(item)
                .setCustomView(textView);

        // The new tab is styled as unselected before it is added, using the current count as its
        // future index; with 2 tabs already present it gets position 2, and if TabLayout then
        // selects it, onTabSelected restyles it.
        onItemUnselected(textView, item, tabLayout.getTabCount());

        tabLayout.addTab(tab);
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Object tag = tab.getTag();
        View customView = tab.getCustomView();
        int position = tab.getPosition();

        // Tabs without a SimpleTabItem tag or a custom view are left alone.
        if (tag instanceof SimpleTabItem && null != customView) {
            onItemSelected(customView, (SimpleTabItem) tag, position);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        Object tag = tab.getTag();
        View customView = tab.getCustomView();
        int position = tab.getPosition();

        if (tag instanceof SimpleTabItem && null != customView) {
            onItemUnselected(customView, (SimpleTabItem) tag, position);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    public void setItems(List<SimpleTabItem> items) {
        // A null or empty list leaves the current tabs untouched.
        if (null == items || items.size() == 0) return;
        if (null == tabLayout) return;

        // When the counts match, tabs are updated in place and the current selection is kept: with
        // 3 tabs and 3 items, tab i takes items.get(i) and is styled according to whether it is
        // selected.
        if (tabLayout.getTabCount() == items.size()) {
            int size = tabLayout.getTabCount();
            for (int i = 0; i < size; i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                SimpleTabItem simpleTabItem = items.get(i);
                if (null != tab) {
                    Context context = tabLayout.getContext();
                    // A new TextView replaces the earlier custom view, so the hooks always style a
                    // fresh view.
                    TextView textView = new TextView(context);

                    tab.setText(simpleTabItem.text)
                            .setTag(simpleTabItem)
                            .setCustomView(textView);

                    if (tab.isSelected()) {
                        onItemSelected(textView, simpleTabItem, i);
                    } else {
                        onItemUnselected(textView, simpleTabItem, i);
                    }
                }
            }
        } else {
            // When the counts differ, every tab is removed and the items are re-added in list
            // order.
            tabLayout.removeAllTabs();

            for (SimpleTabItem item : items) {
                addTab(item);
            }
        }
    }

    protected abstract void onItemSelected(View view, SimpleTabItem item, int position);

    protected abstract void onItemUnselected(View view, SimpleTabItem item, int position);

    /**
     * Tags are compared with ==, the first match is selected, and if nothing matches the selection
     * does not change.
     */
    public void selectTabByTag(int tag) {
        if (null == tabLayout) return;

        int size = tabLayout.getTabCount();

        for (int i = 0; i < size; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (null == tab) continue;

            if (tab.getTag() instanceof SimpleTabItem) {
                SimpleTabItem tabItem = (SimpleTabItem) tab.getTag();

                if (tag == tabItem.getTag()) {
                    tab.select();
                    break;
                }

            }
        }
    }

    /**
     * A serializable pair of a numeric tag, used to find the tab, and the label text shown on it.
     */
    public static class SimpleTabItem implements Serializable {
        private int tag;
        private String text;

        public SimpleTabItem(int tag, String text) {
            this.tag = tag;
            this.text = text;
        }

        public int getTag() {
            return tag;
        }

        public String getText() {
            return text;
        }
    }
}
