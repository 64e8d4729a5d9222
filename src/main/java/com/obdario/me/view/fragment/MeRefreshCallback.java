/*
 * Ignores the result code and parameters and simply redraws the fragment's menu list.
 */
package com.obdario.me.view.fragment;

import com.obdario.callback.ParamsCallback;

import java.util.Map;

class MeRefreshCallback implements ParamsCallback {
    final MeFragment meFragment;

    MeRefreshCallback(MeFragment meFragment) {
        this.meFragment = meFragment;
    }

    @Override
    public void onResult(int i, Map<String, Object> map) {
        meFragment.refreshList();
    }
}
