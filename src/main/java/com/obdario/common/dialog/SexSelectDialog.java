/*
 * Shows a popup for choosing male or female, stored as one of the UserInfo values in the sex
 * field. onCreate binds the views and calls selectMan, so each time it runs, male is highlighted
 * and chosen. Tapping an icon updates the highlight, reports that choice and closes. Confirm
 * reports the stored choice. The close button closes without reporting.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.common.view.CircleImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;
import app.log.AppUtils;

/**
 *  <b>功能描述：</b>性别选择弹框
 *  com.obdario.common.dialog.SexSelectDialog
 */
public class SexSelectDialog extends BaseDialog {

    private CircleImageView manView;             // 男
    private CircleImageView womanView;           // 女
    private ImageView       closeView;           // 关闭
    private TextView        manLabel;            // 男标签
    private TextView        womanLabel;          // 女标签
    private TextView        ensureView;          // 确认

    private View            rootView;            // 视图
    private SexSelectListener listener;            // 选择性别监听
    /**
     * Only selectMan and the woman branch write this field.
     */
    private String sex = UserInfo.MAN;           //  选择的性别（默认是男）

    public SexSelectDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        if (this.window != null) {
            this.window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Outside taps do not close the dialog.
        setCanceledOnTouchOutside(false);
        rootView = LayoutInflater.from(context).inflate(R.layout.sex_select_dialog, null);
    }

    public void setSexSelectListener(SexSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Screen width less a 60dp margin, used as the content width in onCreate.
     */
    int getDialogWidth() {
        return getScreenWidth() - dpToPx(60);
    }

    @Override
    public void onClick(View v) {
        // BaseDialog's own click handling runs before the choice is handled.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.image_view_man: // 选择男
                selectMan();
                if (listener != null) {
                    // The listener is held as a raw SexSelectListener, so T is effectively Object
                    // and the String is passed without a type check.
                    listener.OnItemClick(v,sex);
                }
                dismiss();
                break;

            case R.id.image_view_woman: // 选择女
                // Mirror of selectMan: the woman icon and label become active and the man ones
                // inactive.
                sex = UserInfo.WOMAN;
                manView.setImageResource(R.drawable.register_gender_man_n);
                AppUtils.setTextColorFromRes(ApplicationBase.instance,R.color.common_c_999999,manLabel);
                womanView.setImageResource(R.drawable.register_gender_woman_h);
                AppUtils.setTextColorFromRes(ApplicationBase.instance,R.color.common_c_aa6dff,womanLabel);
                if (listener != null) {
                    listener.OnItemClick(v,sex);
                }
                dismiss();
                break;

            case R.id.iv_close:
                dismiss();
                break;

            case R.id.tv_ensure:
                // Each icon tap dismisses at once, so this reports the value set by the last
                // onCreate or icon tap.
                if (listener != null) {
                    listener.OnItemClick(v,sex);
                }
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(rootView, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        closeView = rootView.findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);
        manView = rootView.findViewById(R.id.image_view_man);
        manView.setOnClickListener(this);
        womanView = rootView.findViewById(R.id.image_view_woman);
        womanView.setOnClickListener(this);
        manLabel = rootView.findViewById(R.id.tv_man);
        womanLabel = rootView.findViewById(R.id.tv_woman);
        ensureView = rootView.findViewById(R.id.tv_ensure);
        ensureView.setOnClickListener(this);
        selectMan();
    }

    /**
     * Must run only after onCreate has bound the views.
     */
    private void selectMan() {
        sex = UserInfo.MAN;
        manView.setImageResource(R.drawable.register_gender_man_h);
        AppUtils.setTextColorFromRes(ApplicationBase.instance,R.color.common_c_2f4bf3,manLabel);
        womanView.setImageResource(R.drawable.register_gender_woman_n);
        AppUtils.setTextColorFromRes(ApplicationBase.instance,R.color.common_c_999999,womanLabel);
    }


    public interface SexSelectListener<T> {
        void OnItemClick(View view, T t);
    }
}
