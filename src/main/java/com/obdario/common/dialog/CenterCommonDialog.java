/*
 * Builds a centred 280 dp white card in code, with a title, a message, an optional cancel button
 * next to the ok button, and an optional close mark at the top corner. Button texts, listeners and
 * visibility are set on the views at once, while the title, message and message gravity are only
 * stored and applied in onCreate. The many setters with different names go through a few core
 * methods. Every button click is handled in onClick, which dismisses the dialog before calling
 * that button's listener.
 */
package com.obdario.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 中间出现的common弹窗: a title, a message and an ok button, with an optional cancel button and
 * close icon, the buttons side by side. The views are built here, so the dialog needs no layout.
 */
public class CenterCommonDialog extends Dialog implements View.OnClickListener {

    /**
     * The title view stays in the tree but is GONE when the title is blank.
     */
    private TextView titleView;
    private TextView contentView;
    private TextView okButton;
    private TextView cancelButton;
    private View closeView;

    private String titleText;
    private String contentText;
    /**
     * -1 means no gravity was set, so the message keeps the centred gravity set in the
     * constructor.
     */
    private int contentGravity = -1;
    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;
    private View.OnClickListener closeListener;

    /**
     * Builds the view tree now so the button setters act on the views before show(); the title
     * and content setters store values that onCreate applies.
     */
    public CenterCommonDialog(Context context) {
        super(context);
        // Window features have to be requested before setContentView later in this constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Dimensions below are in dp and converted with this density through px.
        float dp = context.getResources().getDisplayMetrics().density;

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(px(dp, 20), px(dp, 24), px(dp, 20), px(dp, 20));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(12 * dp);
        card.setBackground(background);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleView.setTextColor(0xFF333333);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        card.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        contentView.setTextColor(0xFF666666);
        contentView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = px(dp, 12);
        card.addView(contentView, contentParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = px(dp, 20);
        card.addView(buttons, buttonsParams);

        // The cancel button is GONE until one of its setters runs.
        cancelButton = button(context, dp, 0xFF666666, 0xFFF2F2F2);
        cancelButton.setVisibility(View.GONE);
        okButton = button(context, dp, Color.WHITE, 0xFFFF5A7D);
        okButton.setText(android.R.string.ok);
        // Both buttons have width 0 and weight 1, so they share the row equally; when cancel is
        // GONE, ok takes the whole row. The 12 dp right margin only shows when both are visible.
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(0, px(dp, 40), 1);
        cancelParams.rightMargin = px(dp, 12);
        buttons.addView(cancelButton, cancelParams);
        buttons.addView(okButton, new LinearLayout.LayoutParams(0, px(dp, 40), 1));

        FrameLayout root = new FrameLayout(context);
        // At density 2, the card is 560 px wide and as tall as its content.
        root.addView(card, new FrameLayout.LayoutParams(px(dp, 280), ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(context);
        close.setText("\u00d7");
        close.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        close.setTextColor(0xFF999999);
        close.setGravity(Gravity.CENTER);
        close.setVisibility(View.GONE);
        // Placed over the card's top end corner, hidden until setCloseListener.
        root.addView(close, new FrameLayout.LayoutParams(px(dp, 36), px(dp, 36), Gravity.TOP | Gravity.END));
        closeView = close;

        // All three views send clicks to onClick, which tells them apart by identity.
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        closeView.setOnClickListener(this);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(root);
        Window window = getWindow();
        // A transparent window background lets the card's rounded corners show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        // The window wraps the 280 dp card instead of taking the default dialog width.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Rounds to the nearest pixel: 12 dp at density 2.75 is 33 px.
     */
    private static int px(float density, int dp) {
        return Math.round(dp * density);
    }

    /**
     * A 20 dp corner radius on a 40 dp tall button gives rounded ends.
     */
    private static TextView button(Context context, float dp, int textColor, int color) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        button.setTextColor(textColor);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(20 * dp);
        button.setBackground(background);
        return button;
    }

    /**
     * Only stored; onCreate applies it, and a dialog runs onCreate once, so a change after the
     * first show is not displayed.
     */
    public CenterCommonDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    /**
     * Stored like the title and applied in onCreate; setMessage and setMessageText come here too.
     */
    public CenterCommonDialog setContent(String content) {
        contentText = content;
        return this;
    }

    public CenterCommonDialog setMessage(String content) {
        return setContent(content);
    }

    public CenterCommonDialog setMessageText(String content) {
        return setContent(content);
    }

    /**
     * Applied only when the message is non-blank.
     */
    public CenterCommonDialog setContentGravity(int gravity) {
        contentGravity = gravity;
        return this;
    }

    /** The ok button's text and what it does after the dialog is dismissed. */
    public CenterCommonDialog setOkButton(String okText, View.OnClickListener listener) {
        // The text goes on the view at once; the listener runs in onClick after dismiss.
        okButton.setText(okText);
        okListener = listener;
        return this;
    }

    /**
     * setConfirmButton, setPositiveButton and setRightButton all lead to setOkButton.
     */
    public CenterCommonDialog setConfirmButton(String okText, View.OnClickListener listener) {
        return setOkButton(okText, listener);
    }

    public CenterCommonDialog setPositiveButton(String okText, View.OnClickListener listener) {
        return setOkButton(okText, listener);
    }

    public CenterCommonDialog setRightButton(String okText, View.OnClickListener listener) {
        return setOkButton(okText, listener);
    }

    /**
     * Changes only the text and keeps any listener already set.
     */
    public CenterCommonDialog setOkText(String okText) {
        okButton.setText(okText);
        return this;
    }

    public CenterCommonDialog setConfirmText(String okText) {
        return setOkText(okText);
    }

    /** Shows the cancel button with this text and listener (a null listener only dismisses). */
    public CenterCommonDialog setCancelButton(String cancelText, View.OnClickListener listener) {
        // Shows the button at once; a null listener leaves a button that only dismisses.
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(cancelText);
        cancelListener = listener;
        return this;
    }

    /**
     * These single-text forms all pass a null listener, which removes any cancel listener set
     * before.
     */
    public CenterCommonDialog setCancelButton(String cancelText) {
        return setCancelButton(cancelText, null);
    }

    public CenterCommonDialog setCancelText(String cancelText) {
        return setCancelButton(cancelText, null);
    }

    public CenterCommonDialog setNegativeButton(String cancelText) {
        return setCancelButton(cancelText, null);
    }

    public CenterCommonDialog setLeftButtonText(String cancelText) {
        return setCancelButton(cancelText, null);
    }

    /** What the cancel button does after the dialog is dismissed; the button is shown. */
    public CenterCommonDialog setCancelListener(View.OnClickListener listener) {
        // The button is shown but its text is left as it is, so it may be empty unless a text
        // setter ran.
        cancelButton.setVisibility(View.VISIBLE);
        cancelListener = listener;
        return this;
    }

    /** Shows the close icon; the listener runs after the dialog is dismissed. */
    public CenterCommonDialog setCloseListener(View.OnClickListener listener) {
        // A null listener leaves a close mark that only dismisses.
        closeView.setVisibility(View.VISIBLE);
        closeListener = listener;
        return this;
    }

    /**
     * With false, back presses are swallowed and outside taps no longer cancel; with true both
     * dismiss again.
     */
    public CenterCommonDialog setBackDismissEnabled(boolean enabled) {
        if (enabled) {
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            // Removing the key listener lets back cancel the dialog again.
            setOnKeyListener(null);
        } else {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            // Returning true for the back key marks both its down and up events as handled, so
            // back does nothing.
            setOnKeyListener((dialog, keyCode, event) -> event.getKeyCode() == KeyEvent.KEYCODE_BACK);
        }
        return this;
    }

    /**
     * The three cancelable setters only change back-press cancelling; outside taps are set apart
     * below.
     */
    public CenterCommonDialog setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public CenterCommonDialog setCancelableFlag(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public CenterCommonDialog setCancelEnabled(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    /**
     * Outside taps only; the two names do the same thing.
     */
    public CenterCommonDialog setOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public CenterCommonDialog setCanceledOnOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /** Every button dismisses first and then calls its listener. */
    @Override
    public void onClick(View v) {
        // A click from any other view leaves the listener null and only dismisses.
        View.OnClickListener listener = null;
        if (v == okButton) {
            listener = okListener;
        } else if (v == cancelButton) {
            listener = cancelListener;
        } else if (v == closeView) {
            listener = closeListener;
        }
        // The dialog is dismissed before the listener runs.
        dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TextUtils.isEmpty covers null, and the trim check also hides a title made only of
        // spaces.
        if (!TextUtils.isEmpty(titleText) && !titleText.trim().isEmpty()) {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setText("");
            titleView.setVisibility(View.GONE);
        }
        // A null, empty or whitespace-only message hides the message view.
        if (!TextUtils.isEmpty(contentText) && !contentText.trim().isEmpty()) {
            contentView.setText(contentText);
            contentView.setVisibility(View.VISIBLE);
            // Only a gravity set through setContentGravity replaces the centred default.
            if (contentGravity != -1) {
                contentView.setGravity(contentGravity);
            }
        } else {
            contentView.setText("");
            contentView.setVisibility(View.GONE);
        }
    }
}
