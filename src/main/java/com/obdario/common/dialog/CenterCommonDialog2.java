/*
 * Vertically laid-out centered dialog with an optional icon, title, content, tip line, OK and
 * cancel buttons and a close control. The constructor inflates and binds the views. The text
 * setters only store strings, which onCreate copies into the views when the dialog is first
 * created, so they must be called before the first show. The button and close setters instead
 * change the views at once and record the listener that onClick calls after dismissing. show can
 * post a toast half a second after the dialog appears.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.HtmlTagHandler;

/**
 * 中间出现的竖直布局的common弹窗
 */
public class CenterCommonDialog2 extends BaseDialog implements View.OnClickListener {

    private TextView titleView;
    private TextView contentView31;
    private TextView tipView;
    private TextView okButton;
    private FrameLayout closeView;
    private TextView cancelButton;

    /**
     * Stored by the chainable setters and read only in onCreate; changes made after creation never
     * reach the views.
     */
    private String titleText;
    private String iconUrl;
    private String contentText;
    private String contentSpan;
    private String tipText;
    private String toastMessage;
    /**
     * Each may stay null; onClick then only dismisses.
     */
    private View.OnClickListener cancelListener;
    private View.OnClickListener okListener;
    private View.OnClickListener closeListener;
    private View rootView;
    private View paddingView;
    private ImageView iconView;
    private Window window;

    /**
     * Back and outside touches dismiss by default, and setDismissable can turn both off. The
     * window itself is then centered vertically and sized to wrap its content.
     */
    public CenterCommonDialog2(Context context) {
        super(context, R.style.common_dialog);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_center_common_vertical, null);
        initView(view);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        rootView = view;
        setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        window = getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Every click target routes to this dialog's onClick, which tells them apart by view id.
     */
    private void initView(View view) {
        paddingView = view.findViewById(R.id.padding_view);
        iconView = view.findViewById(R.id.icon_view);
        titleView = view.findViewById(R.id.title_view);
        contentView31 = view.findViewById(R.id.content_view);
        tipView = view.findViewById(R.id.tip_view);
        okButton = view.findViewById(R.id.ok_button);
        cancelButton = view.findViewById(R.id.cancel_button);
        closeView = view.findViewById(R.id.close_view);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    public CenterCommonDialog2 setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public CenterCommonDialog2 setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public CenterCommonDialog2 setContent(String content) {
        contentText = content;
        return this;
    }

    public CenterCommonDialog2 setContentSpan(String contentSpan) {
        this.contentSpan = contentSpan;
        return this;
    }

    public CenterCommonDialog2 setTipText(String tip) {
        this.tipText = tip;
        return this;
    }

    /**
     * Delegates with a null listener, so calling it after setCancelButton replaces the earlier
     * listener with null.
     */
    public CenterCommonDialog2 setCancelText(String text) {
        return setCancelButton(text, null);
    }

    public CenterCommonDialog2 setToastMessage(String message) {
        toastMessage = message;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Each branch dismisses first and then calls the matching listener, if one was set,
        // passing the clicked view through.
        switch (v.getId()) {
            case R.id.close_view:
                dismiss();
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
                break;
            case R.id.cancel_button:
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                break;
            case R.id.ok_button:
                dismiss();
                if (okListener != null) {
                    okListener.onClick(v);
                }
                break;
        }
    }

    /**
     * Shows the cancel button and sets its text immediately, unlike the content setters.
     */
    public CenterCommonDialog2 setCancelButton(String cancelText, View.OnClickListener listener) {
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(cancelText);
        cancelListener = listener;
        return this;
    }

    public CenterCommonDialog2 setOkButton(String okText, View.OnClickListener listener) {
        okButton.setText(okText);
        okListener = listener;
        return this;
    }

    /**
     * A null listener still makes the close control visible.
     */
    public CenterCommonDialog2 setCloseListener(View.OnClickListener listener) {
        closeView.setVisibility(View.VISIBLE);
        closeListener = listener;
        return this;
    }

    /**
     * When not dismissable, the key listener returns true for every back-key event, consuming it
     * so the dialog stays open. Passing true removes that listener again, which also drops any
     * other key listener set earlier.
     */
    public CenterCommonDialog2 setDismissable(boolean dismissable) {
        if (dismissable) {
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            setOnKeyListener(null);
        } else {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            setOnKeyListener((dialog, keyCode, event) -> event.getKeyCode() == KeyEvent.KEYCODE_BACK);
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The icon and the padding view replace each other. A non-blank URL shows and loads the
        // icon and hides the padding; otherwise the padding takes its place.
        if (iconView != null && paddingView != null) {
            if (CommonUtils.isNotBlank(iconUrl)) {
                iconView.setVisibility(View.VISIBLE);
                paddingView.setVisibility(View.GONE);
                RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), (Object) iconUrl, iconView, 0);
            } else {
                iconView.setVisibility(View.GONE);
                paddingView.setVisibility(View.VISIBLE);
            }
        }

        if (titleView != null) {
            if (CommonUtils.isNotBlank(titleText)) {
                titleView.setText(titleText);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setText("");
                titleView.setVisibility(View.GONE);
            }
        }

        if (contentView31 != null) {
            // Content counts as present when either the plain text or the HTML span is non-blank.
            // Its size is 14 dip under a title and 16 dip without one.
            if (CommonUtils.isNotBlank(contentText) || CommonUtils.isNotBlank(contentSpan)) {
                if(CommonUtils.isNotBlank(titleText)) {
                    contentView31.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14.0f);
                }else {
                    contentView31.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16.0f);
                }
                // When both are set, the span wins over plain text and is rendered through
                // HtmlTagHandler.
                if(CommonUtils.isNotBlank(contentSpan)) {
                    HtmlTagHandler.setHtmlText(contentView31, contentSpan);
                }else {
                    contentView31.setText(contentText);
                }
                contentView31.setVisibility(View.VISIBLE);
            } else {
                contentView31.setText("");
                contentView31.setVisibility(View.GONE);
            }
        }

        if (tipView != null) {
            // The tip depends on the content: with neither content string set it stays hidden even
            // when tipText is non-blank.
            if (CommonUtils.isNotBlank(contentText) || CommonUtils.isNotBlank(contentSpan)) {
                if (CommonUtils.isNotBlank(tipText)) {
                    tipView.setText(tipText);
                    tipView.setVisibility(View.VISIBLE);
                } else {
                    tipView.setText("");
                    tipView.setVisibility(View.GONE);
                }
            } else {
                tipView.setText("");
                tipView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // The toast is posted 500 ms after show. The non-blank check runs when the delayed task
        // fires, so a message set within that delay is still shown.
        if (rootView != null) {
            rootView.postDelayed(() -> {
                if (CommonUtils.isNotBlank(toastMessage)) {
                    ToastUtils.show(toastMessage);
                }
            }, 500);
        } else {
            // Without a root view the toast is shown immediately.
            if (CommonUtils.isNotBlank(toastMessage)) {
                ToastUtils.show(toastMessage);
            }
        }

    }
}
