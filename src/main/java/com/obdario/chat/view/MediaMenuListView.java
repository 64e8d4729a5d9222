/*
 * Shows a list of MediaMenuInfo entries as a grid of cells, each a TextView with the entry's icon
 * above its name. setItems copies the given list into the view's own list and tells the inner
 * adapter, which reads that list on every count and bind, so the grid shows whatever list was set
 * last.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.obdario.chat.entity.MediaMenuInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the media menu below the chat input (photo, camera, ...): each item its icon over its
 * name.
 */
public class MediaMenuListView extends GridView {
    /**
     * The view's own copy of the entries. setItems replaces it as a whole, and the adapter and
     * getItemAt read it.
     */
    private final List<MediaMenuInfo> items = new ArrayList<>();
    private final MenuAdapter adapter = new MenuAdapter();

    public MediaMenuListView(Context context) {
        this(context, null);
    }

    public MediaMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCacheColorHint(Color.TRANSPARENT);
        setAdapter(adapter);
    }

    public void setItems(List<MediaMenuInfo> list) {
        items.clear();
        // A null list leaves the grid empty instead of failing.
        if (list != null)
            items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /** The item at position, or null when there is none. */
    public MediaMenuInfo getItemAt(int position) {
        // Positions out of range, including negative ones, give null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    private class MenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused only when it is a TextView. Gravity, text and icon are all
            // set again below, so nothing from its previous position carries over.
            TextView item = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            MediaMenuInfo info = items.get(position);
            item.setGravity(Gravity.CENTER);
            item.setText(info.m_Name);
            item.setCompoundDrawablesWithIntrinsicBounds(0, info.m_IconResId, 0, 0);
            return item;
        }
    }
}
