/*
 * Dialog callback that writes the text typed into an input dialog back into SearchFragment's
 * current search parameter. It then refreshes that parameter's row in the adapter and moves focus
 * to the complete view; cancel does nothing.
 */
package com.obdario.nearby.view.fragment;

import com.obdario.common.util.StringUtils2;
import com.obdario.live.view.LiveTipsFragmentDialog;

/**
 * 输入对话框点击确认/取消时的回调监听
 */
class SearchInputListener implements LiveTipsFragmentDialog.TipDialogListener {
    final SearchFragment fragment;

    SearchInputListener(SearchFragment instance){
        this.fragment = instance;
    }

    /**
     * 点击确定
     * @param inputText 输入的内容
     */
    @Override
    public void onConfirm(String inputText) {
        // Non-empty text becomes both the displayed name and the value. Empty or null text resets
        // the parameter to 不限 with an empty value.
        if (!StringUtils2.isNullOrEmpty(inputText)) {
            fragment.currentParam.setName(inputText);
            fragment.currentParam.setValue(inputText);
            fragment.adapter.notifyItemChanged(fragment.clickedPosition);//更新搜索条件内容
        } else {
            fragment.currentParam.setName("不限");
            fragment.currentParam.setValue("");
            fragment.adapter.notifyItemChanged(fragment.clickedPosition);//更新搜索条件内容
        }
        // Focus is pulled onto completeText so the text input no longer holds it.
        fragment.completeText.setFocusable(true);//取消有文本输入框的焦点
        fragment.completeText.setFocusableInTouchMode(true);//取消有文本输入框的焦点
        fragment.completeText.requestFocus();//重新获得按钮的焦点
    }

    /**
     * 点击取消
     */
    @Override
    public void cancel() {

    }
}
