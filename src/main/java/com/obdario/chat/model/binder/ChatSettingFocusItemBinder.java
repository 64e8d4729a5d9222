/*
 * Drives the follow/unfollow button on the chat settings screen. When binding, an isfollowed value
 * of "1" or "2" shows "取消关注"; anything else shows "关注". A tap starts CancelFocusTask or
 * AddFollowWithObjAsyncTask with the row item attached, and the task calls back into
 * doAfterAscTask. That callback writes the new state into the item, redraws the adapter, publishes
 * EVENT_CODE_0016 for the user, notifies a hosting ChatSettingActivity and shows any server
 * message. The requesting flag, userId and context are shared across all rows and calls, so only
 * one request runs at a time.
 */
package com.obdario.chat.model.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.callback.AscTaskCallback;
import com.obdario.chat.activity.ChatSettingActivity;
import com.obdario.common.model.bean.FocusStatusData;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.DelfollowBean;
import com.obdario.nearby.asynctask.AddFollowWithObjAsyncTask;
import com.obdario.nearby.asynctask.CancelFocusTask;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.userlogin.UserInfoCache;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 聊天设置关注Binder
 */
public class ChatSettingFocusItemBinder extends ItemViewBinder<ChatSettingFocusItemBinder.FocusItemData, ChatSettingFocusItemBinder.ViewHolder>
        implements View.OnClickListener, AscTaskCallback {

    /**
     * A local store for follow states and the following count. It is written to after an unfollow
     * succeeds.
     */
    private UserInfoCache followCache = new UserInfoCache();
    /**
     * Formats the timestamp saved with each follow state as month-day hour:minute, with no year,
     * in the default locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Taken from the most recently created holder's view. It is null until a holder exists, which
     * is why the callbacks check it before use.
     */
    private Context context;

    public static class FocusItemData {
        private ChatSettingActivity.IntentBean intentBean;

        public FocusItemData(ChatSettingActivity.IntentBean intentBean) {
            this.intentBean = intentBean;
        }

        public ChatSettingActivity.IntentBean getIntentBean() {
            return intentBean;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout buttonLayout;
        TextView focusText;
        View loginView;

        ViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            buttonLayout = (RelativeLayout) itemView.findViewById(R.id.rel_btn);
            focusText = (TextView) itemView.findViewById(R.id.tv_focus);
            loginView = itemView.findViewById(R.id.view_login);
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull FocusItemData item) {
        holder.buttonLayout.setOnClickListener(this);
        holder.buttonLayout.setTag(item);
        // Both "1" and "2" count as followed; any other value, including null, counts as not
        // followed. The two states use the same white text and differ only in the background
        // drawable.
        if ("1".equals(item.getIntentBean().getIsfollowed()) || "2".equals(item.getIntentBean().getIsfollowed())) {
            holder.focusText.setText("取消关注");
            holder.focusText.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.white));
            holder.loginView.setBackgroundResource(R.drawable.shape_d6dbe1_bg);
        } else {
            holder.focusText.setText("关注");
            holder.focusText.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.white));
            holder.loginView.setBackgroundResource(R.drawable.shape_back_look_empty_bt_bg);
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_focus_chat_setting, parent, false));
    }

    /**
     * Set on tap and cleared in the callback. It blocks a second request while one is in flight.
     */
    private boolean requesting = false;
    /**
     * The id of the user whose request is in flight. It is captured at tap time and repeated in
     * the published event.
     */
    private String userId;

    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        // On a successful follow (errno 0), the server's isfollowed value replaces the item's own
        // value, then the whole list is redrawn.
        if (baseBean instanceof AddFollowBean) {
            if (baseBean.getErrno() == 0) {
                AddFollowBean bean = (AddFollowBean) baseBean;
                // The item travels through the task as its obj, so the callback updates exactly
                // the row that was tapped.
                if (bean.getObj() instanceof FocusItemData) {
                    FocusItemData cacheBean = (FocusItemData) bean.getObj();
                    cacheBean.getIntentBean().setIsfollowed(bean.getIsfollowed());
                }
                getAdapter().notifyDataSetChanged();
                // The second argument, true, announces that userId is now followed.
                EventMessage event = new EventMessage<>("EVENT_CODE_0016", new FocusStatusData(userId, true));
                EventPublisher.getInstance().sendEvent(event);
                if (context != null && context instanceof ChatSettingActivity) {
                    ((ChatSettingActivity) context).updateFollowState(bean.getIsfollowed());
                }
            }
            // The server message is shown whether or not errno was 0, and always with the success
            // icon.
            if (!TextUtils.isEmpty(baseBean.getContent())) {
                AppHelper.showIconToast(baseBean.getContent(), R.drawable.ms_success_icon);
            }
            // Cleared after every result of this type, success or failure, which re-enables the
            // button.
            requesting = false;
        } else if (baseBean instanceof DelfollowBean) {
            if (baseBean.getErrno() == 0) {
                DelfollowBean bean = (DelfollowBean) baseBean;
                if (bean.getObj() instanceof FocusItemData) {
                    FocusItemData cacheBean = (FocusItemData)bean.getObj();
                    if (!TextUtils.isEmpty(cacheBean.getIntentBean().getIsfollowed())) {
                        // On unfollow, state "1" becomes "3", and any other non-empty state, such
                        // as "2", becomes "0". An empty state is left unchanged and nothing is
                        // saved to the cache.
                        if (cacheBean.getIntentBean().getIsfollowed().equals("1")) {
                            cacheBean.getIntentBean().setIsfollowed("3");
                            followCache.saveFollowState(cacheBean.getIntentBean().getUserid(), "3", dateFormat.format(new Date()));
                        } else {
                            cacheBean.getIntentBean().setIsfollowed("0");
                            followCache.saveFollowState(cacheBean.getIntentBean().getUserid(), "0", dateFormat.format(new Date()));
                        }
                    }
                    if (context != null && context instanceof ChatSettingActivity) {
                        ((ChatSettingActivity) context).updateFollowState(cacheBean.getIntentBean().getIsfollowed());
                    }
                    // Saves the current user's following count to the cache, after parsing it to
                    // an int with parseIntSafe and converting it back to text.
                    followCache.updateFollowingCount(ApplicationBase.getUserInfo().getUserid(), String.valueOf(StringUtils2.parseIntSafe(ApplicationBase.getUserInfo().getFollowing())));
                }
                getAdapter().notifyDataSetChanged();
                // The second argument, false, announces that userId is no longer followed.
                EventMessage event = new EventMessage<>("EVENT_CODE_0016", new FocusStatusData(userId, false));
                EventPublisher.getInstance().sendEvent(event);
            }
            if (!TextUtils.isEmpty(baseBean.getContent())) {
                AppHelper.showIconToast(baseBean.getContent(), R.drawable.ms_success_icon);
            }
            requesting = false;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_btn:
                if (requesting) {   //回调返回之前不允许再请求
                    return;
                }
                requesting = true;
                FocusItemData item = (FocusItemData) view.getTag();
                // Recorded before the task starts so the callback can publish it. Because
                // requesting blocks further taps, it cannot be overwritten until the current
                // request's result arrives.
                userId = item.getIntentBean().getUserid();
                if ("1".equals(item.getIntentBean().getIsfollowed()) || "2".equals(item.getIntentBean().getIsfollowed())) { // 取消关注
                    // Both tasks receive the same single user id, passed through
                    // StringUtils2.emptyToDefault, along with the item that the callback later
                    // updates.
                    new CancelFocusTask(this, item).execute(new String[]{StringUtils2.emptyToDefault(item.getIntentBean().getUserid())});
                } else {
                    new AddFollowWithObjAsyncTask(this, item).execute(new String[]{StringUtils2.emptyToDefault(item.getIntentBean().getUserid())});
                }
                break;
        }
    }
}
