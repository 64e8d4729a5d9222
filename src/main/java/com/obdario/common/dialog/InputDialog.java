/*
 * Centered dialog with a title, one text field, cancel and OK buttons and an optional close
 * control, letting the caller validate the entered text before the dialog closes. The constructor
 * picks one of two layouts and binds the views. Title, initial text and hint are stored by setters
 * and applied in onCreate, so they must be set before the first show. On OK the text goes to an
 * InputCallback whose return value decides whether the dialog closes. show places the cursor at
 * the end and raises the keyboard shortly after.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;

/**
 * 中间出现的通用input的弹窗
 */
public class InputDialog extends BaseDialog implements View.OnClickListener {

    private TextView titleView;
    private EditText inputView;
    private Button cancelButton;
    private Button okButton;
    private FrameLayout closeView;

    private View.OnClickListener cancelListener;
    private InputCallback inputCallback;
    private View.OnClickListener closeListener;

    private Window window;

    private String titleText, inputText, inputHint;

    /**
     * A style of 1 selects the number-and-letter input layout and any other value the plain
     * layout. The argument is not passed on as a theme, which is always common_dialog.
     */
    public InputDialog(Context context, int style) {
        super(context, R.style.common_dialog);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;
        if (1 == style) {
            view = inflater.inflate(R.layout.dialog_center_input_number_letter, null);
        } else {
            view = inflater.inflate(R.layout.dialog_center_input, null);
        }
        initView(view);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        window = getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initView(View view) {
        titleView = view.findViewById(R.id.title_view);
        inputView = view.findViewById(R.id.input_view);
        cancelButton = view.findViewById(R.id.cancel_button);
        okButton = view.findViewById(R.id.ok_button);
        closeView = view.findViewById(R.id.close_view);

        // Every button routes to onClick, which separates them by id.
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    public InputDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public InputDialog setInputText(String inputText) {
        this.inputText = inputText;
        return this;
    }

    public InputDialog setInputHint(String hint) {
        this.inputHint = hint;
        return this;
    }

    /**
     * Changes the close control's visibility immediately rather than in onCreate.
     */
    public InputDialog showCloseView() {
        closeView.setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel and close dismiss first and then call their listeners if set.
            case R.id.cancel_button:
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                break;
            case R.id.close_view:
                dismiss();
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
                break;
            case R.id.ok_button:
                // With a callback, the dialog stays open unless onInputConfirm returns true, so
                // the callback can reject the text; the text is passed untrimmed. Without a
                // callback, OK simply closes.
                if (inputCallback != null) {
                    String input = inputView.getText().toString();
                    if (inputCallback.onInputConfirm(v, input)) {
                        dismiss();
                    }
                } else {
                    dismiss();
                }
                break;
        }
    }

    /**
     * Replaces any earlier callback; null makes OK close without reading the input.
     */
    public InputDialog setOkButton(String okText, InputCallback listener) {
        okButton.setText(okText);
        inputCallback = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (titleView != null) {
            if (CommonUtils.isNotBlank(titleText)) {
                titleView.setText(titleText);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setText("");
                titleView.setVisibility(View.GONE);
            }
        }

        if (inputView != null) {
            // A blank initial text or hint leaves whatever the layout defines in place.
            if (CommonUtils.isNotBlank(inputText)) {
                inputView.setText(inputText);
            }
            if (CommonUtils.isNotBlank(inputHint)) {
                inputView.setHint(inputHint);
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // The cursor moves to the end of any prefilled text, and the keyboard request runs 200 ms
        // later on the input view. Exceptions while scheduling are printed and ignored; the
        // delayed keyboard call itself runs outside this try.
        try {
            if (inputView != null) {
                inputView.setSelection(inputView.length());

                inputView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        com.google.android.gms.internal.AppHelper.showKeyboard(getContext(), inputView);
                    }
                }, 200);
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Return true to accept the input and close the dialog, false to keep it open.
     */
    public interface InputCallback {
        boolean onInputConfirm(View view, String input);
    }
}
