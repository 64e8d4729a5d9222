/*
 * A second profile-page bottom bar built around one wide action that reads greet or send-message,
 * plus a follow area and a free-message hint. refreshView derives all of these from the stored
 * user: follow state from isfollowed, the greet or send-message mode from whether AccostManager
 * reports the greeting expired, and the hint count from two free-count fields. A follow request
 * sent by loadData returns in showFollow, which hides the follow area and publishes the new state.
 * onMessageEvent applies flag, follow and free-count events only when their user id matches. The
 * two static helpers act on an instance passed in and use its package-visible fields.
 */
package com.obdario.nearby.view.userinfoview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.seldalia.jinzuan.R;
import com.obdario.accost.AccostManager;
import com.obdario.chat.entity.FreeCountBean;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.common.model.bean.FocusStatusData;
import com.obdario.common.util.StringUtils2;
import com.obdario.nearby.presenter.FollowView;
import com.obdario.nearby.presenter.NearPresenterImpl;
import com.obdario.nearby.presenter.NearlistPresenter;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.nearby.view.NearByUserFragment;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@EventMarker
public class UserinfoBottomViewTypePL extends FrameLayout implements FollowView {

    /**
     * Package-visible so the static helpers can read it; null unless the context is a
     * BaseActivity, which makes hasValidUser false.
     */
    BaseActivity activity;
    UserInfo userInfo;

    /** 关注区域 */
    private View followLayout;
    SVGAImageView heartIcon;
    private TextView messageText;
    SVGAImageView playIcon;
    ImageView sendMsgIcon;
    private View freeMsgLayout;
    private TextView freeMsgText;
    private ImageView bgImage;

    private NearlistPresenter presenter;

    /**
     * Set from free_match_num + free_msg_num in refreshView, or from freeCount + matchCount in a
     * 0183 event; showAccostSent lowers it by one.
     */
    int freeMsgCount = 0;

    public UserinfoBottomViewTypePL(@NonNull Context context) {
        this(context, null);
    }

    /** 打招呼后：扣减免费次数、播放发消息动画并切换为发消息按钮 */
    static void showAccostSent(UserinfoBottomViewTypePL view) {
        // Lowered before the hint is redrawn, so a count of 1 becomes 0 and showFreeHint hides the
        // hint.
        view.freeMsgCount--;
        view.showFreeHint(view.userInfo.getAccost_hint_text(), view.freeMsgCount);
        view.playIcon.setVisibility(View.VISIBLE);
        // The message animation plays once, and the shared parser is given a context before it
        // decodes from assets.
        view.playIcon.setLoops(1);
        SVGAParser.Companion.shareParser().init(view.getContext());
        SVGAParser.Companion.shareParser().decodeFromAssets("userinfo_msg.svga", new SvgaMessageLoadListener(view));
        view.setIvBgResource(true);
        // Posts code 1002 with no payload on the common rxbus, which is separate from the
        // greenrobot bus, together with NearByUserFragment's class name.
        AppUtils.postEvent(1002, null, com.obdario.common.rxbus.EventBus.getDefault(), NearByUserFragment.class.getName());
    }

    /**
     * Opens the chat only when hasValidUser passes for the given view.
     */
    static void openChat(UserinfoBottomViewTypePL view) {
        if (view.hasValidUser()) {
            UserInfo userInfo = view.userInfo;
            if (userInfo != null) {
                ChatMessageHelper.openChatWithUser(view.activity, userInfo);
            }
        }
    }

