/*
 * A profile-page bottom bar that shows a subset of dislike, greet, chat, like and like-again
 * buttons chosen by the shown user's flag. Each tap plays an effect and sends the matching
 * favorite, unfavorite or accost request through the presenter. Results come back through the
 * FavoriteStatusView callbacks, which wait for the tap animation to end before publishing the new
 * flag as a JSON event. This view also handles that event and redraws its buttons when the user id
 * matches. animationEndTime is the state linking taps to the delayed callbacks; setData must run
 * before taps do anything, and onDestroy must run to leave the event bus.
 */
package com.obdario.nearby.view.userinfoview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.seldalia.jinzuan.R;
import com.obdario.accost.AccostManager;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.common.entity.AccostResult;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.nearby.presenter.FavoriteStatusView;
import com.obdario.nearby.presenter.NearPresenterImpl;
import com.obdario.nearby.presenter.NearlistPresenter;
import com.obdario.nearby.entity.FavoriteResultBean;
import com.obdario.nearby.entity.UnFavoriteResultBean;
import com.obdario.nearby.view.effects.EffectAnimator;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.opensource.svgaplayer.SVGAImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor and onDestroy check for this annotation before registering with and
 * unregistering from the greenrobot EventBus.
 */
@EventMarker
public class UserinfoBottomViewPL extends FrameLayout implements FavoriteStatusView, View.OnClickListener {

    /**
     * Set only when the view's context is a BaseActivity; while it is null, hasValidUser fails and
     * every tap is ignored.
     */
    private BaseActivity activity;
    private UserInfo userInfo;
    /**
     * Filled only through setPresenter; it is cast to NearPresenterImpl before each request, so
     * another implementation would fail at the cast.
     */
    private NearlistPresenter presenter;
    /**
     * Lays out whichever buttons are visible; refreshButtons resets its horizontal gap each time,
     * to 10 dp or to 18 dp when three buttons show.
     */
    private Flow buttonFlow;

    private ImageView dislikeButton;
    private SVGAImageView dislikeIcon;
    private ImageView accostButton;
    private SVGAImageView accostIcon;
    private ImageView chatButton;
    private SVGAImageView chatIcon;
    private ImageView likeButton2;
    private SVGAImageView likeIcon2;
    private ImageView likeButton;
    private SVGAImageView likeIcon;
    private SVGAImageView likeHeartIcon;

    /** 点喜欢时的心形动画视图 */
    private ImageView circleLikeHeartView;
    private EffectAnimator effectHelper;
    /** 动画结束时间（标准时间戳） */
    private long animationEndTime;

    public UserinfoBottomViewPL(@NonNull Context context) {
        this(context, null);
    }

