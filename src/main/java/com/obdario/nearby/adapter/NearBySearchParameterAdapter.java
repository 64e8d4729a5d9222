/*
 * Binds the search-parameter list with three layouts: a title, a parameter row and a bottom
 * spacer. Only parameter rows (type 2) get data, showing the parameter title and its current
 * value.
 */
package com.obdario.nearby.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.nearby.entity.SearchParameterEntity;

import java.util.List;

public class NearBySearchParameterAdapter extends BaseMultiItemQuickAdapter<SearchParameterEntity, BaseViewHolder> {


    public NearBySearchParameterAdapter(List<SearchParameterEntity> data) {
        super(data);
        addItemType(1, R.layout.ms_item_search_title);
        addItemType(2, R.layout.ms_item_search_pamerater);
        addItemType(3, R.layout.ms_item_search_bottom_space);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchParameterEntity item) {
        // Switches on the holder's view type, which comes from the types registered in the
        // constructor.
        switch (helper.getItemViewType()) {
            case 1:
                break;
            case 2:
                TextView textView = helper.getView(R.id.textViewValue);
                helper.setText(R.id.textViewName,item.getTitle());
                // The value "不限" is drawn grey (#B2B2B2) and any other value black. The color is
                // set on every bind because holders are recycled.
                if("不限".equals(item.getName())){
                    textView.setTextColor(Color.parseColor("#B2B2B2"));
                }else{
                    textView.setTextColor(Color.parseColor("#000000"));
                }
                textView.setText(item.getName());
                break;
            case 3:
                break;

        }
    }
}
