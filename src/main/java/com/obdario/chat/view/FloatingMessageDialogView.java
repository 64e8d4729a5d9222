/*
 * Shows a banner for an incoming chat message that slides down from above the screen with the
 * peer's avatar, name and a message preview, then slides away after a timeout or when the close
 * button is tapped. showMessage builds the banner from the recent-conversation record of the
 * message's chat peer. A missing avatar is filled from UserInfoCache, or loaded through the
 * presenter and delivered to showUserInfo. The same hideRunnable is used for the timeout and for
 * the close button; it runs animateOut, which ends in hide, and making the view GONE cancels any
 * pending run. When the ROM type is "sys_emui", both slide animations are skipped and the banner
 * appears and disappears at once.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.seldalia.jinzuan.R;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.listener.FloatMessageViewListener;
import com.obdario.chat.gift.ChatBaseView;
import com.rensavio.android.sdk.net.NetError;
import com.obdario.chat.gift.ChatPresenter;
import com.obdario.chat.gift.UserInfoView;
import com.obdario.chat.utils.formTag;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.pushlib.RomUtils;
import com.obdario.user.model.UserInfo;
import com.obdario.userlogin.UserInfoCache;

/**
 * 悬浮消息提示：头像，昵称，消息，关闭按钮
 */
public class FloatingMessageDialogView extends RelativeLayout implements UserInfoView {

    /**
     * 头像
     */
    private ImageView avatarView;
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
     * Record behind the banner currently shown, replaced on each showMessage and null when the
     * peer has no recent conversation.
     */
    RecentMessage recentMessage;

    /**
     * 隐藏时的偏移距离
     */
    private int hiddenOffset;

    /**
     * Notified once from hide and then cleared.
     */
    private FloatMessageViewListener floatMessageListener;
    private ImageView closeView;
    private ChatBaseView presenter;
    float touchDownX;
    float touchDownY;
    float touchX;
    float touchY;

    public FloatingMessageDialogView(Context context) {
        this(context, null);
    }

    public FloatingMessageDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 40 dp through DensityUtil.dip2px, set in the constructor.
     */
    int swipeThreshold;

    public FloatingMessageDialogView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        DensityUtil.dip2px(ApplicationBase.instance, 8f);
        hiddenOffset = DensityUtil.dip2px(ApplicationBase.instance, 124f);
        swipeThreshold = DensityUtil.dip2px(ApplicationBase.instance, 40f);
        // Created before the close button and the setVisibility override can post or remove it.
        hideRunnable = new Runnable() {
            @Override
            public void run() {
                animateOut();
            }
        };

        LayoutInflater.from(context).inflate(R.layout.floating_message_dialog, this);

        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        messageView = (RensaVioEmojiTextView) findViewById(R.id.tv_message);
        closeView = (ImageView) findViewById(R.id.iv_close);
        // Posting the shared runnable lets the slide-out start on the next message-loop turn, and
        // the resulting GONE cancels the pending timeout as well.
        closeView.setOnClickListener((view) -> {
            post(hideRunnable);
        });

        // Touch gestures on the banner are handled by FloatingMessageTouchListener, which receives
        // this view.
        setOnTouchListener(new FloatingMessageTouchListener(this));

