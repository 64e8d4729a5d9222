/*
 * Hosts the message screen: a tab pager whose pages come from a prebuilt fragment list, a title
 * bar that shows either the unread count or a spinning "connecting" state, and a relogin link for
 * when the IM or SIP link stays down. Connection status arrives three ways: a broadcast receiver
 * registered in onCreate, EventBus events, and checkImStatus on every resume. Each of these ends
 * in updateTitle or the connecting display. A chain of ReconnectRunnable steps posted on one
 * Handler rechecks the link, reveals the relogin link and logs in again. reconnectTask holds the
 * latest post so cancelReconnect can drop it. The tab-message-type preference read at creation
 * decides whether the tab strip or the plain title is shown, and how Back behaves.
 */
package com.obdario.chat.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.log.AppUtils;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.im.avchat.IMManager;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.utils.BarUtils;
import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.seldalia.jinzuan.R;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.chat.activity.fragment.RecentMsgFragment;
import com.obdario.chat.manager.ChatModuleManager;
import com.obdario.chatroom.state.ChatRoomManager;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.asynctask.FireAndForgetTask;
import com.obdario.common.dialog.NotificationDialog;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StatusBarUtil;
import com.obdario.common.util.NotificationEnabledChecker;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.DialogButtonHelper;
import com.obdario.control.tools.EventTracker;
import com.obdario.me.view.activity.FriendsFragment;
import com.obdario.nearby.asynctask.BatchAccostSendAsyncTaskNew;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.callback.AscTaskCallback;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.obdario.view.pager.BasePagerFragment;
import com.calmevik.sip.SipManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息界面
 */
@EventMarker
public class RecentChatActivityNew extends BaseFragmentActivity implements View.OnClickListener, AscTaskCallback {
    /**
     * Created during activity construction on the main thread, this handler carries every delayed
     * ReconnectRunnable, and cancelReconnect removes callbacks from it.
     */
    private Handler handler = new Handler();
    /**
     * Most recently posted retry step. Each post replaces it, so cancelReconnect can remove only
     * this latest one.
     */
    private ReconnectRunnable reconnectTask;

