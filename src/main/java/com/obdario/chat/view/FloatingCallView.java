/*
 * Shows an incoming-call banner that slides down from above the screen with the caller's avatar,
 * nickname and call type, and reacts to reject, accept, tap and swipe gestures. setCallData stores
 * the call data, the caller id and the call screen intent. The click and touch handlers read that
 * shared state, and every decision they reach ends in endCall, which clears the intent and starts
 * the slide-out animation. When that animation ends, FloatingWindowManager.dismissAll is called
 * and hide notifies the dismiss listener at most once. Caller details come from UserInfoCache when
 * it has an avatar; otherwise the presenter loads them and delivers them to showUserInfo.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.seldalia.jinzuan.R;
import com.obdario.chat.listener.FloatMessageViewListener;
import com.obdario.chat.floating.FloatingCallManager;
import com.obdario.chat.floating.FloatingWindowManager;
import com.obdario.chat.model.bean.FloatingCallData;
import com.obdario.chat.gift.ChatBaseView;
import com.rensavio.android.sdk.net.NetError;
import com.obdario.chat.gift.ChatPresenter;
import com.obdario.chat.gift.UserInfoView;
import com.obdario.common.player.SmallAudioPolicy;
import com.obdario.common.player.CallVideoManager;
import com.obdario.common.service.FloatingAudioChatService;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;
import com.obdario.userlogin.UserInfoCache;
import com.weihua.interfaces.WeihuaInterface;

/**
 * 来电悬浮提示：头像，昵称，消息，挂断与接听按钮
 */
@EventMarker
public class FloatingCallView extends RelativeLayout implements UserInfoView {

    /**
     * Set only by setCallData with a non-null value; the button and touch handlers return early or
     * just end the banner while this is still null.
     */
    private FloatingCallData callData;
    /**
     * 头像
     */
    private ImageView avatarView;
    /**
     * 挂断按钮
     */
    private ImageView hangupView;
    /**
     * 接听按钮
     */
    private ImageView answerView;
    /**
     * 昵称
     */
    private TextView nicknameView;
    /**
     * 消息
     */
    private RensaVioEmojiTextView messageView;
    /**
     * 用户信息缓存
     */
    private UserInfoCache userInfoCache = new UserInfoCache();

    /**
     * 隐藏时的偏移距离
     */
    private int hiddenOffset = DensityUtil.dip2px(ApplicationBase.instance, 124f);

    /**
     * Notified from hide and then cleared, so a second hide does not notify again until a new
     * listener is set.
     */
    private FloatMessageViewListener floatMessageListener;
    /**
     * Filled in by the ChatPresenter created in the constructor through setPresenter, and detached
     * in onDetachedFromWindow.
     */
    private ChatBaseView presenter;
    /**
     * Call screen to open; endCall sets it to null, so taps and swipes that arrive during the
     * slide-out cannot open the screen a second time.
     */
    private Intent intent;
    private String callUserId;
    /**
     * Minimum vertical travel, 40 dp passed through DensityUtil.dip2px, that separates a swipe
     * from a tap in the touch handler.
     */
    private int swipeThreshold = DensityUtil.dip2px(ApplicationBase.instance, 40f);

    //滑动初始高度
    private float startY;
    //滑动当前高度
    private float currentY;

    public FloatingCallView(Context context) {
        this(context, null);
    }

