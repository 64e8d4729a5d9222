/*
 * Collects an invitation code in a centered dialog and hands it to an OnConfirmListener.
 * InputInvitationView reports whether its input is ready, and that state enables or disables the
 * confirm button. Confirming passes the view's current text to the listener without closing the
 * dialog, leaving the caller to decide whether to dismiss, clear or refill it through
 * clearInvitation and setInvitation. The optional RegisterInviteConf supplies the title and an
 * optional bottom tip whose presence changes the confirm button's bottom margin.
 */
package com.obdario.register.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.login.data.bean.RegisterInviteConf;
import com.obdario.login.view.InputInvitationView;
import com.weihua.tools.AppTool;

public class InputInvitationDialog extends Dialog implements View.OnClickListener {
    private RegisterInviteConf inviteConf;
    private InputInvitationView invitationView;
    private TextView bottomTipView;
    private TextView titleView;
    private TextView confirmButton;
    private OnConfirmListener confirmListener;
    private Window window;

    /**
     * initView runs before the config is applied because the config code reads confirmButton,
     * bottomTipView and titleView.
     */
    public InputInvitationDialog(Context context, RegisterInviteConf registerInviteConf) {
        super(context, R.style.common_dialog);
        this.inviteConf = registerInviteConf;
        View inflate = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.dialog_register_input_invitation, (ViewGroup) null);
        initView(inflate);
        if (this.inviteConf != null) {
            // Params are edited in place and reapplied with setLayoutParams below, so the margin
            // change takes effect.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.confirmButton.getLayoutParams();
            if (CommonUtils.isNotBlank(this.inviteConf.getSure_bottom_text())) {
                this.bottomTipView.setVisibility(View.VISIBLE);
                this.bottomTipView.setText(this.inviteConf.getSure_bottom_text());
                // With tip text the button sits 60dp from the bottom, without it 45dp; dip2px
                // converts using the application context, not the dialog's.
                layoutParams.bottomMargin = AppTool.dip2px((Context) ApplicationBase.instance, 60.0f);
            } else {
                this.bottomTipView.setVisibility(View.GONE);
                layoutParams.bottomMargin = AppTool.dip2px((Context) ApplicationBase.instance, 45.0f);
            }
            this.titleView.setText(this.inviteConf.getSure_title_text());
            this.confirmButton.setLayoutParams(layoutParams);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.window = getWindow();
        this.window.setGravity(Gravity.CENTER_VERTICAL);
        this.window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initView(View view) {
        this.invitationView = view.findViewById(R.id.view_input_invitation);
        // The confirm button's enabled state follows each readiness report; confirmButton is read
        // when a report arrives, not when the listener is registered.
        this.invitationView.setOnStateChangedListener(new InputInvitationView.InvitationStateListener() {
            @Override
            public void onStateChanged(boolean isReady) {
                InputInvitationDialog.this.confirmButton.setEnabled(isReady);
            }
        });
        this.bottomTipView = view.findViewById(R.id.tv_tip);
        this.titleView = view.findViewById(R.id.tv_title);
        this.confirmButton = view.findViewById(R.id.btn_ok);
        this.confirmButton.setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Confirm with no listener set does nothing; the dialog stays open either way.
        if (id == R.id.btn_ok) {
            if (this.confirmListener != null) {
                this.confirmListener.onClick(this.invitationView.getInvitation());
            }
        } else if (id == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    public void show() {
        // The window is shown first so the input view is attached before the soft keyboard is
        // requested.
        super.show();
        if (this.invitationView != null) {
            this.invitationView.showSoftInput();
        }
    }

    public void setInvitation(String invite) {
        if (this.invitationView != null) {
            this.invitationView.setInvitation(invite);
        }
    }

    public void clearInvitation() {
        if (this.invitationView != null) {
            // Clearing is the same as setting an empty string, so the view's readiness callback
            // follows whatever that view reports for "".
            this.invitationView.setInvitation("");
        }
    }

    public void setConfirmListener(OnConfirmListener onConfirmListener) {
        this.confirmListener = onConfirmListener;
    }

    public interface OnConfirmListener {
        void onClick(String invitation);
    }
}
