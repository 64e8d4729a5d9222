package com.obdario.live.streaming.Fragment;

import android.animation.AnimatorSet;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.airdrop.view.AirDropGiftFrameLayout;
import com.obdario.animgift.AnimGiftChecker;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.CallbackCountDownTimer;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.find.adapter.LiveMessageAdapter;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.LiveWarnEntity;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.live.streaming.view.GradientRelativelayout;
import com.obdario.live.streaming.view.PkView;
import com.obdario.live.streaming.view.RecordView;
import com.obdario.live.streaming.view.RedShowCountDownView;
import com.obdario.live.view.AirplaneGiftFrameLayout;
import com.obdario.live.view.BaseGiftFramelayout;
import com.obdario.live.view.CarGiftFrameLayout;
import com.obdario.live.view.CommonGiftFrameLayout;
import com.obdario.live.view.DanmakuFrameLayout;
import com.obdario.live.view.FenghuangGiftFrameLayout;
import com.obdario.live.view.FireBalloonSvgaGiftFrameLayout;
import com.obdario.live.view.GiftFrameLayout;
import com.obdario.live.view.LiveAdFragmentDialog;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.live.view.LuckyCameraGiftFrameLayout;
import com.obdario.live.view.OneGiftLightMedalDialog;
import com.obdario.live.view.SvgaGiftFrameLayout;
import com.obdario.live.view.ZanGift;
import com.obdario.live.view.ZanView;
import com.obdario.live.view.dialog.WarnListDialog;
import com.obdario.callback.AscTaskCallback;
import com.obdario.callback.ParamsCallback;
import com.obdario.airdrop.call.CallView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import app.log.AppUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;

