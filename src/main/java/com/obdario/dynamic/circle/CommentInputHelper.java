package com.obdario.dynamic.circle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * The comment bar under a blog list: an edit field and a send button that is enabled only while
 * there is text. Touching the bound list closes the bar and the keyboard; resetInput clears the
 * text after a comment was sent and closes the bar.
 */
public class CommentInputHelper {
    private final Activity activity;
    private final LinearLayout editLayout;
    private final EditText editText;
    private final Button sendButton;

    public CommentInputHelper(Activity activity, LinearLayout editLayout, EditText editText, Button sendButton) {
        this.activity = activity;
        this.editLayout = editLayout;
        this.editText = editText;
        this.sendButton = sendButton;
        if (sendButton != null) {
            sendButton.setEnabled(false);
        }
        if (editText != null) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (CommentInputHelper.this.sendButton != null) {
                        CommentInputHelper.this.sendButton.setEnabled(s.toString().trim().length() > 0);
                    }
                }
            });
        }
    }

    /** A touch on the list closes an open comment bar. */
    public void bindListView(ListView listView) {
        if (listView == null) {
            return;
        }
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && editLayout != null && editLayout.getVisibility() == View.VISIBLE) {
                    hideInput();
                }
                return false;
            }
        });
    }

    /** The typed comment without surrounding blanks; "" when there is no field. */
    public String getInputText() {
        return editText == null ? "" : editText.getText().toString().trim();
    }

    /** Clears the typed comment and closes the bar. */
    public void resetInput() {
        if (editText != null) {
            editText.setText("");
        }
        hideInput();
    }

    /**
     * The screen's visible height changed (the keyboard opened or closed): once the keyboard is
     * gone, an open comment bar closes with it.
     */
    public void onLayoutChanged() {
        if (editLayout == null || editLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        Rect visible = new Rect();
        editLayout.getWindowVisibleDisplayFrame(visible);
        int screenHeight = editLayout.getResources().getDisplayMetrics().heightPixels;
        // An open keyboard covers more than a quarter of the screen.
        if (screenHeight - visible.bottom < screenHeight / 4) {
            editLayout.setVisibility(View.GONE);
        }
    }

    private void hideInput() {
        if (editLayout != null) {
            editLayout.setVisibility(View.GONE);
        }
        if (editText != null && activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }
}
