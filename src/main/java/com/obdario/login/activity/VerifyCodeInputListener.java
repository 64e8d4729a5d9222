/*
 * Reacts to a fully entered code from LoginEnterCodeActivity's CodeLayout by storing it on the
 * activity and branching on codeType. Type 2 shows the loading dialog and runs a code comparison
 * task. Types 1 and 4 call submitRegister. Type 3 shows the dialog and runs a quick login with the
 * encoded keyPassword. Any other type does nothing.
 */
package com.obdario.login.activity;

import com.obdario.common.util.StringUtils2;
import com.obdario.login.view.CodeLayout;
import com.obdario.view.asynctask.QuickLoginTask;
import com.obdario.view.asynctask.VerifyCodeComparisonAsyncTask;

class VerifyCodeInputListener implements CodeLayout.OnInputListener {
    final LoginEnterCodeActivity activity;

    VerifyCodeInputListener(LoginEnterCodeActivity loginentercodeactivity) {
        activity = loginentercodeactivity;
    }

    @Override
    public void onCodeComplete(String s) {
        // Stored before branching, so every branch sees this code on the activity.
        activity.verifyCode = s;
        if (activity.codeType == 2) {
            activity.showCustomizeDialog();
            (new VerifyCodeComparisonAsyncTask(activity)).executeTask(new String[]{"", activity.username, "2", activity.verifyCode});
        } else if (activity.codeType == 1 || activity.codeType == 4) {
            activity.submitRegister();
        } else if (activity.codeType == 3) {
            activity.showCustomizeDialog();
            (new QuickLoginTask(activity, activity.verifyCode)).executeTask(new String[]{"", activity.username, StringUtils2.encode(activity.keyPassword)});
        }
    }

    /**
     * Partial input triggers nothing.
     */
    @Override
    public void onCodeIncomplete() {
    }
}
