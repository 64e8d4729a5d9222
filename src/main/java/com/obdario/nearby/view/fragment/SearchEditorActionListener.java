/*
 * Lets the keyboard's search action press the fragment's search button, but only when the typed
 * text has at least 6 characters; shorter input shows a toast instead.
 */
package com.obdario.nearby.view.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.toast.ToastUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    private final SearchFragment fragment;

    SearchEditorActionListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        //判断是否是搜索键
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //执行搜索
            if (fragment.searchEdit.getText().toString().length() >= 6) {
                fragment.searchButton.performClick();
            } else {
                ToastUtils.showToast("");
            }
            // Returning true consumes the search action in both cases; any other action id returns
            // false, so default handling goes on.
            return true;
        }
        return false;
    }
}
