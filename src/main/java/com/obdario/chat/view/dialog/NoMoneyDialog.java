/*
 * A full-screen, non-cancelable dialog with a countdown and a payment button. bindContent sets the
 * tip and button texts and wires the button to open the payment list. updateCountdown shows the
 * remaining seconds and, at zero, dismisses and calls onFinish on the CountdownListener. The close
 * icon calls onRecharge on the same listener through CloseClickListener, then dismisses.
 */
package com.obdario.chat.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.chat.listener.CountdownListener;
import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.chat.activity.VideoChatActivity;
import com.obdario.common.model.bean.RechargeBean;
import com.obdario.common.util.CommonUtils2;

public class NoMoneyDialog extends BaseDialog {
    private TextView timeText;
    private TextView tipsText;
    private TextView tagText;
    private View rootView;
    /**
     * Package-private so CloseClickListener can reach it. It may stay null, and both places that
     * use it check for that.
     */
    CountdownListener listener;

    public NoMoneyDialog(@NonNull  Context context) {
        super(context, R.style.commonMyDialogNoMoney);
        this.context = context;
        Window window = this.window;
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_audiovideo_nomoney, null);
        // Back press and outside taps cannot close it; only the close icon, the tag button or the
        // countdown reaching zero do.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);

        timeText = rootView.findViewById(R.id.tv_time);
        tipsText = rootView.findViewById(R.id.tv_tips);
        tagText = rootView.findViewById(R.id.tv_tag);

        ImageView closeImage = rootView.findViewById(R.id.iv_close);
        closeImage.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void bindContent(final RechargeBean listBean, String tips, String buttonText, final String isWallet) {
        tipsText.setText(tips);
        tagText.setText(buttonText);
        tagText.setOnClickListener(v -> {
            // When the dialog was built with a context that is not a FragmentActivity, the click
            // does nothing, not even dismiss.
            if (context instanceof FragmentActivity) {
                // Whichever of the three call activities hosts the dialog gets its stage, result
                // or status field set to 2 before the payment list opens.
                if (context instanceof RTCStreamingActivity) {
                    ((RTCStreamingActivity) context).callStage = 2;
                }
                if (context instanceof VideoChatActivity) {
                    ((VideoChatActivity) context).callResult = 2;
                }
                if (context instanceof AudioChatActivity) {
                    ((AudioChatActivity) context).status = 2;
                }
                if (CommonUtils.isNotBlank(isWallet)) {
                    CommonUtils2.showPaymentList((FragmentActivity) NoMoneyDialog.this.context);
                } else {
                    FragmentActivity activity = (FragmentActivity) NoMoneyDialog.this.context;
                    if (listBean != null) {
                        new GsonParser().toJson(listBean);
                    }
                    CommonUtils2.showPaymentList(activity);
                }
                // Dismissed after the payment list is requested, in both the wallet branch and the
                // other branch.
                NoMoneyDialog.this.dismiss();
            }
        });
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void updateCountdown(long time) {
        // Converts milliseconds to whole seconds by truncation: 2500 shows "2s", while 999 becomes
        // 0 and ends the countdown.
        time = time / 1000;
        if (time <= 0) {
            // Dismissed before onFinish, so the listener runs with the dialog already gone.
            // Negative times take this path too.
            dismiss();
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        timeText.setText(time + "s");
    }
}
