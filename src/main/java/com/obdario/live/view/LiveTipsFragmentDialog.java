/*
 * Builds the whole view in code from fields filled by the setters, so a setter called after the
 * view exists changes nothing on screen. The setter values survive recreation through
 * onSaveInstanceState and onCreate under string keys. The listener is not saved, so after
 * recreation the buttons still close the dialog but report to no one until a listener is set
 * again. onCreateDialog applies allowCancel, onCreateView lays out the title, body, divider and
 * buttons, onStart sizes the window, and onClick reports the press and dismisses.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.seldalia.jinzuan.R;

/**
 * The app's common tip dialog: an optional title, a message (or, in "INPUT" mode, a text field
 * with a hint and a length limit) and a cancel and a confirm button. A button whose text is empty
 * is not shown, so a dialog with no cancel text has one button. The listener hears which button
 * was pressed; confirm passes the typed text in "INPUT" mode and "" otherwise. Set everything
 * before showing: the view is built from the values at that time.
 */
public class LiveTipsFragmentDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Called when a button of the dialog is pressed; the dialog closes after the call.
     */
    public interface TipDialogListener {
        /**
         * Receives the trimmed field text in input mode, and "" in every other mode.
         */
        void onConfirm(String text);

        /**
         * Reached only from the cancel button; the back key or an outside touch dismisses without
         * calling it.
         */
        void cancel();
    }

    /**
     * Compared with equals, so case matters; any other mode value, including "", shows a plain
     * message.
     */
    private static final String MODE_INPUT = "INPUT";

    /**
     * An empty title hides the title view, and an empty cancelText hides the cancel button.
     */
    private String title = "";
    private String content = "";
    private String cancelText = "";
    private String confirmText = "";
    private String mode = "";
    private String hint = "";
    /**
     * Zero or a negative value means no length filter is applied.
     */
    private int maxInputLength;
    /**
     * 0 stands for the default title colour.
     */
    private int titleColor;
    /**
     * 0 gives the message its default grey; in input mode, 0 leaves the field's own text colour.
     */
    private int contentTextColor;
    private boolean allowCancel = true;
    private TipDialogListener listener;

    private TextView cancelButton;
    private TextView confirmButton;
    /**
     * Built only in input mode and null otherwise, which onClick checks before reading it.
     */
    private EditText inputEdit;

    /**
     * The mode stays "", so the dialog shows a message rather than a field.
     */
    public static LiveTipsFragmentDialog newInstance(String title, String content, String cancelText, String confirmText) {
        LiveTipsFragmentDialog dialog = new LiveTipsFragmentDialog();
        dialog.setTipsText(title, content, cancelText, confirmText);
        return dialog;
    }

    public void setTipsText(String title, String content, String cancelText, String confirmText) {
        setTitleText(title);
        setContent(content);
        setCancelText(cancelText);
        setConfirmText(confirmText);
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    /**
     * "INPUT" shows a text field in place of the message.
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setMaxInputLength(int maxInputLength) {
        this.maxInputLength = maxInputLength;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setContentTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
    }

    /**
     * false keeps the dialog up on back and on touches outside it: only its buttons close it.
     */
    public void setAllowCancel(boolean allowCancel) {
        this.allowCancel = allowCancel;
    }

    public void setTipDialogListener(TipDialogListener listener) {
        this.listener = listener;
    }

    private boolean isInputMode() {
        return MODE_INPUT.equals(mode);
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            if (listener != null) {
                listener.onConfirm(isInputMode() && inputEdit != null ? inputEdit.getText().toString().trim() : "");
            }
            // Closing with state loss allowed lets a click dismiss the dialog even after the
            // host's state has been saved, where a plain commit would throw IllegalStateException.
            dismissAllowingStateLoss();
        } else if (v == cancelButton) {
            if (listener != null) {
                listener.cancel();
            }
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on recreation. The defaults ("" and allowCancel true) match the field
        // initialisers, so a missing key restores the same state a fresh dialog has.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title", "");
            content = savedInstanceState.getString("content", "");
            cancelText = savedInstanceState.getString("cancelText", "");
            confirmText = savedInstanceState.getString("confirmText", "");
            mode = savedInstanceState.getString("mode", "");
            hint = savedInstanceState.getString("hint", "");
            maxInputLength = savedInstanceState.getInt("maxInputLength");
            titleColor = savedInstanceState.getInt("titleColor");
            contentTextColor = savedInstanceState.getInt("contentTextColor");
            allowCancel = savedInstanceState.getBoolean("allowCancel", true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("content", content);
        outState.putString("cancelText", cancelText);
        outState.putString("confirmText", confirmText);
        outState.putString("mode", mode);
        outState.putString("hint", hint);
        outState.putInt("maxInputLength", maxInputLength);
        outState.putInt("titleColor", titleColor);
        outState.putInt("contentTextColor", contentTextColor);
        outState.putBoolean("allowCancel", allowCancel);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), R.style.adDialog);
        // The fragment's cancelable flag is copied onto the dialog by DialogFragment and governs
        // the back key; outside touches need the dialog's own flag as well.
        setCancelable(allowCancel);
        dialog.setCanceledOnTouchOutside(allowCancel);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // Rounds the corners of the white card, which is painted behind all the content.
        background.setCornerRadius(dp(10));
        root.setBackground(background);

        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(inflater.getContext());
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setTextColor(titleColor != 0 ? titleColor : Color.parseColor("#333333"));
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(dp(20), dp(20), dp(20), 0);
            root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bodyParams.setMargins(dp(20), dp(16), dp(20), dp(20));
        // In input mode the content becomes the field's starting text instead of a message.
        if (isInputMode()) {
            inputEdit = new EditText(inflater.getContext());
            inputEdit.setSingleLine(true);
            inputEdit.setHint(hint);
            inputEdit.setText(content);
            inputEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            if (contentTextColor != 0) {
                inputEdit.setTextColor(contentTextColor);
            }
            if (maxInputLength > 0) {
                // The filter is set after the text, and filters act only on later edits, so
                // prefilled content longer than the limit stays whole.
                inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxInputLength)});
            }
            root.addView(inputEdit, bodyParams);
        } else {
            TextView contentView = new TextView(inflater.getContext());
            contentView.setText(content);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            contentView.setTextColor(contentTextColor != 0 ? contentTextColor : Color.parseColor("#666666"));
            contentView.setGravity(Gravity.CENTER);
            root.addView(contentView, bodyParams);
        }

        View divider = new View(inflater.getContext());
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // The divider's height is 1 px, not 1 dp, so it stays a hairline at every density.
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(inflater.getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Both buttons are always built, so the references onClick compares against exist even
        // when a button is not added.
        cancelButton = button(inflater, cancelText, Color.parseColor("#999999"));
        confirmButton = button(inflater, confirmText, Color.parseColor("#FF5A7E"));
        if (!TextUtils.isEmpty(cancelText)) {
            buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, dp(48), 1));
        }
        // Confirm shows when it has text or when cancel is hidden, so there is always at least one
        // button. Traced: texts "" and "" give one blank confirm; "No" and "" give only cancel;
        // "No" and "Yes" give both, each with weight 1, splitting the width evenly.
        if (!TextUtils.isEmpty(confirmText) || TextUtils.isEmpty(cancelText)) {
            buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, dp(48), 1));
        }
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /**
     * Builds a plain TextView made clickable through this fragment's onClick; only the colour
     * differs between the two buttons.
     */
    private TextView button(LayoutInflater inflater, String text, int color) {
        TextView button = new TextView(inflater.getContext());
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            // Sized after super.onStart, once the dialog window is shown. For example, at 1080 px
            // width and density 3, the width is 1080 − 180 = 900 px.
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // The screen width less 60dp; the height wraps the content.
            window.setLayout((int) (dm.widthPixels - 60 * dm.density), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Converts dp to px and truncates the result; for example, dp(20) at density 2.75 gives 55.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