    public FloatingCallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Nothing is visible until setCallData runs; the constructor only inflates the layout, binds
     * the views, creates the presenter and installs the handlers.
     */
    public FloatingCallView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.floating_call, this);

        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        hangupView = (ImageView) findViewById(R.id.iv_hangup);
        answerView = (ImageView) findViewById(R.id.iv_answer);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        messageView = (RensaVioEmojiTextView) findViewById(R.id.tv_message);

        // presenter 通过 setPresenter 回设到本View
        new ChatPresenter(this);

        //挂断
        hangupView.setOnClickListener(v -> {
            // Ignores rapid repeated taps so the reject signal is not sent twice.
            if (ClickUtils.isFastClick()) {
                return;
            }
            // A null intent means endCall already ran for this call, so there is nothing left to
            // reject.
            if (callData == null || intent == null) {
                return;
            }
            // The call is rejected through answerCall with the same first argument, and 1 as the
            // second argument for audio; any other type, including an unknown one, uses 2.
            if ("audio".equals(callData.getType())) {
                WeihuaInterface.answerCall(486, 1);
                ToastUtils.show("已拒绝语音通话");
            } else {
                WeihuaInterface.answerCall(486, 2);
                ToastUtils.show("已拒绝视频通话");
            }
            // Passing true dismisses all floating windows at once instead of waiting for the end
            // of the slide-out.
            endCall(true);
        });

        //接听
        answerView.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // With no call data there is nothing to answer, so the banner is simply ended.
            if (callData == null) {
                endCall(true);
                return;
            }
            if (intent == null) {
                return;
            }

            // Runtime permissions are only checked above API 22, because apps hold manifest
            // permissions automatically on older releases; a missing permission opens the
            // permissions screen and returns without ending the banner.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                if ("audio".equals(callData.getType())) {
                    if (!PermissionUtils.hasPermissions(context, "android.permission.RECORD_AUDIO")) {
                        AppUtils.navigateWithParam("/app/PermissionsActivity", "KEY_PERMISSION", "android.permission.RECORD_AUDIO");
                        return;
                    }
                } else if ("video".equals(callData.getType())) {
                    // Video checks the camera and microphone together as one hyphen-joined string,
                    // and the same string is sent to the permissions screen.
                    if (!PermissionUtils.hasPermissions(context, "android.permission.CAMERA-android.permission.RECORD_AUDIO")) {
                        AppUtils.navigateWithParam("/app/PermissionsActivity", "KEY_PERMISSION", "android.permission.CAMERA-android.permission.RECORD_AUDIO");
                        return;
                    }
                }
            }

            // The call screen opens with the "answer" operation only for a non-empty caller id
            // that shouldShowOfficialTip accepts; otherwise the banner still ends but nothing is
            // opened.
            if (CommonUtils.isNotEmpty(callUserId)
                    && CommonUtils2.shouldShowOfficialTip(callUserId)
                    && (intent != null)) {
                intent.putExtra("KEY_CALL_OPERATE", "answer");
                getContext().startActivity(intent);
            }
            endCall(true);
        });

        // The Y position is recorded on press and updated on every move; the whole decision is
        // made on release from the difference currentY - startY.
        setOnTouchListener((View v, MotionEvent event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startY = event.getY();
                    currentY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    currentY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    //下滑不做处理
                    if (currentY - startY > 0 && Math.abs(currentY - startY) > swipeThreshold) {
                        break;
                    }
                    // An upward drag longer than the threshold, for example from startY 150 to
                    // currentY 20 (difference -130) with a threshold below 130, tries to turn the
                    // call into a floating window.
                    if (currentY - startY < 0 && Math.abs(currentY - startY) > swipeThreshold) {
                        //上滑：切换为悬浮窗口
                        if (callData != null && intent != null) {
                            // Becomes 1 when the app may draw over other apps; that check only
                            // exists from API 23.
                            int isShowPermission = 0;
                            //6.0及以上手机多一层判断，判断是否允许显示在其他应用的上层
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                //大于等于6.0的系统才判断
                                isShowPermission = Settings.canDrawOverlays(getContext()) ? 1 : 0;
                            } else {
                                //6.0以下则为true
                                isShowPermission = 1;
                            }
                            // Stays false when neither floating mode could start, and the code
                            // below then falls back to opening the full call screen.
                            boolean switchedToFloating = false;
                            if ("audio".equals(callData.getType())) {
                                // Audio needs both the overlay permission and approval from
                                // SmallAudioPolicy; it then posts the event and starts
                                // FloatingAudioChatService with the intent bean that
                                // FloatingCallManager builds from the call intent.
                                if (isShowPermission != 0
                                        && SmallAudioPolicy.getInstance().isSmallAudioAllowed(false, false, false)) {
                                    //语音
                                    EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0182"));

                                    Intent serviceIntent = new Intent(getContext(), FloatingAudioChatService.class);
                                    serviceIntent.putExtra("intentBean", FloatingCallManager.getInstance().getIntentBean(intent));
                                    getContext().startService(serviceIntent);
                                    switchedToFloating = true;
                                }
                            } else if ("video".equals(callData.getType())
                                    && isShowPermission != 0
                                    && CallVideoManager.getInstance()
                                    .shouldShowFloatingWindow(false,
                                            false,
                                            false)) {
                                //视频
                                EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0182"));
                                //通知服务停止
                                CallVideoManager.getInstance().notifyServiceStop();
                                // Video takes the same overlay and event path, but it stops the
                                // call service through CallVideoManager instead of starting a
                                // service.
                                switchedToFloating = true;
                            }
                            //无法切换为悬浮窗口时打开通话界面
                            if (!switchedToFloating
                                    && CommonUtils.isNotEmpty(callUserId)
                                    && CommonUtils2.shouldShowOfficialTip(callUserId)
                                    && (intent != null)) {
                                getContext().startActivity(intent);
                            }
                        }
                        // False skips the immediate dismissAll; the end of the slide-out animation
                        // still calls it.
                        endCall(false);
                    } else {
                        //点击：打开通话界面
                        if (CommonUtils.isNotEmpty(callUserId)
                                && CommonUtils2.shouldShowOfficialTip(callUserId)
                                && (intent != null)) {
                            // Reached on any release whose vertical travel is at most the
                            // threshold in either direction, so short drags count as taps; the
                            // screen opens under the same caller-id conditions as accept, but
                            // without the "answer" extra.
                            getContext().startActivity(intent);
                        }
                        endCall(true);
                    }
                    break;
                default:
                    break;
            }
            // Consuming the press is also what makes the later move and release events of the
            // gesture reach this listener.
            return true;//父布局中onTouch一定要消费事件
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The presenter is null if ChatPresenter never called setPresenter.
        if (presenter != null) {
            presenter.detach();
        }
    }

    /**
     * 设置需要显示的数据
     */
    public void setCallData(FloatingCallData callData) {
        // A null value is ignored, so the previous call state and visibility are left as they
        // were.
        if (callData == null) {
            return;
        }

        // 保存信息
        this.callData = callData;
        this.callUserId = callData.getUserId();
        // Cached info is used only if it has an avatar. Otherwise the avatar is blanked and the
        // presenter loads the user, with the result arriving in showUserInfo.
        UserInfo userInfo = userInfoCache.getUserInfo(callUserId);
        if (userInfo != null && CommonUtils.isNotEmpty(userInfo.getAvatar())) {
            showAvatarAndNickname(userInfo);
        } else {
            // Clears any avatar left from an earlier caller while the presenter loads the new one.
            avatarView.setImageResource(0);
            if (presenter != null) {
                ((ChatPresenter) presenter).loadUserInfo(callUserId);
            }
        }

        // Types other than video and audio keep whatever message text was shown before.
        if ("video".equals(callData.getType())) {
            messageView.setText("邀请你视频通话");
        } else if ("audio".equals(callData.getType())) {
            messageView.setText("邀请你语音通话");
        }

        // 点击后跳转的通话界面
        intent = callData.getIntent();

        // The view is made visible before the animation below moves it from -hiddenOffset to 0
        // over 600 ms, so it slides down from above its resting place.
        setVisibility(VISIBLE);

        // 动画移动进屏幕
        ObjectAnimator translationY = ObjectAnimator.ofFloat(this, "translationY", new float[]{-hiddenOffset, 0});
        translationY.setDuration(600);
        translationY.start();
    }

    public void setFloatMessageViewListener(FloatMessageViewListener floatMessageListener) {
        this.floatMessageListener = floatMessageListener;
    }

    @Override
    public void setPresenter(ChatBaseView presenter) {
        this.presenter = presenter;
    }

    /**
     * 加载用户头像以及昵称
     */
    private void showAvatarAndNickname(UserInfo userInfo) {
        // Null user info leaves the avatar and nickname unchanged.
        if (userInfo == null) {
            return;
        }

        // 头像
        RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), (Object) userInfo.getAvatar(), avatarView, 0);

        // 昵称
        nicknameView.setText(CommonUtils.nullToEmpty(userInfo.getNickname()));
    }

    /**
     * 关闭弹窗
     */
    public void hide() {
        // The view is hidden first, then the listener is notified once and cleared.
        setVisibility(GONE);
        if (floatMessageListener != null) {
            floatMessageListener.onDismiss();
            floatMessageListener = null;
        }
    }

    /**
     * 结束来电提示
     */
    private void endCall(boolean dismissSinglePane) {
        // Clearing the intent first makes the buttons return early during the 300 ms slide-out.
        intent = null;
        if (dismissSinglePane)
            FloatingWindowManager.getInstance().dismissAll();
        animateOut();
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // Data is applied only when it carries an avatar, the same rule as for the cache, so
        // partial data leaves the blank avatar and the old nickname in place.
        if (userInfo != null && CommonUtils.isNotEmpty(userInfo.getAvatar())) {
            showAvatarAndNickname(userInfo);
        }
    }

    /**
     * Load failures are ignored and the banner keeps its blank avatar.
     */
    @Override
    public void onNetResult(NetError error) {

    }

    /**
     * The slide-out moves from 0 to -hiddenOffset in 300 ms, half the slide-in time; at the end it
     * dismisses all floating windows and hides. This method does not clear the call intent.
     */
    public void animateOut() {
        // 动画移动出去
        ObjectAnimator translationY = ObjectAnimator.ofFloat(this, "translationY", new float[]{0, -hiddenOffset});
        translationY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                FloatingWindowManager.getInstance().dismissAll();
                // 隐藏
                hide();
            }
        });

        translationY.setDuration(300);
        translationY.start();
    }
}
