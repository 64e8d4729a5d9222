/*
 * Runs a one-user-at-a-time swiping screen. A presenter loads a feed of user details, and this
 * fragment keeps two stacked child detail fragments: the shown user on top and the next user
 * prepared beneath it. One shared tip area holds the tip, error and end-of-list fragments. A
 * dislike or like starts an animation and a server call, and the view advances through
 * finishAction and showNext only once both actionPending and responseReady are set. showNext
 * promotes the prepared fragment and, after a 930 ms switch window, prepares the following one;
 * showFeed waits for that window to close, then reconciles both fragments with the new list. Event
 * bus messages trigger reloads, external dislikes, deferred dialogs and refreshes of the child
 * fragments.
 */
package com.obdario.nearby.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.log.AppUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.JinzuanCommonDialogButton;
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.seldalia.jinzuan.R;
import com.obdario.accost.AccostManager;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.NewsActivity;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.activity.kt.FullTipActivity;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.entity.AccostResult;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.nearby.presenter.FeedView;
import com.obdario.nearby.presenter.NearPresenterImpl;
import com.obdario.nearby.presenter.NearlistPresenter;
import com.obdario.me.model.UnLockUserBean;
import com.obdario.nearby.entity.FavoriteResultBean;
import com.obdario.nearby.entity.NearFeedBean;
import com.obdario.nearby.entity.UserInfoDetail;
import com.obdario.nearby.model.bean.ErrorBean;
import com.obdario.nearby.view.v3.LikeEachOtherDialog;
import com.obdario.nearby.view.effects.EffectAnimator;
import com.obdario.nearby.view.effects.MainLoadingPreloader;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseFragmentActivity;
import com.opensource.svgaplayer.SVGAImageView;
import com.weihua.http.NetState;
import com.weihua.tools.SharePreferenceHelp;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 拼脸页面
 */
@EventMarker
public class PinLianFragment extends BaseLazyFragment implements FeedView, View.OnClickListener, PinLianTopTipsView.TipsRefreshable {

    /**
     * Filled only through setPresenter; every use casts it to NearPresenterImpl, so another
     * implementation would fail at those casts.
     */
    private NearlistPresenter                 presenter;
    /**
     * Top detail fragment whose user the buttons act on; it is null before the first feed and
     * after the last user has been passed.
     */
    UserInfoDetailFragmentPL                  currentFragment;
    /**
     * Prepared detail fragment for userList[currentIndex + 1], added below currentFragment so it
     * is revealed when the top one is removed.
     */
    private UserInfoDetailFragmentPL          nextFragment;
    private TipFragment                       tipFragment;
    private ErrorFragment                     errorFragment;
    private OverFragment                      overFragment;
    /**
     * Set by showFavorite from the favorite response and consumed once by finishAction, which
     * shows it as a tip 930 ms after an animated advance.
     */
    private FavoriteResultBean.InduceCertified induceCertified;
    /**
     * Together with actionPending, this gates finishAction; each favorite or unfavorite request
     * clears it, and the matching response sets it again.
     */
    private boolean                           responseReady; // 是否结果已返回

    private View         rootView;
    private FrameLayout  containerLayout;
    private FrameLayout  tipLayout;
    private Flow         bottomFlow;
    private ImageView    dislikeButton;
    private ImageView    accostButton;
    private ImageView    chatButton;
    private ImageView    likeButton;
    private SVGAImageView    dislikeAnim;
    private SVGAImageView    accostAnim;
    private SVGAImageView    chatAnim;
    private SVGAImageView    likeAnim;
    private SVGAImageView    likeHeartAnim;
    private ImageView       circleHeartView;
    private SVGAImageView    loadingView;
    /**
     * Created once in initView, so every handler that uses it assumes onCreateView has already
     * run.
     */
    private EffectAnimator animationHelper;


    /**
     * Walks currentFragment to its detail and user info, returning an empty string when any link
     * is null; callers test isNotBlank before sending requests.
     */
    private String currentUserId() {
        return (currentFragment != null && currentFragment.getDetail() != null && currentFragment.getDetail().getUserinfo() != null)
               ? currentFragment.getDetail().getUserinfo().getUserid() : "";
    }

    /**
     * Same null-safe walk as currentUserId, but returns the whole UserInfo or null.
     */
    private UserInfo currentUserInfo() {
        return (currentFragment != null && currentFragment.getDetail() != null && currentFragment.getDetail().getUserinfo() != null)
               ? currentFragment.getDetail().getUserinfo() : null;
    }

    /**
     * 更新悬浮按钮的显示
     */
    private void updateButtons() {
        // With no current user the button state is left as it was, for example after the list has
        // been exhausted.
        UserInfo userInfo = currentUserInfo();
        if (userInfo == null) return;

        // flag 为 9 或 4 时显示聊天按钮, 其他情况下显示搭讪按钮
        if ("9".equals(userInfo.getFlag()) || "4".equals(userInfo.getFlag())) {
            chatButton.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the accost button's space inside the bottom Flow,
            // so the other buttons do not shift while chat is shown.
            accostButton.setVisibility(View.INVISIBLE);
        } else {
            chatButton.setVisibility(View.GONE);
            accostButton.setVisibility(View.VISIBLE);
        }

        // Starts or stops the repeating accost guide animation with the same flag test as above.
        updateAccostAnimation(userInfo);

        // 更换搭讪按钮上的图片
        if (UserInfo.WOMAN.equals(userInfo.getGender())) {
            accostButton.setImageResource(R.drawable.icon_button_accost_girl);
        } else {
            accostButton.setImageResource(R.drawable.icon_button_accost_boy);
        }

        // Asks the shown detail fragment to load the full data for this user whenever the buttons
        // are refreshed.
        if (currentFragment != null) {
            currentFragment.requestUserData();
        }
    }

