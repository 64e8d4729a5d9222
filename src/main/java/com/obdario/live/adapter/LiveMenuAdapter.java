/*
 * Builds each grid cell in code once, keeps its views in a ViewHolder tag and refreshes icon, name
 * and mirror highlight on every bind. The mirror flag is held by the adapter and read only while
 * drawing.
 */
package com.obdario.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdario.live.streaming.entity.LiveMenu;

import java.util.List;

/**
 * The live room's menu grid: each cell shows the menu's icon above its name. The mirror switch
 * ("closemirror") is shown selected while the picture is mirrored.
 */
public class LiveMenuAdapter extends BaseAdapter {
    private final List<LiveMenu> menus;
    private final Context context;
    /**
     * Read only in getView; nothing redraws after it changes.
     */
    private boolean mirror;

    public LiveMenuAdapter(List<LiveMenu> menus, Context context) {
        this.menus = menus;
        this.context = context;
    }

    /** Whether the anchor's picture is mirrored now. */
    public void setMirror(boolean mirror) {
        // The caller must call notifyDataSetChanged for the switch cell to show the new state.
        this.mirror = mirror;
    }

    @Override
    public int getCount() {
        return menus == null ? 0 : menus.size();
    }

    @Override
    public LiveMenu getItem(int position) {
        return menus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is built only when there is nothing to reuse; a reused one carries its holder
        // as its tag.
        if (convertView == null) {
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            int padding = dp(8);
            cell.setPadding(0, padding, 0, padding);
            holder = new ViewHolder();
            holder.icon = new ImageView(context);
            holder.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            cell.addView(holder.icon, new LinearLayout.LayoutParams(dp(44), dp(44)));
            holder.name = new TextView(context);
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.name.setTextColor(Color.parseColor("#333333"));
            holder.name.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            nameParams.topMargin = dp(6);
            cell.addView(holder.name, nameParams);
            // The holder stored here is what the else branch reads back for a reused cell.
            cell.setTag(holder);
            convertView = cell;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LiveMenu menu = getItem(position);
        holder.name.setText(menu.getName());
        ImageLoader.getInstance().displayImage(menu.getIcon(), holder.icon);
        // True only for the cell keyed "closemirror" while mirroring is on; every other menu is
        // false.
        boolean mirrorOn = "closemirror".equals(menu.getKey()) && mirror;
        // Reset on every bind, because a reused cell may have been the selected switch before.
        convertView.setSelected(mirrorOn);
        // The colour is set in both cases for the same reason, so a highlight never stays on a
        // reused cell.
        holder.name.setTextColor(mirrorOn ? Color.parseColor("#FF5A7E") : Color.parseColor("#333333"));
        return convertView;
    }

    /**
     * Rounds to the nearest pixel: 44 dp at density 2.75 is 121, plus 0.5 gives 121.
     */
    private int dp(float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static class ViewHolder {
        ImageView icon;
        TextView name;
    }
}
