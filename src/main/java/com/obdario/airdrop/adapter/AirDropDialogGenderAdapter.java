/*
 * Binds each gender limit to the shared option row layout and shows its value text.
 */
package com.obdario.airdrop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.airdrop.entity.AirDropListBean;
import com.seldalia.jinzuan.R;

import java.util.List;

/** The gender limits of the start-an-air-drop dialog; the chosen one is selected. */
public class AirDropDialogGenderAdapter extends BaseQuickAdapter<AirDropListBean.GenderLimitBean, BaseViewHolder> {

    public AirDropDialogGenderAdapter(List<AirDropListBean.GenderLimitBean> data) {
        super(R.layout.item_airdrop_dialog_option, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AirDropListBean.GenderLimitBean item) {
        helper.setText(R.id.tv_value, item.getValue());
        // The row's selection follows the item's checked flag. This adapter never sets that flag,
        // so a new choice shows only after the rows are bound again.
        helper.itemView.setSelected(item.isChecked());
    }
}
