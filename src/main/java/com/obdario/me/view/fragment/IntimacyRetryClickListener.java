/*
 * Retry handler that restarts the intimacy list from offset 0 and reloads it.
 */
package com.obdario.me.view.fragment;

import android.view.View;

class IntimacyRetryClickListener implements View.OnClickListener {
    final IntimacyListFragment fragment;

    IntimacyRetryClickListener(IntimacyListFragment intimacyListFragment) {
        this.fragment = intimacyListFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.offset = 0;
        this.fragment.loadData();
    }
}