        // presenter 通过 setPresenter 回设到本View
        new ChatPresenter(this);
    }

    public void setFloatMessageViewListener(FloatMessageViewListener floatMessageListener) {
        this.floatMessageListener = floatMessageListener;
    }

    @Override
    public void setVisibility(int visibility) {
        // Every path to GONE, hide included, cancels the pending auto-hide, so a timer from an
        // earlier message cannot fire after the banner was already hidden.
        super.setVisibility(visibility);
        if (visibility == GONE) {
            removeCallbacks(hideRunnable);
        }
    }

    @Override
    public void setPresenter(ChatBaseView presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter!=null) {
            presenter.detach();
        }
    }

    private Runnable hideRunnable;

    /**
     * 设置需要显示的数据
     */
    public boolean showMessage(final ChatMessage message) {
        // Returns true only when the banner is shown and the timer is armed; null messages,
        // commType 20 and peers without a recent record return false and leave the view as it was.
        if (message == null) {
            return false;
        }

        if (message.getCommType() == 20) {// 该类型消息不弹出
            return false;
        }

        // The DAO instance is keyed by the logged-in user's id, and the record is looked up by the
        // chat peer's id.
        String userId = CommonUtils2.getChatPeerId(message);
        recentMessage = RecentMessageDao.getInstance(com.rensavio.obdario.commonlibrary.font.UserManager.getInstance().getUserId()).getRecentMessageByUserId(userId);

        if (recentMessage != null) {
            // 如果头像为空，再次查询
            if (recentMessage.getUserInfo() == null || CommonUtils.isEmpty(recentMessage.getUserInfo().getAvatar())) {
                UserInfo userInfo = userInfoCache.getUserInfo(recentMessage.getUserid());
                if (userInfo != null && CommonUtils.isNotEmpty(userInfo.getAvatar())) {
                    // Cached info with an avatar is attached to this record object, so the check
                    // below takes the image-loading branch.
                    recentMessage.setUserInfo(userInfo);
                }
            }

            // 加载用户头像以及昵称
            if (recentMessage.getUserInfo() != null && CommonUtils.isNotEmpty(recentMessage.getUserInfo().getAvatar())) {
                MsUserInfoBean userInfo = recentMessage.getUserInfo();
                RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), (Object) userInfo.getAvatar(), avatarView, 0);
            } else {
                // Clears the previous avatar; the presenter loads by the peer id from
                // getChatPeerId, and the result arrives in showUserInfo.
                avatarView.setImageResource(0);
                if (presenter != null) {
                    ((ChatPresenter) presenter).loadUserInfo(userId);
                }
            }

            // An empty display name is replaced by the default from emptyToDefault.
            nicknameView.setText(StringUtils2.emptyToDefault(recentMessage.getShowName()));
            // Only messageView is on screen; the two new TextViews given for the other outputs are
            // not added to any layout.
            formTag.getInstance().bindRecentMessage(messageView, new TextView(getContext()), new TextView(getContext()), recentMessage);

            setVisibility(VISIBLE);

            // 动画移动进屏幕
            if (!"sys_emui".equals(RomUtils.getRomType())) {
                // Slides in from -hiddenOffset to 0 over 600 ms.
                ObjectAnimator translationY = ObjectAnimator.ofFloat(this, "translationY", new float[]{-hiddenOffset, 0});
                translationY.setDuration(600);
                translationY.start();
            }

            // Display time in milliseconds from the off-site configuration; when the configuration
            // is missing or the parse yields 0, 3000 ms is used. For example "2500" keeps the
            // banner up for 2500 ms.
            int off_site_show_time = 0;
            if (ApplicationBase.getAfterBean().getOff_site_conf() != null)
                off_site_show_time = StringUtils2.parseIntSafe(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_show_time());

            // Removing the old timer first makes a new message restart the countdown instead of
            // being hidden early by the previous one.
            removeCallbacks(hideRunnable);
            postDelayed(hideRunnable, off_site_show_time==0? 3000 : off_site_show_time);
            return true;
        }

        return false;
    }

    /**
     * 关闭弹窗
     */
    public void hide() {
        // Going through the setVisibility override also cancels the pending auto-hide.
        setVisibility(GONE);
        if (floatMessageListener != null) {
            floatMessageListener.onDismiss();
            floatMessageListener = null;
        }
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // Only the avatar is updated; the name keeps the value taken from the recent message.
        if (userInfo != null && CommonUtils.isNotEmpty(userInfo.getAvatar())) {
            // 加载用户头像
            RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), (Object) userInfo.getAvatar(), avatarView, 0);
        }
    }

    @Override
    public void onNetResult(NetError error) {

    }

    /**
     * On "sys_emui" the banner is hidden immediately; otherwise it slides up for 600 ms and hide
     * runs when the animation ends.
     */
    final void animateOut() {
        if ("sys_emui".equals(RomUtils.getRomType())) {
            hide();
            return;
        }
        // 动画移动出去
        ObjectAnimator translationY = ObjectAnimator.ofFloat(this, "translationY", new float[]{0, -hiddenOffset});
        translationY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // 隐藏
                hide();
            }
        });

        translationY.setDuration(600);
        translationY.start();
    }
}
