/*
 * Modal confirmation dialog showing one content string with OK and cancel buttons, sized to the
 * screen width minus 60 dp. It cannot be cancelled by the back key or an outside touch. Its own
 * onClick only reports OK or cancel to the VVerifyListener without calling dismiss, so closing it
 * is left to code such as the listener. Content is read once in onCreate, so setContent must come
 * before the first show.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * @Description: V认证弹窗
 */
public class VVerifyDialog extends BaseDialog implements View.OnClickListener {

    private TextView contentView4;
    private TextView okView;
    private TextView cancelView;
    private String content;
    private VVerifyListener listener;
    private View rootView;

    public VVerifyDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Turns off cancelling by the back key. Together with the next line, this means the user
        // must respond through the two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        IObdarioModuleSeivice service = (IObdarioModuleSeivice) ARouter.getInstance().build("/app/ObdarioModuleServiceImple").navigation();
        rootView = LayoutInflater.from(context).inflate(R.layout.common_v_verify_dialog, null);
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each button only notifies the listener and nothing else. With no listener set, a tap on
        // either button has no effect here.
        if (v.getId() == R.id.tv_ok) {
            if (listener != null) {
                listener.onOkClick();
            }
        } else if (v.getId() == R.id.tv_cancel) {
            if (listener != null) {
                listener.onCancelClick();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The width is the screen width less dpToPx(60), the same sizing used by the other card
        // dialogs in this package.
        super.setContentView(rootView, new ViewGroup.LayoutParams(getScreenWidth() - dpToPx(60), ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView4 = (TextView) findViewById(R.id.tv_content);
        okView = (TextView) findViewById(R.id.tv_ok);
        okView.setOnClickListener(this);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);
        // A null content is shown as empty text.
        contentView4.setText(CommonUtils.emptyIfNull(content));
    }

    public void setListener(VVerifyListener listener) {
        this.listener = listener;
    }


    public interface VVerifyListener {
        void onOkClick();

        void onCancelClick();
    }
}
