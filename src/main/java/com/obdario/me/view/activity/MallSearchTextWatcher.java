/*
 * Runs the mall search as the user types. After each edit, blank input hides the clear button. Any
 * non-blank input shows the button and asks the presenter to reload the mall list, filtered by the
 * screen's search type, the text and the target username.
 */
package com.obdario.me.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.me.contract.MallPointPresenter;

class MallSearchTextWatcher implements TextWatcher {
    final MallSearchActivity activity;

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    MallSearchTextWatcher(MallSearchActivity mallSearchActivity) {
        this.activity = mallSearchActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Text that is only whitespace counts as empty, e.g. "  " hides the button and sends no
        // search.
        if (editable == null || !CommonUtils.isNotEmpty(editable.toString().trim())) {
            this.activity.clearButton.setVisibility(View.GONE);
            return;
        }
        this.activity.clearButton.setVisibility(View.VISIBLE);
        // The screen's presenter field is cast to MallPointPresenter, so this watcher only works
        // on a screen that uses that presenter.
        MallPointPresenter mallPointPresenter = (MallPointPresenter) this.activity.presenter;
        MallSearchActivity mallSearchActivity = this.activity;
        // The text is sent untrimmed, so leading or trailing spaces reach the filter.
        mallPointPresenter.loadMallListWithFilter(mallSearchActivity.searchType, editable.toString(), this.activity.toUsername);
    }
}