    private ViewPager viewPager;
    private RensaVioTabLayout tabLayout;
    private ImageView titleIcon;
    private TextView titleText;
    /**
     * Read by statusReceiver to choose which new-item flag to save: 0 for new friends, 1 for new
     * messages.
     */
    private int currentTab;
    private RecentMsgFragment recentMsgFragment;
    private FriendsFragment friendsFragment = new FriendsFragment();
    /**
     * Unread total shown in the title. It is seeded from the chat module's badge count at the end
     * of onCreate and replaced by im_EVENT_CODE_CHAT_002 events.
     */
    private int unreadCount = 0;
    /**
     * Pages by position. ChatPagerAdapter returns fragments.get(position), so the entry at each
     * index must line up with the tab at the same index in rankingTypes.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<RankingListType> rankingTypes = new ArrayList<>();
    private ChatPagerAdapter pagerAdapter;
    private ImageView searchIcon;
    /**
     * Last visibility requested for the relogin link. It is recorded even when it was not applied
     * because a page other than the first was showing.
     */
    int visibilityState = View.GONE;
    private TextView reloginText;
    LinearLayout reloginLayout;
    LinearLayout rightLayout;
    /**
     * Stored tab-message-type preference. "2" shows the tab strip instead of the plain title, and
     * makes Back return to the first page before leaving.
     */
    String tabMessageType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Calls the base activity's two-argument onCreate in place of super.onCreate, before the
        // layout is inflated.
        onCreate(savedInstanceState, false);
        setContentView(R.layout.chat_recent_message_new_layout);
        // Read only here, so a later change to the preference has no effect on this instance.
        tabMessageType = PreferenceHelper.getInstance().getString("login_KEY_BUTTON_TAB_MESSAGE_TYPE");
        setRootViewFitsSystemWindows(false);
        StatusBarUtil.setStatusBarColor(this, R.color.fulltransparent, false);
        BarUtils.setBarHeight(findViewById(R.id.statusBarTintView));
        titleIcon = (ImageView) findViewById(R.id.iv_title);
        titleText = (TextView) findViewById(R.id.tv_title);
        tabLayout = (RensaVioTabLayout) findViewById(R.id.rensavioTabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        rightLayout = (LinearLayout) findViewById(R.id.ll_right);
        searchIcon = (ImageView) findViewById(R.id.iv_top_search);
        searchIcon.setOnClickListener(this);

        reloginLayout = (LinearLayout) findViewById(R.id.ll_relogin);
        reloginLayout.setOnClickListener(this);
        reloginText = (TextView) findViewById(R.id.tv_relogin);
        // setFlags replaces every paint flag with the underline flag alone, which also clears
        // anti-aliasing; the next line turns it back on.
        reloginText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        reloginText.getPaint().setAntiAlias(true);

        Bundle bundle = new Bundle();
        bundle.putString("findTypeName", "message"); // the name of the first (message) tab, as the stranger screen passes its tab names
        // Only the message fragment is built through BasePagerFragment with arguments; the friends
        // fragment comes straight from its field initializer.
        recentMsgFragment = (RecentMsgFragment) BasePagerFragment.newInstance(this, RecentMsgFragment.class, bundle, true);
        fragments.add(recentMsgFragment);
        fragments.add(friendsFragment);
        rankingTypes.add(new RankingListType("message", "消息"));
        if ("2".equals(tabMessageType)) {
        }

        // The adapter takes its titles from rankingTypes and its pages from fragments.
        // rankingTypes holds one entry at this point, so the loop below builds one custom tab
        // item.
        pagerAdapter = new ChatPagerAdapter(this);
        pagerAdapter.setData(rankingTypes);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setMinimumWidth(DisplayUtils.dp2px(this, 54));
        tabLayout.setupWithViewPager(viewPager, false);
        List<CustomTabItem> rankingListTypes_1 = new ArrayList<>();
        for (RankingListType data : rankingTypes) {
            rankingListTypes_1.add(new CustomTabItem(data.getTitle()));
        }
        tabLayout.setTabItems(rankingListTypes_1, true, 0);
        tabLayout.setSelectedTabIndicator(getResources().getDrawable(R.drawable.common_tablayout_indicator_main));
        viewPager.addOnPageChangeListener(new RecentChatPageChangeListener(this));

        int currentapiVersion = Build.VERSION.SDK_INT;
        boolean flag = NotificationEnabledChecker.isNotificationEnabled();
        CommonUtils2.reportPermissions((Activity) this, (AsyncTaskCallback) null);
        // When notifications are disabled, the prompt is rate-limited by a server-supplied gap in
        // seconds: elapsed milliseconds since the last stored popup are divided by 1000 before
        // comparing. Example: gap "3600" with the last popup 7,200,000 ms ago gives 7200 > 3600,
        // so the dialog shows.
        if (!flag) {
            if (null != ApplicationBase.getAfterBean().getOpen_push_window()
                    && !TextUtils.isEmpty(ApplicationBase.getAfterBean().getOpen_push_window().getTime())) {
                long gapTime = Long.parseLong(ApplicationBase.getAfterBean().getOpen_push_window().getTime());
                long prevPopupTime = PrefsStore.getLong("time_notification_popup", 0L);
                long nextPopupTime = System.currentTimeMillis();
                if ((nextPopupTime - prevPopupTime) / 1000 > gapTime) {
                    // The time is stored before the dialog is shown, so the next gap counts from
                    // this prompt.
                    PrefsStore.saveLong("time_notification_popup", nextPopupTime);
                    new NotificationDialog(this).show();
                }
            }
        }

        // 新好友、新消息及连接状态广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.ACTION_NEW_FRIEND);
        filter.addAction(BroadcastActions.ACTION_NEW_MESSAGE);
        filter.addAction(BroadcastActions.ACTION_CONNECTION_STATE);
        // Registered here and unregistered only in onDestroy, so broadcasts are handled for the
        // whole life of the activity, including while it is stopped.
        registerReceiver(statusReceiver, filter);
        unreadCount = ChatModuleManager.getInstance().getBadgeCount();
    }

