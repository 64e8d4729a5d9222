package com.obdario.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.common.entity.ButtonBean;
import com.obdario.common.entity.PaymodInfoBean;
import com.obdario.common.model.bean.SecondPopup;
import com.obdario.common.view.NewerGiftPackPaytypeView;
import com.obdario.control.init.ApplicationBase;

/**
 * Bottom sheet holding the newcomer gift pack's pay step (NewerGiftPackPaytypeView). Set the button,
 * the second popup and the pay info before show(): the view is built and bound in onCreate. The
 * view's dismiss request (close tap, paid, agreement pay) closes this dialog.
 */
public class NewerGiftPackPaytypeDialog extends BaseDialog {

    private NewerGiftPackPaytypeView paytypeView;
    private ButtonBean buttonBean;
    private SecondPopup secondPopup;
    private PaymodInfoBean paymodInfo;

    public NewerGiftPackPaytypeDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        if (null != window) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(R.style.half_ad_animate_dialog);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public void setButtonBean(ButtonBean buttonBean) {
        this.buttonBean = buttonBean;
    }

    public void setSecondPopup(SecondPopup secondPopup) {
        this.secondPopup = secondPopup;
    }

    public void setPaymodInfo(PaymodInfoBean paymodInfo) {
        this.paymodInfo = paymodInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view registers on EventBus when built and unregisters when detached, so it is built
        // only for a dialog that is shown.
        paytypeView = new NewerGiftPackPaytypeView(context);
        paytypeView.setButtonBean(buttonBean);
        paytypeView.setSecondPopup(secondPopup);
        paytypeView.bindPaymodInfo(paymodInfo);
        paytypeView.setOnNewerGiftPackPaytypeListener(new NewerGiftPackPaytypeView.PayDismissListener() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });
        // Takes the full screen width. Height follows the content.
        super.setContentView(paytypeView, new ViewGroup.LayoutParams(ApplicationBase.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