public class ContentFragment extends BaseContentFragment implements View.OnClickListener,
        ParamsCallback, CallbackCountDownTimer.TickListener, AscTaskCallback,
        RedShowCountDownView.CountDownListener, CallView {
    View contentView;
    FrameLayout bottomLayout;
    public LiveRoomInfo roomInfo;
    public String anchorUid;
    private CallbackCountDownTimer autoCloseTimer;
    private CallbackCountDownTimer countDownTimer;
    private CallbackCountDownTimer userInfoHelper;
    private TimerTask countdownTask;
    private int pkRoundCount;
    private List<LiveWarnEntity> warnEntities;
    private Button actionButton;
    private LinearLayout bottomPanel;
    private LinearLayout bottomLayout3;
    RelativeLayout bottomLayout2, bottomBar3;
    private GradientRelativelayout gradientLayout;
    private ImageView closeIcon;
    public RecordView recordView;
    private ImageView adBottomView;
    private boolean initialized;
    private TextView shareTipText;
    private ImageView followIcon;
    private TextView bannerText;
    ZanView zanView;
    private TextView countText, countText2;
    private FireBalloonSvgaGiftFrameLayout fireBalloonGiftLayout;
    private FrameLayout liveLayout, pkLayout, giftContainer2;
    private LuckyCameraGiftFrameLayout luckyCameraGiftLayout;
    FrameLayout bottomDanmakuContainer;
    private FrameLayout bottomFrame2;
    private FrameLayout bottomLayer;
    private FrameLayout giftLayer;
    private String anchorId2;
    private ImageView avatarIcon2;
    private RelativeLayout chatInputLayout;
    private String liveId;
    private FragmentManager fragmentManager;
    private PkView pkView;
    private FrameLayout applyMicContainer;
    private FrameLayout overlayLayout;
    private RxPermissions permissions;
    private FrameLayout chatLayout2;
    private FrameLayout managerChooseLayout;
    private int frameIndex = 0;
    private HashMap<Integer, Bitmap> bitmaps;
    public static int overlayCount = 0;
    private LiveMessageAdapter chatAdapter;
    private DisplayImageOptions avatarOptions = null;
    private DisplayImageOptions giftOptions = null;
    protected String lastMessage = "";
    private AirDropGiftFrameLayout airDropGiftLayout;
    private FrameLayout redPacketSendContainer;
    private ChatActionListener danmakuCallback;

    public static int liveOverlayState = 0;

    private String anchorName = "";
    boolean isMuted = false;
    private boolean isDestroyed;
    private SvgaGiftFrameLayout svgaGiftLayout;
    private FenghuangGiftFrameLayout fenghuangGiftLayout;
    private CarGiftFrameLayout carGiftLayout;
    private AirplaneGiftFrameLayout airplaneGiftLayout;
    private CommonGiftFrameLayout commonGiftLayout;
    private String lookNickname;
    private boolean giftSentFlag;

    GiftFrameLayout firstGiftFrame;
    GiftFrameLayout secondGiftFrame;

    OneGiftLightMedalDialog lightMedalDialog;
    BaseGiftFramelayout baseGiftFrame;
    boolean hasGiftFrame;

    List<LiveGift> giftQueue;
    List<ChatMessage> overflowBarrages;
    List<ChatMessage> barrageMessages;

    private void startGiftCountdown() {
        if (countDownTimer != null) countDownTimer.cancel();
        if (pkRoundCount <= 0)
            pkRoundCount = PrefsStore.getInt("sticker_follow_time", 0);
        countDownTimer = new CallbackCountDownTimer(pkRoundCount > 0 ? pkRoundCount * 1000 : 10000L, 5000);
        countDownTimer.setListener(new CallbackCountDownTimer.TickListener() {
            @Override
            public void onTick2(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (getActivity() != null) {
                    if (getActivity() instanceof CapStreamingPKActivity) {
                        ((CapStreamingPKActivity) getActivity()).onPlaybackHook();
                    } else if (getActivity() instanceof CapStreamingActivity) {
                        ((CapStreamingActivity) getActivity()).onPkStateUpdated();
                    }
                    hasGiftFrame = false;
                    playNextGift();
                }
            }
        });
        countDownTimer.start();
        hasGiftFrame = true;
    }

    private void showExitConfirmDialog() {
        LiveTipsFragmentDialog liveTipsFragmentDialog = AppUtils.createTipsDialog("", "", "", "");
        liveTipsFragmentDialog.setOnTipsListener(new LiveTipsFragmentDialog.OnTipsListener() {
            @Override
            public void onConfirm(String content) {
                CommonUtils2.openWalletOrCoins(getActivity());
                getActivity().finish();
            }

            @Override
            public void cancel() {
            }
        });
        liveTipsFragmentDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    private void hideActivityDialog() {
        if (fragmentManager == null) {
            return;
        }
        CommonUtils2.showPaymentList(getActivity());
    }

    private void showInputDialog() {
        LiveTipsFragmentDialog liveTipsFragmentDialog = new LiveTipsFragmentDialog();
        liveTipsFragmentDialog.setTitleText("");
        liveTipsFragmentDialog.setMode("INPUT");
        liveTipsFragmentDialog.setContentText("");
        liveTipsFragmentDialog.setConfirmText("");
        liveTipsFragmentDialog.setOnTipsListener(new LiveTipsFragmentDialog.OnTipsListener() {
            @Override
            public void onConfirm(String content) {
                if (!StringUtils2.isNullOrEmpty(content)) {
                    sendMessage(content);
                }

            }

            @Override
            public void cancel() {
            }
        });
        liveTipsFragmentDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    private void showWarnListDialog() {
        WarnListDialog warnListDialog = new WarnListDialog(getActivity(), warnEntities);
        warnListDialog.setResultListener(new BaseDialog.ResultListener() {
            @Override
            public void onResult(int requestCode, Object data) {
                LiveWarnEntity liveWarnEntity = (LiveWarnEntity) data;
                if (1 == liveWarnEntity.getType()) {
                    showInputDialog();
                } else {
                    sendMessage(liveWarnEntity.getText());
                }
            }

            @Override
            public void onCancel(int requestCode) {
            }
        });
        warnListDialog.show();
    }

    private void playCommonGift() {
        if (giftQueue.size() > 0) {
            final LiveGift gift = giftQueue.get(0);
            queueGiftAnim(gift);
            if (!commonGiftLayout.isShowing()) {
                CommonGiftFrameLayout giftFrameLayout = commonGiftLayout;
                giftFrameLayout.setModel(gift);
                AnimatorSet set = giftFrameLayout.createEntryAnimator();
                showGiftFrame(giftFrameLayout);
                set.addListener(new PanelResetAnimListener(this));
            }
        }
    }

    private void startAutoCloseTimer() {
        autoCloseTimer = new CallbackCountDownTimer(10000, 1000);
        if (autoCloseTimer != null) {
            autoCloseTimer.setListener(new CallbackCountDownTimer.TickListener() {
                @Override
                public void onTick2(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    onRedPacketState(0);
                }
            });
            autoCloseTimer.start();
        }
    }

    static void onPaymentListRequested(ContentFragment fragment, String message) {
        fragment.hideActivityDialog();
    }

    private void showLeftDanmaku() {
        if (barrageMessages.size() > 0) {
            ChatMessage barrageModel = barrageMessages.get(0);
            if (getActivity() != null) {
                DanmakuFrameLayout top = new DanmakuFrameLayout(getActivity());
                top.setCallback(danmakuCallback);
                top.setTag(1);
                bottomLayout.addView(top);
                top.setmRecordView(recordView);
                top.setModel(barrageModel);
                top.createAnimator().addListener(new HeaderRemoveListener(this));
                barrageMessages.remove(0);
            }
        }
    }

    private void showRightDanmaku() {
        if (overflowBarrages.size() > 0) {
            ChatMessage barrageModel = overflowBarrages.get(0);
            if (getActivity() != null) {
                DanmakuFrameLayout result = new DanmakuFrameLayout(getActivity());
                result.setCallback(danmakuCallback);
                result.setTag(2);
                bottomDanmakuContainer.addView(result);
                result.setmRecordView(recordView);
                result.setModel(barrageModel);
                result.createAnimator().addListener(new SecondaryRemoveListener(this));
                overflowBarrages.remove(0);
            }
        }
    }


    private void showFrameAnimation() {

        if (!isDestroyed) {
            // No like animation while the record view is shown.
            if (recordView.getVisibility() == View.VISIBLE) {
                return;
            }

            if (frameIndex == 10) {
                frameIndex = 0;
            }
            Bitmap bitmap = bitmaps.get(frameIndex);

            if (null != bitmap) {
                ZanGift zanGift = new ZanGift(bitmap, zanView);
                zanView.addGift(zanGift);
            }
            frameIndex++;
        }
    }

    // Closes the manager choose panel when it is showing.
    static void closeManagerChoose(ContentFragment fragment) {
        FragmentManager fragmentManager = fragment.fragmentManager;
        if (fragmentManager != null && fragmentManager.findFragmentByTag("fl_live_manager_choose") != null
                && fragment.fragmentManager.findFragmentByTag("fl_live_manager_choose").isVisible()) {
            Fragment chooseFragment = fragment.fragmentManager.findFragmentByTag("fl_live_manager_choose");
            AppUtils.removeFragment(fragment.fragmentManager, chooseFragment);
            fragment.onOverlayClosed(1);
            fragment.managerChooseLayout.setVisibility(View.GONE);
            fragment.isMuted = false;
            fragment.setViewPagerScroll(true);
            overlayCount--;
        }
    }

    private void adjustLayoutSize() {
        if (pkView.getVisibility() == View.VISIBLE) {
            if (getActivity() instanceof CapStreamingPKActivity) {
                int top = ((CapStreamingPKActivity) getActivity()).getPkHeight();
                pkView.setPKClickHeight(top);
            }
            if (getActivity() instanceof PlaybackActivity) {
                int out = ((PlaybackActivity) getActivity()).getPkOutHeight();
                pkView.setPKClickHeight(out);
            }
            pkView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    pkView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int[] temp = new int[2];
                    pkView.getLocationOnScreen(temp);
                    int top = temp[1];
                    int bottom = top + pkView.getHeight();
                    chatInputLayout.getLocationOnScreen(temp);
                    int bottom_margin = DensityUtil.getScreenHeight() - temp[1];
                    int height = DensityUtil.getScreenHeight() - bottom - bottom_margin - DensityUtil.dpToPx(getContext(), 60);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gradientLayout.getLayoutParams();
                    params.width = 3 * ApplicationBase.screenWidth / 4;
                    params.height = height;
                    gradientLayout.setLayoutParams(params);
                    chatAdapter.notifyDataSetChanged();
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height - DensityUtil.dpToPx(getContext(), 70));
                    adjustBottomMargins(lp);
                }
            });
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gradientLayout.getLayoutParams();
            params.width = 3 * ApplicationBase.screenWidth / 4;
            params.height = DensityUtil.dpToPx(getActivity(), 140);
            gradientLayout.setLayoutParams(params);
            chatAdapter.notifyDataSetChanged();
            adjustBottomMargins(params);
        }
    }

    final void playNextGift() {
        if (giftQueue.size() > 0) {
            final LiveGift gift = giftQueue.get(0);
            if ((gift == null) || StringUtils2.isNullOrEmpty(gift.getId())) {
                return;
            }
            if (!hasGiftFrame) {
                if (!"16".equals(gift.getAnim_type()) && !"17".equals(gift.getAnim_type())) {
                    if (AnimGiftChecker.getAnimGiftIds().contains(gift.getId())) {
                        if (AnimGiftChecker.isFireBalloonGift(gift.getId())) {
                            gift.setAnim_type("15");
                        } else if (!AnimGiftChecker.isFrameAnimGift(gift.getId())) {
                            gift.setAnim_type("18");
                        }
                        File f = new File(StorageManager.giftGiftsDir + "anim_gift_" + gift.getId());
                        if (!f.exists() || (f.listFiles() == null || f.listFiles().length <= 0)) {
                            gift.setAnim_type("-1000");
                        }
                    } else {
                        File f = new File(StorageManager.giftGiftsDir + "anim_gift_" + gift.getId());
                        if (!f.exists() || (f.listFiles() == null || f.listFiles().length <= 0)) {
                            gift.setAnim_type("-1000");
                        }
                    }
                }
                String animType = gift.getAnim_type();
                if (recordView.recordTask != null) {
                } else {
                    if ("1".equals(animType)) {
                        playCommonGift();
                    } else if ("2".equals(animType)) {
                        if (giftQueue.size() > 0) {
                            final LiveGift gift1 = giftQueue.get(0);
                            queueGiftAnim(gift1);
                            if (!carGiftLayout.isShowing()) {
                                CarGiftFrameLayout giftFrameLayout = carGiftLayout;
                                giftFrameLayout.setModel(gift1);
                                AnimatorSet set = giftFrameLayout.createEntryAnimator();
                                if (set != null) {
                                    showGiftFrame(giftFrameLayout);
                                    set.addListener(new CarGiftAnimListener(this, giftFrameLayout));
                                }
                            }
                        }
                    } else if ("3".equals(animType)) {
                        playCommonGift();
                    } else if ("4".equals(animType)) {
                        playCommonGift();
                    } else if ("5".equals(animType)) {
                        playCommonGift();
                    } else if ("6".equals(animType)) {
                        playCommonGift();
                    } else if ("7".equals(animType)) {
                        playCommonGift();
                    } else if ("8".equals(animType)) {
                        if (!fenghuangGiftLayout.animating) {
                            if (giftQueue.size() > 0) {
                                LiveGift gift1 = giftQueue.get(0);
                                queueGiftAnim(gift1);
                                if (!fenghuangGiftLayout.isShowing()) {
                                    FenghuangGiftFrameLayout giftFrameLayout = fenghuangGiftLayout;
                                    giftFrameLayout.setModel(gift1);
                                    AnimatorSet set = giftFrameLayout.createEntryAnimator();
                                    if (set != null) {
                                        showGiftFrame(giftFrameLayout);
                                        set.addListener(new CarResetAnimListener(this));
                                    }
                                }
                            }
                        }
                    } else if ("9".equals(animType)) {
                        if (giftQueue.size() > 0) {
                            final LiveGift gift1 = giftQueue.get(0);
                            queueGiftAnim(gift1);
                            if (!airplaneGiftLayout.isShowing()) {
                                AirplaneGiftFrameLayout giftFrameLayout = airplaneGiftLayout;
                                giftFrameLayout.setModel(gift1);
                                AnimatorSet set = giftFrameLayout.createEntryAnimator();
                                if (set != null) {
                                    showGiftFrame(giftFrameLayout);
                                    set.addListener(new GiftResetAnimListener(this));
                                } else {
                                    hideGiftFrame();
                                    playNextGift();
                                }
                            }
                        }
                    } else if ("10".equals(animType)) {
                        playCommonGift();
                    } else if ("11".equals(animType)) {
                        playCommonGift();
                    } else if ("12".equals(animType)) {
                        playCommonGift();
                    } else if ("13".equals(animType)) {
                        playCommonGift();
                    } else if ("14".equals(animType)) {
                        if (giftQueue.size() > 0) {
                            final LiveGift gift1 = giftQueue.get(0);
                            if (getActivity() != null) {
                                if (getActivity() instanceof CapStreamingPKActivity) {
                                    String imageLoc = StorageManager.giftGiftsDir + "anim_gift_" + gift1.getId();
                                    ((CapStreamingPKActivity) getActivity()).onPlaybackHook();
                                    startGiftCountdown();
                                } else if (getActivity() instanceof CapStreamingActivity) {
                                    String imageLoc = StorageManager.giftGiftsDir + "anim_gift_" + gift1.getId();
                                    ((CapStreamingActivity) getActivity()).onPkStateUpdated();
                                    startGiftCountdown();
                                }
                            }
                        }
                    } else if ("15".equals(animType)) {
                        AnimGiftChecker.onFireBalloonPlay();
                        if (giftQueue.size() > 0) {
                            LiveGift gift1 = giftQueue.get(0);
                            if (!fireBalloonGiftLayout.isShowing()) {
                                FireBalloonSvgaGiftFrameLayout giftFrameLayout = fireBalloonGiftLayout;
                                giftFrameLayout.setModel(gift1);
                                showGiftFrame(giftFrameLayout);
                                giftFrameLayout.setAnimationListener(new FireBalloonAnimationListener(this, giftFrameLayout));
                                giftFrameLayout.playGift(gift1.getId(), gift1.getGiftReceiver(), gift1.getGiftReceiverAvatar());
                            }
                        }
                    } else if ("16".equals(animType)) {
                        //lucky camera
                        if (giftQueue.size() > 0) {
                            LiveGift gift1 = giftQueue.get(0);
                            if (!luckyCameraGiftLayout.isShowing()) {
                                LuckyCameraGiftFrameLayout giftFrameLayout = luckyCameraGiftLayout;
                                giftFrameLayout.setModel(gift1);
                                showGiftFrame(giftFrameLayout);
                                giftFrameLayout.setAnimationListener(new LuckyGiftAnimCallback(this, giftFrameLayout));
                                giftFrameLayout.playGift(gift1.getId(), gift1.getGiftSender(), gift1.getGiftSenderAvatar(),
                                        gift1.getGiftReceiver(), gift1.getGiftReceiverAvatar());
                            }
                        }
                    } else if ("17".equals(animType)) {
                        if (giftQueue.size() > 0) {
                            LiveGift gift1 = giftQueue.get(0);
                            if (!airDropGiftLayout.isShowing()) {
                                AirDropGiftFrameLayout giftFrameLayout = airDropGiftLayout;
                                showGiftFrame(giftFrameLayout);
                                giftFrameLayout.reset();
                                giftFrameLayout.setAnimationListener(new AirDropAnimationListener(this, giftFrameLayout));
                                String giftSenderAvatar = gift1.getGiftSenderAvatar();
                                String name = gift1.getName();
                                gift1.getId();
                                giftFrameLayout.playGift(giftSenderAvatar, name);
                            }
                        }
                    } else if ("18".equals(animType)) {//Svga礼物
                        if (giftQueue.size() > 0) {
                            LiveGift gift1 = giftQueue.get(0);
                            if (!svgaGiftLayout.isShowing()) {
                                SvgaGiftFrameLayout giftFrameLayout = svgaGiftLayout;
                                giftFrameLayout.setModel(gift1);
                                showGiftFrame(giftFrameLayout);
                                giftFrameLayout.setAnimationListener(new SvgaGiftAnimCallback(this, giftFrameLayout));
                                giftFrameLayout.playGift(gift1.getId());
                            }
                        }
                    } else {
                        playCommonGift();
                    }
                }
                giftQueue.remove(0);
                if ("14".equals(gift.getAnim_type())) {
                    if (getActivity() != null) {
                        if (getActivity() instanceof PlaybackActivity) {
                            playNextGift();
                        }
                    }
                }
            } else {
                if (baseGiftFrame != null && baseGiftFrame.getmGift() != null && !StringUtils2.isNullOrEmpty(baseGiftFrame.getmGift().getId()) && baseGiftFrame.getmGift().getId().equals(gift.getId())) {

                    baseGiftFrame.setModel(gift);

                    giftQueue.remove(0);
                } else if (baseGiftFrame != null && baseGiftFrame.getmGift() != null && baseGiftFrame.getmGift().isFromBlindBox() && gift.isFromBlindBox()) {
                    giftQueue.remove(0);
                }
            }
        }
    }

    private void closeRedPacketFragment() {
        liveOverlayState = 0;
        Fragment fragment = fragmentManager.findFragmentByTag("LiveShowRedPacketFragment");
        if (fragment != null) {
            AppUtils.removeFragment(fragmentManager, fragment);
            giftContainer2.setVisibility(View.GONE);
            isMuted = false;
            setViewPagerScroll(true);
            overlayCount--;
            showNextRedPacket(true);
        }
    }

    private boolean isUserAllowed(String uid) {
        if (ApplicationBase.getUserInfo() != null
                && StringUtils2.isNotNullOrEmpty(ApplicationBase.getUserInfo().getUserid()) &&
                StringUtils2.isNotNullOrEmpty(uid) && AppUtils.isCurrentUserId(uid)) {
            return true;
        } else {
            return false;
        }
    }

    private void resetRedPacketFragment() {
        liveOverlayState = 0;
        Fragment fragment = fragmentManager.findFragmentByTag("LiveShowRedPacketFragment");
        if (fragment != null) {
            AppUtils.removeFragment(fragmentManager, fragment);
            giftContainer2.setVisibility(View.GONE);
            isMuted = false;
            setViewPagerScroll(true);
            overlayCount--;
            showNextRedPacket(true);
        }
    }

    private boolean closeOrderList() {
        if (fragmentManager != null) {
            if (fragmentManager.findFragmentByTag("LiveOrderListFragment") != null && fragmentManager.findFragmentByTag("LiveOrderListFragment").isVisible()) {
                Fragment fragment = fragmentManager.findFragmentByTag("LiveOrderListFragment");
                AppUtils.removeFragment(fragmentManager, fragment);
                bottomFrame2.setVisibility(View.GONE);
                setViewPagerScroll(true);
                overlayCount--;
                return true;
            }
        }
        return false;
    }

    private void sendMessage(String msg) {
        if (!StringUtils2.isNullOrEmpty(msg)) {
            sendLiveRequest(liveId, msg);
        }
    }

    private void closeRedPacketSend() {
        if (fragmentManager != null && !fragmentManager.isStateSaved()) {
            fragmentManager.popBackStackImmediate(R.id.fl_live_redpacket_send, 0);
            Fragment fragment = fragmentManager.findFragmentByTag("LiveSendRedPacketFragment");
            AppUtils.removeFragment(fragmentManager, fragment);
            redPacketSendContainer.setVisibility(View.GONE);
            isMuted = false;
            setViewPagerScroll(true);
            overlayCount--;
        }
    }

    private void showAdDialog(String adUrl) {
        LiveAdFragmentDialog liveAdFragmentDialog = new LiveAdFragmentDialog();
        liveAdFragmentDialog.setAdUrl(adUrl);
        liveAdFragmentDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveAdFragmentDialog");
    }

    private void closeRedPacketDetail() {
        liveOverlayState = 0;
        Fragment fragment = fragmentManager.findFragmentByTag("fl_live_redpacket_detail");
        if (fragment != null) {
            AppUtils.removeFragment(fragmentManager, fragment);
            liveLayout.setVisibility(View.GONE);
            isMuted = false;
            setViewPagerScroll(true);
            overlayCount--;
            showNextRedPacket(true);
        }
    }

    private void showAlertDialog(String message) {
        CustomDialog customDialog = new CustomDialog(getActivity());
        customDialog.setMessage(message);
        customDialog.setTitle("");
        customDialog.setButtonTexts("", "", "");
        customDialog.setDialogType(DialogEnum.DialogType.ok);
        customDialog.show();
    }
}
