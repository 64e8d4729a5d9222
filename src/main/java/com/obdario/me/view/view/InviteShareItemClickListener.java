/*
 * Adapter item listener for the invite dialog: it casts the clicked row's data to
 * InviteFriendShareBean, lets the dialog handle that share item, then forwards the same click to
 * the dialog's own itemClickListener when one is set.
 */
package com.obdario.me.view.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.me.model.bean.InviteFriendShareBean;

class InviteShareItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final InviteFriendDialog dialog;

    InviteShareItemClickListener(InviteFriendDialog inviteFriendDialog) {
        this.dialog = inviteFriendDialog;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Position i indexes the adapter's current data list, which must hold
        // InviteFriendShareBean items for the cast.
        InviteFriendShareBean inviteFriendShareBean = (InviteFriendShareBean) baseQuickAdapter.getData().get(i);
        this.dialog.onShareItemClick(inviteFriendShareBean);
        if (this.dialog.itemClickListener != null) {
            this.dialog.itemClickListener.onItemClick(baseQuickAdapter, view, i);
        }
    }
}
