package com.obdario.live.streaming.Fragment;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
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
import com.rensavio.android.data.prefs.SharedPrefs;
import com.rensavio.android.sdk.utils.log.LogUtil;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.chat.asynctask.SendGiftTask;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.chat.utils.GiftUtils;
import com.obdario.chat.view.GiftLongPressView;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.CallbackCountDownTimer;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.common.view.MaskImageView;
import com.obdario.config.cache.GiftFragmentCache;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.ToastHelper;
import com.obdario.find.adapter.LiveMessageAdapter;
import com.obdario.find.entity.MedalAnimEntity;
import com.obdario.find.entity.Micinguser;
import com.obdario.live.Fragment.LiveManagerChooseFragment;
import com.obdario.live.Fragment.LiveScreenShareFragment;
import com.obdario.live.Fragment.UserApplymicFragment;
import com.obdario.live.entity.LiveProhibitEntity;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.streaming.view.GradientRelativelayout;
import com.obdario.live.streaming.view.RecordView;
import com.obdario.live.streaming.view.RedShowCountDownView;
import com.obdario.live.utils.AnimUtils;
import com.obdario.live.view.CustomRelativeLayout;
import com.obdario.live.view.EnterFrameLayout;
import com.obdario.live.view.EnterFrameLayout3;
import com.obdario.live.view.MarqueeTextView;
import com.obdario.live.view.MedalLiveLightedDialog;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.NetworkChecker;
import com.obdario.airdrop.call.CallPresenter;
import com.obdario.airdrop.call.CallView;
import com.obdario.room.task.LiveRequestTask;
import com.obdario.room.task.RecordUploadTask;
import com.obdario.room.task.RoomActionTask;
import com.obdario.callback.AscTaskCallback;
import com.obdario.callback.ParamsCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;

