package com.obdario.live.streaming.Fragment;
import android.content.BroadcastReceiver;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.log.AppUtils;
import com.google.android.gms.internal.i0;
import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.common.entity.PropertysBean;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.model.bean.CmdBean;
import com.obdario.common.util.CallbackCountDownTimer;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.SpanHelper;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.core.airdrop.AirDropAdapter;
import com.obdario.find.adapter.LiveMessageAdapter;
import com.obdario.find.entity.AdLiveEntity;
import com.obdario.find.entity.AdLiveEntityList;
import com.obdario.find.entity.Micinguser;
import com.obdario.live.Fragment.LiveUserInfoNewFragment;
import com.obdario.live.Fragment.PKGiftListFragment;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.live.streaming.view.GradientRelativelayout;
import com.obdario.live.streaming.view.PkView;
import com.obdario.live.streaming.view.RecordView;
import com.obdario.live.streaming.view.RedShowCountDownView;
import com.obdario.live.view.BaseGiftFramelayout;
import com.obdario.live.view.CustomRelativeLayout;
import com.obdario.live.view.GiftFrameLayout;
import com.obdario.live.view.LiveAsViewContainer;
import com.obdario.live.view.ZanView;
import com.obdario.airdrop.call.CallPresenter;
import com.obdario.airdrop.call.CallView;
import com.obdario.messaging.task.RoomDetailTask;
import com.obdario.messaging.task.RoomInfoTask;
import com.obdario.callback.AscTaskCallback;
import com.obdario.callback.ParamsCallback;
import com.obdario.image.options.ImageOptions2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.weihua.interfaces.RecevierMessageInterface;
import com.weihua.interfaces.WeihuaInterface;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Overlay fragment for a live room. It shows room info, gifts, chat, ads and countdowns, and tears
 * down shared static state when destroyed.
 */
