/*
 * Shows the soft keyboard on a view as soon as it gains focus, using the application instance;
 * losing focus does nothing, and the fragment argument is ignored.
 */
package com.obdario.nearby.view.fragment;

import android.view.View;

import com.google.android.gms.internal.AppHelper;
import com.obdario.control.init.ApplicationBase;

class SearchFocusChangeListener implements android.view.View.OnFocusChangeListener {

    SearchFocusChangeListener(SearchFragment fragment) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            AppHelper.showKeyboard(ApplicationBase.instance, v);
        }
    }
}
