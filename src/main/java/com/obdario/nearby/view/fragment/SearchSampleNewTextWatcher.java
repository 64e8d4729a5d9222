/*
 * Keeps the fragment's search button enabled only while the search text is 6 to 9 characters long,
 * and swaps its background to match. Only afterTextChanged acts; the other two callbacks are
 * empty.
 */
package com.obdario.nearby.view.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.seldalia.jinzuan.R;

class SearchSampleNewTextWatcher implements TextWatcher {
    private SearchSampleFragmentNew fragment;

    SearchSampleNewTextWatcher(SearchSampleFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Lengths 6 to 9 inclusive enable the button, while 5 or 10 characters disable it. The
        // length is read from the field itself, not from s.
        if (fragment.searchEditText.getText().toString().length() >= 6&&fragment.searchEditText.getText().toString().length()<=9) {
            fragment.searchButton.setBackgroundResource(R.drawable.nearby_button_bg5);
            fragment.searchButton.setEnabled(true);

        } else {
            fragment.searchButton.setBackgroundResource(R.drawable.nearby_button_bg4);
            fragment.searchButton.setEnabled(false);
        }
    }
}
