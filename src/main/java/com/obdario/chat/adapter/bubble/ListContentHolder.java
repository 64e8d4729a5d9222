/*
 * Holds the views of a list-style bubble: a titled card with tips text, an OK text and a nested
 * RecyclerView.
 */
package com.obdario.chat.adapter.bubble;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldalia.jinzuan.R;

public class ListContentHolder extends BaseHolder {

    /*内容背景*/
    public RelativeLayout contentLayout2;

    /*标题*/
    public TextView titleText;
    /*详情*/
    public TextView tipsText3;
    /*ok文字*/
    public TextView okText;
    /*列表*/
    public RecyclerView recyclerView;

    public ListContentHolder(View itemView, boolean isRight, int childLayoutId) {
        super(itemView, isRight, childLayoutId);
        // 内容框
        contentLayout2 = itemView.findViewById(R.id.rl_content);
        titleText = itemView.findViewById(R.id.tv_title);
        tipsText3 = itemView.findViewById(R.id.tv_tips);
        okText = itemView.findViewById(R.id.tv_ok);
        recyclerView = itemView.findViewById(R.id.rv);
    }

}
