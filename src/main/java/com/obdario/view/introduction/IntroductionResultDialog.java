/*
 * Shows a result popup whose header and body text come from the certificate's introduce data, with
 * a single button that closes it. The text can be set before or after the views exist, because
 * both setCertificate and onCreate write it whenever the views and data are present.
 */
package com.obdario.view.introduction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.rensavio.obdario.history.api.data.DivorceCertificateBean;
import com.seldalia.jinzuan.R;
import com.obdario.control.init.ApplicationBase;

public class IntroductionResultDialog extends BaseDialog {
    @SuppressLint("InflateParams")
    public IntroductionResultDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        Window window = this.window;
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Inflated here and attached in onCreate, so popupText and titleText stay null until the
        // first show.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_intradution_result_certificate, null);
    }

    private View contentView;

    private TextView popupText;
    private TextView titleText;
    private DivorceCertificateBean certificate;

    public void setCertificate(DivorceCertificateBean certificate) {
        this.certificate = certificate;
        // Before onCreate the views are still null, so only the certificate is stored, and
        // onCreate writes its text later.
        if(certificate!=null&& certificate.getIntroduce()!=null){
            if(popupText!=null) {
                popupText.setText(certificate.getIntroduce().getPopup_text());
            }
            if(titleText!=null) {
                titleText.setText(certificate.getIntroduce().getPopup_header());
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置自定义的布局
        super.setContentView(contentView, new ViewGroup.LayoutParams(ApplicationBase.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The dialog spans the screen width and wraps its content height.
        popupText = contentView.findViewById(R.id.result_tv);
        titleText = contentView.findViewById(R.id.title_tv);
        TextView submitText = contentView.findViewById(R.id.submit_tv);
        // Covers the case where setCertificate ran before the first show, as
        // IntroductionCertificateDialog does.
        if(certificate!=null&& certificate.getIntroduce()!=null){
            if(popupText!=null) {
                popupText.setText(certificate.getIntroduce().getPopup_text());
            }
            if(titleText!=null) {
                titleText.setText(certificate.getIntroduce().getPopup_header());
            }
        }
        // The button only dismisses the dialog and reports nothing back to the caller.
        submitText.setOnClickListener(v -> dismiss());
    }

    @Override
    public void show() {
        super.show();
    }
}
