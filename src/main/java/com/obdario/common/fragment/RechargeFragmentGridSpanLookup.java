/*
 * Gives every position in the recharge dialog's grid a span size of 2, whatever the position; the
 * dialog argument is not kept.
 */
package com.obdario.common.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

class RechargeFragmentGridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    RechargeFragmentGridSpanLookup(RechargeFragmentDialog rechargeFragmentDialog) {
    }

    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public int getSpanSize(int i) {
        return 2;
    }
}
