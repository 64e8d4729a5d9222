/*
 * Drives a user profile screen made of a fixed header view and a RecyclerView of profile sections,
 * shown first from locally cached data and then replaced by server results. onCreateView picks the
 * candidate sections, runs loadFromCache, then starts the network tasks. Their results return
 * through onResult and doAfterAscTask, while the blog and about-me presenters report through
 * blogCallback and aboutMeListener. The bind methods fill long-lived section beans and set their
 * data-filled flags; refreshItems rebuilds the visible list from those flags, and
 * scheduleLayoutRefresh stretches the bottom slogan row. onResult writes parts of each server
 * profile into per-user cache keys that the cached branches of bindUserInfo read back on a later
 * visit, and initArguments must run before the fragment is created because everything else reads
 * the user id and contracts it sets up.
 */
package com.obdario.nearby.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;

import com.rensavio.android.data.db.dao.helper.UserAlbumDao;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.data.db.dao.UserServerDataDao;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.SpaceBean;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceBinder;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.rensavio.obdario.commonlibrary.view.CommonRoundFrameLayout;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.obdario.accost.AccostManager;
import com.obdario.db.album.AlbumDao;
import com.obdario.image.options.ImageOptions2;
import com.obdario.network.api.NetworkUtil;
import com.obdario.blog.biz.BlogBiz;
import com.obdario.blog.biz.BlogContract;
import com.obdario.cache.db.UserDao;
import com.obdario.userlogin.UserInfoCache;
import com.obdario.chat.asynctask.GiftWallTask;
import com.obdario.common.asynctask.IgnoreResultCallback;
import com.obdario.common.model.bean.FocusStatusData;
import com.obdario.common.player.VideoPlayManager;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.CustomScrollView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.ImageSize2;
import com.obdario.dynamic.entity.BlogBaseEntity;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.view.Dynamic_PublicActivity;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.me.model.bean.AboutMeListBean;
import com.obdario.me.model.bean.ClazzTagBean;
import com.obdario.me.model.bean.SetUserInfoBean;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.PraiseEventData;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.more.asynctask.AvatarListAsyncTask;
import com.obdario.more.asynctask.GetMedalListUserAsyncTask;
import com.obdario.more.asynctask.GuardListTask;
import com.obdario.more.util.ShareUtils;
import com.obdario.nearby.asynctask.BaseBeanQueryTask;
import com.obdario.nearby.asynctask.BaseBeanTask;
import com.obdario.nearby.asynctask.DelFavoriteAsyncTask;
import com.obdario.nearby.asynctask.DragUserAlbumTask;
import com.obdario.nearby.asynctask.NearbyUserInfoTask;
import com.obdario.nearby.entity.MyGift;
import com.obdario.nearby.entity.UserCheckRule;
import com.obdario.nearby.entity.UserExtBean;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.nearby.entity.UserinfoMessageBean;
import com.obdario.nearby.model.bean.userinfo.LikeMeMessage;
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
import com.obdario.nearby.view.userinfoview.UserinfoBottomViewPL;
import com.obdario.nearby.view.userinfoview.UserinfoBottomViewTypePL;
import com.obdario.aboutme.AboutMeCallbacks;
import com.obdario.aboutme.AboutMeContract;
import com.obdario.aboutme.AboutMePresenter;
import com.obdario.aboutme.AboutMeStub;
import com.obdario.bgmusic.MusicPlayerController;
import com.obdario.callback.AscTaskCallback;
import com.obdario.callback.ParamsCallback;
import com.obdario.user.model.GuardBean;
import com.obdario.user.model.UserFitDegreeBean;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserPhotos;
import com.obdario.view.BaseFragment;
import com.obdario.view.DisplayUtil;
import com.obdario.view.activity.SetHelpActivity;
import com.obdario.view.asynctask.SetUserFieldTask;
import com.obdario.view.asynctask.SetUserInfoTask;
import com.obdario.view.model.bean.RemarkChangeBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.weihua.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the callback for its own tasks: ParamsCallback results arrive in onResult keyed by the
 * operation number each task was built with, and AscTaskCallback results arrive in doAfterAscTask,
 * told apart by their runtime type. onClick is implemented with an empty body.
 */
public class UserInfoDetailFragmentJZ extends BaseFragment implements ParamsCallback, AscTaskCallback, View.OnClickListener {

    /**
     * Profile currently shown. It starts as an empty object, is replaced by the cached copy in
     * loadFromCache (which can set it to null on a cache miss) and by every non-null profile
     * passed to bindUserInfo. Event handlers and doAfterAscTask edit it in place, so the header
     * and section beans must be rebound after such edits to show them.
     */
    public UserInfo userInfo = new UserInfo();
    /**
     * Kept for the fragment's whole life: onCreateView returns this same view on recreation
     * instead of inflating again, so view setup and the first requests run only once per fragment
     * instance.
     */
    View           rootView;
    UserinfoHeaderViewJZ headerView;
    /**
     * Header height in pixels, refreshed in onResume after the next layout pass has measured
     * headerLayout.
     */
    int               headerHeight;
    CustomScrollView  scrollView;
    CommonRoundFrameLayout headerLayout;
    private UserinfoProgressView        progressView;
    private LogoutView                  logoutView;
    private Gson                        gson       = new Gson();
    private GsonParser                  gsonParser = new GsonParser();
    /**
     * Profile owner's id from initArguments. It keys every request, every cache read and write,
     * and most event filters, which drop events whose payload names a different user.
     */
    String userId = "";

    public String comeFrom = "";

    /**
     * Handed to the live section bean in bindUserInfo; stays -1 unless initArguments supplies
     * another value.
     */
    public  int     indexFrom    = -1;
    private ImageView carShowView;
    /**
     * Album switch given by the caller; when it is not blank it overrides the switch in the cached
     * profile inside loadFromCache and is also put on the header bean before any profile loads.
     */
    private String    albumSwitch  = "";
    //blog
    BlogContract blogContract;
    private AboutMeCallbacks       aboutMeCallbacks;
    private AboutMeContract        aboutMeContract;
    /**
     * Created and started in onCreate, which runs before onCreateView, so the sound-sign binder
     * always receives a live controller; stopped again in both onStop and onDestroy.
     */
    private MusicPlayerController  musicPlayer;
    private RecyclerView           recyclerView;
    /**
     * Bottom action bar; its visibility is decided at the end of bindUserInfo, it receives the
     * profile there and is torn down in onDestroy and sendExitEvents.
     */
    private UserinfoBottomViewTypePL bottomViewType;
    private UserinfoBottomViewPL bottomView;
    /**
     * Preview mode hides owner-only placeholder sections, filters blank about-me entries, keeps
     * the bottom bar hidden and switches the trailing spacer to the small one.
     */
    boolean preview = false;

    /**
     * Rows the adapter actually shows. refreshItems rebuilds it from baseItems plus one trailing
     * spacer, so an index found with indexOf is only valid until the next rebuild.
     */
    private Items                items     = new Items();
    /**
     * Ordered candidate sections chosen once in onCreateView; a section is copied into items only
     * while its isDataFilled() returns true.
     */
    private List<UserinfoBase>   baseItems = new ArrayList<>();
    private MultiTypeAdapter     adapter;
    /**
     * Set when onResume starts a deferred reload; onResult operation 2 reads it to decide blog
     * visibility from the blog bean's over flag, then clears it.
     */
    private boolean              resumeRefresh;
    /**
     * Set by the nearby_EVENT_CODE_010 event so the profile reload waits until the next onResume
     * instead of running while the fragment may be in the background.
     */
    private boolean              pendingRefresh;
    /**
     * Holds the edited field, tags or sign text, between starting the update task and the
     * SetUserInfoBean result; pendingEditType tells doAfterAscTask which field to copy from it.
     */
    private UserInfo             pendingUserInfo;
    /**
     * Set by reloadUserInfo and cleared when the next medal list arrives in doAfterAscTask, which
     * is the moment the list is scrolled back to position 0.
     */
    private boolean              scrollToTopPending;
    /**
     * Ensures at most one global-layout listener is pending from scheduleLayoutRefresh; the
     * listener clears it when it runs, so calls made before the next layout are merged into one
     * pass.
     */
    private boolean              layoutScheduled;


    /**
     * Last results of the medal, gift and guard tasks, kept so bindUserInfo can re-apply them
     * whenever a newer profile is bound.
     */
    private GetMedalListUserAsyncTask.MedalListBean medalList;
    private List<MyGift>                            giftList;
    private GuardBean                               guardBean;

    public UserInfoDetailFragmentJZ() {
        new UserinfoIntroduceBinder.UserinfoIntroduceBean();
    }


    private UserInfoCache          userInfoCache  = new UserInfoCache();
    /**
     * Reused data object for progressView, filled from the profile's edit_information in
     * bindUserInfo.
     */
    private UserinfoProgressView.ProgressData progressData = new UserinfoProgressView.ProgressData();
    /**
     * Section beans live as long as the fragment and are refilled on each bind; any field a bind
     * method sets only conditionally, such as a progress object, keeps its value from the previous
     * bind.
     */
    private UserinfoMessageBean      messageBean          = new UserinfoMessageBean();
    private UserinfoTagBinder.UserinfoTagBean    tagBean        = new UserinfoTagBinder.UserinfoTagBean();
    private UserinfoAboutMeBinder.UserinfoAboutMeBean        aboutMeBean    = new UserinfoAboutMeBinder.UserinfoAboutMeBean();
    private UserinfoSoundSignBinder.SoundSignBean            soundSignBean  = new UserinfoSoundSignBinder.SoundSignBean();
    /**
     * albumBean and dynamicBean share one bean type; albumBean is also given to the header view
     * and to the album binder at registration, so all three see the same object.
     */
    private UserinfoAlbumBlogBinder3.UserinfoAlbumBlogBean   albumBean      = new UserinfoAlbumBlogBinder3.UserinfoAlbumBlogBean();
    private UserinfoAlbumBlogBinder3.UserinfoAlbumBlogBean   dynamicBean    = new UserinfoAlbumBlogBinder3.UserinfoAlbumBlogBean();
    private UserinfoAuthBinder.UserinfoAuthBean              authBean       = new UserinfoAuthBinder.UserinfoAuthBean();
    private UserinfoLabelBinder3.UserinfoLabelBean       labelBean      = new UserinfoLabelBinder3.UserinfoLabelBean();
    private UserinfoBlogBinderPL.BlogBean                    blogBean       = new UserinfoBlogBinderPL.BlogBean();
    private BottomSloganBinder.SloganBean                    sloganBean     = new BottomSloganBinder.SloganBean();
    /**
     * Trailing spacers appended by refreshItems: 100 dp for other users' pages and 30 dp for own
     * or preview pages. dip2px converts dp to pixels, for example 100 dp at density 3 becomes 300
     * px.
     */
    private SpaceBean spaceTop    = new SpaceBean(DensityUtil.dip2px(ApplicationBase.appContext, 100f), 0);
    private SpaceBean spaceBottom = new SpaceBean(DensityUtil.dip2px(ApplicationBase.appContext, 30f), 0);
    //data
    private UserinfoLabelBinder3.UserinfoLabelBean       clazzLabelBean    = new UserinfoLabelBinder3.UserinfoLabelBean();
    private UserinfoMiddleBinder3.LiveBean               liveBean         = new UserinfoMiddleBinder3.LiveBean();
    private UserinfoMiddleBinder3.NobleBean              nobleBean        = new UserinfoMiddleBinder3.NobleBean();
    private UserinfoMiddleBinder3.FamilyBean             familyBean       = new UserinfoMiddleBinder3.FamilyBean();
    private UserinfoGuardBinder3.UserinfoGuardBean       guardItemBean    = new UserinfoGuardBinder3.UserinfoGuardBean();
    private UserinfoMedalBinder3.UserinfoMedalBean       medalBean        = new UserinfoMedalBinder3.UserinfoMedalBean();
    private UserinfoGiftBinder3.UserinfoGiftBean         giftBean         = new UserinfoGiftBinder3.UserinfoGiftBean();
    private UserinfoFitDegreeBinder.UserinfoFitDegreeBean fitDegreeBean    = new UserinfoFitDegreeBinder.UserinfoFitDegreeBean();
    private UserinfoHonorBean honorBean       = new UserinfoHonorBean();
    private UserinfoSignTextBinder3.SignTextBean         signTextBean     = new UserinfoSignTextBinder3.SignTextBean();

    /**
     * About-me is fetched only once, after the first server profile arrives in onResult.
     */
    private boolean firstLoad = true;
    /**
     * True until the about-me presenter first answers from the server or fails; that answer
     * triggers the first blog request and clears it, and until then onResult keeps an empty blog
     * section hidden.
     */
    private boolean awaitingFirstPage = true;
    /**
     * Set once a server profile has arrived; bindBlogs keeps the blog section hidden before that,
     * and uses the live guide data only after it.
     */
    private boolean userInfoReady = false;

    /**
     * Codes stored in pendingEditType to mark which field an edit changed, 1 for tags and 2 for
     * sign text; -1 means no edit is pending.
     */
    private int extTagsType = 1;
    private int signTextType = 2;
    private int pendingEditType = -1;
    /**
     * Paused in onPause, resumed in onResume and released in onDestroy.
     */
    private VideoPlayManager videoPlayManager = new VideoPlayManager();
    public boolean visibleToUser = false;

    /**
     * Requests blog data only when the network is available.
     */
    private void requestBlogsIfOnline() {
        // Does nothing offline or before initArguments has created blogContract; results come back
        // through blogCallback.
        if (NetworkUtil.isNetworkAvailable() && blogContract != null) {
            ((BlogBiz) blogContract).requestBlogs();
        }
    }

    /**
     * Loads the about-me data through the presenter.
     */
    private void fetchAboutMe() {
        // The presenter is created by initArguments; its answers arrive in aboutMeListener, which
        // binds the about-me section and may start the first blog request.
        if (aboutMeContract == null) {
            return;
        }
        ((AboutMePresenter) aboutMeContract).fetchFromServer(preview);
    }

