/*
 * Shows a profile panel for one user inside a live room and wires its follow, moderation, gift,
 * report and navigation buttons. onCreate reads the role code, the viewed user id, the room player
 * id and the room id from the arguments. onCreateView binds the views and picks which buttons show
 * from the role and from whether the viewed user is the signed-in user. It then renders any
 * response stored in preferences and starts a detail request; that request's result comes back
 * through onResult with action 100, is saved and rendered again by parseUserInfo. Follow changes
 * arrive from the follow and unfollow tasks through onResult and from an event bus message. Each
 * of these updates followState and the follow labels, and broadcasts the change when the viewed
 * user is the room's player, while the moderation and gift buttons hand off to the
 * ChatActionListener.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.image.options.ImageOptions2;
import com.obdario.callback.ParamsCallback;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.common.CircleBorderImageView;
import com.obdario.common.CommonConfig;
import com.obdario.common.entity.ReportParamsBean;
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
import com.obdario.more.entity.VipImage;
import com.obdario.nearby.asynctask.FollowResultTask;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.messaging.task.FollowTask;
import com.obdario.messaging.task.LiveUserDetailTask;
import com.obdario.ring.activity.RingInfoActivity;
import com.obdario.ring.entity.RingBuilderBean;
import com.obdario.userlogin.UserInfoCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import com.google.gson.reflect.TypeToken;

/**
 * 用户个人信息面板
 */
@EventMarker
public class LiveUserInfoNewFragment extends BaseFragment implements AdapterView.OnItemClickListener, ParamsCallback {

    /**
     * Inflated in onCreateView; parseUserInfo looks up tv_id_ll through it, so parseUserInfo can
     * only run after inflation, which holds for both of its callers here.
     */
    private View                                   rootView;
    private ImageView                              closeIcon, ringImg;
    private ImageView                              headerIcon;
    private CircleBorderImageView watchHeader;

    private ImageView                              addressIcon;
    private ImageView                              sexIcon;

    private ImageView                              meiliImg;
    private ImageView                              tuhaoImg;
    private ImageView                              nobleIcon, nobleImg;
    /**
     * Stays null until parseUserInfo parses a response with errno "0" and a data object. Click
     * handlers that need it either return early or fall back to liveUserId, so taps made before
     * any data arrives do little or nothing.
     */
    private LiveUsersEntity                        liveUser               = null;
    private FrameLayout                            infoLayout, totalLayout;
    private TextView                               reportText;
    private ImageView                              managerIcon, infoIcon, atIcon, followIcon, followNormalIcon;
    private TextView                               managerText, infoText, atText, addressText;
    private TextView                               warnText, forbiddenText, outText, nameText, ageText,
            idText;
    private TextView                               followText, followNormalText, signText;
    private LinearLayout                           followLayout, followNormalLayout;
    private ImageView                              followNormalImg;
    private ImageView                              warnIcon, forbiddenIcon, outIcon;
    private TextView                               giftText, sendGiftText;
    private ImageView                              giftIcon, xingguangIcon;
    private ImageView                              carIcon;
    private ImageView                              levelIcon;
    private ImageView                              tuhaoIcon;
    private ImageView                              goldIcon;
    private LinearLayout                           btnLayout;
    /**
     * The empty defaults do not survive onCreate: Bundle.getString returns null for a missing key,
     * which is why every use of these ids goes through a null-or-empty check first.
     */
    private String                                 liveUserId             = "";
    /**
     * Compared with liveUserId to tell whether the viewed user is the room's player. This decides
     * some button layouts in onCreateView and whether broadcastFocus sends anything.
     * isSelfUser(playerId) also blocks the header, watch, car, ring and detail clicks when the
     * signed-in user is the player.
     */
    private String                                 playerId               = "";
    private String                                 roomId                 = "";
    /**
     * A string code matched in onCreateView against "10", "0", "1" and "20"; an empty value or any
     * other value leaves every button at its layout default.
     */
    private String                                 role                   = "";
    /**
     * Set through setActionListener and null until then; every moderation and gift click checks
     * it, and the @ click shows a toast instead when it is missing.
     */
    private ChatActionListener                     actionListener;

    /**
     * Avatar options come from the AppUtils cache and displayer helpers with RGB_565 bitmaps;
     * effectOptions cache in memory and on disk and are used for the car and level-style icons.
     */
    private DisplayImageOptions                    avatarOptions          = null;
    private DisplayImageOptions                    effectOptions          = null;
    /**
     * Receives each confirmed follow or unfollow together with a timestamp produced by dateFormat.
     */
    private UserInfoCache                          userInfoCache          = null;
    private SimpleDateFormat                       dateFormat             = null;
    /**
     * An empty value means not yet known. The follow click treats any non-empty value other than
     * "0" as followed and unfollows; for example "1" leads to unfollowUser, while "" or "0" leads
     * to followUser. updateFollowView, in contrast, treats only "1" as followed.
     */
    private String                                 followState            = "";
    private TextView fansText;
    private TextView tuhaoText;
    private TextView meiliText;
    private TextView xingguangText;
    private LinearLayout tuhaoLayout;
    private LinearLayout meiliLayout;
    private LinearLayout fansLayout;
    private LinearLayout contentLayout;//直播间名字下的粉丝，土豪，魅力

    /**
     * Keyed by the VIP level string from the user data; parseUserInfo only reads it to check for
     * an entry with a non-empty image list.
     */
    private Map<String, VipImage>                  vipImages                = null;
    /**
     * parseUserInfo reads it only for a null check in the gold-level branch.
     */
    private Map<String, Map<String, VipImage>>     wealthMap                = null;
    private WealthGrade                            wealthGrade;
    private LinearLayout                           sexLayout;//性别布局

    public static boolean isPanelVisible = false;

