/*
 * Sets a user's call charge of the given type through BaseRequestTask's requestResponse and parse
 * hooks, parsing the reply into SetcallchargeResultBean. The type sent to the server is copied
 * onto the parsed bean, so the callback can tell which setting the reply belongs to. Replies with
 * a non-zero errno also go to netError.handle.
 */
package com.obdario.more.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

public class SetcallchargeAsyncTask  extends BaseRequestTask {

    private String userId;
    private String type;

    public SetcallchargeAsyncTask(ResultCallback<SetcallchargeResultBean> callback, String userId, String type) {
        super(callback);
        this.userId = userId;
        this.type = type;
    }

    @Override
    protected Object parse(String data) {
        SetcallchargeResultBean mSetcallchargeResultBean = jsonParser.parse(data, SetcallchargeResultBean.class);
        if (mSetcallchargeResultBean != null) {
            // Set before the errno check, so error replies carry the type as well.
            mSetcallchargeResultBean.setType(type);
            if (mSetcallchargeResultBean.getErrno() != 0) {
                netError.handle(mSetcallchargeResultBean);
            }
        }
        return mSetcallchargeResultBean;
    }

    @Override
    protected HttpNet.HttpResult requestResponse() {
        return ApiRequests.setCallCharge(userId, type);
    }


    /**
     * price_desc comes from the reply, while type is filled in locally by parse.
     */
    public static class SetcallchargeResultBean extends BaseBean {
        private String price_desc;
        private String type;

        public String getPrice_desc() {
            return price_desc;
        }

        public void setPrice_desc(String price_desc) {
            this.price_desc = price_desc;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