    /**
     * 在加载动画中显示自己的头像
     */
    private void loadAvatar() {
         // Starts empty; the login info avatar is used when present, and the user info avatar,
         // read second, overrides it.
         String avatarUrl = "";
        if(ApplicationBase.getUserLoginInfo() != null && CommonUtils.isNotBlank(ApplicationBase.getUserLoginInfo().getAvatar())){
            avatarUrl = ApplicationBase.getUserLoginInfo().getAvatar();
        }
        if(ApplicationBase.getUserInfo() != null && CommonUtils.isNotBlank(ApplicationBase.getUserInfo().getAvatar())){
            avatarUrl = ApplicationBase.getUserInfo().getAvatar();
        }
        animationHelper.playWithImage(loadingView,avatarUrl);
    }

    /**
     * 刷新数据
     */
    private void requestRefresh() {
        // Does nothing before onCreateView has run or before a presenter has been set.
        if (viewCreated && presenter != null) {
            // The offline error is shown only when nothing is on screen; with users already
            // loaded, the request is sent anyway.
            if ((userList == null || userList.size() == 0) && !NetState.checkNetConnection()) {
                showError(ErrorBean.createNetwork());
                return;
            }

            // 当前有用户时带上当前用户的 userid 请求
            if (currentFragment != null && currentFragment.getDetail() != null && currentFragment.getDetail().getUserinfo() != null) {
                // Passing the shown user's id to loadFeedForTwo lets the reload be tied to the
                // user currently on screen rather than starting blind.
                String userId = currentFragment.getDetail().getUserinfo().getUserid();
                ((NearPresenterImpl) presenter).loadFeedForTwo("", userId, false);
            } else {
                ((NearPresenterImpl) presenter).loadFeed(false);
            }

            // 记录最后一次主动请求时间
            lastRequestTime = System.currentTimeMillis();
            // Besides the in-memory lastRequestTime used for the 3 second throttle, the time is
            // also stored under list_timestamp in shared preferences.
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setLongValueAsync("list_timestamp", System.currentTimeMillis());
        }
    }

    private void hideTip() {
        hideFragment(tipFragment);
    }

    private boolean guidePending; // 是否等待显示引导

    private JinzuanCommonDialogButton pendingButton; // 引导后弹窗

    private boolean guideShowing; // 引导是否正在显示

    /**
     * Shows the button guide at most once per install; the preference flag is written before the
     * dialog opens, so a crash or dismissal never shows it again.
     */
    private void showGuide() {
        if (PrefsStore.getBoolean("pin_lian_show_guide", false)) return;
        if (getContext() == null) return;

        PrefsStore.saveBoolean("pin_lian_show_guide", true);

        PinLianGuideDialog dialog = new PinLianGuideDialog(getContext());
        // Passes the three button views so the dialog can point at their on-screen areas.
        dialog.captureTargetRects(dislikeButton, accostButton, likeButton);
        // On dismissal, clears guideShowing and shows the dialog button that nearby_EVENT_CODE_024
        // held back while the guide was due or visible.
        dialog.setExternalDismissListener(dialog1 -> {
            guideShowing = false;
            if (pendingButton != null) {
                CommonUtils2.showJinzuanDialog(pendingButton);
            }
        });
        guideShowing = true;
        dialog.show();
    }

    /**
     * Advances to the next user; it is called by finishAction when the acted-on user is still
     * shown, and by onNetResult for code 629.
     */
    private void showNext() {
        if (userList == null) {
            return;
        }
        if (currentIndex >= userList.size()) {
            return;
        }
        // Unless the current user is the last one, advancing needs a prepared next fragment; on
        // the last user it proceeds with null and leads to the end view.
        if (currentIndex < userList.size() - 1) {
            if (nextFragment == null) {
                return;
            }
        }
        // After this increment, currentIndex may equal userList.size(), which the delayed block
        // treats as the end of the list.
        currentIndex++;
        if (currentFragment != null && currentFragment.isAdded()) {
            // The close transition animates the top fragment out, revealing the prepared one that
            // is already attached beneath it.
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            ft.remove(currentFragment);
            ft.commitAllowingStateLoss();

            // Blocks further dislike and like clicks until the delayed block below clears the
            // flag.
            requesting = true;

            // switching and switchTime let showFeed hold back a reload until this 930 ms window is
            // over.
            switching = true;
            switchTime = System.currentTimeMillis();
        }
        // The prepared fragment becomes the current one; it is already attached, so it only needs
        // its header refreshed and its audio started.
        currentFragment = nextFragment;
        nextFragment = null;
        if (currentFragment != null) {
            currentFragment.refreshHeader();
            currentFragment.startAudioPlayer();
        }

        // 判断是否要主动加载更多
        if (ApplicationBase.getAfterBean() != null && !"1".equals(ApplicationBase.getAfterBean().getClose_home_refresh())) {
            // 剩余 5 个用户时加载更多
            if ((userList.size() - currentIndex) == 5) {
                // The check uses equality, so it fires once per pass: with 20 users, moving to
                // index 15 leaves exactly 5 and requests a patch page with loadFeed(true).
                if (presenter != null) {
                    ((NearPresenterImpl) presenter).loadFeed(true);
                }
            }
        }

        // The 930 ms delay lets the exit transition finish before button state is updated and a
        // new fragment is attached behind the shown one.
        containerLayout.postDelayed(() -> {
            requesting = false;

            if (currentFragment != null) { // 当前有页面, 则更新按钮
                updateButtons();
            }

            switching = false;

            // 切换完成后再添加下一个视图
            if (userList != null  && (currentIndex + 1) < userList.size()) {
                // A next fragment may already exist if showFeed ran during the window and prepared
                // one.
                if (nextFragment == null || !nextFragment.isAdded()) {
                    Logger.debug(TAG, "next fragment 不存在，创建并添加，用于切换页面");
                    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                    // 先删除, 再添加到最前面
                    if (currentFragment != null && currentFragment.isAdded()) {
                        ft.remove(currentFragment);
                    }
                    nextFragment = createDetailFragment(currentIndex + 1);
                    // current is removed and added again after next, so it is the later child of
                    // the container and is drawn on top of next.
                    ft.add(R.id.ll_container, nextFragment).add(R.id.ll_container, currentFragment);
                    ft.commitAllowingStateLoss();
                } else {
                    // next fragment 已经存在了
                    Logger.debug(TAG, "next fragment 已经存在，不用重新创建");
                }
            } else {
                // 都看完了, 显示结束界面
                if (currentIndex == userList.size()) {
                    // The end view needs the last loaded feed, because it reads the countdown from
                    // it.
                    if (feedBean != null) {
                        showOverFragment(feedBean);
                    }
                }
            }
        }, 930L);
    }

