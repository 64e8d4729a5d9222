/*
 * Builds its whole view in code: a white column with rounded corners holding the title, the
 * optional subtitle, the message, a 1 px divider and a row of two equal 48 dp buttons. The dialog
 * cannot be left by back or by a tap outside, so one of the two buttons must be pressed. Each
 * press calls the callback and then dismisses. Texts and the callback are read only when the view
 * is built and are not saved, so a dialog rebuilt by the system has default texts and no callback.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.seldalia.jinzuan.R;

/**
 * The permission request dialog: a title, an optional subtitle, the reason text and a cancel and
 * a confirm button. Confirm reports RESULT_CONFIRM to the callback (which then asks the system or
 * opens the settings), cancel reports cancel(); either closes the dialog. Set everything before
 * showing.
 */
public class PermissionFragmentDialog extends DialogFragment implements View.OnClickListener {

    /** What onPermissionResult is called with when the confirm button is pressed. */
    public static final int RESULT_CONFIRM = 1;

    /** Hears which button of the dialog was pressed. */
    public interface PermissionResultCallback {
        /**
         * This dialog only ever passes RESULT_CONFIRM.
         */
        void onPermissionResult(int result);

        /**
         * Called for the cancel button only.
         */
        void cancel();
    }

    /**
     * The empty defaults give blank text for anything not set.
     */
    private String title = "";
    private String subTitle = "";
    private String message = "";
    /**
     * The default label is fixed in code; setConfirmText replaces it.
     */
    private String confirmText = "确定";
    /**
     * May be null; the buttons then only close the dialog.
     */
    private PermissionResultCallback callback;

    /**
     * Kept as fields so onClick can tell the buttons apart by identity.
     */
    private TextView cancelButton;
    private TextView confirmButton;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setCallback(PermissionResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), R.style.adDialog);
        // Blocks closing by back. Together with the next line this leaves the buttons as the only
        // way out.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(10));
        root.setBackground(background);

        // 17 sp, bold. The side padding keeps it in line with the message margins below.
        TextView titleView = text(inflater, title, 17, Color.parseColor("#333333"));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(dp(20), dp(20), dp(20), 0);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The subtitle view is added only when non-empty, so no blank gap shows when it is null or
        // "".
        if (!TextUtils.isEmpty(subTitle)) {
            TextView subTitleView = text(inflater, subTitle, 14, Color.parseColor("#999999"));
            subTitleView.setPadding(dp(20), dp(6), dp(20), 0);
            root.addView(subTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 20 dp at the sides and bottom, 16 dp above.
        messageParams.setMargins(dp(20), dp(16), dp(20), dp(20));
        root.addView(text(inflater, message, 15, Color.parseColor("#666666")), messageParams);

        View divider = new View(inflater.getContext());
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // One pixel high, not 1 dp, so it stays a hairline at every density.
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(inflater.getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton = text(inflater, "取消", 16, Color.parseColor("#999999"));
        confirmButton = text(inflater, confirmText, 16, Color.parseColor("#FF5A7E"));
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Width 0 with weight 1 for each button splits the row into two equal halves.
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, dp(48), 1));
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, dp(48), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onClick(View v) {
        // Compared by reference against the two stored buttons.
        if (v == confirmButton) {
            if (callback != null) {
                callback.onPermissionResult(RESULT_CONFIRM);
            }
        } else if (v == cancelButton) {
            if (callback != null) {
                callback.cancel();
            }
        }
        // Runs after the callback for every click, so the callback sees the dialog still attached.
        // Allowing state loss avoids an exception if the host's state is already saved.
        dismissAllowingStateLoss();
    }

    private TextView text(LayoutInflater inflater, String text, int sizeSp, int color) {
        TextView view = new TextView(inflater.getContext());
        // A null text shows as empty, as TextView treats null.
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel. For 48 dp at density 1.5: 72 + 0.5 = 72.5, giving 72 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
