/*
 * Adapter over a replaceable list of NobleRight that starts empty and is never null. Each getView
 * looks up its two views by id instead of caching a holder, loads the icon, and dims rights whose
 * is_start is not exactly "1".
 */
package com.obdario.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.bean.NobleRight;
import com.seldalia.jinzuan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 贵族特权: one cell per right, its icon and name; a right not in force (is_start other than "1")
 * is shown faded.
 */
public class NobleRightAdapter extends BaseAdapter {

    private final Context context;
    private List<NobleRight> list = new ArrayList<>();

    public NobleRightAdapter(Context context) {
        this.context = context;
    }

    public List<NobleRight> getList() {
        // Returns the live list; edits through it show after notifyDataSetChanged.
        return list;
    }

    public void setList(List<NobleRight> list) {
        // Null becomes an empty list, so getCount never throws. The adapter does not notify
        // itself; the caller must call notifyDataSetChanged.
        this.list = list == null ? new ArrayList<NobleRight>() : list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public NobleRight getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_noble_right, parent, false);
        }
        // Looked up on every bind, whether the cell is new or recycled.
        ImageView iconView = convertView.findViewById(R.id.iv_noble_right_icon);
        TextView nameView = convertView.findViewById(R.id.tv_noble_right_name);
        NobleRight right = list.get(position);
        RensaVioImageLoader.getInstance().loadImage(context, right.getIcon(), iconView, RensaVioImageLoader.placeholderRes);
        nameView.setText(right.getName());
        // Alpha is set in both branches, so a recycled cell never keeps the dimming of the right
        // it last showed. For example, is_start "0" or null gives 0.4, and "1" gives full opacity.
        convertView.setAlpha("1".equals(right.getIs_start()) ? 1f : 0.4f);
        return convertView;
    }
}
