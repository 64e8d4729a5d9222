package com.obdario.live.streaming.Fragment;
import android.app.Activity;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.google.android.gms.internal.i0;
import com.obdario.airdrop.call.CallView;
import com.obdario.chat.view.GiftLongPressView;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.common.globalscreenshot.FloatWindowsService;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.CallbackCountDownTimer;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.MaskImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.entity.AdLiveEntity;
import com.obdario.gift.view.fragment.GiftCommonFragment;
import com.obdario.live.Fragment.GiftFragment;
import com.obdario.live.activity.LiveShareActivity;
import com.obdario.live.adapter.AudienceAdapter;
import com.obdario.live.entity.GetRedPacketBean;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.live.streaming.view.GradientRelativelayout;
import com.obdario.live.streaming.view.PkView;
import com.obdario.live.streaming.view.RecordView;
import com.obdario.live.streaming.view.RedShowCountDownView;
import com.obdario.live.streaming.view.record.AudioEncodeConfig;
import com.obdario.live.streaming.view.record.ScreenRecorder;
import com.obdario.live.streaming.view.record.VideoEncodeConfig;
import com.obdario.live.view.EnterFrameLayout;
import com.obdario.live.view.EnterFrameLayout3;
import com.obdario.live.view.GiftFrameLayout;
import com.obdario.live.view.LiveAsViewContainer;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.live.view.LiveTipsStyleFragment;
import com.obdario.nearby.util.NearbyConstants;
import com.obdario.callback.AscTaskCallback;
import com.obdario.callback.ParamsCallback;
import app.log.AppUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ContentFragment extends BaseContentFragment implements View.OnClickListener,
        ParamsCallback, CallbackCountDownTimer.TickListener, AscTaskCallback,
        RedShowCountDownView.CountDownListener, CallView {


    private EnterFrameLayout enterFrameLayout;

    private PkView pkView;

    RelativeLayout actionLayout;
    private ImageView connectIcon ;
    private ImageView closeIcon ;

    private LiveAsViewContainer asViewContainerA ;
    private LiveAsViewContainer asViewContainerB ;

    public RecordView recordView;

    private FrameLayout giftLayer;
    private GradientRelativelayout gradientLayout;
    private DisplayImageOptions avatarOptions = null;
    private DisplayImageOptions giftOptions = null;
    private EnterFrameLayout3 enterFrameLayout3;
    String roomId;
    String anchorId = "";//主播id
    public LiveRoomInfo roomInfo;
    private String lastNotice = "";
    private AudienceAdapter audienceAdapter;

    private String anchorAvatar = "";//主播头像
    private String pendingRedPacketId = null;
    private String noticeContent;
    private FrameLayout fragmentContainer;
    private RelativeLayout bottomBar2;
    private TextView countText2;
    private int memberQueueState ;
    List<ChatRoomMember> memberQueue ;
    boolean isMuted = false ;
    private boolean isPaused;
    MaskImageView maskImage ;
    private GiftLongPressView mGiftLongPressView;
    public NearbyConstants pingManager;
    private int lastPosition = 0;
    private String liveType = "";
    private int followState;
    private int liveMode;
    private long enterTime;
    GiftFrameLayout giftFrame1;
    GiftFrameLayout giftFrame2 ;
    GiftFrameLayout giftFrame3 ;
    GiftFrameLayout giftFrame4 ;
    private FrameLayout giftContainer;
    private FrameLayout leftRedPacketContainer;
    private FrameLayout redShowCountDownRight;

    private RedShowCountDownView redShowCountDownView;
    private FrameLayout overlayLayout;
    private FrameLayout liveLayout;
    private FragmentManager fragmentManager;
    private LiveAsViewContainer adLeft2Container ;
    private LiveAsViewContainer adLeft3Container ;
    private LiveAsViewContainer adLeft23Container ;
    private TextView announcementText;
    private int chatRoomMemberCount;

    /**
     * 取出排队中的第一个进场成员并播放进场动画
     */
    static void showNextEnterMember(ContentFragment fragment) {
        // Entrants are shown one at a time: the head of the queue is taken only when no enter
        // animation is running, so callers must invoke this again once it ends. The queue must be
        // non-null here.
        if (fragment.memberQueue.size() > 0) {
            ChatRoomMember member = fragment.memberQueue.get(0);
            if (!fragment.enterFrameLayout.isAnimating()) {
                // With memberQueueState not 0, the head entrant is still removed below but is
                // never animated.
                if (fragment.memberQueueState == 0) {
                    // Nobility level 3 or above uses the second enter layout. Exactly one of the
                    // two layouts is left visible.
                    if (StringUtils2.toInt(member.getNobility_level()) >= 3) {
                        fragment.enterFrameLayout.setVisibility(View.GONE);
                        fragment.enterFrameLayout3.setVisibility(View.VISIBLE);
                        fragment.showEnterAnimation(fragment.enterFrameLayout3, member);
                    } else {
                        fragment.enterFrameLayout.setVisibility(View.VISIBLE);
                        fragment.enterFrameLayout3.setVisibility(View.GONE);
                        fragment.showEnterAnimation(fragment.enterFrameLayout, member);
                    }
                }
                fragment.memberQueue.remove(0);
            }
        }
    }

    /**
     * Acts only when the timer fragment is both attached and visible. Only then are the red packet
     * status set to 1, the mute flag cleared and paging re-enabled.
     */
    static void closeRedPacketTimerFragment(ContentFragment fragment) {
        FragmentManager manager = fragment.fragmentManager;
        if (manager != null && manager.findFragmentByTag("LiveRedPacketTimerFragment") != null
                && fragment.fragmentManager.findFragmentByTag("LiveRedPacketTimerFragment").isVisible()) {
            Fragment timerFragment = fragment.fragmentManager.findFragmentByTag("LiveRedPacketTimerFragment");
            AppUtils.removeFragment(fragment.fragmentManager, timerFragment);
            fragment.updateRedPacketStatus(1);
            fragment.isMuted = false;
            fragment.setViewPagerScroll(true);
        }
    }

    static void resetGiftFrames(ContentFragment fragment) {
        fragment.resetGiftFrame(fragment.giftFrame1);
        fragment.resetGiftFrame(fragment.giftFrame2);
        fragment.resetGiftFrame(fragment.giftFrame3);
        fragment.resetGiftFrame(fragment.giftFrame4);
    }

    static void restoreMainLayout(ContentFragment fragment) {
        fragment.resetLiveLayout();
        fragment.switchLayoutMode(0);
        fragment.actionLayout.setVisibility(View.GONE);
    }

    /**
     * Always returns false, whatever checkState does.
     */
    static boolean runStateCheck(ContentFragment fragment) {
        fragment.checkState();
        return false;
    }

    /**
     * Reverses openGiftLayer. overlayCount is static, so it is shared by every instance. It is
     * decremented here whether or not a "GiftFragment" was found.
     */
    public void closeGiftSendLayer() {
        Logger.log(0, "ContentFragment", "送礼物", "关闭礼物发送层 closeGiftSendLayout :");
        Fragment giftFragment = fragmentManager.findFragmentByTag("GiftFragment");
        if (giftFragment instanceof GiftFragment) {
            GiftFragment giftFragment1 = (GiftFragment) giftFragment;
            giftFragment1.closeMultiSendLayer();
        } else if (giftFragment instanceof GiftCommonFragment) {
        }
        Fragment liveFragment = fragmentManager.findFragmentByTag("GiftFragment");
        if (liveFragment != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            fragmentManager.popBackStack();
            ft.remove(liveFragment);
            ft.commitAllowingStateLoss();
            setLiveOverlayVisibility(0);
            setViewPagerScroll(true);
        }
        overlayCount--;
    }




    public String getLiveMode() {
        return liveType;
    }

    private int bottomVisibility;
    private int bottomVisibility2;
    private int rankVisibility;
    private int giftVisibility;
    private int chatVisibility;

    /**
     * Containers that are null keep whatever value was saved on a previous call.
     */
    private void saveContainerVisibilities() {
        if (adLeft2Container != null) {
            giftVisibility = adLeft2Container.getVisibility();
        }
        if (adLeft3Container != null) {
            rankVisibility = adLeft3Container.getVisibility();
        }
        if (adLeft23Container != null) {
            bottomVisibility = adLeft23Container.getVisibility();
        }
        if (asViewContainerA != null) {
            chatVisibility = asViewContainerA.getVisibility();
        }
        if (asViewContainerB != null) {
            bottomVisibility2 = asViewContainerB.getVisibility();
        }
    }


    Handler handler2;
    private Timer refreshTimer;
    private TimerTask refreshTimerTask;
    /**
     * Only one ping timer may run: earlier timers are cancelled before a new one is created.
     */
    public void startCallPing() {
        cancelTimers();
        pingManager = new NearbyConstants();
        // Only playback and PK streaming screens carry a starting count in the "second" extra.
        // Elsewhere, and when the extra is absent, the count starts from the NearbyConstants
        // default.
        if (getActivity() instanceof PlaybackActivity || getActivity() instanceof CapStreamingPKActivity) {
            pingManager.seconds = getActivity().getIntent().getIntExtra("second", 0);
        }
        refreshTimer = new Timer("call_ping_content");
        announcementText.setVisibility(View.VISIBLE);

        // One tick runs synchronously before scheduling. Its return value is discarded.
        pingManager.tick(false);
        refreshTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, so results go through handler2 to reach the UI.
                // handler2 must be assigned before this method is called.
                try {
                    Message msg = new Message();
                    // The handler tells ping ticks apart from its other messages by what == 6.
                    msg.what = 6;
                    msg.obj = pingManager.tick(false);
                    handler2.sendMessage(msg);
                } catch (Exception e) {
                    // Any failure in a tick stops the timer for good. refreshTimer is nulled so
                    // later cancel logic skips it.
                    try {
                        if (refreshTimer != null) {
                            refreshTimer.cancel();
                            refreshTimerTask.cancel();
                            refreshTimer = null;
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        };
        // First tick after no delay, then one every 1000 ms until cancelled.
        refreshTimer.schedule(refreshTimerTask, 0, 1000);
    }
    /**
     * A null ad and any position outside 1 to 7 are ignored. All seven positions are handled the
     * same way.
     */
    private void handleADLive382Click(AdLiveEntity ad, int position) {
        if (ad == null) {
            return;
        }
        switch (position) {
            case 1:
                handleAdEntity(ad);
                break;

            case 2:
                handleAdEntity(ad);
                break;

            case 3:
                handleAdEntity(ad);
                break;

            case 4:
                handleAdEntity(ad);
                break;
            case 5:
                handleAdEntity(ad);
                break;
            case 6:
                handleAdEntity(ad);
                break;
            case 7:
                handleAdEntity(ad);
                break;
        }


    }

    /**
     * Nothing changes for live type "10", for the anchor viewing their own room, or when liveMode
     * is 1. Otherwise the connect icon shows unless roomInfo reports show_connect "0". With no
     * roomInfo yet, it shows.
     */
    private void updateConnectIcon() {
        if (!"10".equals(liveType)) {
            if (!StringUtils2.isNullOrEmpty(anchorId) && AppUtils.isCurrentUser(anchorId)) {//主播
                // 不显示连麦
            } else if (liveMode == 1) {
                // 不显示连麦
            } else {
                if (roomInfo != null) {
                    if ("0".equals(roomInfo.getShow_connect())) {
                        // 不显示连麦容器
                        connectIcon.setVisibility(View.GONE);
                    } else {
                        connectIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    connectIcon.setVisibility(View.VISIBLE);
                }
                updateMenuVisibility();
            }
        }
    }
    private void showEndLiveDialog() {
        LiveTipsFragmentDialog tipsFrameObj = AppUtils.createTipsDialog("温馨提示", "亲，你确定要结束直播？", "取消", "确定");
        tipsFrameObj.setTipListener(new LiveTipsFragmentDialog.TipDialogListener() {

            @Override
            public void onConfirm(String randomId) {
                ContentFragment.closeLiveButtonClickImp(ContentFragment.this, false);
            }

            @Override
            public void cancel() {
            }
        });
        FragmentTransaction ft2 = getActivity().getSupportFragmentManager().beginTransaction();
        tipsFrameObj.show(ft2, "LiveTipsFragmentDialog");
    }
    /**
     * Returns true when the follow prompt was shown, so the caller can hold off leaving the room.
     * The prompt appears only for unfollowed anchors in live types "0" or "20", and only after
     * more than 30000 ms in the room. For example, entering 45 s ago gives 45000 and shows it,
     * while 20 s gives 20000 and returns false.
     */
    private boolean showFollowTipIfNeeded(){
        if (followState == 0) {
            if (liveType != null&& ("0".equals(liveType)||"20".equals(liveType))&& enterTime != 0) {
                long currentTime =  System.currentTimeMillis();
                long timeInLiveRoom = currentTime - enterTime;
                if (timeInLiveRoom > 30000) { // 如果时间超过30秒
                    LiveTipsStyleFragment liveTipsStyleFragment = new LiveTipsStyleFragment();
                    liveTipsStyleFragment.setTitle("喜欢主播就关注，下次观看不迷路！");
                    liveTipsStyleFragment.setRightText("关注并退出");
                    liveTipsStyleFragment.setLeftText("不想关注");
                    liveTipsStyleFragment.setUserId(anchorId);
                    // Prefers the room's avatar, falling back to the one stored for the anchor.
                    String imageUrl = roomInfo != null ? roomInfo.getAvatar() : anchorAvatar;
                    liveTipsStyleFragment.setAvatarUrl(imageUrl);
                    liveTipsStyleFragment.setListener(new LiveTipsCallback(this));
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    liveTipsStyleFragment.show(ft, "LiveTipsStyleFragment");
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent ends handling for every request code. A failed 2001 request only reaches
        // its error branch when data is non-null.
        if (data == null || getActivity() == null) {
            return;
        }
        // Request 2000 is the screen-record permission result.
        if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {//录屏结果
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //获取录屏权限查看是否可以录屏
                MediaProjection mediaProjection = recordView.projectionManager.getMediaProjection(resultCode, data);
                // The projection may be refused even after RESULT_OK.
                if (mediaProjection == null) {
                    return;
                }
                VideoEncodeConfig vs = recordView.getVideoConfig();
                // Audio is recorded only on the playback screen. Other screens record video alone.
                AudioEncodeConfig as = getActivity() instanceof PlaybackActivity ? recordView.getAudioConfig() : null;
                if (vs == null) {
                    // Without a video config nothing is recorded, so the projection is stopped
                    // rather than left running.
                    mediaProjection.stop();
                    return;
                }
                File recordFile = new File(StringUtils2.isNullOrEmpty(recordView.recordPath) ? "" : recordView.recordPath);
                ScreenRecorder recorder = new ScreenRecorder(vs, as, 1, mediaProjection, recordFile.getAbsolutePath());
                recorder.setCallback(new ScreenRecordCallback(this, recordFile));
                // The recorder must be set on recordView before startRecord, which uses it.
                recordView.screenRecorder = recorder;

                recordView.startRecord();
                if (getActivity() instanceof PlaybackActivity) {//当前为回放界面
                    ((PlaybackActivity) getActivity()).isRecording = true;
                }

            }
        } else if (requestCode == 2001) {
            if (resultCode == Activity.RESULT_OK) {
                ShareEntity shareEntity = LiveShareActivity.loadShareEntity(anchorId);
                // The URL template's placeholders are filled with the current user id, the live
                // tag and the room id. getUrl must be non-null.
                shareEntity.setUrl(shareEntity.getUrl().replace("{from_userid}", ApplicationBase.getUserInfo().getUserid()));
                shareEntity.setUrl(shareEntity.getUrl().replace("{anchor_userid}", getLiveTag()));
                shareEntity.setUrl(shareEntity.getUrl().replace("{roomid}", getRoomId()));
                FloatWindowsService.setShareUrl(shareEntity.getUrl());
                FloatWindowsService.setProjectionData(data);
                getActivity().startService(new Intent(ApplicationBase.instance, FloatWindowsService.class));
            } else {
                i0.q("截屏错误(-2)");
            }
        }
    }

    @Override
    public void doAfterAscTask(BaseBean responseBean) {
        // Only successful red packet responses (errno 0) change the layout.
        if (responseBean instanceof GetRedPacketBean) {
            if (responseBean.getErrno() == 0) {
                GetRedPacketBean bean = (GetRedPacketBean) responseBean;
                // The countdown view lives in one container at a time. It is detached from its
                // current parent first, because adding a View that already has a parent throws
                // IllegalStateException.
                if("left_3".equals(bean.getData().getPosition())){
                    if (redShowCountDownView.getParent() != null) {
                        ((ViewGroup) redShowCountDownView.getParent()).removeView(redShowCountDownView);
                    }
                    leftRedPacketContainer.addView(redShowCountDownView);
                    leftRedPacketContainer.setVisibility(View.VISIBLE);
                    redShowCountDownRight.setVisibility(View.GONE);
                    redShowCountDownView.setData(bean);
                }else if("right_5".equals(bean.getData().getPosition())){
                    if (redShowCountDownView.getParent() != null) {
                        ((ViewGroup) redShowCountDownView.getParent()).removeView(redShowCountDownView);
                    }
                    redShowCountDownRight.addView(redShowCountDownView);
                    redShowCountDownRight.setVisibility(View.VISIBLE);
                    leftRedPacketContainer.setVisibility(View.GONE);
                    redShowCountDownView.setData(bean);
                }else{
                    leftRedPacketContainer.removeAllViews();
                    redShowCountDownRight.removeAllViews();
                }
            }
        }
    }
    private void initPKView(View view) {
       pkView.init();
    }
    public void openGiftLayer() {
        i0.b(fragmentManager, this);
        ChatActionListener chatActionListener = null;
        // Only the two streaming activities supply a listener. On any other host, null is passed.
        if (getActivity() instanceof CapStreamingActivity) {
            chatActionListener = ((CapStreamingActivity) getActivity()).beautyHelper;
        } else if (getActivity() instanceof CapStreamingPKActivity) {
            chatActionListener = ((CapStreamingPKActivity) getActivity()).beautyFilter;
        }
        i0.a(fragmentManager, this, com.seldalia.jinzuan.R.id.fl_live_gift_container,chatActionListener);
        giftLayer.setVisibility(View.VISIBLE);
        // Paired with the decrement in closeGiftSendLayer.
        overlayCount++;
    }


    private RelativeLayout actionBar;
    /**
     * Static, so the count is shared by all ContentFragment instances and outlives each one.
     */
    public static int overlayCount;

}
