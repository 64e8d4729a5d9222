/*
 * Bottom-anchored dialog where the user types a custom gift count. show and dismiss set
 * GiftFragmentCache's dialog-showing flag before the base calls. onCreate wires three helpers:
 * GiftGradeTextWatcher updates tipIcon while the user types, GiftNumberSendListener validates the
 * text and hands it to callback, and KeyboardShowRunnable opens the keyboard.
 */
package com.obdario.gift.view.view;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.gift.cache.GiftFragmentCache;

/**
 * 功能描述 输入礼物数量 弹框
 */
public class GiftNumberInputDialog extends BaseDialog {

    /**
     * numberEdit, tipIcon and callback are package-private so the helper classes can reach them.
     */
    EditText numberEdit;
    private Button sendButton;
    ImageView tipIcon;
    private View contentView;
    NumberInputCallback callback;

    public GiftNumberInputDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialogNoBg);
        this.context = context;
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(R.style.half_ad_animate_dialog);
            window.setGravity(Gravity.BOTTOM);
        }
        // Inflated here but only searched for child views in onCreate, so those fields stay null
        // until the dialog is created.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_gift_common_number_input, null);
    }

    @Override
    public void dismiss() {
        //通知弹框关闭
        GiftFragmentCache.getInstance().setDialogShowing(false);
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content spans the full screen width and wraps its height.
        super.setContentView(contentView, new ViewGroup.LayoutParams(ApplicationBase.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        numberEdit = (EditText)contentView.findViewById(R.id.et_dialog_number);
        sendButton = (Button)contentView.findViewById(R.id.btn_dialog_send_gift);
        tipIcon = (ImageView)contentView.findViewById(R.id.iv_dialog_icon_tips);
        sendButton.setOnClickListener(new GiftNumberSendListener(this));
        // At most nine characters, so a digits-only entry is at most 999,999,999, which fits in an
        // int.
        numberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        numberEdit.addTextChangedListener(new GiftGradeTextWatcher(this));
        // Delayed by 200 ms so the keyboard request comes after the dialog's window has been set
        // up.
        numberEdit.postDelayed(new KeyboardShowRunnable(this), 200);
    }

    @Override
    public void show() {
        ///通知弹框弹出了
        GiftFragmentCache.getInstance().setDialogShowing(true);
        super.show();
    }


    public void setCallback(NumberInputCallback callback) {
        this.callback = callback;
    }

    public interface NumberInputCallback {
        void onConfirm(String number);
    }
}
