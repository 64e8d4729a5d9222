/*
 * Adapter over a replaceable list of Recharge that is never null, since both the constructor and
 * setData swap null for an empty ArrayList. Each bind fills the title and price text through
 * CommonUtils.nullToEmpty. It also gives the price view a new click listener that reports action
 * 100 with the item of that position.
 */
package com.obdario.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.more.entity.Recharge;

import java.util.ArrayList;
import java.util.List;

/**
 * The recharge products of RechargeCoinsActivity's list: the coins (title) and the price text of
 * each. A tap on the price reports the item to the listener as action 100.
 */
public class RechargeListAdapter extends BaseAdapter {
    private final Context context;
    private List<Recharge> data;
    private final ChatActionListener listener;

    public RechargeListAdapter(Context context, List<Recharge> data, ChatActionListener listener) {
        this.context = context;
        this.data = data == null ? new ArrayList<>() : data;
        this.listener = listener;
    }

    public void setData(List<Recharge> data) {
        // Does not notify; the caller must call notifyDataSetChanged to show the new data.
        this.data = data == null ? new ArrayList<>() : data;
    }

    @Override
    public int getCount() {
        return data.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recharge_type, parent, false);
        }
        // Final so the click listener below reports the item of this bind.
        final Recharge item = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_money)).setText(CommonUtils.nullToEmpty(item.getTitle()));
        TextView priceText = convertView.findViewById(R.id.tv_real_money);
        priceText.setText(CommonUtils.nullToEmpty(item.getPrice_text()));
        // Replaced on every bind, so a recycled row never reports the item of its previous
        // position. It uses the two-argument onAction, unlike the list adapters that pass a user
        // and position.
        priceText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAction(100, item);
            }
        });
        return convertView;
    }
}