    /**
     * Reads the arguments and builds the shared helpers. The null guards keep any instance that
     * already exists instead of replacing it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments must not be null. The fragment has to be created with a Bundle holding
        // "Role", "liveUserId", "livePlayerid" and "liveRoomid"; any missing key leaves its field
        // null.
        Bundle bundle = getArguments();
        this.role = bundle.getString("Role");
        this.liveUserId = bundle.getString("liveUserId");
        this.playerId = bundle.getString("livePlayerid");
        this.roomId = bundle.getString("liveRoomid");

        // Both maps come from one parser instance, and WealthGrade is created once per fragment so
        // that parseUserInfo can look up wealth icon URLs.
        GoldCoinJsonParser parser  = new GoldCoinJsonParser();
        vipImages = parser.getVipImageMap();
        wealthGrade = new WealthGrade();
        wealthMap = parser.getWealthMap();
        if (avatarOptions == null) {
            avatarOptions = AppUtils.applyDisplayer(AppUtils.applyCacheOptions(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, true, true))
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .build();
        }
        if (effectOptions == null) {
            effectOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .build();
        }
        if (userInfoCache == null) {
            userInfoCache = new UserInfoCache();
        }
        if (dateFormat == null) {
            // Formats the current time as year-month-day hour:minute:second for the timestamp that
            // goes with each follow state saved to userInfoCache.
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    }

    /**
     * The order matters: views are bound first, then listeners and the role-based visibility are
     * applied, then cached data is rendered. The detail request starts last, so its result paints
     * over the cached render.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_new_userinfo, container, false);
        totalLayout = (FrameLayout) rootView.findViewById(R.id.layout_live_info_total);
        infoLayout = (FrameLayout) rootView.findViewById(R.id.layout_live_info);
        reportText = (TextView) rootView.findViewById(R.id.tv_info_report);
        closeIcon = (ImageView) rootView.findViewById(R.id.tv_info_close);
        btnLayout = (LinearLayout) rootView.findViewById(R.id.layout_btn_total);
        sexLayout = (LinearLayout) rootView.findViewById(R.id.ll_user_sex);
        sexIcon = (ImageView) rootView.findViewById(R.id.sex_iv);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        // Name and id start INVISIBLE rather than GONE, so they keep their space. parseUserInfo
        // makes them visible only when the data has a nickname or a username.
        nameText.setVisibility(View.INVISIBLE);
        ageText = (TextView) rootView.findViewById(R.id.tv_user_age);
        idText = (TextView) rootView.findViewById(R.id.tv_id);
        idText.setVisibility(View.INVISIBLE);
        signText = (TextView) rootView.findViewById(R.id.tv_info_sign);
        managerText = (TextView) rootView.findViewById(R.id.tv_info_manager);
        infoText = (TextView) rootView.findViewById(R.id.tv_info_info);
        atText = (TextView) rootView.findViewById(R.id.tv_info_at);
        warnText = (TextView) rootView.findViewById(R.id.tv_info_warn);
        followText = (TextView) rootView.findViewById(R.id.tv_info_follow);
        followIcon = (ImageView) rootView.findViewById(R.id.iv_info_icon);
        followLayout = (LinearLayout) rootView.findViewById(R.id.follow_ll);
        followNormalLayout = (LinearLayout) rootView.findViewById(R.id.follow_normal_ll);
        followNormalIcon = (ImageView) rootView.findViewById(R.id.iv_info_normal_icon);
        followNormalImg = (ImageView) rootView.findViewById(R.id.img_follow_normal);
        nobleImg = (ImageView) rootView.findViewById(R.id.noble_iv);
        tuhaoImg = (ImageView) rootView.findViewById(R.id.iv_tuhao);
        meiliImg = (ImageView) rootView.findViewById(R.id.iv_meili);
        addressIcon = (ImageView) rootView.findViewById(R.id.address_icons);
        ringImg = (ImageView) rootView.findViewById(R.id.live_info_header_ring);
        addressText = (TextView) rootView.findViewById(R.id.address_tv);
        followNormalText = (TextView) rootView.findViewById(R.id.tv_info_normal_follow);
        outText = (TextView) rootView.findViewById(R.id.tv_info_out);
        giftText = (TextView) rootView.findViewById(R.id.tv_info_gift);
        sendGiftText = (TextView) rootView.findViewById(R.id.tv_info_sendgift);
        ImageView giftImg = (ImageView) rootView.findViewById(R.id.img_info_sendgift);
        forbiddenText = (TextView) rootView.findViewById(R.id.tv_info_forbidden);
        managerIcon = (ImageView) rootView.findViewById(R.id.img_info_manager);
        infoIcon = (ImageView) rootView.findViewById(R.id.img_info_info);
        atIcon = (ImageView) rootView.findViewById(R.id.img_info_at);
        headerIcon = (ImageView) rootView.findViewById(R.id.live_info_header);
        watchHeader = (CircleBorderImageView) rootView.findViewById(R.id.live_info_header_watch);
        carIcon = (ImageView) rootView.findViewById(R.id.live_info_header_car);
        levelIcon = (ImageView) rootView.findViewById(R.id.img_level);
        tuhaoIcon = (ImageView) rootView.findViewById(R.id.img_tuhao);
        goldIcon = (ImageView) rootView.findViewById(R.id.img_glod);
        xingguangIcon = (ImageView) rootView.findViewById(R.id.img_xinguang_level);
        warnIcon = (ImageView) rootView.findViewById(R.id.img_info_warn);
        forbiddenIcon = (ImageView) rootView.findViewById(R.id.img_info_forbidden);
        outIcon = (ImageView) rootView.findViewById(R.id.img_info_out);
        giftIcon = (ImageView) rootView.findViewById(R.id.img_info_gift);
        nobleIcon = (ImageView) rootView.findViewById(R.id.live_info_noble);
        fansText = (TextView) rootView.findViewById(R.id.tv_fensi);
        tuhaoText = (TextView) rootView.findViewById(R.id.tv_tuhao);
        meiliText = (TextView) rootView.findViewById(R.id.tv_meili);
        xingguangText = (TextView) rootView.findViewById(R.id.tv_xingguang);
        tuhaoLayout = (LinearLayout) rootView.findViewById(R.id.tuhao_ll);
        meiliLayout = (LinearLayout) rootView.findViewById(R.id.meili_ll);
        fansLayout = (LinearLayout) rootView.findViewById(R.id.fans_ll);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.content_ll);

        // Every clickable view shares one listener that switches on the view id; a new clickable
        // view needs both a registration here and a case in clickListener.
        headerIcon.setOnClickListener(clickListener);
        watchHeader.setOnClickListener(clickListener);
        carIcon.setOnClickListener(clickListener);
        // infoLayout has a listener but no case in the switch. Making it clickable lets it consume
        // taps inside the panel, so they do not reach totalLayout, whose tap closes the panel.
        infoLayout.setOnClickListener(clickListener);
        totalLayout.setOnClickListener(clickListener);
        atText.setOnClickListener(clickListener);
        reportText.setOnClickListener(clickListener);
        closeIcon.setOnClickListener(clickListener);
        infoText.setOnClickListener(clickListener);
        warnText.setOnClickListener(clickListener);
        followText.setOnClickListener(clickListener);
        followLayout.setOnClickListener(clickListener);
        followNormalLayout.setOnClickListener(clickListener);
        outText.setOnClickListener(clickListener);
        forbiddenText.setOnClickListener(clickListener);
        managerText.setOnClickListener(clickListener);
        giftText.setOnClickListener(clickListener);
        sendGiftText.setOnClickListener(clickListener);
        ringImg.setOnClickListener(clickListener);

        // Reporting yourself is not offered. INVISIBLE keeps the report slot's space so the header
        // does not shift.
        if (StringUtils2.isNotNullOrEmpty(liveUserId) && AppUtils.isCurrentUserId(liveUserId)) {
            reportText.setVisibility(View.INVISIBLE);
        }

        if (StringUtils2.isNotNullOrEmpty(this.role)) {
            // Role "10": for the signed-in user the whole button row is hidden. For anyone else
            // follow, manager and @ are shown, while info, warn, out and forbidden are hidden.
            if ("10".equals(role)) {
                if (StringUtils2.isNotNullOrEmpty(liveUserId) && AppUtils.isCurrentUserId(liveUserId)) {
                    btnLayout.setVisibility(View.GONE);
                } else {
                    infoText.setVisibility(View.GONE);
                    warnText.setVisibility(View.GONE);

                    followText.setVisibility(View.VISIBLE);
                    followLayout.setVisibility(View.VISIBLE);
                    followNormalLayout.setVisibility(View.GONE);
                    followNormalImg.setVisibility(View.GONE);

                    outText.setVisibility(View.GONE);
                    outIcon.setVisibility(View.GONE);

                    managerText.setVisibility(View.VISIBLE);
                    managerIcon.setVisibility(View.VISIBLE);

                    forbiddenText.setVisibility(View.GONE);

                    atText.setVisibility(View.VISIBLE);
                    atIcon.setVisibility(View.VISIBLE);
                }
            } else if ("0".equals(role)) {
                if (StringUtils2.isNotNullOrEmpty(liveUserId) && AppUtils.isCurrentUserId(liveUserId)) {
                    infoText.setVisibility(View.VISIBLE);
                    warnText.setVisibility(View.GONE);

                    followLayout.setVisibility(View.GONE);
                    followNormalLayout.setVisibility(View.GONE);
                    followNormalImg.setVisibility(View.GONE);

                    outText.setVisibility(View.GONE);
                    outIcon.setVisibility(View.GONE);

                    forbiddenText.setVisibility(View.GONE);

                    atText.setVisibility(View.GONE);
                    atIcon.setVisibility(View.GONE);
                } else {
                    infoText.setVisibility(View.GONE);
                    warnText.setVisibility(View.GONE);

                    outText.setVisibility(View.GONE);
                    outIcon.setVisibility(View.GONE);

                    forbiddenText.setVisibility(View.GONE);

                    atText.setVisibility(View.VISIBLE);
                    atIcon.setVisibility(View.VISIBLE);

                    // Both branches set gift and follow the same way, so under role "0" it makes
                    // no difference to the layout whether the viewed user is the player.
                    if (StringUtils2.isNotNullOrEmpty(liveUserId) && StringUtils2.isNotNullOrEmpty(playerId) && playerId.equals(liveUserId)) {
                        giftIcon.setVisibility(View.VISIBLE);
                        giftText.setVisibility(View.VISIBLE);

                        followLayout.setVisibility(View.VISIBLE);
                        followNormalLayout.setVisibility(View.GONE);
                        followNormalImg.setVisibility(View.GONE);
                    } else {
                        giftIcon.setVisibility(View.VISIBLE);
                        giftText.setVisibility(View.VISIBLE);

                        followLayout.setVisibility(View.VISIBLE);
                        followNormalLayout.setVisibility(View.GONE);
                        followNormalImg.setVisibility(View.GONE);
                    }
                }
            } else if ("1".equals(role)) {
                if (StringUtils2.isNotNullOrEmpty(liveUserId) && AppUtils.isCurrentUserId(liveUserId)) {
                    btnLayout.setVisibility(View.GONE);
                } else {
                    infoText.setVisibility(View.GONE);
                    infoIcon.setVisibility(View.GONE);
                    warnText.setVisibility(View.VISIBLE);
                    warnIcon.setVisibility(View.VISIBLE);

                    followText.setVisibility(View.VISIBLE);

                    if (StringUtils2.isNotNullOrEmpty(liveUserId) && StringUtils2.isNotNullOrEmpty(playerId) && playerId.equals(liveUserId)) {
                        forbiddenText.setVisibility(View.VISIBLE);
                        forbiddenIcon.setVisibility(View.VISIBLE);
                        outText.setVisibility(View.GONE);
                        outIcon.setVisibility(View.GONE);

                        followLayout.setVisibility(View.VISIBLE);
                        followNormalLayout.setVisibility(View.GONE);
                        followNormalImg.setVisibility(View.GONE);
                    } else {
                        forbiddenText.setVisibility(View.GONE);
                        forbiddenIcon.setVisibility(View.GONE);

                        outText.setVisibility(View.VISIBLE);
                        outIcon.setVisibility(View.VISIBLE);

                        followLayout.setVisibility(View.VISIBLE);
                        followNormalLayout.setVisibility(View.GONE);
                        followNormalImg.setVisibility(View.GONE);
                    }
                }
            } else if ("20".equals(role)) {
                if (StringUtils2.isNotNullOrEmpty(liveUserId) && AppUtils.isCurrentUserId(liveUserId)) {
                    btnLayout.setVisibility(View.GONE);
                } else {
                    infoText.setVisibility(View.VISIBLE);
                    infoIcon.setVisibility(View.VISIBLE);
                    warnText.setVisibility(View.GONE);
                    warnIcon.setVisibility(View.GONE);

                    followText.setVisibility(View.GONE);
                    followLayout.setVisibility(View.GONE);
                    followNormalLayout.setVisibility(View.GONE);
                    followNormalImg.setVisibility(View.GONE);

                    outText.setVisibility(View.VISIBLE);
                    forbiddenText.setVisibility(View.GONE);
                    forbiddenIcon.setVisibility(View.GONE);

                    atText.setVisibility(View.VISIBLE);
                    atIcon.setVisibility(View.VISIBLE);
                }
            }
        }

        // onResult saves each detail response under a key built from
        // newStringBuilder("LIVE_USERINFO") with liveUserId appended, and this read passes those
        // same two parts. Rendering the stored copy fills the panel at once, before the network
        // answers.
        if (StringUtils2.isNotNullOrEmpty(liveUserId)) {
            String resultStr = AppUtils.checkPrefFlag(AppUtils.newStringBuilder("LIVE_USERINFO"), liveUserId, "");
            if (StringUtils2.isNotNullOrEmpty(resultStr)) {
                parseUserInfo(resultStr);
            }
        }

        // Request code 100 routes the answer to the first branch of onResult. The request is sent
        // even when liveUserId is empty or null, with the id and roomId as its arguments.
        LiveUserDetailTask task = new LiveUserDetailTask(this, 100);
        task.executeTask(new String[]{liveUserId, roomId});
        return rootView;
    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // If the viewed user is the signed-in user, a LIVE_ROOM_ACTION broadcast with no
                // extras is sent instead of a follow request. Otherwise followState chooses
                // between unfollowUser, which reports as action 102, and followUser.
                case R.id.tv_info_follow:// 关注
                case R.id.follow_ll:// 关注
                case R.id.follow_normal_ll:// 关注
                    if (StringUtils2.isNotNullOrEmpty(liveUserId) && ApplicationBase.getUserInfo() != null && StringUtils2.isNotNullOrEmpty(ApplicationBase.getUserInfo().getUserid())
                            && AppUtils.isCurrentUserId(liveUserId)) {
                        Intent intent = new Intent(BroadcastActions.LIVE_ROOM_ACTION);
                        ApplicationBase.instance.sendBroadcast(intent);
                    } else {
                        if (StringUtils2.isNotNullOrEmpty(followState) && !"0".equals(followState)) {
                            unfollowUser();
                        } else {
                            followUser();
                        }
                    }
                    break;
                // This does nothing when the signed-in user is the room's player or when the
                // viewed id is a system account. Otherwise it opens the user detail screen with
                // indexFrom 11, adding the avatar only once liveUser has loaded.
                case R.id.live_info_header:// 直播间视频用户的头像

                    if (!isSelfUser(playerId)) {

                        if(AppHelper.isSystemAccount(liveUserId)){
                            return;
                        }
                        Intent intent = new Intent(getActivity(), UserInfoDetailActivity.class);
                        intent.putExtra("comefrom", "live");
                        intent.putExtra("userid", liveUserId);
                        intent.putExtra("indexFrom", 11);
                        if (null != liveUser) {
                            intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils2.emptyToDefault(liveUser.getAvatar()));
                        }
                        startActivity(intent);
                    }
                    break;
                // This needs loaded data with a non-empty watchuserid and opens that user's detail
                // screen. Unlike the header and info paths, it sets no indexFrom extra.
                case R.id.live_info_header_watch:// 打开 watchuserid 用户的详情
                    if (!isSelfUser(playerId)) {
                        if (null != liveUser && StringUtils2.isNotNullOrEmpty(liveUser.getWatchuserid())) {
                            if (AppHelper.isSystemAccount(liveUser.getWatchuserid())) {
                                return;
                            }
                            Intent intent = new Intent(getActivity(), UserInfoDetailActivity.class);
                            intent.putExtra("comefrom", "live");
                            intent.putExtra("userid", liveUser.getWatchuserid());
                            if (null != liveUser) {
                                intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils2.emptyToDefault(liveUser.getAvatar()));
                            }
                            startActivity(intent);
                        }
                    }
                    break;
                // Before data loads this returns; afterwards it opens the car store with no extras
                // unless the signed-in user is the player.
                case R.id.live_info_header_car:// 座驾
                    if (liveUser == null) {
                        return;
                    }
                    if (!isSelfUser(playerId)) {
                        Intent intent = new Intent(getActivity(), CarStoreActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.tv_info_report: // 举报直播间
                    reportLive();
                    break;
                // A tap outside the inner panel or on close sends LIVE_ROOM_ACTION with index 12.
                // This handler does nothing else, so any closing depends on whoever receives that
                // broadcast.
                case R.id.layout_live_info_total:
                case R.id.tv_info_close:// 关闭弹出浮窗
                    Intent intent = new Intent(BroadcastActions.LIVE_ROOM_ACTION);
                    intent.putExtra("index", 12);
                    ApplicationBase.instance.sendBroadcast(intent);
                    break;
                // A ring tap needs loaded data with ring info. Its rid and oid go into the
                // RingBuilderBean together with the fixed values "1", true and "12".
                case R.id.live_info_header_ring:// 戒指
                    if (liveUser == null || liveUser.getRing_info() == null) {
                        return;
                    }

                    if (!isSelfUser(playerId)) {
                        String userid = CommonUtils.emptyIfNull(liveUser.getUserid());
                        String nickname = CommonUtils.emptyIfNull(liveUser.getNickname());
                        String sex = CommonUtils.emptyIfNull(liveUser.getGender());

                        // The signed-in id is compared with the loaded user's id. For someone else
                        // the builder carries their nickname, id and gender; for yourself it
                        // carries an empty nickname and gender "0". A signed-out viewer always
                        // takes the first branch.
                        if (ApplicationBase.userInfo == null || CommonUtils.isBlank(ApplicationBase.userInfo.getUserid()) || !ApplicationBase.userInfo.getUserid().equals(userid)) {
                            //点击别人
                            RingBuilderBean ringBuilderBean = new RingBuilderBean("1", liveUser.getRing_info().getRid(), liveUser.getRing_info().getOid(), "", "", true, "12", nickname, userid, sex);
                            RingInfoActivity.launchFromBuilder(view.getContext(), ringBuilderBean);
                        } else {
                            //点击自己
                            RingBuilderBean ringBuilderBean = new RingBuilderBean("1", liveUser.getRing_info().getRid(), liveUser.getRing_info().getOid(), "", "", true, "12", "", userid, "0");
                            RingInfoActivity.launchFromBuilder(view.getContext(), ringBuilderBean);
                        }
                    }
                    break;
                // Same checks and extras as the header tap, but the activity is started through
                // getActivity(), which requires the fragment to be attached.
                case R.id.tv_info_info:// 详情
                    if (!isSelfUser(playerId)) {

                        if(AppHelper.isSystemAccount(liveUserId)){
                            return;
                        }
                        Intent intent2 = new Intent(getActivity(), UserInfoDetailActivity.class);
                        intent2.putExtra("comefrom", "live");
                        intent2.putExtra("userid", liveUserId);
                        intent2.putExtra("indexFrom", 11);
                        if (null != liveUser) {
                            intent2.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils2.emptyToDefault(liveUser.getAvatar()));
                        }

                        getActivity().startActivity(intent2);
                    }
                    break;

                // Code 113 hands the whole loaded user object to the listener. If either the
                // listener or the data is missing, a toast is shown instead.
                case R.id.tv_info_at:// @
                    if (null != actionListener && liveUser != null) {
                        actionListener.onAction(113, liveUser, 0, 0);
                    } else {
                        getActivity();
                        ToastUtils.showToast("对象为空");
                    }
                    break;
                // Code 116 passes the viewed id and the loaded iscontrol value, or "" before data
                // arrives or when the value is empty.
                case R.id.tv_info_manager:// 管理
                    if (actionListener != null) {
                        actionListener.onAction(116, liveUserId, (liveUser != null && StringUtils2.isNotNullOrEmpty(liveUser.getIscontrol()))
                                ? liveUser.getIscontrol() : "", 0);
                    }
                    break;
                // Warn (110), kick out (111, with the nickname or "") and mute (112) pass
                // liveUserId, so they work before the detail data loads.
                case R.id.tv_info_warn:// 警告
                    if (actionListener != null) {
                        actionListener.onAction(110, liveUserId, 0, 0);
                    }
                    break;
                case R.id.tv_info_out:// 踢出
                    if (actionListener != null) {
                        actionListener.onAction(111, liveUserId, (liveUser != null) ? liveUser.getNickname() : "", 0);
                    }
                    break;
                case R.id.tv_info_forbidden:// 禁言
                    if (actionListener != null) {
                        actionListener.onAction(112, liveUserId, 0, 0);
                    }
                    break;
                // Code 212 takes the id from the loaded data, so the tap is ignored until
                // parseUserInfo has set liveUser. The send-gift tap below uses code 211 with
                // liveUserId instead.
                case R.id.tv_info_gift:// 礼物
                    if (liveUser == null) return;
                    if (actionListener != null) {
                        actionListener.onAction(212, liveUser.getUserid(), null, 0);
                    }
                    break;
                case R.id.tv_info_sendgift:// 送礼
                    if (actionListener != null) {
                        actionListener.onAction(211, liveUserId, null, 0);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on the main thread. The event key is first mapped to a local code, and only
     * "EVENT_CODE_0016" carrying a FocusStatusData value is acted on; every other key or value is
     * ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        int result = -1;
        switch (event.getKey()) {
            case "EVENT_CODE_0016":
                result = 0;
                break;
        }
        switch (result) {
            case 0:
                if (event.getValue() != null && event.getValue() instanceof FocusStatusData) {
                    FocusStatusData statusData = (FocusStatusData) event.getValue();

                    // Events for another user are skipped. When liveUserId is null the comparison
                    // is bypassed and the event is applied to this panel anyway.
                    if (liveUserId != null && !liveUserId.equals(statusData.getUserId())) {
                        break;
                    }

                    // Without loaded data there is no user object to update, so the event is
                    // dropped and followState keeps its old value.
                    if (liveUser == null) {
                        break;
                    }

                    boolean isFollow = statusData.isFollowed();
                    // For example, isFollowed true stores "1", which updateFollowView shows as
                    // followed; false stores "0", which shows the follow label.
                    liveUser.setIsfollow(isFollow ? "1" : "0");

                    followState = liveUser.getIsfollow();
                    // Passing false keeps this path from writing to userInfoCache; only the view
                    // is refreshed before the broadcast.
                    updateFollowView(false);

                    broadcastFocus(isFollow);
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Only "1" counts as followed here; "0", "" and any other value show the follow label with the
     * skin colour. With cache true, the followed state and the current time are also saved, but
     * nothing is saved in the other branch.
     */
    private void updateFollowView(boolean cache) {
        if ("1".equals(followState)) {// 已关注
            if (userInfoCache != null && cache) {
                userInfoCache.saveFollowState(liveUserId, followState, dateFormat.format(new Date()));
            }
            if (followText != null) {
                followText.setText("已关注");
                followText.setTextColor(Color.parseColor("#ff" + "000000"));
            }
            if (followNormalText != null) {
                followNormalText.setText("已关注");
                followNormalText.setTextColor(Color.parseColor("#ff" + "000000"));
            }
            if (followIcon != null) {
                followIcon.setImageResource(R.drawable.selector_data_focus_3_no);
            }
            if (followNormalIcon != null) {
                followNormalIcon.setImageResource(R.drawable.selector_data_focus_3_no);
            }
        } else {
            if (followText != null) {
                followText.setText("关注");
                followText.setTextColor(ResourceUtils.getColorFromApp(R.color.skin_Default_Color));
                if (followNormalText != null) {
                    followNormalText.setText("关注");
                    followNormalText.setTextColor(ResourceUtils.getColorFromApp(R.color.skin_Default_Color));
                }
                if (followIcon != null) {
                    followIcon.setImageResource(R.drawable.selector_data_focus_3_attention);
                }
                if (followNormalIcon != null) {
                    followNormalIcon.setImageResource(R.drawable.selector_data_focus_3_attention);
                }

            }
        }
    }

