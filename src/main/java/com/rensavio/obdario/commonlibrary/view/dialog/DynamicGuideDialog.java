/*
 * Bottom-sliding guide dialog that shows a prompt chosen by the current user's gender, with a
 * confirm button and a close icon. The constructor sets the window style and animation, turns off
 * cancelling on an outside touch, looks up the module service through ARouter and inflates the
 * layout. onCreate sizes the view to the full screen width and picks the prompt text. onClick
 * forwards confirm taps to the DynamicClickListener and dismisses the dialog on close.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * @Description: 动态引导弹窗
 */
public class DynamicGuideDialog extends BaseDialog {

    private TextView dynamicText;

    private ImageView closeView;

    private TextView confirmButton;

    private IObdarioModuleSeivice service;

    private View rootView;

    public DynamicGuideDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dynamic_guide_anim);
        }
        setCanceledOnTouchOutside(false);
        // The lookup result may be null, which is why onCreate checks it before use.
        service = (IObdarioModuleSeivice) ARouter.getInstance().build("/app/ObdarioModuleServiceImple").navigation();
        rootView = LayoutInflater.from(context).inflate(R.layout.common_dynamic_dialog, null);
    }

    private DynamicClickListener listener;

    /** See {@link #setOnDynamicClickListener}. */
    public void setDynamicClickListener(DynamicClickListener dynamicClickListener) {
        setOnDynamicClickListener(dynamicClickListener);
    }

    public void setOnDynamicClickListener(DynamicClickListener dynamicClickListener) {
        listener = dynamicClickListener;
    }

    int getDialogWidth() {
        return getScreenWidth();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.commonButton) {
            if (listener != null) {
                // The raw listener gets a null item. This method does not dismiss the dialog on
                // confirm, so closing afterwards is up to the listener.
                listener.OnDynamicClick(view, null);
            }
        } else if (view.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(rootView, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        dynamicText = (TextView) rootView.findViewById(R.id.tv_dynamic);
        closeView = (ImageView) rootView.findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);
        confirmButton = (TextView) rootView.findViewById(R.id.commonButton);
        confirmButton.setOnClickListener(this);
        // Without a service or user info, the prompt keeps the layout's default text.
        if (service != null && service.getMyUserInfo() != null) {
            // A gender value of "1" selects the first prompt. Any other value, including null,
            // selects the second.
            if ("1".equals(service.getMyUserInfo().getGender())) {
                dynamicText.setText("小哥哥，有趣的动态更能吸引别人的关注哦");
            } else {
                dynamicText.setText("小姐姐，有趣的动态更能吸引别人的关注哦");
            }
        }
    }

    /**
     * Generic callback. This dialog uses it raw and passes a null item at its only call site.
     */
    public interface DynamicClickListener<T> {
        public void OnDynamicClick(View view, T item);
    }
}
