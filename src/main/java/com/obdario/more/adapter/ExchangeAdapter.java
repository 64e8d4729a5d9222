/*
 * Fills RecyclerView rows inflated from item_exchange with exchange entries, each showing an icon
 * and three text fields. onCreateViewHolder builds the same ViewHolder for every view type. The
 * bindItemView hook, declared by SimpleRecyclerAdapter, casts each holder and item and hands them
 * to bindExchange. The casts hold only while the data list contains ExchangeResult.ExchangeBean
 * objects.
 */
package com.obdario.more.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.adapter.SimpleRecyclerAdapter;
import com.obdario.more.entity.ExchangeResult;

import java.util.List;

public class ExchangeAdapter extends SimpleRecyclerAdapter {
    public ExchangeAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    protected void bindItemView(@NonNull RecyclerView.ViewHolder holder, Object item, int adapterPos) {
        // The holder cast succeeds because createHolder is the only source of holders here. A list
        // element of another type throws ClassCastException on this line.
        bindExchange((ViewHolder) holder, (ExchangeResult.ExchangeBean) item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    @NonNull
    public ViewHolder createHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(getItemView(R.layout.item_exchange, parent));
    }

    protected void bindExchange(@NonNull ViewHolder holder, ExchangeResult.ExchangeBean item) {
        // An empty icon skips loading and clears the image view.
        if (CommonUtils.isNotEmpty(item.getIcon())) {
            RensaVioImageLoader.getInstance().loadImage(holder.icon.getContext(), item.getIcon(), holder.icon, 0);
        } else {
            holder.icon.setImageDrawable(null);
        }
        // Each text goes through nullToEmpty, so a missing field shows as blank text.
        holder.money.setText(CommonUtils.nullToEmpty(item.getMoney_txt()));
        holder.describe.setText(CommonUtils.nullToEmpty(item.getDescription()));
        holder.price.setText(CommonUtils.nullToEmpty(item.getPrice_txt()));
    }

    /**
     * Keeps the four child views found once per inflated row, so rebinding a reused row does no
     * further view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView price;
        private TextView describe;
        private TextView money;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            price = itemView.findViewById(R.id.tv_price);
            describe = itemView.findViewById(R.id.tv_describe);
            money = itemView.findViewById(R.id.tv_money);

        }
    }
}