    /**
     * Returns null for an index past the end of the list; callers only ask for index 0, 1 or
     * currentIndex + 1 after checking the size.
     */
    private UserInfoDetailFragmentPL createDetailFragment(int index) {
        if (userList == null || index >= userList.size()) {
            return null;
        }
        UserInfoDetail detail = userList.get(index);
        UserInfoDetailFragmentPL fragment = new UserInfoDetailFragmentPL();
        fragment.setDetail(detail);
        // Makes the fragment play its exit animation when showNext removes it.
        fragment.setAnimateOnExit(true);
        return fragment;
    }

    private void showOverFragment(NearFeedBean feedBean) {

        // The review guide is only asked of the hosting activity when that activity is a
        // PinLianFateActivity.
        if (getActivity() instanceof PinLianFateActivity) {
            PinLianFateActivity activity = (PinLianFateActivity) getActivity();
            activity.showReviewGuide();
        }

        // The end view is shown only when the feed carries a countdown; otherwise any end view is
        // removed and the tip area hidden.
        if (feedBean != null && feedBean.getCountdown() != null) {
            tipLayout.setVisibility(View.VISIBLE);
            // A fragment that is still attached is reused and given the new feed; a new one
            // receives the feed through its arguments.
            if (overFragment == null || !overFragment.isAdded()) {
                overFragment = new OverFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_NEAR_FEED", feedBean);
                overFragment.setArguments(bundle);

                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.add(R.id.ll_tip, overFragment);
                ft.commitAllowingStateLoss();
            } else {
                overFragment.setNearFeed(feedBean);
            }
        } else {
            hideFragment(overFragment);
        }

        // The event is published on every call, whether the end view was shown or hidden.
        AppUtils.sendEventString("EVENT_CODE_0157",EventPublisher.getInstance());
    }

    /**
     * Passing null removes the error fragment; otherwise the same create-or-update pattern as the
     * end view is used.
     */
    private void showError(ErrorBean errorBean) {
        if (errorBean != null) {
            tipLayout.setVisibility(View.VISIBLE);
            if (errorFragment == null || !errorFragment.isAdded()) {
                errorFragment = new ErrorFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_ERROR", errorBean);
                errorFragment.setArguments(bundle);

                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.add(R.id.ll_tip, errorFragment);
                ft.commitAllowingStateLoss();
            } else {
                errorFragment.setErrorBean(errorBean);
            }
        } else {
            hideFragment(errorFragment);
        }
    }

