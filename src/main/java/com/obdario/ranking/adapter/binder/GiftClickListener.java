/*
 * Forwards a tap on a row's gift area to LoveHomeItemBinder's current click listener, with the
 * tapped view and the row's bean; the listener is read at click time, so with none set the tap
 * does nothing.
 */
package com.obdario.ranking.adapter.binder;

import android.view.View;

import com.obdario.ranking.bean.LoveHomeListBean;

class GiftClickListener implements View.OnClickListener {

    final LoveHomeItemBinder binder;
    final LoveHomeListBean.DataBean.ListBean bean;

    GiftClickListener(LoveHomeItemBinder binder, LoveHomeListBean.DataBean.ListBean bean) {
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
