/*
 * Opens one of several verification screens chosen by a numeric type string, but only after a
 * server request for that type succeeds. openVerify first stops on the intercept check or a
 * non-Activity context, then maps type to a request key and starts a StringRequestTask with it.
 * The task's callback either shows an error toast or switches on the same type again to start the
 * matching activity. The two switches must stay in step: a type added only to the first would send
 * a request but open nothing.
 */
package com.obdario.me.badge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.me.asynctask.StringRequestTask;
import com.obdario.me.view.activity.EduVerifyActivity;
import com.obdario.me.view.activity.IncomeVerifyActivity;
import com.obdario.me.view.activity.JobVerifyActivity;
import com.obdario.me.view.activity.PLCarVerifyActivity;
import com.obdario.me.view.activity.PLHouseVerifyActivity;
import com.obdario.me.view.activity.SingleVerifyActivity;
import com.obdario.me.view.activity.kt.VActivity2;

public class VerifyNavigator {
    /**
     * type must be non-null, because a Java switch on a null String throws NullPointerException;
     * context and id are captured by the callback and used after the request returns.
     */
    public static void openVerify(final Context context, final String type, final String id) {

        // Whenever this check returns true, the method ends here and sends nothing.
        if (CommonUtils2.checkInterceptCallAllowed()) {
            return;
        }

        // A context that is not an Activity makes the whole method a no-op.
        if (context instanceof Activity) {
            String key = "";
            // Maps types 4 to 10 to request keys, e.g. type "6" gives "house_verify"; any other
            // value leaves key as it was initialized.
            switch (type) {
                case "4":
                    key = "education_verify";
                    break;

                case "5":
                    key = "car_verify";
                    break;

                case "6":
                    key = "house_verify";
                    break;

                case "7":
                    key = "title_verify";
                    break;

                case "8":
                    key = "job_verify";
                    break;

                case "9":
                    key = "salary_verify";
                    break;

                case "10":
                    key = "marital_verify";
                    break;
            }
            // Types outside 4 to 10 stop here, before any request is made.
            if (CommonUtils.isEmpty(key)) {
                return;
            }

            new StringRequestTask(new AsyncTaskCallback() {
                @Override
                public void doAfterAscTaskError(NetError error) {
                    // The message is built from the error code turned into a string plus the
                    // error's message; an exception while building it is only logged, so in that
                    // case no toast is shown.
                    try {
                        ToastUtils.showToast(com.rensavio.obdario.commonlibrary.font.ErrorMessages.build(AppContext.context, String.valueOf(error.getCode()), error.getMsg(), true));
                    } catch (Exception e) {
                        CommonUtils.log("错误消息解析异常:" + e.toString());
                    }
                }

                @Override
                public void doAfterAscTaskSuccess(Object result) {
                    BaseBean resultBean = (BaseBean) result;
                    // Each type opens its own activity with no extras, except type 7.
                    switch (type) {
                        case "4":
                            Intent intent = new Intent(context, EduVerifyActivity.class);
                            context.startActivity(intent);

                            break;

                        case "5":
                            Intent intent2 = new Intent(context, PLCarVerifyActivity.class);
                            context.startActivity(intent2);

                            break;

                        case "6":
                            Intent intent3 = new Intent(context, PLHouseVerifyActivity.class);
                            context.startActivity(intent3);

                            break;

                        case "7":
                            Intent intent4 = new Intent(context, VActivity2.class);
                            // Only this screen receives the caller's id, under the extra name
                            // KEY_ID, after passing through StringUtils2.emptyToDefault.
                            intent4.putExtra("KEY_ID", StringUtils2.emptyToDefault(id));
                            context.startActivity(intent4);

                            break;

                        case "8":
                            Intent intent5 = new Intent(context, JobVerifyActivity.class);
                            context.startActivity(intent5);

                            break;

                        case "9":
                            Intent intent6 = new Intent(context, IncomeVerifyActivity.class);
                            context.startActivity(intent6);

                            break;

                        case "10":
                            Intent intent7 = new Intent(context, SingleVerifyActivity.class);
                            context.startActivity(intent7);

                            break;
                    }


                }
            }, key).executeTask();
        }

    }
}