    /**
     * Removes the given child if it is attached, and always hides the tip area, which is shared by
     * tip, error and end fragments.
     */
    private void hideFragment(Fragment fragment) {
        if (fragment != null && fragment.isAdded()) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(fragment);
            ft.commitAllowingStateLoss();
        }
        // Runs even when the fragment is null or detached, so hiding any one of them hides
        // whatever else is in the tip area.
        tipLayout.setVisibility(View.GONE);
    }

    // 操作动画是否已结束
    private boolean actionPending;

    /**
     * Set by showNext and cleared by its delayed block; while it is set, showFeed shortens its own
     * delay to match.
     */
    private boolean switching; // 是否正在切换用户
    private long    switchTime; // 切换开始时间

    /**
     * Set when a favorite or unfavorite request is sent or a switch starts, and cleared by the
     * responses, by onNetResult and by the delayed block in showNext.
     */
    private boolean requesting; // 是否正在请求数据

    /**
     * The user that was shown when the last dislike or like began; finishAction advances only if
     * that user is still the one shown.
     */
    private UserInfo lastUserInfo;

    /**
     * Binds views and click listeners once per inflated root; the bottom button Flow stays hidden
     * until the first feed arrives in showFeed.
     */
    private void initView(View view) {
        containerLayout = view.findViewById(R.id.ll_container);
        tipLayout = view.findViewById(R.id.ll_tip);
        bottomFlow = view.findViewById(R.id.ll_bottom);
        bottomFlow.setVisibility(View.GONE);
        dislikeButton = view.findViewById(R.id.btn_dislike);
        accostButton = view.findViewById(R.id.btn_accost);
        chatButton = view.findViewById(R.id.btn_chat);
        likeButton = view.findViewById(R.id.btn_like);

        dislikeButton.setOnClickListener(this);
        accostButton.setOnClickListener(this);
        chatButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);

        dislikeAnim = view.findViewById(R.id.iv_dislike);
        accostAnim = view.findViewById(R.id.iv_accost);
        // The animation overlays for accost and chat take clicks too, so tapping the playing
        // animation acts like tapping the button under it.
        accostAnim.setOnClickListener(this);
        chatAnim = view.findViewById(R.id.iv_chat);
        chatAnim.setOnClickListener(this);
        likeAnim = view.findViewById(R.id.iv_like);

        likeHeartAnim = view.findViewById(R.id.iv_like_heart);

        circleHeartView = view.findViewById(R.id.iv_circle_like_heart);

        // 调整 circleHeartView 的位置
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) circleHeartView.getLayoutParams();
        // Puts the heart at the vertical middle of a square the width of the screen: with a 1080
        // px screen and dip2px giving 225 for 75, the margin is (1080 - 225) / 2 = 427, using
        // integer division.
        layoutParams.topMargin = (ApplicationBase.screenWidth - DensityUtil.dip2px(view.getContext(), 75.0F)) / 2;
        circleHeartView.setLayoutParams(layoutParams);

        loadingView = view.findViewById(R.id.iv_loading);

        animationHelper = new EffectAnimator();
    }


    /**
     * 在收到信息后刷新接口
     */
    public void refreshOnSignal() {
        // 如果请求返回的时间距离<3秒
        if (System.currentTimeMillis() - lastRequestTime < 3000) {
            // lastRequestTime is written by requestRefresh, so a signal arriving within 3000 ms of
            // an explicit refresh is dropped.
            Logger.warn(TAG, "已经主动请求数据，在3秒内不能根据信令刷新接口");
            return;
        }
        // Signal refreshes are only sent while the view exists and the fragment is marked visible
        // to the user.
        if (viewCreated && getUserVisibleHint()) {
            if (presenter != null) {
                // As in requestRefresh, offline is reported only when no users are loaded.
                if ((userList == null || userList.size() == 0) && !NetState.checkNetConnection()) {
                    showError(ErrorBean.createNetwork());
                    return;
                }
                ((NearPresenterImpl) presenter).loadFeed(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dislike:
                // A dislike is ignored while a request or switch is still in progress, so one user
                // cannot be disliked twice.
                if (requesting) return;
                // Captures the acted-on user, which finishAction later compares with the shown
                // one.
                lastUserInfo = currentUserInfo();

                animationHelper.playDislike(dislikeButton, dislikeAnim);

                // The dislike has no animation callback, so the action counts as done at once and
                // the advance waits only for onUnfavoriteSuccess.
                actionPending = true;

                // The request is sent only when a user id exists; with no user, responseReady is
                // never set and finishAction does nothing.
                if (presenter != null && CommonUtils.isNotBlank(currentUserId())) {
                    requesting = true;
                    responseReady = false;
                    ((NearPresenterImpl) presenter).unfavorite(currentUserId(), "nearlist");
                }
                break;
            case R.id.btn_accost:
            case R.id.iv_accost:
                // Any repeating guide animation is stopped first so it cannot play over the
                // greeting animation.
                animationHelper.stopGuide();

                MsUserInfoBean info = currentUserInfo();
                String gender = info != null ? info.getGender() : "";

                // When the greeting animation ends, the guide animation is started again for
                // whoever is shown at that time.
                animationHelper.playAccostGreeting(accostButton, accostAnim,  gender, () -> updateAccostAnimation(currentUserInfo()));

                // The accost request is sent 300 ms after the animation starts and uses the user
                // shown at that moment, not at click time.
                accostButton.postDelayed(() -> {
                    if (presenter != null && CommonUtils.isNotBlank(currentUserId())) {
                        ((NearPresenterImpl) presenter).accost(currentUserId(), "nearlist");
                    }
                }, 300);
                break;
            case R.id.btn_chat:
            case R.id.iv_chat:
                animationHelper.playChat(chatButton, chatAnim);

                // Navigation waits 500 ms for the chat animation and reads the user id when it
                // runs.
                chatButton.postDelayed(() -> {
                    Context context = getContext();
                    String userId = currentUserId();
                    if (context != null && CommonUtils.isNotBlank(userId)) {
                        // Ids in UserConstants.secretaryID open ChatActivity, the id 9005 opens
                        // NewsActivity, and any other id opens NewChatActivity.
                        if (UserConstants.secretaryID.contains(userId)) {
                            Intent intent = new Intent(context, ChatActivity.class);
                            intent.putExtra("userid", userId);
                            context.startActivity(intent);
                        } else if ("9005".equals(userId)) {
                            Intent intent = new Intent();
                            intent.setClass(context, NewsActivity.class);
                            intent.putExtra("userid", userId);
                            context.startActivity(intent);
                        } else {
                            // Besides the user id, KEY_USERINFO_BASE is set to 1 for this chat
                            // screen.
                            Intent intent = AppUtils.buildIntentWithExtra(context, NewChatActivity.class, "userid", userId);
                            intent.putExtra("KEY_USERINFO_BASE", 1);
                            context.startActivity(intent);
                        }
                    }
                }, 500);

                break;
            case R.id.btn_like:
                // Same guard as dislike: a like is ignored while requesting is true.
                if (requesting) return;
                lastUserInfo = currentUserInfo();
                // The pulse callback marks the animation finished and tries to complete the
                // action; the advance happens only if the response has also arrived.
                animationHelper.playPulse(circleHeartView, () -> {
                    actionPending = true;
                    finishAction(true);
                });

                // The button and heart animations are staggered at 400 and 633 ms after the pulse
                // starts.
                likeButton.postDelayed(()-> animationHelper.playLike(likeButton, likeAnim), 400);
                likeButton.postDelayed(()-> animationHelper.playHeart(likeHeartAnim), 633);

                // Cleared after playPulse starts, so the like completes only once the pulse
                // callback sets the flag again, whichever of callback and response comes first.
                actionPending = false;

                // Both like and dislike send nearlist as the second argument to the presenter.
                if (presenter != null && CommonUtils.isNotBlank(currentUserId())) {
                    requesting = true;
                    responseReady = false;
                    ((NearPresenterImpl) presenter).favorite(currentUserId(), "nearlist");
                }
                break;
        }
    }

    /**
     * The same list object as feedBean.getData(); the patch merge in showFeed edits it in place.
     */
    private List<UserInfoDetail>      userList;
    /**
     * Index of the shown user in userList; showFeed resets it to 0, and showNext may push it to
     * userList.size() at the end.
     */
    private int                       currentIndex;
    /**
     * The last feed applied; it is also used by showNext to build the end view.
     */
    private NearFeedBean              feedBean;
    /**
     * In-memory time of the last explicit refresh, used for the 3 second signal throttle.
     */
    private long                      lastRequestTime; // 最后请求时间
    /**
     * Set in onCreateView and never cleared here, so later checks mean a view has been created at
     * least once.
     */
    private boolean                   viewCreated;
    /**
     * Set after the first showFeed; it stops onLazyLoadVisible from reloading and allows a
     * deferred guide in onResume.
     */
    private boolean                    dataReady; // 数据加载完毕

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and kept, so all view fields and the current feed survive
        // the view being recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_pin_lian, container, false);
            initView(rootView);
        } else {
            // A kept root may still belong to its old container; a View can have only one parent,
            // so it is detached before being returned.
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        }
        // The new presenter is not kept here; this fragment is passed in as its view, and the
        // presenter field is set only through setPresenter.
        new NearPresenterImpl(this);

        viewCreated = true;

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter when the fragment itself is destroyed, not when only its view is.
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the callback held by the MainLoadingPreloader singleton when the view is torn
        // down.
        MainLoadingPreloader.getInstance().clearCallback();
    }

    @Override
    public void onLazyLoadInvisible() {
    }


    @Override
    public void onLazyLoadVisible() {
        // The first load happens when the fragment first becomes visible; later visits leave the
        // loaded feed in place.
        if (!dataReady) {
            if (presenter != null) {
                // Unlike requestRefresh, this first load shows the offline error without checking
                // for existing users, since none are loaded yet.
                if (!NetState.checkNetConnection()) {
                    showError(ErrorBean.createNetwork());
                    return;
                }
                ((NearPresenterImpl) presenter).loadFeed(false);
                loadAvatar();
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        // The base class handles the event first; the keys below add to that handling.
        super.onMessageEvent(event);
        switch (event.getKey()) {
            case "EVENT_CODE_0057":
                // Acts as an external dislike for the user id carried in the event, only when that
                // user is the one on screen.
                if (event.getValue() instanceof String) {
                    String userId = CommonUtils.emptyIfNull((String) event.getValue());
                    if (userId.equals(currentUserId())) {
                        lastUserInfo = currentUserInfo();
                        animationHelper.playDislike(dislikeButton, dislikeAnim);

                        actionPending = true;

                        // Unlike a dislike click, this path does not set requesting.
                        if (presenter != null && CommonUtils.isNotBlank(currentUserId())) {
                            responseReady = false;
                            ((NearPresenterImpl) presenter).unfavorite(currentUserId(), "nearlist");
                        }
                    }
                }
                break;
            case "nearby_EVENT_CODE_024":
                if (event.getValue() instanceof JinzuanCommonDialogButton) {
                    JinzuanCommonDialogButton button = (JinzuanCommonDialogButton) event.getValue();
                    // The dialog is shown now only if the one-time guide has already been shown
                    // and is not open; otherwise only the latest button is kept for the guide's
                    // dismiss listener.
                    if (PrefsStore.getBoolean("pin_lian_show_guide", false) && !guideShowing) {
                        CommonUtils2.showJinzuanDialog(button);
                    } else {
                        pendingButton = button;
                    }
                }
                break;
            case "EVENT_CODE_0163":
            case "nearby_EVENT_CODE_022":
                // Both keys hide the end view and reload the first page, showing the offline error
                // instead when there is no connection.
                hideFragment(overFragment);
                if (viewCreated && presenter != null) {
                    if (!NetState.checkNetConnection()) {
                        showError(ErrorBean.createNetwork());
                        return;
                    }
                    ((NearPresenterImpl) presenter).loadFeed(false);
                    loadAvatar();
                }
                break;
            case "nearby_EVENT_CODE_023":
                // Without a connection this retry does nothing, and the error view stays up.
                if (!NetState.checkNetConnection()) {
                    return;
                }
                hideFragment(errorFragment);
                if (viewCreated) {
                    if (presenter != null) {
                        ((NearPresenterImpl) presenter).loadFeed(false);
                        loadAvatar();
                    }
                }
                break;
            case "nearby_EVENT_CODE_021":
                hideFragment(tipFragment);
                break;
            case "nearby_EVENT_CODE_025":
                if (presenter != null) {
                    ((NearPresenterImpl) presenter).loadMoreRecommend();
                }
                break;
            case "nearby_EVENT_CODE_027":
                // 在收到信息后刷新接口
                // 如果请求返回的时间距离<3秒
                if (System.currentTimeMillis() - lastRequestTime < 3000) {
                    Logger.warn(TAG, "已经主动请求数据，在3秒内不能根据信令刷新接口");
                    return;
                }

                // The user id is taken from the event when it is a String, otherwise an empty id
                // is passed to loadFeedFor.
                String userId = event.getValue() instanceof String ? (String) event.getValue() : "";

                if (viewCreated && presenter != null) {
                    if ((userList == null || userList.size() == 0) && !NetState.checkNetConnection()) {
                        showError(ErrorBean.createNetwork());
                        return;
                    }
                    ((NearPresenterImpl) presenter).loadFeedFor(userId,false);
                }
                break;
            case "EVENT_CODE_0174":
                // Only the prepared next fragment refreshes its user info for this key.
                if (nextFragment != null && nextFragment.isAdded()) {
                    nextFragment.refreshUserInfo();
                }
                break;

            // Both attached detail fragments are told to show their sound sign.
            case "EVENT_CODE_0175":
                if (currentFragment != null && currentFragment.isAdded()) {
                    currentFragment.showSoundSign();
                }
                if (nextFragment != null && nextFragment.isAdded()) {
                    nextFragment.showSoundSign();
                }
                break;

            case "EVENT_CODE_0176":
                if (currentFragment != null && currentFragment.isAdded()) {
                    currentFragment.showAboutMeSection();
                }
                if (nextFragment != null && nextFragment.isAdded()) {
                    nextFragment.showAboutMeSection();
                }
                break;
            case "EVENT_CODE_0143":
                // Each of these three keys triggers the same throttle-free refresh with the shown
                // user's id.
                requestRefresh();
                break;
            case "me_EVENT_CODE_006":
                requestRefresh();
                break;

            case "EVENT_CODE_0068":
                requestRefresh();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A guide held back in showFeed, because the activity was not on top, is shown on the next
        // resume once data is loaded.
        if (dataReady && guidePending) {
            guidePending = false;
            // Posting to the button Flow delays the dialog until after layout, so the button areas
            // it captures are measured.
            bottomFlow.post(() -> showGuide());
        }
    }

    @Override
    public void onUnfavoriteSuccess() {
        // An unfavorite response completes a dislike without the slide animation, since
        // finishAction gets false.
        requesting = false;
        responseReady = true;
        finishAction(false);
    }

    @Override
    public void refresh() {
        // Forwards the refresh to both child fragments when they exist.
        if (currentFragment != null) {
            currentFragment.refresh();
        }
        if (nextFragment != null) {
            nextFragment.refresh();
        }
    }

    @Override
    public void showFeed(NearFeedBean feedBean, boolean patch) {
        // When a switch is running, processing waits for the rest of the 930 ms window minus 100
        // ms; for a switch 300 ms old, 930 - 300 - 100 = 530 ms, and a late call runs at once.
        long delay = 0;
        if (switching) {
            delay = 930 - (System.currentTimeMillis() - switchTime) - 100;
            if (delay < 0) delay = 0;
        }

        Logger.debug(TAG, "数据刷新完毕，处理数据，延时：" + delay);

        containerLayout.postDelayed(() -> {
            // A patch merges only when a previous feed with data exists; otherwise the new feed
            // simply replaces it.
            if (patch && this.feedBean != null && this.feedBean.getData() != null) {
                Logger.debug(TAG, "追加数据");
                if (feedBean != null) {
                    List<UserInfoDetail> detailList = this.feedBean.getData();
                    Iterator<UserInfoDetail> it = detailList.iterator();
                    // 删除已读数据
                    int count = currentIndex;
                    // Removes the users before currentIndex from the old list, so the shown user
                    // moves to index 0: with 20 users and currentIndex 15, 15 are removed and 5
                    // remain.
                    while (count > 0 && it.hasNext()) {
                        UserInfoDetail value = it.next();
                        if (value != null && value.getUserinfo() != null) {
                            Logger.debug(TAG,"删除已读userid："+ count + " - " +value.getUserinfo().getUserid());
                        }
                        // The items are removed from the list shared with userList, so userList
                        // already reflects the removal.
                        it.remove();
                        count--;
                    }
                    // New users with null user info are skipped, and ids already in the list are
                    // dropped; the list grows as it is checked, so duplicates within the new page
                    // are dropped too.
                    if (feedBean.getData() != null) {
                        for (UserInfoDetail x : feedBean.getData()) {
                            if (x != null && x.getUserinfo() != null) {
                                String userid = CommonUtils.emptyIfNull(x.getUserinfo().getUserid());
                                boolean filtered = false;
                                for (UserInfoDetail y : detailList) {
                                    if (y.getUserinfo() != null && userid.equals(y.getUserinfo().getUserid())) {
                                        Logger.debug(TAG,"userid相同，过滤："+userid);
                                        filtered = true;
                                        break;
                                    }
                                }
                                if (!filtered) {
                                    Logger.debug(TAG,"userid不相同，添加："+userid);
                                    detailList.add(x);
                                }
                            }
                        }
                    }
                    // The merged list replaces the new page's data, so the new bean becomes the
                    // single source for userList.
                    feedBean.setData(detailList);

                    this.feedBean = feedBean;
                }
            } else {
                // This path also runs when patch is true but no earlier feed exists.
                this.feedBean = feedBean;
            }


            // The loading animation gives way to the container and buttons; the callback decides
            // when the one-time guide may appear.
            animationHelper.playThenFadeIn(() -> {
                if (feedBean != null && feedBean.getData() != null) {
                    // If another screen covers the activity, the guide waits for onResume rather
                    // than opening behind it.
                    if (getActivity() instanceof BaseFragmentActivity && !((BaseFragmentActivity) getActivity()).isOnTop()) {
                        // 挂起引导
                        guidePending = true;
                    } else {
                        // 数据返回了, 显示引导
                        bottomFlow.post(this::showGuide);
                    }
                }
            }, loadingView, containerLayout, new View[]{dislikeButton, accostButton, chatButton, likeButton});

            bottomFlow.setVisibility(View.VISIBLE);

            // Set before any fragments are reconciled, so later visibility changes will not
            // trigger another first load.
            dataReady = true;

            if (this.feedBean != null) {
                // 切换fragment
                if (this.feedBean.getData() != null) {
                    this.userList = this.feedBean.getData();
                    // Index 0 matches the shown user after a patch, because the seen items were
                    // removed; a full reload starts at the new first user.
                    this.currentIndex = 0;

                    // If a top fragment is attached, it is reused; otherwise both fragments are
                    // rebuilt below.
                    if (currentFragment != null && currentFragment.isAdded()) {
                        // 存在
                        if (userList != null && userList.size() > 0) {
                            // The shown fragment is checked against the new first user and given
                            // new data only when it holds a different object.
                            if (currentFragment != null && currentFragment.isAdded()) {
                                // show数据一致吗
                                if (!isFragmentMatching(currentFragment, 0)) {
                                    Logger.debug(TAG, "show fragment 已经存在，数据不一致，刷新数据");
                                    currentFragment.setDetail(userList.get(0));
                                } else {
                                    Logger.debug(TAG, "show fragment 已经存在，数据一致，不刷新数据");
                                }
                                // 更新按钮
                                updateButtons();
                            }

                            // A second user needs a prepared fragment; with only one user left,
                            // any prepared fragment is removed.
                            if (userList.size() > 1) {
                                // next存在吗
                                if (nextFragment != null && nextFragment.isAdded()) {
                                    // 数据一致吗
                                    if (!isFragmentMatching(nextFragment, 1)) {
                                        Logger.debug(TAG, "next fragment 已经存在，数据不一致，刷新数据");
                                        nextFragment.setDetail(userList.get(1));
                                    } else {
                                        Logger.debug(TAG, "next fragment 已经存在，数据一致，不刷新数据");
                                    }
                                } else {
                                    // next不存在需要添加
                                    Logger.debug(TAG, "next fragment 不存在，创建并添加");
                                    // current is removed and added back after the new next
                                    // fragment so it stays on top.
                                    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                                    // 先删除, 再添加到最前面
                                    if (currentFragment != null && currentFragment.isAdded()) {
                                        ft.remove(currentFragment);
                                    }
                                    nextFragment = createDetailFragment(1);
                                    ft.add(R.id.ll_container, nextFragment).add(R.id.ll_container, currentFragment);
                                    ft.commitAllowingStateLoss();
                                }
                            } else {
                                if (nextFragment != null && nextFragment.isAdded()) {
                                    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                                    ft.remove(nextFragment);
                                    ft.commitAllowingStateLoss();
                                    nextFragment = null;
                                }
                            }
                        } else {
                            // 删除了
                            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                            // An empty list clears both child fragments in one transaction.
                            if (currentFragment != null && currentFragment.isAdded()) {
                                ft.remove(currentFragment);
                                currentFragment = null;
                            }
                            if (nextFragment != null && nextFragment.isAdded()) {
                                ft.remove(nextFragment);
                                nextFragment = null;
                            }
                            ft.commitAllowingStateLoss();
                        }
                    } else {
                        // 不存在,需要添加
                        if (userList != null && userList.size() > 0) {
                            // Any fragment that is still attached is removed before the pair is
                            // built again.
                            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                            // 先删除
                            if (currentFragment != null && currentFragment.isAdded()) {
                                ft.remove(currentFragment);
                                currentFragment = null;
                            }
                            if (nextFragment != null && nextFragment.isAdded()) {
                                ft.remove(nextFragment);
                                nextFragment = null;
                            }
                            // 重建
                            if (userList.size() > 1) {
                                // The next fragment is added first so the current one, added after
                                // it, is drawn above it.
                                nextFragment = createDetailFragment(1);
                                ft.add(R.id.ll_container, nextFragment);
                            }
                            // The current fragment is created for index 0 and shown right away.
                            currentFragment = createDetailFragment(0);
                            ft.add(R.id.ll_container, currentFragment).show(currentFragment);
                            ft.commitAllowingStateLoss();

                            // A PinLianFragmentRunnable built with this fragment runs on the
                            // container after this transaction has been posted.
                            containerLayout.post(new PinLianFragmentRunnable(this));

                            updateButtons();
                        }
                    }

                    // Any list with users hides the end view; an empty list shows it, using the
                    // countdown from the incoming feed.
                    if (userList.size() > 0) {
                        hideFragment(overFragment);
                    } else {
                        showOverFragment(feedBean);
                    }
                } else {
                    // 提示
                    showOverFragment(feedBean);
                }
            }
        }, delay);
    }

    /**
     * True when the fragment holds the exact same detail object as the list at index; equal
     * content in a new object counts as a mismatch.
     */
    private boolean isFragmentMatching(UserInfoDetailFragmentPL fragment, int index) {
        if (userList != null && userList.size() > index && fragment != null) {
            final UserInfoDetail expected = userList.get(index);
            final UserInfoDetail actual = fragment.getDetail();
            return expected != null && actual != null && expected == actual;
        }
        // An index out of range or a null fragment reports a match, so callers leave the fragment
        // alone.
        return true;
    }

    /**
     * Runs after each half of a like or dislike and continues only once both have finished.
     */
    private void finishAction(boolean animated) {
        // Whichever of the animation and the response arrives first returns here, and the second
        // one performs the advance.
        if (!responseReady || !actionPending) return;

        // If a refresh replaced the shown user during the action, the ids differ and the view does
        // not advance, but any pending tip is still shown.
        MsUserInfoBean pre = lastUserInfo;
        MsUserInfoBean cur = currentUserInfo();

        // Ids are compared as strings with null read as empty; if either user is null, nothing
        // advances.
        boolean pass = (pre != null && cur != null) && CommonUtils.emptyIfNull(pre.getUserid())
                .equals(CommonUtils.emptyIfNull(cur.getUserid()));

        if (pass) {
            // 更新动作动画
            if (currentFragment != null) {
                // The exit animation direction follows the action: true for a like and false for a
                // dislike.
                currentFragment.setExitToRight(animated);
            }


            // 更新头像
            showNext();
        }


        // The induce tip is scheduled only after a like, 930 ms later, when the switch window has
        // passed.
        if (animated) {
            if (induceCertified != null) {
                // 关注是需要显示 认证诱导界面
                containerLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (induceCertified != null) {
                            showTip(induceCertified);
                            induceCertified = null;
                        }
                    }
                }, 930);
            }
        }

    }

    /**
     * Uses the same create-or-update pattern as the error view; null hides the tip.
     */
    private void showTip(FavoriteResultBean.InduceCertified certified) {
        if (certified != null) {
            tipLayout.setVisibility(View.VISIBLE);
            // A tip fragment that is still attached gets the new data instead of being added
            // again.
            if (tipFragment == null || !tipFragment.isAdded()) {
                tipFragment = new TipFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_INDUCE_CERTIFIED", certified);
                tipFragment.setArguments(bundle);

                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.add(R.id.ll_tip, tipFragment);
                ft.commitAllowingStateLoss();
            } else {
               tipFragment.setInduceCertified(certified);
            }
        } else {
            hideTip();
        }
    }

    @Override
    public void showFavorite(FavoriteResultBean result) {
        // Cleared before the result is read so another click is allowed.
        requesting = false;
        // Each favorite result replaces the pending tip, so a result without one clears any
        // earlier tip.
        if (result != null && result.getInduce_certified() != null) {
            induceCertified = result.getInduce_certified();
        } else {
            induceCertified = null;
        }

        if ((result != null && "1".equals(result.getIsfavorited()))) {
            // 互相关注
            if (getContext() != null && ApplicationBase.getUserInfo() != null && currentUserInfo() != null) {
                // A mutual like shows a dialog with the signed-in user and the shown user, opened
                // once its heart animation has loaded.
                LikeEachOtherDialog dialog = new LikeEachOtherDialog(getContext());
                LikeEachOtherDialog.UserPair pair = new LikeEachOtherDialog.UserPair();
                pair.setUserOne(ApplicationBase.getUserInfo());
                pair.setUserTwo(currentUserInfo());
                dialog.setUserPair(pair);

                // The shown fragment's root view is passed as the dialog background, or null when
                // no fragment is shown.
                View bg = currentFragment != null ? currentFragment.getRootView() : null;
                dialog.setBgView(bg);

                dialog.loadHeartAnimation(() -> dialog.show());
            }

            // 延迟1秒后继续处理
            containerLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A mutual like waits 1000 ms before completing, so the dialog appears before
                    // the card moves.
                    responseReady = true;
                    finishAction(true);
                }
            }, 1000);
        } else {
            // Any other result completes the like at once with the slide animation.
            responseReady = true;
            finishAction(true);
        }
    }

    @Override
    public void showAccost(AccostResult result) {
        // The chat is started only when the fragment's context is an Activity; the current user id
        // is read when the result arrives.
        if (result != null && getContext() instanceof Activity) {
            AccostManager.getInstance().startChatFromAccost(getContext(), currentUserId(), "nearlist", result);
        }
    }

    @Override
    public void showUnlockUser(UnLockUserBean unLockUserBean) {
        // The unlock message is shown only when its content is not blank.
        if (unLockUserBean != null && CommonUtils.isNotBlank(unLockUserBean.getContent())) {
            ToastUtils.show(unLockUserBean.getContent());
        }
        // Publishes nearby_EVENT_CODE_022 with no value, the same key onMessageEvent handles by
        // hiding the end view and reloading.
        AppUtils.sendEventObject("nearby_EVENT_CODE_022", (Object) null, EventPublisher.getInstance());
    }

    @Override
    public void setPresenter(NearlistPresenter presenter) {
        // Called with the presenter instance; each cast in this class assumes it is a
        // NearPresenterImpl.
        this.presenter = presenter;
    }

    @Override
    public void onNetResult(NetError result) {
        // Any error response frees the dislike and like buttons, but responseReady stays false, so
        // a pending action does not advance.
        requesting = false;
        if (result != null) {
            // 全屏提示弹框
            if (result.getData() instanceof BaseBean
                    && ((BaseBean) result.getData()).getFull_screen_alert() != null
                    && getContext() != null) {
                // A full-screen alert in the response data takes priority over every other branch.
                Intent intent = new Intent(getContext(), FullTipActivity.class);
                intent.putExtra("全屏提示弹框数据", ((BaseBean) result.getData()).getFull_screen_alert());
                getContext().startActivity(intent);
            } else if (result.getData() instanceof String && "ERROR_TAG_LOAD_FAIL".equals(result.getData())) {
                // The load-fail tag in the data shows the load-failure error view.
                showError(ErrorBean.createFailLoad());
            } else if (result.getCode() == 619) {
                // Codes 619 and 730 pass through the shared error handling, then open a deep link
                // in mContext.
                handleErrorAction(result);
                DeepLinkHandler.handleUrl("obdario://buyGoldDlg", mContext);
            } else if (result.getCode() == 730) {
                handleErrorAction(result);
                DeepLinkHandler.handleUrl("obdario://open_task_center_window", mContext);
            } else if (result.getCode() == 629) {
                // For code 629 the shared handling runs and then the view moves on to the next
                // user.
                handleErrorAction(result);
                showNext();
            } else {
                handleErrorAction(result);
            }
        }
    }

    private void updateAccostAnimation(UserInfo userInfo) {
        // The guide animation plays only for users whose flag is neither 9 nor 4, the users who
        // get the accost button.
        if (userInfo != null && !"9".equals(userInfo.getFlag()) && !"4".equals(userInfo.getFlag())) {
            if (animationHelper != null) {
                // The duration comes from the after bean in seconds; 0 means it is not configured.
                long duration = ApplicationBase.getAfterBean().getAccost_guide_animation_duration();
                // 未配置时默认 6 秒
                long seconds = duration == 0L ? 6L : duration;
                // The gender is passed along so the guide can match the accost image chosen in
                // updateButtons.
                String gender = userInfo.getGender();
                // Seconds are converted to milliseconds: a configured 8 gives 8000 ms, and the
                // default 6 gives 6000 ms.
                animationHelper.playAccostGuide(accostButton, accostAnim, 1000L * seconds, gender);
            }
        } else {
            if (animationHelper != null) {
                animationHelper.stopGuide();
            }
        }
    }
}