    /**
     * Starts the profile request whose result returns to onResult as operation 2. Its arguments
     * are the user id, then the second and the first element of the app's location array, then
     * comeFrom passed through emptyToDefault; the preview flag goes to the task constructor.
     */
    private void requestNearbyInfo() {
        Double[] location = ApplicationBase.getLocation();
        new NearbyUserInfoTask(this,2,preview).executeTask(String.valueOf(userId), String.valueOf(location[1]), String.valueOf(location[0]), StringUtils2.emptyToDefault(comeFrom));
    }

    /**
     * Refetches the profile and asks for a scroll to the top; the scroll happens when the medal
     * list next returns in doAfterAscTask, not when the profile itself returns.
     */
    void reloadUserInfo() {
        scrollToTopPending = true;
        requestNearbyInfo();
    }

    /**
     * Rebuilds the visible rows from baseItems, keeping only filled sections, and fixes dividers
     * so the last real section shows none. When the last row is the slogan, the section just above
     * it loses its divider instead and the slogan keeps its own. Example: filled message,
     * sound-sign and slogan sections give message with a divider, sound-sign without, slogan
     * unchanged, then the spacer.
     */
    private void refreshItems() {

        // Every kept section is reset to show a divider first, so a divider removed by an earlier
        // rebuild comes back when that section is no longer last.
        items.clear();
        for (UserinfoBase item : baseItems) {
            if (item.isDataFilled()) {
                item.setShowBottomLine(true);
                items.add(item);
            }
        }

        //获取最后一个 item
        if (items.size() > 0) {
            // Only UserinfoBase subclasses are in items at this point, since the spacer is
            // appended afterwards, so the cast holds.
            UserinfoBase lastItem = (UserinfoBase) items.get(items.size() - 1);
            if (lastItem instanceof BottomSloganBinder.SloganBean) {
                // the item right above the slogan shows no divider
                if (items.size() > 1) {
                    ((UserinfoBase) items.get(items.size() - 2)).setShowBottomLine(false);
                }
            } else {
                lastItem.setShowBottomLine(false);
            }
        }

        // The larger gap is used exactly when the bottom bar can become visible, which
        // bindUserInfo allows only for other users' pages outside preview.
        if (preview || CommonUtils2.isSelf(userId)) {
            items.add(spaceBottom);
        } else {
            items.add(spaceTop);
        }

        // A full refresh is used because rows can appear or vanish at any position;
        // scheduleLayoutRefresh then recomputes the slogan height for the new layout.
        adapter.notifyDataSetChanged();
        scheduleLayoutRefresh();
    }

    private void notifyActivityUserInfo() {
        if (getActivity() instanceof UserInfoDetailActivity) {
            ((UserInfoDetailActivity) getActivity()).setUserInfo(userInfo);
        }
    }

