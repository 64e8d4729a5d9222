/*
 * Binds the option entries inside one search-filter row. The option whose value matches the value
 * held by the parent SearchParameterEntity, passed in at construction, gets the selected icon and
 * color.
 */
package com.obdario.nearby.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.ColorUtil;
import com.obdario.nearby.entity.SearchParameterEntity;

import java.util.List;

public class SearchItemItemAdapter extends BaseMultiItemQuickAdapter<SearchParameterEntity.OptionsEntity, BaseViewHolder> {

    /**
     * This is the same entity object the outer row binds, so a value written into it by the outer
     * click handler changes which option is highlighted on the next bind.
     */
    private SearchParameterEntity parameter;

    public SearchItemItemAdapter(List<SearchParameterEntity.OptionsEntity> data, SearchParameterEntity parameter) {
        super(data);
        this.parameter = parameter;
        addItemType(0, R.layout.ms_item_item_click);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchParameterEntity.OptionsEntity item) {

        ImageView selectHolderIv = (ImageView)helper.getView(R.id.select_iv);
        TextView selectHolderTv = (TextView)helper.getView(R.id.select_tv);

        // With no parent entity, no icon or color is set, and the row keeps whatever its layout or
        // a previous bind left on it.
        if (parameter != null) {
            if (parameter.getValue().equals(item.getValue())) {
                selectHolderIv.setImageResource(R.drawable.search_round_h);

                selectHolderTv.setTextColor(ColorUtil.getColorFromApp(R.color.register_item_select));
            } else {
                selectHolderIv.setImageResource(R.drawable.search_round_n);
                selectHolderTv.setTextColor(ColorUtil.getColorFromApp(R.color.theme_999999));
            }
        }
        selectHolderTv.setText(item.getName());
    }
}
