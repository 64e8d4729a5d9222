/*
 * Asks the API for the certificate of the given marriage id and parses the reply into a
 * DivorceCertificateBean, returning null when the request fails, the status is not 200 or the body
 * is blank.
 */
package app.async.tasks;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.history.api.data.DivorceCertificateBean;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * Fetches the divorce certificate of the marriage record marriage: the certificate, its button,
 * the introduction and the share settings.
 */
public class DivorceCertificateTask extends BaseAsyncTask {
    private String marriage;

    public DivorceCertificateTask(String marriage, AsyncTaskCallback<DivorceCertificateBean> cb) {
        super(cb);
        this.marriage = marriage;
    }

    @Override
    protected Object doInBackground(Object... params) throws JSONException {
        String result = null;
        HttpNet.HttpResult rs = ApiRequests.getDivorceCertificate(marriage);
        // Both the transport flag and status 200 are needed: a request that went through but came
        // back with another code leaves result null, so nothing is parsed.
        if (rs.success && rs.code == 200) {
            result = rs.body;
        }
        DivorceCertificateBean certificate = null;
        // A 200 reply with a blank body also ends as null, so a caller sees no difference between
        // that and a failed request.
        if (!CommonUtils.isBlank(result)) {
            certificate = jsonParser.fromJson(result, DivorceCertificateBean.class);
        }
        return certificate;
    }
}
