/*
 * Keeps a VerifyCodeView's four digit boxes in step with its hidden EditText. After every edit it
 * copies the text into editContent, tells the listener whether input is complete, and redraws each
 * box's digit and underline.
 */
package com.obdario.more.view.widget;

import android.text.Editable;
import android.text.TextWatcher;

class VerifyCodeTextWatcher implements TextWatcher {

    final VerifyCodeView owner;

    VerifyCodeTextWatcher(VerifyCodeView view) {
        owner = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.editContent = owner.editText.getText().toString();
        if (owner.inputListener != null) {
            // Four or more characters count as complete, and the listener is called on every edit,
            // not only when that state changes.
            if (owner.editContent.length() >= 4) {
                owner.inputListener.onInputComplete();
            } else {
                owner.inputListener.onInputIncomplete();
            }
        }

        //循环遍历四个TextView
        for (int i = 0; i < 4; i++) {
            //判断是否启动高亮
            if (owner.focusHighlight) {
                // The box whose index equals the text length is the next one to fill and is
                // highlighted; at four characters the last box stays highlighted. For example,
                // "12" highlights index 2 and "1234" highlights index 3.
                if (i != owner.editContent.length() && !(i == 3 && owner.editContent.length() == 4)) {
                    //非当前
                    owner.setViewHighlight(false, owner.underlineViews[i]);
                } else {
                    //当前
                    owner.setViewHighlight(true, owner.underlineViews[i]);
                }
            }

            if (i < owner.editContent.length()) {
                owner.digitViews[i].setText(String.valueOf(owner.editContent.charAt(i)));
            } else {
                owner.digitViews[i].setText("");
            }
        }

    }
}
