/*
 * Shows a dialog of up to three buttons plus an optional title, top message and switch label. Each
 * optional part is shown when its string is non-empty by StringUtil.stringEmpty and hidden
 * otherwise. The OK button is always visible and keeps its layout text when no label is given.
 * Pressing any button just dismisses the dialog and does not notify other code.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.seldalia.jinzuan.R;
import com.weihua.tools.StringUtil;

public class LiveTips_ThreeButton_New extends DialogFragment implements View.OnClickListener {
    private RelativeLayout topLayout;
    private LinearLayout cancelLayout, replyLayout;
    private TextView titleView;
    private TextView topTextView;
    private TextView switchView;
    private TextView cancelButton, replyButton, okButton;

    /**
     * All null by default; null or empty values make the matching section hidden.
     */
    private String title, topMessage, switchLabel, cancelLabel, replyLabel, okLabel;

    @Override
    public void onClick(View v) {
        // All three buttons simply dismiss; other click sources fall to the empty default.
        switch (v.getId()) {
            case R.id.control_customize_dialog_button_ok:
                dismiss();
                break;
            case R.id.control_customize_dialog_button_cancel:
                dismiss();
                break;
            case R.id.control_customize_dialog_button_reply:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.adDialog);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alert_dialog_layout_three_btn_new, container, false);
        topLayout = view.findViewById(R.id.control_customize_dialog_view_top);
        cancelLayout = view.findViewById(R.id.control_customize_dialog_button_cancel_layout);
        replyLayout = view.findViewById(R.id.control_customize_dialog_button_reply_layout);
        titleView = view.findViewById(R.id.control_customize_dialog_title);
        topTextView = view.findViewById(R.id.control_customize_txt_top);
        switchView = view.findViewById(R.id.control_customize_dialog_view_switch);
        cancelButton = view.findViewById(R.id.control_customize_dialog_button_cancel);
        replyButton = view.findViewById(R.id.control_customize_dialog_button_reply);
        okButton = view.findViewById(R.id.control_customize_dialog_button_ok);
        cancelButton.setOnClickListener(this);

        okButton.setOnClickListener(this);
        replyButton.setOnClickListener(this);
        // The title lives inside topLayout, so an empty title hides the whole top area rather than
        // just the text.
        if (!StringUtil.stringEmpty(title)) {
            titleView.setText(title);
            topLayout.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.stringEmpty(topMessage)) {
            topTextView.setVisibility(View.VISIBLE);
            topTextView.setText(topMessage);
        } else {
            topTextView.setVisibility(View.GONE);
        }
        if (!StringUtil.stringEmpty(switchLabel)) {
            switchView.setVisibility(View.VISIBLE);
            switchView.setText(switchLabel);
        } else {
            switchView.setVisibility(View.GONE);
        }

        // No visibility toggle here: the OK button always shows, using the layout's own text when
        // okLabel is empty.
        if (!StringUtil.stringEmpty(okLabel)) {
            okButton.setText(okLabel);
        }
        // The enclosing layout is hidden, not only the button, so no empty slot remains for the
        // missing cancel button.
        if (!StringUtil.stringEmpty(cancelLabel)) {
            cancelLayout.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelLabel);
        } else {
            cancelLayout.setVisibility(View.GONE);
        }
        // Same rule as cancel: an empty reply label removes its whole layout.
        if (!StringUtil.stringEmpty(replyLabel)) {
            replyButton.setText(replyLabel);
            replyLayout.setVisibility(View.VISIBLE);
        } else {
            replyLayout.setVisibility(View.GONE);
        }
        return view;
    }
}
