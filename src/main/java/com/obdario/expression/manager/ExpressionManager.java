package com.obdario.expression.manager;

import com.rensavio.android.data.callback.ResultCallback;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.obdario.live.entity.UserExt;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

/**
 * Adds expressions seen in messages to the user's own collection (add_expression.php). The
 * callback hears the collected expression as an {@link ExpressionImageInfo}, or the server's
 * error (errno and content; 104 is a full collection).
 */
public class ExpressionManager {

    private static ExpressionManager instance;

    public static synchronized ExpressionManager getInstance() {
        if (instance == null) {
            instance = new ExpressionManager();
        }
        return instance;
    }

    /**
     * Collects a user gif expression (image type 2): key is the address of its image, id and md5
     * name it in the sender's collection. add_expression.php takes the kind and the address only,
     * so id names the collected expression in the result and md5 is not sent.
     */
    public void collectExpression(String key, String id, String md5, ResultCallback callback) {
        collect(String.valueOf(UserExt.TYPE_GIF_USER), key, id, callback);
    }

    /** Collects a webp expression (image type 1) by the address of its image. */
    public void collectExpression(String url, ResultCallback callback) {
        collect(String.valueOf(UserExt.TYPE_WEBP), url, url, callback);
    }

    private void collect(String type, String url, final String faceId, final ResultCallback callback) {
        new AddExpressionTask(new AsyncTaskCallback<BaseBean>() {
            @Override
            public void doAfterAscTaskSuccess(BaseBean result) {
                if (callback != null) {
                    callback.onSuccess(new ExpressionImageInfo(faceId, null));
                }
            }

            @Override
            public void doAfterAscTaskError(NetError error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        }, type, url).executeTask();
    }

    /** Asks add_expression.php to add the expression; the reply is errno and content. */
    static class AddExpressionTask extends BaseAsyncTask<Object, Void, BaseBean> {
        private final String type;
        private final String url;

        AddExpressionTask(AsyncTaskCallback<BaseBean> callback, String type, String url) {
            super(callback);
            this.type = type;
            this.url = url;
        }

        @Override
        protected BaseBean runTask(Object... params) {
            HttpNet.HttpResult httpResult = ApiRequests.addExpression(type, url);
            String body = httpResult.success && httpResult.code == 200 ? httpResult.body : "";
            return CommonUtils.isNotBlank(body) ? gsonParser.parse(body, BaseBean.class) : null;
        }
    }
}