public class ContentFragment extends BaseContentFragment implements View.OnClickListener, ParamsCallback,
        CallbackCountDownTimer.TickListener, AscTaskCallback, RedShowCountDownView.CountDownListener,
        CallView {
    /**
     * Static handle to the current fragment, set back to null in onDestroy.
     */
    public static ContentFragment instance;
    /**
     * Shared count of open overlays. It is decremented in hideUserInfoFragment and reset to 0 in
     * onDestroy.
     */
    public static int overlayCount;
    public static LinkedList<LiveUsersEntity> liveUsers = new LinkedList<>();
    public static int liveOverlayState = 0;
    public static boolean isLiveActive = false;
    public TextView nicknameText;
    public LiveRoomInfo roomInfo;
    /**
     * Kept as strings and parsed with Integer.parseInt when coins are deducted, so they must stay
     * integer text.
     */
    public String giftCount = "1";
    public String giftMultiple = "1";
    public int totalMultiGiftNum = 0;
    public String anchorUid;
    public boolean anchorMode;
    public RecevierMessageInterface messageCallback;
    public RecordView recordView;
    ZanView zanView;
    Micinguser micingUser;
    String roomId;
    private int currentXingguang;
    protected String lastMessage = "";
    BaseGiftFramelayout baseGiftFrame;
    List<LiveGift> pendingGifts;
    List<ChatMessage> barrageMessages;
    List<ChatMessage> overflowBarrages;
    List<ChatRoomMember> memberQueue;
    List<LiveGift> giftQueue;
    boolean hasGiftFrame;
    EditText inputEdit;
    CustomRelativeLayout customLayout2;
    private DisplayImageOptions avatarOptions = null;
    private DisplayImageOptions avatarDisplayOptions = null;
    private DisplayImageOptions giftOptions = null;
    String anchorId = "";
    private String anchorName = "";
    private String lastNotice = "";
    private String anchorAvatar = "";
    private Gift selectedGift = null;
    private String joinStatus = "0";
    String currentPrice = "0";
    private String pendingRedPacketId = null;
    private boolean concernAnimated = false;
    boolean isMuted = false;
    private String liveType = "";
    private float goldCoins;

    private ChatActionListener danmakuCallback;

    GiftFrameLayout giftFrame1;
    RelativeLayout bottomLayout2;

    private PkView pkView;
    private AirDropAdapter airDropAdapter;
    private CallPresenter presenter;
    private TextView countdownText;
    private BroadcastReceiver actionReceiver;
    private LiveAsViewContainer asViewContainerA;
    private LiveAsViewContainer asViewContainerB;
    private LiveAsViewContainer adLeft2Container;
    private LiveAsViewContainer adLeft3Container;
    private LiveAsViewContainer adLeft23Container;
    private ImageView adLeft1View;

    private int connectCount;
    private View rootView;

    private boolean isDestroyed;
    private FrameLayout liveMoreContainer;

    private String connectTotalText;

    private RedShowCountDownView redShowCountDownView;
    private RelativeLayout actionLayout;
    private LinearLayout bottomBar;
    private LinearLayout bottomPanel;
    private TextView levelText;
    private ImageView avatarIcon2;
    private TextView countText2;
    private boolean badgeVisible;
    private ImageView badgeView2;
    private ImageView avatarIcon;
    private TextView countText;
    private TextView countDescView;
    private TextView shareTipText;
    private ImageView connectIcon;
    private String connectState;
    private ImageView adBottomView;

    private TextView focusText;
    private int followState;
    private FrameLayout giftLayer;
    private FrameLayout contentLayout;
    private ListView messageListView;
    private String pendingMessage;
    private long lastTime;

    private CmdBean cmdBean;

    private FragmentManager fragmentManager;
    private FrameLayout overlayLayout;
    private LiveMessageAdapter chatAdapter;
    private int chatRoomMemberCount;
    private View dividerTop;
    private View dividerBottom;
    private boolean giftSentFlag;
    private CallbackCountDownTimer countDownTimer;
    private Timer timer;
    private TimerTask countdownTask;
    private TimerTask timerTask;
    private Timer autoRefreshTimer;
    private GradientRelativelayout gradientLayout;
    private CallbackCountDownTimer countDown;

    private Long sillValue;

    private CallbackCountDownTimer giftAnimHelperSecond;
    private boolean isTimedOut;

    private CallbackCountDownTimer auxCountDown;
    private CallbackCountDownTimer userInfoHelper;
    private CallbackCountDownTimer autoCloseTimer;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static handle is cleared before the rest of the teardown runs.
        instance = null;
        if (presenter != null) {
            presenter.detachView();
        }
        PrefsStore.saveBoolean("useBigFontInLive"+lastMessage, false);
        if(pkView != null){
            pkView.release(true);
        }
        isLiveActive = false;
        if(pendingGifts != null){
            pendingGifts.clear();
        }
        if(barrageMessages != null){
            barrageMessages.clear();
        }
        if(overflowBarrages != null){
            overflowBarrages.clear();
        }
        if(memberQueue != null){
            memberQueue.clear();
        }
        if (giftQueue != null){
            giftQueue.clear();
        }
        if (!isDestroyed && actionReceiver != null) {
            getActivity().unregisterReceiver(actionReceiver);
            actionReceiver = null;
        }

        // Message type 14 is sent on teardown unless the host activity reports a room switch, or a
        // jump between the playback, streaming and PK screens. Any other host activity always
        // sends it.
        if (!isDestroyed) {
            if (getActivity() instanceof com.obdario.live.player.activity.PlaybackActivity) {
                if (!((PlaybackActivity) getActivity()).isSwitchingRoom()) {
                    if (!((PlaybackActivity) getActivity()).pkStarted) {
                        sendLiveMessage("", 14, "", 0L);
                    }
                }
            } else if (getActivity() instanceof com.obdario.live.streaming.activity.CapStreamingActivity) {
                if (!((CapStreamingActivity) getActivity()).jumpingToPk) {
                    sendLiveMessage("", 14, "", 0L);
                }
            } else if (getActivity() instanceof com.obdario.live.streaming.activity.CapStreamingPKActivity) {
                // The PK host also skips the message when isPrivatePlayback() is true. That check
                // includes CapStreamingPKActivity.liveType being "private".
                if (!(((CapStreamingPKActivity) getActivity()).isSwitchingRoom() || ((CapStreamingPKActivity) getActivity()).jumpedToPlayback || isPrivatePlayback())) {
                    sendLiveMessage("", 14, "", 0L);
                }
            } else {
                sendLiveMessage("", 14, "", 0L);
            }
        }
        // Incoming messages stop being delivered here before the timers and shared lists are
        // released.
        WeihuaInterface.setMessageCallback(null);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (giftAnimHelperSecond != null) {
            giftAnimHelperSecond.cancel();
            giftAnimHelperSecond = null;
        }
        if (liveUsers != null) {
            liveUsers.clear();
            // The static list is left null, not empty, after teardown. Any code reading liveUsers
            // afterwards has to handle null.
            liveUsers = null;
        }
        // Static overlay state is reset so the next room starts from zero.
        overlayCount = 0;
        LiveUserInfoNewFragment.isShowing = false;
        PrefsStore.saveStringPair("share_roomid", "", "pkdtlid", "");
        if (chatAdapter != null) {
            chatAdapter.clearCachedBitmaps();
        }
        zanView.stopDrawing();
        liveOverlayState = 0;
        cancelTimers();
        if (auxCountDown != null) {
            auxCountDown.cancel();
            auxCountDown = null;
        }
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }

        if (userInfoHelper != null) {
            userInfoHelper.cancel();
            userInfoHelper = null;
        }

        if (autoCloseTimer != null) {
            autoCloseTimer.cancel();
            autoCloseTimer = null;
        }

        // The shared adapter state, PK duration label and current live user pref go back to their
        // defaults.
        com.obdario.live.adapter.LiveAdapterState.currentState = "0";
        PKGiftListFragment.selectedDuration = "10分钟";
        PrefsStore.saveString("currentLiveUserid", "");

        recordView.reset();
        redShowCountDownView.stopCountDown();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(airDropAdapter != null) {
            airDropAdapter.release();
        }
    }

    @Override
    public void onFinish() {
        stopAndSendGift();
    }

    @Override
    public void onPause() {
        super.onPause();
        // giftSentFlag is true only between onResume and onPause.
        giftSentFlag = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        giftSentFlag = true;
        // The message callback is registered on every resume and cleared to null in onDestroy.
        WeihuaInterface.setMessageCallback(messageCallback);
        if (zanView != null) {
            zanView.setDestroyed(false);
        }
    }

    private void hideUserInfoFragment() {
        Fragment fragment = fragmentManager.findFragmentByTag("LiveUserInfoFragment");
        if (fragment != null) {
            AppUtils.removeFragment(fragmentManager, fragment);
            overlayLayout.setVisibility(View.GONE);
            LiveUserInfoNewFragment.isShowing = false;
            setViewPagerScroll(true);
            // The count drops only when a fragment was actually found and removed. A call with
            // nothing showing leaves overlayCount unchanged.
            overlayCount--;
        }
    }

    private void deleteRecordFile() {
        // Nothing happens for an empty path or a file that no longer exists.
        if (!StringUtils2.isNullOrEmpty(recordView.recordPath)) {
            File file = new File(recordView.recordPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    private void hideGiftFrame() {
        // The flag is cleared and the reference dropped even when no frame was set.
        hasGiftFrame = false;
        if (baseGiftFrame != null) {
            baseGiftFrame.setVisibility(View.GONE);
        }
        baseGiftFrame = null;
    }

    final void requestRoomInfo() {
        RoomInfoTask roomInfoTask = new RoomInfoTask(this, 101);
        roomInfoTask.executeTask(new String[]{roomId, "0", "20", "0"});
    }

    @NonNull
    private PropertysBean buildPropertysBean() {
        PropertysBean propertysBean = new PropertysBean();
        // The watch-angel level is set only when present and non-empty. The method never returns
        // null, just an empty bean.
        if (roomInfo != null) {
            if (roomInfo.getWatch_angel() != null && !TextUtils.isEmpty(roomInfo.getWatch_angel().getLive_guard_level())) {
                propertysBean.setWatchAngel(roomInfo.getWatch_angel().getLive_guard_level());
            }
        }
        return propertysBean;
    }

    final void requestRoomDetail() {
        RoomDetailTask roomDetailTask = new RoomDetailTask(this);
        roomDetailTask.executeTask(new String[]{roomId});
    }

    private void bindRoomInfo() {
        // With an empty usernum, the previous total text and member count are kept.
        if (!StringUtils2.isNullOrEmpty(roomInfo.getUsernum())) {
            connectTotalText = roomInfo.getUsernum();
            chatRoomMemberCount = StringUtils2.parseInt(roomInfo.getUsernum());
        }
        nicknameText.setText(roomInfo.getNickname());
        if (roomInfo.getXingguang() != null && !StringUtils2.isNullOrEmpty(roomInfo.getXingguang().getValue())) {
            int xingguang = StringUtils2.parseInt(roomInfo.getXingguang().getValue());
            // The stored star value only ever rises: equal or lower values from a refresh are
            // ignored, and prepareGiftPlayer runs only on an increase.
            if (xingguang > currentXingguang) {
                currentXingguang = xingguang;
                prepareGiftPlayer();
            }
        }
        countText2.setText(roomInfo.getUsername());
        anchorUid = roomInfo.getUserid();
        anchorId = roomInfo.getUserid();
        chatAdapter.setAnchorId(anchorUid);
        chatAdapter.notifyDataSetChanged();

        ImageLoader.getInstance().displayImage(StringUtils2.isNullOrEmpty(roomInfo.getAvatar()) ? "" : roomInfo.getAvatar(), avatarIcon, ImageOptions2.avatarOptions);
        if (roomInfo.getXingguang() != null && !StringUtils2.isNullOrEmpty(roomInfo.getXingguang().getIcon())) {
            badgeVisible = true;
            ImageLoader.getInstance().displayImage(roomInfo.getXingguang().getIcon(), badgeView2, avatarDisplayOptions);
        } else {
            badgeVisible = false;
        }
        // && binds tighter than ||, so the follow button is hidden when the room reports isfollow
        // "1" or when the anchor is the current user. Both cases set followState to 1.
        if (roomInfo != null && "1".equals(roomInfo.getIsfollow())
                || (StringUtils2.isNotNullOrEmpty(anchorId) && AppUtils.isCurrentUser(anchorId))) {
            focusText.setVisibility(View.GONE);
            followState = 1;
        } else {
            focusText.setVisibility(View.VISIBLE);
            followState = 0;
        }

        if (!StringUtils2.isNullOrEmpty(roomInfo.getRole())) {
            liveType = roomInfo.getRole();
            if (!StringUtils2.isNullOrEmpty(roomInfo.getNotice())) {
                String notice = roomInfo.getNotice();
                SpannableStringBuilder builder = new SpannableStringBuilder(notice);
                // The whole notice is made bold. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at
                // either end outside the bold span.
                builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, notice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                countdownText.setText(builder);
            }
            gradientLayout.setVisibility(View.VISIBLE);
            customLayout2.setVisibility(View.VISIBLE);
        }

        AdLiveEntityList adLiveEntityList = roomInfo.getActivity_list();
        int imageViewParamsA = DensityUtil.dip2px(getActivity(), 50f);
        if (adLiveEntityList != null) {
            AdLiveEntity left_1 = adLiveEntityList.left_1;
            if (left_1 != null && StringUtils2.isNotNullOrEmpty(left_1.act_img)) {
                adLeft1View = rootView.findViewById(R.id.iv_ad_live_left1);
                // The left_1 image is shown only while the per-user pref key is empty. The first
                // display stores the image URL there, so every later call hides the view, even for
                // a different image.
                if (adLeft1View != null
                        && left_1.act_img != null
                        && StringUtils2.isNullOrEmpty(PrefsStore.getString(ApplicationBase.getUserInfo().getUserid() + "_beauty_act_img", ""))) {
                    adLeft1View.setOnClickListener(this);
                    adLeft1View.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(left_1.act_img, adLeft1View, giftOptions);
                    PrefsStore.saveString(ApplicationBase.getUserInfo().getUserid() + "_beauty_act_img", left_1.act_img);
                } else {
                    adLeft1View.setVisibility(View.INVISIBLE);
                }
            }

            AdLiveEntity left_23 = adLiveEntityList.left_23;
            // A filled left_23 slot takes the place of both left_2 and left_3. Those two are bound
            // only when left_23 has no image.
            if (left_23 != null && StringUtils2.isNotNullOrEmpty(left_23.act_img)) {
                left_23.position = "23";
                if (adLeft23Container == null) {
                    adLeft23Container = rootView.findViewById(R.id.ll_live_ad_left23);
                }
                if (adLeft23Container != null) {
                    // Slot 23 uses its own item size. The other slots use 50 dp squares from
                    // imageViewParamsA.
                    adLeft23Container.setItemSize(DensityUtil.dp2px(this.getActivity(), 77), DensityUtil.dp2px(this.getActivity(), 84));
                    adLeft23Container.bindAd(danmakuCallback, 208, left_23);
                    adLeft23Container.showAd(left_23);
                }
            } else {
                if (adLeft2Container == null) {
                    adLeft2Container = rootView.findViewById(R.id.ll_live_ad_left2);
                }
                AdLiveEntity left_2 = adLiveEntityList.left_2;
                if (left_2 != null && StringUtils2.isNotNullOrEmpty(left_2.act_img)) {
                    left_2.position = "2";
                    if (adLeft2Container != null) {
                        adLeft2Container.setItemSize(imageViewParamsA, imageViewParamsA);
                        adLeft2Container.bindAd(danmakuCallback, 206, left_2);
                        adLeft2Container.showAd(left_2);
                    }
                } else {
                    if (adLeft2Container != null) {
                        adLeft2Container.setVisibility(View.INVISIBLE);
                    }
                }

                AdLiveEntity left_3 = adLiveEntityList.left_3;
                if (left_3 != null && StringUtils2.isNotNullOrEmpty(left_3.act_img)) {
                    left_3.position = "3";
                    if (adLeft3Container == null) {
                        adLeft3Container = rootView.findViewById(R.id.ll_live_ad_left3);
                    }
                    if (adLeft3Container != null) {
                        adLeft3Container.setItemSize(imageViewParamsA, imageViewParamsA);
                        adLeft3Container.bindAd(danmakuCallback, 207, left_3);
                        adLeft3Container.showAd(left_3);
                    }
                }
            }

            AdLiveEntity right_4 = adLiveEntityList.right_4;
            if (right_4 != null && StringUtils2.isNotNullOrEmpty(right_4.act_img)) {
                right_4.position = "4";
                if (asViewContainerA == null) {
                    asViewContainerA = rootView.findViewById(R.id.ll_live_ad_right4);
                }
                if (asViewContainerA != null) {
                    asViewContainerA.setItemSize(imageViewParamsA, imageViewParamsA);
                    asViewContainerA.bindAd(danmakuCallback, 209, right_4);
                    asViewContainerA.showAd(right_4);
                }
            }

            AdLiveEntity right_5 = adLiveEntityList.right_5;
            if (right_5 != null && StringUtils2.isNotNullOrEmpty(right_5.act_img)) {
                right_5.position = "5";
                if (asViewContainerB == null) {
                    asViewContainerB = rootView.findViewById(R.id.ll_live_ad_right5);
                }
                if (asViewContainerB != null) {
                    asViewContainerB.setItemSize(imageViewParamsA, imageViewParamsA);
                    asViewContainerB.bindAd(danmakuCallback, 210, right_5);
                    asViewContainerB.showAd(right_5);
                }
                // The medal pref is set only when the right_5 link contains "viewmedal" and the
                // anchor of this room is the current user.
                if (!StringUtils2.isNullOrEmpty(right_5.act_url) && right_5.act_url.contains("viewmedal") && !StringUtils2.isNullOrEmpty(anchorId) && anchorId.equals(ApplicationBase.userInfo.getUserid())) {
                    PrefsStore.saveBoolean("hasSetMedalToLive" + ApplicationBase.userInfo.getUserid(), true);
                }
            }

            AdLiveEntity bottom_6 = adLiveEntityList.bottom_6;
            if (bottom_6 != null && StringUtils2.isNotNullOrEmpty(bottom_6.act_img)) {
                if (adBottomView != null) {
                    adBottomView.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(bottom_6.act_img, adBottomView, giftOptions);
                }
            }
        }
        // Container visibilities are saved after every ad slot has been bound or hidden.
        saveContainerVisibilities();

        AppLogs.logWithLevel(5, "Ryan", "getHotlist==" + roomInfo.getHotlist());
        if (roomInfo.getHotlist() != null) {
            setAudienceMenu(roomInfo.getHotlist());
        }
        if (roomInfo.getAirdrop_list() != null) {
            setAirDropList(roomInfo.getAirdrop_list());
        }

        updateTopBarVisibility();

        // Each divider is hidden only on an explicit "0". Null or any other value shows it.
        if ("0".equals(roomInfo.getHot_arrow())) {
            dividerTop.setVisibility(View.GONE);
        } else {
            dividerTop.setVisibility(View.VISIBLE);
        }
        if ("0".equals(roomInfo.getXingguang_arrow())) {
            dividerBottom.setVisibility(View.GONE);
        } else {
            dividerBottom.setVisibility(View.VISIBLE);
        }
        updateConnectIcon();
    }

    private void prepareGiftPlayer() {
        int giftNumInt = connectCount - currentXingguang;
        if ("0".equals(connectState)) {
            // A gift position is set only when there is a positive gap and the star value is above
            // sillValue. For example, connectCount 500 and currentXingguang 320 give a gap of 180.
            // Otherwise the badge and the plain star-value label are shown instead.
            if (giftNumInt > 0 && currentXingguang > sillValue) {
                setGiftPosition(giftNumInt, 1);
            } else {
                if (badgeView2 != null) {
                    if (badgeVisible) {
                        badgeView2.setVisibility(View.VISIBLE);
                    } else {
                        badgeView2.setVisibility(View.GONE);
                    }
                }
                AppUtils.setTextAppendInt(new StringBuilder("星光值 "), currentXingguang, countText);
                bottomBar.setBackgroundResource(com.seldalia.jinzuan.R.drawable.live_audience_bg_selector);
            }
        } else {
            if (giftNumInt > 0) {
                setGiftPosition(giftNumInt, 1);
            }
        }

    }

    private void updateTopBarVisibility() {
        // The bar is hidden only on an explicit "0". A null room or any other value shows it.
        if (roomInfo != null && "0".equals(roomInfo.getShow_top_global())) {
            bottomBar.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideSoftInput() {
        i0.a(getActivity(), inputEdit);
    }

    final void resetShareState() {
        // A tag of Integer 1 marks countDescView for restoring. It is shown and the tag is set to
        // 0, so later calls do not repeat the restore.
        if (countDescView.getTag() != null && countDescView.getTag() instanceof Integer && (Integer) countDescView.getTag() == 1) {
            countDescView.setVisibility(View.VISIBLE);
            countDescView.setTag(Integer.valueOf(0));
        }
        bottomPanel.setVisibility(View.GONE);
        showCmdBanner(cmdBean);
        recordView.reset();
        recordView.setVisibility(View.GONE);
        // The share tip is hidden only while the "popedLiveShareTip" pref is still false. Once
        // that pref is true, this method leaves the tip alone.
        if (!PrefsStore.getBoolean("popedLiveShareTip", false)) {
            shareTipText.setVisibility(View.GONE);
        }
    }

    public static boolean isPrivateRoom() {
        // A "private" liveType on the PK activity counts here and also in isPrivatePlayback(), so
        // a private PK session satisfies both checks.
        return (!StringUtils2.isNullOrEmpty(com.obdario.live.streaming.activity.CapStreamingActivity.liveType)
                && com.obdario.live.streaming.activity.CapStreamingActivity.liveType.equals("private"))
                || (!StringUtils2.isNullOrEmpty(com.obdario.live.streaming.activity.CapStreamingPKActivity.liveType)
                && com.obdario.live.streaming.activity.CapStreamingPKActivity.liveType.equals("private"));
    }

    public static boolean isPrivatePlayback() {
        return (!StringUtils2.isNullOrEmpty(com.obdario.live.player.activity.PlaybackActivity.liveType)
                && com.obdario.live.player.activity.PlaybackActivity.liveType.equals("private"))
                || (!StringUtils2.isNullOrEmpty(
                com.obdario.live.streaming.activity.CapStreamingPKActivity.liveType)
                && com.obdario.live.streaming.activity.CapStreamingPKActivity.liveType.equals(
                "private"));
    }

    // Posts message 0 to the handler every 200 ms
    private void startPollTimer() {
        // The null check makes repeated calls start a single timer. The first tick fires after 200
        // ms.
        if (countdownTask == null) {
            countdownTask = new TimerTask() {
                @Override
                public void run() {
                    refreshHandler.sendEmptyMessage(0);
                }
            };
            autoRefreshTimer = new Timer();
            autoRefreshTimer.schedule(countdownTask, 200L, 200L);
        }
    }

    private void onMicClick() {
        hideSoftInput();
        // The click is ignored while the PK activity reports its end-click state, or when no one
        // is on the mic.
        if (getActivity() instanceof CapStreamingPKActivity && ((CapStreamingPKActivity) getActivity()).isShowEndicClick()) {
            return;
        }
        if (micingUser == null) {
            return;
        }
        anchorMode = false;
        handleBackPressed(4, true);
    }

    private void deductGoldCoins() {
        int price = 0;
        price = Integer.parseInt(selectedGift.getPrice());
        // Both strings go through Integer.parseInt, which throws NumberFormatException unless
        // price and giftCount are plain integers. For example, balance 100, price 10 and count 3
        // leave 70.0, stored as "70.0".
        goldCoins = goldCoins - price * Integer.parseInt(giftCount);
        PrefsStore.saveString("goldcoin", goldCoins + "");
        ApplicationBase.getUserInfo().setGold(goldCoins + "");
    }

    private void sendInputMessage() {
        // Empty input sends nothing. Sent text goes out as message type 7 and the field is cleared
        // afterwards.
        if (!StringUtils2.isNullOrEmpty(inputEdit.getText().toString())) {
            sendLiveMessage(SpanHelper.Converter.convert(inputEdit.getText()), 7, "", 0L);
            inputEdit.getText().clear();
        }
    }

    private void loadGoldCoins() {
        goldCoins = StringUtils2.parseFloat(i0.d());
    }

    private void updateMenuVisibility() {
        if (roomInfo != null) {
            // Each flag shows its view only on the exact string "1". Any other value hides it.
            if ("1".equals(roomInfo.getShow_menu())) {
                if (liveMoreContainer != null) {
                    liveMoreContainer.setVisibility(View.VISIBLE);
                }
            } else {
                if (liveMoreContainer != null) {
                    liveMoreContainer.setVisibility(View.INVISIBLE);
                }
            }
            if ("1".equals(roomInfo.getShow_connect())) {
                if (connectIcon != null) {
                    connectIcon.setVisibility(View.VISIBLE);
                }
            } else {
                if (connectIcon != null) {
                    connectIcon.setVisibility(View.GONE);
                }
            }
            if ("1".equals(roomInfo.getShow_screen())) {
                // With show_screen "1", avatarIcon2 is shown only on Lollipop or later and outside
                // private playback. In the other cases its visibility is left unchanged, not set
                // to GONE.
                if (avatarIcon2 != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (!isPrivatePlayback()) {
                        avatarIcon2.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (avatarIcon2 != null) {
                    avatarIcon2.setVisibility(View.GONE);
                }
            }
        } else {
            if (liveMoreContainer != null) {
                liveMoreContainer.setVisibility(View.VISIBLE);
            }
            if (connectIcon != null) {
                connectIcon.setVisibility(View.GONE);
            }
            if (avatarIcon2 != null) {
                avatarIcon2.setVisibility(View.GONE);
            }
        }
    }


}
