/*
 * Shows a top-of-screen banner for an incoming chat message. setChatMessage looks up the sender's
 * recent-message record, fills in the avatar, name and text according to the popup config, slides
 * the banner in and schedules hideRunnable. dismiss either slides the banner out and then hides
 * it, or hides it at once. The setVisibility override cancels any pending hide whenever the view
 * goes GONE. Callers set the mode flags (floating mode, animation, auto-hide, time already shown)
 * before calling setChatMessage, because that method reads them when it runs. A missing avatar is
 * requested through the presenter and drawn later in showUserInfo.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.seldalia.jinzuan.R;
import com.obdario.chat.listener.FloatMessageViewListener;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.gift.ChatBaseView;
import com.obdario.chat.gift.ChatPresenter;
import com.obdario.chat.gift.UserInfoView;
import com.obdario.chat.utils.formTag;
import com.obdario.common.entity.MsgPopupConfig;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.pushlib.RomUtils;
import com.obdario.user.model.UserInfo;
import com.obdario.userlogin.UserInfoCache;
import com.obdario.view.notice.GlobalMessageManager;

/**
 * 通知富文本消息
 */
public class RecentmsgTopView extends FrameLayout implements UserInfoView {

    private View                divider;
    private TextView            replyView;
    private ImageView           avatarView;
    private TextView            nicknameView;
    private RensaVioEmojiTextView messageView;
    private ChatBaseView presenter;
    /**
     * Local cache checked for a sender profile before the presenter is asked to load one.
     */
    private UserInfoCache       userInfoCache = new UserInfoCache();
    RecentMessage recentMessage;
    /**
     * Pixel sizes are computed once in the constructor from dp values. slideDistance (124dp) is
     * how far above its resting spot the banner starts when sliding in and ends when sliding out.
     */
    private int avatarRadius;
    private int slideDistance;
    int minHeight;
    private boolean animated = true;
    private boolean autoHide = true;
    float downX;
    float downY;
    float lastX;
    float lastY;
    boolean floatingMode;
    FloatMessageViewListener floatMessageViewListener;
    /**
     * Milliseconds the message has already been shown elsewhere. setChatMessage subtracts it from
     * the stay time. It is reset to 0 when dismiss hides through the animated exit or the
     * non-auto-hide path.
     */
    long showTime = 0;

    boolean global = false;

    public RecentmsgTopView(@NonNull Context context) {
        this(context, null);
    }

