package com.obdario.live.streaming.Fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.log.AppUtils;
import com.rensavio.android.data.db.table.cache.KeyValueCache;
import com.rensavio.android.sdk.utils.StringUtil;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.utils.CommonUtils;
import com.google.android.gms.internal.i0;
import com.obdario.airdrop.view.AirDropListDialog;
import com.obdario.airdrop.view.AirDropSuspendView;
import com.obdario.airdroplist.adapter.AirDropAdapter;
import com.obdario.base.constants.BroadcastActions;
import com.obdario.network.api.NetworkUtil;
import com.obdario.chat.entity.AirDropEntity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.util.CallbackCountDownTimer;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.common.view.MaskImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.find.adapter.LiveMessageAdapter;
import com.obdario.live.Fragment.LiveConsumptionFragment;
import com.obdario.live.Fragment.LiveConsumptionRuleFragment;
import com.obdario.live.Fragment.LiveScreenShareFragment;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.live.streaming.view.GradientRelativelayout;
import com.obdario.live.streaming.view.RecordView;
import com.obdario.live.streaming.view.RedShowCountDownView;
import com.obdario.live.view.CustomRelativeLayout;
import com.obdario.live.view.FenghuangGiftFrameLayout;
import com.obdario.live.view.HorizontalListView;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.live.view.LiveTipsPayFragment;
import com.obdario.live.view.MyMedalDialog;
import com.obdario.live.view.MyMedalNewDialog;
import com.obdario.airdrop.call.CallPresenter;
import com.obdario.airdrop.call.CallView;
import com.obdario.airdrop.call.LivePresenter;
import com.obdario.messaging.task.AirDropListTask;
import com.obdario.messaging.task.ConnectStatusTask;
import com.obdario.messaging.task.GetLiveRoomInfoTask;
import com.obdario.messaging.task.SpecialGiftTask;
import com.obdario.more.asynctask.GoldCoinTask;
import com.obdario.callback.AscTaskCallback;
import com.obdario.callback.ParamsCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ContentFragment extends BaseContentFragment implements View.OnClickListener, ParamsCallback, CallbackCountDownTimer.TickListener, AscTaskCallback, RedShowCountDownView.CountDownListener, CallView {

    /**
     * Static, so it is shared by every instance. Each close path below lowers it by exactly one,
     * so it must be raised once for every overlay that is opened, or the count drifts.
     */
    public static int overlayCount;
    public static int liveOverlayState = 0;
    private FrameLayout giftContainer;
    private FrameLayout giftContainer2;
    private RelativeLayout followLayout;
    private FrameLayout applyMicContainer;
    private TextView nicknameView;
    private TextView badgeView;
    private TextView followButtonText;
    MaskImageView concernImageLeft;
    MaskImageView maskImage;
    private ImageView avatarView;
    private FrameLayout giftPKContainer;
    private Timer refreshTimer;
    private FrameLayout redPacketSendContainer;
    private TimerTask refreshTimerTask;
    private FrameLayout redPacketContainer;
    private FenghuangGiftFrameLayout fenghuangGiftLayout;
    private Button actionButton;
    private ImageView emojiIcon;
    private TextView countLabel;
    private CircleTextProgressbar countdownView;
    private LinearLayout bottomBar;
    private View dividerTop;
    private View dividerBottom;
    EditText inputEdit;
    String roomId;
    private View chatHeader;
    private LinearLayout bottomPanel;
    private boolean isRecording;
    private TextView rewardLabel;
    private String liveTitle;
    private AirDropListDialog airDropDialog;
    private Button sendButton;
    AirDropSuspendView airDropSuspendView;
    private LinearLayout bottomBarLayout2;
    private LiveRoomInfo.ConsumeTipsBean consumeTips;
    private TextView countText2;
    private AirDropAdapter airDropAdapter;
    public String anchorUid;
    private CallPresenter presenter;
    private GradientRelativelayout gradientLayout;
    private LinearLayout applyLayout;
    private FrameLayout fragmentContainer;
    private ListView listView;
    private LiveMessageAdapter chatAdapter;
    private RelativeLayout actionLayout;
    private TextView bigFontHint;
    public LiveRoomInfo roomInfo;
    View contentView;
    private ImageView closeIcon;
    public RecordView recordView;
    private Timer messageTimer;
    private FrameLayout chatLayout;
    RelativeLayout bottomLayout2;
    RelativeLayout inputLayout;
    private CallbackCountDownTimer countDown;
    private FrameLayout giftLayer;
    private TextView joinMessageText;
    private FrameLayout bottomFrame;
    private FrameLayout chatLayout2;
    private FrameLayout bottomFrame2;
    private FragmentManager fragmentManager;
    private HorizontalListView giftListView;
    private ImageView closeIcon3;
    CustomRelativeLayout customLayout2;
    private FrameLayout noticeRewardContainer;
    private DisplayImageOptions avatarOptions = null;
    private DisplayImageOptions giftOptions = null;
    private List<ChatMessage> chatMessageList = new ArrayList<>();
    private List<ChatMessage> chatMessages = new ArrayList<>();
    protected String lastMessage = "";
    private LinearLayout bottomBarLayout = null;
    String anchorId2 = "";
    private String lastNotice = "";
    boolean isMuted = false;
    private int clickCount = 0;
    private int unreadCount = 0;
    private boolean messageScrolledUp = false;
    private boolean chatFlag = false;
    private float scaleRatio;
    ArrayList<AirDropEntity> airDropList;
    private BroadcastReceiver actionReceiver;
    private boolean chatListUnpinned;
    private boolean chatListExpanded;
    int inputHeight;

    private void closeRedPacketRecord() {

        // The state is reset even when no record fragment exists. The remaining steps run only on
        // a real removal, so overlayCount is never lowered for an overlay that was not there.
        liveOverlayState = 0;
        Fragment startLiveFragment = fragmentManager.findFragmentByTag("fl_live_redpacket_record");
        if (startLiveFragment != null) {
            AppUtils.removeFragment(fragmentManager, startLiveFragment);
            redPacketContainer.setVisibility(View.GONE);
            isMuted = false;
            setViewPagerScroll(true);
            overlayCount--;
            // The next red packet is requested only after this overlay is removed and paging is
            // enabled again.
            showNextRedPacket(true);
        }
    }

    private void closeScreenShare() {
        // While sharing is true, nothing closes and the count is unchanged.
        if (!LiveScreenShareFragment.sharing) {
            // popBackStack is asynchronous, so the tag lookup can still find the fragment. It is
            // then removed explicitly.
            fragmentManager.popBackStack();
            Fragment startLiveFragment = fragmentManager.findFragmentByTag("fl_live_screen_show");
            if (startLiveFragment != null) {
                AppUtils.removeFragment(fragmentManager, startLiveFragment);
                chatLayout.setVisibility(View.GONE);
                isMuted = false;
                setViewPagerScroll(true);
                overlayCount--;
            }
        }
    }

    private void closeNoticeReward() {

        // Unlike the other close paths, this one hides the container and lowers overlayCount even
        // when no fragment is found. Call it only while isNoticeRewardShowing() is true.
        fragmentManager.popBackStackImmediate(com.seldalia.jinzuan.R.id.fl_live_notice_reward, 0);
        Fragment startLiveFragment = fragmentManager.findFragmentByTag("fl_live_notice_reward");
        AppUtils.removeFragment(fragmentManager, startLiveFragment);
        noticeRewardContainer.setVisibility(View.GONE);
        isMuted = false;
        setViewPagerScroll(true);
        overlayCount--;
    }

    private boolean closeLiveUserFragment() {
        // Only a visible fragment is closed. The result is true only when one was actually
        // removed.
        if (fragmentManager != null && fragmentManager.findFragmentByTag("LiveUserFragment") != null && fragmentManager.findFragmentByTag("LiveUserFragment").isVisible()) {
            Fragment startLiveFragment = fragmentManager.findFragmentByTag("LiveUserFragment");
            AppUtils.removeFragment(fragmentManager, startLiveFragment);
            chatLayout2.setVisibility(View.GONE);
            isMuted = false;
            setViewPagerScroll(true);
            overlayCount--;
            return true;
        }
        return false;
    }

    public void closeFenghuangGift() {
        if (fenghuangGiftLayout != null) {
            fenghuangGiftLayout.hide();
        }
    }

    /**
     * 释放请求礼物窗口
     */
    public void dismissGiftRequest() {
        // The container is hidden and the count lowered without any check, so call this once per
        // opened gift request.
        i0.a(fragmentManager, this);
        giftLayer.setVisibility(View.GONE);
        overlayCount--;
    }

    public void disableBigFont() {
        // The key is "useBigFontInLive" followed by lastMessage. It must match the key
        // enableBigFont builds with plain concatenation; for lastMessage "abc", both build
        // "useBigFontInLiveabc".
        PrefsStore.saveBoolean(AppUtils.newStringBuilder("useBigFontInLive").append(lastMessage).toString(), false);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gradientLayout.getLayoutParams();
        // Integer math: a 1080 px screen gives 810 px. The small layout is 3/4 width, 140dp high
        // and an 80dp right margin. enableBigFont uses full width, 340dp and 10dp.
        layoutParams.width = ApplicationBase.screenWidth * 3 / 4;
        layoutParams.height = DensityUtil.dip2px(getActivity(), 140.0F);
        layoutParams.rightMargin = DensityUtil.dip2px(ApplicationBase.instance, 80.0F);
        gradientLayout.setLayoutParams(layoutParams);
        // Rebinds the chat rows after the size change so they pick up the new font.
        chatAdapter.notifyDataSetChanged();
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the size is 14dp here and 20dp in
        // enableBigFont.
        joinMessageText.setTextSize(1, 14.0F);
        bigFontHint.setVisibility(View.GONE);
        bottomLayout2.setVisibility(View.VISIBLE);
    }

    public FrameLayout getGiftPKContainer() {
        return giftPKContainer;
    }

    public float getScaleRatio() {
        return scaleRatio;
    }

    public String getLiveTag() {
        return anchorId2;
    }

    public void requestLiveInfo() {
        GetLiveRoomInfoTask getLiveRoomInfo = new GetLiveRoomInfoTask(this);
        getLiveRoomInfo.executeTask(new String[]{roomId});
    }

    public String getRoomId() {
        return roomId;
    }

    public LiveRoomInfo getLiveRoomInfo() {
        return roomInfo;
    }

    public LinearLayout getTagContainer() {
        return applyLayout;
    }

    public void exitLive() {
        if (getActivity() instanceof CapStreamingPKActivity) {
            // For the PK activity this is the path that returns to mic: stop the stream, switch
            // activities, clear the flag, and send room status 0 only for service PK. Then finish.
            if (((CapStreamingPKActivity) getActivity()).isJumpToPkMic()) {
                ((CapStreamingPKActivity) getActivity()).endStreamOnResult();
                ((CapStreamingPKActivity) getActivity()).jumpToStreamingActivity(true);
                ((CapStreamingPKActivity) getActivity()).setJumpToPkMic(false);
                if (((CapStreamingPKActivity) getActivity()).isServicePk()) {
                    sendRoomStatus(0);
                }
                // finish comes last, so the status request is started before the activity goes
                // away.
                getActivity().finish();
            } else {
                i0.b(fragmentManager, this);
                handleBackPressed(9, true);
            }
        } else if (getActivity() instanceof CapStreamingActivity) {
            i0.b(fragmentManager, this);
            handleBackPressed(9, true);
        }
    }

    /**
     * 更新新消息条数，或滚动到底部
     */
    public void updateUnreadHint() {
        // Does nothing unless isRecording is true.
        if (!isRecording) {
            return;
        }
        if (!chatListExpanded) {
            // After more than 3 messages (4 or more), the list height switches once to -1, which
            // is MATCH_PARENT. The flag is set even when the fragment is detached, so this never
            // retries.
            if (chatMessageList != null && chatMessageList.size() > 3) {
                if (getActivity() != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
                    layoutParams.height = -1;
                    listView.setLayoutParams(layoutParams);
                }

                chatListExpanded = true;
            }
        }

        // When the user has scrolled up and the newest row is off screen, new messages are counted
        // instead of scrolled to. For example, with unreadCount at 2 the badge reads "有3条新消息".
        if (this.messageScrolledUp && this.chatMessageList != null && this.listView.getLastVisiblePosition() < this.chatMessageList.size() - 1) {
            ++this.unreadCount;
            AppUtils.setCountText(AppUtils.newStringBuilder("有"), this.unreadCount, "条新消息", badgeView);
            if (badgeView.getVisibility() != View.VISIBLE) {
                // ALIGN_PARENT_BOTTOM is removed only once. chatListUnpinned keeps later messages
                // from touching the layout params again.
                if (!this.chatListUnpinned) {
                    this.chatListUnpinned = true;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    listView.setLayoutParams(layoutParams);
                }

                // While recordView is visible the badge stays hidden, but the count still grows.
                if (recordView.getVisibility() != View.VISIBLE) {
                    this.badgeView.setVisibility(View.VISIBLE);
                }
            }
            return;
        }
        this.scrollToBottom();
    }

    public boolean isChatFlag() {
        return chatFlag;
    }

    /**
     * 贵族等级是否不低于5级
     *
     * @return
     */
    public boolean isNobilityLevelAboveFive() {
        // Any null step in the chain gives false. Level 5 itself counts.
        return ApplicationBase.userInfo != null && ApplicationBase.userInfo.getNobility_info() != null && ApplicationBase.userInfo.getNobility_info().getNobility_level() != null && StringUtils2.parseIntSafe(ApplicationBase.userInfo.getNobility_info().getNobility_level()) >= 5;
    }

    /**
     * 公告奖励弹窗是否正在显示
     *
     * @return
     */
    public boolean isNoticeRewardShowing() {
        // True only when the fragment exists and is visible.
        return fragmentManager != null && fragmentManager.findFragmentByTag("fl_live_notice_reward") != null && fragmentManager.findFragmentByTag("fl_live_notice_reward").isVisible();
    }

    /**
     * 请求空投列表
     */
    public void requestAirDropList() {
        AirDropListTask task2 = new AirDropListTask(this);
        task2.executeTask(new String[]{roomId, anchorUid, ""});
    }

    /**
     * 攻略页
     */
    public void openLiveGuide() {
        showAdDialog(AppUtils.newStringBuilder("http://m.").append(CommonUtils.getWebsiteUrl()).append("/live/ruhezhibo/index.html").toString());
    }

    public void showConsumeFragment() {

        // This runs even when consumeTips is null. In that case nothing else happens and paging
        // stays as it was.
        i0.b(fragmentManager, this);
        FragmentManager manager = fragmentManager;
        LiveRoomInfo.ConsumeTipsBean tipsBean = consumeTips;
        if (tipsBean != null) {
            setLiveOverlayVisibility(1);
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            LiveConsumptionFragment fragment = new LiveConsumptionFragment();
            fragment.setConsumeTips(tipsBean);
            fragment.setContentFragment(this);
            fragmentTransaction.replace(com.seldalia.jinzuan.R.id.fl_live_gift_container, fragment, "LiveConsumption").addToBackStack("LiveConsumption");
            // commitAllowingStateLoss lets the commit run after the activity has saved its state.
            // The fragment may then be lost if the state is restored.
            fragmentTransaction.commitAllowingStateLoss();
            // Paging is disabled while the consumption overlay is on the back stack.
            setViewPagerScroll(false);
        }
    }

    public void showConsumeRuleFragment() {
        i0.b(fragmentManager, this);
        FragmentManager manager = fragmentManager;
        LiveRoomInfo.ConsumeTipsBean tipsBean = consumeTips;
        if (tipsBean != null) {
            setLiveOverlayVisibility(1);
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            LiveConsumptionRuleFragment fragment = new LiveConsumptionRuleFragment();
            fragment.setConsumeTips(tipsBean);
            fragment.setContentFragment(this);
            fragmentTransaction.replace(com.seldalia.jinzuan.R.id.fl_live_gift_container, fragment, "LiveConsumptionRule").addToBackStack("LiveConsumptionRule");
            fragmentTransaction.commitAllowingStateLoss();
            setViewPagerScroll(false);
        }
    }

    public void requestGoldCoin() {
        GoldCoinTask goldCoinTask = new GoldCoinTask(this, 8588);
        goldCoinTask.executeTask(new String[]{"goldcoin"});
    }

    /**
     * 注册直播间监听的广播
     */
    public void registerLiveReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.l1);
        filter.addAction(BroadcastActions.o1);
        filter.addAction(BroadcastActions.A1);
        filter.addAction(BroadcastActions.T0);
        filter.addAction(BroadcastActions.C1);
        filter.addAction(BroadcastActions.U0);
        filter.addAction(BroadcastActions.X0);
        filter.addAction(BroadcastActions.Q);
        filter.addAction(BroadcastActions.n1);
        filter.addAction(BroadcastActions.z1);
        filter.addAction(BroadcastActions.V1);
        filter.addAction("Show_live_userinfo");
        filter.addAction(BroadcastActions.p0);
        filter.addAction(BroadcastActions.y1);
        filter.addAction(BroadcastActions.t1);
        filter.addAction(BroadcastActions.Z0);
        filter.addAction(BroadcastActions.B1);
        filter.addAction(BroadcastActions.p1);
        filter.addAction(BroadcastActions.W);
        filter.addAction(BroadcastActions.F1);
        filter.addAction(BroadcastActions.N1);
        filter.addAction(BroadcastActions.D1);
        filter.addAction(BroadcastActions.G1);
        filter.addAction(BroadcastActions.I1);
        filter.addAction(BroadcastActions.E1);
        filter.addAction(BroadcastActions.q1);
        filter.addAction(BroadcastActions.r1);
        filter.addAction(BroadcastActions.W1);
        filter.addAction(BroadcastActions.X1);
        filter.addAction(BroadcastActions.Y1);
        filter.addAction(BroadcastActions.k2);
        filter.addAction(BroadcastActions.l2);
        filter.addAction(BroadcastActions.o2);
        filter.addAction(BroadcastActions.x1);
        filter.addAction(BroadcastActions.e2);
        filter.addAction(BroadcastActions.f2);
        filter.addAction(BroadcastActions.c1);
        filter.addAction(BroadcastActions.d1);
        // getActivity() must be non-null here. The receiver must be unregistered from the same
        // activity.
        getActivity().registerReceiver(this.actionReceiver, filter);
    }

    public void stopAndSendGift() {
        // Order matters here: the countdown is disabled and cancelled first so no further tick
        // fires mid-send, and clickCount is read by both sendCommMessage and requestConnectStatus
        // before it is reset. Resetting it earlier would report a count of 0.
        countDown.setEnabled(false);
        countDown.cancel();
        sendCommMessage(String.valueOf(clickCount), 0, "", 0L);
        requestConnectStatus();
        clickCount = 0;
    }

    /**
     * 确认结束连麦
     */
    public void showEndLinkDialog() {
        LiveTipsFragmentDialog tipsDialog = AppUtils.createTipsDialog("温馨提示",
                "亲，你确定要结束连麦？", "取消", "确定");
        tipsDialog.setTipDialogListener(new LiveTipsFragmentDialog.TipDialogListener() {

            @Override
            public void onConfirm(String requestParams) {
                // PK cleanup runs only for the PK activity. finish runs for any host.
                if (getActivity() instanceof CapStreamingPKActivity) {
                    ((CapStreamingPKActivity) getActivity()).leaveRoom();
                    ((CapStreamingPKActivity) getActivity()).setJumpToPkMic(false);
                    ((CapStreamingPKActivity) getActivity()).jumpToStreamingActivity(false);
                    ((CapStreamingPKActivity) getActivity()).jumpToPlayback();
                }
                getActivity().finish();
            }

            @Override
            public void cancel() {

            }
        });
        tipsDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    // 消费提醒弹窗
    public void showTipsPayDialog() {
        // The dialog is shown only when consume tips exist and the activity is attached.
        if (roomInfo != null && roomInfo.getConsume_tips() != null && getActivity() != null && getActivity().getSupportFragmentManager() != null) {
            LiveTipsPayFragment liveTipsPayFragment = new LiveTipsPayFragment();
            liveTipsPayFragment.setContentText(roomInfo.getConsume_tips().getTips_title());
            liveTipsPayFragment.setRightText("取消提醒");
            liveTipsPayFragment.setLeftText("我知道了");
            liveTipsPayFragment.setListener(new LiveTipsPayFragment.PayActionCallback() {
                @Override
                public void onRightClick(String requestParams) {
                    // The presenter must be a LivePresenter, or this cast throws a
                    // ClassCastException. The right button sends "0" to turn the payment notice
                    // off.
                    if (presenter != null) {
                        ((LivePresenter) presenter).requestLivePayNotice("0", "");
                    }
                }

                @Override
                public void onLeftClick() {

                }

                @Override
                public void cancel() {

                }
            });
            liveTipsPayFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsPayFragment");
        }
    }

    /**
     * The fields keep the cancelled objects. A cancelled Timer cannot be scheduled again, so a new
     * one is needed before reuse.
     */
    public void cancelTimers() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }

        if (refreshTimerTask != null) {
            refreshTimerTask.cancel();
        }
    }

    public void sendUserInfoBroadcast() {
        Intent mIntent = new Intent(BroadcastActions.L1);
        ApplicationBase.instance.sendBroadcast(mIntent);
    }

    public void requestConnectStatus() {
        ConnectStatusTask connectStatusTask = new ConnectStatusTask();
        // Sends the current clickCount, so call it before the count is reset.
        connectStatusTask.executeTask(new String[]{roomId, String.valueOf(clickCount)});
    }

    public void enableBigFont() {
        i0.b(fragmentManager, this);
        PrefsStore.saveBoolean("useBigFontInLive" + lastMessage, true);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gradientLayout.getLayoutParams();
        layoutParams.width = ApplicationBase.screenWidth;
        layoutParams.height = DensityUtil.dip2px(getActivity(), 340.0F);
        layoutParams.rightMargin = DensityUtil.dip2px(ApplicationBase.instance, 10.0F);
        gradientLayout.setLayoutParams(layoutParams);
        chatAdapter.notifyDataSetChanged();
        joinMessageText.setTextSize(1, 20.0F);
        bigFontHint.setVisibility(View.VISIBLE);
        bottomLayout2.setVisibility(View.INVISIBLE);
    }

    public void setLiveKeyword(String text) {
        this.lastNotice = text;
    }

    public void checkBalanceAndRecharge(String anchorUserId) {
        // When first-charge is on, it wins over every other branch.
        if (CommonUtils2.isFirstChargeOn()) {
            CommonUtils2.showPaymentList(getActivity());
            return;
        }
        // The low-balance dialog appears only when the given id is the current user. Any other id,
        // or a null or empty one, goes straight to the payment list.
        if (StringUtils2.isNotNullOrEmpty(anchorUserId) && AppUtils.isCurrentUserId(anchorUserId)) {
            LiveTipsFragmentDialog tipsDialog2 = AppUtils.createTipsDialog("温馨提示", "亲，你余额不足！", "取消", "去充值");
            tipsDialog2.setTipDialogListener(new LiveTipsFragmentDialog.TipDialogListener() {

                @Override
                public void onConfirm(String requestParams) {
                    // The same id check runs again at click time.
                    if (StringUtils2.isNotNullOrEmpty(anchorUserId) && AppUtils.isCurrentUserId(anchorUserId)) {
                        showExitConfirmDialog();
                        return;
                    }
                    CommonUtils2.openWalletOrCoins(getActivity());
                }

                @Override
                public void cancel() {

                }
            });
            tipsDialog2.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
        } else {
            CommonUtils2.showPaymentList(getActivity());
        }
    }

    @Override
    public void requestSpecialGift() {
        SpecialGiftTask task = new SpecialGiftTask(this);
        String[] params = {roomId};
        task.executeTask(params);
    }

    public void showMedalDialog() {
        i0.b(fragmentManager, this);
        // Showing a dialog on a finishing or destroyed activity fails, so those states are
        // skipped.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            // Style "2" selects the new medal dialog. Anything else, including a missing config,
            // uses the old one.
            if (ApplicationBase.getAppConfig() != null && "2".equals(ApplicationBase.getAppConfig().getMedal_page_style())) {
                MyMedalNewDialog dialog = new MyMedalNewDialog();
                dialog.setRoomId(roomId);
                dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "MyMedalNewDialog");
            } else {
                MyMedalDialog dialog = new MyMedalDialog();
                dialog.setRoomId(roomId);
                dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "MyMedalDialog");
            }
        }
    }

    /**
     * The search is linear and keeps the first match. Every entry needs a non-null airdrop id,
     * since equals is called on it. An unknown id leaves the list unchanged, but the adapter and
     * count are still refreshed.
     */
    private void removeAirDrop(String airdropId) {
        int index = -1;
        for (int i = 0; i < airDropList.size(); i++) {
            if (airDropList.get(i).getAirdrop_id().equals(airdropId)) {
                index = i;
                break;
            }
        }
        if (index >= 0 && index < airDropList.size()) {
            airDropList.remove(index);
        }
        airDropAdapter.setData(airDropList);
        airDropSuspendView.updateCount(airDropList.size());
        // The playing state is triggered only when something was removed and the new first entry
        // has status "1".
        if (index != -1 && airDropList.size() > 0 && "1".equals(airDropList.get(0).getStatus())) {
            airDropSuspendView.playState(2);
        }
    }

    /**
     * 显示空投列表弹窗；无网络且无缓存数据时只提示网络异常
     */
    static void showAirDropListDialog(ContentFragment fragment) {
        if (fragment.getActivity() != null) {
            // The network warning is shown only when the network is down and no cached list
            // exists. Cached data lets the dialog open offline.
            if (!NetworkUtil.isNetworkAvailable() && StringUtil.isEmpty(KeyValueCache.getInstance().getString("KEY_GET_AIRDROP_LIST_DATA"))) {
                ToastUtils.showToast("网络异常，请检查网络");
            } else {
                fragment.hideInputPanel();
                // The dialog is created once and reused. Room id and source are set again on every
                // show.
                if (fragment.airDropDialog == null) {
                    fragment.airDropDialog = new AirDropListDialog(fragment.getActivity());
                    fragment.airDropDialog.setCallback(request -> fragment.onAirDropCall(request));
                }
                fragment.airDropDialog.setRoomId(fragment.roomId);
                fragment.airDropDialog.setSource("3");
                fragment.airDropDialog.show();
            }
        }
    }

    /**
     * 显示输入面板，并把类型记在输入框的 tag 上
     */
    private void showInputPanel(int inputType) {
        // The content is resized only once a keyboard height is known (above 0). Otherwise the
        // layout is left unchanged.
        if (inputHeight > 0) {
            inputLayout.setVisibility(View.VISIBLE);
            int height = inputHeight;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.contentView.getLayoutParams();
            layoutParams.height = height;
            this.contentView.setLayoutParams(layoutParams);
        }
        i0.b(getActivity(), inputEdit);
        // The input type is stored as an Integer tag so later reads can cast it back.
        inputEdit.setTag(Integer.valueOf(inputType));
    }

}
