/*
 * Binds a range-filter row: a title, a text label and a two-thumb seek bar whose chosen range is
 * written back into the bound SearchConditionListData and summarized in the label.
 */
package com.obdario.nearby.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.ProgressSeekBar;
import com.seldalia.jinzuan.R;
import com.obdario.nearby.model.SearchConditionListData;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Extends the raw ItemViewBinder, so onBindViewHolder casts both arguments; an item of any other
 * type fails with ClassCastException.
 */
public class SearchConditionBinder extends ItemViewBinder {

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.item_search_condition, viewGroup, false);
        return new SearchConditionBinder.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object localItem) {
        ViewHolder viewHolderHolder = (ViewHolder) holder;
        SearchConditionListData item = (SearchConditionListData) localItem;
        String name = item.getName();
        viewHolderHolder.titleText.setText(CommonUtils.emptyIfNull(item.getTitle()));
        viewHolderHolder.valueText.setText(CommonUtils.emptyIfNull(name));
        // Bounds come from defMin and defMax and thumbs from minValue and maxValue, so a rebind
        // restores what the listener last saved; the label shows the item's name until the
        // listener first fires.
        viewHolderHolder.seekBar.setProgressMin(item.getDefMin());
        viewHolderHolder.seekBar.setProgressMax(item.getDefMax());
        viewHolderHolder.seekBar.setProgress(item.getMinValue());
        viewHolderHolder.seekBar.setProgress2(item.getMaxValue());
        // Saving min and max into the item keeps the choice across rebinds. Example with unit "cm"
        // and defaults 150 to 200: both -1 or 150-200 shows 不限, 170-170 shows 170cm, and 160-180
        // shows 160-180cm.
        viewHolderHolder.seekBar.setOnSeekBarChangedListener((min, max) -> {
            item.setMinValue(min);
            item.setMaxValue(max);
            if ((min == -1 && max == -1) ||
                    (min == item.getDefMin() && max == item.getDefMax())) {
                viewHolderHolder.valueText.setText("不限");
            } else if (min == max) {
                viewHolderHolder.valueText.setText(min + item.getUnit());
            } else {
                viewHolderHolder.valueText.setText(min + "-" + max + item.getUnit());
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView valueText;
        TextView titleText;
        ProgressSeekBar seekBar;

        ViewHolder(View itemView) {
            super(itemView);
            valueText = itemView.findViewById(R.id.tv_value);
            titleText = itemView.findViewById(R.id.tv_title);
            seekBar = itemView.findViewById(R.id.seek_bar);
        }
    }
}
