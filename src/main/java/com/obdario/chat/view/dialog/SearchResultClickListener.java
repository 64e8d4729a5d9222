/*
 * Handles taps on search results in EditInfoSearchDialog. A non-null result becomes selectedItem
 * and fills the input; then the list is emptied and the keyboard hidden, even for null data.
 */
package com.obdario.chat.view.dialog;

import android.view.View;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.google.android.gms.internal.AppHelper;
import com.obdario.common.entity.EditInfoSearchListBean;

class SearchResultClickListener implements BaseItemBinder.OnItemClickListener<EditInfoSearchListBean> {

    final EditInfoSearchDialog owner;

    SearchResultClickListener(EditInfoSearchDialog owner) {
        this.owner = owner;
    }

    @Override
    public void OnItemClick(View v, EditInfoSearchListBean data) {
        // 点击事件
        if (data != null) {
            // Set before the text changes, so SearchTextWatcher sees a company name equal to the
            // text and skips a new query.
            owner.selectedItem = data;
            owner.setInputText(data.getName());
            // 设置光标后移
            owner.searchEditText.setSelection(owner.searchEditText.getText().length());
        }
        // 清空列表
        owner.items.clear();
        owner.adapter.notifyDataSetChanged();
        // 关闭键盘
        AppHelper.hideKeyboard(owner.searchEditText.getContext(), owner.searchEditText);
    }
}
