/*
 * Shows a settings list for one conversation partner and keeps it in step with app-wide events.
 * onCreate reads an IntentBean from the launching intent, registers three row binders on a
 * MultiTypeAdapter that reads the items list, and fills that list through rebuildItems. Later
 * event handlers either patch one row and notify it, or call rebuildItems again. The same
 * IntentBean instance is passed to every row, so setter changes made here are seen by rows built
 * afterwards. The intimacy value read at creation is kept in intimacyStatus, and finish compares
 * it with the current value to decide whether to start an add or a revert task, whose result comes
 * back through doAfterAscTask.
 */
package com.obdario.chat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.NewCommonTitleView;
import com.seldalia.jinzuan.R;
import com.obdario.cache.db.BlacklistDao;
import com.obdario.callback.AscTaskCallback;
import com.obdario.callback.ParamsCallback;
import com.obdario.chat.asynctask.AddIntimacyBlackAsyncTaskNew;
import com.obdario.chat.asynctask.RevertIntimacyBlackAsyncTaskNew;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.gift.ChatBaseView;
import com.obdario.chat.gift.ChatPresenter;
import com.obdario.chat.gift.RemoveBlackListView;
import com.obdario.chat.entity.RemoveBlackListBean;
import com.obdario.chat.model.binder.ChatSettingAvatarItemBinder;
import com.obdario.chat.model.binder.ChatSettingFocusItemBinder;
import com.obdario.chat.model.binder.ChatSettingItemBinder;
import com.obdario.common.dialog.CenterCommonDialog;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.common.rxbus.EventBus;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.model.bean.FocusStatusData;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.asynctask.DelFavoriteAsyncTask;
import com.obdario.nearby.asynctask.FollowUserTask;
import com.obdario.user.model.UserFitDegreeBean;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseObdaRioActivity;
import com.obdario.view.model.bean.RemarkChangeBean;
import com.weihua.tools.SharePreferenceHelp;

import java.io.Serializable;
import java.util.Map;

import app.log.AppUtils;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the AscTaskCallback for the intimacy tasks started in finish, and as the
 * RemoveBlackListView whose presenter arrives through setPresenter.
 */
@EventMarker
public class ChatSettingActivity extends BaseObdaRioActivity implements AscTaskCallback, RemoveBlackListView {

    /**
     * Carried in the launching intent under KEY_CHATSETTING and passed to every row built in
     * rebuildItems. Because it is Serializable with a non-transient IntimacyConf field, that type
     * must also be serializable for the extra to be written.
     */
    public static class IntentBean implements Serializable {
        private String userid;
        private String avatar;
        private String isfollowed;
        private String flag;
        private String nickname;
        private String onlineTime;
        private String remark;
        private String is_friend;
        private String avatar_verify;
        private String is_logout_user;
        private String vip_icon;
        private String album_switch;
        /**
         * Optional; when null, intimacyStatus keeps its default and finish starts no task.
         */
        private UserInfo.IntimacyConf intimacyConf;

