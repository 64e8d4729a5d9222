/*
 * Checks the remark dialog's input and passes it to the presenter action chosen by the dialog's
 * mode: 0 calls updateNickname, 2 calls setRemark for targetUserId, 3 calls updateWechat. Nothing
 * happens when targetUserId is blank, whatever the mode.
 */
package com.obdario.chat.view.dialog;

import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.obdario.view.presenter.SetRemarkPresenterImpl;

import java.io.UnsupportedEncodingException;

/** 提交的 监听 */
class SubmitClickListener implements View.OnClickListener {
    final RemarkDialog dialog;

    SubmitClickListener(RemarkDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String value = CommonUtils.emptyIfNull(dialog.remarkEdit.getText().toString());
        if (!CommonUtils.isNotBlank(dialog.targetUserId))return;
        switch (dialog.mode) {
            case 0 :
                if (CommonUtils.isBlank(value)) {
                    ToastUtils.showToast("昵称不能为空");
                    return;
                }
                ((SetRemarkPresenterImpl) dialog.presenter).updateNickname(value);
                break;
            case 2 :
                ((SetRemarkPresenterImpl) dialog.presenter).setRemark(dialog.targetUserId, value);
                break;
            case 3 :
                try {
                    // GB18030 uses one byte for an ASCII character and two for a common Chinese
                    // character. So "abc" (3 bytes) is rejected, while "ab" plus one Chinese
                    // character (4 bytes) passes.
                    if (value.getBytes("GB18030").length<4){
                        ToastUtils.showToast("请输入4字以上"); return;
                    }}
                catch (UnsupportedEncodingException e) {}
                //微信号
                ((SetRemarkPresenterImpl) dialog.presenter).updateWechat(value);
                break;
                default:
                    break;
        }
    }
}
