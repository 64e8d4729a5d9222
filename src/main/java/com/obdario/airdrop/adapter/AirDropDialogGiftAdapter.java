/*
 * Binds each air drop level to a row with its level text. The same gold icon appears in every row.
 */
package com.obdario.airdrop.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdario.airdrop.entity.AirDropListBean;
import com.seldalia.jinzuan.R;

import java.util.List;

/** The air drop levels of the start-an-air-drop dialog, each with the gold icon; the chosen one is selected. */
public class AirDropDialogGiftAdapter extends BaseQuickAdapter<AirDropListBean.AirDropListData, BaseViewHolder> {
    /**
     * This one address is used for every row, and it stays null until setGoldIcon is called.
     */
    private String goldIcon;

    public AirDropDialogGiftAdapter(List<AirDropListBean.AirDropListData> data) {
        super(R.layout.item_airdrop_dialog_gift, data);
    }

    /**
     * Rows that are already bound keep the old image until they are bound again.
     */
    public void setGoldIcon(String goldIcon) {
        this.goldIcon = goldIcon;
    }

    @Override
    protected void convert(BaseViewHolder helper, AirDropListBean.AirDropListData item) {
        helper.setText(R.id.tv_level, item.getLevel());
        ImageView goldView = helper.getView(R.id.iv_gold);
        // ImageLoader loads the address in the background into the row's view, which can be
        // recycled across positions.
        ImageLoader.getInstance().displayImage(goldIcon, goldView);
        helper.itemView.setSelected(item.isChecked());
    }
}
