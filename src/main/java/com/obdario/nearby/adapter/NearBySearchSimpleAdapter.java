/*
 * Binds search filter rows that each show a title and two choices, selectLeft and selectRight,
 * whose clicks are registered as child clicks. Type 1 rows highlight the current choice, and type
 * 2 rows only fill in the two labels. The protected constructor starts with no data and registers
 * no layouts itself.
 */
package com.obdario.nearby.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.nearby.entity.SearchParameterEntity;

public class NearBySearchSimpleAdapter extends BaseMultiItemQuickAdapter<SearchParameterEntity,BaseViewHolder> {


    protected NearBySearchSimpleAdapter() {
        super(null);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SearchParameterEntity item) {
        helper.setText(R.id.textTitle,item.getTitle());
        helper.addOnClickListener(R.id.selectLeft);
        helper.addOnClickListener(R.id.selectRight);

        switch (item.getItemType()){
            case 1:
                TextView selectLeft = helper.getView(R.id.selectLeft);
                TextView selectRight = helper.getView(R.id.selectRight);
                // Type 1 reads options 0 and 1 and compares against getName, so it needs at least
                // two options and a non-null name.
                selectLeft.setText(item.getOptions().get(0).getName());
                selectRight.setText(item.getOptions().get(1).getName());
                // The left option is selected only when the item's name equals the left option's
                // name; any other name selects the right one. For example, options "A" and "B"
                // with name "C" highlight the right option.
                if(item.getName().equals(item.getOptions().get(0).getName())){
                    selectLeft.setTextColor(Color.parseColor("#8b4cf6"));
                    selectLeft.setSelected(true);
                    selectRight.setTextColor(Color.parseColor("#343434"));
                    selectRight.setSelected(false);
                }else{
                    selectRight.setTextColor(Color.parseColor("#8b4cf6"));
                    selectRight.setSelected(true);
                    selectLeft.setTextColor(Color.parseColor("#343434"));
                    selectLeft.setSelected(false);
                }
                // 只有两个值，左边是否选中，选中一个另一个就没有选中
                break;
            case 2:
                // Labels are set only when there are more than one option; with fewer, the views
                // keep whatever text they had before.
                if(DisplayUtils.isNotEmpty(item.getOptions()) && item.getOptions().size()>1){
                    String name = item.getOptions().get(0).getName();
                    String name2 = item.getOptions().get(1).getName();
                    helper.setText(R.id.selectLeft,""+name);
                    helper.setText(R.id.selectRight,name2);
                }

                break;
        }
    }
}
