/*
 * Text watcher that enables SearchFragment's search button only while the search field holds at
 * least six characters.
 */
package com.obdario.nearby.view.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.seldalia.jinzuan.R;

/**
 * 输入框输入监听
 */
class SearchTextWatcher implements TextWatcher {
    final SearchFragment fragment;

    SearchTextWatcher(SearchFragment instance){
        this.fragment = instance;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    /**
     * 输入框输入监听，至少输入6位才能点击搜索
     * @param s 输入的文本内容
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field itself rather than s. Lengths 0 to 5 disable the button with the bg4
        // background, and 6 or more enable it with bg5. For example, a fifth character keeps the
        // button disabled and a sixth enables it.
        if (fragment.searchEdit.getText().toString().length() >=6){
            fragment.searchButton.setBackgroundResource(R.drawable.nearby_button_bg5);
            fragment.searchButton.setEnabled(true);
        }else{
            fragment.searchButton.setBackgroundResource(R.drawable.nearby_button_bg4);
            fragment.searchButton.setEnabled(false);
        }
    }
}