    public UserinfoBottomViewTypePL(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserinfoBottomViewTypePL(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (UserinfoBottomViewTypePL.class.isAnnotationPresent(EventMarker.class)) {
            EventBus.getDefault().register(this);
        }

        LayoutInflater.from(context).inflate(R.layout.userinfo_bottom_view_type_pl, this);

        if (getContext() instanceof BaseActivity) {
            activity = (BaseActivity) getContext();
        }

        // 底部布局
        findViewById(R.id.buttom_layout);
        bgImage = findViewById(R.id.iv_bg);
        // 关注
        followLayout = findViewById(R.id.ll_is_follow);
        heartIcon = findViewById(R.id.svga_heart);
        messageText = findViewById(R.id.tv_message);
        playIcon = findViewById(R.id.svga_play);
        // 发消息
        sendMsgIcon = findViewById(R.id.iv_send_msg);
        // 免费消息
        freeMsgLayout = findViewById(R.id.ll_free_msg);
        freeMsgText = findViewById(R.id.tv_free);

        // 发消息点击事件
        bgImage.setOnClickListener(new FollowClickListener(this));
        // 关注点击事件
        followLayout.setOnClickListener(new ActionClickListener(this));

        //初始化操作对象
        new NearPresenterImpl(this);
    }

    /**
     * A null user is ignored, so the earlier state stays on screen.
     */
    public void setData(UserInfo user){
        if(user != null){
            userInfo = user;
            refreshView();
        }
    }

    /**
     * true gives the send-message background and text, false the greet ones; refreshView and
     * showAccostSent both switch modes through here.
     */
    public void setIvBgResource(boolean b){
        if (b) {
            // 发消息
            bgImage.setImageResource(R.drawable.common_gradient_7a7af7_8785fb_radius_25_bg);
            messageText.setText("发消息");
        } else {
            // 打招呼
            bgImage.setImageResource(R.drawable.common_gradient_fd675d_f93873_radius_25_bg);
            messageText.setText("打招呼");
        }
    }

    private void refreshView(){
        if (userInfo == null){
            return;
        }

        // isfollowed "0" or "3" shows the follow area; any other value, null included, hides it.
        if ("0".equals(userInfo.getIsfollowed()) || "3".equals(userInfo.getIsfollowed())) {
            // 未关注，显示关注按钮
            setFollowVisible(true);
        } else {
            // 已关注，隐藏关注按钮
            setFollowVisible(false);
        }

        // AccostManager decides the mode per user id: expired shows the greet button with the
        // heart animation, otherwise the heart is stopped and send-message shows.
        if (AccostManager.getInstance().isAccostExpired(userInfo.getUserid())) {
            // 打招呼
            setIvBgResource(false);
            heartIcon.setVisibility(View.VISIBLE);
            // 加载动画
            SVGAParser.Companion.shareParser().init(getContext());
            SVGAParser.Companion.shareParser().decodeFromAssets("userinfo_hi.svga", new SvgaFirstLoadListener(this));
        } else {
            // 发消息
            heartIcon.stopAnimation();
            setIvBgResource(true);
            sendMsgIcon.setVisibility(View.VISIBLE);
        }

        // 显示免费消息条数
        int freeMatchCount = StringUtils2.parseIntSafe(userInfo.getFree_match_num());
        int freeMsgNum = StringUtils2.parseIntSafe(userInfo.getFree_msg_num());
        // Example: free_match_num "2" and free_msg_num "1" give 3, which replaces "{s}" in the
        // hint.
        freeMsgCount = freeMatchCount + freeMsgNum;
        showFreeHint(userInfo.getAccost_hint_text(),freeMsgCount);
    }

    /**
     * Needs both a presenter, which must be a NearPresenterImpl, and a stored user; the reply
     * arrives through showFollow.
     */
    public void loadData(){
        if(presenter != null && userInfo != null){
            ((NearPresenterImpl) presenter).addFollow(userInfo.getUserid());
        }
    }

    /**
     * Requires setData to have stored a user first, because userInfo is used without a null check.
     */
    public void updateFlag(String flag){
        userInfo.setFlag(flag);
        refreshView();
    }

    @Override
    public void setPresenter(NearlistPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showFollow(AddFollowBean bean) {
        if (bean != null) {
            // 显示已关注
            setFollowVisible(false);

            // 发通知
            FocusStatusData statusData = new FocusStatusData(bean.getFollowUserId(), true);
            EventMessage<Object> eventMessage = new EventMessage<>("EVENT_CODE_0016", statusData);
            EventPublisher.getInstance().sendEvent(eventMessage);
        }
    }

    @Override
    public void onNetResult(NetError code) {
        if(code!=null){
            if(CommonUtils.isNotBlank(code.getMessage())){
                ToastUtils.showToast(code.getMessage());
            }
        }
    }

    /**
     * Shows the hint only for a positive count and non-blank text, replacing every "{s}" with the
     * count, so "{s} free" with 3 reads "3 free"; zero, a negative count or blank text hides it.
     */
    public void showFreeHint(String hint,int freeNum){
        if (freeNum > 0 && CommonUtils.isNotBlank(hint) ){
            freeMsgLayout.setVisibility(View.VISIBLE);
            freeMsgText.setText(hint.replace("{s}",freeNum + ""));
        }else {
            freeMsgLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Final and package-visible so the static helpers can call it on a passed-in view.
     */
    final boolean hasValidUser() {
        return null != activity && null != userInfo && !StringUtils2.isNullOrEmpty(userInfo.getUserid());
    }

    public void onDestroy() {
        if (UserinfoBottomViewTypePL.class.isAnnotationPresent(EventMarker.class)) {
            EventBus.getDefault().unregister(this);
        }
        if(presenter != null){
            presenter.detach();
        }
    }

    /** 设置关注按钮的状态 */
    private void setFollowVisible(boolean isFollowed) {
        // 设置显示或隐藏
        followLayout.setVisibility(isFollowed ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        switch (event.getKey()) {
            // 刷新flag
            case "EVENT_CODE_0159": {
                if (!(event.getValue() instanceof String)) {
                    return;
                }
                String value = (String) event.getValue();
                try {
                    JSONObject flagJson = new JSONObject(value);
                    // optString returns "" for a missing key instead of throwing, so a payload
                    // without a flag is stored as "".
                    if (userInfo != null && TextUtils.equals(flagJson.optString("userId"), userInfo.getUserid())) {
                        // 更新flag
                        updateFlag(flagJson.optString("flag"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            // 关注状态改变
            case "EVENT_CODE_0016":
                if (!(event.getValue() instanceof FocusStatusData)) {
                    return;
                }
                // Ignored without a valid user or when the event's id differs; a followed state of
                // true hides the follow area.
                if (!hasValidUser()) {
                    return;
                }
                FocusStatusData statusData = (FocusStatusData) event.getValue();
                if (userInfo != null) {
                    String userId = CommonUtils.emptyIfNull(userInfo.getUserid());
                    if (!userId.equals(statusData.getUserId())) {
                        return;
                    }
                }
                setFollowVisible(!statusData.isFollowed());
                break;

            // 免费次数更新
            case "EVENT_CODE_0183":
                if (!(event.getValue() instanceof FreeCountBean)) {
                    return;
                }
                // Without a valid user the event is dropped and the count keeps its old value.
                if (!hasValidUser()) {
                    return;
                }
                if (userInfo == null) {
                    return;
                }
                FreeCountBean freeCountBean = (FreeCountBean) event.getValue();
                String userId = CommonUtils.emptyIfNull(userInfo.getUserid());

                if (userId.equals(freeCountBean.getUserId())) {
                    // The event's counts replace the stored total, so freeCount 1 and matchCount 2
                    // show 3.
                    freeMsgCount = freeCountBean.getFreeCount() + freeCountBean.getMatchCount();
                    showFreeHint(userInfo.getAccost_hint_text(), freeMsgCount);
                }
                break;
        }
    }

}
