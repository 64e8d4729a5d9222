/*
 * Shows each time setting of the airdrop dialog as one option row: the setting's value goes into
 * tv_value and its checked flag becomes the row's selected state.
 */
package com.obdario.airdrop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.airdrop.entity.AirDropListBean;
import com.seldalia.jinzuan.R;

import java.util.List;

/** The time settings of the start-an-air-drop dialog; the chosen one is selected. */
public class AirDropDialogTimeAdapter extends BaseQuickAdapter<AirDropListBean.TimeSetBean, BaseViewHolder> {

    public AirDropDialogTimeAdapter(List<AirDropListBean.TimeSetBean> data) {
        super(R.layout.item_airdrop_dialog_option, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AirDropListBean.TimeSetBean item) {
        helper.setText(R.id.tv_value, item.getValue());
        // Selection is read from the bean on each bind, so changed flags show only after the
        // adapter is told to refresh those rows.
        helper.itemView.setSelected(item.isChecked());
    }
}