    /**
     * After the next layout pass, sets the slogan bean's full space to the gap between the list's
     * bottom (without earlier padding) and the scroll view's bottom, so the slogan row can fill
     * the screen's remainder. Repeated calls before that pass are merged by layoutScheduled.
     */
    private void scheduleLayoutRefresh() {
        if (layoutScheduled) {
            return;
        }
        layoutScheduled = true;
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layoutScheduled = false;

                // Gives up when the slogan is not shown or its adapter index is beyond the number
                // of laid-out child views; the listener still removes itself.
                int sloganIndex = items.indexOf(sloganBean);
                if (sloganIndex == -1 || sloganIndex > recyclerView.getChildCount() - 1) {
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    return;
                }

                // Subtracting the previous full space removes padding added by an earlier pass:
                // with a list bottom of 1800, a previous full space of 200 and a scroll view
                // bottom of 2000, offset is 1600 and the new full space is 400.
                int offset = recyclerView.getBottom();
                if (sloganBean.getFullSpace() > 0) {
                    offset -= sloganBean.getFullSpace();
                }

                int fullSpace = scrollView.getBottom() - offset;
                sloganBean.setFullSpace(fullSpace);
                if (adapter != null) {
                    // Passes true as a payload so only the slogan row is rebound, not the whole
                    // list.
                    adapter.notifyItemChanged(sloganIndex, true);
                }
                // The listener removes itself so later layouts do not keep resizing the slogan; a
                // new pass needs another scheduleLayoutRefresh call.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Posts EVENT_CODE_0008, tears down the bottom bar, detaches the blog listener and, when a
     * profile is loaded, posts EVENT_CODE_0040 carrying it. bottomViewType is assigned in
     * onCreateView, so this must be called after the view exists.
     */
    public void sendExitEvents() {
        EventMessage<Object> eventMessage = new EventMessage<>();
        eventMessage.setKey("EVENT_CODE_0008");
        EventPublisher.getInstance().sendEvent(eventMessage);
        bottomViewType.onDestroy();
        if (blogContract != null) {
            ((BlogBiz) blogContract).resetListener();
        }
        if (userInfo != null) {
            EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0040", userInfo));
        }
    }

    /**
     * Shows whatever is stored locally before the network answers: cached profile, album photos,
     * cached blog list and about-me cache, then binds them all. The profile is flagged fromCache,
     * which makes bindUserInfo read the per-user cache keys onResult wrote.
     */
    public void loadFromCache() {
        // The cache key is the user id as a string; a miss sets userInfo to null and bindUserInfo
        // then only resets the header's ring and light.
        userInfo = userInfoCache.getUserInfo(AppUtils.newStringBuilder("").append(userId).toString());
        if (userInfo != null) {
            userInfo.setFromCache(true);
            // The cached distance is blanked so the header shows no distance until the server
            // answers.
            userInfo.setDistance("");

            if (CommonUtils.isNotBlank(albumSwitch)) {
                userInfo.setAlbum_switch(albumSwitch);
            }
        }
        notifyActivityUserInfo();
        // Album photo JSON is stored per user; only a non-empty parsed list replaces the header's
        // photos, otherwise the header keeps its current ones.
        if (!StringUtils2.isEmpty(userId)) {
            String photosJson = UserAlbumDao.getInstance().get(
                    userId);
            if (!StringUtils2.isEmpty(photosJson)) {

                ArrayList list = (ArrayList) new GsonParser().parseType(photosJson, new UserAlbumListTypeToken(this).getType());
                if (CommonUtils.isNotEmpty(list)) {
                    headerView.getUserinfoHeaderBean().setPhotos(list);
                }
            }
        }
        // Cached blog entries are read from the user cache under the user id. Every path calls
        // bindDynamic, so an empty cache still resets the dynamic bean and adds the owner's
        // placeholder entry.
        String data = AppUtils.getUserCache(ApplicationBase.appContext, "userid").getString(userId);
        if (!TextUtils.isEmpty(data)) {
            ArrayList<BlogBaseEntity> list = gson.fromJson(data, new UserAlbumTypeToken(this).getType());
            if (DisplayUtils.isNotEmpty(list)){
                bindDynamic(list,String.valueOf(list.size()),false);
            }else {
                bindDynamic(null,"",false);
            }
        } else {
            bindDynamic(null,"",false);
        }
        if (aboutMeContract != null) {
            ((AboutMePresenter) aboutMeContract).loadCache();
        }

        // Bound without its own refresh because bindUserInfo, called next, always ends with
        // refreshItems.
        bindAlbum(false);
        bindUserInfo(userInfo);
    }

    @Override
    public void doAfterAscTask(BaseBean result) {
        // Guard results are kept in guardBean so later bindUserInfo calls can rebind them.
        if (result instanceof GuardBean) {
            guardBean = (GuardBean) result;
            bindGuard(guardBean);
            refreshItems();
        } else if (result instanceof GetMedalListUserAsyncTask.MedalListBean) {
            medalList = (GetMedalListUserAsyncTask.MedalListBean) result;
            bindMedal(medalList);
            refreshItems();
            // Consumes the scroll request set by reloadUserInfo; it runs after refreshItems so
            // position 0 belongs to the rebuilt list.
            if (scrollToTopPending) {
                recyclerView.scrollToPosition(0);
                scrollToTopPending = false;
            }

            // Only a successful medal list (errno 0) is cached; otherwise an empty string is
            // stored under the medal key, which bindUserInfo's cache fallback treats as no medals.
            String medalJson = "";
            if (medalList != null && medalList.errno == 0) {
                medalJson = gsonParser.toJson(medalList);
            }
            UserServerDataDao.getInstance().saveValue(
                    CommonUtils.nullToEmpty(userId), "medal", CommonUtils.nullToEmpty(medalJson));
        } else if (result instanceof SetUserInfoBean) {
            // The edit is applied to userInfo only after the server returns errno 0; on failure
            // userInfo keeps its old tags or sign text and only the server message is shown.
            if (result.getErrno() == 0) {
                if (userInfo != null && pendingUserInfo != null) {
                    if (pendingEditType == extTagsType) {
                        userInfo.setExt_tags(pendingUserInfo.getExt_tags());
                    }
                    if (pendingEditType == signTextType) {
                        userInfo.setSigntext(pendingUserInfo.getSigntext());
                    }
                }

                UserInfo user2 = userInfo;
                StringBuilder builder = AppUtils.newStringBuilder("=insertUserInfo=");
                AppUtils.logPrefValue(ApplicationBase.appContext, "userid", builder, 5, "Jordan");
                // The edited profile is handed to AppUtils.saveUserInfo and also set as
                // ApplicationBase.userInfo before the sections are rebound.
                AppUtils.saveUserInfo(ApplicationBase.appContext, "userid", user2);
                ApplicationBase.userInfo = userInfo;
                notifyActivityUserInfo();
                if (adapter != null) {
                    // Only the edited section is rebound. refreshItems already ends with
                    // scheduleLayoutRefresh, so the explicit second call normally returns at once
                    // through the layoutScheduled guard.
                    if (pendingEditType != -1) {
                        if (pendingEditType == extTagsType) {
                            bindLabels(userInfo);
                        }
                        if (pendingEditType == signTextType) {
                            bindSignText(userInfo);
                        }
                        refreshItems();
                        scheduleLayoutRefresh();
                    }
                }
            }

            // Any message from the server is toasted whether or not the update succeeded.
            if (!TextUtils.isEmpty(result.getContent())) {
                ToastUtils.show(result.getContent());
            }
        }
    }

    /**
     * Mirrors the music player's state into soundSignBean and repaints only the sound-sign row,
     * with payload 1 for state changes and payload 2 for progress ticks, so the binder can update
     * part of the row.
     */
    private MusicPlayerController.PlayerListener playerListener = new MusicPlayerController.PlayerListener() {


        @Override
        public void onStateChanged(int state, String error) {
            Logger.info("UserInfoDetailFragmentJZ", "状态刷新 -----> " + state + " - " + error);
            // State 6 with a non-blank error is toasted; every state, including that one, is still
            // recorded on the bean.
            if (state == 6 && CommonUtils.isNotBlank(error)) {
                ToastUtils.show(error);
            }

            soundSignBean.setState(state);
            // Skipped when the adapter does not exist yet or the sound-sign row is not currently
            // shown.
            if (adapter != null && items.contains(soundSignBean)) {
                int index = items.indexOf(soundSignBean);
                adapter.notifyItemChanged(index, 1);
            }
        }

        @Override
        public void onProgress(long progress, float buffer) {
            soundSignBean.setPlayTime(progress);
            if (adapter != null && items.contains(soundSignBean)) {
                int index = items.indexOf(soundSignBean);
                adapter.notifyItemChanged(index, 2);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before onCreateView, so musicPlayer exists when the sound-sign binder is
        // registered. The blog receiver is registered only if initArguments already ran; onDestroy
        // unregisters it.
        super.onCreate(savedInstanceState);
        musicPlayer = new MusicPlayerController();
        musicPlayer.setPlayerListener(playerListener);
        musicPlayer.start();
        if (blogContract != null && getContext() != null) {
            ((BlogBiz) blogContract).registerBlogReceiver(getContext());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On recreation the cached view is detached from its old parent and returned unchanged;
        // none of the setup or requests below run again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {

            rootView = inflater.inflate(com.seldalia.jinzuan.R.layout.activity_userinfo_detail_jz, container, false);

            logoutView = rootView.findViewById(com.seldalia.jinzuan.R.id.logoutView);
            scrollView = rootView.findViewById(com.bun.miitmdid.R.id.scrollView);
            progressView = rootView.findViewById(com.seldalia.jinzuan.R.id.userinfoProgressView);
            headerLayout = rootView.findViewById(com.seldalia.jinzuan.R.id.userinfoHeaderLayout);
            headerView = rootView.findViewById(com.seldalia.jinzuan.R.id.userinfoHeaderView);
            // Header flags and the caller's avatar and album switch are set before any data binds,
            // so the header can show them during the first layout.
            headerView.setPreview(preview);
            headerView.setComeFromPL(false);
            headerView.setUserinfoAlbumBlogBean(albumBean);

            headerView.getUserinfoHeaderBean().setAlbumSwitch(albumSwitch);
            headerView.getUserinfoHeaderBean().setAvatar(avatar);
            ImageView ivLikeHeart = rootView.findViewById(com.seldalia.jinzuan.R.id.iv_circle_like_heart);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivLikeHeart.getLayoutParams();
            // Places the top of a 75 dp heart so it sits vertically centred in a square one screen
            // width tall: at 1080 px width and density 3 the heart is 225 px and the margin is
            // (1080 - 225) / 2 = 427 after integer division.
            layoutParams.topMargin = (ApplicationBase.screenWidth - DensityUtil.dip2px(rootView.getContext(), 75f)) / 2;
            ivLikeHeart.setLayoutParams(layoutParams);

            bottomViewType = rootView.findViewById(com.seldalia.jinzuan.R.id.userinfoBottomViewPL);
            bottomView = rootView.findViewById(com.seldalia.jinzuan.R.id.userinfoBottomView);
            carShowView = rootView.findViewById(com.seldalia.jinzuan.R.id.iv_car_show);
            recyclerView = rootView.findViewById(com.seldalia.jinzuan.R.id.userinfoRecyclerView);
            RelativeLayout.LayoutParams recyclerviewLayoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            // The list starts one screen width down, below the header area; subtracting 0 dp
            // leaves the margin equal to screenWidth.
            recyclerviewLayoutParams.topMargin = ApplicationBase.screenWidth - DensityUtil.dip2px(getContext(), 0f);
            recyclerView.setLayoutParams(recyclerviewLayoutParams);
            recyclerView.setLayoutManager(new NearByNonScrollLayoutManager(UserInfoDetailFragmentJZ.this, getContext()));
            // Each bean class gets its own binder; the preview flag is fixed into several binders
            // here, so changing preview after onCreateView would not reach them.
            adapter = new MultiTypeAdapter(items);

            adapter.register(UserinfoMessageBean.class, new UserinfoMessageJZBinder(preview, comeFrom));
            adapter.register(UserinfoAlbumBlogBinder3.UserinfoAlbumBlogBean.class, new UserinfoAlbumBlogBinder3(preview, albumBean));
            adapter.register(UserinfoAboutMeBinder.UserinfoAboutMeBean.class, new UserinfoAboutMeBinder(preview, getLifecycle()));
            adapter.register(UserinfoIntroduceBinder.UserinfoIntroduceBean.class, new UserinfoIntroduceBinder(preview));
            adapter.register(UserinfoTagBinder.UserinfoTagBean.class, new UserinfoTagBinder(preview));
            adapter.register(UserinfoAuthBinder.UserinfoAuthBean.class, new UserinfoAuthBinder(preview));
            adapter.register(UserinfoLabelBinder3.UserinfoLabelBean.class, new UserinfoLabelBinder3(preview));
            adapter.register(UserinfoBlogBinderPL.BlogBean.class, new UserinfoBlogBinderPL(preview));
            adapter.register(UserinfoSoundSignBinder.SoundSignBean.class, new UserinfoSoundSignBinder(preview, musicPlayer));
            adapter.register(SpaceBean.class, new CommonSpaceBinder());
            UserinfoHonorBinder userinfoHonorBinder = new UserinfoHonorBinder();
            // Honor clicks open the help screen only on the owner's own page and only online; a
            // missing profile or a fast repeat click is ignored, and other users' pages do
            // nothing.
            userinfoHonorBinder.setHonorClickListener(help_name -> {
                if (userInfo != null) {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    if (CommonUtils2.isSelf(userId)) {
                        if (NetworkUtil.isNetworkAvailable()) {
                            Intent intent = new Intent(getContext(), SetHelpActivity.class);
                            intent.putExtra("helpName", help_name);
                            startActivity(intent);
                        } else {
                            ToastUtils.show("网络异常，请检查网络");
                        }
                    }
                }
            });
            adapter.register(UserinfoHonorBean.class, userinfoHonorBinder);
            adapter.register(Object.class, new UserinfoMiddleBinder3());
            adapter.register(UserinfoSignTextBinder3.SignTextBean.class, new UserinfoSignTextBinder3());
            adapter.register(UserinfoGuardBinder3.UserinfoGuardBean.class, new UserinfoGuardBinder3());
            adapter.register(UserinfoMedalBinder3.UserinfoMedalBean.class, new UserinfoMedalBinder3());
            adapter.register(UserinfoGiftBinder3.UserinfoGiftBean.class, new UserinfoGiftBinder3());
            adapter.register(BottomSloganBinder.SloganBean.class, new BottomSloganBinder());
            adapter.register(UserinfoFitDegreeBinder.UserinfoFitDegreeBean.class, new UserinfoFitDegreeBinder());

            recyclerView.setAdapter(adapter);
            // Section order is message, then the tag section on the owner's non-preview page, then
            // auth either before sound-sign and about-me or after them depending on the app
            // config's item order, then blog and slogan last. The two auth checks are exact
            // opposites, so authBean is added exactly once.
            baseItems.add(messageBean);

            if (CommonUtils2.isSelf(userId) && !preview) {
                //个人页
                baseItems.add(tagBean);
            }
            if (ApplicationBase.getAfterBean() != null && "1".equals(ApplicationBase.getAfterBean().getUserinfo_detail_item_order())) {
                baseItems.add(authBean);
            }
            baseItems.add(soundSignBean);
            baseItems.add(aboutMeBean);
            if (ApplicationBase.getAfterBean() == null || !"1".equals(ApplicationBase.getAfterBean().getUserinfo_detail_item_order())) {
                baseItems.add(authBean);
            }

            baseItems.add(blogBean);
            baseItems.add(sloganBean);

            // Cache first so content appears immediately, then the network: profile (operation 2),
            // album (operation 10), guards (doAfterAscTask), avatar list through its own callback,
            // and two tasks whose results are ignored here; the query task is skipped for a blank
            // user id.
            loadFromCache();
            requestNearbyInfo();
            new DragUserAlbumTask(this, 10).executeTask(userId);
            new GuardListTask(this).executeTask(userId, "0", "5");
            new AvatarListAsyncTask(userId, new UserInfoAvatarListCallback(this)).executeTask();
            new BaseBeanTask(new IgnoreResultCallback(), userId, comeFrom).executeTask(new Void[0]);
            if (!CommonUtils.isBlank(userId)) {
                new BaseBeanQueryTask(userId).executeTask(new Void[0]);
            }
            scrollView.addScrollListener(new UserInfoDetailScrollListener(this));
        }
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Tears down the bottom views, detaches and unregisters the blog presenter, stops the
        // header's animation, marks the header bean destroyed, resets its banner and releases
        // video and music playback.
        bottomViewType.onDestroy();
        if (bottomView != null){
            bottomView.onDestroy();
        }

        if (blogContract != null) {
            ((BlogBiz) blogContract).resetListener();
            if (getContext() != null) {
                ((BlogBiz) blogContract).unregisterBlogReceiver(getContext());
            }
        }
        if (headerView != null) {
            if (headerView.getUserinfoHeaderBean().getWatch_angle() != null) {
                // Setting the anim play value to -1 is what the header uses here to end the
                // looping animation before the header bean is marked destroyed.
                headerView.getUserinfoHeaderBean().getWatch_angle().setAnimPlay(-1);//解除循环动画
            }
            headerView.getUserinfoHeaderBean().setDestroy(true);
            headerView.resetBanner();
        }
        if (videoPlayManager != null) {
            videoPlayManager.release();
        }
        if (musicPlayer != null) {
            musicPlayer.stop();
        }
        Logger.debug("UserInfoDetailFragmentJZ", "onDestroy");
    }


    /**
     * Dispatches app-wide events by key. Most handlers act only when the payload names this
     * profile's user, and nothing runs once the fragment is detached from its activity.
     */
    public void onFragmentMessageEvent(EventMessage<Object> eventMessage) {
        if (getActivity() == null) {
            return;
        }
        getActivity();
        switch (eventMessage.getKey()) {
            case "EVENT_CODE_0009":
                // Requests the first gift page: type 0, 20 entries.
                requestGifts("0", "20");
                break;
            case "EVENT_CODE_0010":
                requestBlogsIfOnline();
                break;
            case "EVENT_CODE_0011":
                reloadUserInfo();
                break;
            case "EVENT_CODE_0016":
                if (eventMessage.getData() instanceof FocusStatusData) {
                    FocusStatusData statusData = (FocusStatusData) eventMessage.getData();
                    // An event for another user is dropped; with a null userId every event is
                    // accepted.
                    if (userId != null && !userId.equals(statusData.getUserId())) {
                        return;
                    }
                    // Follow codes move as follows: following turns "0" into "2" and anything else
                    // into "1"; unfollowing turns "2" into "0" and anything else into "3". For
                    // example, a stored "2" that is unfollowed becomes "0".
                    boolean isFollowed = statusData.isFollowed();
                    messageBean.setFollowed(isFollowed);
                    if (isFollowed) {
                        if ("0".equals(messageBean.getFollow())) {
                            messageBean.setFollow("2");
                        } else {
                            messageBean.setFollow("1");
                        }
                    } else {
                        if ("2".equals(messageBean.getFollow())) {
                            messageBean.setFollow("0");
                        } else {
                            messageBean.setFollow("3");
                        }
                    }
                    if (adapter != null) {
                        refreshItems();
                        scheduleLayoutRefresh();
                    }
                }
                break;
            case "EVENT_CODE_0020":
                // sync praise and comment counts of a blog
                if (eventMessage.getData() instanceof BlogEntity) {
                    BlogEntity newData = (BlogEntity) eventMessage.getData();
                    if (newData == null || CommonUtils.isBlank(newData.getId())) {
                        return;
                    }
                    // The blog section is marked filled before the search, even when no entry with
                    // that id is found.
                    blogBean.setDataFilled(true);
                    List<BlogEntity> blogEntities = blogBean.getBlogList();
                    if (blogEntities == null) {
                        return;
                    }
                    int position = -1;
                    for (int i = 0; i < blogEntities.size(); i++) {
                        BlogEntity oldData = blogEntities.get(i);
                        if (newData.getId().equals(oldData.getId())) {
                            position = i;
                            // Only praise state, praise count and comment count are copied from
                            // the event; the rest of the stored entry is kept.
                            oldData.setIs_praise(newData.getIs_praise());
                            oldData.setPraises(newData.getPraises());
                            oldData.setComments(newData.getComments());
                            break;
                        }
                    }

                    // Payload 5 with the entry's position lets the blog binder update just that
                    // entry; if the blog section is not shown, the whole list is rebuilt instead.
                    if (position != -1) {
                        if (adapter != null) {
                            if (items.contains(blogBean)) {
                                int index = items.indexOf(blogBean);
                                UserinfoBlogBinderPL.PayLoad payLoad = new UserinfoBlogBinderPL.PayLoad(5);
                                payLoad.setPosition(position);
                                adapter.notifyItemChanged(index, payLoad);
                            } else {
                                refreshItems();
                            }
                            scheduleLayoutRefresh();
                        }
                    }
                }
                break;
            case "EVENT_CODE_0021":
                if (eventMessage.getData() instanceof PraiseEventData) {
                    PraiseEventData data = (PraiseEventData) eventMessage.getData();
                    // Position 0 counts toward the profile's pictrues total, an empty value
                    // counting as "0", so "4" becomes "5". Any other position is shifted down by
                    // one to index the album beans, for example 3 becomes index 2, and the shifted
                    // value is written back into the event data. No row is refreshed here.
                    if (data.getPosition() == 0) {
                        if (userInfo != null) {
                            String count = "0";
                            if (!TextUtils.isEmpty(userInfo.getPictrues())) {
                                count = userInfo.getPictrues();
                            }
                            long countLong = Long.parseLong(count) + 1;
                            userInfo.setPictrues(String.valueOf(countLong));
                        }
                    } else {
                        int position = data.getPosition() - 1;
                        data.setPosition(position);
                        if (DisplayUtils.isNotEmpty(albumBean.getUserinfoImageBeans())) {
                            if (albumBean.getUserinfoImageBeans().size() > position) {
                                Object object = albumBean.getUserinfoImageBeans().get(position);
                                if (object instanceof DragUserAlbumInfo) {
                                    DragUserAlbumInfo albumInfo = (DragUserAlbumInfo) object;
                                    switch (data.getType()) {
                                        // Type 1 raises the share count string, an empty one
                                        // counting as "0"; type 2 raises the praise counter; other
                                        // types leave the entry unchanged.
                                        case 1:
                                            String count = "0";
                                            if (!TextUtils.isEmpty(albumInfo.share)) {
                                                count = albumInfo.share;
                                            }
                                            int countInt = Integer.parseInt(count) + 1;
                                            albumInfo.share = String.valueOf(countInt);
                                            break;
                                        case 2:
                                            albumInfo.m_praiseCount += 1;
                                            break;
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case "EVENT_CODE_0028": {
                // remark changed
                if (eventMessage.getData() instanceof RemarkChangeBean) {
                    RemarkChangeBean changeBean = (RemarkChangeBean) eventMessage.getData();
                    // The remark is updated only when the event's user id equals the loaded
                    // profile's id; a missing remark is stored through emptyToDefault.
                    if (userInfo != null && StringUtils2.emptyToDefault(changeBean.getUserId()).equals(userInfo.getUserid())) {
                        userInfo.setRemark(StringUtils2.emptyToDefault(changeBean.getRemark()));
                    }
                }
                break;
            }
            case "EVENT_CODE_0041":
                if (eventMessage.getData() instanceof UserInfo) {
                    UserInfo other = (UserInfo) eventMessage.getData();

                    // A new avatar updates the profile, the header bean and the first header
                    // photo, whose icon and image URLs become the small and large avatar, then the
                    // header is rebuilt from scratch.
                    if (headerView.getUserinfoHeaderBean() != null && adapter != null && userInfo != null) {
                        userInfo.setAvatar_large(StringUtils2.emptyToDefault(other.getAvatar_large()));
                        userInfo.setAvatar(StringUtils2.emptyToDefault(other.getAvatar()));

                        headerView.getUserinfoHeaderBean().setAvatar_large(StringUtils2.emptyToDefault(other.getAvatar_large()));
                        headerView.getUserinfoHeaderBean().setAvatar(StringUtils2.emptyToDefault(other.getAvatar()));
                        if (CommonUtils.isNotEmpty(headerView.getUserinfoHeaderBean().getPhotos())) {
                            UserAlbumInfo albumInfo = headerView.getUserinfoHeaderBean().getPhotos().get(0);
                            albumInfo.m_icoNetWorkUrl = StringUtils2.emptyToDefault(other.getAvatar());
                            albumInfo.m_imageNetWorkUrl = StringUtils2.emptyToDefault(other.getAvatar_large());
                        }
                        headerView.clearAlbumInfos();
                        headerView.bindHeader();
                    }

                    // Sent for every UserInfo payload, even when the header could not be updated
                    // because the profile or adapter was missing.
                    AppUtils.sendEventString("me_EVENT_CODE_002", EventPublisher.getInstance());
                }
                break;
            case "EVENT_CODE_0049":
                final LiveRedPacket liveRedPacket = (LiveRedPacket) eventMessage.getData();
                if (liveRedPacket == null) {
                    return;
                }
                // Red-packet handling is delayed by 1000 ms on a Handler bound to the calling
                // thread's Looper; a null payload ends the method.
                new Handler().postDelayed(new LiveRedPacketRunnable(this, liveRedPacket), 1000L);
                break;
            case "EVENT_CODE_0057":
                if (eventMessage.getData() instanceof String) {
                    String userid = (String) eventMessage.getData();
                    // Closes the whole activity when the payload names this profile's user.
                    if (CommonUtils.nullToEmpty(userid).equals(userId)) {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }
                break;
            case "EVENT_CODE_0067":
                if (eventMessage.getData() instanceof String) {
                    String type = (String) eventMessage.getData();
                    // Only the introduce_myself type also refetches about-me; the profile itself
                    // is refetched for every string payload.
                    switch (type) {
                        case "introduce_myself": {
                            fetchAboutMe();
                            break;
                        }
                    }
                    requestNearbyInfo();
                }
                break;
            case "EVENT_CODE_0068": {
                fetchAboutMe();
                requestNearbyInfo();
                break;
            }
            case "EVENT_CODE_0069":
                // Refetches only when the page belongs to the logged-in user.
                if (StringUtils2.emptyToDefault(UserManager.getInstance().getUserId()).equals(userId)) {
                    reloadUserInfo();
                }
                break;
            case "EVENT_CODE_0090":
                if (headerView != null) {
                    // Stops the header's voice playback if that view exists.
                    if (headerView.getUserinfoSignSoundView() != null) {
                        headerView.getUserinfoSignSoundView().stopPlay();
                    }
                }
                break;
            case "EVENT_CODE_0125":
                if (eventMessage.getData() instanceof UserFitDegreeBean) {
                    UserFitDegreeBean fitDegreeBean = (UserFitDegreeBean) eventMessage.getData();
                    // Applied only when the payload is for this user and the profile already holds
                    // fit-degree data; it is cached first so a later cached load shows the same
                    // result.
                    if (CommonUtils.isNotBlank(fitDegreeBean.getUserId()) && fitDegreeBean.getUserId().equals(userId)) {
                        if (userInfo != null && userInfo.getHehun_info() != null) {
                            userInfo.setHehun_info(fitDegreeBean);
                            saveFitDegreeCache(userInfo);
                            bindFitDegree(userInfo);
                            refreshItems();
                        }
                    }
                }
                break;
            case "EVENT_CODE_0130":
                if (UserManager.getInstance().getUserId().equals(userId)) {
                    reloadUserInfo();
                }
                break;
            case "me_EVENT_CODE_006":
                if (UserManager.getInstance().getUserId().equals(userId)) {
                    reloadUserInfo();
                } else {
                    reloadUserInfo();
                }

                break;
            case "EVENT_CODE_0135": {
                if (eventMessage.getData() instanceof String) {
                    if (((String) eventMessage.getData()).equals(userId)) {
                        reloadUserInfo();
                    }
                }
                break;
            }
            case "EVENT_CODE_0141":
                //开关
                if (eventMessage.getData() instanceof Map) {
                    Map<String, String> params = (Map<String, String>) eventMessage.getData();
                    if (params.containsKey("album_switch") || params.containsKey("userinfo_switch")) {
                        if (userInfo != null) {
                            if (params.containsKey("album_switch")) {
                                userInfo.setAlbum_switch(params.get("album_switch"));
                            }
                            if (params.containsKey("userinfo_switch")) {
                                userInfo.setUserinfo_switch(params.get("userinfo_switch"));
                            }
                            String userId = SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid");
                            if (CommonUtils.isBlank(userId)) {
                                return;
                            }
                            UserDao.getInstance(userId).saveUserInfo(userInfo);
                        }
                    } else {
                        if (params.containsKey("blog_switch")) {
                            if (blogContract != null) {
                                ((BlogBiz) blogContract).updateBlogSwitch(params.get("blog_switch"));
                            }
                        }
                    }
                }
                break;
            case "EVENT_CODE_0143":
                // 重新请求相册数据
                new AvatarListAsyncTask(userId, new UserInfoAvatarListCallback(this)).executeTask();
                // Album data is reloaded through operation 10 in onResult, which re-reads the
                // local album store.
                new DragUserAlbumTask(this, 10).executeTask(userId);
                break;
            case "EVENT_CODE_0145": {
                if (eventMessage.getData() instanceof String) {
                    // Removes the deleted blog by id; payload 4 with its old position lets the
                    // binder drop just that entry, otherwise the list is rebuilt.
                    String newBlogId = (String) eventMessage.getData();
                    if (CommonUtils.isBlank(newBlogId)) {
                        return;
                    }
                    blogBean.setDataFilled(true);
                    List<BlogEntity> blogEntities = blogBean.getBlogList();
                    if (blogEntities == null) {
                        return;
                    }
                    int position = -1;
                    for (int i = 0; i < blogEntities.size(); i++) {
                        BlogEntity oldData = blogEntities.get(i);
                        if (newBlogId.equals(oldData.getId())) {
                            position = i;
                            break;
                        }
                    }

                    if (position != -1) {
                        blogEntities.remove(position);
                        blogBean.setBlogList(blogEntities);

                        if (adapter != null) {
                            if (items.contains(blogBean)) {
                                int index = items.indexOf(blogBean);
                                UserinfoBlogBinderPL.PayLoad payLoad = new UserinfoBlogBinderPL.PayLoad(4);
                                payLoad.setPosition(position);
                                adapter.notifyItemChanged(index, payLoad);
                            } else {
                                refreshItems();
                            }
                            scheduleLayoutRefresh();
                        }
                    }
                }
                break;
            }
            case "nearby_EVENT_CODE_009": {
                if (eventMessage.getData() instanceof LikeMeMessage) {
                    LikeMeMessage likeMessage = (LikeMeMessage) eventMessage.getData();
                    // Adds the event's like count to the message bean's total, for example "12"
                    // plus "3" gives "15"; the header's own count is updated first and separately.
                    if (CommonUtils.nullToEmpty(userId).equals(likeMessage.getToUserId())) {
                        if (headerView != null) {
                            headerView.updateLikeCount(likeMessage.getNum());
                        }
                        if (CommonUtils.isNotBlank(likeMessage.getNum())) {
                            int like_num = 0;
                            if (CommonUtils.isNotBlank(messageBean.getBeLove())) {
                                like_num = StringUtils2.parseIntSafe(messageBean.getBeLove());
                            }
                            like_num += StringUtils2.parseIntSafe(likeMessage.getNum());
                            messageBean.setBeLove(String.valueOf(like_num));
                            if (adapter != null) {
                                refreshItems();
                                scheduleLayoutRefresh();
                            }
                        }
                    }
                }
                break;
            }
            case "nearby_EVENT_CODE_010": {
                // The reload is only flagged here; onResume performs it.
                pendingRefresh = true;
                break;
            }
            case "EVENT_CODE_0158":
                if (eventMessage.getData() instanceof String) {
                    String info = (String) eventMessage.getData();
                    try {
                        // The payload is a JSON string with userId and flag; a flag for another
                        // user is ignored and malformed JSON is only logged.
                        JSONObject jsonObject = new JSONObject(info);
                        String userId = jsonObject.optString("userId");
                        if (TextUtils.equals(userId, this.userId)) {
                            String flag = jsonObject.optString("flag");
                            Logger.info("UserInfoDetailFragmentJZ", "刷新 flag ---> " + flag);
                            if (userInfo != null) {
                                userInfo.setFlag(flag);
                            }

                            messageBean.setFlag(flag);

                            // The header bean needs its flag set before updateFlagIcon redraws the
                            // icon.
                            headerView.getUserinfoHeaderBean().setFlag(flag);
                            headerView.updateFlagIcon();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "EVENT_CODE_0162":
                if (eventMessage.getData() instanceof DelFavoriteAsyncTask.DelfavoriteBean) {
                    String affectId = ((DelFavoriteAsyncTask.DelfavoriteBean) eventMessage.getData()).getUserid();
                    String flag = ((DelFavoriteAsyncTask.DelfavoriteBean) eventMessage.getData()).getFlag();
                    // Applies the new flag only when the event's user id matches the loaded
                    // profile; the profile, message bean and header are kept in sync.
                    if (userInfo != null && CommonUtils.nullToEmpty(affectId).equals(userInfo.getUserid())) {
                        userInfo.setFlag(flag);
                        messageBean.setFlag(userInfo.getFlag());
                        headerView.getUserinfoHeaderBean().setFlag(flag);
                        headerView.updateFlagIcon();
                    }
                }
                break;
            case "EVENT_CODE_0170":
                if (eventMessage.getData() instanceof ShareUtils.ShareSuc) {
                    ShareUtils.ShareSuc shareSuc = (ShareUtils.ShareSuc) eventMessage.getData();
                    // The first blog with the shared id gets its share count raised by one, for
                    // example "7" becomes "8", and the loop stops there.
                    if (CommonUtils.isNotEmpty(blogBean.getBlogList())) {
                        for (BlogEntity blogEntity : blogBean.getBlogList()) {
                            if (CommonUtils.nullToEmpty(shareSuc.getBlogId()).equals(blogEntity.getId())) {
                                blogEntity.setShares(String.valueOf(StringUtils2.parseIntSafe(blogEntity.getShares()) + 1));
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
                break;
            case "EVENT_CODE_0175":
                // Rebinds only the sound-sign row; notifyItemOf ignores the call when the row is
                // not shown.
                notifyItemOf(soundSignBean);
                break;
            case "EVENT_CODE_0176":
                notifyItemOf(aboutMeBean);
                break;
            case "chat_EVENT_CODE_048": {
                // Confirms the greeting only when the accost check runs over HTTP and the payload
                // is true.
                if (AccostManager.isCheckAccostInHttp() && eventMessage.getData() instanceof Boolean) {
                    if (((Boolean) eventMessage.getData()).booleanValue()) {
                        ToastUtils.show("打招呼已发出");
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Repaints a single row by object identity; a missing adapter, a null bean or a bean not
     * currently shown makes it a no-op.
     */
    private void notifyItemOf(Object data) {
        if (items == null || adapter == null || data == null) {
            return;
        }
        int index = items.indexOf(data);
        if (index < 0) {
            return;
        }
        adapter.notifyItemChanged(index);
    }


    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayManager != null) {
            videoPlayManager.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the reload deferred by nearby_EVENT_CODE_010 and marks it so onResult treats the
        // blog section as a resume refresh.
        if (pendingRefresh) {
            reloadUserInfo();
            resumeRefresh = true;
            pendingRefresh = false;
        }
        if (videoPlayManager != null) {
            videoPlayManager.resume();
        }
        if (headerLayout != null) {
            // post defers the read until after layout, when the measured height is valid.
            headerLayout.post(() -> headerHeight = headerLayout.getMeasuredHeight());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the header's voice view and the music player whenever the fragment leaves the
        // screen.
        if (headerView != null) {
            if (headerView.getUserinfoSignSoundView() != null) {
                headerView.getUserinfoSignSoundView().onStop();
            }
        }
        if (musicPlayer != null) {
            musicPlayer.stop();
        }
    }

    /**
     * Copies a profile into the header bean and every section bean and then rebuilds the list. For
     * each section it reads either the per-user cache keys saved by onResult, when the profile
     * came from cache, or the profile's own fields, when it came from the server. Owner-only
     * placeholders appear on the owner's page outside preview. A null profile only resets the
     * header's ring and light, but the list is still rebuilt and the bottom bar visibility
     * recomputed.
     */
    private void bindUserInfo(UserInfo user) {

        headerView.getUserinfoHeaderBean().setShowBottomLine(true);
        headerView.getUserinfoHeaderBean().setDataFilled(true);

        if (user != null) {
            // The completeness progress view is used only on the owner's own page outside preview;
            // everywhere else it is hidden.
            if (CommonUtils2.isSelf(userId) && !preview) {
                // A cached profile takes completeness data from the edit_information key saved in
                // onResult; when that key is blank the progress view is left as it was.
                if (user.isFromCache()) {
                    String edit_information = UserServerDataDao.getInstance().getValue(userId, "edit_information");
                    if (CommonUtils.isNotBlank(edit_information)) {
                        UserInfo.EditInformation information = gsonParser.parse(edit_information, UserInfo.EditInformation.class);
                        if (information != null && CommonUtils.isNotBlank(information.getLeft_text())) {
                            progressData.setIcon(information.getIcon());
                            progressData.setLeftText(information.getLeft_text());
                            progressData.setCompleteness(information.getCompleteness());
                            progressData.setRightText(information.getRight_text());
                            progressData.setTips(information.getTips());
                            progressView.setVisibility(View.VISIBLE);
                            progressView.setData(progressData);
                        } else {
                            progressView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (user.getEdit_information() != null && CommonUtils.isNotBlank(user.getEdit_information().getLeft_text())) {
                        UserInfo.EditInformation information = user.getEdit_information();
                        progressData.setIcon(information.getIcon());
                        progressData.setLeftText(information.getLeft_text());
                        progressData.setCompleteness(information.getCompleteness());
                        progressData.setRightText(information.getRight_text());
                        progressData.setTips(information.getTips());
                        progressView.setVisibility(View.VISIBLE);
                        progressView.setData(progressData);
                    } else {
                        progressView.setVisibility(View.GONE);
                    }
                }

            } else {
                progressView.setVisibility(View.GONE);
            }
        }

        if (user != null) {
            // The field changes only for a non-null profile; a cache miss has already set it to
            // null in loadFromCache.
            userInfo = user;
            notifyActivityUserInfo();

            headerView.getUserinfoHeaderBean().setUserid(userId);
            headerView.getUserinfoHeaderBean().setUserInfo(user);
            headerView.getUserinfoHeaderBean().setGender(user.getGender());
            headerView.getUserinfoHeaderBean().setRemark(user.getRemark());
            headerView.getUserinfoHeaderBean().setDistance(StringUtils2.emptyToDefault(user.getDistance()));
            headerView.getUserinfoHeaderBean().setNickname(StringUtils2.emptyToDefault(user.getNickname()));

            headerView.getUserinfoHeaderBean().setAvatar(StringUtils2.emptyToDefault(user.getAvatar()));
            headerView.getUserinfoHeaderBean().setAvatar_large(StringUtils2.emptyToDefault(user.getAvatar_large()));
            headerView.getUserinfoHeaderBean().setAlbumSwitch(CommonUtils.nullToEmpty(user.getAlbum_switch()));
            headerView.getUserinfoHeaderBean().setZhouxing(user.getZhouxing());
            headerView.getUserinfoHeaderBean().setFlag(userInfo.getFlag());
            headerView.getUserinfoHeaderBean().setAccostContent(userInfo.getAccost_content());

            UserinfoHeaderBean.SignSoundBean signSoundBean = new UserinfoHeaderBean.SignSoundBean();
            signSoundBean.setUserid(user.getUserid());
            signSoundBean.setSignsound(user.getSignsound());
            signSoundBean.setSignsoundtime(user.getSignsoundtime());
            signSoundBean.setSoundsign_praised(user.getSoundsign_praised());
            signSoundBean.setSoundsignpraise(user.getSoundsignpraise());

            headerView.getUserinfoHeaderBean().setSignSoundBean(signSoundBean);

            headerView.getUserinfoHeaderBean().setFromCache(user.isFromCache());
            headerView.getUserinfoHeaderBean().setWatch_angle(user.getWatch_angle());

            // The header's honor list is rebuilt in this order: tuhao, charm, like sum, praise
            // sum. Titles and values are written onto the profile's own honor objects before they
            // are added.
            headerView.getUserinfoHeaderBean().getUserHonors().clear();
            if (user.getTuhao_honor() != null) {
                user.getTuhao_honor().setTitle("土豪值");
                user.getTuhao_honor().setValue(StringUtils2.emptyToDefault(user.getTuhao_value()));
                headerView.getUserinfoHeaderBean().getUserHonors().add(user.getTuhao_honor());
            }
            if (user.getCharm_honor() != null) {
                user.getCharm_honor().setTitle("魅力值");
                user.getCharm_honor().setValue(StringUtils2.emptyToDefault(user.getCharm()));
                headerView.getUserinfoHeaderBean().getUserHonors().add(user.getCharm_honor());
            }

            if (!TextUtils.isEmpty(user.getLike_sum())) {
                UserHonor userHonor = new UserHonor();
                userHonor.setTitle("被搭讪");
                userHonor.setValue(StringUtils2.emptyToDefault(user.getLike_sum()));
                headerView.getUserinfoHeaderBean().getUserHonors().add(userHonor);
            }
            if (!TextUtils.isEmpty(user.getPraise_sum())) {
                UserHonor userHonor = new UserHonor();
                userHonor.setTitle("获赞数");
                userHonor.setValue(StringUtils2.emptyToDefault(user.getPraise_sum()));
                headerView.getUserinfoHeaderBean().getUserHonors().add(userHonor);
            }

            // The honor section is shown on the owner's page, or when either honor's level parses
            // above 0; for example a tuhao level of "0" and a charm level of "3" still shows it.
            boolean showNoble = false;
            if (user.getTuhao_honor() != null) {
                honorBean.setTuhaoName(user.getTuhao_honor().getName());
                honorBean.setTuhaoLevel(user.getTuhao_honor().getValue());
                honorBean.setTuhaoImage(user.getTuhao_honor().getLevel_icon());
                honorBean.setTuhaoBgColor(user.getTuhao_honor().getBgcolor());
                if (StringUtils2.parseIntSafe(user.getTuhao_honor().getLevel()) > 0) {
                    showNoble = true;
                }
            }

            if (user.getCharm_honor() != null) {
                honorBean.setMeiliName(user.getCharm_honor().getName());
                honorBean.setMeiliLevel(user.getCharm_honor().getValue());
                honorBean.setMeiliImage(user.getCharm_honor().getLevel_icon());
                honorBean.setMeiliBgColor(user.getCharm_honor().getBgcolor());
                if (StringUtils2.parseIntSafe(user.getCharm_honor().getLevel()) > 0) {
                    showNoble = true;
                }
            }

            if (!showNoble && !CommonUtils2.isSelf(userId)) {
                honorBean.setDataFilled(false);
            } else {
                honorBean.setDataFilled(true);
            }

            messageBean.setFlag(user.getFlag());
            messageBean.setUserId(userId);
            messageBean.setVehicle_icon(user.getVehicle_icon());
            messageBean.setVip_icon(user.getVip_icon());
            messageBean.setNickname_color(user.getNickname_color());
            // The display name is the remark when set, else the nickname, else the username, so a
            // contact remark always wins.
            String name;
            if (CommonUtils.isNotBlank(user.getRemark())) {
                name = user.getRemark();
            } else {
                name = StringUtils2.emptyToDefault(user.getNickname());
            }
            if (CommonUtils.isBlank(name)) {
                name = CommonUtils.nullToEmpty(user.getUsername());
            }
            messageBean.setName(name);
            messageBean.setRedName("1".equals(user.getIs_red_name()));
            messageBean.setGender(user.getGender());
            messageBean.setAge(user.getAge());
            // Counts as followed when isfollowed is "1" or "2"; the raw code is kept too so
            // EVENT_CODE_0016 can move it later.
            messageBean.setFollowed("2".equals(user.getIsfollowed()) || "1".equals(user.getIsfollowed()));
            messageBean.setFollow(user.getIsfollowed());

            messageBean.setTuhaoHonor(user.getTuhao_honor());
            messageBean.setMeiliHonor(user.getCharm_honor());

            messageBean.setGuizuInfo(user.getNobility_info());

            messageBean.setShowGuizu("1".equals(CommonUtils.nullToEmpty(ApplicationBase.getAfterBean().getUserpage_show_header_nobility())));
            messageBean.setInvite_data(user.getInvite_data());

            messageBean.setCertification_pass(user.getCertification_pass());

            messageBean.setShowMore(!CommonUtils2.isSelf(userId));

            // The cached path restores certification text, distance, counts, summary, education
            // state and the basic-info tags from the keys written in onResult; tags are shown here
            // only on other users' pages or in preview.
            if (user.isFromCache()) {
                String certification_pass = UserServerDataDao.getInstance().getValue(
                        CommonUtils.nullToEmpty(userId), "certification_text");
                if (CommonUtils.isNotBlank(certification_pass)) {
                    UserInfo.CertificationPass certificationPass = gsonParser.parse(certification_pass, UserInfo.CertificationPass.class);
                    messageBean.setCertification_pass(certificationPass);
                }
                String userinfo = UserServerDataDao.getInstance().getValue(
                        CommonUtils.nullToEmpty(userId), "userinfo");
                if (!CommonUtils.isBlank(userinfo)) {
                    UserExtBean userExtBean = gsonParser.parse(userinfo, UserExtBean.class);
                    if (userExtBean != null) {
                        messageBean.setDistance(CommonUtils.nullToEmpty(userExtBean.getDistance()));
                        messageBean.setBeLove(CommonUtils.nullToEmpty(userExtBean.getLike_sum()));
                        messageBean.setId(CommonUtils.nullToEmpty(userExtBean.getUsername()));
                        messageBean.setBeZan(CommonUtils.nullToEmpty(userExtBean.getZan_sum()));

                        messageBean.setSummary(CommonUtils.nullToEmpty(userExtBean.getSummary()));
                        messageBean.setEducation_verify(userExtBean.getEducation_verify());
                    }
                }
                String basic_info = UserServerDataDao.getInstance().getValue(userId, "basic_info");
                if (CommonUtils.isNotBlank(basic_info)) {
                    UserInfo.BasicInfo basicInfo = gsonParser.parse(basic_info, UserInfo.BasicInfo.class);

                    if (basicInfo != null && (!CommonUtils2.isSelf(userId) || preview)) {
                        int row_limit = StringUtils2.parseIntSafe(basicInfo.getRow_limit());
                        messageBean.setShowLines(row_limit);
                        messageBean.setTags(basicInfo.getInfo_list());
                    }
                }
            } else {
                messageBean.setId(CommonUtils.nullToEmpty(user.getUsername()));

                messageBean.setDistance(user.getDistance());
                messageBean.setBeLove(user.getLike_sum());
                messageBean.setBeZan(user.getPraise_sum());
                UserInfo.BasicInfo basicInfo = user.getBasic_info();

                if (basicInfo != null && (!CommonUtils2.isSelf(userId) || preview)) {
                    int row_limit = StringUtils2.parseIntSafe(basicInfo.getRow_limit());
                    messageBean.setShowLines(row_limit);
                    messageBean.setTags(basicInfo.getInfo_list());
                }
                messageBean.setSummary(user.getSummary());
                messageBean.setEducation_verify(user.getEducation_verify());
            }
            messageBean.setDataFilled(true);


            // Voice-intro section: title, progress guide, audio URL, duration, status and check
            // rule.
            soundSignBean.setTitle("语音介绍");
            soundSignBean.setUserid(user.getUserid());
            if (user.isFromCache()) {
                String guide = UserServerDataDao.getInstance().getValue(userId, "guide");
                if (CommonUtils.isNotBlank(guide)) {
                    UserInfo.Guide information = gsonParser.parse(guide, UserInfo.Guide.class);
                    if (information != null) {
                        if (information.getSignsound_information() != null) {
                            soundSignBean.setProgress(information.getSignsound_information());
                        }
                    }
                }
            } else {
                if (user.getGuide() != null && user.getGuide().getSignsound_information() != null) {
                    soundSignBean.setProgress(user.getGuide().getSignsound_information());
                }
            }
            soundSignBean.setUrl(CommonUtils.nullToEmpty(user.getSignsound()));
            soundSignBean.setTime(CommonUtils.nullToEmpty(user.getSignsoundtime()));
            // signsoundtime is scaled by 1000 for the total time, so "15" becomes 15000.
            soundSignBean.setTotalTime(StringUtils2.parseLongSafe(user.getSignsoundtime()) * 1000L);
            soundSignBean.setStatus(CommonUtils.nullToEmpty(user.getSignsoundstatus()));
            if (user.isFromCache()) {
                String checkRule = UserServerDataDao.getInstance().getValue(userId, "check_rule");
                if (CommonUtils.isNotBlank(checkRule)) {
                    UserCheckRule rule = gsonParser.parse(checkRule, UserCheckRule.class);
                    if (rule != null) {
                        if (rule.getSign_sound_rule() != null) {
                            soundSignBean.setCheckRule(rule.getSign_sound_rule());
                        }
                    }
                }
            } else {
                soundSignBean.setCheckRule(user.getSign_sound_rule());
            }

            // Shown when a voice URL exists with a positive duration; otherwise only the owner
            // outside preview sees the empty section so it can be filled in.
            if (CommonUtils.isNotBlank(user.getSignsound()) && StringUtils2.parseIntSafe(user.getSignsoundtime()) > 0) {
                soundSignBean.setDataFilled(true);
            } else {
                soundSignBean.setDataFilled(CommonUtils2.isSelf(user.getUserid()) && !preview);
            }

            authBean.setIcon(com.seldalia.jinzuan.R.drawable.icon_userinfo_title_auth);
            authBean.setTitle("认证信息");
            authBean.setUserId(userId);
            authBean.setUserInfo(userInfo);
            authBean.setSelf(CommonUtils2.isSelf(userId));

            // Display style comes from the preference saved by onResult from the last server
            // profile, defaulting to "1".
            String authStyle = PreferenceHelper.getInstance().getString("common_KEY_USERINFO_AUTH_STYLE", "1");
            authBean.setStyle(authStyle);
            // Cached path: progress from the guide key and the certification list from
            // certification_info; an empty or missing list shows the section only on the owner's
            // non-preview page.
            if (user.isFromCache()) {
                String guide = UserServerDataDao.getInstance().getValue(userId, "guide");
                if (CommonUtils.isNotBlank(guide)) {
                    UserInfo.Guide information = gsonParser.parse(guide, UserInfo.Guide.class);
                    if (information != null) {
                        if (information.getCertification_information() != null) {
                            authBean.setProgress(information.getCertification_information());
                        }
                    }
                }
                String certification_info = UserServerDataDao.getInstance().getValue(CommonUtils.nullToEmpty(userId), "certification_info");
                if (!CommonUtils.isBlank(certification_info)) {
                    List list = (List) gsonParser.parseType(certification_info, new CertificationInfoTypeToken(this).getType());
                    if (CommonUtils.isNotEmpty(list)) {
                        authBean.setCertificationInfoList(list);
                        authBean.setDataFilled(true);
                    } else {
                        authBean.setDataFilled(CommonUtils2.isSelf(userId) && !preview);
                    }
                } else {
                    authBean.setDataFilled(CommonUtils2.isSelf(userId) && !preview);
                }
            } else {
                if (user.getGuide() != null && user.getGuide().getCertification_information() != null) {
                    authBean.setProgress(user.getGuide().getCertification_information());
                }
                if (CommonUtils.isNotEmpty(user.getCertification_info())) {
                    authBean.setCertificationInfoList(user.getCertification_info());
                    authBean.setDataFilled(true);
                } else {
                    authBean.setDataFilled(CommonUtils2.isSelf(userId) && !preview);
                }
            }


            // Basic-profile tag section, including the ID, shown to the owner with progress and
            // tags from cache or from the profile's basic_info.
            tagBean.setTitle("基本资料");
            tagBean.setSelf(CommonUtils2.isSelf(userId));
            tagBean.setShowID(CommonUtils2.isSelf(userId));
            if (user.isFromCache()) {
                String guide = UserServerDataDao.getInstance().getValue(userId, "guide");
                if (CommonUtils.isNotBlank(guide)) {
                    UserInfo.Guide information = gsonParser.parse(guide, UserInfo.Guide.class);
                    if (information != null) {
                        if (information.getBasic_information() != null) {
                            tagBean.setProgress(information.getBasic_information());
                        }
                    }
                }
                String basic_info = UserServerDataDao.getInstance().getValue(userId, "basic_info");
                if (CommonUtils.isNotBlank(basic_info)) {
                    UserInfo.BasicInfo basicInfo = gsonParser.parse(basic_info, UserInfo.BasicInfo.class);
                    if (basicInfo != null) {
                        tagBean.setId(basicInfo.getId());
                        int row_limit = StringUtils2.parseIntSafe(basicInfo.getRow_limit());
                        tagBean.setShowLines(row_limit);
                        tagBean.setTags(basicInfo.getInfo_list());
                        tagBean.setDataFilled(true);
                    } else {
                        tagBean.setDataFilled(CommonUtils2.isSelf(userId) && !preview);
                    }
                } else {
                    tagBean.setDataFilled(CommonUtils2.isSelf(userId) && !preview);
                }
            } else {
                if (user.getGuide() != null && user.getGuide().getBasic_information() != null) {
                    tagBean.setProgress(user.getGuide().getBasic_information());
                }
                if (CommonUtils.isNotEmpty(user.getBasic_info())) {
                    UserInfo.BasicInfo basicInfo = user.getBasic_info();
                    tagBean.setId(basicInfo.getId());
                    int row_limit = StringUtils2.parseIntSafe(basicInfo.getRow_limit());
                    tagBean.setShowLines(row_limit);
                    tagBean.setTags(basicInfo.getInfo_list());
                    tagBean.setDataFilled(true);
                } else {
                    tagBean.setDataFilled(CommonUtils2.isSelf(userId) && !preview);
                }
            }

            // The live section needs xingguang data and isliver equal to "1".
            if (user.getXingguang() != null && "1".equals(user.getIsliver())) {
                liveBean.setTitle("直播");
                liveBean.setXingguang(user.getXingguang());
                liveBean.setIsliveing(user.getIsliveing());
                liveBean.setIsliver(user.getIsliver());
                liveBean.setUserInfo(user);
                liveBean.setIndexFrom(indexFrom);
                liveBean.setDataFilled(true);
            } else {
                liveBean.setDataFilled(false);
            }


            // With a nobility level set and not "0": the owner sees the section only when
            // show_nobility_port is "1"; other users see it unless the app config already shows
            // nobility in the message header. Without a level, only the owner with
            // show_nobility_port "1" sees an empty noble section.
            if (user.getNobility_info() != null && !TextUtils.isEmpty(user.getNobility_info().getNobility_level()) &&
                    !"0".equals(StringUtils2.emptyToDefault(user.getNobility_info().getNobility_level()))) {
//            贵族图标
                if (CommonUtils2.isSelf(userId)) {
                    if ("1".equals(user.getShow_nobility_port())) {
                        nobleBean.setTitle("贵族");
                        nobleBean.setUserid(user.getUserid());
                        nobleBean.setUserInfo(user);
                        nobleBean.setNobility_info(user.getNobility_info());
                        nobleBean.setDataFilled(true);
                    } else {
                        nobleBean.setDataFilled(false);
                    }
                } else {
                    if ("1".equals(CommonUtils.nullToEmpty(ApplicationBase.getAfterBean().getUserpage_show_header_nobility()))) {
                        nobleBean.setDataFilled(false);
                    } else {
                        nobleBean.setTitle("贵族");
                        nobleBean.setUserid(user.getUserid());
                        nobleBean.setUserInfo(user);
                        nobleBean.setNobility_info(user.getNobility_info());
                        nobleBean.setDataFilled(true);
                    }
                }
            } else if (CommonUtils2.isSelf(userId) && "1".equals(user.getShow_nobility_port())) {
                nobleBean.setTitle("贵族");
                nobleBean.setUserid(user.getUserid());
                nobleBean.setUserInfo(user);
                nobleBean.setDataFilled(true);
            } else {
                nobleBean.setDataFilled(false);
            }

//            家族
            if (user.getFamily() != null && !TextUtils.isEmpty(user.getFamily().getId())) {
                familyBean.setTitle("家族");
                familyBean.setId(user.getFamily().getId());
                familyBean.setLogo(user.getFamily().getLogo());
                familyBean.setLevel(user.getFamily().getLevel());
                familyBean.setName(user.getFamily().getName());
                familyBean.setUserInfo(user);
                familyBean.setLevel_icon(user.getFamily().getLevel_icon());
                familyBean.setDataFilled(true);
            } else if (CommonUtils2.isSelf(userId)) {
                familyBean.setId("");
                familyBean.setTitle("家族");
                familyBean.setDataFilled(true);
            } else {
                familyBean.setDataFilled(false);
            }


            // Sign text and tags have their own bind methods because doAfterAscTask rebinds them
            // alone after an edit.
            bindSignText(user);

            bindLabels(user);

            // Hobby tags use label type 8 with two lines; the owner gets the section even with no
            // hobbies.
            clazzLabelBean.setTitle("兴趣爱好");
            clazzLabelBean.setType(8);
            clazzLabelBean.getClazzTagBeans().clear();
            if (CommonUtils.isNotEmpty(user.getExt_hobbys())) {
                clazzLabelBean.setLabels(user.getExt_hobbys());
                clazzLabelBean.setShowLines(2);
                clazzLabelBean.setClazzTagBeans(user.getExt_hobbys());
                clazzLabelBean.setSelf(CommonUtils2.isSelf(userId));
                clazzLabelBean.setDataFilled(true);
            } else if (CommonUtils2.isSelf(userId)) {
                clazzLabelBean.setSelf(CommonUtils2.isSelf(userId));
                clazzLabelBean.setDataFilled(true);
            } else {
                clazzLabelBean.setDataFilled(false);
            }

            // The slogan row is shown only when an image URL exists; the SVGA URL is stored
            // alongside it and may be empty.
            if (user.isFromCache()) {
                String user_slogan_imageurl = UserServerDataDao.getInstance().getValue(userId, "slogan_image");
                String slogan_svga_image = UserServerDataDao.getInstance().getValue(userId, "slogan_svga_image");
                if (TextUtils.isEmpty(user_slogan_imageurl)) {
                    sloganBean.setDataFilled(false);
                } else {
                    sloganBean.setDataFilled(true);
                    sloganBean.setSloganUrl(user_slogan_imageurl);
                    sloganBean.setSloganSvgaUrl(slogan_svga_image);
                }
            } else {
                if (TextUtils.isEmpty(user.getUser_slogan_imageurl())) {
                    sloganBean.setDataFilled(false);
                } else {
                    sloganBean.setDataFilled(true);
                    sloganBean.setSloganUrl(user.getUser_slogan_imageurl());
                    sloganBean.setSloganSvgaUrl(user.getSlogan_svga());
                }
            }
            // Guard, medal and gift sections are rebound from the last task results; medals fall
            // back to the cached medal key when no list has arrived yet in this session.
            bindGuard(guardBean);

            if (medalList != null) {
                bindMedal(medalList);
            } else {
                String medal = UserServerDataDao.getInstance().getValue(CommonUtils.nullToEmpty(userId), "medal");
                if (!CommonUtils.isBlank(medal)) {
                    GetMedalListUserAsyncTask.MedalListBean medalListBean = gsonParser.parse(medal, GetMedalListUserAsyncTask.MedalListBean.class);
                    if (medalListBean != null) {
                        bindMedal(medalListBean);
                    }
                }
            }
            bindGifts(giftList);

            // The car button is shown only when the profile has a car with an id other than empty
            // or "0"; its picture loads only when a URL exists.
            if (userInfo != null && userInfo.getCar() != null) {
                if (StringUtils2.isEmpty(userInfo.getCar().getId()) || "0".equals(userInfo.getCar().getId())) {
                    carShowView.setVisibility(View.GONE);
                } else {
                    carShowView.setVisibility(View.VISIBLE);
                    carShowView.setOnClickListener(new CarClickListener(this));
                    if (!StringUtils2.isEmpty(userInfo.getCar().getPic()))
                        ImageLoader.getInstance().displayImage(userInfo.getCar().getPic(), carShowView, ImageOptions2.argbCachedOptions);
                }
            } else {
                carShowView.setVisibility(View.GONE);
            }

            bindFitDegree(user);

            // bindHeader runs last so the header renders every field set above on its bean.
            headerView.setRingInfo(user.getRing_info());
            headerView.setBoomLight(user.getLight_tag());
            headerView.bindHeader();

            bottomViewType.setData(userInfo);
        } else {
            headerView.updateAvatarViews();

            headerView.setRingInfo(null);
            headerView.setBoomLight("");
        }
        // Runs for null profiles too, so sections filled earlier in this method or in
        // loadFromCache become visible.
        refreshItems();

        // The logout view covers the page when is_logout_user is "1"; otherwise it is hidden
        // unless a block-colleagues text exists, read from the cached userinfo key or from the
        // profile.
        if (userInfo != null) {
            if ("1".equals(userInfo.getIs_logout_user())) {
                logoutView.setVisibility(View.VISIBLE);
                logoutView.setAvatar(userInfo.getAvatar());
            } else {
                logoutView.setVisibility(View.GONE);
                if (userInfo.isFromCache()) {
                    String userinfo = UserServerDataDao.getInstance().getValue(CommonUtils.nullToEmpty(userId), "userinfo");
                    if (!CommonUtils.isBlank(userinfo)) {
                        UserExtBean userExtBean = gsonParser.parse(userinfo, UserExtBean.class);
                        if (userExtBean != null) {
                            if (CommonUtils.isNotBlank(userExtBean.getBlock_colleagues_text())) {
                                logoutView.setVisibility(View.VISIBLE);
                                logoutView.setAvatar(userInfo.getAvatar());
                                logoutView.setShowText(userExtBean.getBlock_colleagues_text());
                            }
                        }
                    }
                } else {
                    if (CommonUtils.isNotBlank(userInfo.getBlock_colleagues_text())) {
                        logoutView.setVisibility(View.VISIBLE);
                        logoutView.setAvatar(userInfo.getAvatar());
                        logoutView.setShowText(userInfo.getBlock_colleagues_text());
                    }
                }
            }
        }

        // The bottom bar appears only on other users' pages outside preview and when
        // CommonUtils2.isShowBottomBar allows it for this user.
        if (!preview && !CommonUtils2.isSelf(userId) && CommonUtils2.isShowBottomBar(userId)) {
            bottomViewType.setVisibility(View.VISIBLE);
        } else {
            bottomViewType.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the fit-degree section from the cached fit_degree key or from the profile's
     * hehun_info; with neither, the section is hidden. The local fitDegreeBean hides the field
     * inside the cached branch, so the field is reached through this.
     */
    private void bindFitDegree(UserInfo user) {
        fitDegreeBean.setUserId(userId);
        if (user.isFromCache()) {
            String userinfo = UserServerDataDao.getInstance().getValue(userId, "fit_degree");
            UserFitDegreeBean fitDegreeBean = null;
            if (!TextUtils.isEmpty(userinfo)) {
                fitDegreeBean = gsonParser.parse(userinfo, UserFitDegreeBean.class);
            }
            if (fitDegreeBean == null) {
                this.fitDegreeBean.setDataFilled(false);
            } else {
                this.fitDegreeBean.setTitle(fitDegreeBean.getTitle());
                this.fitDegreeBean.setStatus(fitDegreeBean.getStatus());
                this.fitDegreeBean.setSub_title(fitDegreeBean.getSub_title());
                this.fitDegreeBean.setTag(fitDegreeBean.getTag());
                this.fitDegreeBean.setInfoBean(fitDegreeBean.getInfo());
                this.fitDegreeBean.setMatching_button_img(fitDegreeBean.getMatching_button_img());
                this.fitDegreeBean.setUserAvatar(user.getAvatar());
                this.fitDegreeBean.setDataFilled(true);
            }
        } else {
            if (user.getHehun_info() == null) {
                this.fitDegreeBean.setDataFilled(false);
            } else {
                this.fitDegreeBean.setTitle(user.getHehun_info().getTitle());
                this.fitDegreeBean.setStatus(user.getHehun_info().getStatus());
                this.fitDegreeBean.setSub_title(user.getHehun_info().getSub_title());
                this.fitDegreeBean.setTag(user.getHehun_info().getTag());
                this.fitDegreeBean.setInfoBean(user.getHehun_info().getInfo());
                this.fitDegreeBean.setMatching_button_img(user.getHehun_info().getMatching_button_img());
                this.fitDegreeBean.setUserAvatar(user.getAvatar());
                this.fitDegreeBean.setDataFilled(true);
            }
        }
    }

    /**
     * GiftWallTask reports back to onResult as operation 12; the arguments are user id, type and
     * count.
     */
    private void requestGifts(String type, String count) {
        new GiftWallTask(this, 12, "userinfo").execute(new String[]{userId, type, count});
    }

    /**
     * Fills the personal tag section from ext_tags. With no tags the owner outside preview still
     * gets an empty, editable section; other viewers get none.
     */
    private void bindLabels(UserInfo userInfo) {
        /*-------个人标签-------*/
        labelBean.setTitle("我的标签");
        labelBean.setType(0);
        labelBean.getClazzTagBeans().clear();
        if (CommonUtils.isNotEmpty(userInfo.getExt_tags())) {
            labelBean.setLabels(userInfo.getExt_tags());
            int line_num = StringUtils2.parseIntSafe(userInfo.getTag_line_num());
            // A missing or non-positive tag_line_num falls back to two lines, for example "0"
            // shows two lines.
            if (line_num <= 0) {
                line_num = 2;
            }
            labelBean.setShowLines(line_num);
            ArrayList<ClazzTagBean> clazzTagBeans = new ArrayList<>();
            for (int i = 0; i < userInfo.getExt_tags().size(); i++) {
                Object o = userInfo.getExt_tags().get(i);
                // Only String entries become tag beans, so ["a", 5] yields a single bean named
                // "a".
                if (o instanceof String) {
                    ClazzTagBean clazzTagBean = new ClazzTagBean();
                    clazzTagBean.setName((String) o);
                    clazzTagBean.setType("ext_tag");
                    clazzTagBeans.add(clazzTagBean);
                }
            }
            labelBean.setClazzTagBeans(clazzTagBeans);

            labelBean.setSelf(CommonUtils2.isSelf(userId));
            labelBean.setDataFilled(true);
        } else if (CommonUtils2.isSelf(userId) && !preview) {
            labelBean.setLabels(new ArrayList<>());
            labelBean.setClazzTagBeans(new ArrayList<>());
            labelBean.setDataFilled(true);
            labelBean.setSelf(CommonUtils2.isSelf(userId));
        } else {
            labelBean.setDataFilled(false);
        }
    }

    /**
     * Avatar URL from initArguments, placed on the header bean before any profile is loaded.
     */
    String avatar;

    /**
     * Must be called before the fragment is created: onCreate registers the blog receiver only if
     * blogContract already exists, and onCreateView reads userId, preview, avatar and album
     * switch. It wires the blog presenter, about-me stub and presenter to this fragment's
     * listeners.
     */
    public void initArguments(String avatar, String userId, String comeFrom, int indexFrom, String albumSwitch, boolean preview) {
        this.avatar = StringUtils2.emptyToDefault(avatar);
        this.userId = userId;
        this.comeFrom = comeFrom;
        this.indexFrom = indexFrom;
        this.albumSwitch = albumSwitch;
        this.preview = preview;

        //blog
        blogContract = new BlogBiz(userId, "", "user");
        ((BlogBiz) blogContract).setListener(blogCallback);
        aboutMeCallbacks = new AboutMeStub(userId);
        ((AboutMeStub) aboutMeCallbacks).setCallback(aboutMeDone);
        aboutMeContract = new AboutMePresenter(userId);
        ((AboutMePresenter) aboutMeContract).setListener(aboutMeListener);
    }

    /**
     * Rebinds the album section from the local album store, which also feeds the header's album
     * list. The owner always gets the section with an empty entry inserted at index 0; the list is
     * rebuilt only when the argument is true.
     */
    private void bindAlbum(boolean b) {

        albumBean.getUserinfoImageBeans().clear();
        albumBean.setSelf(CommonUtils2.isSelf(userId));
        ArrayList list = AlbumDao.listAlbumsForUser(userId);
        headerView.getUserinfoHeaderBean().setUserAlbumInfos(list);
        if (list != null && list.size() > 0) {
            albumBean.setTitle("个人相册");
            albumBean.setValue(String.valueOf(list.size()));
            albumBean.setUserinfoImageBeans(list);
            albumBean.setUserInfo(userInfo);
            albumBean.setDataFilled(true);
        } else {
            albumBean.setDataFilled(false);
        }
        // The inserted empty entry keeps the owner's section visible even with no photos.
        if (CommonUtils2.isSelf(userId)) {
            //自己
            albumBean.setTitle("个人相册");
            UserAlbumInfo item = new UserAlbumInfo();
            albumBean.getUserinfoImageBeans().add(0, item);
            albumBean.setDataFilled(true);
        }

        if (b) refreshItems();
    }

    /**
     * Receives task results by operation number: 2 from NearbyUserInfoTask, 10 from
     * DragUserAlbumTask and 12 from GiftWallTask, all built with those numbers in this class;
     * operation 13 carries a blog list and count for the dynamic section.
     */
    @Override
    public void onResult(int operation, Map<String, Object> result) {
        switch (operation) {
            case 2:
                // Marks that a server profile arrived, which bindBlogs needs before it shows the
                // blog section.
                userInfoReady = true;
                UserInfo userInfo = (UserInfo) result.get("userInfo");
                //动态的缓存和刷新
                if (blogBean.getBlogList() != null && blogBean.getBlogList().size() > 0) {
                    blogBean.setDataFilled(true);
                } else {
                    if (userInfo == null || awaitingFirstPage) {
                        blogBean.setDataFilled(false);
                    } else {
                        if (!resumeRefresh) {
                            blogBean.setDataFilled(CommonUtils.isNotEmpty(blogBean.getBlogList()) && blogBean.getBlogList().size() > 0);
                        } else {
                            blogBean.setDataFilled(blogBean.isOver());
                        }
                        resumeRefresh = false;
                    }
                }
                // Server data is written to per-user cache keys that bindUserInfo reads when the
                // profile comes from cache. Missing parts are saved as empty strings, so stale
                // values from an earlier visit are overwritten rather than kept.
                if (userInfo != null) {
                    userInfo.setFromCache(false);
                    //distance zan guanzhu summary  block_colleagues_text
                    UserExtBean userExtBean = new UserExtBean();
                    userExtBean.setDistance(CommonUtils.nullToEmpty(userInfo.getDistance()));
                    userExtBean.setZan_sum(CommonUtils.nullToEmpty(userInfo.getPraise_sum()));
                    UserInfo.BasicInfo basicInfo = userInfo.getBasic_info();
                    if (basicInfo != null) {
                        userExtBean.setUsername(CommonUtils.nullToEmpty(basicInfo.getId()));
                    }
                    userExtBean.setLike_sum(CommonUtils.nullToEmpty(userInfo.getLike_sum()));
                    userExtBean.setSummary(CommonUtils.nullToEmpty(userInfo.getSummary()));
                    userExtBean.setBlock_colleagues_text(CommonUtils.nullToEmpty(userInfo.getBlock_colleagues_text()));
                    userExtBean.setEducation_verify(userInfo.getEducation_verify());
                    String userExtBeanStr = gsonParser.toJson(userExtBean);
                    UserServerDataDao.getInstance().saveValue(CommonUtils.nullToEmpty(userId), "userinfo", CommonUtils.nullToEmpty(userExtBeanStr));

                    String certification_info_str = "";
                    if (CommonUtils.isNotEmpty(userInfo.getCertification_info())) {
                        certification_info_str = gsonParser.toJson(userInfo.getCertification_info());
                    }
                    UserServerDataDao.getInstance().saveValue(CommonUtils.nullToEmpty(userId), "certification_info", CommonUtils.nullToEmpty(certification_info_str));

                    String certification_str = "";
                    if (CommonUtils.isNotEmpty(userInfo.getCertification_pass())) {
                        certification_str = gsonParser.toJson(userInfo.getCertification_pass());
                    }
                    UserServerDataDao.getInstance().saveValue(CommonUtils.nullToEmpty(userId), "certification_text", CommonUtils.nullToEmpty(certification_str));

                    String basic_info = "";
                    if (userInfo.getBasic_info() != null) {
                        basic_info = gsonParser.toJson(userInfo.getBasic_info());
                    }
                    UserServerDataDao.getInstance().saveValue(CommonUtils.nullToEmpty(userId), "basic_info", CommonUtils.nullToEmpty(basic_info));

                    String slogan_image = "";
                    if (!TextUtils.isEmpty(userInfo.getUser_slogan_imageurl())) {
                        slogan_image = userInfo.getUser_slogan_imageurl();
                    }
                    UserServerDataDao.getInstance().saveValue(CommonUtils.nullToEmpty(userId), "slogan_image", CommonUtils.nullToEmpty(slogan_image));
                    String slogan_svga_image = "";
                    if (!TextUtils.isEmpty(userInfo.getSlogan_svga())) {
                        slogan_svga_image = userInfo.getSlogan_svga();
                    }
                    UserServerDataDao.getInstance().saveValue(CommonUtils.nullToEmpty(userId), "slogan_svga_image", CommonUtils.nullToEmpty(slogan_svga_image));
                    saveFitDegreeCache(userInfo);
                    String edit_information_str = "";
                    if (userInfo.getEdit_information() != null) {
                        edit_information_str = gsonParser.toJson(userInfo.getEdit_information());
                    }
                    UserServerDataDao.getInstance().saveValue(CommonUtils.nullToEmpty(userId), "edit_information", CommonUtils.nullToEmpty(edit_information_str));
                    String guide_str = "";
                    if (userInfo.getGuide() != null) {
                        guide_str = gsonParser.toJson(userInfo.getGuide());
                    }
                    UserServerDataDao.getInstance().saveValue(CommonUtils.nullToEmpty(userId), "guide", CommonUtils.nullToEmpty(guide_str));

                    UserCheckRule userStatus = new UserCheckRule();
                    if (userInfo.getSign_sound_rule() != null) {
                        userStatus.setSign_sound_rule(userInfo.getSign_sound_rule());
                    }
                    String check_rule = gsonParser.toJson(userStatus);
                    UserServerDataDao.getInstance().saveValue(CommonUtils.nullToEmpty(userId), "check_rule", CommonUtils.nullToEmpty(check_rule));

                    // Style settings are stored app-wide; bindUserInfo reads the auth style from
                    // this preference on the next bind.
                    PreferenceHelper.getInstance().putString("common_KEY_USERINFO_INTRODUCE_STYLE", userInfo.getUserpage_introduce_style());
                    PreferenceHelper.getInstance().putString("common_KEY_USERINFO_INTRODUCE_INFO", userInfo.getUserpage_introduce_material_style());
                    PreferenceHelper.getInstance().putString("common_KEY_USERINFO_AUTH_STYLE", userInfo.getUserpage_auth_style());
                }
                // The local userInfo hides the field; bindUserInfo sets the field only when this
                // result is non-null.
                bindUserInfo(userInfo);

                // About-me is fetched once, after the first server profile; its answer in turn
                // starts the first blog request.
                if (firstLoad) {
                    fetchAboutMe();
                    firstLoad = false;
                }
                // These checks use the field, which still holds the earlier profile when this
                // result was null; hidden gifts or medals skip their requests.
                if (!CommonUtils2.isSwitchOn(this.userInfo, "user_gift_invisible")) {
                    requestGifts("0", "20");
                }

                if (!CommonUtils2.isSwitchOn(this.userInfo, "user_medal_invisible")) {
                    new GetMedalListUserAsyncTask(this).executeTask(String.valueOf(StringUtils2.emptyToDefault(userId)));
                }
                break;
            case 10:
                // 个人相册
                bindAlbum(true);
                break;
            case 12:
                // The gift list comes under "result"; show_giftwall is applied only when it is a
                // string.
                giftList = (List<MyGift>) result.get("result");
                Object giftstatus = result.get("show_giftwall");
                if (giftstatus instanceof String) {
                    giftBean.setShow_giftwall((String) giftstatus);
                }
                bindGifts(giftList);
                refreshItems();
                break;
            case 13:
                // Operation 13 carries the list under "list" and its count under "count"; true
                // makes bindDynamic refresh the rows.
                bindDynamic((ArrayList<BlogBaseEntity>) result.get("list"), (String) result.get("count"),true);
                break;
        }
    }

    /**
     * Shows the sign text when set; the owner gets the section with empty text so it can be
     * edited, and other viewers get none.
     */
    private void bindSignText(UserInfo user) {
        if (!TextUtils.isEmpty(user.getSigntext())) {
            signTextBean.setUserid(user.getUserid());
            signTextBean.setTitle("个性签名");
            signTextBean.setSigntext(user.getSigntext());
            signTextBean.setDataFilled(true);
        } else if (CommonUtils2.isSelf(userId)) {
            signTextBean.setUserid(user.getUserid());
            signTextBean.setTitle("个性签名");
            signTextBean.setSigntext("");
            signTextBean.setDataFilled(true);
        } else {
            signTextBean.setDataFilled(false);
        }
    }

    /**
     * Stores hehun_info as JSON, or an empty string when absent, so bindFitDegree's cached path
     * hides the section on the next cached load.
     */
    private void saveFitDegreeCache(UserInfo user) {
        String fitDegree = "";
        if (user.getHehun_info() != null) {
            fitDegree = gsonParser.toJson(user.getHehun_info());
        }
        UserServerDataDao.getInstance().saveValue(CommonUtils.nullToEmpty(userId), "fit_degree", CommonUtils.nullToEmpty(fitDegree));
    }

    /**
     * Gifts are hidden when the profile's user_gift_invisible switch is on or the list is empty.
     */
    private void bindGifts(List<MyGift> list) {
        if (CommonUtils2.isSwitchOn(userInfo, "user_gift_invisible")) {
            this.giftBean.setDataFilled(false);
        } else if (DisplayUtils.isNotEmpty(list)) {
            giftBean.setTitle("收到礼物");
            giftBean.setMyGifts(list);
            giftBean.setUserInfo(userInfo);
            giftBean.setDataFilled(true);
        } else {
            giftBean.setDataFilled(false);
        }
    }

    /**
     * Medals go either into the message header, when medal_position is "2", or into their own
     * medal section otherwise; with no profile the position defaults to "1". Both targets are
     * reset first, so turning the invisible switch on or getting an empty list hides them.
     */
    private void bindMedal(GetMedalListUserAsyncTask.MedalListBean mMedalListBean) {
        String medalPosition = "1";
        if (userInfo != null) {
            medalPosition = userInfo.getMedal_position();
        }

        messageBean.setShow_medal(false);
        medalBean.setDataFilled(false);
        if (!CommonUtils2.isSwitchOn(userInfo, "user_medal_invisible")) {
            if ("2".equals(medalPosition)) {
                if (mMedalListBean != null && CommonUtils.isNotEmpty(mMedalListBean.getData())) {
                    messageBean.setShow_medal(true);
                    messageBean.setMedalEntityList(mMedalListBean.getData());
                    messageBean.setShow_lines(mMedalListBean.getShow_lines());
                    messageBean.setLightup_num(mMedalListBean.getLightup_num());
                }

            } else {
                if (mMedalListBean != null && DisplayUtils.isNotEmpty(mMedalListBean.getData())) {
                    medalBean.setTitle("勋章");
                    medalBean.setCount(mMedalListBean.getCount());
                    medalBean.setMedalEntities(mMedalListBean.getData());
                    medalBean.setUserInfo(userInfo);
                    medalBean.setDataFilled(true);
                }
            }
        }
    }

    /**
     * In preview only entries with a non-blank description are kept, for example three entries
     * with two blank descriptions leave one. The section is shown when entries remain, or always
     * on the owner's page outside preview, and the list is rebuilt whenever the adapter exists.
     */
    private void bindAboutMe(AboutMeListBean data) {
        if (data != null && data.getData() != null) {
            if (preview) {
                List<AboutMeListBean.AboutMeBean> aboutMeBeans = new ArrayList<>();
                if (data.getData() != null) {
                    for (AboutMeListBean.AboutMeBean aboutMeBean : data.getData()) {
                        if (CommonUtils.isNotBlank(aboutMeBean.getDescription())) {
                            aboutMeBeans.add(aboutMeBean);
                        }
                    }
                }
                data.setData(aboutMeBeans);
            } else {
                data.setData(data.getData());
            }
        }

        // The && binds tighter than ||, so this reads: data present and (owner outside preview, or
        // at least one entry).
        if (data != null && data.getData() != null && (CommonUtils2.isSelf(userId) && !preview || data.getData().size() != 0)) {
            aboutMeBean.setTitle("关于我");
            aboutMeBean.setSelf(CommonUtils2.isSelf(userId));
            aboutMeBean.setUserId(userId);
            if (userInfo != null) {
                aboutMeBean.setIsFriend(userInfo.getIs_friend());
                aboutMeBean.setGender(userInfo.getGender());
            }
            aboutMeBean.setAboutMeListBean(data);
            aboutMeBean.setShowBottomLine(true);
            aboutMeBean.setDataFilled(true);
        } else {
            aboutMeBean.setDataFilled(false);
        }

        if (adapter != null) {
            refreshItems();
            scheduleLayoutRefresh();
        }
    }

    /**
     * Fills the dynamic section from a blog list. It is shown when the list is non-empty and a
     * count string is present, and always for the owner outside preview, who also gets an empty
     * entry at index 0. With isRefresh the visible row is repainted in place, otherwise the list
     * is rebuilt.
     */
    private void bindDynamic(ArrayList<BlogBaseEntity> list, String count, boolean isRefresh) {
        dynamicBean.getUserinfoImageBeans().clear();
        dynamicBean.setValue(count);
        dynamicBean.setUserInfo(userInfo);
        dynamicBean.setSelf(CommonUtils2.isSelf(userId));

        if (CommonUtils.isNotEmpty(list) && !TextUtils.isEmpty(count)) {
            dynamicBean.setTitle("最新动态");
            dynamicBean.setUserinfoImageBeans(list);
            dynamicBean.setDataFilled(true);
        } else {
            dynamicBean.setDataFilled(false);
        }

        if (CommonUtils2.isSelf(userId) && !preview) {
            dynamicBean.setTitle("最新动态");
            BlogBaseEntity blogBaseEntity = new BlogBaseEntity();
            dynamicBean.getUserinfoImageBeans().add(0, blogBaseEntity);
            dynamicBean.setDataFilled(true);
        }

        if (isRefresh && adapter != null) {
            // A partial repaint needs the row already visible and filled; otherwise the whole list
            // is rebuilt so the row can appear or vanish.
            if (items.contains(dynamicBean) && dynamicBean.isDataFilled()) {
                int index = items.indexOf(dynamicBean);
                adapter.notifyItemChanged(index, true);
                Logger.debug("UserInfoDetailFragmentJZ", "INDEX==" + index);
            } else {
                refreshItems();
            }
            scheduleLayoutRefresh();
        }
    }

    /**
     * Stores a first blog page on blogBean and decides its visibility. isRefresh is false for
     * cached pages; a null list is treated as empty.
     */
    private void bindBlogs(List list, boolean isRefresh, boolean over, String showMore) {
        //更新数据
        if (list == null) {
            list = new ArrayList<>();
        }
        blogBean.setUserId(userId);
        blogBean.setUserInfo(userInfo);
        blogBean.setOver(over);
        blogBean.setShowMore("1".equals(showMore));

        blogBean.setTitle("我的动态");
        blogBean.setBlogList(list);
        // Progress comes from the cached guide key unless this is a live page after the server
        // profile arrived and that profile is not itself from cache.
        if ((!isRefresh || !userInfoReady) || userInfo == null || userInfo.isFromCache()) {
            String guide = UserServerDataDao.getInstance().getValue(userId, "guide");
            if (CommonUtils.isNotBlank(guide)) {
                UserInfo.Guide information = gsonParser.parse(guide, UserInfo.Guide.class);
                if (information != null) {
                    if (information.getBlog_information() != null) {
                        blogBean.setProgress(information.getBlog_information());
                    }
                }
            }
        } else {
            if (userInfo.getGuide() != null && userInfo.getGuide().getBlog_information() != null) {
                blogBean.setProgress(userInfo.getGuide().getBlog_information());
            }
        }

        // Hidden for an empty cached page and before any server profile; afterwards the owner
        // outside preview always sees it and others see it only with entries. For example, a
        // cached page of three blogs arriving before the profile stays hidden.
        if (!isRefresh && list.size() == 0) {
            blogBean.setDataFilled(false);
        } else if (userInfoReady) {
            if (CommonUtils2.isSelf(userId) && !preview) {
                blogBean.setDataFilled(true);
            } else {
                blogBean.setDataFilled(list.size() > 0);
            }
        } else {
            blogBean.setDataFilled(false);
        }

        // Payload 0 tells the blog binder the first page changed; the list is rebuilt instead when
        // the section is not shown yet.
        if (isRefresh && adapter != null) {
            if (items.contains(blogBean)) {
                int index = items.indexOf(blogBean);
                adapter.notifyItemChanged(index, new UserinfoBlogBinderPL.PayLoad(0));
                Logger.debug("UserInfoDetailFragmentJZ", "INDEX==" + index);
            } else {
                refreshItems();
            }
            scheduleLayoutRefresh();
        }
    }


    /**
     * Guards are shown only when the result has a non-empty data list.
     */
    private void bindGuard(GuardBean data) {
        if (data != null && DisplayUtils.isNotEmpty(data.getData())) {
            guardItemBean.setTitle("守护者");
            guardItemBean.setGuardBean(data);
            guardItemBean.setUserInfo(userInfo);
            guardItemBean.setDataFilled(true);
        } else {
            guardItemBean.setDataFilled(false);
        }
    }

    /**
     * 动态发布
     */
    private BlogContract.BlogCallback blogCallback   = new BlogContract.BlogCallback() {

        @Override
        public void onBlogChanged(BlogEntity blogBaseEntity) {
            // A newly published blog is put at the front and the section is forced visible;
            // payload 1 lets the binder insert it without a full rebuild.
            blogBean.setDataFilled(true);
            List<BlogEntity> list = blogBean.getBlogList();
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(0, blogBaseEntity);
            blogBean.setBlogList(list);

            if (adapter != null) {
                if (items.contains(blogBean)) {
                    int index = items.indexOf(blogBean);
                    adapter.notifyItemChanged(index, new UserinfoBlogBinderPL.PayLoad(1));
                } else {
                    refreshItems();
                }
                scheduleLayoutRefresh();
            }
        }

        @Override
        public void onFirstPageLoaded(List data, String text, boolean fromCache, boolean over, String showMore) {
            List dataList = data;
            // fromCache is inverted into isRefresh, so cached pages never repaint rows and are
            // hidden when empty.
            bindBlogs(dataList, !fromCache, over, showMore);
        }

        @Override
        public void onNextPageLoaded(List data, boolean over, String showMore) {
            //动态的缓存和刷新
            blogBean.setDataFilled(true);
            blogBean.setOver(over);
            blogBean.setShowMore("1".equals(showMore));
            int offset = 0, limit = 0;
            int type = 3;
            if (data != null && data.size() > 0) {
                List<BlogEntity> list = blogBean.getBlogList();
                if (list == null) {
                    list = new ArrayList<>();
                }
                offset = list.size();
                limit = data.size();
                list.addAll(data);
                blogBean.setBlogList(list);

                type = 2;
            }

            if (adapter != null) {
                if (items.contains(blogBean)) {
                    int index = items.indexOf(blogBean);
                    UserinfoBlogBinderPL.PayLoad payLoad;
                    if (type != 3) {
                        payLoad = new UserinfoBlogBinderPL.PayLoad(type);
                        payLoad.setOffset(offset);
                        payLoad.setLimit(limit);
                    } else {
                        payLoad = new UserinfoBlogBinderPL.PayLoad(type);
                    }
                    adapter.notifyItemChanged(index, payLoad);
                } else {
                    refreshItems();
                }
                scheduleLayoutRefresh();
            }
        }
    };


    private AboutMeCallbacks.Done aboutMeDone = new AboutMeCallbacks.Done() {

    };

    /**
     * The first answer from the server, or the first failure, starts the blog request;
     * awaitingFirstPage then turns false so later answers only rebind about-me.
     */
    private AboutMeContract.AboutMeListener aboutMeListener = new AboutMeContract.AboutMeListener() {
        @Override
        public void onSuccess(AboutMeListBean data, boolean fromCache) {
            bindAboutMe(data);
            // 动态数据也一并获取
            if (awaitingFirstPage && !fromCache) {
                requestBlogsIfOnline();
                // The blog section is forced visible on the owner's page outside preview or when
                // blogs are already loaded; otherwise it is left as it is.
                if (!(CommonUtils2.isSelf(userId) && !preview) && (blogBean.getBlogList() == null || blogBean.getBlogList().size() <= 0)) {
                } else {
                    blogBean.setDataFilled(true);
                    if (adapter != null) {
                        if (items.contains(blogBean)) {
                            int index = items.indexOf(blogBean);
                            adapter.notifyItemChanged(index);
                        } else {
                            refreshItems();
                        }
                        scheduleLayoutRefresh();
                    }
                }
                awaitingFirstPage = false;
            }
        }

        @Override
        public void onError(NetError error) {
            // Failure follows the same first-page path as success, so blogs are still requested
            // when about-me cannot load.
            if (awaitingFirstPage) {
                requestBlogsIfOnline();
                if (!(CommonUtils2.isSelf(userId) && !preview) && (blogBean.getBlogList() == null || blogBean.getBlogList().size() <= 0)) {
                } else {
                    blogBean.setDataFilled(true);
                    if (adapter != null) {
                        if (items.contains(blogBean)) {
                            int index = items.indexOf(blogBean);
                            adapter.notifyItemChanged(index);
                        } else {
                            refreshItems();
                        }
                        scheduleLayoutRefresh();
                    }
                }
                awaitingFirstPage = false;
            }
        }
    };

    /**
     * Handles results the host forwards: request 1000 reloads after a profile edit, 1001 saves a
     * new sign text, 188 turns picked media into a publish screen, and a result code of 1000 with
     * request 0 carries new tags. The result-code check runs after the request-code switch,
     * independently of it.
     */
    public void handleActivityResult(int requestCode, int resultCode, final Intent data) {
        switch (requestCode) {
            case 1000:
                if (data != null) {
                    if (data.getBooleanExtra("isUpdateUserInfo", false)) {
                        reloadUserInfo();
                    }
                }
                break;
            case 1001:
                if (data != null && userInfo != null && signTextBean != null) {
                    // The new sign text comes in the interest extra; doAfterAscTask copies it into
                    // the profile once the update returns errno 0.
                    String signTextNew = data.getStringExtra("interest");

                    pendingUserInfo = new UserInfo();
                    pendingUserInfo.setSigntext(signTextNew);
                    pendingEditType = signTextType;
                    boolean interest_sync_to_blog = data.getBooleanExtra("interest_sync_to_blog", false);
                    new SetUserFieldTask(this).executeTask(signTextNew, interest_sync_to_blog ? "1" : "0");
                }
                break;
            case 188:
                // A picked video goes straight to the publish screen; otherwise every picked image
                // is scaled to the screen size and saved under its own file name in the images
                // directory, and only images saved successfully are sent on.
                if (resultCode == Activity.RESULT_OK) {
                    if (getActivity() != null) {
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        if (selectList != null && selectList.size() > 0) {
                            if (PictureMimeType.ofVideo() == selectList.get(0).getMimeType()) {
                                Intent intent = new Intent(getActivity(), Dynamic_PublicActivity.class);
                                intent.putExtra("videPath", selectList.get(0).getPath());
                                getActivity().startActivity(intent);
                            } else {
                                UserPhotos mPhotos = new UserPhotos();
                                ArrayList ds = new ArrayList<>();
                                for (int i = 0; i < selectList.size(); i++) {
                                    LocalMedia media = selectList.get(i);
                                    Logger.debug("UserInfoDetailFragmentJZ", "getPath==" + media.getPath());

                                    String getFilename = MediaManager.getFileName(media.getPath());
                                    String upfilepath = AppUtils.appendThreeReturn(new StringBuilder(), StorageManager.imagesDir, "/", getFilename);
                                    Logger.debug("UserInfoDetailFragmentJZ", "getPath==upfilepath===" + upfilepath);
                                    //最终保存的图片路径
                                    if (MediaManager.saveScaledImage(media.getPath(),
                                            upfilepath,
                                            new ImageSize2(DisplayUtil.screenWidth, DisplayUtil.screenHeight),
                                            0, 50)) {
                                        if (!StringUtils2.isEmpty(upfilepath)) {
                                            UserAlbumInfo userAlbumInfo = new DragUserAlbumInfo();
                                            userAlbumInfo.m_saveName = upfilepath;
                                            ds.add(userAlbumInfo);
                                        }
                                    }
                                }
                                mPhotos.setAlbumInfos(ds);
                                Intent intent = new Intent(getActivity(), Dynamic_PublicActivity.class);
                                intent.putExtra("userPhotos", mPhotos);
                                getActivity().startActivity(intent);
                            }
                        }
                    }
                }
                break;
        }

        if (resultCode == 1000) {
            if (data == null) return;
            switch (requestCode) {
                case 0:
                    ArrayList items = (ArrayList) data.getSerializableExtra("selectItems");
                    if (items != null) {
                        // check whether the selected tags differ from the current ones
                        boolean isChanged = true;
                        // Unchanged means the same size and every original string tag appears in
                        // the selection, so ["a","b"] against ["b","a"] is unchanged while
                        // ["a","b"] against ["a","c"] is changed. A missing profile or tag list
                        // counts as changed.
                        List originalTags = userInfo != null ? userInfo.getExt_tags() : null;
                        if (originalTags != null) {
                            if (originalTags.size() == 0 && items.size() == 0) {
                                isChanged = false;
                            } else {
                                if (originalTags.size() == items.size()) {
                                    isChanged = true;
                                    for (int i = 0; i < originalTags.size(); i++) {
                                        Object object = originalTags.get(i);
                                        if (object instanceof String) {
                                            boolean isequals = false;
                                            for (int j = 0; j < items.size(); j++) {
                                                if (StringUtils2.emptyToDefault((String) items.get(j)).equals((String) object)) {
                                                    isequals = true;
                                                    break;
                                                }
                                            }
                                            if (!isequals) {
                                                isChanged = true;
                                                break;
                                            }
                                            isChanged = false;
                                        }
                                    }
                                } else {
                                    isChanged = true;
                                }
                            }
                        }
                        // A changed selection is sent only when online; offline the user gets a
                        // toast while pendingUserInfo and pendingEditType are still set.
                        if (isChanged) {
                            pendingUserInfo = new UserInfo();
                            pendingUserInfo.setExt_tags(items);
                            pendingEditType = extTagsType;
                            UserInfo user2 = pendingUserInfo;
                            boolean hasNet = NetworkUtil.isNetworkAvailable();
                            if (hasNet) {
                                if (user2 != null) {
                                    new SetUserInfoTask(this).executeTask(user2);
                                }
                            } else {
                                String message = "网络异常，请稍后再试";
                                if (!StringUtils2.isEmpty(message)) {
                                    ToastUtils.show(StringUtils2.emptyToDefault(message));
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
    }
}