        public String getAlbum_switch() {
            return album_switch;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAvatar_verify() {
            return avatar_verify;
        }

        public String getFlag() {
            return flag;
        }

        public UserInfo.IntimacyConf getIntimacyConf() {
            return intimacyConf;
        }

        public String getIs_friend() {
            return is_friend;
        }

        public String getIs_logout_user() {
            return is_logout_user;
        }

        public String getIsfollowed() {
            return isfollowed;
        }

        public String getNickname() {
            return nickname;
        }

        public String getOnlineTime() {
            return onlineTime;
        }

        public String getRemark() {
            return remark;
        }

        public String getUserid() {
            return userid;
        }

        public String getVip_icon() {
            return vip_icon;
        }

        public void setAlbum_switch(String album_switch) {
            this.album_switch = album_switch;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setAvatar_verify(String avatar_verify) {
            this.avatar_verify = avatar_verify;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setIntimacyConf(UserInfo.IntimacyConf intimacyConf) {
            this.intimacyConf = intimacyConf;
        }

        public void setIs_friend(String is_friend) {
            this.is_friend = is_friend;
        }

        public void setIs_logout_user(String is_logout_user) {
            this.is_logout_user = is_logout_user;
        }

        public void setIsfollowed(String isfollowed) {
            this.isfollowed = isfollowed;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setOnlineTime(String onlineTime) {
            this.onlineTime = onlineTime;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setVip_icon(String vip_icon) {
            this.vip_icon = vip_icon;
        }
    }

    private NewCommonTitleView titleView;
    private RecyclerView recyclerView;

    /**
     * Backing list of the adapter; rebuildItems clears and refills it in place, so every change
     * here must be followed by a notify call.
     */
    Items items = new Items();
    IntentBean intentBean;
    /**
     * Filled only through setPresenter and detached in onDestroy.
     */
    ChatBaseView presenter;
    MultiTypeAdapter adapter;
    /**
     * Snapshot of the partner's is_intimacy value taken in onCreate, "0" when no IntimacyConf is
     * given; finish compares the current value against it.
     */
    private String intimacyStatus = "0";


    @Override
    public void onBackPressed() {
        // Routes back through the overridden finish so the intimacy change check still runs.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_setting);

        // The object is not stored here; the presenter field is set only when setPresenter is
        // called.
        new ChatPresenter(this);
        intentBean = (IntentBean) getIntent().getSerializableExtra("KEY_CHATSETTING");
        // Without the bean there is nothing to show, and finish's own null check means no intimacy
        // task starts either.
        if(intentBean == null){
            finish();
            return;
        }
        if(intentBean.getIntimacyConf() != null)
            intimacyStatus = intentBean.getIntimacyConf().getIs_intimacy();

        titleView = (NewCommonTitleView) findViewById(R.id.commonTitleView);
        titleView.getTitleTv().setText("聊天设置");
        titleView.getLeftIv().setVisibility(View.VISIBLE);
        titleView.getLeftIv().setOnClickListener(new ChatSettingCloseListener(this));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        recyclerView.addItemDecoration(new ChatSettingItemDecoration(this));
        // Turns off the change cross-fade so the single-row notifyItemChanged calls in the follow
        // and blacklist handlers redraw the row in place.
        if(recyclerView.getItemAnimator() instanceof SimpleItemAnimator)
            ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new MultiTypeAdapter(this.items);
        adapter.register(ChatSettingFocusItemBinder.FocusItemData.class, new ChatSettingFocusItemBinder());

        adapter.register(ChatSettingAvatarItemBinder.AvatarItemData.class, new ChatSettingAvatarItemBinder());
        // Only the plain title rows get a click listener here; the avatar and focus binders are
        // registered without one.
        BaseItemBinder itemBinder = new ChatSettingItemBinder();
        itemBinder.setOnItemClickListener(new ChatSettingItemClickListener(this));
        adapter.register(ChatSettingItemBinder.ChatSettingItemData.class, itemBinder);

        recyclerView.setAdapter(adapter);

        // On this first call there is no old blacklist row yet, so its selection starts false and
        // the block below sets it.
        rebuildItems();

        {
            ChatSettingItemBinder.ChatSettingItemData blackListItem = findItemByTitle("拉黑");
            if(blackListItem != null) {
                if (ChatSettingActivity.this.intentBean != null && CommonUtils.isNotEmpty(ChatSettingActivity.this.intentBean.getUserid())) {
                    // Selection comes from the signed-in user's local blacklist, keyed by
                    // UserManager's id; an empty partner id skips the lookup and leaves the row
                    // unselected.
                    blackListItem.selected = BlacklistDao.getInstance(UserManager.getInstance().getUserId()).contains(CommonUtils.nullToEmpty(ChatSettingActivity.this.intentBean.getUserid()));
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Row order is avatar, optional pin, clear history, report, blacklist, then focus. Each call
     * replaces the row objects; of their flags, only the 拉黑 selection is carried over.
     */
    private void rebuildItems(){
        // Must be read before clear, since the old row is gone afterwards.
        ChatSettingItemBinder.ChatSettingItemData oldBlackListItem = findItemByTitle("拉黑");
        items.clear();
        items.add(new ChatSettingAvatarItemBinder.AvatarItemData(intentBean));
        // The pin row is added only when the current user's recent-message store has an entry for
        // this partner.
        if(RecentMessageDao.getInstance(ApplicationBase.getCurrentUser().getUserid()).getRecentMessage(intentBean.getUserid()) != null)
            items.add(new ChatSettingItemBinder.ChatSettingItemData("置顶聊天", intentBean));
        items.add(new ChatSettingItemBinder.ChatSettingItemData("清空聊天记录", intentBean));
        items.add(new ChatSettingItemBinder.ChatSettingItemData("举报", intentBean));
        ChatSettingItemBinder.ChatSettingItemData blackListItem = new ChatSettingItemBinder.ChatSettingItemData("拉黑", intentBean);
        blackListItem.selected = oldBlackListItem != null && oldBlackListItem.selected;
        items.add(blackListItem);
        items.add(new ChatSettingFocusItemBinder.FocusItemData(intentBean));
        // A full refresh, because both the row count and the row objects change.
        adapter.notifyDataSetChanged();
    }

    /**
     * Linear scan returning the first plain row whose title equals the given one. A null or empty
     * title, or no match, gives null; avatar and focus rows are never returned.
     */
    private ChatSettingItemBinder.ChatSettingItemData findItemByTitle(String title){
        if(CommonUtils.isEmpty(title)) return null;
        for(int index=0; index<this.items.size(); index++){
            Object o = this.items.get(index);
            if(o instanceof ChatSettingItemBinder.ChatSettingItemData){
                ChatSettingItemBinder.ChatSettingItemData data = (ChatSettingItemBinder.ChatSettingItemData) o;
                if(title.equals(data.getTitle())){
                    return data;
                }
            }
        }
        return null;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        // Each case matches a string event key; any other key is ignored.
        switch (event.getKey()) {
            case "EVENT_CODE_0057": {
                finish();
            }
            break;
            case "EVENT_CODE_0016": {
                if(event.getData() instanceof FocusStatusData) {
                    // Follow changes for other users are ignored.
                    if(intentBean != null && !intentBean.getUserid().equals(((FocusStatusData) event.getData()).getUserId()))
                        break;

                    boolean isFollowed = ((FocusStatusData) event.getData()).isFollowed();
                    String oldFollowState = intentBean.isfollowed;
                    String followState = oldFollowState;
                    // Derive the new follow state from the old one after a follow or unfollow
                    if(isFollowed){
                        // Following turns "0" into "2" and "3" into "1"; unfollowing reverses
                        // these, "2" to "0" and "1" to "3". Any other value is kept, e.g. "1" with
                        // isFollowed true stays "1".
                        if("0".equals(oldFollowState))
                            followState = "2";
                        else if("3".equals(oldFollowState)){
                            followState = "1";
                        }
                    }else{
                        if("2".equals(oldFollowState))
                            followState = "0";
                        else if("1".equals(oldFollowState)){
                            followState = "3";
                        }
                    }
                    ChatSettingFocusItemBinder.FocusItemData focusItemData = null;
                    // Keeps the last focus row found; rebuildItems adds exactly one.
                    for(Object o : items){
                        if(o instanceof ChatSettingFocusItemBinder.FocusItemData)
                            focusItemData = (ChatSettingFocusItemBinder.FocusItemData) o;
                    }
                    // The new state is stored only when a focus row exists. updateFollowState
                    // returns true after it has rebuilt the list, so the single-row notify runs
                    // only for states other than "1" and "2".
                    if(focusItemData != null)
                    if(!updateFollowState(followState))
                        adapter.notifyItemChanged(items.indexOf(focusItemData));
                }
            }
            break;
            case "chat_EVENT_CODE_011": {
                ChatSettingItemBinder.ChatSettingItemData blackListItem = findItemByTitle("拉黑");
                if(blackListItem != null) {
                    // Marks the partner as blacklisted without a server call; later rebuilds keep
                    // the flag because rebuildItems carries the selection over.
                    blackListItem.selected = true;
                    adapter.notifyDataSetChanged();
                }
            }
            break;
            case "EVENT_CODE_0127":{
                if(event.getData() instanceof UserFitDegreeBean){
                    UserFitDegreeBean bean = (UserFitDegreeBean) event.getData();
                    if(intentBean == null) break;
                    // Only an update for this partner triggers a rebuild.
                    if(CommonUtils.isNotEmpty(bean.getUserId()) && bean.getUserId().equals(intentBean.userid))
                        rebuildItems();
                }
            }break;
            case "EVENT_CODE_0028":{
                if(event.getData() instanceof RemarkChangeBean){
                    RemarkChangeBean bean = (RemarkChangeBean) event.getData();
                    if(StringUtils2.emptyToDefault(intentBean.getUserid()).equals(bean.getUserId())){
                        // The remark is stored on the shared bean before the rebuild, so the new
                        // rows are created with it.
                        intentBean.setRemark(StringUtils2.emptyToDefault(bean.getRemark()));
                        rebuildItems();
                    }
                }
            }break;
            case "EVENT_CODE_0162":{
                if(event.getData() instanceof DelFavoriteAsyncTask.DelfavoriteBean) {
                    String userid = ((DelFavoriteAsyncTask.DelfavoriteBean) event.getData()).getUserid();
                    // nullToEmpty turns a missing id into an empty string before comparing; a
                    // match closes the screen.
                    if (intentBean != null && CommonUtils.nullToEmpty(userid).equals(intentBean.getUserid())) {
                        finish();
                    }
                }
            }break;
            default:
                break;
        }
    }

    /**
     * Stores the status on the shared bean. For "1" or "2" it rebuilds every row and returns true;
     * otherwise it also sets the status on the first row titled 设置备注名, if any, and returns false
     * so the caller refreshes the focus row itself.
     */
    public boolean updateFollowState(String status) {
        this.intentBean.setIsfollowed(status);
        if ("1".equals(status) || "2".equals(status)) {
            this.rebuildItems();
            return true;
        } else {
            for(int index=0; index<items.size(); index++){
                if(items.get(index) instanceof ChatSettingItemBinder.ChatSettingItemData
                        && "设置备注名".equals(((ChatSettingItemBinder.ChatSettingItemData) items.get(index)).getTitle())){
                    ((ChatSettingItemBinder.ChatSettingItemData) items.get(index)).getIntentBean().setIsfollowed(status);
                    break;
                }
            }
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is used without a null check, so setPresenter must have been called before the
        // activity is destroyed.
        presenter.detach();
    }

    @Override
    public void onNetResult(NetError netError) {
        // A network error only closes the loading dialog; no row changes.
        dismissCustomizeDialog();
    }

    public void showSecondHintDialog(View view) {
        // Asks for confirmation before running FollowUserTask for the partner; back is disabled,
        // so only the two buttons close the dialog.
        final CenterCommonDialog centerDialog = new CenterCommonDialog(this);
        centerDialog.setTitleText("确定要拉黑TA吗?");
        centerDialog.setContent("对方将不能向你发送消息以及查看你的主页，并且你们互相看不到对方的动态。你可以在\"设置-黑名单\"内解除。");
        centerDialog.setBackDismissEnabled(false);
        centerDialog.setOkButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomizeDialog();
                // The task gets the current follow state (null becomes empty) and the partner id
                // with an empty second argument; the callback closes the loading dialog whatever
                // errno comes back.
                new FollowUserTask(new ParamsCallback() {
                    @Override
                    public void onResult(int errno, Map<String, Object> params) {
                        dismissCustomizeDialog();
                    }
                }, CommonUtils.nullToEmpty(ChatSettingActivity.this.intentBean.isfollowed)).executeTask(new String[]{ChatSettingActivity.this.intentBean.getUserid(), ""});
            }
        });
        centerDialog.setCancelText("取消");
        centerDialog.show();
    }

    @Override
    public void finish() {
        // super.finish runs first, then the intimacy sync. No task starts when the bean or its
        // conf is missing or the value equals the snapshot. Otherwise "1" starts the revert task
        // and "0" the add task, each with the partner id; e.g. snapshot "0", now "1" starts
        // RevertIntimacyBlackAsyncTaskNew. Any other value starts nothing.
        super.finish();
        if(intentBean == null || intentBean.getIntimacyConf()==null ||
                StringUtils2.emptyToDefault(intimacyStatus).equals(intentBean.getIntimacyConf().getIs_intimacy()))
            return;
        if("1".equals(intentBean.getIntimacyConf().getIs_intimacy()))
            new RevertIntimacyBlackAsyncTaskNew(this).executeTask(new String[]{StringUtils2.emptyToDefault(intentBean.getUserid())});
        else if("0".equals(intentBean.getIntimacyConf().getIs_intimacy()))
            new AddIntimacyBlackAsyncTaskNew(this).executeTask(new String[]{StringUtils2.emptyToDefault(intentBean.getUserid())});
    }

    @Override
    public void doAfterAscTask(BaseBean bean) {
        // Handles the tasks started in finish, and sends nothing unless errno is 0. An add success
        // posts EventMsg(7, "0") to the NewChatActivity channel and EVENT_CODE_0027 with the bean;
        // a revert success posts EventMsg(7, "1") and EVENT_CODE_0027 with the text "1". Each flag
        // matches the is_intimacy value that started the task.
        if(bean instanceof AddIntimacyBlackAsyncTaskNew.AddIntimacyBlackBean){
            if(bean.getErrno() == 0){
                EventBus.getDefault().post(NewChatActivity.class.getName(), new EventMsg(7, "0"));
                AppUtils.sendEventObject("EVENT_CODE_0027", bean, EventPublisher.getInstance());
            }
        }else if(bean instanceof RevertIntimacyBlackAsyncTaskNew.RevertIntimacyBlackBean){
            if(bean.getErrno() == 0){
                EventBus.getDefault().post(NewChatActivity.class.getName(), new EventMsg(7, "1"));
                AppUtils.sendEventText("EVENT_CODE_0027", "1", EventPublisher.getInstance());
            }
        }
    }

    public void reportUser(View v, String userId){
        // The view's context is cast to Activity, so the view must belong to an Activity; the
        // report uses the "user" scene for the given id.
        ReportParamsBean param = new ReportParamsBean((Activity) v.getContext());
        param.setReportScene("user");
        param.setUserid(userId);
        CommonUtils2.showReportDialog(param);
    }

    @Override
    public void setPresenter(ChatBaseView presenter) {
        // Stores the presenter that onDestroy later detaches.
        this.presenter = presenter;
    }

    @Override
    public void showRemoveBlackList(RemoveBlackListBean result) {
        // Runs after a blacklist removal: drops the partner from the local blacklist, shows the
        // server's text, clears the blacklist row and redraws only that row, then closes the
        // loading dialog.
        String useridTemp = ChatSettingActivity.this.intentBean.getUserid();
        // This blacklist is keyed by the userid stored in preferences, while onCreate keys its
        // lookup by UserManager's id.
        BlacklistDao mBlacklistDao = BlacklistDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
        if(mBlacklistDao.contains(useridTemp)){
            mBlacklistDao.remove(useridTemp);
        }
        ToastUtils.showToast(result.getContent());
        ChatSettingItemBinder.ChatSettingItemData blackListItem = findItemByTitle("拉黑");
        if(blackListItem != null) {
            blackListItem.selected = false;
            int index = items.indexOf(blackListItem);
            if(index >= 0)
                adapter.notifyItemChanged(index);
        }
        dismissCustomizeDialog();
    }
}
