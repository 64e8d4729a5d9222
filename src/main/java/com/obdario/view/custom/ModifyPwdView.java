/*
 * Provides a password-change form with old, new and confirm fields plus a commit button. The
 * constructor inflates the layout, clears the labels and hints, and sets the new-password hint
 * from the stored login preferences. It also gives each field its own PwdTextWatcher bound to this
 * view. On commit, the three raw field texts go to the registered ModifyPwdClickListener, and this
 * view does no checks of its own.
 */
package com.obdario.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.login.pref.LoginPrefs;
import com.obdario.view.PwdView;
import app.log.AppUtils;

public class ModifyPwdView extends FrameLayout implements View.OnClickListener {
    private PwdView oldPwdView;
    private PwdView newPwdView;
    private PwdView ensurePwdView;
    private TextView commitButton;
    private ModifyPwdClickListener clickListener;

    /**
     * Receives the old, new and confirmation texts exactly as typed, in that order.
     */
    public interface ModifyPwdClickListener {
        void OnModifyPwdClick(String oldPwd, String newPwd, String sureNewPwd);
    }

    public ModifyPwdView(@NonNull Context context) {
        this(context, null);
    }

    public ModifyPwdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModifyPwdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_modify_pwd, this);
        oldPwdView = findViewById(R.id.pwdView_old);
        oldPwdView.labelText.setText("");
        oldPwdView.pwdEdit.setHint("");

        newPwdView = findViewById(R.id.pwdView_new);
        newPwdView.labelText.setText("");
        // The hint is the preference's password hint followed by a closing parenthesis.
        newPwdView.pwdEdit.setHint(AppUtils.newStringBuilder("").append(LoginPrefs.getInstance().getPwdHint()).append(")").toString());

        ensurePwdView = findViewById(R.id.pwdView_new_ensure);
        ensurePwdView.labelText.setText("");
        ensurePwdView.pwdEdit.setHint("");

        commitButton = findViewById(R.id.commonButton);
        commitButton.setOnClickListener(this);

        oldPwdView.setOnPwdViewClickListenre(new PwdTextWatcher(this));
        newPwdView.setOnPwdViewClickListenre(new PwdTextWatcher(this));
        ensurePwdView.setOnPwdViewClickListenre(new PwdTextWatcher(this));

        // Visibility is checked only once, at construction. A view that starts hidden never gets
        // the delayed keyboard request.
        if (this.getVisibility() == View.VISIBLE) {
            // show the keyboard for the old password field once the view is laid out
            oldPwdView.pwdEdit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppHelper.showKeyboard(getContext(), oldPwdView.pwdEdit);
                }
            },150);
        }
    }

    final void reset() {
    }

    @Override
    public void onClick(View view) {
        // Only the commit button is wired to this listener, and the callback is skipped while no
        // ModifyPwdClickListener is set.
        switch (view.getId()) {
            case R.id.commonButton:
                if (null != clickListener) {
                    clickListener.OnModifyPwdClick(
                            oldPwdView.pwdEdit.getText().toString(),
                            newPwdView.pwdEdit.getText().toString(),
                            ensurePwdView.pwdEdit.getText().toString());
                }
                break;
        }
    }

    /**
     * Replaces any earlier listener; passing null stops commit clicks from being reported.
     */
    public void setOnModifyPwdClickListener(ModifyPwdClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
