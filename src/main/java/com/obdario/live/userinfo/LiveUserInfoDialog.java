/*
 * Shows a bottom-anchored dialog with a live-room user's profile card and actions for follow,
 * mention, gifts, reporting and opening profile, ring and car screens. The caller sets userId,
 * roomId, role, mode and the action listener before the first show(), because onCreate, which runs
 * inside that first show(), reads userId and roomId. onCreate finds every view, fills the card at
 * once from a preference-cached detail response stored under the user and room, if one exists, and
 * then always starts LiveUserDetailTask. That task's reply comes back through onResult with flag
 * 100, is saved back to preferences and rebinds the card. Follow and unfollow run as tasks that
 * also answer through onResult, and an EventBus subscription, registered in show() and removed in
 * dismiss(), keeps the follow buttons in step with follow changes made elsewhere while the dialog
 * is open.
 */
package com.obdario.live.userinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.google.android.gms.internal.AppHelper;
import com.google.gson.reflect.TypeToken;
import com.seldalia.jinzuan.R;
import com.obdario.callback.ParamsCallback;
import com.obdario.common.CircleBorderImageView;
import com.obdario.common.CommonConfig;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.model.bean.FocusStatusData;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.ResourceUtils;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.live.car.CarStoreActivity;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.WealthGrade;
import com.obdario.messaging.task.FollowTask;
import com.obdario.messaging.task.LiveUserDetailTask;
import com.obdario.more.entity.VipImage;
import com.obdario.nearby.asynctask.FollowResultTask;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.ring.activity.RingInfoActivity;
import com.obdario.ring.entity.RingBuilderBean;
import com.obdario.image.options.ImageOptions2;
import com.obdario.userlogin.UserInfoCache;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import app.log.AppUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * show() and dismiss() register and unregister with EventBus only when this annotation can be seen
 * on the class at runtime, so onMessageEvent depends on it.
 */
@EventMarker
public class LiveUserInfoDialog extends BaseDialog implements ParamsCallback {

    private ImageView headerImage, carImage;//头像、座驾
    private CircleBorderImageView watchHeaderImage;//主播头像
    private ImageView levelImage, tuhaoImage, goldImage, xingguangImage;//等级、土豪等级、vip等级、星光等级
    private ImageView managerIcon, atIcon, outIcon, giftIcon;//按钮图标
    private ImageView nobleIcon, nobleImage;//贵族
    private ImageView followIcon, followNormalIcon;//关注
    private ImageView addressIcon, ringIcon;//地址、戒指
    private TextView forbiddenView, managerView, atView, warnView, infoView, outView, giftView;
    private TextView fensiText, tuhaoText, meiliText, xingguangText ,idText, addressText;//粉丝、土豪、魅力、星光、id、地址
    private TextView ageText;//年龄
    private TextView followView, followNormalText, sendGiftText, reportView;//关注、关注、送礼物、举报
    private ImageView sendGiftIcon;//送礼物图标
    private ImageView closeView;//关闭
    /**
     * Converts the user's tuhao honor value into an image URL for the wealth badge in
     * bindUserInfo.
     */
    private WealthGrade wealthGrade;
    private LinearLayout followLayout, followNormalLayout, sexLayout, buttonLayout, meiliLayout, tuhaoLayout, fansLayout, contentLayout;//关注、按钮、性别、魅力、土豪、粉丝、内容布局
    private TextView nameText, signText;//昵称、签名
    /**
     * Holds the entity parsed from the latest detail response. It stays null until a response
     * parses, and the click and event handlers check for null before using it.
     */
    private LiveUsersEntity liveUser = null;
    private DisplayImageOptions displayOptions = null;
    private DisplayImageOptions smallDisplayOptions = null;
    /**
     * userId is the user whose card is shown and roomId is the live room. Both feed the preference
     * cache key and the detail request in onCreate, so they must be set before the first show().
     */
    private String userId, roomId;
    /**
     * Stores the follow state with a timestamp each time a follow, unfollow or loaded followed
     * state is confirmed.
     */
    private UserInfoCache followCache = null;
    /**
     * Produces the timestamp stored with every follow-cache write.
     */
    private SimpleDateFormat dateFormat = null;
    /**
     * Follow flag kept as a string. The click handler treats any non-empty value other than "0" as
     * followed, while updateFollowState draws the followed look only for exactly "1".
     */
    private String followedState = "";
    private ImageView sexIcon, tuhaoIcon, meiliIcon;
    private FrameLayout totalLayout, infoLayout;
    /**
     * Vip image tables loaded once in the constructor; bindUserInfo looks up the user's vip level
     * in the first and checks the second for null.
     */
    private Map<String, VipImage> vipImages = null;
    private Map<String, Map<String, VipImage>> vipImageGroups = null;
    /**
     * Role string from the caller. bindUserInfo compares it numerically with the shown user's room
     * role to decide whether the report button appears.
     */
    private String role = "";
    private ChatActionListener actionListener;
    /**
     * Read only in bindUserInfo, where mode 1 together with role "25" also shows the report
     * button.
     */
    private int mode;