    /**
     * Null ids are compared as empty strings, so the focus broadcast goes out only when the viewed
     * user is the room's player. That includes the case where both ids are null.
     */
    private void broadcastFocus(boolean focus) {
        if (CommonUtils.emptyIfNull(playerId)
                .equals(CommonUtils.emptyIfNull(liveUserId))) {
            Intent intent = new Intent(BroadcastActions.FOCUS_CHANGED_ACTION);
            intent.putExtra("focus", focus);
            ApplicationBase.instance.sendBroadcast(intent);
        }
    }

    //直播间点击详情用户信息展示区域
    private void parseUserInfo(String resultStr) {
        if (!StringUtils2.isNotNullOrEmpty(resultStr)) {
            return;
        }
        JSONObject jsonObject = CommonUtils.parseJsonObject(resultStr, false);
        if (jsonObject == null) {
            return;
        }
        String errno = jsonObject.optString("errno");
        String content = jsonObject.optString("content");
        if (StringUtils2.isNullOrEmpty(errno) || !"0".equals(errno)) {
            getActivity();
            ToastUtils.showToast(StringUtils2.isNullOrEmpty(content) ? "网络错误" : content);
            return;
        }

        JSONObject data = jsonObject.optJSONObject("data");

        if (data == null) {
            return;
        }

        // Each call replaces liveUser, so the network render supersedes the cached one for later
        // clicks and events.
        liveUser = (LiveUsersEntity) new GsonParser().parseType(data.toString(), new TypeToken<LiveUsersEntity>() {
        }.getType());
        if (liveUser == null) {
            return;
        }

        if (StringUtils2.isNotNullOrEmpty(liveUser.getAvatar())) {
            ImageLoader.getInstance().displayImage(liveUser.getAvatar(), headerIcon, avatarOptions);
        }

        // The watch avatar gets a white border 2dp wide. The border is set only while the fragment
        // is attached, because the dp conversion needs the activity.
        if (StringUtils2.isNotNullOrEmpty(liveUser.getWatchavatar())) {
            RensaVioImageLoader.getInstance().displayWithPlaceholder(watchHeader.getContext(), (Object) liveUser.getWatchavatar(), watchHeader, RensaVioImageLoader.placeholderRes);
            watchHeader.setVisibility(View.VISIBLE);
            if (getActivity() != null) {
                watchHeader.setBorderWidth(DensityUtil.dip2px(getActivity(), 2.0F));
                watchHeader.setBorderColor(Color.WHITE);
            }
        } else {
            watchHeader.setVisibility(View.GONE);
        }

        // The car icon appears only when the car object has a non-empty picture URL and is hidden
        // otherwise, so a later render can remove it.
        if (liveUser.getCar() != null && StringUtils2.isNotNullOrEmpty(liveUser.getCar().getPic())) {
            ImageLoader.getInstance().displayImage(liveUser.getCar().getPic(), carIcon, effectOptions);
            carIcon.setVisibility(View.VISIBLE);
        } else {
            carIcon.setVisibility(View.GONE);
        }

        if (StringUtils2.isNotNullOrEmpty(liveUser.getNickname())) {
            nameText.setTextColor(ResourceUtils.getColorFromApp(R.color.black));
            nameText.setText(liveUser.getNickname());
            nameText.setVisibility(View.VISIBLE);
        }

        // The gender badge depends on the age: it shows only when an age is present. Gender "1"
        // gets the man drawables, "2" the women drawables, and any other value clears both
        // backgrounds.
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
                } else {
                    sexLayout.setBackgroundDrawable(null);
                    sexIcon.setBackgroundDrawable(null);
                }
            }
            sexLayout.setVisibility(View.VISIBLE);
        } else {
            sexLayout.setVisibility(View.GONE);
        }

        // Shown for any non-empty level other than "0", and the icon is loaded only when a URL is
        // present. No branch hides it again.
        if (liveUser.getXingguang() != null && StringUtils2.isNotNullOrEmpty(liveUser.getXingguang().getLevel())
                && !"0".equals(liveUser.getXingguang().getLevel())) {
            if (StringUtils2.isNotNullOrEmpty(liveUser.getXingguang().getIcon())) {
                ImageLoader.getInstance().displayImage(liveUser.getXingguang().getIcon(), xingguangIcon, effectOptions);
            }
            xingguangIcon.setVisibility(View.VISIBLE);
        }

        if (StringUtils2.isNullOrEmpty(liveUser.getViplevel()) || liveUser.getViplevel().equals("0") || vipImages == null
                || vipImages.get(liveUser.getViplevel()) == null || StringUtils2.isNullOrEmpty(vipImages.get(liveUser.getViplevel()).getImg_list())) {
            levelIcon.setImageBitmap(null);
            levelIcon.setVisibility(View.GONE);
        } else {
            levelIcon.setVisibility(View.GONE);
        }

        if (StringUtils2.isNullOrEmpty(liveUser.getTuhao_honor()) || liveUser.getTuhao_honor().equals("0")) {
            tuhaoIcon.setImageBitmap(null);
            tuhaoIcon.setVisibility(View.GONE);
        } else {
            wealthGrade.getWealthUrl(liveUser.getTuhao_honor());
            if (StringUtils2.isNotNullOrEmpty(wealthGrade.getWealthUrl(liveUser.getTuhao_honor()))) {
                tuhaoIcon.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(wealthGrade.getWealthUrl(liveUser.getTuhao_honor()), tuhaoIcon, ImageOptions2.argbCachedOptions);
            } else {
                tuhaoIcon.setVisibility(View.GONE);
            }
        }

        if (StringUtils2.isNullOrEmpty(liveUser.getGoldlevel()) || liveUser.getGoldlevel().equals("0") || wealthMap == null) {
            goldIcon.setImageBitmap(null);
            goldIcon.setVisibility(View.GONE);
        } else {
            goldIcon.setVisibility(View.GONE);
        }

        getActivity();
        // The noble icon is loaded from the nobility level by CommonUtils2. The noble image always
        // gets the same fixed background, whatever the level.
        CommonUtils2.loadImageWithDefault(nobleIcon, liveUser.getNobility_level());

        liveUser.getNobility_level();
        nobleImg.setBackgroundResource(R.drawable.anchor_bg_wu);

        // The id row shows the club-id label from CommonConfig, a colon, then the username. The
        // shared tv_id_ll row is also made visible by the location block below.
        if (StringUtils2.isNotNullOrEmpty(liveUser.getUsername())) {
            idText.setText(CommonConfig.getStrings().getClubId() + ": " + liveUser.getUsername());
            idText.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.tv_id_ll).setVisibility(View.VISIBLE);
        }

        // The tuhao and charm rows show only when their icon URL is non-blank. Their visibility
        // feeds the contentLayout decision at the end of this method.
        if(liveUser.getTuhao() != null){
            if(!CommonUtils.isBlank(liveUser.getTuhao().getIcon())){
                tuhaoLayout.setVisibility(View.VISIBLE);
                RensaVioImageLoader.getInstance().displayWithPlaceholder(tuhaoImg.getContext(), (Object) liveUser.getTuhao().getIcon(), tuhaoImg, -1);
            }else{
                tuhaoLayout.setVisibility(View.GONE);
            }
        }else{
            tuhaoLayout.setVisibility(View.GONE);
        }
        if(liveUser.getCharm() != null){
            if(!CommonUtils.isBlank(liveUser.getCharm().getIcon())){
                meiliLayout.setVisibility(View.VISIBLE);
                RensaVioImageLoader.getInstance().displayWithPlaceholder(meiliImg.getContext(), (Object) liveUser.getCharm().getIcon(), meiliImg, -1);
            }else{
                meiliLayout.setVisibility(View.GONE);
            }
        }else{
            meiliLayout.setVisibility(View.GONE);
        }

        if (!CommonUtils.isBlank(liveUser.getLocation())) {
            addressText.setText(liveUser.getLocation());
            addressText.setVisibility(View.VISIBLE);
            addressIcon.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.tv_id_ll).setVisibility(View.VISIBLE);
        }
        // The ring image is shown when an image URL exists, but it is never hidden here. The ring
        // click handler checks ring info separately.
        if(liveUser.getRing_info()!= null){
            if (!CommonUtils.isBlank(liveUser.getRing_info().getImage())) {
                ringImg.setVisibility(View.VISIBLE);
                RensaVioImageLoader.getInstance().displayWithPlaceholder(ringImg.getContext(), (Object) liveUser.getRing_info().getImage(), ringImg, -1);
            }
        }

        if (StringUtils2.isNotNullOrEmpty(liveUser.getSigntext())) {
            signText.setText(liveUser.getSigntext());
            signText.setVisibility(View.VISIBLE);
        } else {
            signText.setVisibility(View.GONE);
        }

        // cache true means a "1" from the server is saved to userInfoCache with the current time.
        if (StringUtils2.isNotNullOrEmpty(liveUser.getIsfollow())) {
            followState = liveUser.getIsfollow();
            updateFollowView(true);
        }

        // A non-empty iscontrol value is broadcast with CONTROL_STATUS_ACTION under the extra
        // "control".
        if (StringUtils2.isNotNullOrEmpty(liveUser.getIscontrol())) {
            Intent intent = new Intent(BroadcastActions.CONTROL_STATUS_ACTION);
            intent.putExtra("control", liveUser.getIscontrol());
            ApplicationBase.instance.sendBroadcast(intent);

        }

        // Missing numeric values display as "0". The fans row, however, is hidden entirely when
        // friend_num is blank instead of showing "0".
        tuhaoText.setText(StringUtils2.isNullOrEmpty(liveUser.getTuhao_value()) ? "0" : liveUser.getTuhao_value());
        if(CommonUtils.isBlank(liveUser.getFriend_num())){
            fansLayout.setVisibility(View.GONE);
        }else{
            fansLayout.setVisibility(View.VISIBLE);
            fansText.setText(StringUtils2.isNullOrEmpty(liveUser.getFriend_num()) ? "0" : liveUser.getFriend_num());
        }
        meiliText.setText(StringUtils2.isNullOrEmpty(liveUser.getCharm_value()) ? "0" : liveUser.getCharm_value());
        if (null != liveUser.getXingguang()) {
            xingguangText.setText(StringUtils2.isNullOrEmpty(liveUser.getXingguang().getValue()) ? "0" : liveUser.getXingguang().getValue());
        }

        // The row under the name ends up visible only if the fans, tuhao or charm row is visible.
        // For example, a blank friend_num with no tuhao icon but a charm icon still shows it. The
        // xingguang value does not count toward this.
        contentLayout.setVisibility(View.VISIBLE);//这是名字下面的粉丝，土豪，魅力

        if(fansLayout.getVisibility() == View.VISIBLE || tuhaoLayout.getVisibility() == View.VISIBLE || meiliLayout.getVisibility() == View.VISIBLE){
            contentLayout.setVisibility(View.VISIBLE);
        }else{
            contentLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 判断当前登录用户是不是选中的用户
     *
     * @param userId
     * @return 当userId为空，或者未登录时返回false，当不是当前选中用户时，返回false，当时当前选中用户时返回true
     */
    private boolean isSelfUser(String userId) {
        //用户未登录
        if (ApplicationBase.getUserInfo() == null || !StringUtils2.isNotNullOrEmpty(ApplicationBase.getUserInfo().getUserid())) {
            return false;
        }

        //userId为空
        if (!StringUtils2.isNotNullOrEmpty(userId)) {
            return false;
        }

        // Reached only with a signed-in user and a non-empty id. Every caller in this file passes
        // playerId, so true means the signed-in user is the room's player.
        return AppUtils.isCurrentUserId(userId);
    }

    /**
     * Does nothing when the fragment is detached. Otherwise it opens the report dialog for scene
     * "live", with the viewed id and room id passed through emptyToDefault.
     */
    public void reportLive() {
        if (getActivity() != null) {
            ReportParamsBean paramsBean = new ReportParamsBean(getActivity());
            paramsBean.setReportScene("live");
            paramsBean.setUserid(StringUtils2.emptyToDefault(liveUserId));
            paramsBean.setRoomId(StringUtils2.emptyToDefault(roomId));
            CommonUtils2.showReportDialog(paramsBean);
        }
    }

    private void followUser() {
        // Unlike the detail and unfollow tasks, no action code is passed. It sends the viewed id
        // and the room id.
        FollowTask followTask = new FollowTask(this);
        followTask.executeTask(new String[]{liveUserId, roomId});
    }

    private void unfollowUser() {
        // Code 102 matches the unfollow branch of onResult. String.valueOf turns a null liveUserId
        // into the text "null".
        FollowResultTask followResultTask = new FollowResultTask(this, 102);
        followResultTask.executeTask(new String[]{String.valueOf(liveUserId)});
    }

    public void setActionListener(ChatActionListener listener) {
        actionListener = listener;
    }

    /**
     * Dispatches on the task's action code. 100 carries a detail response, 101 and 103 carry
     * follow results in map and raw-JSON form, and 102 carries an unfollow result.
     */
    @Override
    public void onResult(int action, Map<String, Object> map) {
        if (action == 100) {
            String resultStr = (String) map.get("resultStr");
            if (!StringUtils2.isNotNullOrEmpty(resultStr)) {
                return;
            }

            // The response is saved before parsing, under the key onCreateView reads, so the next
            // panel for this user renders it at once. The save is skipped without a user id, and
            // any non-empty response is saved whatever its errno.
            if (StringUtils2.isNotNullOrEmpty(liveUserId)) {
                StringBuilder sBuilder = AppUtils.newStringBuilder("LIVE_USERINFO");
                sBuilder.append(liveUserId);
                PrefsStore.saveString(sBuilder.toString(), resultStr);
            }
            parseUserInfo(resultStr);
        } else if (action == 101) {
            // Only errno "0" counts. Any non-empty isfollowed value is stored and saved to the
            // cache, and it shows the followed label directly without going through
            // updateFollowView's check for "1".
            String errno = (String) map.get("errno");
            if (StringUtils2.isNotNullOrEmpty(errno) && "0".equals(errno)) {
                String isfollow = (String) map.get("isfollowed");
                if (StringUtils2.isNotNullOrEmpty(isfollow)) {
                    followState = isfollow;
                    if (userInfoCache != null) {
                        userInfoCache.saveFollowState(liveUserId, isfollow, dateFormat.format(new Date()));
                    }
                    if (followText != null) {
                        followText.setText("已关注");
                        followText.setTextColor(Color.parseColor("#ff" + "000000"));
                    }
                    if (followNormalText != null) {
                        followNormalText.setText("已关注");
                        followNormalText.setTextColor(Color.parseColor("#ff" + "000000"));
                    }
                    if (followIcon != null) {
                        followIcon.setImageResource(R.drawable.selector_data_focus_3_no);
                    }
                    if (followNormalIcon != null) {
                        followNormalIcon.setImageResource(R.drawable.selector_data_focus_3_no);
                    }

                    broadcastFocus(true);
                }
            }
        } else if (action == 102) {
            // Success is read from the "suc" flag. Only on success is the unfollow saved, the
            // follow label restored, followState set to "0" and a focus-off broadcast sent.
            boolean isUnfollow = (Boolean) map.get("suc");
            if (isUnfollow) {
                if (userInfoCache != null) {
                    userInfoCache.saveUnfollowState(liveUserId, "0", dateFormat.format(new Date()));
                }
                if (followText != null) {
                    followText.setText("关注");
                    followText.setTextColor(ResourceUtils.getColorFromApp(R.color.skin_Default_Color));
                }

                if (followNormalText != null) {
                    followNormalText.setText("关注");
                    followNormalText.setTextColor(ResourceUtils.getColorFromApp(R.color.skin_Default_Color));
                }

                if (followIcon != null) {
                    followIcon.setImageResource(R.drawable.selector_data_focus_3_attention);
                }
                if (followNormalIcon != null) {
                    followNormalIcon.setImageResource(R.drawable.selector_data_focus_3_attention);
                }
                followState = "0";
                broadcastFocus(false);
            }
        } else if (action == 103) {
            // A missing errno stays -1 and the result is ignored. getString throws when isfollowed
            // is absent, and any parse failure is caught and printed before any view or state
            // changes.
            try {
                String resultStr = (String) map.get("resultStr");

                JSONObject jsonObject = new JSONObject(resultStr);
                int errno = -1;
                if (jsonObject.has("errno")) {
                    errno = jsonObject.getInt("errno");
                }
                if (errno == 0) {
                    String isfollow = jsonObject.getString("isfollowed");
                    if (StringUtils2.isNotNullOrEmpty(isfollow)) {
                        followState = isfollow;
                        if (userInfoCache != null) {
                            userInfoCache.saveFollowState(liveUserId, isfollow, dateFormat.format(new Date()));
                        }
                        if (followText != null) {
                            followText.setText("已关注");
                            followText.setTextColor(Color.parseColor("#ff" + "000000"));
                        }
                        if (followNormalText != null) {
                            followNormalText.setText("已关注");
                            followNormalText.setTextColor(Color.parseColor("#ff" + "000000"));
                        }
                        if (followIcon != null) {
                            followIcon.setImageResource(R.drawable.selector_data_focus_3_no);
                        }
                        if (followNormalIcon != null) {
                            followNormalIcon.setImageResource(R.drawable.selector_data_focus_3_no);
                        }
                        broadcastFocus(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFragmentVisible(boolean play) {

    }

    @Override
    public void onStopPlay() {

    }
}
