/*
 * Shows one user's profile as a fragment: a header view on top, with a RecyclerView of section
 * beans under it that a MultiTypeAdapter draws. setDetail stores a UserInfoDetail. Once
 * onCreateView has built the views, registered the binders and filled the ordered baseList,
 * bindUserInfo copies the detail into long-lived beans and marks each one filled or not. It then
 * rebuilds items from the filled beans in baseList order and adds a bottom spacer. When the detail
 * has no photo list, a DragUserAlbumTask started with request code 10 leads to onResult, which
 * reloads albums from AlbumDao off the main thread and rebinds the album bean. Lifecycle callbacks
 * pause, resume and release the video and audio players, and onCreateAnimator can supply a tilted
 * slide-out when the fragment closes.
 */
package com.obdario.nearby.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.helper.UserAlbumDao;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.rensavio.obdario.commonlibrary.bean.SpaceBean;
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceBinder;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.view.CommonRoundFrameLayout;
import com.google.gson.Gson;
import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.MyGiftBean;
import com.obdario.common.asynctask.IgnoreResultCallback;
import com.obdario.common.player.VideoPlayManager;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.CustomScrollView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil2;
import com.obdario.dynamic.entity.BlogListBean;
import com.obdario.db.album.AlbumDao;
import com.obdario.image.options.ImageOptions2;
import com.obdario.me.model.bean.AboutMeListBean;
import com.obdario.me.model.bean.ClazzTagBean;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.more.asynctask.AvatarListAsyncTask;
import com.obdario.more.asynctask.GetMedalListUserAsyncTask;
import com.obdario.nearby.asynctask.BaseBeanQueryTask;
import com.obdario.nearby.asynctask.BaseBeanTask;
import com.obdario.nearby.asynctask.DragUserAlbumTask;
import com.obdario.nearby.entity.MyGift;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.nearby.entity.UserInfoDetail;
import com.obdario.nearby.entity.UserinfoMessageBean;
import com.obdario.nearby.model.bean.NearlistDialogBean;
import com.obdario.nearby.model.bean.userinfo.UserinfoHeaderBean;
import com.obdario.nearby.model.bean.userinfo.UserinfoHonorBean;
import com.obdario.nearby.model.binder.userinfo.BottomSloganBinder;
import com.obdario.nearby.model.binder.userinfo.UserinfoAboutMeBinder;
import com.obdario.nearby.model.binder.userinfo.UserinfoAlbumBlogBinder3;
import com.obdario.nearby.model.binder.userinfo.UserinfoAuthBinder;
import com.obdario.nearby.model.binder.userinfo.UserinfoBase;
import com.obdario.nearby.model.binder.userinfo.UserinfoBlogBinderPL;
import com.obdario.nearby.model.binder.userinfo.UserinfoFitDegreeBinder;
import com.obdario.nearby.model.binder.userinfo.UserinfoGiftBinder3;
import com.obdario.nearby.model.binder.userinfo.UserinfoGuardBinder3;
import com.obdario.nearby.model.binder.userinfo.UserinfoHonorBinder;
import com.obdario.nearby.model.binder.userinfo.UserinfoIntroduceBinder;
import com.obdario.nearby.model.binder.userinfo.UserinfoLabelBinder3;
import com.obdario.nearby.model.binder.userinfo.UserinfoMedalBinder3;
import com.obdario.nearby.model.binder.userinfo.UserinfoMessageJZBinder;
import com.obdario.nearby.model.binder.userinfo.UserinfoMiddleBinder3;
import com.obdario.nearby.model.binder.userinfo.UserinfoSignTextBinder3;
import com.obdario.nearby.model.binder.userinfo.UserinfoSoundSignBinder;
import com.obdario.nearby.model.binder.userinfo.UserinfoTagBinder;
import com.obdario.bgmusic.MusicPlayerController;
import com.obdario.callback.ParamsCallback;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * refresh() is the TipsRefreshable hook and re-evaluates the top tips banner. onResult() is the
 * ParamsCallback hook; it reacts only to request code 10, the same code this fragment passes with
 * itself to the DragUserAlbumTask started in bindUserInfo.
 */
public class UserInfoDetailFragmentPL extends BaseFragment implements PinLianTopTipsView.TipsRefreshable, ParamsCallback {
    /**
     * Assigned in onCreateView. It gets a PLScrollListener at the end of view creation and is set
     * never to over-scroll, so it does the page's scrolling.
     */
    CustomScrollView scrollView;
    /**
     * Assigned in onCreateView. Its top margin is moved so the list starts below the header, and
     * it uses PLNonScrollLayoutManager.
     */
    RecyclerView recyclerView;
    private CommonRoundFrameLayout headerLayout;
    private UserinfoHeaderViewJZ headerView;
    private ImageView carShowView;

    private PinLianTopTipsView tipsView;
    /**
     * Null until setDetail is called. bindUserInfo returns at once while it is null, so an early
     * bind is a no-op.
     */
    private UserInfoDetail detail;
    /**
     * Inflated once and then cached. A later onCreateView detaches it from its old parent and
     * returns the same view instead of inflating again.
     */
    private View rootView;

    /**
     * Built over the same items list object, so every change to items must be followed by a notify
     * call on this adapter before the list reflects it.
     */
    MultiTypeAdapter adapter;
    /**
     * Rebuilt on each bind as the filled beans from baseList plus spaceBean at the end. The
     * section beans keep their identity, so indexOf can locate a section for a single-row refresh.
     */
    Items items = new Items();
    /**
     * Candidate sections in display order. It is filled once inside the first onCreateView,
     * because later calls reuse the cached root and skip that block, so no bean is ever added
     * twice. Only beans in this list can reach items.
     */
    private List<UserinfoBase> baseList = new ArrayList<>();

    /**
     * Set the first time bindUserInfo attaches a FullSpaceLayoutListener, so repeated binds do not
     * stack several global-layout listeners on the recycler view.
     */
    boolean layoutListenerAdded;

    /** 是否播放退出动画 */
    private boolean animateOnExit = false;
    /**
     * Picks the side of the exit animation. onCreateAnimator reads it only when animateOnExit is
     * true, so both must be set before the fragment is removed.
     */
    private boolean exitToRight = false;

