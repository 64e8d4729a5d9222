/*
 * Forwards a tap on a whole row to LoveHomeItemBinder's current click listener exactly as
 * GiftClickListener does, so the receiver can tell the two taps apart only by the View it is
 * given.
 */
package com.obdario.ranking.adapter.binder;

import android.view.View;

import com.obdario.ranking.bean.LoveHomeListBean;

class ItemClickListener implements View.OnClickListener {
    final LoveHomeItemBinder binder;
    final LoveHomeListBean.DataBean.ListBean bean;

    ItemClickListener(LoveHomeItemBinder binder, LoveHomeListBean.DataBean.ListBean bean) {
        this.binder = binder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if(binder.itemClickListener!=null){
            binder.itemClickListener.OnItemClick(v,bean);
        }
    }
}
