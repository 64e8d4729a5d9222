/*
 * Six-slot invitation code entry backed by the codes array and a cursor, count. inputCode writes
 * at the cursor and deleteCode clears behind it. Both, like setInvitation, end in refreshViews,
 * which copies the slots to the six labels, marks the cursor slot as selected and reports to the
 * state listener. The cursor stops at 5, so the last slot is filled in place, and a full code
 * means count is 5 with slot 5 set.
 */
package com.obdario.login.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;

public class InputInvitationView extends ConstraintLayout {

    private final TextView[] codeViews = new TextView[6];
    private InvitationStateListener stateListener;
    EditText editText;

    final String[] codes = new String[6];
    /**
     * Cursor: the slot the next input fills, from 0 to 5, never past the last slot.
     */
    int count = 0;

    /**
     * Joins filled slots in order and skips empty ones, so a partly entered code gives only its
     * filled characters.
     */
    public String getInvitation() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            if (codes[i] != null) {
                s.append(codes[i]);
            }
        }
        return s.toString();
    }

    public void setInvitation(String invitation) {
        for (int i = 0; i < codes.length; i++) {
            codes[i] = null;
        }
        count = 0;

        // invitation must not be null. Input is cut to 6 characters. "abc" fills slots 0 to 2 and
        // sets count to 3. "abcdef" fills every slot and sets count to 5, which reports completed.
        int min = Math.min(6, invitation.length());
        if (min > 0) {
            for (int i = 0; i < min; i++) {
                codes[i] = String.valueOf(invitation.charAt(i));
            }
            count = Math.min(min, 5);
        }
        refreshViews();
    }

    public void setOnStateChangedListener(InvitationStateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * 删除最后一位邀请码
     */
    void deleteCode() {
        // At the last slot, a filled slot 5 is cleared without moving the cursor; otherwise the
        // cursor steps back and that slot is cleared. Example: five slots filled (count 5, slot 5
        // empty) drops to count 4 and clears slot 4.
        if (count > 0) {
            if (count == 5 && codes[count] != null) {
                codes[count] = null;
            } else {
                count--;
                codes[count] = null;
            }
            refreshViews();
        }
    }

    /**
     * 在当前位置写入一位邀请码
     */
    void inputCode(String code) {
        // The clamp keeps the write inside the array; once the cursor is at 5, each further input
        // overwrites slot 5.
        if (count > 5) {
            count = 5;
        }
        codes[count] = code;
        if (count < 5) {
            count++;
        }
        refreshViews();
    }

    public InputInvitationView(@NonNull Context context) {
        this(context, null);
    }

    public InputInvitationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputInvitationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_input_invitation, this);
        codeViews[0] = findViewById(R.id.tv_code_1);
        codeViews[1] = findViewById(R.id.tv_code_2);
        codeViews[2] = findViewById(R.id.tv_code_3);
        codeViews[3] = findViewById(R.id.tv_code_4);
        codeViews[4] = findViewById(R.id.tv_code_5);
        codeViews[5] = findViewById(R.id.tv_code_6);

        for (TextView codeView : codeViews) {
            codeView.getPaint().setFakeBoldText(true);
        }

        editText = findViewById(R.id.edt_code);
        editText.addTextChangedListener(new InvitationTextWatcher(this));
        editText.setOnKeyListener(new InputInvitationKeyListener(this));

        // The first render shows empty slots with slot 0 selected; no listener is set yet, so
        // nothing is reported.
        refreshViews();
    }

    public void showSoftInput() {
        if (editText != null) {
            // Waits 300 ms, then shows the keyboard only if the context is an Activity that is
            // neither finishing nor destroyed; with any other context nothing happens.
            editText.postDelayed(() -> {
                if (getContext() instanceof Activity && !((Activity) getContext()).isFinishing() && !((Activity) getContext()).isDestroyed()) {
                    if (editText == null) {
                        return;
                    }
                    AppHelper.showKeyboard(getContext(), editText);
                }
            }, 300L);
        }
    }

    final void refreshViews() {
        for (int i = 0; i < 6; i++) {
            codeViews[i].setText(codes[i] == null ? "" : codes[i]);

            codeViews[i].setSelected(count == i);
        }

        if (stateListener != null) {
            // Completed only when the cursor sits at the last slot and that slot holds a
            // character.
            boolean completed = count == 5 && codes[count] != null;
            stateListener.onStateChanged(completed);
        }
    }

    public interface InvitationStateListener {
        void onStateChanged(boolean completed);
    }
}