    // 处理Holder
    private UserinfoMessageBean messageBean = new UserinfoMessageBean(); // 标题消息
    /**
     * Section beans are created once per fragment and reused. bindUserInfo overwrites their
     * content and their dataFilled flag on every bind instead of making new objects, which keeps
     * items.indexOf working for partial refreshes.
     */
    private UserinfoTagBinder.UserinfoTagBean tagBean = new UserinfoTagBinder.UserinfoTagBean(); // 基本资料
    private UserinfoIntroduceBinder.UserinfoIntroduceBean introduceBean = new UserinfoIntroduceBinder.UserinfoIntroduceBean(); // 自我介绍
    private UserinfoAboutMeBinder.UserinfoAboutMeBean aboutMeBean = new UserinfoAboutMeBinder.UserinfoAboutMeBean(); // 关于我
    private UserinfoSoundSignBinder.SoundSignBean soundSignBean = new UserinfoSoundSignBinder.SoundSignBean(); // 语音签名
    private UserinfoAlbumBlogBinder3.UserinfoAlbumBlogBean albumBlogBean = new UserinfoAlbumBlogBinder3.UserinfoAlbumBlogBean(); // 个人相册
    private UserinfoAlbumBlogBinder3.UserinfoAlbumBlogBean liveBlogBean = new UserinfoAlbumBlogBinder3.UserinfoAlbumBlogBean(); // 直播资料+动态
    private UserinfoAuthBinder.UserinfoAuthBean authBean = new UserinfoAuthBinder.UserinfoAuthBean(); // 认证信息
    private UserinfoLabelBinder3.UserinfoLabelBean labelBean = new UserinfoLabelBinder3.UserinfoLabelBean(); // 我的标签
    private UserinfoBlogBinderPL.BlogBean blogBean = new UserinfoBlogBinderPL.BlogBean(); // 我的动态
    /**
     * Package-private. When it ends up as the last filled item, the bottom-line logic in
     * bindUserInfo turns off the divider of the row before it and not its own.
     */
    BottomSloganBinder.SloganBean sloganBean = new BottomSloganBinder.SloganBean();
    /**
     * A 100 dp spacer, converted to pixels through the application context when the field is
     * initialised. bindUserInfo appends it after every rebuild, so it is always the final item.
     */
    private SpaceBean spaceBean = new SpaceBean(DensityUtil.dip2px(ApplicationBase.instance, 100), 0); // 额外的底部空间

    // 新加的类型
    private UserinfoLabelBinder3.UserinfoLabelBean hobbyLabelBean = new UserinfoLabelBinder3.UserinfoLabelBean(); // 兴趣爱好
    private UserinfoMiddleBinder3.LiveBean liveBean = new UserinfoMiddleBinder3.LiveBean(); // 直播
    private UserinfoMiddleBinder3.NobleBean nobleBean = new UserinfoMiddleBinder3.NobleBean(); // 贵族
    private UserinfoMiddleBinder3.FamilyBean familyBean = new UserinfoMiddleBinder3.FamilyBean(); // 家族
    private UserinfoGuardBinder3.UserinfoGuardBean guardBean = new UserinfoGuardBinder3.UserinfoGuardBean(); // 守护
    private UserinfoMedalBinder3.UserinfoMedalBean medalBean = new UserinfoMedalBinder3.UserinfoMedalBean(); // 勋章
    private UserinfoGiftBinder3.UserinfoGiftBean giftBean = new UserinfoGiftBinder3.UserinfoGiftBean(); // 礼物
    private UserinfoFitDegreeBinder.UserinfoFitDegreeBean fitDegreeBean = new UserinfoFitDegreeBinder.UserinfoFitDegreeBean(); // 契合度

    private UserinfoSignTextBinder3.SignTextBean signTextBean = new UserinfoSignTextBinder3.SignTextBean(); // 个签
    private UserinfoHonorBean honorBean = new UserinfoHonorBean(); // 荣誉
    /**
     * Created in onCreate, which runs before onCreateView, so it is already non-null when it is
     * handed to the sound sign binder. The binder and this fragment therefore drive the same
     * player.
     */
    private MusicPlayerController audioPlayer;
    
    /**
     * 视频播放管理
     */
    private VideoPlayManager playerHelper = new VideoPlayManager();
    /**
     * Attached each time startAudioPlayer runs. It copies player callbacks into soundSignBean and
     * redraws only that row, passing a payload so the bound holder can tell a state change (1)
     * from a progress tick (2).
     */
    private MusicPlayerController.PlayerListener playerListener = new MusicPlayerController.PlayerListener() {
        @Override
        public void onStateChanged(int state, String errMsg) {
            Logger.info("UserInfoDetailFragmentPL", "状态刷新 -----> " + state + " - " + errMsg);
            // A state of 6 shows a toast only when the player also supplies a non-blank message.
            // Other states and blank messages only update the bean.
            if (state == 6 && CommonUtils.isNotBlank(errMsg)) {
                // 播放出现错误
                ToastUtils.showToast(errMsg);
            }
            // 将播放状态给播放器
            soundSignBean.setState(state);
            // The sound sign row is in items only when its bean was filled on the last bind. The
            // contains check skips the notify when it is absent, because indexOf would then return
            // -1.
            if (adapter != null && items.contains(soundSignBean)) {
                adapter.notifyItemChanged(items.indexOf(soundSignBean), 1);
            }
        }

        @Override
        public void onProgress(long duration, float progress) {
            // 播放进度刷新
            soundSignBean.setPlayTime(duration);
            // Same guard as the state callback, but it passes payload 2 so only the progress part
            // of the holder needs rebinding. The duration argument is stored as the play time.
            if (adapter != null && items.contains(soundSignBean)) {
                adapter.notifyItemChanged(items.indexOf(soundSignBean), 2);
            }
        }
    };

