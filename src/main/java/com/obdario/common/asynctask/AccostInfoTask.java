/*
 * Sends an accost request in the background and turns the JSON reply into an AccostInfoBean, which
 * BaseAsyncTask then hands to the listener. All request data comes from constructor fields; the
 * execute params are cast but not read. The parsed bean gets the caller's UserBaseInfo attached,
 * so the listener receives it together with the reply. A reply with a non-zero errno is passed to
 * netError, but the bean is still returned.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.nearby.entity.UserBaseInfo;

import org.json.JSONException;

public class AccostInfoTask extends BaseAsyncTask{

    private Object formTag;
    private String userId = "";
    private String scene = "";
    private String source = "";
    private String content = "";
    private UserBaseInfo userBaseInfo;

    /**
     * With this constructor extra stays null, and that null is what goes into the request's last
     * argument.
     */
    public AccostInfoTask(AsyncTaskCallback<AccostInfoBean> listener , String userId, String scene,String source,String content, UserBaseInfo userBaseInfo) {
        super(listener);
        this.userId = userId;
        this.scene = scene;
        this.source = source;
        this.content = content;
        this.userBaseInfo = userBaseInfo;
    }

    public AccostInfoTask(AsyncTaskCallback<AccostInfoBean> listener , String userId, String scene,String source,String content, UserBaseInfo userBaseInfo,String extra) {
        super(listener);
        this.userId = userId;
        this.scene = scene;
        this.source = source;
        this.content = content;
        this.userBaseInfo = userBaseInfo;
        this.extra = extra;
    }
    private String extra;


    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        String[] stringParams = (String[]) params;
        AccostInfoBean accostInfoBean = null;
        // The fourth argument is always the literal "2". Unlike AccostTask, the result is read
        // from the whole body rather than from a "data" field.
        HttpNet.HttpResult httpResult = ApiRequests.accostFriend(userId,scene,source,"2",content,extra);
        // Any failed transport, non-200 status or empty body leaves accostInfoBean null, so the
        // listener gets null.
        if (httpResult.success && httpResult.code == 200 && !StringUtils2.isNullOrEmpty(httpResult.body)) {
            String body = httpResult.body;
            if (!CommonUtils.isBlank(body)) {
                // If the parser returns null, the tagging and error steps below are skipped.
                accostInfoBean = gsonParser.parse(body, AccostInfoBean.class);//转换为Java对象
                if (accostInfoBean != null) {
                    if (userBaseInfo != null) {
                        accostInfoBean.setUserBaseInfo(userBaseInfo);
                    }
                    if (formTag != null) {
                        accostInfoBean.setObject(formTag);
                    }
                    // The bean is returned even on an error errno, so the listener must check
                    // getErrno itself.
                    if (accostInfoBean.getErrno() != 0) {
                        netError.handle(accostInfoBean);
                    }
                }
            }
        }
        return accostInfoBean;
    }
}