public class ContentFragment extends BaseContentFragment implements View.OnClickListener, AscTaskCallback,
        CallbackCountDownTimer.TickListener, ParamsCallback, RedShowCountDownView.CountDownListener, CallView {
    public static int overlayCount;
    LinearLayout concernLayout;
    private TextView nicknameView;
    private TextView badgeView;
    Micinguser micingUser;
    MaskImageView concernImageLeft;
    MaskImageView maskImage;
    private ImageView avatarView;
    private EnterFrameLayout enterFrameLayout;
    private EnterFrameLayout3 enterFrameLayout3;
    private Timer autoRefreshTimer;
    private GiftLongPressView giftLongPressView;
    private long enterTime;
    private ArrayList<LiveProhibitEntity> prohibitList;
    private ImageView emojiIcon;
    private TextView countLabel;
    private CircleTextProgressbar progressBar;
    private TextView countDescView;
    private LinearLayout bottomBar;
    boolean giftSending;
    String roomId;
    private String cachedText;
    private RelativeLayout redInfoLayout;
    private TextView tipView;
    private TextView redInfoNicknameText;
    private ImageView redInfoAvatar;
    private CallPresenter presenter;
    private GradientRelativelayout gradientLayout;
    private FrameLayout contentFrame;
    private ListView listView;
    private String extraText;
    private TextView noticeView;
    private LiveMessageAdapter chatAdapter;
    private int savedPosition;
    private RelativeLayout actionLayout;
    public LiveRoomInfo roomInfo;
    View guideView;
    public RecordView recordView;
    private ImageView closeButton;
    private Timer heartbeatTimer;
    private FrameLayout chatLayout;
    private ImageView closeIcon2;
    private RxPermissions rxPermissions;
    private int followState;
    RelativeLayout bottomLayout2;
    private ImageView menuButton;
    RelativeLayout bottomBar3;
    private TextView onlineCountView;
    private FrameLayout giftLayer;
    private CallbackCountDownTimer giftTimer;
    private RelativeLayout chatInputLayout;
    public boolean giftToAnchor;
    private CallbackCountDownTimer userInfoHelper;
    private RelativeLayout rootLayout;
    private FrameLayout chatLayout2;
    private CallbackCountDownTimer autoCloseTimer;
    private FrameLayout bottomFrame2;
    private FragmentManager fragmentManager;
    private FrameLayout marqueeContainer;
    private ImageView closeIcon3;
    private FrameLayout managerChooseLayout;
    CustomRelativeLayout customLayout2;
    private DisplayImageOptions avatarOptions = null;
    private DisplayImageOptions giftOptions = null;
    protected String lastMessage = "";
    private LinearLayout bottomBarLayout = null;
    String anchorId = "";
    private String anchorName = "";
    private String anchorAvatar = "";
    public String giftCount = "";
    public int totalMultiGiftNum = 0;
    private Gift selectedGift = null;
    String currentPrice = "0";
    private String pendingRedPacketId = null;
    private boolean concernAnimated = false;
    boolean isMuted = false;
    private String liveType = "";
    private int unreadCount = 0;
    private boolean messageScrolledUp = false;
    private boolean chatFlag = false;
    private float goldCoins;
    private LiveRedPacket currentRedPacket;
    private View contentView;
    private int memberQueueState;
    private boolean comboActive;
    private boolean comboExpired;
    private ChatActionListener danmakuCallback;
    Handler handler;
    private String connectTotalText;

    private void setGiftCountdown(int progress) {
        SharedPrefs.getInstance().putBoolean("KEY_LONG_PRESS_TIP_BOOLEAN", true);
        boolean visible = selectedGift != null
                && StringUtils2.isNotEmpty(selectedGift.getMulti())
                && "1".equals(selectedGift.getMulti());
        if (!visible) {
            return;
        }
        if (progressBar != null) {
            if (progress == 100) {
                progressBar.reset();
            } else {
                progressBar.setProgress(progress * 100 / (GiftFragmentCache.getInstance().getComboDuration("live") / 100));
                progressBar.start();
            }
        }
        if (giftLongPressView != null) {
            giftLongPressView.setVisibility(View.VISIBLE);
        }
        if (emojiIcon != null) {
            ImageLoader.getInstance().displayImage(selectedGift.getImage(), emojiIcon, giftOptions);
        }
        if (countLabel != null) {
            AppUtils.appendAndSet(AppUtils.newBuilder(""), giftCount, countLabel);
        }
    }

    public void scrollToBottom() {
        unreadCount = 0;
        badgeView.setVisibility(View.GONE);
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (chatAdapter != null && chatAdapter.getCount() > 0) {
                    listView.setSelection(chatAdapter.getCount() - 1);
                }
                messageScrolledUp = false;
            }
        }, 10L);
    }

    public void sendLiveRequest(String roomId, String anchorId) {
        new LiveRequestTask(this, 105).execute(new String[]{roomId, anchorId});
    }

    public void setChatPaused(boolean paused) {
        chatFlag = paused;
    }

    public void setOverlayShowing(boolean showing) {
        isMuted = showing;
    }

    public void setAnchorAvatar(String anchorAvatar) {
        this.anchorAvatar = anchorAvatar;
    }

    // Sends one combo round of a multi gift if the balance covers it, otherwise ends the combo.
    void sendMultiGift(boolean silent) {
        if (selectedGift != null) {
            if (!(goldCoins <= 0.0F)) {
                int price = StringUtils2.parseInt(selectedGift.getPrice());
                if (!(goldCoins < StringUtils2.parseInt(giftCount) * price)) {
                    totalMultiGiftNum = StringUtils2.parseInt(giftCount) + totalMultiGiftNum;
                    LogUtil.print(0, "ContentFragment", "",
                            AppUtils.newBuilder("totalMultiGiftNum:").append(totalMultiGiftNum).toString());
                    refreshMultiGiftCount();
                    if (GiftUtils.isDirectSendGift(selectedGift)) {
                        if (selectedGift != null) {
                            if (!NetworkChecker.isConnected(true)) {
                                ToastHelper toastHelper = ToastHelper.getInstance();
                                getActivity();
                                toastHelper.show("");
                            } else if (giftSending) {
                                if (!silent) {
                                    ToastUtils.show("\u64cd\u4f5c\u9891\u7e41\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                                }
                            } else {
                                giftSending = true;
                                String receiverId = giftToAnchor ? anchorId : micingUser.getUserid();
                                SendGiftTask.Builder builder = SendGiftTask.builder(selectedGift.getId(),
                                        new SendGiftCallback(this));
                                builder.setReceiverId(receiverId);
                                builder.setScene("live");
                                builder.build().execute(new String[0]);
                            }
                        }
                    } else {
                        sendGift(1, selectedGift);
                    }
                    if (progressBar != null) {
                        progressBar.reset();
                    }
                    if (countLabel != null) {
                        AnimUtils.scaleAnimator(countLabel, 1.8F).start();
                    }
                    return;
                }
            }
            comboActive = false;
            if (!comboExpired) {
                comboExpired = true;
                showInsufficientBalance();
            }
        }
    }

    private void updateRedPacketView(int cmd) {
        if (cmd == 0 && currentRedPacket != null) {
            redInfoLayout.setVisibility(View.VISIBLE);

            redInfoNicknameText.setText(currentRedPacket.getNickname());
            final String avatar = currentRedPacket.getAvatar();
            ImageLoader.getInstance().displayImage(avatar, redInfoAvatar, avatarOptions);
        } else {
            if (redInfoLayout != null) {
                redInfoLayout.setVisibility(View.GONE);
            }
        }
    }

    private void onRedPacketState(int cmd) {
        if (cmd == 2 && autoCloseTimer != null) {
            autoCloseTimer.cancel();
            autoCloseTimer = null;
        }
        if (cmd == 1 && StringUtils2.isNotEmpty(pendingRedPacketId)) {
            showMarqueeNotice(pendingRedPacketId);
        }
    }

    private void showUserApplyMic(int index) {
        if (closeLiveUserFragment()) return;

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        UserApplymicFragment fragment = new UserApplymicFragment();
        fragment.setListener(danmakuCallback);

        Bundle args = new Bundle();
        args.putString("liveRoomId", roomId);
        args.putString("liveAnchorId", anchorId);
        args.putInt("index", index);
        fragment.setArguments(args);

        transaction.add(R.id.fl_live_user_container, fragment, "LiveUserFragment")
                   .addToBackStack("LiveUserFragment");
        transaction.commitAllowingStateLoss();

        chatLayout2.setVisibility(View.VISIBLE);
        isMuted = true;
        setViewPagerScroll(false);
        ++overlayCount;
    }

    public CallPresenter getPresenter() {
        return presenter;
    }

    public void setLiveOverlayVisibility(int state) {
        if (state == 1) {
            if (giftLayer != null) {
                giftLayer.setVisibility(View.VISIBLE);
            }
            if (gradientLayout != null) {
                gradientLayout.setVisibility(View.INVISIBLE);
            }
            if (actionLayout != null) {
                actionLayout.setVisibility(View.INVISIBLE);
            }
            if (chatInputLayout != null) {
                chatInputLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            if (giftLayer != null) {
                giftLayer.setVisibility(View.GONE);
            }
            if (gradientLayout != null) {
                gradientLayout.setVisibility(View.VISIBLE);
            }
            if (actionLayout != null) {
                actionLayout.setVisibility(View.VISIBLE);
            }
            if (chatInputLayout != null) {
                chatInputLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showMarquee(String text) {
        if (getActivity() != null) {
            final MarqueeTextView tv = new MarqueeTextView(getActivity());
            tv.setPadding(DensityUtil.dpToPx(getActivity(), 10.0F), DensityUtil.dpToPx(getActivity(), 3.0F),
                    DensityUtil.dpToPx(getActivity(), 10.0F), DensityUtil.dpToPx(getActivity(), 3.0F));
            tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tv.setSingleLine(true);
            tv.setMarqueeRepeatLimit(3);
            tv.setTextColor(getActivity().getResources().getColor(R.color.white));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
            tv.setBackgroundResource(R.drawable.marquee_bg);
            tv.setText(text);
            tv.setGravity(Gravity.CENTER);
            marqueeContainer.removeAllViews();
            marqueeContainer.addView(tv);
            tv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tv.setVisibility(View.GONE);
                }
            }, 60000L);
        }
    }

    public void openUrl(String url) {
        AppLogs.log(5, "Ryan", "url===" + url);
        if (StringUtils2.isNotEmpty(url)) {
            if (!url.startsWith("obdario") && !url.startsWith("goto://")) {
                if (url.startsWith("")) {
                    showAdDialog(url.replace("", ""));
                } else {
                    showAdDialog(url);
                }
            } else {
                DeepLinkHandler.handle(url, getActivity());
            }
        }
    }

    public void requestRoomAction(String action) {
        new RoomActionTask(getActivity(), this).execute(new String[]{action, getLiveTag(), roomId});
    }

    public void sendQuitRoomMessage(String liveRoomId) {
        AppLogs.log(5, "Ryan_", "liveRoomId==" + liveRoomId);

        String channelName = "roomchat_" + liveRoomId + "_" + ApplicationBase.getLoginInfo().getUserid();

        String nickname = "";
        if (ApplicationBase.getUserInfo() != null) {
            nickname = ApplicationBase.getUserInfo().getNickname();
        }

        String timeStamp = AppUtils.newBuilder("").append(lastMessage)
                .append(String.valueOf(System.currentTimeMillis())).toString();

        ChatMessage chatMessage = ChatMessageUtil.buildMessage(lastMessage, liveRoomId, nickname,
                timeStamp, "", 14, "", 0L, 0, "send");

        AppLogs.log(5, "Ryan_", "sendAtherRoomQuitRoom_quit_room");

        ChatMessageUtil.sendRoomMessage("quit_room", ChatMessageUtil.toJson(chatMessage), channelName);
    }

    private void setLiveState(int state) {
        memberQueueState = state;
        if (state == 1) {
            closeIcon2.setVisibility(View.GONE);
            closeIcon3.setVisibility(View.VISIBLE);
            gradientLayout.setVisibility(View.INVISIBLE);
            enterFrameLayout.setVisibility(View.GONE);
            enterFrameLayout3.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            rootLayout.setVisibility(View.GONE);
            customLayout2.setVisibility(View.INVISIBLE);
            bottomLayout2.setVisibility(View.GONE);
            bottomBar3.setVisibility(View.GONE);
            chatInputLayout.setVisibility(View.GONE);
            setViewPagerScroll(false);
        } else {
            closeIcon3.setVisibility(View.GONE);
            closeIcon2.setVisibility(View.VISIBLE);
            gradientLayout.setVisibility(View.VISIBLE);
            rootLayout.setVisibility(View.VISIBLE);
            customLayout2.setVisibility(View.VISIBLE);
            enterFrameLayout.setVisibility(View.VISIBLE);
            enterFrameLayout3.setVisibility(View.VISIBLE);
            updateTopBarVisibility();
            chatInputLayout.setVisibility(View.VISIBLE);
            bottomLayout2.setVisibility(View.VISIBLE);
            setViewPagerScroll(true);
        }
    }

    final void showScreenShare() {
        if (new File(recordView.videoPath).exists()) {
            String mVedioPath = recordView.videoPath;
            chatLayout.setVisibility(View.VISIBLE);
            FragmentManager fm = fragmentManager;
            int tempRecordTime = (int) (recordView.recordTime / 1000L);
            String shareRoomId = roomId;
            LiveRoomInfo liveRoomInfo = roomInfo;
            FragmentTransaction transaction = fm.beginTransaction();
            LiveScreenShareFragment fragment = new LiveScreenShareFragment();
            Bundle args = new Bundle();
            args.putString("mVideoPath", mVedioPath);
            args.putInt("mRecordTime", tempRecordTime);
            args.putString("share_roomid", shareRoomId);

            String nickName = "";
            if (liveRoomInfo != null && StringUtils2.isNotEmpty(liveRoomInfo.getNickname())) {
                nickName = liveRoomInfo.getNickname();
            }
            args.putString("nickName", nickName);

            String userId = "";
            if (liveRoomInfo != null && StringUtils2.isNotEmpty(liveRoomInfo.getUserid())) {
                userId = liveRoomInfo.getUserid();
            }
            args.putString("anchorId", userId);

            fragment.setArguments(args);
            fragment.setRecordView(recordView);
            transaction.replace(R.id.fl_live_screen_show, fragment, "fl_live_screen_show")
                    .addToBackStack("fl_live_screen_show");
            transaction.commitAllowingStateLoss();

            setViewPagerScroll(false);
            ++overlayCount;

            new RecordUploadTask(this, 112).execute(new String[]{
                    roomId,
                    (ApplicationBase.getLoginInfo() != null) ? ApplicationBase.getLoginInfo().getUserid() : ""
            });

            resetShareState();
            setLiveState(0);
            bottomBar3.setVisibility(View.GONE);
        }
    }

    void selectAnchorAsGiftTarget() {
        resetGiftTarget();
        giftToAnchor = true;
        showGiftPanel(4, true);
    }

    void scheduleDelayedAction() {
        handler.postDelayed(new DelayedActionRunnable(this), 700L);
    }

    void requestRecordPermission() {
        if (getActivity() != null) {
            if (rxPermissions == null) {
                rxPermissions = new RxPermissions(getActivity());
            }
            if (!PermissionUtils.checkPermissions(getActivity(),
                    "android.permission.WRITE_EXTERNAL_STORAGE-android.permission.RECORD_AUDIO")) {
                AppUtils.navigateWithString("/app/PermissionsActivity", "KEY_PERMISSION",
                        "android.permission.WRITE_EXTERNAL_STORAGE-android.permission.RECORD_AUDIO");
            } else {
                rxPermissions.request("android.permission.RECORD_AUDIO").subscribe(new RecordPermissionObserver(this));
            }
        }
    }

    public void sendRoomStatus(final int status) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApiRequests.reportRoomStatus(roomId, ApplicationBase.getLoginInfo().getUserid(), status);
            }
        }).start();
    }

    public void setLiveStatus(String statusStr) {
        currentPrice = statusStr;
    }

    public void setAnchorName(String name) {
        anchorName = name;
    }

    void showManagerChoose() {
        if (managerChooseLayout == null) {
            if (contentView != null) {
                managerChooseLayout = (FrameLayout) contentView.findViewById(R.id.fl_live_manager_choose);
            }
        }
        if (managerChooseLayout != null) {
            managerChooseLayout.setVisibility(View.VISIBLE);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = new LiveManagerChooseFragment();
            Bundle args = new Bundle();
            args.putString("liveRoomId", roomId);
            args.putParcelableArrayList("KEY_LIVE_FRAGMENT_PROHIBIT_DATA", prohibitList);
            fragment.setArguments(args);
            transaction.add(R.id.fl_live_manager_choose, fragment, "fl_live_manager_choose")
                    .addToBackStack("fl_live_manager_choose");
            transaction.commitAllowingStateLoss();
            setViewPagerScroll(false);
            ++overlayCount;
        }
    }

    // Medal links keep the original image; other images use the small thumbnail.
    private String getThumbnailUrl(String imageUrl, String link) {
        if (StringUtils2.isNotEmpty(link) && link.indexOf("viewmedal") > -1) {
            return imageUrl;
        }
        return StringUtils2.isNotEmpty(imageUrl) ? imageUrl.concat(".s.jpg") : imageUrl;
    }

    private void showMedalLightedDialog(MedalAnimEntity entity) {
        MedalLiveLightedDialog dialog = new MedalLiveLightedDialog();
        dialog.setMedalAnimEntity(entity);
        dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "MedalLiveLightedDialog");
    }

    void updateCountDesc() {
        String countDesc = roomInfo != null ? StringUtils2.nullToEmpty(roomInfo.getCount_desc()) : "";
        AppUtils.appendTwoAndSet(new StringBuilder(), connectTotalText, countDesc, countDescView);
    }

    boolean isSelfInSpecialRoom(String userId) {
        return StringUtils2.isNotEmpty(liveType) && liveType.equals("10") && ApplicationBase.getUserInfo() != null
                && StringUtils2.isNotEmpty(ApplicationBase.getUserInfo().getUserid())
                && StringUtils2.isNotEmpty(userId) && AppUtils.isSelf(userId);
    }

    boolean closeRedPacketFragment(boolean restoreInput) {
        boolean closed;
        if (fragmentManager.findFragmentByTag("LiveRedPacketFragment") != null
                && fragmentManager.findFragmentByTag("LiveRedPacketFragment").isVisible()) {
            Fragment redPacketFragment = fragmentManager.findFragmentByTag("LiveRedPacketFragment");
            AppUtils.removeFragment(fragmentManager, redPacketFragment);
            closed = true;
            updateRedPacketView(1);
            isMuted = false;
            setViewPagerScroll(true);
            if (restoreInput) {
                showInputBar(true);
            }
        } else {
            closed = false;
        }
        return closed;
    }

    private void showConcernAnimation(int followState) {
        if (this.followState != 1 && followState != -1) {
            if (this.followState == 0 && !concernAnimated && !"10".equals(liveType)) {
                long time = System.currentTimeMillis();
                if (time - enterTime <= 40000L) {
                    return;
                }
                LinearLayout concern = concernLayout;
                if (concern != null && concern.getVisibility() == View.GONE) {
                    if (getActivity() != null) {
                        AnimatorSet set = new AnimatorSet();

                        ValueAnimator valueAnim1 = ValueAnimator.ofFloat(
                                DensityUtil.dpToPx(getActivity(), 179.0F), 0.0F);
                        valueAnim1.setTarget(concernLayout);
                        valueAnim1.setDuration(1000L);
                        valueAnim1.addUpdateListener(new SlideYAnimListener(this));

                        concernImageLeft.setImageResource(R.drawable.live_concern_button_animation);
                        maskImage.setImageResource(R.drawable.live_concern_button_animation);

                        ValueAnimator valueAnim2 = ValueAnimator.ofFloat(
                                -DensityUtil.dpToPx(getActivity(), 72.0F),
                                DensityUtil.dpToPx(getActivity(), 72.0F));
                        valueAnim2.setTarget(concernImageLeft);
                        valueAnim2.setDuration(600L);
                        valueAnim2.addUpdateListener(new ConcernLeftShineListener(this));

                        ValueAnimator valueAnim3 = ValueAnimator.ofFloat(
                                -DensityUtil.dpToPx(getActivity(), 72.0F),
                                DensityUtil.dpToPx(getActivity(), 72.0F));
                        valueAnim3.setTarget(maskImage);
                        valueAnim3.setDuration(600L);
                        valueAnim3.addUpdateListener(new ConcernRightShineListener(this));

                        set.play(valueAnim2).after(valueAnim1);
                        set.play(valueAnim3).after(valueAnim2);
                        set.start();
                    }

                    concernAnimated = true;

                    String displayName = (roomInfo != null) ? roomInfo.getNickname() : anchorName;
                    nicknameView.setText(displayName);

                    String avatarUrl = (roomInfo != null) ? roomInfo.getAvatar() : anchorAvatar;
                    if (StringUtils2.isNotEmpty(avatarUrl)) {
                        ImageLoader.getInstance().displayImage(avatarUrl, avatarView, avatarOptions);
                    }
                }
            }
        } else if (concernLayout != null) {
            concernLayout.setVisibility(View.GONE);
        }
    }
}
