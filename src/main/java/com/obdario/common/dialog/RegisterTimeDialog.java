/*
 * Shows a non-cancelable message card built from a MeetBirthdayBean, with highlighted body text
 * and one button that claims a reward through ReceiveWelfareAsyncTask using the bean's key. The
 * bean is read only once, in onCreate, so setBirthday must come before the first show for the body
 * and button label to appear. A later call changes only the key the button sends. Unlike the
 * birthday card, this layout has no title to fill. The claim finishes after dismissal and reports
 * back only by toast.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.bean.MeetBirthdayBean;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.common.asynctask.ReceiveWelfareAsyncTask;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterTimeDialog extends BaseDialog implements View.OnClickListener {

    private MeetBirthdayBean birthday;
    private View             rootView;
    private TextView         contentTextView;
    private TextView         okView;

    public RegisterTimeDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        if (null != window) {
            window.setBackgroundDrawableResource(android.R.color
                    .transparent);
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        rootView = LayoutInflater.from(context).inflate(R.layout
                .register_time_dialog, null);
    }

    public void setBirthday(MeetBirthdayBean birthday) {
        this.birthday = birthday;
    }

    /**
     * The dialog is the screen width minus 60dp. On a screen where dpToPx(60) is 150 and the width
     * is 720, the dialog is 570 wide.
     */
    int getDialogWidth() {
        return getScreenWidth() - dpToPx(60);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok) {
            if (null != birthday) {
                // The task is started and the dialog dismissed straight away. The callbacks only
                // toast the error message or the returned content, and that content must be a
                // ReceiveWelfareBean.
                new ReceiveWelfareAsyncTask(new BaseRequestTask.ResultCallback() {
                    @Override
                    public void onError(NetError error) {
                        ToastUtils.showToast(error.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(Object result) {
                        ToastUtils.showToast(((ReceiveWelfareAsyncTask.ReceiveWelfareBean) result).getContent());
                    }
                }, birthday.getKey()).startTask(new Void[]{});
            }
            // The dialog dismisses whether or not a bean was set, so this button never leaves it
            // open.
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(rootView, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup
                .LayoutParams.WRAP_CONTENT));
        okView = rootView.findViewById(R.id.tv_ok);
        okView.setOnClickListener(this);

        contentTextView = rootView.findViewById(R.id.tv_content);
        // Without a bean, the body and the button keep the layout's texts.
        if (null != birthday) {
            String text = CommonUtils.getSafeString(birthday.getText());
            SpannableString spanString = new SpannableString(text);

            if (DisplayUtils.isNotEmpty(birthday.getColor())) {
                for (int i = 0; i < birthday.getColor().size(); i++) {
                    // Each color entry is matched as literal text. Every match gets both
                    // spans.
                    Pattern p = Pattern.compile(Pattern.quote(birthday.getColor().get(i)));

                    Matcher m = p.matcher(text);

                    // The loop covers all matches. For "Joined 30 days ago" and the entry "30",
                    // indexes 7 to 9 are styled.
                    while (m.find()) {
                        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FD5A6D")), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanString.setSpan(new AbsoluteSizeSpan(16, true), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            contentTextView.setText(spanString);
            okView.setText(CommonUtils.getSafeString(birthday.getBtn_txt()));
        }
    }
}
