/*
 * Shows a sheet at the bottom of the screen for picking an education verification type. The layout
 * is inflated in the constructor but attached and wired only in onCreate, so its views are not
 * ready before the first show. Cancel closes the sheet through CancelClickListener. A type tap
 * goes through EduTypeClickForwarder, which reads the listener field, calls it and closes the
 * sheet.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.me.view.adapter.binder.EduVerifyTypeBinder;
import com.obdario.me.view.view.kt.eduverify.EduVerifyTypeView;

/**
 * 学历认证类型选择弹窗
 */
public class EduVerifyDialog extends BaseDialog {
    private TextView    cancelView;   // 取消
    private EduVerifyTypeView eduTypeView;   // 学历类型选择

    private View        rootView;     // 视图

    /**
     * Package-private so EduTypeClickForwarder can read it; if it is null, a selection only
     * dismisses.
     */
    EduTypeSelectListener listener;   // 监听

    public EduVerifyDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        if (this.window != null) {
            this.window.setBackgroundDrawableResource(android.R.color.transparent);
            this.window.setGravity(Gravity.BOTTOM);
        }
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_edu_verify_list, null);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen width and content height, so the sheet spans the bottom edge.
        super.setContentView(rootView, new ViewGroup.LayoutParams(getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        cancelView = rootView.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new CancelClickListener(this));
        eduTypeView = rootView.findViewById(R.id.eduVerifyTypeView);
        eduTypeView.setOnItemClickListener(new EduTypeClickForwarder(this));

    }

    /**
     * 设置监听
     * @param listener 监听
     */
    public void setOnEduTypeSelectedListener(EduTypeSelectListener listener) {
        this.listener = listener;
    }


    public interface EduTypeSelectListener {
        void OnItemClick(View view, EduVerifyTypeBinder.EduVerifyTypeBean bean);
    }
}
