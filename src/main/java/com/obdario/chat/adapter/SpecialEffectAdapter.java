/*
 * Lists gift quantity choices from maps holding a "number" and a "word". Each row shows both texts
 * plus a level icon chosen by the number's range. The icon view is hidden while
 * NewChatBaseActivity.instance is set and shown while it is null, so an icon is chosen on every
 * bind but is only visible in the second case.
 */
package com.obdario.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.NewChatBaseActivity;

import java.util.List;
import java.util.Map;

public class SpecialEffectAdapter extends BaseAdapter {
    /**
     * A null list counts as 0 rows. Each map needs a "number" entry that parses as an int, since
     * Integer.parseInt throws on a missing or non-numeric value.
     */
    private List<Map<String, String>> data;
    private Context context;

    public SpecialEffectAdapter(Context context, List<Map<String, String>> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        NumberViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.default_gift_number_list_item, null);
            holder = new NumberViewHolder();
            holder.numberView = view.findViewById(R.id.numberTextView);
            holder.wordView = view.findViewById(R.id.wordTextView);
            holder.levelIconView = view.findViewById(R.id.iv_level);
            view.setTag(holder);
        } else {
            holder = (NumberViewHolder) view.getTag();
        }
        Map<String, String> map = data.get(position);
        int number = Integer.parseInt(map.get("number"));
        holder.numberView.setText(map.get("number"));
        holder.wordView.setText(map.get("word"));
        // Ranges: 10–187, 188–1313, 1314–3343 and 3344 up; for example 520 gets the second icon.
        // Below 10 the image is cleared.
        if (number >= 10 && number <= 187) {
            holder.levelIconView.setImageResource(R.drawable.live_special_effects_1);
        } else if (number >= 188 && number <= 1313) {
            holder.levelIconView.setImageResource(R.drawable.live_special_effects_2);
        } else if (number >= 1314 && number <= 3343) {
            holder.levelIconView.setImageResource(R.drawable.live_special_effects_3);
        } else if (number >= 3344) {
            holder.levelIconView.setImageResource(R.drawable.live_special_effects_4);
        } else {
            holder.levelIconView.setImageDrawable(null);
        }
        // This is checked on each bind, so every row reflects the static field as it stood when
        // that row was drawn.
        if (NewChatBaseActivity.instance != null) {
            holder.levelIconView.setVisibility(View.GONE);
        } else {
            holder.levelIconView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Holds the row's three views and is kept as the row's tag so a recycled row reuses them.
     */
    class NumberViewHolder {
        TextView numberView;
        TextView wordView;
        ImageView levelIconView;
    }
}
