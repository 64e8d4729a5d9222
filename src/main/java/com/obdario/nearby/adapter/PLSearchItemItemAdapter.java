/*
 * Shows the chosen options of one filter parameter as removable chips. Closing a chip removes that
 * option from the parameter's chosen list, resets the parameter's state, and then sends an event
 * through EventPublisher.
 */
package com.obdario.nearby.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import app.log.AppUtils;

import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.nearby.entity.SearchParameterEntity;

import java.util.List;

/**
 * 点击后的列表（二级）
 */

public class PLSearchItemItemAdapter extends BaseMultiItemQuickAdapter<SearchParameterEntity.OptionsSelectEntity, BaseViewHolder> {

    /**
     * The parameter whose chosen list this adapter edits; PLSearchItemAdapter passes that same
     * list as the data.
     */
    private SearchParameterEntity searchParams;

    public PLSearchItemItemAdapter(List<SearchParameterEntity.OptionsSelectEntity> data, SearchParameterEntity searchParams)  {
        super(data);
        this.searchParams = searchParams;
        // Every chip uses one layout, registered under type 0.
        addItemType(0, R.layout.pl_item_item_click);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchParameterEntity.OptionsSelectEntity item) {
        ImageView iv_close = helper.getView(R.id.iv_close);
        TextView tv_value = helper.getView(R.id.tv_value);

        iv_close.setOnClickListener(v -> {
            searchParams.getSelectOption().remove(item);
            // Removing the "verify" option only sets the verification flag to "0"; removing any
            // other option restores the parameter's value and name to their defaults.
            if ("verify".equals(item.getValue())) {
                //已选列表里面的实名认证，直接取消状态
                searchParams.setVerify("0");
            }else {
                //恢复默认值
                searchParams.setValue(searchParams.getValueDefault());
                searchParams.setName(searchParams.getNameDefault());
            }
            AppUtils.sendEventString("nearby_EVENT_CODE_030", EventPublisher.getInstance());
        });

        tv_value.setText(item.getName());

    }
}
