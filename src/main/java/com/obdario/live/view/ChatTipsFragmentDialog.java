/*
 * Shows a tip dialog with a body text, an ensure button and a close area, and reports clicks
 * through DialogCallback. The setters must be called before the dialog is created: cancelable is
 * read in onCreateDialog and content in onCreateView, so later calls do not reach a dialog already
 * on screen. The ensure button only notifies the callback and leaves the dialog open; the close
 * area notifies the callback and then dismisses.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.seldalia.jinzuan.R;
import com.weihua.tools.StringUtil;

public class ChatTipsFragmentDialog extends DialogFragment implements View.OnClickListener {
    private boolean cancelable = true;
    /**
     * When false, the back key is consumed and the dialog stays open.
     */
    private boolean backEnabled = true;
    private DialogCallback callback;
    public TextView descText;
    public Button ensureButton;
    private FrameLayout closeLayout;
    private String content;
    private String ensureText;

    public ChatTipsFragmentDialog() {
    }

    public void setCancelOnTouchOutside(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setContent(String text) {
        content = text;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ensure:
                if (callback != null) {
                    // Always passes an empty string, and does not dismiss the dialog.
                    callback.onEnsure("");
                }
                break;
            case R.id.fl_close:
                if (callback != null) {
                    callback.cancel();
                }
                // Dismisses even with no callback set; the case then falls into default, which
                // only breaks.
                dismiss();
            default:
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.adDialog);

        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // With back enabled, the navigation bar is hidden through descText and false is
                // returned, so the dialog's default back handling still runs.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (!backEnabled) {
                        return true;
                    }
                    descText.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    return false;
                }
                return false;
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.chat_dialog_fragment, container, false);

        ImageView header = v.findViewById(R.id.iv_header);

        closeLayout = v.findViewById(R.id.fl_close);
        closeLayout.setOnClickListener(this);

        ImageView close = v.findViewById(R.id.iv_close);

        descText = v.findViewById(R.id.tv_desc);
        // A null or empty content, as judged by StringUtil.stringEmpty, shows an empty body.
        descText.setText((StringUtil.stringEmpty(content)) ? ("") : (content));
        ensureButton = v.findViewById(R.id.btn_ensure);
        ensureButton.setOnClickListener(this);
        // Without ensureText the button keeps the label from the layout.
        if (!StringUtil.stringEmpty(ensureText)) {
            ensureButton.setText(ensureText);
        }
        return v;
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }


    /**
     * onEnsure is called from the ensure button and cancel from the close area, just before
     * dismissal.
     */
    public interface DialogCallback {
        void onEnsure(String result);
        void cancel();
    }
}
