/*
 * Handles clicks on rows of the chat settings list and dispatches on the row's title text. Rows
 * toggle the stored pin flag, open a remark dialog, report or block the user, open a report flow,
 * confirm clearing the chat history, or ask for verification. Several of these actions are sent as
 * events over the app's EventBus, addressed by a class name, instead of being done here. Only
 * clicks on the rel_chat_setting view are handled.
 */
package com.obdario.chat.activity;

import android.view.View;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.fragment.RecentMsgFragment;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.gift.ChatPresenter;
import com.obdario.chat.model.binder.ChatSettingItemBinder;
import com.obdario.chat.view.dialog.RemarkDialog;
import com.obdario.common.dialog.CenterCommonDialog;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.EventBus;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.EventTracker;
import com.obdario.chat.model.bean.TopFlagBean;
import app.log.AppUtils;

class ChatSettingItemClickListener implements BaseItemBinder.OnItemClickListener<ChatSettingItemBinder.ChatSettingItemData> {
    final ChatSettingActivity activity;

    ChatSettingItemClickListener(ChatSettingActivity activity1) {
        activity = activity1;
    }

    @Override
    public void OnItemClick(View view, final ChatSettingItemBinder.ChatSettingItemData bean) {
        if (view.getId() == R.id.rel_chat_setting) {
            if (bean == null) {
                return;
            }
            // A String switch compares with equals, so only exact title text selects a case; any
            // other wording falls to default and does nothing.
            switch (StringUtils2.emptyToDefault(bean.getTitle())) {
                case "置顶聊天":
                    String userId = bean.getIntentBean().getUserid();
                    // The pin state is flipped from the preference "chat_msg_top" plus the user
                    // id, read as false when absent; a never-pinned user becomes true, and the
                    // next click sets it back to false.
                    boolean isTop = !PrefsStore.getBoolean("chat_msg_top" + userId, false);
                    // The new state is written as 1 or 0 to the logged-in user's recent-message
                    // store before the preference is saved, so both stores hold the same value.
                    RecentMessageDao.getInstance(ApplicationBase.getUserInfo().getUserid()).updateIntFieldByUserId(userId, isTop ? 1 : 0);
                    PrefsStore.saveBoolean("chat_msg_top" + userId, isTop);
                    TopFlagBean topFlagBean = new TopFlagBean();
                    topFlagBean.setFlagTop(isTop ? 1 : 0);
                    topFlagBean.setUserId(userId);
                    // Event 1003 carries the flag and user id to the recent message list, posted
                    // under RecentMsgFragment's class name.
                    EventMsg eventMsg = new EventMsg<>(1003, topFlagBean);
                    EventBus.getDefault().post(RecentMsgFragment.class.getName(), eventMsg);
                    // indexOf gives -1 if the clicked bean is no longer in the list, and then no
                    // row is refreshed.
                    int position = activity.items.indexOf(bean);
                    if (position >= 0) {
                        activity.adapter.notifyItemChanged(position);
                    }
                    break;
                case "设置备注名":
                    // The dialog is filled from the activity's intent bean, not from the clicked
                    // row's bean.
                    RemarkDialog remarkDialog = new RemarkDialog(activity);
                    remarkDialog.setTargetUserId(activity.intentBean.getUserid());
                    remarkDialog.setNickname(activity.intentBean.getNickname());
                    remarkDialog.setRemarkName(activity.intentBean.getRemark());
                    remarkDialog.setMode(2);
                    remarkDialog.show();
                    break;
                case "取消喜欢":
                    // Passes the user id and the flag from the activity's intent bean to
                    // reportUser.
                    CommonUtils2.reportUser(activity, activity.intentBean.getUserid(), activity.intentBean.getFlag());
                    break;
                case "拉黑":
                    // When checkInterceptCallAllowed returns true the click stops here, before
                    // tracking event 37 is recorded.
                    if (CommonUtils2.checkInterceptCallAllowed()) {
                        return;
                    }
                    EventTracker.track(37);
                    // An unselected row opens the confirmation dialog; a selected row shows a
                    // dialog and calls removeBlacklist on the presenter, which is cast to
                    // ChatPresenter and must be one.
                    if (!bean.selected) {
                        activity.showSecondHintDialog(view);
                    } else {
                        // With no presenter, a selected row does nothing.
                        if (activity.presenter != null) {
                            activity.showCustomizeDialog();
                            ((ChatPresenter) activity.presenter).removeBlacklist(activity.intentBean.getUserid());
                        }
                    }
                    break;
                case "举报":
                    // Records tracking event 36, then reports the user taken from the clicked
                    // row's intent bean.
                    EventTracker.track(36);
                    activity.reportUser(view, bean.getIntentBean().getUserid());
                    break;
                //清空聊天记录
                case "清空聊天记录":
                    // Nothing is deleted here: confirming only posts event 4 to NewChatActivity,
                    // and the cancel button has no listener of its own.
                    CenterCommonDialog dialog = new CenterCommonDialog(activity);
                    dialog.setTitleText("温馨提示");
                    dialog.setMessageText("确定删除和" + bean.getIntentBean().getNickname() + "的聊天记录吗？");
                    // Made non-cancelable, so the outcome comes from the dialog's buttons.
                    dialog.setDialogCancelable(false);
                    dialog.setConfirmButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppUtils.postEvent(4, null, EventBus.getDefault(), NewChatActivity.class.getName());
                        }
                    });
                    dialog.setCancelButton("取消");
                    dialog.show();
                    break;
                case "邀请对方认证":
                    // Event 5 goes to NewChatActivity; this screen does nothing else for this row.
                    AppUtils.postEvent(5, null, EventBus.getDefault(), NewChatActivity.class.getName());
                    break;
                default:
                    break;
            }
        }
    }
}
