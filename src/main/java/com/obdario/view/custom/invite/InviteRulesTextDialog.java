/*
 * Full-screen rules dialog that renders an HTML string as styled text. setDescHtml must be called
 * before the first show, because onCreate reads the string once. Tapping the close area or the
 * surrounding parent dismisses the dialog, while taps on the content panel are swallowed.
 */
package com.obdario.view.custom.invite;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.web.RensaVioWebView;

/**
 * 邀请页，规则弹框，文字显示
 */
public class InviteRulesTextDialog extends BaseDialog {

    /**
     * Rules markup, parsed once when the dialog is created.
     */
    private String descHtml;

    private LinearLayout closeLayout;
    private LinearLayout contentLayout;
    private RelativeLayout parentLayout;
    private TextView descText;
    private View contentView;

    public InviteRulesTextDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;

        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_invite_ruler, null);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sized to the full screen so that the parent layout can catch taps outside the panel.
        super.setContentView(contentView,
                new ViewGroup.LayoutParams(ApplicationBase.screenWidth, ApplicationBase.screenHeight));

        RensaVioWebView webView = findViewById(R.id.webview_h5);

        closeLayout = findViewById(R.id.close_ll);
        contentLayout = findViewById(R.id.content_ll);
        parentLayout = findViewById(R.id.rl_parent);

        closeLayout.setOnClickListener((view) -> {
            dismiss();
        });

        // The outer layout fills the screen, so a tap anywhere outside the content panel closes
        // the dialog.
        parentLayout.setOnClickListener((view) -> {
            dismiss();
        });

        contentLayout.setOnClickListener((view) -> {
            // 空的点击事件，不分发出去
        });

        descText = findViewById(R.id.desc_tv);
        // Parsed only here, so a later setDescHtml call does not change the text already shown.
        descText.setText(Html.fromHtml(descHtml));
    }

    public void setDescHtml(String descHtml) {
        this.descHtml = descHtml;
    }

    public void setImageUrl(String imageUrl) {
        // 空实现
    }

}