    /**
     * Prepares everything that does not need the dialog's views: the inflated layout, vip tables,
     * wealth lookup, image options, follow cache and date format. Views are looked up later, in
     * onCreate.
     */
    public LiveUserInfoDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        // window comes from BaseDialog; a transparent background, bottom gravity and the
        // half-screen animation make the dialog a sheet that rises from the bottom edge.
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(R.style.half_ad_animate_dialog);
            window.setGravity(Gravity.BOTTOM);
        }
        // Inflated with no parent, so the width and height are supplied later by setContentView in
        // onCreate.
        contentView33 = LayoutInflater.from(context).inflate(R.layout.fragment_live_new_userinfo, null);
        GoldCoinJsonParser vipParser = new GoldCoinJsonParser();
        vipImages = vipParser.getVipImages();
        wealthGrade = new WealthGrade();
        vipImageGroups = vipParser.getVipImageGroups();
        if(displayOptions == null) {
            // Options for the large avatar, using the app's shared cache and displayer settings
            // with RGB_565 bitmaps and exact scaling.
            displayOptions = AppUtils.applyDisplayer(AppUtils.applyCacheOptions(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, true, true)).
                    imageScaleType(ImageScaleType.EXACTLY).
                    build();
        }
        if(smallDisplayOptions == null) {
            // Lighter options with memory and disk caching but no custom displayer; used for the
            // car and star-level icons.
            smallDisplayOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .build();//构建完成
        }
        if(followCache == null) {
            followCache = new UserInfoCache();
        }
        if(dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }

    }

    /**
     * One listener shared by every clickable view, which branches on the view id. Branches that
     * open another screen leave the dialog open, while the mention, report and gift branches tell
     * the listener and then dismiss it.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // A tap on the transparent outer frame or on the close icon closes the dialog.
                case R.id.layout_live_info_total://透明区域
                case R.id.tv_info_close://“关闭”按钮
                    dismiss();
                    break;
                case R.id.tv_info_at://@
                    // Action 113 receives the whole entity, so it is skipped until details have
                    // loaded, but the dialog closes either way.
                    if (actionListener != null && liveUser != null) {
                        actionListener.onAction(113, liveUser, 0, 0);
                    }
                    dismiss();
                    break;

                case R.id.tv_info_info://个人资料
                case R.id.live_info_header: // 头像
                    // The viewer's own card does not open a profile; emptyIfNull keeps a null
                    // userId from failing the comparison.
                    if(CommonUtils.emptyIfNull(userId).equals(UserManager.getInstance().getUserId())){
                        return;
                    }
                    // System accounts are not opened.
                    if (AppHelper.isSystemAccount(userId)) {//点击禁用账号，不跳转
                        return;
                    }
                    Intent intent = new Intent(context, UserInfoDetailActivity.class);
                    intent.putExtra("comefrom", "live");
                    intent.putExtra("userid", userId);
                    // The avatar extra is added only after details have loaded; before that the
                    // profile screen gets only the id.
                    if (liveUser!= null) {
                        intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils2.emptyToDefault(liveUser.getAvatar()));
                    }
                    context.startActivity(intent);
                    break;

                // Opens the profile of the user found in watchuserid rather than the card owner,
                // while the self check still compares the card owner's id.
                case R.id.live_info_header_watch: // 主播 头像
                    if(CommonUtils.emptyIfNull(userId).equals(UserManager.getInstance().getUserId())){
                        return;
                    }
                    if(liveUser != null && StringUtils2.isNotNullOrEmpty(liveUser.getWatchuserid())) {
                        if (AppHelper.isSystemAccount(liveUser.getWatchuserid())) {//点击禁用账号，不跳转
                            return;
                        }
                        Intent intents = new Intent(context, UserInfoDetailActivity.class);
                        intents.putExtra("comefrom", "live");
                        intents.putExtra("userid", liveUser.getWatchuserid());
                        if (liveUser!= null) {
                            intents.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils2.emptyToDefault(liveUser.getWatchavatar()));
                        }
                        context.startActivity(intents);
                    }
                    break;
                // Opens the car store screen itself and passes nothing about this user's car; it
                // needs loaded details and a card that isn't the viewer's.
                case R.id.live_info_header_car: // 座驾动画
                    if(liveUser == null) {
                        return;
                    }
                    if(CommonUtils.emptyIfNull(userId).equals(UserManager.getInstance().getUserId())){
                        return;
                    }
                    Intent intent1 = new Intent(context, CarStoreActivity.class);
                    context.startActivity(intent1);
                    break;
                case R.id.live_info_header_ring: // 戒指
                    // Needs loaded details that include ring info, because both builders below
                    // read its rid and oid.
                    if ((liveUser == null) || (liveUser != null && liveUser.getRing_info() == null)) {
                        return;
                    }
                    if(CommonUtils.emptyIfNull(userId).equals(UserManager.getInstance().getUserId())){
                        return;
                    }
                    String rid = CommonUtils.emptyIfNull(liveUser.getUserid());
                    String nickName = CommonUtils.emptyIfNull(liveUser.getNickname());
                    String gander = CommonUtils.emptyIfNull(liveUser.getGender());
                    MsUserInfoBean mUserInfo = ApplicationBase.userInfo;
                    // When the logged-in user's id equals the entity's user id, the builder gets
                    // an empty nickname and gender "0"; otherwise it gets the entity's nickname
                    // and gender.
                    if (mUserInfo != null && !CommonUtils.isBlank(mUserInfo.getUserid()) && ApplicationBase.userInfo.getUserid().equals(rid)) {
                        RingBuilderBean bean = new RingBuilderBean("1", liveUser.getRing_info().getRid(),
                                liveUser.getRing_info().getOid(), "", "",
                                true, "13",
                                "", rid, "0");
                        RingInfoActivity.launchFromBuilder(v.getContext(), bean);
                    } else {
                        RingBuilderBean bean = new RingBuilderBean("1", liveUser.getRing_info().getRid(),
                                liveUser.getRing_info().getOid(), "", "",
                                true, "13",
                                nickName, rid, gander);
                        RingInfoActivity.launchFromBuilder(v.getContext(), bean);
                    }
                    break;
                // Action 214 is sent even before details load, so the listener can receive a null
                // entity here.
                case R.id.tv_info_report: // 举报
                    if (actionListener != null) {
                        actionListener.onAction(214, liveUser, null, 0);
                    }
                    dismiss();
                    break;

                // All three follow views act as one toggle: a non-empty state other than "0" asks
                // to unfollow, anything else asks to follow. The buttons change only when the
                // task's answer reaches onResult, not on the tap.
                case R.id.follow_ll://关注布局
                case R.id.follow_normal_ll:
                case R.id.tv_info_follow://关注
                    if(CommonUtils.emptyIfNull(userId).equals(UserManager.getInstance().getUserId())){
                        return;
                    }
                    if(StringUtils2.isNotNullOrEmpty(followedState) && !"0".equals(followedState)) {//已关注
                        requestUnfollow();//取消
                    } else {//未关注
                        requestFollow();//添加关注
                    }
                    break;

                // Action 203 receives only the id string, while action 211 below receives the
                // entity, which may still be null.
                case R.id.tv_info_gift: // 送礼物
                    if(actionListener != null) {
                        actionListener.onAction(203, userId, null, 0);
                    }
                    dismiss();
                    break;
                case R.id.tv_info_sendgift: // 送礼物
                    if(actionListener != null) {
                        actionListener.onAction(211, liveUser, null, 0);
                    }
                    dismiss();
                    break;

            }
        }
    };

    /**
     * Inflated once in the constructor and reused as the content view; every lookup, including the
     * shared id and address row, goes through it.
     */
    private View contentView33;

    /**
     * Unregisters with the same annotation check that show() uses to register, so the two stay
     * paired.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if(LiveUserInfoDialog.class.isAnnotationPresent(EventMarker.class)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 加关注
     */
    private void requestFollow() {
        // FollowTask gets this dialog as its callback, so its outcome arrives in onResult; the
        // second argument is passed as an empty string.
        FollowTask followTask = new FollowTask(this);
        followTask.execute(new String[]{userId, ""});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android calls this during the first show(), so the caller's setters must already have
        // run.
        super.onCreate(savedInstanceState);
        // Forces the content to the full screen width and lets the height wrap the card.
        super.setContentView(contentView33, new ViewGroup.LayoutParams(ApplicationBase.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        totalLayout = (FrameLayout)contentView33.findViewById(R.id.layout_live_info_total);
        infoLayout = (FrameLayout)contentView33.findViewById(R.id.layout_live_info);
        reportView = (android.widget.TextView)contentView33.findViewById(R.id.tv_info_report);
        closeView = (ImageView)contentView33.findViewById(R.id.tv_info_close);
        buttonLayout = (LinearLayout)contentView33.findViewById(R.id.layout_btn_total);
        sexLayout = (LinearLayout)contentView33.findViewById(R.id.ll_user_sex);
        sexIcon = (ImageView)contentView33.findViewById(R.id.sex_iv);
        nameText = (TextView)contentView33.findViewById(R.id.tv_name);
        // The name and id stay invisible until bindUserInfo has a non-empty value for them, so no
        // empty placeholders appear while loading.
        nameText.setVisibility(View.INVISIBLE);
        ageText = (android.widget.TextView)contentView33.findViewById(R.id.tv_user_age);
        idText = (android.widget.TextView)contentView33.findViewById(R.id.tv_id);
        idText.setVisibility(View.INVISIBLE);
        signText = (android.widget.TextView)contentView33.findViewById(R.id.tv_info_sign);
        managerView = (android.widget.TextView)contentView33.findViewById(R.id.tv_info_manager);
        infoView = (android.widget.TextView)contentView33.findViewById(R.id.tv_info_info);
        atView = (android.widget.TextView)contentView33.findViewById(R.id.tv_info_at);
        warnView = (android.widget.TextView)contentView33.findViewById(R.id.tv_info_warn);
        followView = (android.widget.TextView)contentView33.findViewById(R.id.tv_info_follow);
        followIcon = (ImageView)contentView33.findViewById(R.id.iv_info_icon);
        followLayout = (LinearLayout)contentView33.findViewById(R.id.follow_ll);
        followNormalLayout = (LinearLayout) contentView33.findViewById(R.id.follow_normal_ll);
        followNormalIcon = (ImageView) contentView33.findViewById(R.id.iv_info_normal_icon);
        ImageView followNormalImage = (ImageView) contentView33.findViewById(R.id.img_follow_normal);
        nobleIcon = (ImageView) contentView33.findViewById(R.id.noble_iv);
        tuhaoIcon = (ImageView) contentView33.findViewById(R.id.iv_tuhao);
        meiliIcon = (ImageView) contentView33.findViewById(R.id.iv_meili);
        addressIcon = (ImageView) contentView33.findViewById(R.id.address_icons);
        ringIcon = (ImageView) contentView33.findViewById(R.id.live_info_header_ring);
        addressText = (TextView) contentView33.findViewById(R.id.address_tv);
        followNormalText = (android.widget.TextView)contentView33.findViewById(R.id.tv_info_normal_follow);
        outView = (android.widget.TextView)contentView33.findViewById(R.id.tv_info_out);
        giftView = (android.widget.TextView)contentView33.findViewById(R.id.tv_info_gift);
        sendGiftText = (android.widget.TextView)contentView33.findViewById(R.id.tv_info_sendgift);
        sendGiftIcon = (ImageView)contentView33.findViewById(R.id.img_info_sendgift);
        forbiddenView = (android.widget.TextView)contentView33.findViewById(R.id.tv_info_forbidden);
        managerIcon = (ImageView)contentView33.findViewById(R.id.img_info_manager);
        ImageView infoImage = (ImageView)contentView33.findViewById(R.id.img_info_info);
        atIcon = (ImageView)contentView33.findViewById(R.id.img_info_at);
        headerImage = (ImageView)contentView33.findViewById(R.id.live_info_header);
        watchHeaderImage = (CircleBorderImageView)contentView33.findViewById(R.id.live_info_header_watch);
        carImage = (ImageView)contentView33.findViewById(R.id.live_info_header_car);
        levelImage = (ImageView)contentView33.findViewById(R.id.img_level);
        tuhaoImage = (ImageView)contentView33.findViewById(R.id.img_tuhao);
        goldImage = (ImageView)contentView33.findViewById(R.id.img_glod);
        xingguangImage = (ImageView)contentView33.findViewById(R.id.img_xinguang_level);
        ImageView warnIcon = (ImageView)contentView33.findViewById(R.id.img_info_warn);
        ImageView forbiddenIcon = (ImageView)contentView33.findViewById(R.id.img_info_forbidden);
        outIcon = (ImageView)contentView33.findViewById(R.id.img_info_out);
        giftIcon = (ImageView)contentView33.findViewById(R.id.img_info_gift);
        nobleImage = (ImageView)contentView33.findViewById(R.id.live_info_noble);
        fensiText = (TextView) contentView33.findViewById(R.id.tv_fensi);
        tuhaoText = (TextView) contentView33.findViewById(R.id.tv_tuhao);
        meiliText = (TextView) contentView33.findViewById(R.id.tv_meili);
        xingguangText = (TextView) contentView33.findViewById(R.id.tv_xingguang);
        tuhaoLayout = (LinearLayout) contentView33.findViewById(R.id.tuhao_ll);
        meiliLayout = (LinearLayout) contentView33.findViewById(R.id.meili_ll);
        fansLayout = (LinearLayout) contentView33.findViewById(R.id.fans_ll);
        contentLayout = (LinearLayout) contentView33.findViewById(R.id.content_ll);

        // infoLayout is registered as well, but its id has no case in the switch, so taps on the
        // card body are consumed there and do not reach the outer frame that closes the dialog.
        headerImage.setOnClickListener(clickListener);
        watchHeaderImage.setOnClickListener(clickListener);
        carImage.setOnClickListener(clickListener);
        infoLayout.setOnClickListener(clickListener);
        totalLayout.setOnClickListener(clickListener);
        atView.setOnClickListener(clickListener);
        reportView.setOnClickListener(clickListener);
        closeView.setOnClickListener(clickListener);
        infoView.setOnClickListener(clickListener);
        warnView.setOnClickListener(clickListener);
        followView.setOnClickListener(clickListener);
        followLayout.setOnClickListener(clickListener);
        followNormalLayout.setOnClickListener(clickListener);
        outView.setOnClickListener(clickListener);
        forbiddenView.setOnClickListener(clickListener);
        managerView.setOnClickListener(clickListener);
        giftView.setOnClickListener(clickListener);
        sendGiftText.setOnClickListener(clickListener);
        ringIcon.setOnClickListener(clickListener);

        // The report button stays hidden until bindUserInfo decides from role and mode.
        reportView.setVisibility(View.GONE);
        // When isManager() is true for the card's user the whole button row is hidden but still
        // takes up its space.
        if(isManager()) {
            buttonLayout.setVisibility(View.INVISIBLE);//隐藏全部布局
        }

        // Baseline buttons: profile, warn, kick, manager, forbid and report are hidden; mention,
        // both gift buttons and follow are shown.
        infoView.setVisibility(View.GONE);
        warnView.setVisibility(View.GONE);
        outView.setVisibility(View.GONE);
        outIcon.setVisibility(View.GONE);
        managerView.setVisibility(View.GONE);
        managerIcon.setVisibility(View.GONE);
        forbiddenView.setVisibility(View.GONE);
        reportView.setVisibility(View.GONE);
        sendGiftText.setVisibility(View.VISIBLE);
        sendGiftIcon.setVisibility(View.VISIBLE);
        atView.setVisibility(View.VISIBLE);
        atIcon.setVisibility(View.VISIBLE);
        giftView.setVisibility(View.VISIBLE);
        giftIcon.setVisibility(View.VISIBLE);
        followView.setVisibility(View.VISIBLE);
        followLayout.setVisibility(View.VISIBLE);

        // A cached response is bound first so the card fills before the network answers; it is
        // read with the same prefix and room key that onResult writes under.
        if(StringUtils2.isNotNullOrEmpty(userId)) {//优先从缓存中匹配
            String prefPrefix = "LIVE_USERINFO" + userId + "_";
            String prefKey = roomId;
            String defaultValue = "";
            String resultStr = AppUtils.checkPrefFlag(AppUtils.newStringBuilder(prefPrefix), prefKey, defaultValue);
            if(StringUtils2.isNotNullOrEmpty(resultStr)) {
                bindUserInfo(resultStr);
            }
        }
        // Requested even after a cache hit, so cached data is replaced by the fresh reply; flag
        // 100 sends that reply to the detail branch of onResult.
        LiveUserDetailTask liveUserDetailTask = new LiveUserDetailTask(this, 100, "room");
        liveUserDetailTask.execute(new String[]{userId, roomId});//直播间信息详情接口

    }

    /**
     * Runs on the main thread and only while registered, that is between show() and dismiss().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        switch (event.getKey()) {
            // For this key and a FocusStatusData payload, the entity's follow flag and
            // followedState are set to "1" or "0" and the buttons redrawn, without writing the
            // follow cache.
            case "EVENT_CODE_0016"://关注状态变化更新
                if (event.getValue() instanceof FocusStatusData) {
                    FocusStatusData data = (FocusStatusData) event.getValue();
                    // Ignores events for other users and any event that comes before details load;
                    // with a null userId the id check passes and only the loaded entity is
                    // required.
                    if ((userId != null && !userId.equals(data.getUserId())) || liveUser == null) {
                        return;
                    }
                    boolean isFollowed = data.isFollowed();

                    liveUser.setIsfollow(isFollowed ? "1" : "0");
                    followedState = liveUser.getIsfollow();
                    updateFollowState(false);

                }
                break;
        }
    }

    @Override
    public void show() {
        // Registers after super.show(), so onCreate has already found the views the event handler
        // redraws.
        super.show();
        if(LiveUserInfoDialog.class.isAnnotationPresent(EventMarker.class)) {
            EventBus.getDefault().register(this);
        }
    }


    public void onInfoText(String result) {

    }

    public void onHint(String result){
    }


    /**
     * Parses a detail response and fills the card. It is called with cached JSON from onCreate and
     * again with fresh JSON from onResult, so the second call replaces the entity and rewrites the
     * fields it sets.
     */
    private void bindUserInfo(String result) {
        if (!StringUtils2.isNotNullOrEmpty(result)) {
            return;
        }

        // A null or empty string, or text that does not parse as a JSON object, returns without
        // any message.
        JSONObject jsonObject = CommonUtils.parseJsonObject(result, false);

        if (jsonObject == null) {
            return;
        }

        String errno = jsonObject.optString("errno");
        String content = jsonObject.optString("content");

        // errno must be exactly "0". Any other errno, including a missing one that optString gives
        // as an empty string, ends in the network toast, while a missing data object or a failed
        // parse returns silently.
        if (!StringUtils2.isNullOrEmpty(errno) && "0".equals(errno)) {
            JSONObject dataJsonObject = jsonObject.optJSONObject("data");
            if (dataJsonObject == null) {
                return;
            }

            // Gson needs the TypeToken's Type to build the entity from the data object; the result
            // replaces any entity from an earlier bind.
            Type type = new TypeToken<LiveUsersEntity>() {}.getType();
            liveUser = (LiveUsersEntity) new GsonParser().fromJson(dataJsonObject.toString(), type);
            if (liveUser == null) {
                return;
            }


            // The report button appears when role is "1", or when role is "15", "10" or "5" and
            // outranks the shown user's room role, which must not be 1; both roles must be
            // non-blank. Example: role "10" against room role "5" gives 10 > 5, so it is enabled;
            // against room role "15" it is not.
            boolean enableReport = false;//举报标识
            if (liveUser != null && !CommonUtils.isBlank(liveUser.getRoom_role()) && CommonUtils.isNotBlank(role)) {
                if("1".equals(role)) {
                    enableReport = true;
                } else if("15".equals(role) || "10".equals(role) || "5".equals(role)) {
                    int roleInt = StringUtils2.parseIntSafe(role);
                    int roleIntLiveUser = StringUtils2.parseIntSafe(liveUser.getRoom_role());
                    if(roleIntLiveUser != 1 && roleInt > roleIntLiveUser) {
                        enableReport = true;
                    }
                }
            }

            // Even when enabled, isGenderEqual on the shown user's id must be false. Otherwise
            // role "25" with mode 1 still shows it, and every other case hides it.
            if(enableReport && !AppUtils.isGenderEqual(userId)){
                reportView.setVisibility(View.VISIBLE);
                reportView.setText("操作");
            } else if("25".equals(role) && mode == 1) {
                reportView.setVisibility(View.VISIBLE);
                reportView.setText("操作");
            } else {
                reportView.setVisibility(View.GONE);
            }

            // The avatar is loaded only for a non-empty URL, so an empty one leaves whatever the
            // view already shows.
            if (StringUtils2.isNotNullOrEmpty(liveUser.getAvatar())) {
                ImageLoader.getInstance().displayImage(liveUser.getAvatar(), headerImage, displayOptions);
            }
            //主播头像
            if (StringUtils2.isNotNullOrEmpty(liveUser.getWatchavatar())) {
                // The watched user's avatar uses a placeholder, and gets a 2dp white border when a
                // context is available; without an avatar URL the view is removed.
                RensaVioImageLoader.getInstance().displayWithPlaceholder(watchHeaderImage.getContext(), liveUser.getWatchavatar(), watchHeaderImage, RensaVioImageLoader.placeholderRes);
                watchHeaderImage.setVisibility(View.VISIBLE);
                if (context != null) {
                    watchHeaderImage.setBorderWidth(DensityUtil.dpToPx(context,2.0F));
                    watchHeaderImage.setBorderColor(Color.WHITE);
                }
            } else {
                watchHeaderImage.setVisibility(View.GONE);
            }
            //座驾
            if (liveUser.getCar() != null && StringUtils2.isNotNullOrEmpty(liveUser.getCar().getPic())) {
                ImageLoader.getInstance().displayImage(liveUser.getCar().getPic(), carImage, smallDisplayOptions);
                carImage.setVisibility(View.VISIBLE);
            } else {
                carImage.setVisibility(View.GONE);
            }
            // The name is drawn in black and made visible only for a non-empty nickname.
            if (StringUtils2.isNotNullOrEmpty(liveUser.getNickname())) {
                nameText.setTextColor(ResourceUtils.getColorFromApp(R.color.black));
                nameText.setText(liveUser.getNickname());
                nameText.setVisibility(View.VISIBLE);
            }
            // The gender badge shows only when age is non-empty: gender "1" uses the male
            // background and icon, "2" the female ones, and any other value clears both.
            if (StringUtils2.isNotNullOrEmpty(liveUser.getAge())) {
                ageText.setText(liveUser.getAge());
                ageText.setVisibility(View.VISIBLE);
                if (StringUtils2.isNotNullOrEmpty(liveUser.getAge())) {
                    if ("1".equals(liveUser.getGender())) {
                        sexLayout.setBackgroundResource(R.drawable.userinfo_man_bg);
                        sexIcon.setBackgroundResource(R.drawable.gender_male_icon);
                    } else if ("2".equals(liveUser.getGender())) {
                        sexLayout.setBackgroundResource(R.drawable.userinfo_women_bg);
                        sexIcon.setBackgroundResource(R.drawable.gender_female_icon);
                    }else{
                        sexLayout.setBackgroundDrawable(null);
                        sexIcon.setBackgroundDrawable(null);
                    }
                }
                sexLayout.setVisibility(View.VISIBLE);
            }else{
                sexLayout.setVisibility(View.GONE);
            }
            // The star level shows only for a non-empty level other than "0"; its icon is loaded
            // only when the icon URL is non-empty.
            if (liveUser.getXingguang() != null && StringUtils2.isNotNullOrEmpty(liveUser.getXingguang().getLevel()) && !"0".equals(liveUser.getXingguang().getLevel())) {
                if(StringUtils2.isNotNullOrEmpty(liveUser.getXingguang().getIcon())){
                    ImageLoader.getInstance().displayImage(liveUser.getXingguang().getIcon(),xingguangImage, smallDisplayOptions);
                }
                xingguangImage.setVisibility(View.VISIBLE);
            }
            if (StringUtils2.isNullOrEmpty(liveUser.getViplevel()) || liveUser.getViplevel().equals("0") || vipImages == null ||
                    vipImages.get(liveUser.getViplevel()) == null || StringUtils2.isNullOrEmpty(vipImages.get(liveUser.getViplevel()).getImg_list())) {
                levelImage.setImageBitmap(null);
                levelImage.setVisibility(View.GONE);
            }else{
                levelImage.setVisibility(View.GONE);
            }
            //土豪
            if (StringUtils2.isNullOrEmpty(liveUser.getTuhao_honor()) || liveUser.getTuhao_honor().equals("0")) {
                tuhaoImage.setImageBitmap(null);
                tuhaoImage.setVisibility(View.GONE);
            }else{
                wealthGrade.getWealthUrl(liveUser.getTuhao_honor());
                if(StringUtils2.isNotNullOrEmpty(wealthGrade.getWealthUrl(liveUser.getTuhao_honor()))){
                    tuhaoImage.setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage(wealthGrade.getWealthUrl(liveUser.getTuhao_honor()),tuhaoImage, ImageOptions2.argbCachedOptions);
                }else{
                    tuhaoImage.setVisibility(View.GONE);
                }
            }
            //黄钻
            if (StringUtils2.isNullOrEmpty(liveUser.getGoldlevel()) || liveUser.getGoldlevel().equals("0") || vipImageGroups == null) {
                goldImage.setImageBitmap(null);
                goldImage.setVisibility(View.GONE);
            }else {
                goldImage.setVisibility(View.GONE);
            }
             //贵族
            CommonUtils2.loadImageWithDefault(nobleImage, liveUser.getNobility_level());

            liveUser.getNobility_level();
            nobleIcon.setBackgroundResource(R.drawable.anchor_bg_wu);

            // The id row reads as the club-id label, ": " and the username; for username 1001 it
            // ends in ": 1001". It also shows the row that the address shares.
            if (StringUtils2.isNotNullOrEmpty(liveUser.getUsername())) {
                idText.setText(CommonConfig.getStrings().getClubId() + ": " + liveUser.getUsername());
                idText.setVisibility(View.VISIBLE);
                contentView33.findViewById(R.id.tv_id_ll).setVisibility(View.VISIBLE);
            }
            //土豪
            if(liveUser.getTuhao() != null) {
                if (!CommonUtils.isBlank(liveUser.getTuhao().getIcon())) {
                    tuhaoLayout.setVisibility(View.VISIBLE);
                    RensaVioImageLoader.getInstance().displayWithPlaceholder(tuhaoIcon.getContext(), liveUser.getTuhao().getIcon(), tuhaoIcon, -1);
                } else {
                    tuhaoLayout.setVisibility(View.GONE);
                }
            } else {
                tuhaoLayout.setVisibility(View.GONE);
            }
            //魅力
            if(liveUser.getCharm() != null) {
                if (!CommonUtils.isBlank(liveUser.getCharm().getIcon())) {
                    meiliLayout.setVisibility(View.VISIBLE);
                    RensaVioImageLoader.getInstance().displayWithPlaceholder(meiliIcon.getContext(), liveUser.getCharm().getIcon(), meiliIcon, -1);
                } else {
                    meiliLayout.setVisibility(View.GONE);
                }
            } else {
                meiliLayout.setVisibility(View.GONE);
            }

            // The address text and icon show only for a non-blank location, and they reveal the
            // same row as the id.
            if (!CommonUtils.isBlank(liveUser.getLocation())) {
                addressText.setText(liveUser.getLocation());
                addressText.setVisibility(View.VISIBLE);
                addressIcon.setVisibility(View.VISIBLE);
                contentView33.findViewById(R.id.tv_id_ll).setVisibility(View.VISIBLE);
            }

            //戒指
            if (liveUser.getRing_info() != null && !CommonUtils.isBlank(liveUser.getRing_info().getImage())) {
                ringIcon.setVisibility(View.VISIBLE);
                RensaVioImageLoader.getInstance().displayWithPlaceholder(ringIcon.getContext(), liveUser.getRing_info().getImage(), ringIcon, -1);
            }

            if (StringUtils2.isNotNullOrEmpty(liveUser.getSigntext())) {
                signText.setText(liveUser.getSigntext());
                signText.setVisibility(View.VISIBLE);
            } else {
                signText.setVisibility(View.GONE);
            }

            // Passing true writes the state to the follow cache, which updateFollowState does only
            // when the value is exactly "1".
            if (StringUtils2.isNotNullOrEmpty(liveUser.getIsfollow())) {//关注状态
                followedState = liveUser.getIsfollow();
                updateFollowState(true);
            }

            //土豪、魅力、星光
            tuhaoText.setText(StringUtils2.isNullOrEmpty(liveUser.getTuhao_value()) ? "0" : liveUser.getTuhao_value());//土豪

            if(CommonUtils.isBlank(liveUser.getFriend_num())) {
                fansLayout.setVisibility(View.GONE);
            } else {
                fansLayout.setVisibility(View.VISIBLE);
                fensiText.setText(StringUtils2.isNullOrEmpty(liveUser.getFriend_num()) ? "0" : liveUser.getFriend_num());//粉丝
            }
            meiliText.setText(StringUtils2.isNullOrEmpty(liveUser.getCharm_value()) ? "0" : liveUser.getCharm_value());//魅力
            if(liveUser.getXingguang() != null) {
                xingguangText.setText(
                        !StringUtils2.isNullOrEmpty(liveUser.getXingguang().getValue()) ? liveUser.getXingguang().getValue() : "0");//星光
            }

            contentLayout.setVisibility(View.VISIBLE);
            // The content block stays visible only if at least one of the fans, tuhao or charm
            // rows is visible.
            if (fansLayout.getVisibility() == View.VISIBLE || tuhaoLayout.getVisibility() == View.VISIBLE || meiliLayout.getVisibility() == View.VISIBLE) {
                contentLayout.setVisibility(View.VISIBLE);
            } else{
                contentLayout.setVisibility(View.GONE);
            }
        } else {
            // Any errno other than "0" ends here, with the network error toast.
            ToastUtils.showToast("网络异常，请检查网络");
        }

    }

    private boolean isManager() {
        // Read once in onCreate to decide whether the button row is hidden; a null userId is
        // passed as empty.
        return AppUtils.isGenderEqual(CommonUtils.emptyIfNull(userId));
    }

    @Override
    public void onResult(int FLAG, Map<String, Object> result) {
        if (FLAG == 100) {
            // The fresh response is saved before binding, so the next open of this user in this
            // room shows it at once. For user 42 in room 7 it is saved under LIVE_USERINFO42_7.
            String resultStr = (String) result.get("resultStr");
            if (StringUtils2.isNotNullOrEmpty(resultStr)) {
                // Without a userId nothing is cached, but the response is still bound.
                if(StringUtils2.isNotNullOrEmpty(userId)) {
                    String prefPrefix = "LIVE_USERINFO" + userId + "_";
                    String prefKey = roomId;
                    String defaultValue = resultStr;
                    PrefsStore.saveString(prefPrefix + prefKey, defaultValue);
                }
                bindUserInfo(resultStr);
            }
        } else if(FLAG == 101) {//关注
            // A follow counts only with errno "0" and a non-empty isfollowed. The buttons then
            // show followed whatever that value is, and the value becomes followedState and is
            // written to the cache with a timestamp.
            String errno = (String) result.get("errno");
            if(StringUtils2.isNotNullOrEmpty(errno) && "0".equals(errno)) {
                String isfollowed = (String) result.get("isfollowed");
                if(StringUtils2.isNotNullOrEmpty(isfollowed)) {
                    followedState = isfollowed;
                    if(followCache != null) {//有效状态写到缓存
                        followCache.saveFollowState(userId, isfollowed, dateFormat.format(new Date()));
                    }
                    if(followView != null) {
                        followView.setText("已关注");
                        followView.setTextColor(Color.parseColor("#ff000000"));
                    }
                    if(followNormalText != null) {
                        followNormalText.setText("已关注");
                        followNormalText.setTextColor(Color.parseColor("#ff000000"));
                    }
                    if(followIcon != null) {
                        followIcon.setImageResource(R.drawable.selector_data_focus_3_no);
                    }
                    if(followNormalIcon != null){
                        followNormalIcon.setImageResource(R.drawable.selector_data_focus_3_no);
                    }
                }
            }
        } else if(FLAG == 102) {//取消关注
            // On success the unfollow is cached as "0", both buttons return to the follow prompt
            // in the skin color and followedState becomes "0"; on failure nothing changes.
            boolean suc = (boolean) result.get("suc");
            if(suc) {
                if(followCache != null) {
                    followCache.saveUnfollowState(userId, "0", dateFormat.format(new Date()));
                }
                if(followView != null) {
                    followView.setText("关注");
                    followView.setTextColor(ResourceUtils.getColorFromApp(R.color.skin_Default_Color));
                }
                if(followNormalText != null) {
                    followNormalText.setText("关注");
                    followNormalText.setTextColor(ResourceUtils.getColorFromApp(R.color.skin_Default_Color));
                }
                if(followIcon != null) {
                    followIcon.setImageResource(R.drawable.selector_data_focus_3_attention);
                }
                if(followNormalIcon != null){
                    followNormalIcon.setImageResource(R.drawable.selector_data_focus_3_attention);
                }
                followedState = "0";
            }
        } else if(FLAG == 103) {//检测关注状态
            try {
                // The raw JSON is parsed here; an errno that isn't there stays -1, so nothing
                // changes. Bad JSON or an absent isfollowed makes the JSON calls throw, which is
                // caught and only printed.
                String result_json = (String) result.get("resultStr");
                JSONObject result_obj = new JSONObject(result_json);
                int errno = -1;
                if (result_obj.has("errno")) {
                    errno = result_obj.getInt("errno");
                }

                // With errno 0 and a non-empty isfollowed the same followed look and cache write
                // as flag 101 are applied.
                if(errno == 0) {
                    String isfollowed = result_obj.getString("isfollowed");
                    if(StringUtils2.isNotNullOrEmpty(isfollowed)) {
                        followedState = isfollowed;
                        if(followCache != null) {//有效状态写到缓存
                            followCache.saveFollowState(userId, isfollowed, dateFormat.format(new Date()));
                        }
                        if(followView != null) {
                            followView.setText("已关注");
                            followView.setTextColor(Color.parseColor("#ff000000"));
                        }
                        if(followNormalText != null) {
                            followNormalText.setText("已关注");
                            followNormalText.setTextColor(Color.parseColor("#ff000000"));
                        }
                        if(followIcon != null) {
                            followIcon.setImageResource(R.drawable.selector_data_focus_3_no);
                        }
                        if(followNormalIcon != null){
                            followNormalIcon.setImageResource(R.drawable.selector_data_focus_3_no);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Read in bindUserInfo together with role, so it must be set before details bind to affect the
     * report button.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Compared with the shown user's room role in bindUserInfo; an empty role shows the report
     * button only through the "25" path, which needs role "25".
     */
    public void setRole(String role) {
        this.role = role;
    }

    /**
     * Forms the preference cache key and the second argument of the detail request.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Used as the card owner for every self check, cache key, follow request and event filter.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Receives the mention, report and gift actions; when null, those buttons only close the
     * dialog.
     */
    public void setActionListener(ChatActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Draws the follow buttons from followedState. Exactly "1" shows the followed text in black
     * and the "no" icons, and writes the cache when isCached is true; any other value shows the
     * follow prompt in the skin color. In that second path the second text and both icons are
     * updated only when followView exists.
     */
    private void updateFollowState(boolean isCached) {
        if ("1".equals(followedState)) {
            if(followCache != null && isCached) {//有效状态写到缓存
                followCache.saveFollowState(userId, followedState, dateFormat.format(new Date()));
            }
            if(followView != null) {
                followView.setText("已关注");
                followView.setTextColor(Color.parseColor("#ff000000"));
            }
            if(followNormalText != null) {
                followNormalText.setText("已关注");
                followNormalText.setTextColor(Color.parseColor("#ff000000"));
            }
            if(followIcon != null) {
                followIcon.setImageResource(R.drawable.selector_data_focus_3_no);
            }
            if(followNormalIcon != null){
                followNormalIcon.setImageResource(R.drawable.selector_data_focus_3_no);
            }
        } else {
            if(followView != null) {
                followView.setText("关注");
                followView.setTextColor(ResourceUtils.getColorFromApp(R.color.skin_Default_Color));

                if(followNormalText != null) {
                    followNormalText.setText("关注");
                    followNormalText.setTextColor(ResourceUtils.getColorFromApp(R.color.skin_Default_Color));
                }
                if(followIcon != null) {
                    followIcon.setImageResource(R.drawable.selector_data_focus_3_attention);
                }
                if(followNormalIcon != null){
                    followNormalIcon.setImageResource(R.drawable.selector_data_focus_3_attention);
                }
            }
        }
    }

    /**
     * 取消关注
     */
    private void requestUnfollow() {
        // Flag 102 sends the reply to the unfollow branch of onResult; String.valueOf turns a null
        // userId into the text "null".
        FollowResultTask followResultTask = new FollowResultTask(this, 102);
        followResultTask.execute(new String[]{String.valueOf(userId)});
    }

}
