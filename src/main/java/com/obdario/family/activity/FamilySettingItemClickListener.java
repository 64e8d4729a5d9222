/*
 * Dispatches clicks inside a family settings row by the id of the clicked view. On the row's
 * checkbox, the setting name decides the action: chat pinning is written through the message DAO
 * and published as EVENT_CODE_0043, while do-not-disturb is sent with SetConfigAsyncTask and saved
 * locally only after the server accepts it. A click on the row root is passed to handleItemClick.
 * Any other view or name does nothing.
 */
package com.obdario.family.activity;

import android.content.Intent;
import android.view.View;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.common.asynctask.SetConfigAsyncTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.usercenter.cache.UserCacheHelper;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.family.adapter.binder.FamilySettingBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * 家族设置页面Item子View点击事件接口，监听布局CheckBox点击、整个item点击等
 */
class FamilySettingItemClickListener implements BaseItemBinder.OnItemClickListener<FamilySettingBinder.FamilySetBean> {

    final FamilySettingActivity activity;

    FamilySettingItemClickListener(FamilySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnItemClick(View view, final FamilySettingBinder.FamilySetBean bean) {

        switch (view.getId()) {
            case R.id.checkBox:
                switch (StringUtils2.emptyToDefault(bean.getName())){
                    case "置顶聊天":
                        // bean.isChecked() is taken as the new state: checked pins the room with 1
                        // and unchecked unpins it with 0. The event carries the same flag and room
                        // id.
                        activity.messageDao.setRoomTop(activity.settingBean.getRoomid(), bean.isChecked() ? 1 : 0);
                        EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0043", new FamilySettingActivity.StatusText(bean.isChecked(), activity.settingBean.getRoomid())));
                        break;
                    case "消息免打扰":
                        // The checkbox stays disabled while the request runs, so repeat taps
                        // cannot start overlapping requests. Both callbacks enable it again,
                        // whether the server accepts, rejects or the call fails.
                        view.setEnabled(false);
                        Map paramMap = new HashMap<>();
                        // The server receives the number 1 for checked and 0 for unchecked. The
                        // local user set later stores the same choice as the strings "1" and "0".
                        paramMap.put("family_not_disturb", bean.isChecked() ? 1 : 0);
                        new SetConfigAsyncTask(paramMap, new AsyncTaskCallback() {
                            @Override
                            public void doAfterAscTaskSuccess(Object taskResult) {
                                SetConfigAsyncTask.SetConfigBean result = (SetConfigAsyncTask.SetConfigBean) taskResult;
                                // Only errno 0 updates the cached user setting and broadcasts a
                                // family state refresh. A non-zero errno leaves local state as it
                                // was.
                                if (result.getErrno() == 0){
                                    ApplicationBase.getUserSet().setLocalFamilyNotDisturb(bean.isChecked() ? "1" : "0");
                                    // The in-memory user set is changed first and then persisted,
                                    // so the cache already holds the new value when the refresh
                                    // broadcast goes out.
                                    UserCacheHelper.saveUserSet(ApplicationBase.getUserSet());
                                    activity.sendBroadcast(new Intent(BroadcastActions.ACTION_REFRESH_FAMILY_STATE));
                                }
                                view.setEnabled(true);
                            }

                            @Override
                            public void doAfterAscTaskError(NetError error) {
                                view.setEnabled(true);
                            }
                        }).executeTask();
                        break;
                }
                break;
            case R.id.rel_root:
                // A tap anywhere else on the row goes to handleItemClick.
                activity.handleItemClick(bean);
                break;
            default:
                break;
        }
    }

}
