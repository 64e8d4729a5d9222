/*
 * Fills each row of a location list with the position entity's name and address; the caller
 * supplies the layout id and the data list.
 */
package com.obdario.dynamic.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.dynamic.entity.DynamicPositionEntity;

import java.util.List;

public class DynamicPositionSelectAdapter extends BaseQuickAdapter<DynamicPositionEntity, BaseViewHolder> {

    public DynamicPositionSelectAdapter(int layoutResId, @Nullable List<DynamicPositionEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DynamicPositionEntity item) {
        // Both texts are set on every bind, so a recycled row never keeps the previous place's
        // text.
        helper.setText(R.id.textViewName, item.getName());
        helper.setText(R.id.textViewAddress, item.getAddr());
    }
}
