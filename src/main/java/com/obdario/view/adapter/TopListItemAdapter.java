/*
 * Shows a list of CountBean rows, each filling three text views with the invisible text,
 * description and value. The class extends the raw RecyclerView.Adapter. The framework's
 * onCreateViewHolder and onBindViewHolder therefore forward to the typed createHolder and the
 * typed onBindViewHolder overload. The cast in that forwarding relies on every holder coming from
 * createHolder.
 */
package com.obdario.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldalia.jinzuan.R;
import com.obdario.view.model.bean.CountBean;

import java.util.List;

public class TopListItemAdapter extends RecyclerView.Adapter{

    private List<CountBean> items;

    public TopListItemAdapter(Context context, List<CountBean> items) {
        this.items = items;
    }

    static class TopListItemViewHolder extends RecyclerView.ViewHolder {

        private TextView invisibleTv;

        private TextView contentTv;

        private TextView moneyTv;

        TopListItemViewHolder(@NonNull View itemView) {
            super(itemView);
            invisibleTv = itemView.findViewById(R.id.invisible_tv);
            contentTv = itemView.findViewById(R.id.content_tv);
            moneyTv = itemView.findViewById(R.id.money_tv);
        }
    }

    @NonNull
    public TopListItemViewHolder createHolder(@NonNull ViewGroup parent) {
        // Passing the parent with attachToRoot false applies the parent's layout params and leaves
        // attaching the view to the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_list_item_item, parent, false);
        return new TopListItemViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and gives zero rows.
        if (items == null || items.size() == 0) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // The cast makes Java pick the typed overload below, so this call does not recurse.
        onBindViewHolder((TopListItemViewHolder) holder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createHolder(viewGroup);
    }

    public void onBindViewHolder(@NonNull TopListItemViewHolder holder, int i) {
        CountBean bean = items.get(i);
        // A null entry is skipped, so the row keeps whatever text its recycled holder showed last.
        if (bean == null) {
            return;
        }
        holder.invisibleTv.setText(bean.getInvisiableText());
        holder.contentTv.setText(bean.getDesc());
        holder.moneyTv.setText(bean.getValue());
    }
}
