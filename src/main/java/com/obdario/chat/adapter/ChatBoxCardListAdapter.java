package com.obdario.chat.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;

import java.util.List;

public class ChatBoxCardListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ChatBoxCardListAdapter(@Nullable List<String> data) {
        super(R.layout.item_chat_box_card_list, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        TextView tv_start = helper.getView(R.id.tv_start);
        TextView tv_mid = helper.getView(R.id.tv_mid);
        TextView tv_end = helper.getView(R.id.tv_end);
        TextView tv_data = helper.getView(R.id.tv_data);

        if (CommonUtils.isNotBlank(item)) {
            tv_start.setText("");
            tv_mid.setText("");
            tv_end.setText("");
            tv_data.setText("");
            // The limit of 2 splits only at the first "-". For example, "A或B-x-y" gives the head
            // "A或B" and the data "x-y".
            String[] items = item.split("-", 2);
            if(items.length  >= 1){
                //按“或”拆分前后两段
                String[] subItems = items[0].split("或");
                // Exactly one "或" fills start, mid and end. Trailing empties are dropped, so "A或"
                // yields just "A". With two or more "或", all three views stay empty.
                if(subItems.length == 2){
                    tv_start.setText(subItems[0]);
                    tv_mid.setText("或");
                    tv_end.setText(subItems[1]);

                }else if(subItems.length == 1){
                    tv_start.setText(subItems[0]);
                }
            }

            // The data view is filled only when the item contains a "-"; otherwise it stays empty.
            if(items.length == 2){
                tv_data.setText(CommonUtils.emptyIfNull(items[1]));
            }
        }
    }
}
