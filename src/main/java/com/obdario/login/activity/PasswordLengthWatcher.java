/*
 * Keeps LoginEnterPasswordActivity's form in step with the password length. Once text exists,
 * clearImage and the purple13 bottom line appear. Both next buttons are enabled and opaque only
 * from minPasswordLength on, and text beyond maxPasswordLength is cut back. Empty or null text
 * restores the disabled, half-transparent state.
 */
package com.obdario.login.activity;

import android.text.Editable;

import android.view.View;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.SimpleTextWatcher;

class PasswordLengthWatcher extends SimpleTextWatcher {
    final LoginEnterPasswordActivity activity;

    PasswordLengthWatcher(LoginEnterPasswordActivity loginenterpasswordactivity) {
        activity = loginenterpasswordactivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable != null && editable.length() > 0) {
            activity.clearImage.setVisibility(View.VISIBLE);
            boolean flag = false;
            // Example with a minimum of 6: five characters leave both buttons disabled at alpha
            // 0.5, and a sixth enables them at 1.0.
            if (editable.length() >= activity.minPasswordLength)
                flag = true;
            activity.nextButton.setEnabled(flag);
            activity.nextEnsureButton.setEnabled(flag);
            activity.nextButton.setAlpha(flag ? 1.0F : 0.5F);
            activity.nextEnsureButton.setAlpha(flag ? 1.0F : 0.5F);
            activity.bottomView.setBackgroundColor(activity.getResources().getColor(R.color.purple13));
            // setText on the watched field runs this watcher again; the cut text is exactly at the
            // limit, so the second pass only refreshes the state and does not cut again.
            if (editable.length() > activity.maxPasswordLength) {
                activity.passwordEdit.setText(editable.toString().substring(0, activity.maxPasswordLength));
                // Places the cursor after the last kept character, since setText replaces the text
                // and its selection.
                activity.passwordEdit.setSelection(activity.passwordEdit.getText().toString().length());
            }
        } else {
            activity.bottomView.setBackgroundColor(activity.getResources().getColor(R.color.color_b3b3b3));
            activity.nextButton.setEnabled(false);
            activity.nextEnsureButton.setEnabled(false);
            activity.clearImage.setVisibility(View.GONE);
            activity.nextButton.setAlpha(0.5F);
            activity.nextEnsureButton.setAlpha(0.5F);
        }
    }

}