    public void onMoreClick() {

    }

    @Override
    protected void onDestroy() {
        // The field is nulled after unregistering, so a second pass skips unregisterReceiver,
        // which throws for a receiver that is no longer registered.
        super.onDestroy();
        if (statusReceiver != null) {
            unregisterReceiver(statusReceiver);
            statusReceiver = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. In mode "2" on any page but the first, it only moves to page 0;
        // otherwise the shared back handler runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("2".equals(tabMessageType) && viewPager.getCurrentItem() != 0) {
                viewPager.setCurrentItem(0);
            } else
                com.obdario.control.tools.AppUtils.handleBackPressed(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> msg) {
        super.onMessageEvent(msg);
        // Codes not listed, and EVENT_CODE_0004, get no handling beyond the base-class call above.
        switch (msg.getCode()) {
            case "im_EVENT_CODE_CHAT_001":
                // The payload is cast to Integer. A value of 2 restarts the connection check at
                // step 100, 6 only redraws the title, and any other value does nothing.
                int type = (Integer) msg.getData();
                if (2 == type) {
                    checkImStatus(100);
                }
                if (6 == type) {
                    updateTitle();
                }
                break;
            case "im_EVENT_CODE_CHAT_002":
                //更新消息标题栏
                if (msg.getData() == null) return;
                unreadCount = (int) msg.getData();
                updateTitle();
                break;
            case "im_EVENT_CODE_CHAT_003":
                if (viewPager != null)
                    viewPager.setCurrentItem(0);
                break;
            case "chat_EVENT_CODE_036":
                // Runs the more-click hook, then asks the message fragment to refresh its list.
                onMoreClick();
                if (null != recentMsgFragment) {
                    recentMsgFragment.refreshAdapter();
                }
                break;
            case "EVENT_CODE_0004":
                break;
        }
    }

    /**
     * 新好友、新消息及连接状态广播
     */
    BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A new-item flag is persisted only when currentTab matches: a new friend while it is
            // 0, a new message while it is 1.
            if (BroadcastActions.ACTION_NEW_FRIEND.equals(intent.getAction())) {
                if (currentTab == 0) PrefsStore.saveBoolean("msg.new.friend", true);
            } else if (BroadcastActions.ACTION_NEW_MESSAGE.equals(intent.getAction())) {
                if (currentTab == 1) PrefsStore.saveBoolean("msg.new.msg", true);
            } else if (BroadcastActions.ACTION_CONNECTION_STATE.equals(intent.getAction())) {
                // The state extra defaults to -1 when missing, which matches no branch; only 200
                // is acted on.
                int state = intent.getIntExtra("state", -1);
                AppUtils.logIntWithTag("state==", state, 5, "Milo");
                if (state == 200) {
                    // Any pending retry step is dropped first, so a queued step cannot put the
                    // connecting display back after this update.
                    cancelReconnect();
                    tabLayout.setVisibility(View.VISIBLE);
                    titleIcon.setVisibility(View.VISIBLE);
                    titleIcon.setImageResource(R.drawable.new_loaded_icon);
                    titleIcon.startAnimation(AnimationUtils.loadAnimation(RecentChatActivityNew.this, R.anim.connecting_anim));
                    titleText.setText("连接中...");
                    titleText.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.GONE);
                    // The connecting state is shown briefly, then replaced by updateTitle 500 ms
                    // later. This runnable goes through the title view's own queue, which
                    // cancelReconnect does not clear.
                    titleText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateTitle();
                        }
                    }, 500);
                    setReloginVisibility(View.GONE);
                    // The background task runs only in two cases. Either a chat room may be
                    // switched to and has a non-blank id, or the user has a family with a
                    // non-empty id. Its start time is written to the task's static timestamp.
                    if ((ChatRoomManager.getInstance().isRoomSwitchAllowed(false)
                            && CommonUtils.isNotBlank(ChatRoomManager.getInstance().getRoomId()))
                            || (ApplicationBase.getUserInfo().getFamily() != null && !TextUtils.isEmpty(ApplicationBase.getUserInfo().getFamily().getId()))) {
                        FireAndForgetTask myRoomTask = new FireAndForgetTask(null);
                        myRoomTask.executeTask(new String[0]);
                        FireAndForgetTask.timestamp = System.currentTimeMillis();
                    }
                }

            }
        }
    };

    private void updateTitle() {
        // Stops the connecting animation and hides the icon before writing the title. Example:
        // unreadCount 3 gives "消息 (3)", while 0 or less gives just "消息".
        titleIcon.clearAnimation();
        titleIcon.setVisibility(View.GONE);
        StringBuffer sb = new StringBuffer();
        sb.append("消息");
        if (unreadCount > 0) {
            sb.append(" (");
            sb.append(unreadCount);
            sb.append(")");
        }
        titleText.setText(sb);
        // The title text is written in both modes but stays visible only outside mode "2", where
        // the tab strip takes its place.
        if ("2".equals(tabMessageType)) {
            tabLayout.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The relogin link starts a login at once instead of waiting for the 30 s automatic
            // step.
            case R.id.ll_relogin:
                reloginSip();
                break;
            case R.id.iv_vertical_top_more:
                if (null != recentMsgFragment) {
                    recentMsgFragment.onSystemNoticeCleared();
                }
                onMoreClick();
                break;
            case R.id.iv_top_search:
                if (null != recentMsgFragment) {
                    recentMsgFragment.openMessageSearch();
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void doAfterAscTask(BaseBean result) {
        // Only batch-accost results are handled. Errno 303 shows the server text, and 619 opens
        // CommonDialogActivity. Anything else either hands a button payload to DialogButtonHelper,
        // or records the click time and shows the text.
        if (result instanceof BatchAccostSendAsyncTaskNew.BatchAccostSend) {
            if (result.getErrno() == 303) {
                ToastUtils.showToast(result.getContent());
            } else if (result.getErrno() == 619) {
                Intent intent = new Intent(this, CommonDialogActivity.class);
                startActivity(intent);
            } else {
                BatchAccostSendAsyncTaskNew.BatchAccostSend accostSend = (BatchAccostSendAsyncTaskNew.BatchAccostSend) result;
                if (null != accostSend.data && DisplayUtils.isNotEmpty(accostSend.data.getButton())) {
                    new DialogButtonHelper().handleButtonClick(this, 0, "", accostSend.data);
                } else {
                    // Stores the current time under the key built from the click-accost prefix,
                    // used when the result carries no buttons.
                    PreferenceHelper.getInstance().putLong(AppUtils.appendDeviceIdReturn(AppUtils.newStringBuilder("common_key_click_accost_timestamp_")), System.currentTimeMillis());
                    ToastUtils.showToast(result.getContent());
                }

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume restarts the retry chain from step 100, after cancelling any step left over
        // from before.
        checkImStatus(100);
        EventTracker.onEvent("Messages");
        CommonUtils2.openUrl(this, "message");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the foreground drops the pending step, so no retry or relogin fires while the
        // screen is hidden; onResume starts a fresh chain.
        cancelReconnect();
    }

    private void cancelReconnect() {
        // Removing only the last posted runnable is enough, because each step posts at most one
        // successor and stores it in reconnectTask.
        if (reconnectTask != null) handler.removeCallbacks(reconnectTask);
    }

    // IM 或 SIP 未连接时显示“连接中”，并延时检查重连
    private void checkImStatus(int reconnectAction) {
        // IM and SIP are judged together. With IM enabled, not being logged in fails. With IM
        // disabled, SIP must be online. When ensureDefaultType is true, SIP must be online as
        // well. Example: IM enabled and logged in with SIP offline passes unless ensureDefaultType
        // is true.
        cancelReconnect();
        boolean imValid = true;
        if (IMManager.getInstance().refreshImEnabled()) {
            if (!IMManager.getInstance().isLoggedIn())
                imValid = false;
        }
        boolean sipValid = SipManager.getInstance().checkIsOnLine();
        if (!IMManager.getInstance().refreshImEnabled() && !sipValid) {
            imValid = false;
        }
        if (IMManager.getInstance().ensureDefaultType()) {
            if (!sipValid) {
                imValid = false;
            }
        }
        // On success the title is restored and nothing is posted, which ends the retry chain.
        // Otherwise the connecting display stays and the given step runs after 10 s.
        if (imValid) {
            updateTitle();
        } else {
            tabLayout.setVisibility(View.GONE);
            titleIcon.setVisibility(View.VISIBLE);
            titleIcon.setImageResource(R.drawable.new_loaded_icon);
            titleIcon.startAnimation(AnimationUtils.loadAnimation(this, R.anim.connecting_anim));
            titleText.setText("连接中...");
            titleText.setVisibility(View.VISIBLE);
            handler.postDelayed(reconnectTask = new ReconnectRunnable(reconnectAction), 10000);
        }
        // Every check hides the relogin link; only the slow step shows it again.
        setReloginVisibility(View.GONE);
    }

    private void setReloginVisibility(int visibility) {
        visibilityState = visibility;
        // The layout changes only while the first page is visible; visibilityState records the
        // request either way.
        if (viewPager.getCurrentItem() == 0) {
            reloginLayout.setVisibility(visibility);
        }
    }

    /**
     * Retry steps form a chain. Step 100 rechecks and, if the link is still down, schedules 102
     * for 10 s later. Step 102 redraws the title, shows the relogin link and schedules 101 after
     * 30 s. Step 101 logs in again and restarts at 100. Example: a link down throughout shows
     * connecting at 0 s, rechecks at 10 s, offers relogin at 20 s and relogs at 50 s.
     */
    public class ReconnectRunnable implements Runnable {

        private int action;

        public ReconnectRunnable(int action) {
            this.action = action;
        }

        @Override
        public void run() {
            switch (action) {
                case 100:
                    checkImStatus(ReconnectRunnable.AUTO_RECONNECT_SLOW);
                    break;
                case ReconnectRunnable.AUTO_RECONNECT_FAST:
                    reloginSip();
                    break;
                case ReconnectRunnable.AUTO_RECONNECT_SLOW:
                    updateTitle();
                    setReloginVisibility(View.VISIBLE);
                    handler.postDelayed(reconnectTask = new ReconnectRunnable(ReconnectRunnable.AUTO_RECONNECT_FAST), 30000);
                    // Logged each time the relogin link is offered automatically.
                    CommonUtils.reportBuglyLog("IM重连", "IM重连");
                    break;
            }
        }

        private static final int AUTO_RECONNECT_FAST = 101;
        private static final int AUTO_RECONNECT_SLOW = 102;
    }

    /**
     * 重新登录Sip
     */
    private void reloginSip() {
        // Cancels any pending step, then logs in to IM only when ensureYunxinType is true. The SIP
        // login runs on a new thread so the main thread does not wait on it.
        cancelReconnect();
        Logger.log(0, TAG, "SIP登录", "登录 loginSip");

        if (IMManager.getInstance().ensureYunxinType())
            IMManager.getInstance().loginIM(true, false);

        new Thread(new Runnable() {

            @Override
            public void run() {
                SipManager.getInstance().loginSip();
            }
        }).start();
        setReloginVisibility(android.view.View.GONE);
        // The check runs right after the thread starts, so SIP may not be online yet. In that case
        // the connecting display returns and the chain restarts at 100.
        checkImStatus(100);
    }

    /**
     * Ignores the item when building pages and returns the prebuilt fragment at the same position.
     * Titles come from the type through emptyIfNull.
     */
    private class ChatPagerAdapter extends BaseFragmentPagerAdapter<RankingListType> {

        public ChatPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public Fragment createFragment(int position, RankingListType item) {
            return getFragmentAt(position);
        }

        @Override
        public CharSequence createTitle(int position, RankingListType item) {
            return titleOf(item);
        }

        public Fragment getFragmentAt(int position) {
            return fragments.get(position);
        }

        public CharSequence titleOf(RankingListType object) {
            return CommonUtils.emptyIfNull(object.getTitle());
        }
    }
}
