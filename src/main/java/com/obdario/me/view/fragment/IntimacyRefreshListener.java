package com.obdario.me.view.fragment;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.b.e;

class IntimacyRefreshListener implements e {
    final IntimacyListFragment fragment;

    IntimacyRefreshListener(IntimacyListFragment intimacyListFragment) {
        this.fragment = intimacyListFragment;
    }

    @Override
    public void b(@NonNull i layout) {
        // b resets the offset, so loading starts over.
        fragment.offset = 0;
        fragment.loadData();
    }

    @Override
    public void a(@NonNull i layout) {
        // a keeps the current offset, continuing from where the last load stopped.
        fragment.loadData();
    }
}
