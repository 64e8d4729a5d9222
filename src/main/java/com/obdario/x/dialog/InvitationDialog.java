/*
 * Full-screen dialog for typing an invitation code. It closes itself when the text reaches six
 * characters, when the soft keyboard closes, or when the background is tapped. The window resizes
 * with the keyboard, and show adds a global layout listener that compares successive root view
 * heights to detect that the keyboard has closed. The dismiss listener removes that layout
 * listener again. Text changes and the dismissal are reported through an optional InputListener,
 * and events that happen before setInputListener is called are not reported.
 */
package com.obdario.x.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;

public class InvitationDialog extends BaseDialog implements View.OnClickListener, TextWatcher {

    private Window window;
    private View rootView;
    private FrameLayout inputContainer;
    private EditText inputEdit;

    private InputListener listener;

    /**
     * initView prefills the edit field from this value and runs in the constructor, so it must be
     * assigned before initView is called.
     */
    private String initialText;

    /**
     * Root view height at the last detected keyboard change; zero means no baseline has been
     * measured yet.
     */
    private int lastHeight;

    public InvitationDialog(Context context, String initialText) {
        super(context, R.style.common_dialog);
        this.initialText = initialText;

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View container = inflater.inflate(R.layout.dialog_input_invitation, null);
        // Must run before show, which uses inputContainer and rootView.
        initView(container);

        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        this.setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Resize mode makes the root view
        // shrink while the keyboard is open, which is what layoutListener measures.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        this.setOnDismissListener(dialogInterface -> {
            // Detaches the height watcher added in show so it stops firing after the dialog
            // closes.
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            if (listener != null) {
                listener.onDismiss();
            }
        });
    }

    // 根据根布局高度变化判断软键盘弹出或收起
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override public void onGlobalLayout() {
            // Heights are in pixels: a drop of more than 200 means the keyboard opened and a rise
            // of more than 200 means it closed. For example, 1800 then 1100 counts as a show, and
            // 1100 back to 1800 counts as a hide that dismisses the dialog. A change of 150 is
            // ignored and the old baseline is kept.
            int currentHeight = rootView.getHeight();
            // The first layout pass only records the baseline.
            if (lastHeight == 0) {
                lastHeight = currentHeight;
                return;
            }
            if (lastHeight == currentHeight) return;
            if (lastHeight - currentHeight > 200) {
                onKeyboardShow();
                lastHeight = currentHeight;
            } else if (currentHeight - lastHeight > 200) {
                onKeyboardHide();
                lastHeight = currentHeight;
            }
        }
    };

    private void onKeyboardHide() {
        Logger.log(InvitationDialog.class.getName(), "Keyboard hide --->");
        // Closing the keyboard closes the dialog, which also runs the dismiss listener.
        dismiss();
    }

    private void onKeyboardShow() {
        Logger.log(InvitationDialog.class.getName(), "Keyboard show --->");
    }

    private void initView(View convertView) {
        rootView = convertView.findViewById(R.id.ll_bg);
        rootView.setOnClickListener(this);
        inputContainer = (FrameLayout) convertView.findViewById(R.id.ll_input);
        inputEdit = (EditText) convertView.findViewById(R.id.edt_invitation);
        inputEdit.addTextChangedListener(this);
        if (initialText != null && initialText.length() > 0) {
            inputEdit.setText(initialText);
            inputEdit.setSelection(initialText.length());
        }
    }

    @Override public void beforeTextChanged(CharSequence charSequence, int startIndex, int removedCount, int addedCount) {

    }

    @Override public void onTextChanged(CharSequence charSequence, int startIndex, int removedCount, int addedCount) {

    }

    @Override public void afterTextChanged(Editable editable) {
        Logger.log(InvitationDialog.class.getName(), "after text change ---> " + editable.toString());
        if (listener != null) {
            // isComplete is true once six or more characters are entered; the text reaches the
            // listener before the dialog closes.
            listener.onInputChanged(editable.toString(), editable.length() >= 6);
        }
        if (editable.length() >= 6) {
            dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bg:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // Starts transparent so the input box fades in and slides up 100 pixels over 300 ms
        // instead of appearing at once.
        inputContainer.setAlpha(0f);
        super.show();
        ObjectAnimator a = ObjectAnimator.ofFloat(inputContainer, "alpha", 0f, 1f);
        ObjectAnimator b = ObjectAnimator.ofFloat(inputContainer, "translationY", 100f, 0f);
        AnimatorSet set = new AnimatorSet();
        set.play(a).with(b);
        set.setDuration(300);
        set.start();
        // Paired with the removal in the dismiss listener.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void setInputListener(InputListener listener) {
        this.listener = listener;
    }

    public interface InputListener {

        void onDismiss();

        void onInputChanged(String text, boolean isComplete);
    }
}
