/*
 * Click listener that hides the soft keyboard on any click, passing the fragment's current
 * activity as the context.
 */
package com.obdario.login.fragment.registercy;

import android.content.Context;
import android.view.View;

import com.obdario.common.util.DensityUtil;

class IdCardClickListener implements View.OnClickListener {

    final RegisterCYIDCardFragment fragment;

    IdCardClickListener(RegisterCYIDCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DensityUtil.hideSoftInput((Context) fragment.getActivity());
    }
}
