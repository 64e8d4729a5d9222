/*
 * Modal confirmation dialog with a single content line and OK and cancel buttons, sized to the
 * screen width minus 60 dp. The back key and outside touches do not cancel it. onClick only relays
 * the button taps to the VerifyListener and never calls dismiss, so the listener or other caller
 * code must close it. setContent is only read in onCreate, so it has to be called before the
 * dialog is first shown.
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
 * @Description: 认证弹窗
 */
public class VerifyDialog extends BaseDialog implements View.OnClickListener {

    private TextView contentView5;
    private TextView okView;
    private TextView cancelView;
    private String content;
    private VerifyListener listener;
    private View rootView;

    public VerifyDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Blocks cancelling by the back key. The next line blocks outside touches, which leaves
        // the buttons as the user's only way to answer.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        IObdarioModuleSeivice service = (IObdarioModuleSeivice) ARouter.getInstance().build("/app/ObdarioModuleServiceImple").navigation();
        rootView = LayoutInflater.from(context).inflate(R.layout.common_verify_dialog, null);
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The OK and cancel taps are reported separately. Without a listener, both taps do nothing
        // in this method.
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
        // Sized to the screen width less dpToPx(60); the height wraps the content.
        super.setContentView(rootView, new ViewGroup.LayoutParams(getScreenWidth() - dpToPx(60), ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView5 = (TextView) findViewById(R.id.tv_content);
        okView = (TextView) findViewById(R.id.tv_ok);
        okView.setOnClickListener(this);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);
        // emptyIfNull turns a missing content into empty text, so the view never shows stale
        // layout text.
        contentView5.setText(CommonUtils.emptyIfNull(content));
    }

    public void setListener(VerifyListener listener) {
        this.listener = listener;
    }


    public interface VerifyListener {
        void onOkClick();

        void onCancelClick();
    }
}
