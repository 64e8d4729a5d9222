/*
 * Binds a list row showing a condition title and its chosen name, and forwards row taps to an
 * optional ItemClickListener along with the bound MarriageConditionListData.
 */
package com.obdario.nearby.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.nearby.model.MarriageConditionListData;

import me.drakeet.multitype.ItemViewBinder;

public class MarriageConditionBinder extends ItemViewBinder<MarriageConditionListData, MarriageConditionBinder.ViewHolder> implements View.OnClickListener {

    @Override
    protected @NonNull
    ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.item_marriage_condition, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onClick(View v) {
        // The tag set in onBindViewHolder carries the item; the instanceof check skips views
        // without one, and taps are dropped while no listener is set.
        if (v.getTag() instanceof MarriageConditionListData) {
            MarriageConditionListData dataTag = (MarriageConditionListData) v.getTag();
            if (listener != null) {
                listener.OnItemClick(dataTag);
            }
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MarriageConditionListData m) {

        holder.titleText.setText(m.getTitle());
        // A blank name shows a grey placeholder; both branches set a color so a recycled row never
        // keeps the previous item's color. Colors are ARGB ints with full alpha.
        if (CommonUtils.isBlank(m.getName())) {
            holder.valueText.setText("未设置");
            holder.valueText.setTextColor(0xFF999999);
        } else {
            holder.valueText.setText(m.getName());
            holder.valueText.setTextColor(0xFF333333);
        }
        holder.itemView.setTag(m);
        holder.itemView.setOnClickListener(this);
    }

    /**
     * Read at click time, so a listener set after binding still receives taps.
     */
    private ItemClickListener listener;

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView valueText;
        TextView titleText;

        ViewHolder(View itemView) {
            super(itemView);
            valueText = itemView.findViewById(R.id.tv_value);
            titleText = itemView.findViewById(R.id.tv_title);
        }
    }

    public interface ItemClickListener {
        void OnItemClick(MarriageConditionListData m);
    }
}
