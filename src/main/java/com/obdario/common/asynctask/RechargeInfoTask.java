/*
 * Fetches recharge pop data and, when the reply has errno 0 and a content block, shows the payment
 * list on the activity that started the task. The activity is held through a WeakReference, so a
 * task that outlives its screen shows nothing instead of keeping it reachable. No callback is
 * given to the base class, so the payment list is the task's only visible effect.
 */
package com.obdario.common.asynctask;

import androidx.fragment.app.FragmentActivity;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.SimpleCallbackTask;
import com.obdario.common.model.bean.RechargeBean;
import com.obdario.common.model.bean.RechargePopDataBean;
import com.obdario.common.util.CommonUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.lang.ref.WeakReference;

import org.json.JSONException;

public class RechargeInfoTask extends SimpleCallbackTask<String, Void, RechargeBean> {
    private WeakReference<FragmentActivity> activityRef;

    public RechargeInfoTask(FragmentActivity activity) {
        super(null);
        activityRef = new WeakReference<>(activity);
    }

    @Override
    protected RechargeBean doInBackground(String... strings) throws JSONException {
        RechargeBean bean = null;
        HttpNet.HttpResult httpResult = ApiRequests.getRechargePop();
        String result = httpResult.success && httpResult.code==200 ? httpResult.body : null;
        if (!CommonUtils.isBlank(result)) {
            // The wrapper's errno and its content both gate the result, so any failure or missing
            // content makes onPostExecute do nothing.
            RechargePopDataBean dataBean = jsonParser.parseObject(result,RechargePopDataBean.class);
            if (dataBean!=null && dataBean.getErrno() == 0 && dataBean.getContent() != null) {
                bean = dataBean.getContent();
            }
        }
        return bean;
    }

    @Override
    protected void onPostExecute( RechargeBean bean) {
        if (bean != null && activityRef != null) {
            FragmentActivity activity = activityRef.get();
            if (activity != null) {
                // The RechargeBean is not passed on; it only decides whether the list appears.
                CommonUtils2.showPaymentList(activity);
            }
        }
    }


}