    /**
     * Copies detail into every section bean and the header, then rebuilds items. It touches
     * headerView, carShowView, adapter and recyclerView without null checks, so it must run only
     * after onCreateView. setDetail enforces this by binding only when adapter exists.
     */
    private void bindUserInfo() {
        if(detail == null) {
            return;
        }
        // Runs first so that the top tips banner and header corners follow the new detail's
        // show_top_tips flag before the sections are rebound.
        refresh();
        UserInfo userInfo = detail.getUserinfo();

        // The header bean belongs to headerView and is changed in place; bindHeader is called
        // later to push the changes to the view.
        UserinfoHeaderBean headerBean = headerView.getUserinfoHeaderBean();
        headerBean.setShowBottomLine(true);
        headerBean.setDataFilled(true);
        // Default used when the user info is null. Any value other than "2" routes the medals to
        // their own section and not into the title message bean.
        String medalPosition = "1";
        if (userInfo != null) {
            // 头部
            headerBean.setUserid(userInfo.getUserid());
            headerBean.setUserInfo(userInfo);
            headerBean.setGender(userInfo.getGender());
            // 备注
            headerBean.setRemark(userInfo.getRemark());

            headerBean.setDistance(StringUtils2.emptyToDefault(userInfo.getDistance()));
            headerBean.setNickname(StringUtils2.emptyToDefault(userInfo.getNickname()));
            headerBean.setAvatar(StringUtils2.emptyToDefault(userInfo.getAvatar()));
            headerBean.setAvatar_large(StringUtils2.emptyToDefault(userInfo.getAvatar_large()));

            headerBean.setAlbumSwitch(CommonUtils.emptyIfNull(userInfo.getAlbum_switch()));

            headerBean.setZhouxing(userInfo.getZhouxing());
            headerBean.setFlag(userInfo.getFlag());
            headerBean.setAccostContent(userInfo.getAccost_content());

            UserinfoHeaderBean.SignSoundBean signSoundBean = new UserinfoHeaderBean.SignSoundBean();
            signSoundBean.setUserid(userInfo.getUserid());
            signSoundBean.setSignsound(userInfo.getSignsound());
            signSoundBean.setSignsoundtime(userInfo.getSignsoundtime());
            signSoundBean.setSoundsign_praised(userInfo.getSoundsign_praised());
            signSoundBean.setSoundsignpraise(userInfo.getSoundsignpraise());
            headerBean.setSignSoundBean(signSoundBean);

            headerBean.setFromCache(userInfo.isFromCache());

            headerBean.setWatch_angle(userInfo.getWatch_angle());

            // 用户荣誉数据
            headerBean.getUserHonors().clear();
            // The honors list is cleared first so repeated binds do not pile up entries. It is
            // refilled in a fixed order: tuhao honor, charm honor, like count, praise count. For
            // example, with only like_sum "12" the header gets one entry whose value is "12". The
            // tuhao and charm honor objects are changed in place and added by reference.
            if (userInfo.getTuhao_honor() != null) {
                userInfo.getTuhao_honor().setTitle("土豪值");
                userInfo.getTuhao_honor().setValue(StringUtils2.emptyToDefault(userInfo.getTuhao_value()));
                headerBean.getUserHonors().add(userInfo.getTuhao_honor());
            }
            if (userInfo.getCharm_honor() != null) {
                userInfo.getCharm_honor().setTitle("魅力值");
                userInfo.getCharm_honor().setValue(StringUtils2.emptyToDefault(userInfo.getCharm()));
                headerBean.getUserHonors().add(userInfo.getCharm_honor());
            }
            if (!TextUtils.isEmpty(userInfo.getLike_sum())) {
                UserHonor userHonor = new UserHonor();
                userHonor.setTitle("被搭讪");
                userHonor.setValue(StringUtils2.emptyToDefault(userInfo.getLike_sum()));
                headerBean.getUserHonors().add(userHonor);
            }
            if (!TextUtils.isEmpty(userInfo.getPraise_sum())) {
                UserHonor userHonor = new UserHonor();
                userHonor.setTitle("获赞数");
                userHonor.setValue(StringUtils2.emptyToDefault(userInfo.getPraise_sum()));
                headerBean.getUserHonors().add(userHonor);
            }

            // 中间荣誉
            boolean hasHonor = false;
            // hasHonor becomes true when either honor's level, parsed with parseIntSafe, is above
            // zero. A tuhao level of "3" with no charm honor fills the honor bean, while levels of
            // "0" on both leave it unfilled.
            if (userInfo.getTuhao_honor() != null) {
                honorBean.setTuhaoName(userInfo.getTuhao_honor().getName());
                honorBean.setTuhaoLevel(userInfo.getTuhao_honor().getValue());
                honorBean.setTuhaoImage(userInfo.getTuhao_honor().getLevel_icon());
                honorBean.setTuhaoBgColor(userInfo.getTuhao_honor().getBgcolor());

                int intLevel = StringUtils2.parseIntSafe(userInfo.getTuhao_honor().getLevel());
                if (intLevel > 0) {
                    hasHonor = true;
                }
            }
            if (userInfo.getCharm_honor() != null) {
                honorBean.setMeiliName(userInfo.getCharm_honor().getName());
                honorBean.setMeiliLevel(userInfo.getCharm_honor().getValue());
                honorBean.setMeiliImage(userInfo.getCharm_honor().getLevel_icon());
                honorBean.setMeiliBgColor(userInfo.getCharm_honor().getBgcolor());

                int intLevel = StringUtils2.parseIntSafe(userInfo.getCharm_honor().getLevel());
                if (intLevel > 0) {
                    hasHonor = true;
                }
            }
            if (hasHonor) {
                honorBean.setDataFilled(true);
            } else {
                honorBean.setDataFilled(false);
            }

            // 标题（昵称等信息）
            messageBean.setUserId(userInfo.getUserid());
            // Name fallback chain: the remark if it is not blank, otherwise the nickname passed
            // through emptyToDefault, and if that is still blank the username, or an empty string.
            // With remark "" and nickname "Ann" the title shows "Ann".
            String name = CommonUtils.isNotBlank(userInfo.getRemark()) ? userInfo.getRemark() : StringUtils2.emptyToDefault(userInfo.getNickname());
            name = CommonUtils.isBlank(name) ? CommonUtils.emptyIfNull(userInfo.getUsername()) : name;
            messageBean.setName(name);
            // Only the exact string "1" turns on the red name; null or any other value leaves it
            // off.
            messageBean.setRedName("1".equals(userInfo.getIs_red_name()));
            messageBean.setGender(userInfo.getGender());
            messageBean.setAge(userInfo.getAge());
            // Either "1" or "2" counts as followed, while the raw follow value is also stored for
            // code that needs to tell the two apart.
            messageBean.setFollowed("2".equals(userInfo.getIsfollowed()) || "1".equals(userInfo.getIsfollowed()));
            messageBean.setFollow(userInfo.getIsfollowed());
            messageBean.setTuhaoHonor(userInfo.getTuhao_honor());
            messageBean.setMeiliHonor(userInfo.getCharm_honor());
            messageBean.setGuizuInfo(userInfo.getNobility_info());
            // This app config flag also decides, further down, whether the separate noble section
            // is hidden, so the nobility info appears in one place or the other.
            messageBean.setShowGuizu("1".equals(CommonUtils.emptyIfNull(ApplicationBase.getAppConfig().getUserpage_show_header_nobility())));
            messageBean.setDistance(userInfo.getDistance());
            messageBean.setBeLove(userInfo.getLike_sum());
            messageBean.setBeZan(userInfo.getPraise_sum());
            messageBean.setSummary(userInfo.getSummary());
            messageBean.setEducation_verify(userInfo.getEducation_verify());
            messageBean.setInvite_data(userInfo.getInvite_data());

            messageBean.setCertification_pass(userInfo.getCertification_pass());
            messageBean.setShowMore(true);

            UserInfo.BasicInfo basicInfo = userInfo.getBasic_info();
            if (basicInfo != null) {
                messageBean.setId(basicInfo.getId());
                // The basic info is copied into the title bean too. Its row limit is parsed to an
                // int, and the tag bean below repeats the same parse.
                messageBean.setShowLines(StringUtils2.parseIntSafe(basicInfo.getRow_limit()));
                messageBean.setTags(basicInfo.getInfo_list());
            }

            messageBean.setDataFilled(true);

            /*
             * 语音签名
             */
            soundSignBean.setTitle("语音介绍");
            // The title is set on every bind, but the row only counts as filled when the check
            // further down passes.
            soundSignBean.setUserid(userInfo.getUserid());
            soundSignBean.setUrl(CommonUtils.emptyIfNull(userInfo.getSignsound()));
            soundSignBean.setTime(CommonUtils.emptyIfNull(userInfo.getSignsoundtime()));
            // signsoundtime holds whole seconds and the bean needs milliseconds: "15" becomes 15 ×
            // 1000 = 15000.
            soundSignBean.setTotalTime(StringUtils2.parseLongSafe(userInfo.getSignsoundtime()) * 1000L);
            soundSignBean.setStatus(CommonUtils.emptyIfNull(userInfo.getSignsoundstatus()));

            soundSignBean.setCheckRule(userInfo.getSign_sound_rule());
            // Filled only when there is a non-blank sound URL and a duration above zero, so a URL
            // with time "0" is hidden.
            if (CommonUtils.isNotBlank(userInfo.getSignsound()) && StringUtils2.parseIntSafe(userInfo.getSignsoundtime()) > 0) {
                soundSignBean.setDataFilled(true);
            } else {
                soundSignBean.setDataFilled(false);
            }

            /*
             * 认证信息
             */
            if (CommonUtils.isNotEmpty(userInfo.getCertification_info())) {
                // The auth style comes from stored preferences and is "1" when no value has been
                // saved.
                String auth_style = PreferenceHelper.getInstance().getStringOr("common_KEY_USERINFO_AUTH_STYLE", "1");
                authBean.setIcon(R.drawable.icon_userinfo_title_auth);
                authBean.setTitle("认证信息");
                authBean.setUserId(userInfo.getUserid());
                authBean.setUserInfo(userInfo);
                // isSelf compares the shown user's id with the current user's id; its result also
                // controls the edit affordances in the tag and label beans.
                authBean.setSelf(CommonUtils2.isSelf(userInfo.getUserid()));
                authBean.setCertificationInfoList(userInfo.getCertification_info());
                authBean.setDataFilled(true);
                authBean.setStyle(auth_style);
            } else {
                authBean.setDataFilled(false);
            }

            /*
             * 基本资料
             */
            if (CommonUtils.isNotEmpty(userInfo.getBasic_info())) {
                // Filled when the basic info passes isNotEmpty. The ID line is shown only when the
                // profile is the viewer's own, as the setShowID call below shows.
                UserInfo.BasicInfo basicInfo1 = userInfo.getBasic_info();
                tagBean.setTitle("基本资料");
                tagBean.setId(basicInfo1.getId());
                tagBean.setSelf(CommonUtils2.isSelf(userInfo.getUserid()));
                tagBean.setShowLines(StringUtils2.parseIntSafe(basicInfo1.getRow_limit()));
                // The ID is shown only on the viewer's own profile.
                tagBean.setShowID(CommonUtils2.isSelf(userInfo.getUserid()));
                tagBean.setTags(basicInfo1.getInfo_list());
                tagBean.setDataFilled(true);
            } else {
                tagBean.setDataFilled(false);
            }

            /*
             * 直播
             */
            if (userInfo.getXingguang() != null && "1".equals(userInfo.getIsliver())) {
                // Filled only when a xingguang object exists and isliver is exactly "1"; every
                // other case clears the flag in the else branch.
                liveBean.setTitle("直播");
                liveBean.setXingguang(userInfo.getXingguang());
                liveBean.setIsliveing(userInfo.getIsliveing());
                liveBean.setIsliver(userInfo.getIsliver());
                liveBean.setUserInfo(userInfo);
                liveBean.setIndexFrom(0);

                liveBean.setDataFilled(true);
            } else {
                liveBean.setDataFilled(false);

            }

            /*
             * 贵族
             */
            if (userInfo.getNobility_info() != null && !TextUtils.isEmpty(userInfo.getNobility_info().getNobility_level()) && !"0".equals(StringUtils2.emptyToDefault(userInfo.getNobility_info().getNobility_level()))) {
                // A nobility level that is non-empty and not "0" fills the section unless the
                // config shows nobility in the header, in which case the section is hidden to
                // avoid showing it twice. With no level, a show_nobility_port of "1" still fills
                // the section, but without a nobility_info object.
                if ("1".equals(CommonUtils.emptyIfNull(ApplicationBase.getAppConfig().getUserpage_show_header_nobility()))) {
                    nobleBean.setDataFilled(false);
                } else {
                    nobleBean.setTitle("贵族");
                    nobleBean.setUserid(userInfo.getUserid());
                    nobleBean.setUserInfo(userInfo);
                    nobleBean.setNobility_info(userInfo.getNobility_info());
                    nobleBean.setDataFilled(true);
                }
            } else if ("1".equals(userInfo.getShow_nobility_port())) {
                // This branch leaves nobility_info as it was from an earlier bind; the bean's
                // title, user id and user info are refreshed.
                nobleBean.setTitle("贵族");
                nobleBean.setUserid(userInfo.getUserid());
                nobleBean.setUserInfo(userInfo);
                nobleBean.setDataFilled(true);
            } else {
                nobleBean.setDataFilled(false);
            }

            /*
             * 家族
             */
            if (userInfo.getFamily() != null && !TextUtils.isEmpty(userInfo.getFamily().getId())) {
                // A family counts as present only when its object exists and has a non-empty id.
                familyBean.setTitle("家族");
                familyBean.setId(userInfo.getFamily().getId());
                familyBean.setLogo(userInfo.getFamily().getLogo());
                familyBean.setLevel(userInfo.getFamily().getLevel());
                familyBean.setName(userInfo.getFamily().getName());
                familyBean.setUserInfo(userInfo);
                familyBean.setLevel_icon(userInfo.getFamily().getLevel_icon());

                familyBean.setDataFilled(true);
            } else {
                familyBean.setDataFilled(false);
            }

            /*
             * 个性签名
             */
            if (!TextUtils.isEmpty(userInfo.getSigntext())) {
                // Filled only for a non-empty signature text.
                signTextBean.setUserid(userInfo.getUserid());
                signTextBean.setTitle("个性签名");
                signTextBean.setSigntext(userInfo.getSigntext());
                signTextBean.setDataFilled(true);
            } else {
                signTextBean.setDataFilled(false);
            }

            /*
             * 个人标签
             */
            labelBean.setTitle("我的标签");
            // Type 0 marks ordinary tags and type 8 marks hobbies below; both beans use the same
            // binder class. The old tag beans are cleared before the refill.
            labelBean.setType(0);
            labelBean.getClazzTagBeans().clear();
            if (CommonUtils.isNotEmpty(userInfo.getExt_tags())) {
                labelBean.setLabels(userInfo.getExt_tags());
                // A non-positive line count from the server falls back to 2 lines.
                int line = StringUtils2.parseIntSafe(userInfo.getTag_line_num());
                if(line <= 0) {
                    line = 2;
                }
                labelBean.setShowLines(line);
                ArrayList<ClazzTagBean> list = new ArrayList<>();
                // Only String entries become ClazzTagBeans of type "ext_tag"; entries of other
                // types are skipped. For example, ["a", 5, "b"] yields two tag beans.
                for (int i = 0; i < userInfo.getExt_tags().size(); i++) {
                    Object object = userInfo.getExt_tags().get(i);
                    if (object instanceof String) {
                        ClazzTagBean clazzTagBean = new ClazzTagBean();
                        clazzTagBean.setName((String) object);
                        clazzTagBean.setType("ext_tag");
                        list.add(clazzTagBean);
                    }
                }
                labelBean.setClazzTagBeans(list);
                labelBean.setSelf(CommonUtils2.isSelf(userInfo.getUserid()));
                labelBean.setDataFilled(true);
            } else {
                labelBean.setDataFilled(false);
            }

            /*
             * 兴趣爱好
             */
            hobbyLabelBean.setTitle("兴趣爱好");
            hobbyLabelBean.setType(8);
            hobbyLabelBean.getClazzTagBeans().clear();
            if (CommonUtils.isNotEmpty(userInfo.getExt_hobbys())) {
                hobbyLabelBean.setLabels(userInfo.getExt_hobbys());
                // Hobbies always use a fixed two-line limit, unlike tags, whose limit comes from
                // the server.
                hobbyLabelBean.setShowLines(2);
                hobbyLabelBean.setClazzTagBeans(userInfo.getExt_hobbys());
                hobbyLabelBean.setSelf(CommonUtils2.isSelf(userInfo.getUserid()));
                hobbyLabelBean.setDataFilled(true);
            } else {
                hobbyLabelBean.setDataFilled(false);
            }

            /*
             * 座右铭
             */
            if (TextUtils.isEmpty(userInfo.getUser_slogan_imageurl())) {
                // The slogan row depends only on the image URL; the svga URL is copied as given
                // and may be empty.
                sloganBean.setDataFilled(false);
            } else {
                sloganBean.setDataFilled(true);
                sloganBean.setSloganUrl(userInfo.getUser_slogan_imageurl());
                sloganBean.setSloganSvgaUrl(userInfo.getSlogan_svga());
            }

            // 座驾
            if (userInfo.getCar() != null) {
                // The car button is shown only for a non-empty id that is not "0". Its image is
                // loaded only when a picture URL exists, and otherwise the view keeps whatever it
                // showed before.
                if (StringUtils2.isNotNullOrEmpty(userInfo.getCar().getId()) && !"0".equals(userInfo.getCar().getId())) {
                    carShowView.setVisibility(View.VISIBLE);
                    carShowView.setOnClickListener(new UserInfoCarBarnClickListener(this, userInfo));
                    if (StringUtils2.isNotNullOrEmpty(userInfo.getCar().getPic())) {
                        ImageLoader.getInstance().displayImage(userInfo.getCar().getPic(), carShowView, ImageOptions2.argbCachedOptions);
                    }
                } else {
                    carShowView.setVisibility(View.GONE);
                }
            } else {
                carShowView.setVisibility(View.GONE);
            }

            // 契合度
            fitDegreeBean.setUserId(userInfo.getUserid());
            // The user id is set even when there is no hehun info, and the section is then just
            // marked unfilled.
            if (userInfo.getHehun_info() == null) {
                fitDegreeBean.setDataFilled(false);
            } else {
                fitDegreeBean.setTitle(userInfo.getHehun_info().getTitle());
                fitDegreeBean.setStatus(userInfo.getHehun_info().getStatus());
                fitDegreeBean.setSub_title(userInfo.getHehun_info().getSub_title());
                fitDegreeBean.setTag(userInfo.getHehun_info().getTag());

                fitDegreeBean.setInfoBean(userInfo.getHehun_info().getInfo());

                fitDegreeBean.setMatching_button_img(userInfo.getHehun_info().getMatching_button_img());
                fitDegreeBean.setUserAvatar(userInfo.getAvatar());
                fitDegreeBean.setDataFilled(true);
            }

            // 圆环
            headerView.setRingInfo(userInfo.getRing_info());

            // 发光标签
            headerView.setBoomLight(userInfo.getLight_tag());
            // Called after the ring info and light tag are set, so the header draws with both.
            headerView.bindHeader();
        } else {
            // Without user info the header only refreshes its avatar views and clears the ring and
            // light tag. The other section beans keep the flags set by an earlier bind.
            headerView.updateAvatarViews();
            headerView.setRingInfo(null);
            headerView.setBoomLight("");
        }

        // 个人相册
        bindAlbum(this.detail.getPhoto_list(), this.detail.getUserinfo());

        /*
         * 头像相册
         */
        AvatarListAsyncTask.AvatarListBean avatarListBean = this.detail.getAvatar_list();
        // This reads the same user object as the rest of the method, used through its
        // MsUserInfoBean type. Each album entry takes its owner id from it.
        final MsUserInfoBean userInfoBean = this.detail.getUserinfo();
        // Runs only when a photos list exists. Each photo becomes a UserAlbumInfo, the list is
        // cached as JSON, and the header is rebound with it.
        if (avatarListBean != null && avatarListBean.getPhotos() != null) {
            ArrayList<UserAlbumInfo> arrayListAlbms = new ArrayList<UserAlbumInfo>();
            if (avatarListBean.getPhotos() != null) {
                if (CommonUtils.isNotEmpty(avatarListBean.getPhotos())) {
                    int i = 0;
                    for (AvatarListAsyncTask.AvatarListBean.AlbumBean photos : avatarListBean.getPhotos()) {
                        UserAlbumInfo userAlbumInfo = new UserAlbumInfo();
                        // Id, counts and sizes go through StringUtil2 conversions. m_ord records
                        // the server order, starting at 0, so three photos get ords 0, 1 and 2.
                        userAlbumInfo.m_id = StringUtil2.toInt(photos.getId());
                        userAlbumInfo.m_rensavioName = userInfoBean.getUserid();
                        userAlbumInfo.m_icoNetWorkUrl = photos.getThumb();
                        userAlbumInfo.m_imageNetWorkUrl = photos.getLarge();
                        userAlbumInfo.m_desc = photos.getDescription();
                        userAlbumInfo.m_treadCount = StringUtil2.toInt(photos.getEgg());
                        userAlbumInfo.m_praiseCount = StringUtil2.toInt(photos.getPraise());
                        userAlbumInfo.m_ord = i++;
                        userAlbumInfo.price = photos.getPrice();
                        userAlbumInfo.is_praise = photos.getIs_praise();
                        userAlbumInfo.unlock_times = photos.getUnlock_times();
                        userAlbumInfo.status = photos.getStatus();
                        userAlbumInfo.share = photos.getShare();
                        userAlbumInfo.width = StringUtil2.toSize(photos.getWidth());
                        userAlbumInfo.height = StringUtil2.toSize(photos.getHeight());
                        userAlbumInfo.image_rule = photos.getImage_rule();
                        arrayListAlbms.add(userAlbumInfo);
                    }
                }
                // Saved even when the photos list is empty, in which case Gson writes "[]" and the
                // cached list for this user is overwritten with an empty one.
                String json = new Gson().toJson(arrayListAlbms);
                UserAlbumDao.getInstance().save(userInfoBean.getUserid(), json);
                avatarListBean.setAlbums(arrayListAlbms);
            }
            // The header takes the album switch and albums from the avatar list bean and is bound
            // a second time within this method.
            headerView.getUserinfoHeaderBean().setAlbumSwitch(avatarListBean.getAlbum_switch());
            headerView.getUserinfoHeaderBean().setPhotos(avatarListBean.getAlbums());
            headerView.bindHeader();
        }

        /*
         * 关于我
         */
        List<AboutMeListBean.AboutMeBean> aboutMeBeans = this.detail.getUser_about_me_list();
        // The about-me section needs a non-empty list. The user fields are copied only when user
        // info exists, and the section is always marked as someone else's.
        final UserInfo aboutUserInfo = this.detail.getUserinfo();
        if (aboutMeBeans != null && aboutMeBeans.size() != 0) {
            aboutMeBean.setTitle("关于我");
            aboutMeBean.setSelf(false);
            if (aboutUserInfo != null) {
                aboutMeBean.setUserId(aboutUserInfo.getUserid());
                aboutMeBean.setIsFriend(aboutUserInfo.getIs_friend());
                aboutMeBean.setGender(aboutUserInfo.getGender());
            }
            AboutMeListBean aboutMeListBean = new AboutMeListBean();
            aboutMeListBean.setData(aboutMeBeans);
            aboutMeBean.setAboutMeListBean(aboutMeListBean);
            aboutMeBean.setShowBottomLine(true);
            aboutMeBean.setDataFilled(true);
        } else {
            aboutMeBean.setDataFilled(false);
        }

        /*
         * 动态
         */
        BlogListBean blogList = this.detail.getBlog_list();
        // The blog section needs a list with at least one entry. show_more must be exactly "1" to
        // show the "more" entry.
        final UserInfo blogUserInfo = this.detail.getUserinfo();
        if (blogList != null && blogList.getData() != null && blogList.getData().size() != 0) {
            if (blogUserInfo != null) {
                blogBean.setUserId(blogUserInfo.getUserid());
                blogBean.setUserInfo(blogUserInfo);
            }
            blogBean.setOver(true);
            blogBean.setShowMore("1".equals(blogList.getShow_more()));
            blogBean.setTitle("我的动态");
            blogBean.setBlogList(blogList.getData());
            blogBean.setDataFilled(true);
        } else {
            blogBean.setDataFilled(false);
        }

        /*
         * 勋章
         */
        GetMedalListUserAsyncTask.MedalListBean medalListUser = this.detail.getMedal_list_user();
        final UserInfo medalUserInfo = this.detail.getUserinfo();
        // medal_position from the user replaces the default "1". If it is null, the "2" test fails
        // and the medals go to their own section.
        if (medalUserInfo != null) {
            medalPosition = medalUserInfo.getMedal_position();
        }
        // Both medal places are reset before deciding, so a user who hides medals or has none
        // shows them in neither.
        this.messageBean.setShow_medal(false);
        this.medalBean.setDataFilled(false);

        // When the user's privacy setting hides medals, both stay off. Otherwise position "2" puts
        // the medals into the title bean, and any other position fills the medal section when the
        // list has items.
        if (!CommonUtils2.isPrivacyHidden(medalUserInfo, "user_medal_invisible")) {
            if ("2".equals(medalPosition)) {
                if (medalListUser != null && CommonUtils.isNotEmpty(medalListUser.getData())) {
                    this.messageBean.setShow_medal(true);
                    this.messageBean.setMedalEntityList(medalListUser.getData());
                    this.messageBean.setShow_lines(medalListUser.getShow_lines());
                    this.messageBean.setLightup_num(medalListUser.getLightup_num());
                }
            } else if (medalListUser != null && DisplayUtils.hasItems(medalListUser.getData())) {
                this.medalBean.setTitle("勋章");
                this.medalBean.setCount(medalListUser.getCount());
                this.medalBean.setMedalEntities(medalListUser.getData());
                this.medalBean.setUserInfo(medalUserInfo);
                this.medalBean.setDataFilled(true);
            }
        }

        /*
         * 礼品
         */
        MyGiftBean myGiftBean = this.detail.getMy_gift();
        final UserInfo giftUserInfo = this.detail.getUserinfo();
        // With no gift data at all, the gift bean is left untouched and keeps whatever an earlier
        // bind set. With data, privacy or an empty list hides it.
        if (myGiftBean != null) {
            this.giftBean.setShow_giftwall(myGiftBean.getShow_giftwall());
            List<MyGift> datas = myGiftBean.getData();
            if (CommonUtils2.isPrivacyHidden(giftUserInfo, "user_gift_invisible")) {
                this.giftBean.setDataFilled(false);
            } else {
                if (DisplayUtils.hasItems(datas)) {
                    this.giftBean.setTitle("收到礼物");
                    this.giftBean.setMyGifts(datas);
                    this.giftBean.setUserInfo(giftUserInfo);
                    this.giftBean.setDataFilled(true);
                } else {
                    this.giftBean.setDataFilled(false);
                }
            }
        }

        // Items are rebuilt from scratch. Only filled beans from baseList are added, in baseList
        // order, each first set to show its bottom line.
        items.clear();

        for (UserinfoBase base : baseList) {
            if (base.isDataFilled()) {
                base.setShowBottomLine(true);
                items.add(base);
            }
        }
        // The last visible row loses its divider. If that row is the slogan, the row before it
        // loses its divider instead and the slogan keeps its own. For [message, soundSign,
        // slogan], soundSign's line goes off.
        if (items.size() > 0) {
            UserinfoBase base = (UserinfoBase) items.get(items.size() - 1);
            if(base instanceof BottomSloganBinder.SloganBean) {
                if(items.size() > 1) {
                    UserinfoBase temp = (UserinfoBase) items.get(items.size() - 2);
                    temp.setShowBottomLine(false);
                }
            } else {
                base.setShowBottomLine(false);
            }
        }
        // The spacer is added after the divider logic, so it never counts as the last section.
        items.add(spaceBean);
        // A full data-set notify follows every rebuild because rows may have been added, removed
        // or reordered.
        adapter.notifyDataSetChanged();

        if (!layoutListenerAdded) {
            layoutListenerAdded = true;
            // The listener receives this fragment and is registered once per fragment, guarded by
            // the flag above.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new FullSpaceLayoutListener(this));
        }

        // A missing photo list, as opposed to an empty one, starts an album fetch tagged with
        // request code 10 for a non-blank user id. onResult then rebinds the album.
        if (detail != null && detail.getUserinfo() != null && detail.getPhoto_list() == null) {
            // 相册列表为空时重新获取
            String userid = detail.getUserinfo().getUserid();
            if (!CommonUtils.isBlank(userid)) {
                new DragUserAlbumTask(this, 10).execute(userid);
            }
        }

    }

