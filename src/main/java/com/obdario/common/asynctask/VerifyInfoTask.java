/*
 * Requests verification info for a nickname and a remark and parses the reply into a
 * VerifyInfoDialogBean. Both values are read when requestResponse builds the request, so they must
 * be set through the chained setters before that; any value not set is sent as null.
 */
package com.obdario.common.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.entity.VerifyInfoDialogBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

public class VerifyInfoTask extends BaseRequestTask {
    private String remark;
    private String nickname;

    public VerifyInfoTask(ResultCallback callback) {
        super(callback);
    }


    @Override
    protected Object parse(String result) {
        BaseBean bean = jsonParser.parseObject(result, VerifyInfoDialogBean.class);
        // A non-zero errno is handed to netError. The bean is still returned, so the
        // callback sees the error as well.
        if(bean!=null && bean.getErrno()!=0){
            netError.handle(bean);
        }
        return bean;
    }

    /**
     * This returns the task itself so calls can be chained after the constructor, as in new
     * VerifyInfoTask(cb).withNickname(n).withRemark(r).
     */
    public VerifyInfoTask withRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public VerifyInfoTask withNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    @Override
    protected HttpNet.HttpResult requestResponse() {
        return ApiRequests.getInfoVerify(nickname,remark);
    }
}