    public UserinfoBottomViewPL(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserinfoBottomViewPL(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The class carries @EventMarker, so the view registers as soon as it is built, before any
        // user is set; events that arrive earlier are dropped by the null check in onMessageEvent.
        if (UserinfoBottomViewPL.class.isAnnotationPresent(EventMarker.class)) {
            EventBus.getDefault().register(this);
        }

        // Inflating with this as the parent attaches the layout's views as children, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.userinfo_bottom_view_pl, this);

        if (getContext() instanceof BaseActivity) {
            activity = (BaseActivity) getContext();
        }

        buttonFlow = findViewById(R.id.ll_button);

        dislikeButton = findViewById(R.id.btn_dislike);
        dislikeButton.setOnClickListener(this);
        dislikeIcon = findViewById(R.id.iv_dislike);

        accostButton = findViewById(R.id.btn_accost);
        accostButton.setOnClickListener(this);
        accostIcon = findViewById(R.id.iv_accost);

        chatButton = findViewById(R.id.btn_chat);
        chatButton.setOnClickListener(this);
        chatIcon = findViewById(R.id.iv_chat);

        likeButton2 = findViewById(R.id.btn_like_2);
        likeButton2.setOnClickListener(this);
        likeIcon2 = findViewById(R.id.iv_like_2);

        likeButton = findViewById(R.id.btn_like);
        likeButton.setOnClickListener(this);
        likeIcon = findViewById(R.id.iv_like);
        likeHeartIcon = findViewById(R.id.iv_like_heart);

        effectHelper = new EffectAnimator();
        //初始化操作对象
        new NearPresenterImpl(this);
    }

    /**
     * Optional outside view for the pulse that opens the like sequence; when it is unset the pulse
     * is skipped and the rest still plays.
     */
    public void setCircleLikeHeartView(ImageView heartView) {
        this.circleLikeHeartView = heartView;
    }

    /**
     * A null user is ignored, so the previous user and buttons stay on screen.
     */
    public void setData(UserInfo user){
        if(user != null){
            userInfo = user;
            refreshButtons();
        }
    }

    /**
     * Requires setData to have stored a user first, because userInfo is used without a null check.
     */
    public void updateFlag(String flag){
        userInfo.setFlag(flag);
        refreshButtons();
    }

    @Override
    public void setPresenter(NearlistPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showFavoriteResult(FavoriteResultBean resultBean, String userId) {
        if (resultBean != null) {
            // 延迟刷新
            postFlagEvent(resultBean.getFlag(), userId);
        }
    }

    @Override
    public void showUnfavoriteResult(UnFavoriteResultBean resultBean, String userId) {
        // Flag "8" makes refreshButtons show the greet and like-again buttons after an unfavorite.
        if (resultBean != null) {
            // 取消喜欢刷新flag为8
            resultBean.setFlag("8");
            // 延迟刷新
            postFlagEvent(resultBean.getFlag(), userId);
        }
    }

    /**
     * Waits out the rest of the tap effect, clamped to 0..1900 ms, then publishes
     * {"userId","flag"} under both keys; a blank flag sends nothing. Example: a like tap sets the
     * end to now + 1900, so a reply 500 ms later waits 1400 ms, and a reply after 2 s gives a
     * negative delay clamped to 0.
     */
    private void postFlagEvent(final String flag, final String userId) {
        long delayMillis = animationEndTime - System.currentTimeMillis();
        if (delayMillis < 0) {
            delayMillis = 0;
        } else if (delayMillis > 1900) {
            delayMillis = 1900;
        }
        Logger.logInfo(UserinfoBottomViewPL.class.getName(), "通知刷新flag延迟时间：" + delayMillis);
        postDelayed(() -> {
            if (CommonUtils.isNotBlank(flag)) {
                JSONObject objValue = new JSONObject();
                try {
                    objValue.put("userId", userId);
                    objValue.put("flag", flag);
                    EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0158", objValue.toString()));
                    EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0159", objValue.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, delayMillis);
    }

    @Override
    public void showAccost(AccostResult resultBean) {
        // Leftover effect time under 300 ms becomes 0 and anything over 1000 ms is capped, so 250
        // ms gives 0 and 700 ms gives 700 ms.
        long delayMillis = animationEndTime - System.currentTimeMillis();
        if (delayMillis < 300) {
            delayMillis = 0;
        } else if (delayMillis > 1000) {
            delayMillis = 1000;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked after the delay, so the chat starts with whatever user is stored when it
                // runs, not the one current when the reply arrived.
                if (hasValidUser() && getContext() instanceof Activity) {
                    AccostManager.getInstance().startChatFromAccost(getContext(), userInfo.getUserid(), "userinfo", resultBean);
                }
            }
        }, delayMillis);
    }

    @Override
    public void onNetResult(NetError code) {
        if (code != null) {
            if (CommonUtils.isNotBlank(code.getMessage())) {
                ToastUtils.showToast(code.getMessage());
            }
        }
    }

    /**
     * Nothing happens unless hasValidUser passes; each request also needs a presenter and a
     * non-blank user id, and without them only the effect plays.
     */
    @Override
    public void onClick(View v) {
        if (hasValidUser()) {
            switch (v.getId()) {
                case R.id.btn_dislike:
                    // 取消喜欢
                    // 动画
                    effectHelper.playDislike(dislikeButton, dislikeIcon);
                    // Treats the dislike effect as done 1000 ms from now; postFlagEvent uses this
                    // to delay publishing the unfavorite result.
                    animationEndTime = System.currentTimeMillis() + 1000;
                    if (presenter != null && CommonUtils.isNotBlank(userInfo.getUserid())) {
                        ((NearPresenterImpl) presenter).unfavorite(userInfo.getUserid(), "userinfo");
                    }
                    break;
                case R.id.btn_chat:
                    // 聊天
                    effectHelper.playChat(chatButton, chatIcon);
                    //延时跳转到聊天页
                    chatButton.postDelayed(() -> {
                        if (hasValidUser()) {
                            if (userInfo != null) {
                                ChatMessageHelper.openChatWithUser(activity, userInfo);
                            }
                        }
                    }, 500);
                    break;
                case R.id.btn_accost:
                    // 打招呼
                    String gender = userInfo != null ? userInfo.getGender() : "";
                    // 动画
                    effectHelper.playAccostGreeting(accostButton, accostIcon, gender, null);
                    animationEndTime = System.currentTimeMillis() + 1000;
                    if (presenter != null && CommonUtils.isNotBlank(userInfo.getUserid())) {
                        ((NearPresenterImpl) presenter).accost(userInfo.getUserid(), "userinfo");
                    }
                    break;
                case R.id.btn_like:
                    // 喜欢
                    // 动画
                    animationEndTime = System.currentTimeMillis() + 1000;
                    if (circleLikeHeartView != null) {
                        effectHelper.playPulse(circleLikeHeartView, null);
                    }
                    animationEndTime = System.currentTimeMillis() + 400 + 1500;
                    likeButton.postDelayed(() -> effectHelper.playLike(likeButton, likeIcon), 400);
                    likeButton.postDelayed(() -> effectHelper.playHeart(likeHeartIcon), 633);

                    if (presenter != null && CommonUtils.isNotBlank(userInfo.getUserid())) {
                        ((NearPresenterImpl) presenter).favorite(userInfo.getUserid(), "userinfo");
                    }
                    break;
                case R.id.btn_like_2:
                    // 重新喜欢
                    // 动画
                    effectHelper.playLikeSecond(likeButton2, likeIcon2);
                    animationEndTime = System.currentTimeMillis() + 1000;
                    if (presenter != null && CommonUtils.isNotBlank(userInfo.getUserid())) {
                        ((NearPresenterImpl) presenter).favorite(userInfo.getUserid(), "userinfo");
                    }
                    break;

            }
        }
    }

    /**
     * True only with a host BaseActivity, a stored user and a non-empty user id; the click handler
     * and the delayed chat and accost actions all depend on it.
     */
    private boolean hasValidUser() {
        return activity != null && userInfo != null && !StringUtils2.isNullOrEmpty(userInfo.getUserid());
    }

    /**
     * Hides all five buttons, then shows the set for the flag: "9" chat; "1" or "3" greet; "8"
     * greet and like-again; "4" dislike, chat and like; any other value, null included, dislike,
     * greet and like. Three-button sets widen the gap to 18 dp.
     */
    private void refreshButtons() {
        // 默认全部隐藏
        dislikeButton.setVisibility(View.GONE);
        accostButton.setVisibility(View.GONE);
        chatButton.setVisibility(View.GONE);
        likeButton2.setVisibility(View.GONE);
        likeButton.setVisibility(View.GONE);

        if (userInfo == null){
            return;
        }
        // 设置打招呼
        setAccostIcon(userInfo);

        int buttonGap = DensityUtil.dp2px(getContext(), 10.0F);
        if("9".equals(userInfo.getFlag())){
            // 可聊天
            chatButton.setVisibility(View.VISIBLE);
        } else if("1".equals(userInfo.getFlag())){
            // 可打招呼
            accostButton.setVisibility(View.VISIBLE);
        } else if("8".equals(userInfo.getFlag())){
            // 可打招呼、可重新喜欢
            accostButton.setVisibility(View.VISIBLE);
            likeButton2.setVisibility(View.VISIBLE);
        } else if("3".equals(userInfo.getFlag())){
            // 可打招呼
            accostButton.setVisibility(View.VISIBLE);
        } else if("4".equals(userInfo.getFlag())){
            // 可压黑、可聊天、可喜欢
            buttonGap = DensityUtil.dp2px(getContext(), 18.0F);
            dislikeButton.setVisibility(View.VISIBLE);
            chatButton.setVisibility(View.VISIBLE);
            likeButton.setVisibility(View.VISIBLE);
        } else {
            // 可打招呼、可喜欢、可压黑
            buttonGap = DensityUtil.dp2px(getContext(), 18.0F);
            dislikeButton.setVisibility(View.VISIBLE);
            accostButton.setVisibility(View.VISIBLE);
            likeButton.setVisibility(View.VISIBLE);
        }

        buttonFlow.setHorizontalGap(buttonGap);
    }

    /**
     * Only UserInfo.WOMAN gets the girl greet image; any other gender, null included, gets the boy
     * image.
     */
    private void setAccostIcon(UserInfo user){
        if (UserInfo.WOMAN.equals(user.getGender())) {
            accostButton.setImageResource(R.drawable.icon_button_accost_girl);
        } else {
            accostButton.setImageResource(R.drawable.icon_button_accost_boy);
        }
    }

    /**
     * The owner must call this when done; until then the bus keeps a reference to this view and
     * keeps delivering events to it.
     */
    public void onDestroy() {
        if (UserinfoBottomViewPL.class.isAnnotationPresent(EventMarker.class)) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            presenter.detach();
        }
    }

    /**
     * Runs on the main thread. The 0159 payload is a JSON string carrying userId and flag. It is
     * applied only when userId matches the shown user; before setData it is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        switch (event.getKey()) {
            case "EVENT_CODE_0159": {
                if (!(event.getValue() instanceof String)) {
                    return;
                }
                String value = (String) event.getValue();
                try {
                    JSONObject flagJson = new JSONObject(value);
                    // optString returns "" for a missing key instead of throwing, so a payload
                    // without a flag is applied as "", which refreshButtons treats as an unknown
                    // flag (dislike, greet, like).
                    if (userInfo != null && TextUtils.equals(flagJson.optString("userId"), userInfo.getUserid())) {
                        // 更新flag
                        updateFlag(flagJson.optString("flag"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            default:
                break;
        }
    }
}
