/*
 * Fetches the distributer "after" configuration. A reply with errno 0 is saved to the current
 * user's local cache and to ApplicationBase, and then an event is published carrying whether the
 * room list changed. The task returns whatever ApplicationBase holds after that step, so a reply
 * with a non-zero errno still yields the bean stored earlier. A failed request, an empty body or
 * malformed JSON yields null.
 */
package com.obdario.common.asynctask;

import com.google.gson.JsonSyntaxException;
import com.obdario.callback.AscTaskCallback;
import com.obdario.common.entity.AfterBean;
import com.obdario.cache.db.CacheManager;
import com.obdario.chatroom.state.ChatRoomManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;

import org.json.JSONException;

/**
 * 分发系统接口
 *
 */
public class AfterTask extends BaseGsonTask<String, Void, Object> {

    public AfterTask(AscTaskCallback callback) {
        super(callback);
    }

    @Override
    protected void onCancelled() {

    }

    @Override
    protected Object doInBackground(String... params) throws JSONException {
        AfterBean obj = null;
        HttpNet.HttpResult httpResult = ApiRequests.getDistributerAfter();
        String result = httpResult.success && httpResult.code == 200 ? httpResult.body : null;
        if (!StringUtils2.isNullOrEmpty(result)) {
            try {
                obj = gson.fromJson(result, AfterBean.class);
                if (obj != null && obj.getErrno() == 0) {
                    // This runs before setAfterBean, so the new reply is compared while the
                    // previously stored bean is still in place.
                    Boolean isRoomListChanged = ChatRoomManager.getInstance().hasRoomListChanged(obj);
                    CacheManager.getUserCache(ApplicationBase.getUserInfo().getUserid()).saveAfterBean(result);//本地缓存
                    ApplicationBase.setAfterBean(obj);
                    EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0004", isRoomListChanged));
                }
                // This is reached for any parsed reply, whatever its errno. When fromJson throws,
                // this line is skipped and obj stays null.
                obj = ApplicationBase.getAfterBean();
            } catch (JsonSyntaxException e) {
            }
        }
        return obj;
    }
}
