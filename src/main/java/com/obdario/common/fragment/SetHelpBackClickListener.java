/*
 * Back button handler for the help screen. It finishes the activity hosting SetHelpFragment,
 * closing the whole screen rather than popping the fragment.
 */
package com.obdario.common.fragment;

import android.view.View;

class SetHelpBackClickListener implements View.OnClickListener {

    final SetHelpFragment fragment;

    SetHelpBackClickListener(SetHelpFragment setHelpFragment) {
        this.fragment = setHelpFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.fragment.getActivity().finish();
    }
}