    public UserInfoDetail getDetail() {
        return detail;
    }

    /**
     * Returns the cached root; it is null before the first onCreateView.
     */
    public View getRootView() {
        return rootView;
    }

    /**
     * 个人信息形象框
     */
    private void resetHeaderCorners() {
        // All four corner radii are set to zero, giving the header frame square corners. refresh
        // calls this in every branch.
        headerLayout.setCornerRadii(0f, 0f, 0f, 0f);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here and not in onCreateView, so the player exists before the sound sign binder
        // that receives it is registered.
        audioPlayer = new MusicPlayerController();
    }

    /**
     * 重刷头像
     */
    public void refreshHeader() {
        // Does nothing before onCreateView has assigned headerView.
        if (headerView != null) {
            headerView.resetBanner();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On later calls the cached root is detached from its old parent so it can be attached
        // again. Everything in the else branch, including baseList filling and the first bind,
        // runs only once.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.activity_userinfo_detail_pl, container, false);

            tipsView = rootView.findViewById(R.id.view_top_tips);

            scrollView = (CustomScrollView) rootView.findViewById(R.id.scrollView);
            headerLayout = (CommonRoundFrameLayout) rootView.findViewById(R.id.userinfoHeaderLayout);
            headerView = (UserinfoHeaderViewJZ) rootView.findViewById(R.id.userinfoHeaderView);
            // The header is set up as a non-preview view for this screen and shares albumBlogBean
            // with the album binder. Its album switch starts at "0" until the avatar list provides
            // a value.
            headerView.setPreview(false); // 不是预览
            headerView.setComeFromPL(true);
            headerView.setUserinfoAlbumBlogBean(albumBlogBean);
            headerView.getUserinfoHeaderBean().setAlbumSwitch("0");
            carShowView = rootView.findViewById(R.id.iv_car_show);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.userinfoRecyclerView);

            // 列表从头部下方开始
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            // The list's top margin equals the screen width minus half a dp, so the first row sits
            // just under the header area.
            layoutParams.topMargin = ApplicationBase.screenWidth - DensityUtil.dip2px(getContext(), 0.5f);
            recyclerView.setLayoutParams(layoutParams);

            // 设置不滚动
            recyclerView.setLayoutManager(new PLNonScrollLayoutManager(this, getContext()));

            // 避免滑动到底时的反弹效果
            scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

            // The adapter wraps the shared items list. Each bean class is bound to its own binder,
            // and several binders receive false as their first argument.
            adapter = new MultiTypeAdapter(items);
            adapter.register(UserinfoMessageBean.class, new UserinfoMessageJZBinder(false, "nearlist"));
            adapter.register(UserinfoAlbumBlogBinder3.UserinfoAlbumBlogBean.class, new UserinfoAlbumBlogBinder3(false, albumBlogBean));
            adapter.register(UserinfoAboutMeBinder.UserinfoAboutMeBean.class, new UserinfoAboutMeBinder(false, getLifecycle()));
            adapter.register(UserinfoIntroduceBinder.UserinfoIntroduceBean.class, new UserinfoIntroduceBinder(false));
            adapter.register(UserinfoTagBinder.UserinfoTagBean.class, new UserinfoTagBinder(false));
            adapter.register(UserinfoAuthBinder.UserinfoAuthBean.class, new UserinfoAuthBinder(false));
            adapter.register(UserinfoLabelBinder3.UserinfoLabelBean.class, new UserinfoLabelBinder3(false));
            adapter.register(UserinfoBlogBinderPL.BlogBean.class, new UserinfoBlogBinderPL(false));
            adapter.register(SpaceBean.class, new CommonSpaceBinder());
            adapter.register(UserinfoHonorBean.class, new UserinfoHonorBinder());

            // A binder registered for Object can serve item classes that have no binder registered
            // for their exact class.
            adapter.register(Object.class, new UserinfoMiddleBinder3());
            adapter.register(UserinfoSignTextBinder3.SignTextBean.class, new UserinfoSignTextBinder3());
            adapter.register(UserinfoGuardBinder3.UserinfoGuardBean.class, new UserinfoGuardBinder3());
            adapter.register(UserinfoMedalBinder3.UserinfoMedalBean.class, new UserinfoMedalBinder3());
            adapter.register(UserinfoGiftBinder3.UserinfoGiftBean.class, new UserinfoGiftBinder3());

            // The same audioPlayer this fragment pauses and stops is handed to the sound sign
            // binder.
            adapter.register(UserinfoSoundSignBinder.SoundSignBean.class, new UserinfoSoundSignBinder(false, audioPlayer));
            adapter.register(BottomSloganBinder.SloganBean.class, new BottomSloganBinder());
            adapter.register(UserinfoFitDegreeBinder.UserinfoFitDegreeBean.class, new UserinfoFitDegreeBinder());
            recyclerView.setAdapter(adapter);

            // Display order is message, then auth, sound sign, about-me, blog and slogan. The
            // position of auth depends on the config flag.
            baseList.add(messageBean);

            // With userinfo_detail_item_order "1", auth comes right after the title message. In
            // every other case, including a null config, the complementary check below adds it
            // after about-me, so auth is added exactly once.
            if(ApplicationBase.getAppConfig() != null && "1".equals(ApplicationBase.getAppConfig().getUserinfo_detail_item_order())) {
                baseList.add(authBean);
            }

            baseList.add(soundSignBean);

            baseList.add(aboutMeBean);

            if(ApplicationBase.getAppConfig() == null || !"1".equals(ApplicationBase.getAppConfig().getUserinfo_detail_item_order())){
                baseList.add(authBean);
            }

            baseList.add(blogBean);
            baseList.add(sloganBean);

            // First bind, for the case where setDetail ran before the view existed and skipped
            // binding because adapter was still null.
            bindUserInfo();

            if (detail != null && detail.getUserinfo() != null) {
                // Runs once per view creation for the current user, tagged "nearlist"; its result
                // is ignored through IgnoreResultCallback.
                new BaseBeanTask(new IgnoreResultCallback(), detail.getUserinfo().getUserid(), "nearlist").execute();
            }

            scrollView.addScrollListener(new PLScrollListener(this));
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (headerView != null) {
            // The watch-angle animation state is set to -1 and the header bean is marked destroyed
            // before the header view is released.
            if(headerView.getUserinfoHeaderBean().getWatch_angle() != null) {
                headerView.getUserinfoHeaderBean().getWatch_angle().setAnimPlay(-1);
            }
            headerView.getUserinfoHeaderBean().setDestroy(true);
            headerView.release();
        }
        if(playerHelper != null){
            // Players are released after the header; the audio player is only stopped.
            playerHelper.release();
        }
        if (audioPlayer != null) {
            audioPlayer.stop();
        }

        // Each fragment destruction publishes an event with key "EVENT_CODE_0008" through the
        // app's event publisher.
        EventMessage msg = new EventMessage();
        msg.setKey("EVENT_CODE_0008");
        EventPublisher.getInstance().sendEvent(msg);

        Logger.debug("UserInfoDetailFragmentPL", "onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause covers both video and audio. onResume resumes only video, so audio restarts only
        // through startAudioPlayer.
        if(playerHelper != null){
            playerHelper.pause();
        }
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(playerHelper != null){
            playerHelper.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping also halts playback in the header's own sign sound view, which is separate from
        // audioPlayer.
        if (headerView != null && headerView.getUserinfoSignSoundView() != null) {
            headerView.getUserinfoSignSoundView().stopPlay();
        }
    }

    @Override
    public void refresh() {
        // Tips show only when the host activity provides them, the tips object is non-null, and a
        // detail exists whose show_top_tips is "1" or whose tips have show_near_guide "1". All
        // other cases hide them, and corners reset in every case.
        if (getActivity() instanceof PinLianTopTipsView.TopTipsProvider) {
            NearlistDialogBean.TopTips tips = ((PinLianTopTipsView.TopTipsProvider) getActivity()).getTopTips();
            if (tips != null && (detail != null && ("1".equals(detail.getShow_top_tips()) || "1".equals(tips.getShow_near_guide())))) {
                setTopTipsVisible(true, tips);
                resetHeaderCorners();
            } else {
                setTopTipsVisible(false, null);
                resetHeaderCorners();
            }
        } else {
            setTopTipsVisible(false, null);
            resetHeaderCorners();
        }
    }

    /**
     * 设置是否需要动画
     */
    public void setAnimateOnExit(boolean animate) {
        // Read only by onCreateAnimator for the close transition; set it before removing the
        // fragment.
        this.animateOnExit = animate;
    }

    /**
     * 设置是否为右滑
     */
    public void setExitToRight(boolean exitToRight) {
        this.exitToRight = exitToRight;
    }

    /**
     * 转场动画
     */
    @Nullable
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // Only the exit half of a fragment close transition gets the custom animation. Opening,
        // entering, or a close with animateOnExit false all use the default.
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE && !enter) {
            if (!animateOnExit) {
                // 原来的动画
                return super.onCreateAnimator(transit, enter, nextAnim);
            }

            // Offsets are scaled by screen width over 750. For a width of 1080, ratio = 1.44, so
            // the right exit moves 1.44 × 964 ≈ 1388 px across and 1.44 × 213 ≈ 307 px down.
            float ratio = ApplicationBase.screenWidth * 1f / 750;

            // Backgrounds are made transparent and the tips hidden so only the moving card shows.
            // A hardware layer lets the whole tree be translated, scaled and rotated as one
            // bitmap.
            rootView.setBackgroundColor(Color.TRANSPARENT);
            rootView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            headerLayout.setBackgroundColor(Color.TRANSPARENT);
            tipsView.setVisibility(View.INVISIBLE);

            if (exitToRight) {
                // 退出到右侧的动画
                PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat("translationX", 0f, ratio * 964);
                PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat("translationY", 0f, ratio * 213);
                // Translation runs 733 ms, scale to 0.93 runs 930 ms and rotation to 19 degrees
                // runs 567 ms, all started together. The set therefore lasts 930 ms.
                ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(rootView, holderX, holderY);
                objectAnimator.setDuration(733);

                PropertyValuesHolder holderScaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.93f);
                PropertyValuesHolder holderScaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.93f);
                ObjectAnimator objectAnimatorScale = ObjectAnimator.ofPropertyValuesHolder(rootView, holderScaleX, holderScaleY);
                objectAnimatorScale.setDuration(930);

                PropertyValuesHolder holderRotation = PropertyValuesHolder.ofFloat("rotation", 0f, 19);
                ObjectAnimator objectAnimatorRotation = ObjectAnimator.ofPropertyValuesHolder(rootView, holderRotation);
                objectAnimatorRotation.setDuration(567);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(objectAnimator, objectAnimatorScale, objectAnimatorRotation);
                return animatorSet;
            } else {
                // 退出到左侧的动画
                PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat("translationX", 0f, -ratio * 994);
                PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat("translationY", 0f, ratio * 213);
                // Mirrors the right exit with -994 scaled horizontally and a rotation of -19
                // degrees, using the same durations.
                ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(rootView, holderX, holderY);
                objectAnimator.setDuration(733);

                PropertyValuesHolder holderScaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.93f);
                PropertyValuesHolder holderScaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.93f);
                ObjectAnimator objectAnimatorScale = ObjectAnimator.ofPropertyValuesHolder(rootView, holderScaleX, holderScaleY);
                objectAnimatorScale.setDuration(930);

                PropertyValuesHolder holderRotation = PropertyValuesHolder.ofFloat("rotation", 0f, -19);
                ObjectAnimator objectAnimatorRotation = ObjectAnimator.ofPropertyValuesHolder(rootView, holderRotation);
                objectAnimatorRotation.setDuration(567);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(objectAnimator, objectAnimatorScale, objectAnimatorRotation);
                return animatorSet;
            }

        }

        // Reached for every transition except the exit side of a close.
        return super.onCreateAnimator(transit, enter, nextAnim);
    }

    @Override
    public void onResult(int requestCode, Map<String, Object> params) {
        // Code 10 matches the album task started in bindUserInfo. If the host activity is
        // finishing or destroyed, nothing is loaded.
        if (requestCode == 10) {
            if(getActivity() != null && (getActivity().isFinishing() || getActivity().isDestroyed())) {
                return;
            }
            if (detail != null && detail.getUserinfo() != null) {
                UserInfo userinfo = detail.getUserinfo();
                // The user id is captured as a final string, with null turned into empty, for use
                // on the background thread.
                final String userId = CommonUtils.emptyIfNull(userinfo.getUserid());
                Observable.create(new ObservableOnSubscribe<List<UserAlbumInfo>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<UserAlbumInfo>> e) throws Exception {
                        // The DAO result is passed on through a raw List cast to match the
                        // emitter's element type.
                        e.onNext((List) AlbumDao.listAlbumsForUser(userId));
                        e.onComplete();
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<UserAlbumInfo>>() {
                            @Override
                            public void accept(List<UserAlbumInfo> userAlbumInfoList) throws Exception {
                                // Runs on the main thread, so bindAlbum may touch headerView and
                                // the adapter.
                                bindAlbum(userAlbumInfoList, userinfo);
                                if (items != null && adapter != null) {
                                    // The album bean appears in items only if it was added there,
                                    // so a missing row (index -1) gets no notify.
                                    int index = items.indexOf(albumBlogBean);
                                    if (index >= 0) {
                                        adapter.notifyItemChanged(index);
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed load is only logged, and the album bean keeps its
                                // earlier state.
                                Logger.info("UserInfoDetailFragmentPL", "GetAlbumInfoList Fail : " + throwable.getLocalizedMessage());
                            }
                        });
            }
        }
    }

    /**
     * Always stores the detail, but binds only after onCreateView has created the adapter;
     * otherwise the bind happens inside onCreateView.
     */
    public void setDetail(UserInfoDetail detail) {
        this.detail = detail;
        if (adapter != null) {
            bindUserInfo();
        }
    }

    /**
     * Needs both visible true and non-null tips to show; anything else hides the view. Before
     * onCreateView, tipsView is null and the call does nothing.
     */
    private void setTopTipsVisible(boolean visible, NearlistDialogBean.TopTips info) {
        if (tipsView != null) {
            if (visible && info != null) {
                tipsView.setData(info);
                tipsView.setVisibility(View.VISIBLE);
            } else {
                tipsView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Copies the given list into a new one, treating null as empty, and passes the copy to both
     * the header and the album bean.
     */
    private void bindAlbum(List<UserAlbumInfo> userAlbumInfoList, UserInfo userInfo) {
        albumBlogBean.getUserinfoImageBeans().clear();
        albumBlogBean.setSelf(false);
        ArrayList<UserAlbumInfo> userAlbumInfos = new ArrayList<>();
        if (userAlbumInfoList != null) {
            userAlbumInfos.addAll(userAlbumInfoList);
        }
        headerView.getUserinfoHeaderBean().setUserAlbumInfos(userAlbumInfos);
        if (userAlbumInfos.size() > 0) {
            albumBlogBean.setTitle("个人相册");
            // The value is the photo count as text: three albums give "3". With none, the bean is
            // marked unfilled.
            albumBlogBean.setValue(String.valueOf(userAlbumInfos.size()));
            albumBlogBean.setUserinfoImageBeans(userAlbumInfos);
            albumBlogBean.setUserInfo(userInfo);
            albumBlogBean.setDataFilled(true);
        } else {
            albumBlogBean.setDataFilled(false);
        }
    }

    /**
     * Notifies one row, and does nothing if the list, the adapter or the object is missing or if
     * the object is not currently in items.
     */
    private void refreshItem(Object object) {
        if (items == null || adapter == null || object == null) {
            return;
        }
        int index = items.indexOf(object);
        if (index < 0) {
            return;
        }
        adapter.notifyItemChanged(index);
    }

    /**
     * Reattaches playerListener before every start so state and progress keep flowing into
     * soundSignBean.
     */
    public void startAudioPlayer() {
        if (audioPlayer != null) {
            audioPlayer.setPlayerListener(playerListener);
            audioPlayer.start();
        }
    }

    /**
     * Rebinds straight away without the adapter check that setDetail makes, so it needs
     * onCreateView to have run.
     */
    public void refreshUserInfo() {
        bindUserInfo();
    }

    /**
     * Only redraws the about-me row if it is already in items; it does not change dataFilled and
     * does not add the row.
     */
    public void showAboutMeSection() {
        refreshItem(aboutMeBean);
    }

    /**
     * Only redraws the sound sign row when it is present; visibility still depends on the flags
     * set during binding.
     */
    public void showSoundSign() {
        refreshItem(soundSignBean);
    }

    /**
     * Last user id for which a BaseBeanQueryTask was started; it stops repeat queries for the same
     * user.
     */
    private String lastUserId;
    /**
     * Starts a query for a non-blank user id that differs from the last one queried. Calling twice
     * for the same user starts one task; switching users starts a new one.
     */
    public void requestUserData() {
        if(detail != null && detail.getUserinfo() != null) {
            String userId = detail.getUserinfo().getUserid();
            if(CommonUtils.isBlank(userId)) {
                return;
            }
            if (userId.equals(lastUserId)) {
                return;
            }
            BaseBeanQueryTask queryTask = new BaseBeanQueryTask(userId);
            queryTask.execute();
            lastUserId = userId;
        }
    }
}