    public RecentmsgTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecentmsgTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_recentmsg_top, this);
        avatarRadius = DensityUtil.dip2px(ApplicationBase.instance, 8f);
        slideDistance = DensityUtil.dip2px(ApplicationBase.instance, 124f);
        minHeight = DensityUtil.dip2px(ApplicationBase.instance, 40f);
        // The banner starts GONE and becomes visible only once setChatMessage finds a recent
        // message for the sender.
        setVisibility(GONE);
        // Creates a presenter bound to this view. The presenter field itself is set only through
        // setPresenter; while it is null, avatar loading and detach are skipped.
        new ChatPresenter(this);
        divider = findViewById(R.id.view_divider);
        replyView = (TextView) findViewById(R.id.tv_replay);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        messageView = (RensaVioEmojiTextView) findViewById(R.id.tv_msg);
        // Touch handling is delegated to a separate listener that receives this view.
        RecentmsgTopViewTouchListener topViewTouchListener = new RecentmsgTopViewTouchListener(this);
        setOnTouchListener(topViewTouchListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the presenter when the banner leaves the window.
        if (this.presenter != null) {
            this.presenter.detach();
        }
    }

    /**
     * 设置消息
     *
     * @param chatMessage
     */
    public void setChatMessage(ChatMessage chatMessage) {
        // Nothing is shown for a null message, a message of comm type 20, or a message whose user
        // extension has any nonzero retract value.
        if (chatMessage == null) {
            return;
        }
        if(20 == chatMessage.getCommType()){
            return;
        }
        if(chatMessage.getUserExt() != null && chatMessage.getUserExt().retract != 0){
            return;
        }
        // The record is looked up for the logged-in user by the chat peer's id. If that peer has
        // no recent message, the method ends without showing anything.
        RecentMessageDao recentMessageDao = RecentMessageDao.getInstance(UserManager.getInstance().getUserId());
        String userId = CommonUtils2.getChatPeerId(chatMessage);
        recentMessage = recentMessageDao.getRecentMessageByUserId(userId);
        if (recentMessage != null) {
            // When the record lacks an avatar, a cached profile replaces its user info, but only
            // if that profile has an avatar.
            if (recentMessage.getUserInfo() == null || CommonUtils.isBlank(recentMessage.getUserInfo().getAvatar())) {
                UserInfo userInfo = userInfoCache.getUserInfo(recentMessage.getUserid());
                if (userInfo != null && CommonUtils.isNotBlank(userInfo.getAvatar())) {
                    recentMessage.setUserInfo(userInfo);
                }
            }
            if (recentMessage.getUserInfo() != null && CommonUtils.isNotBlank(recentMessage.getUserInfo().getAvatar())) {
                MsUserInfoBean userInfo = recentMessage.getUserInfo();
                RensaVioImageLoader.getInstance().displayCircleCrop(getContext(), userInfo.getAvatar(), avatarView, avatarRadius);
            } else {
                // With no avatar from either source, the profile is requested through the
                // presenter, and showUserInfo draws the avatar if one is later delivered.
                if (this.presenter != null) {
                    ((ChatPresenter) this.presenter).loadUserInfo(userId);
                }
            }
            nicknameView.setText(StringUtils2.emptyToDefault(recentMessage.getShowName()));
            messageView.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_333333));
            MsgPopupConfig msgPopupConfig = CommonUtils2.getMsgPopupConfig();
            String strGeneralText = "";
            // A show_detail value of 1 renders the real message content through formTag, with two
            // throwaway TextViews as extra targets. Any other value shows the configured general
            // text, or a built-in default when that text is blank.
            if ("1".equals(msgPopupConfig.getShow_detail())) {
                formTag.getInstance().bindRecentMessage(messageView, new TextView(getContext()), new TextView(getContext()), recentMessage);
            }else{
                strGeneralText = CommonUtils.isBlank(msgPopupConfig.getGeneral_text()) ? "对方发来一条消息" : msgPopupConfig.getGeneral_text();
                String content = CommonUtils.emptyIfNull(strGeneralText);
                messageView.setText(content);
            }
            // The reply button and its divider are shown together, and only when show_reply is 1.
            if ("1".equals(msgPopupConfig.getShow_reply())) {
                replyView.setVisibility(VISIBLE);
                divider.setVisibility(VISIBLE);
            } else {
                replyView.setVisibility(GONE);
                divider.setVisibility(GONE);
            }
            setVisibility(VISIBLE);
            if (animated) {
                String romType = RomUtils.getRomType();
                // The 600 ms slide-in from -slideDistance to 0 is skipped only in floating mode
                // when RomUtils reports an empty ROM type. That matches dismiss, which hides the
                // same case without animation.
                if(!floatingMode || !"".equals(romType)){
                    ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", -slideDistance, 0);
                    animator.setDuration(600);
                    animator.start();
                }
            } else {
                // Without animation, the banner is placed straight at its resting position, which
                // clears any offset left by an earlier slide-out.
                setTranslationY(0);
            }
            if(floatingMode){
                int time = 0;
                if(ApplicationBase.getAppConfig().getOff_site_conf() != null){
                    time = StringUtils2.parseIntSafe(ApplicationBase.getAppConfig().getOff_site_conf().getOff_site_show_time());
                }
                // Floating mode reads the off-site show time in milliseconds. When that setting is
                // absent or parses to 0, 3000 ms is used.
                if(time == 0){
                    time = 3000;
                }
                postDelayed(hideRunnable, time);
            }else{
                // Outside floating mode, stay_time is in seconds. When part of the time was
                // already spent (showTime), the remainder is clamped into 0..time. For example,
                // stay_time 5 with showTime 2000 gives 5000 - 2000 = 3000 ms, while showTime 7000
                // gives 0 and hides on the next loop pass.
                if(showTime == 0){
                    postDelayed(hideRunnable, StringUtils2.parseLongSafe(msgPopupConfig.getStay_time()) * 1000);
                }else{
                    long time = StringUtils2.parseLongSafe(msgPopupConfig.getStay_time()) * 1000;
                    long left = time -showTime;
                    if(left < 0)
                        left = 0;
                    else if(left > time)
                        left = time;
                    postDelayed(hideRunnable, left);
                }
            }
        }
    }

    /**
     * Posted by setChatMessage and removed by setVisibility(GONE), so it does not run after the
     * banner has already been hidden.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    /**
     * 设置当前显示时间
     * @param showTime
     */
    public void setCurrentShowTime(long showTime){
        this.showTime = showTime;
    }

    /**
     * 添加监听
     * @param floatMessageViewListener
     */
    public void setFloatMessageViewListener(FloatMessageViewListener floatMessageViewListener) {
        this.floatMessageViewListener = floatMessageViewListener;
    }

    /**
     * 设置两种模式
     * @param floatingMode
     */
    public void setFloatingMode(boolean floatingMode){
        this.floatingMode = floatingMode;
    }

    /**
     * 设置是否是全局
     * @param global
     */
    public void setGlobal(boolean global) {
        this.global = global;
    }

    @Override
    public void showUserInfo(UserInfo info) {
        // Draws a delivered profile's avatar only when it has one; otherwise the current image
        // stays.
        if (info != null && CommonUtils.isNotBlank(info.getAvatar())) {
            RensaVioImageLoader.getInstance().displayCircleCrop(getContext(), info.getAvatar(), avatarView, avatarRadius);
        }
    }

    @Override
    public void onNetResult(NetError error) {

    }

    @Override
    public void setPresenter(ChatBaseView presenter) {
        this.presenter = presenter;
    }

    /**
     * animated controls the slide-in in setChatMessage. autoHide chooses, in dismiss, between the
     * animated exit and an immediate hide.
     */
    public void setAnimationFlags(boolean animated, boolean autoHide) {
        this.animated = animated;
        this.autoHide = autoHide;
    }

    public void hideIfShown() {
        // Guards against animating out a banner that is already hidden.
        if (getVisibility() == VISIBLE) {
            dismiss();
        }
    }

    final void dismiss() {
        if (autoHide) {
            //显示出的View隐藏操作
            String romType = RomUtils.getRomType();
            // In floating mode with an empty ROM type, the banner hides at once and notifies the
            // listener, without clearing the global last message or showTime.
            if(floatingMode && "".equals(romType)){
                setVisibility(GONE);
                if(floatMessageViewListener != null)
                    floatMessageViewListener.onDismiss();
            }else{
                ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", 0, -slideDistance);
                // Hiding, clearing the global last message, resetting showTime and notifying the
                // listener all wait for the slide-out to finish, so the exit plays for its full
                // 600 ms.
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        setVisibility(GONE);
                        GlobalMessageManager.getInstance().clearLastMessage();
                        showTime = 0;
                        if(floatMessageViewListener != null)
                            floatMessageViewListener.onDismiss();
                    }
                });
                animator.setDuration(600);
                animator.start();
            }
        } else {
            // With auto-hide off, the banner disappears immediately, the global last message and
            // showTime are cleared, and no listener is notified.
            setVisibility(GONE);
            GlobalMessageManager.getInstance().clearLastMessage();
            showTime = 0;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Every path to GONE, including dismiss and direct calls, cancels a pending auto-hide so
        // it cannot fire against a banner shown again later.
        if (visibility == GONE) {
            removeCallbacks(hideRunnable);
        }
    }
}
