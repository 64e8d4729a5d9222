/*
 * Click handler for the real-name check fragment whose only job is to hide the soft keyboard,
 * passing the fragment's host activity as the Context.
 */
package com.obdario.login.fragment.registercy;

import android.content.Context;
import android.view.View;

import com.obdario.common.util.DensityUtil;

class CheckRealClickListener implements View.OnClickListener {
    final RegisterCYCheckRealFragment fragment;

    CheckRealClickListener(RegisterCYCheckRealFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        DensityUtil.hideKeyboard((Context) this.fragment.getActivity());
    }
}
