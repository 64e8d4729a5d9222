package com.obdario.chat.adapter.binder;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * With spanCount 2 and rows title, A, B, C: the title fills row one, A and B share row two, and C
 * starts row three.
 */
class IntimacySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final int spanCount;

    IntimacySpanSizeLookup(IntimacyItemBinder intimacyItemBinder, int i) {
        this.spanCount = i;
    }

    // The title row at position 0 spans the full width
    @Override
    public int getSpanSize(int i) {
        return i == 0 ? this.spanCount : 1;
    }
}
