/*
 * Shows gift and barrage (danmaku) animations over a video chat screen through three separate
 * pipelines. Combo-style gifts enter through addGift, which either stacks them onto one of four
 * bar slots already showing the same gift from the same sender, folds them under the last pending
 * entry in stackedGiftsByKey, or appends them to pendingGifts; playPendingGifts then hands pending
 * gifts to whichever slots are free. Full-screen gifts wait in giftQueue, and playNextGift plays
 * only the head, using animating and currentLayout as one shared lock that clearCurrentAnim
 * releases; playNextGift must be called again after release for the queue to advance. Barrage
 * messages pass through danmakuQueue into DanmakuFrameLayout children of a single container.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.rensavio.android.sdk.utils.log.Logger;
import com.seldalia.jinzuan.R;
import com.obdario.airdrop.view.AirDropGiftFrameLayout;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.CallbackCountDownTimer;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.animgift.AnimGiftChecker;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.view.AirplaneGiftFrameLayout;
import com.obdario.live.view.BaseGiftFramelayout;
import com.obdario.live.view.CarGiftFrameLayout;
import com.obdario.live.view.CommonGiftFrameLayout;
import com.obdario.live.view.DanmakuFrameLayout;
import com.obdario.live.view.FenghuangGiftFrameLayout;
import com.obdario.live.view.FireBalloonSvgaGiftFrameLayout;
import com.obdario.live.view.GiftFrameLayout;
import com.obdario.live.view.LuckyCameraGiftFrameLayout;
import com.obdario.live.view.SvgaGiftFrameLayout;
import com.obdario.user.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoChatGiftAnimView extends FrameLayout implements
        View.OnClickListener {
    Context context;
    /**
     * 礼物动画播放器
     */
    BaseGiftFramelayout currentLayout;
    /**
     * Only type-14 gifts create this timer; each new one cancels and replaces the previous one,
     * and clearAll cancels it and sets it to null.
     */
    private CallbackCountDownTimer countDownTimer;
    /**
     * Set by playNextGift to the queue head on every call with a valid head, even while another
     * animation holds the lock, so it can name a gift that has not played yet.
     */
    private LiveGift curLiveGift;
    private ChatActionListener callback;
    private FrameLayout animationPlayerLayout;
    private GiftFrameLayout giftLayout1,giftLayout2, giftLayout3, giftLayout4;
    private FireBalloonSvgaGiftFrameLayout fireBalloonLayout;
    private LuckyCameraGiftFrameLayout luckyCameraLayout;
    private AirDropGiftFrameLayout airDropLayout;
    private SvgaGiftFrameLayout svgaLayout;
    private FenghuangGiftFrameLayout fenghuangLayout;
    private AirplaneGiftFrameLayout airplaneLayout;
    private CarGiftFrameLayout carLayout;
    private CommonGiftFrameLayout commonLayout;
    private FrameLayout danmakuContainer;
    /**
     * Keyed by gift id plus sender id. Holds gifts that arrived while the same key was already the
     * last entry of pendingGifts; showPendingGift moves the whole list into the slot that shows
     * that entry and then drops the key.
     */
    private Map<String, List<LiveGift>> stackedGiftsByKey = new HashMap<>();
    /**
     * FIFO feeding the four combo slots; showPendingGift always takes index 0.
     */
    List<LiveGift> pendingGifts = new ArrayList<>();
    /**
     * True while one full-screen animation owns the stage; while it is set, playNextGift starts
     * nothing new. Type 14 sets it without setting currentLayout.
     */
    boolean animating = false;
    /**
     * The head stays in the list until playNextGift has dispatched it, so the branches read it
     * with get(0) rather than removing it first.
     */
    public List<LiveGift> giftQueue = new ArrayList<LiveGift>(); //礼物动画队列
    List<ChatMessage> danmakuQueue = new ArrayList<ChatMessage>(); //弹幕队列
    /**
     * Starts true, so addGift only queues gifts until setmIsActivityPaused(false) lets it start
     * the combo slots.
     */
    private boolean activityPaused = true;

    /**
     * Both fields are cleared together so the next playNextGift call sees a free stage and has no
     * stale layout to compare the head against.
     */
    private void clearCurrentAnim() {
        animating = false;
        currentLayout = null;
    }

    /** Lets the gift layouts' end listeners free the slot before the next gift plays. */
    static void clearCurrentGift(VideoChatGiftAnimView view) {
        view.clearCurrentAnim();
    }

    /**
     * Reads the queue head without removing it; playNextGift removes it after this returns. The
     * lock and currentLayout are taken only when the common layout is not already showing.
     */
    private void playCommonGift() {
        if (giftQueue.size() > 0) {
            LiveGift liveGift = giftQueue.get(0);
            if (!commonLayout.isShowing()) {
                commonLayout.setModel(liveGift);
                AnimatorSet animatorSet = commonLayout.createEntryAnimator();
                animating = true;
                currentLayout = commonLayout;
                animatorSet.addListener(new GiftAnimEndResetListener(this));
            }
        }
    }

    public VideoChatGiftAnimView(@NonNull Context context) {
        this(context, null);
    }

    public VideoChatGiftAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoChatGiftAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Passing this as the root attaches the inflated views as children of this FrameLayout, so
        // the lookups below search that tree.
        View rootView = View.inflate(this.context, R.layout.video_chat_gift_anim_view, this);
        RelativeLayout giftLayout = rootView.findViewById(R.id.rel_giftframelayout);
        animationPlayerLayout = rootView.findViewById(R.id.giftAnimationPlayerLayout);
        giftLayout1 = rootView.findViewById(R.id.live_gift_layout1);
        giftLayout2 = rootView.findViewById(R.id.live_gift_layout2);
        giftLayout3 = rootView.findViewById(R.id.live_gift_layout3);
        giftLayout4 = rootView.findViewById(R.id.live_gift_layout4);
        fireBalloonLayout = rootView.findViewById(R.id.fireBalloonSvga);
        luckyCameraLayout = rootView.findViewById(R.id.luckyCamera);
        airDropLayout = rootView.findViewById(R.id.airDropGiftFrameLayout);
        svgaLayout = rootView.findViewById(R.id.svgaGiftFrameLayout);
        fenghuangLayout = rootView.findViewById(R.id.live_fenghuang_gift);
        airplaneLayout = rootView.findViewById(R.id.live_airplane_gift);
        carLayout = rootView.findViewById(R.id.live_car_gift);
        commonLayout = rootView.findViewById(R.id.live_common_gift);
        danmakuContainer = rootView.findViewById(R.id.live_danmaku_layout1);
    }

    public VideoChatGiftAnimView(@NonNull Context context, boolean blindBoxStatus) {
        this(context, null);
        // Assigned after chaining, so it overrides the false initializer, which runs inside the
        // chained three-argument constructor before this line.
        this.blindBoxEnabled = blindBoxStatus;
    }


    /**
     * Routes one combo gift to a slot, to the stacked map or to the pending queue, then starts
     * free slots when the activity is not paused. Which matching rules apply depends on the gift's
     * version string.
     */
    public void addGift(LiveGift liveGift) {
        int version = -1;
        if (!StringUtils2.isNullOrEmpty(liveGift.getVersion())) {
            // A result of zero or more selects the stricter matching below; an empty version keeps
            // -1 and takes the older branch.
            version = DensityUtil.compareVersion(liveGift.getVersion(), "3.7.2");
        }
        Logger.log(0, "VideoChatGiftAnimView", "送礼物", "addGiftToList versionCompare:"+version);
        if (version >= 0) {
            // Plain string concatenation, e.g. id "12" and sender "345" give "12345".
            String key = liveGift.getId() + liveGift.getGiftSenderId();
            // Each clause calls tryStackGift only when the slot shows the same key and its giftNum
            // equals this gift's parsed giftNum; the && chain stops at the first slot that
            // accepts, so one gift stacks on at most one slot. A slot that refuses lets the next
            // slot be tried. getGiftNum must parse as an int once a key matches, or this throws.
            if (!((giftLayout1.getGift() != null && (key).equals(giftLayout1.getGift().getId() + giftLayout1.getGift().getGiftSenderId())) && giftLayout1.giftNum == Integer.parseInt(liveGift.getGiftNum()) && tryStackGift(giftLayout1, liveGift))
                && !((giftLayout2.getGift() != null && (key).equals(giftLayout2.getGift().getId() + giftLayout2.getGift().getGiftSenderId())) && giftLayout2.giftNum == Integer.parseInt(liveGift.getGiftNum()) && tryStackGift(giftLayout2, liveGift))
                && !((giftLayout3.getGift() != null && (key).equals(giftLayout3.getGift().getId() + giftLayout3.getGift().getGiftSenderId())) && giftLayout3.giftNum == Integer.parseInt(liveGift.getGiftNum()) && tryStackGift(giftLayout3, liveGift))
                && !((giftLayout4.getGift() != null && (key).equals(giftLayout4.getGift().getId() + giftLayout4.getGift().getGiftSenderId())) && giftLayout4.giftNum == Integer.parseInt(liveGift.getGiftNum()) && tryStackGift(giftLayout4, liveGift))){
                // Only the last pending entry is compared, so a gift with the same key as an
                // earlier, non-last pending entry starts a new pending entry instead of stacking.
                if (pendingGifts.size() > 0 && (key).equals(pendingGifts.get(pendingGifts.size() - 1).getId() + pendingGifts.get(pendingGifts.size() - 1).getGiftSenderId())) {
                    // The list is created on the first repeat for this key and appended to
                    // afterwards, keeping arrival order.
                    if (stackedGiftsByKey.containsKey(key)) {
                        ArrayList<LiveGift> GiftSendModelList = (ArrayList<LiveGift>) stackedGiftsByKey.get(key);
                        GiftSendModelList.add(liveGift);
                    } else {
                        ArrayList<LiveGift> GiftSendModelList = new ArrayList<>();
                        GiftSendModelList.add(liveGift);
                        stackedGiftsByKey.put(key, GiftSendModelList);
                    }
                } else {
                    pendingGifts.add(liveGift);
                }
            }
        } else {
                // Older rules: slot giftNum is not compared, and the first slot whose key matches
                // ends the search whether or not tryStackGift accepts the gift.
                String key = liveGift.getId() + liveGift.getGiftSenderId();
                //礼物id 和 赠送用户id 相同
                if (giftLayout1.getGift() != null && (key).equals(giftLayout1.getGift().getId() + giftLayout1.getGift().getGiftSenderId())) {
                    tryStackGift(giftLayout1, liveGift);
                } else if (giftLayout2.getGift() != null && (key).equals(giftLayout2.getGift().getId() + giftLayout2.getGift().getGiftSenderId())) {
                    tryStackGift(giftLayout2, liveGift);
                } else if (giftLayout3.getGift() != null && (key).equals(giftLayout3.getGift().getId() + giftLayout3.getGift().getGiftSenderId())) {
                    tryStackGift(giftLayout3, liveGift);
                } else if (giftLayout4.getGift() != null && (key).equals(giftLayout4.getGift().getId() + giftLayout4.getGift().getGiftSenderId())) {
                    tryStackGift(giftLayout4, liveGift);
                } else if (pendingGifts.size() > 0 && (key).equals(pendingGifts.get(pendingGifts.size() - 1).getId() + pendingGifts.get(pendingGifts.size() - 1).getGiftSenderId())) {
                    if (stackedGiftsByKey.containsKey(key)) {
                        ArrayList<LiveGift> GiftSendModelList = (ArrayList<LiveGift>) stackedGiftsByKey.get(key);
                        GiftSendModelList.add(liveGift);
                    } else {
                        ArrayList<LiveGift> GiftSendModelList = new ArrayList<>();
                        GiftSendModelList.add(liveGift);
                        stackedGiftsByKey.put(key, GiftSendModelList);
                    }
                } else {
                    pendingGifts.add(liveGift);
                }
        }
        // Only this call is gated by the pause flag; playNextGift and addDanmaku do not read it.
        if (!activityPaused) {
            playPendingGifts();
        }
    }

    /**
     * Appends currGift to the slot's send list and returns true when it continues that slot's
     * combo; callers rely on false to try other slots or queue the gift.
     */
    private boolean tryStackGift(GiftFrameLayout giftFrameLayout, LiveGift currGift) {
        Logger.log(0, "VideoChatGiftAnimView", "送礼物", "handleGift");
        LiveGift lastGift;
        // Compares against the newest stacked gift if any, otherwise against the gift the slot
        // shows.
        if (giftFrameLayout.getGiftSendModelList().size() > 0) {
            lastGift = giftFrameLayout.getGiftSendModelList().get(giftFrameLayout.getGiftSendModelList().size() - 1);
        } else {
            lastGift = giftFrameLayout.getGift();
        }
        // Accepts only a strictly rising giftCount with a giftNum of at most 9; e.g. last count
        // "3", new count "5", giftNum "2" is appended, while new count "3" or giftNum "10" is
        // refused. Counts must parse as ints once both are non-empty.
        if (!StringUtils2.isNullOrEmpty(lastGift.getGiftCount())
                && !StringUtils2.isNullOrEmpty(currGift.getGiftCount())
                && Integer.parseInt(lastGift.getGiftCount()) < Integer.parseInt(currGift.getGiftCount())
                && !StringUtils2.isNullOrEmpty(currGift.getGiftNum())
                && Integer.parseInt(currGift.getGiftNum()) <= 9) {
                    giftFrameLayout.getGiftSendModelList().add(currGift);
            return true;
        }
        return false;
    }

    public void setmFragmentManager(FragmentManager fragmentManager) {
    }
    public void setmUserInfo(UserInfo mUserInfo) {
    }

    private boolean blindBoxEnabled = false;

    /**
     * 依次在四个礼物栏中播放待播放的礼物
     */
    final void playPendingGifts() {
        Logger.log(0, "VideoChatGiftAnimView", "送礼物" , "startGiftAnimation");
        // Slots are filled in order 1 to 4, each taking the current head, so one call can start up
        // to four pending gifts.
        showPendingGift(giftLayout1);
        showPendingGift(giftLayout2);
        showPendingGift(giftLayout3);
        showPendingGift(giftLayout4);
    }

    /**
     * Sticker follow duration in seconds, read from preferences once it is needed and kept while
     * it stays above zero.
     */
    private int stickerFollowTime = 0;

    /**
     * Starts the head of pendingGifts on this slot only if the slot is idle; otherwise the head
     * waits for another slot or a later call.
     */
    private void showPendingGift(GiftFrameLayout giftFrameLayout) {
        if (pendingGifts.size() > 0) {
            LiveGift liveGift = pendingGifts.get(0);
            if (!giftFrameLayout.isShowing()) {
                String key = liveGift.getId() + liveGift.getGiftSenderId();
                // Repeats collected while this gift waited are added to the slot's send list
                // before the model is set and the animation is built.
                if (stackedGiftsByKey.containsKey(key)) {
                    ArrayList<LiveGift> liveGifts = (ArrayList<LiveGift>) stackedGiftsByKey.get(key);
                    giftFrameLayout.getGiftSendModelList().addAll(liveGifts);
                }
                giftFrameLayout.setModel(liveGift);
                // giftCount and giftNum must both parse as ints here, or this throws before the
                // head is removed.
                final AnimatorSet animatorSet = giftFrameLayout.startGiftAnim(Integer.parseInt(liveGift.getGiftCount()), Integer.parseInt(liveGift.getGiftNum()));
                if (animatorSet != null)
                    animatorSet.addListener(new GiftAnimEndListener(this, giftFrameLayout));
                // The head and its stacked list are removed even when no AnimatorSet came back, so
                // a later gift with this key starts a fresh entry.
                pendingGifts.remove(0);
                stackedGiftsByKey.remove(key);
            }
        }
    }

    /**
     * Plays the head of giftQueue when the stage is free; while it is busy, it only merges or
     * drops the head in the two cases below. A null head or one with an empty id is left in place.
     */
    public void playNextGift() {
        if (giftQueue.size() > 0) {
            LiveGift liveGift = giftQueue.get(0);
            if (liveGift != null && !StringUtils2.isNullOrEmpty(liveGift.getId())) {
                curLiveGift = liveGift;
                if (!animating) {
                    // Types 16 and 17 keep their type as given; every other type may be rewritten
                    // on the gift object itself.
                    if(!(("16").equals(liveGift.getAnim_type()) ||
                            ("17").equals(liveGift.getAnim_type()))) {
                        String giftId = liveGift.getId();
                        // Gifts in the checker's id set become type 15 when the checker marks them
                        // as fire balloon, otherwise type 18, before the resource check below.
                        if (AnimGiftChecker.getAnimGiftIds().contains(giftId)) {
                            if (AnimGiftChecker.isFireBalloonGift(liveGift.getId())) {
                                liveGift.setAnim_type("15");
                            } else if(AnimGiftChecker.isSvgaGift(liveGift.getId())) {
                                liveGift.setAnim_type("18");
                            }else{
                                liveGift.setAnim_type("18");
                            }
                            // 若资源文件不存在，存type改为普通类型(-1000)
                            File file = new File(StorageManager.giftGiftsDir + "anim_" + "gift_" + liveGift.getId());
                            if (file.exists() && file.listFiles() != null && file.listFiles().length>0) {

                            } else {
                                liveGift.setAnim_type("-1000");
                            }
                        } else {
                            // Gifts outside the checker's set keep their server type when the
                            // directory has files, and also fall back to -1000 when it does not.
                            File file = new File(StorageManager.giftGiftsDir + "anim_" + "gift_" + liveGift.getId());
                            if (file.exists() && file.listFiles() != null && file.listFiles().length>0) {

                            } else {
                                liveGift.setAnim_type("-1000");
                            }
                        }
                    }
                    // Types 1, 3 to 7, 10 to 13, -1000 and any unknown value all play on the
                    // common layout; the other types each own a dedicated layout. E.g. type "8"
                    // with an empty resource directory becomes "-1000" and plays as a common gift.
                    String type = liveGift.getAnim_type();

                    if ("1".equals(type)) {
                        playCommonGift();
                    } else if ("2".equals(type)) {
                        if (giftQueue.size() > 0) {
                            LiveGift currentLiveGift = giftQueue.get(0);
                            if (!carLayout.isShowing()) {
                                carLayout.setModel(currentLiveGift);
                                AnimatorSet carAnimatorSet = carLayout.createEntryAnimator();
                                // The lock is taken only when an animator was built; without one
                                // the head is still removed below and the stage stays free.
                                if (carAnimatorSet != null) {
                                    animating = true;
                                    currentLayout = carLayout;
                                    carAnimatorSet.addListener(new CarGiftAnimEndListener(this, carLayout));
                                }
                            }
                        }
                    } else if ("3".equals(type)) {
                        playCommonGift();
                    } else if ("4".equals(type)) {
                        playCommonGift();
                    }  else if ("5".equals(type)) {
                        playCommonGift();
                    } else if ("6".equals(type)) {
                        playCommonGift();
                    } else if ("7".equals(type)) {
                        playCommonGift();
                    } else if ("8".equals(type)) {
                        //礼物连送中，避免重复展示
                        if (fenghuangLayout.comboPlaying) {
                        } else {
                            // Reached only when the phoenix layout's comboPlaying flag is false;
                            // otherwise nothing plays and the head is still removed below.
                            if (giftQueue.size() > 0) {
                                LiveGift currentLiveGift = giftQueue.get(0);
                                    if (!fenghuangLayout.isShowing()) {
                                        fenghuangLayout.setModel(currentLiveGift);
                                        AnimatorSet fenghuangAnimatorSet = fenghuangLayout.createEntryAnimator();
                                        if (fenghuangAnimatorSet != null) {
                                            animating = true;
                                            currentLayout = fenghuangLayout;
                                            fenghuangAnimatorSet.addListener(new GiftAnimEndRefreshListener(this));
                                        }
                                    }
                            }
                        }
                    } else if ("9".equals(type)) {
                        if (giftQueue.size() > 0) {
                            LiveGift currentLiveGift = giftQueue.get(0);
                            if (!airplaneLayout.isShowing()) {
                                airplaneLayout.setModel(currentLiveGift);
                                AnimatorSet airplaneAnimatorSet = airplaneLayout.createEntryAnimator();
                                if (airplaneAnimatorSet != null) {
                                    animating = true;
                                    currentLayout = airplaneLayout;
                                    airplaneAnimatorSet.addListener(new GiftAnimEndRestartListener(this));
                                } else {
                                    // Without an animator the head is skipped at once and the next
                                    // gift is tried; returning here keeps the shared removal below
                                    // from removing a second gift.
                                    clearCurrentAnim();
                                    giftQueue.remove(0);
                                    playNextGift();
                                    return;
                                }
                            }
                        }
                    } else if ("10".equals(type)) {
                        playCommonGift();
                    } else if ("11".equals(type)) {
                        playCommonGift();
                    } else if ("12".equals(type)) {
                        playCommonGift();
                    } else if ("13".equals(type)) {
                        playCommonGift();
                    } else if ("14".equals(type)) {
                        if (giftQueue.size() > 0) {
                            LiveGift currentLiveGift = giftQueue.get(0);
                            // Type 14 plays only when the context is RTCStreamingActivity;
                            // otherwise nothing starts and the lock stays free.
                            if (context instanceof RTCStreamingActivity) {
                                RTCStreamingActivity activity = (RTCStreamingActivity) context;
                                String fileName = StorageManager.giftGiftsDir + "anim_" + "gift_" + currentLiveGift.getId();
                                activity.onSessionEnd();
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                                // A zero or negative cached value is re-read from preferences on
                                // every type-14 gift; a stored value of 0 falls back to 10
                                // seconds.
                                if (stickerFollowTime <= 0) {
                                    stickerFollowTime = PrefsStore.getInt("sticker_follow_time", 0);
                                }
                                // Duration in milliseconds with 5-second ticks, e.g. a stored
                                // value of 8 gives 8000 ms and no stored value gives 10000 ms.
                                countDownTimer = new CallbackCountDownTimer(stickerFollowTime > 0 ? stickerFollowTime * 1000 : 10 * 1000, 5 * 1000);
                                countDownTimer.setListener(new VideoChatGiftFinishListener(this));
                                countDownTimer.start();
                                animating = true;
                            }
                        }
                    } else if ("15".equals(type)) {
                        // Called for every type-15 head, even when the balloon layout is already
                        // showing and nothing plays.
                        AnimGiftChecker.onFireBalloonPlay();
                        if (giftQueue.size() > 0) {
                            LiveGift currentLiveGift = giftQueue.get(0);
                            if (!fireBalloonLayout.isShowing()) {
                                fireBalloonLayout.setModel(currentLiveGift);
                                animating = true;
                                currentLayout = fireBalloonLayout;
                                // The listener is installed before playGift so it is in place when
                                // playback starts; the same order is used for types 16 to 18.
                                fireBalloonLayout.setAnimationListener(new FireBalloonAnimListener(this, fireBalloonLayout));
                                fireBalloonLayout.playGift(currentLiveGift.getId(), currentLiveGift.getGiftReceiver(), currentLiveGift.getGiftReceiverAvatar());
                            }
                        }
                    } else if ("16".equals(type)) { // 幸运相机礼物
                        if (giftQueue.size() > 0) {
                            LiveGift currentLiveGift = giftQueue.get(0);
                            if (!luckyCameraLayout.isShowing()) {
                                luckyCameraLayout.setModel(currentLiveGift);
                                animating = true;
                                currentLayout = luckyCameraLayout;
                                luckyCameraLayout.setAnimationListener(new LuckyCameraAnimListener(this, luckyCameraLayout));
                                luckyCameraLayout.playGift(currentLiveGift.getId(),
                                        currentLiveGift.getGiftSender(),
                                        currentLiveGift.getGiftSenderAvatar(),
                                        currentLiveGift.getGiftReceiver(),
                                        currentLiveGift.getGiftReceiverAvatar());
                            }
                        }
                    } else if ("17".equals(type)) { // 空投礼物
                        if (giftQueue.size() > 0) {
                            LiveGift currentLiveGift = giftQueue.get(0);
                            if (!airDropLayout.isShowing()) {
                                animating = true;
                                currentLayout = airDropLayout;
                                // The airdrop layout is reset before each play, and it is given
                                // the sender avatar and gift name rather than the receiver.
                                airDropLayout.reset();
                                airDropLayout.setAnimationListener(new AirDropAnimListener(this, airDropLayout));
                                currentLiveGift.getId();
                                airDropLayout.playGift(currentLiveGift.getGiftSenderAvatar(),
                                        currentLiveGift.getName());
                            }
                        }
                    } else if ("18".equals(type)) { // SVGA礼物
                        if (giftQueue.size() > 0) {
                            LiveGift currentLiveGift = giftQueue.get(0);
                            if (!svgaLayout.isShowing()) {
                                svgaLayout.setModel(currentLiveGift);
                                animating = true;
                                currentLayout = svgaLayout;
                                svgaLayout.setAnimationListener(new SvgaAnimListener(this, svgaLayout));
                                svgaLayout.playGift(currentLiveGift.getId());
                            }
                        }
                    } else {
                        playCommonGift();
                    }
                    // Every dispatch path except type 9 without an animator reaches this removal,
                    // whether or not a layout actually started.
                    giftQueue.remove(0);
                    // With animating now true after a type-14 start, this call reaches only the
                    // merge branches below; if the context was not RTCStreamingActivity the flag
                    // is still false, so the next gift starts right away.
                    if ("14".equals(liveGift.getAnim_type())) {
                        playNextGift();
                    }
                } else if (currentLayout != null
                        && currentLayout.getmGift() != null //已显示的礼物
                        && (!StringUtils2.isNullOrEmpty(currentLayout.getmGift().getId())
                        && currentLayout.getmGift().getId().equals(liveGift.getId()))) {
                    //如果已显示的礼物与列表头部的礼物id相同，则将已显示的礼物改为列表头部礼物且移除列表头部礼物
                    currentLayout.setModel(liveGift);
                    // The match is by gift id only, so a repeat of the playing gift from another
                    // sender is also merged into the current layout.
                    giftQueue.remove(0);
                } else if (blindBoxEnabled && currentLayout != null
                        && currentLayout.getmGift() != null //已显示的礼物
                        && currentLayout.getmGift().isFromBlindBox() && liveGift.isFromBlindBox()) {
                    // With blind boxes enabled, a blind-box head is discarded while a blind-box
                    // gift is playing; any other head waits until the lock is released.
                    giftQueue.remove(0);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    public void setCallback(ChatActionListener callback) {
        this.callback = callback;
    }

    public void setDanmakuTopMargin(int floatHeight) {
        // The cast requires the container's parent in the inflated layout to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) danmakuContainer.getLayoutParams();
        // The margin sits 55 dp above floatHeight, e.g. floatHeight 300 with 55 dp converting to
        // 110 px gives 190; a floatHeight below that conversion gives a negative margin.
        layoutParams.topMargin = floatHeight - DensityUtil.dip2px(context, 55.0F);
        danmakuContainer.setLayoutParams(layoutParams);
    }

    /**
     * Resets the eight full-screen layouts only; the four combo slots, the queues, animating and
     * currentLayout are left as they are.
     */
    public void releaseAll() {
        luckyCameraLayout.reset();
        fireBalloonLayout.reset();
        airDropLayout.reset();
        svgaLayout.reset();
        fenghuangLayout.reset();
        airplaneLayout.reset();
        carLayout.reset();
        commonLayout.reset();
    }
    public LiveGift getCurLiveGift() {
        return curLiveGift;
    }

    /**
     * Only the pause check in addGift reads this flag.
     */
    public void setmIsActivityPaused(boolean activityPaused) {
        this.activityPaused = activityPaused;
    }

    public boolean isAnimating() {
        return animating;
    }

    /**
     * Clears the timer, the three queues and stackedGiftsByKey only. The animating flag and the
     * layouts are left as they are, and releaseAll resets the full-screen layouts.
     */
    public void clearAll() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (pendingGifts != null) {
            pendingGifts.clear();
        }
        stackedGiftsByKey.clear();
        if (danmakuQueue != null) {
            danmakuQueue.clear();
        }
        if (giftQueue != null) {
            giftQueue.clear();
        }
    }
    public void addDanmaku(ChatMessage chatMessage) {
        AppLogs.log(5, "Morgan", "chatMessage==" + chatMessage.toString());
        // Only messages with a sender id, user extension data and barrage set to "1" are shown;
        // all others are ignored without being queued.
        if (!StringUtils2.isNullOrEmpty(chatMessage.getFromUserid()) && (chatMessage.getUserExt() != null) &&
                !StringUtils2.isNullOrEmpty(chatMessage.getUserExt().barrage) &&
                "1".equals(chatMessage.getUserExt().barrage)) {
            // An absent property list is replaced with an empty one before the message is queued.
            if (chatMessage.getUserExt().propertys == null) {
                chatMessage.getUserExt().propertys = new ArrayList<>();
            }
            AppLogs.log(5, "Morgan", "chatMessage2==" + chatMessage.toString());
            danmakuQueue.add(chatMessage);

            if (danmakuQueue.size() > 0) {

                // Takes the oldest queued message, which is not always the one just added when
                // earlier messages are still waiting.
                ChatMessage chatMessage1 = danmakuQueue.get(0);
                // An empty container gets a first barrage layout that starts with the head
                // message.
                if (danmakuContainer.getChildCount() <= 0) {
                    DanmakuFrameLayout danmakuFrameLayout = new DanmakuFrameLayout(context);
                    danmakuFrameLayout.setCallback(callback);
                    danmakuFrameLayout.setTag(1);
                    danmakuContainer.addView(danmakuFrameLayout);
                    startDanmaku(danmakuFrameLayout, chatMessage1);
                    danmakuQueue.remove(0);
                } else if (danmakuContainer.getChildCount() > 0) {
                    // Only the newest layout is checked. When it is full, it is closed to new
                    // items and a new layout takes the head; when it is not full, the head stays
                    // queued and each later call dequeues at most one message.
                    DanmakuFrameLayout danmakuFrameLayout = (DanmakuFrameLayout) danmakuContainer.getChildAt(danmakuContainer.getChildCount() - 1);
                    if (danmakuFrameLayout.isFull()) {
                        danmakuFrameLayout.setCanAddDanmakuItem(false);
                        if (danmakuQueue.size() > 0) {
                            ChatMessage chatMessage2 = danmakuQueue.get(0);
                            DanmakuFrameLayout danmakuFrameLayout1 = new DanmakuFrameLayout(context);
                            danmakuFrameLayout1.setCallback(callback);
                            danmakuFrameLayout1.setTag(1);
                            danmakuContainer.addView(danmakuFrameLayout1);
                            startDanmaku(danmakuFrameLayout1, chatMessage2);
                            danmakuQueue.remove(0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds the message, builds the layout's animator and, when it ends, removes one child from
     * the container.
     */
    private void startDanmaku(final DanmakuFrameLayout danmakuFrameLayout, ChatMessage chatMessage) {
        danmakuFrameLayout.setModel(chatMessage);
        AnimatorSet danmakuAnimatorSet = danmakuFrameLayout.createAnimator();
        danmakuAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (danmakuContainer.getChildCount() > 0) {
                    // Removes the child at index 0, the earliest added, not necessarily the layout
                    // whose animation just ended.
                    danmakuContainer.removeViewAt(0);
                }
            }
        });
    }
}
