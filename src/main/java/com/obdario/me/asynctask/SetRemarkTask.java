/*
 * Sets a remark text for a user through the BaseRequestTask template. When the server answers with
 * errno 0, the same remark is also stored in the current user's UserDao, keyed by the target user
 * id.
 */
package com.obdario.me.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.cache.db.UserDao;
import com.obdario.me.model.bean.SetRemarkBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

public class SetRemarkTask extends BaseRequestTask {

    private String userId     = "";
    private String remarkText = "";

    public SetRemarkTask(ResultCallback<SetRemarkBean> callback, String userId, String remarkText) {
        super(callback);
        this.userId = userId;
        this.remarkText = remarkText;
    }

    @Override protected Object parse(String result) {
        BaseBean bean = jsonParser.parseJsonObject(result, SetRemarkBean.class);
        // A null bean or any nonzero errno leaves the local copy unchanged, so the store holds
        // only remarks the server accepted.
        if (bean != null && bean.getErrno() == 0) {
            UserDao userDao = UserDao.getInstance(UserManager.getInstance().getUserid());
            if (userDao != null) {
                // The stored remark is the one fixed at construction, not a value read back from
                // the reply.
                userDao.saveValue(userId, remarkText);
            }
        }
        return bean;
    }

    @Override protected HttpNet.HttpResult requestResponse() {
        return ApiRequests.setRemark(userId, remarkText);
    }
}
