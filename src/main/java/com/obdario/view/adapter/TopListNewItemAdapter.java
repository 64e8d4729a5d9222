/*
 * Shows a list of CountBean rows as a value, a description and an optional icon, with a divider
 * line under every row except the last. As in the raw-adapter pattern used here, the framework's
 * create and bind calls forward to the typed createHolder and the typed onBindViewHolder overload
 * through a cast. The icon appears only when the bean's icon string is not blank. In that case the
 * shared image loader fetches the icon into the view.
 */
package com.obdario.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;
import com.obdario.view.model.bean.CountBean;

import java.util.List;

public class TopListNewItemAdapter extends RecyclerView.Adapter {

    private List<CountBean> items;

    public TopListNewItemAdapter(Context context, List<CountBean> items) {
        this.items = items;
    }

    static class TopListNewItemViewHolder extends RecyclerView.ViewHolder {

        private TextView moneyTv;

        private TextView moneyDecTv;

        private ImageView icon;

        private ImageView line;

        TopListNewItemViewHolder(@NonNull View itemView) {
            super(itemView);
            moneyTv = itemView.findViewById(R.id.money_tv);
            moneyDecTv = itemView.findViewById(R.id.money_dec_tv);
            icon = itemView.findViewById(R.id.icon);
            line = itemView.findViewById(R.id.line);
        }
    }

    @NonNull
    public TopListNewItemViewHolder createHolder(@NonNull ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_list_new_item_item, parent, false);
        return new TopListNewItemViewHolder(v);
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
        // The cast makes Java pick the typed overload below instead of recursing into this method.
        onBindViewHolder((TopListNewItemViewHolder) holder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createHolder(viewGroup);
    }

    public void onBindViewHolder(@NonNull TopListNewItemViewHolder holder, int i) {
        CountBean bean = items.get(i);
        // Hidden first so a recycled holder never shows an old icon, even when the bean is null.
        holder.icon.setVisibility(View.GONE);
        if (bean != null) {
            holder.moneyDecTv.setText(bean.getDesc());
            holder.moneyTv.setText(bean.getValue());
            // The icon is shown and loaded only for a non-blank icon string. Any other value hides
            // it again.
            if (CommonUtils.isNotBlank(bean.getIcon())) {
                holder.icon.setVisibility(View.VISIBLE);
                RensaVioImageLoader.getInstance().displayImage(holder.icon.getContext(), (Object) bean.getIcon(), holder.icon, -1);
            } else {
                holder.icon.setVisibility(View.GONE);
            }
        }
        // The divider is decided even for a null bean. For example, with 4 items, position 3 has
        // no line and positions 0 to 2 have one.
        if (i == items.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
    }
}
