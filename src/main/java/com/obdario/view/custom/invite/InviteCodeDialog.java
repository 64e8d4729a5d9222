/*
 * Shows a centred invite-code popup whose title and background image come from an
 * InvitionCodeConfigModel passed in before the dialog is first shown. The constructor inflates the
 * layout once, and onCreate binds the views and fills them from the config. Taps on the OK button
 * and the two share areas all go through onClick. onClick hands the tapped view and that same
 * config to the registered DialogClickListener, so the caller tells the buttons apart by view id.
 */
package com.obdario.view.custom.invite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.StringUtils2;
import com.obdario.login.data.model.InvitionCodeConfigModel;

/**
 * 邀请页 邀请码弹层
 */
@SuppressLint("NewApi")
public class InviteCodeDialog extends BaseDialog {

    private ImageView bgImage;

    private LinearLayout wechatLayout;

    private LinearLayout qqLayout;

    private DialogClickListener clickListener;

    /**
     * Read in onCreate to fill the views, so it must be set before the first show. It is also
     * passed back unchanged on every click.
     */
    private InvitionCodeConfigModel inviteCodeConfig;

    private View contentView;
    private TextView titleView;
    private TextView okView;

    public InviteCodeDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;

        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Inflated with no parent so that onCreate can attach it with explicit layout params
        // instead of the layout root's own params.
        contentView = LayoutInflater.from(this.context).inflate(R.layout.invite_code_dialog, null);
    }

    public void setInviteCodeConfig(InvitionCodeConfigModel inviteCodeConfig) {
        this.inviteCodeConfig = inviteCodeConfig;
    }

    /**
     * Leaves a 30dp margin on each side. For example, a 1080px-wide screen at density 3 gives 1080
     * - 180 = 900px.
     */
    protected int getContentWidth() {
        return getScreenWidth() - dpToPx(60);
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first. The listener is then called for whichever view was tapped,
        // and the call is skipped when no listener is set.
        super.onClick(v);
        if (clickListener != null) {
            clickListener.onDialogClick(v, inviteCodeConfig);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(contentView, new ViewGroup.LayoutParams(getContentWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView = contentView.findViewById(R.id.tv_title);
        bgImage = contentView.findViewById(R.id.iv_bg);
        okView = contentView.findViewById(R.id.tv_ok);
        okView.setOnClickListener(this);
        wechatLayout = contentView.findViewById(R.id.ll_wechat);
        wechatLayout.setOnClickListener(this);
        qqLayout = contentView.findViewById(R.id.ll_qq);
        qqLayout.setOnClickListener(this);
        // With no config, the title keeps the layout's text and no image is loaded. An empty image
        // URL also leaves the layout's own background.
        if (inviteCodeConfig != null) {
            titleView.setText(StringUtils2.emptyToDefault(inviteCodeConfig.getTitle()));
            if (!StringUtils2.isNullOrEmpty(inviteCodeConfig.getImg_url())) {
                RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) inviteCodeConfig.getImg_url(), bgImage, RensaVioImageLoader.placeholderRes);
            }
        }
    }

    public void setDialogClickListener(DialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Declared generic, but the field holds it as a raw type, and onClick passes the
     * InvitionCodeConfigModel as the second argument.
     */
    public interface DialogClickListener<T> {
        void onDialogClick(View v, T t);
    }
}
