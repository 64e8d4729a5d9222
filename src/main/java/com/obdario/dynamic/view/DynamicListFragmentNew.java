/*
 * Shows a paged, pull-to-refresh feed of blog posts in a RecyclerView and handles the row actions
 * the adapter reports through actionListener: opening profiles, details and media viewers,
 * praising, sharing, deleting, resending uploads, greeting authors and playing voice clips.
 * loadData starts a background task that receives this fragment as its callback, and onResult
 * parses the returned JSON with parseBlogList, replaces or extends blogList, advances offset, and
 * sets up footers, empty views and the first auto-played video. Video is either driven by the
 * adapter (playType "1") or by one shared AliListPlayer whose player view is moved into the
 * visible row nearest the list centre (playType "2"). Broadcasts and EventMessage events from
 * publishing, commenting, following and sharing elsewhere patch rows of blogList in place.
 * Visibility and lifecycle callbacks start, pause and stop media, and throttle automatic refreshes
 * with a per-tab timestamp in PrefsStore.
 */
package com.obdario.dynamic.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;

import com.rensavio.android.data.db.table.entity.AccostEntity;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.config.BlogSizeConfig;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.refresh.RensaVioRefreshView;
import com.rensavio.obdario.commonlibrary.view.refresh.PreloadCallback;
import com.rensavio.obdario.commonlibrary.view.refresh.PreloadingRecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.gms.internal.AppHelper;
import com.google.gson.reflect.TypeToken;
import com.seldalia.jinzuan.R;
import com.obdario.dynamic.view2.BlogPresenter;
import com.obdario.dynamic.view2.DynamicInviteView;
import com.obdario.dynamic.view2.DynamicView;
import com.obdario.localdb.BlogDao;
import com.obdario.localdb.TaskUploadDao;
import com.obdario.blog.BlogShareHelper;
import com.obdario.notice.DynamicNoticeManager;
import com.obdario.common.ExpandEmojiTextHelper;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.rxbus.EventBus;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.model.bean.FocusStatusData;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.util.SvgaCacheManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.event.ActivityEventListener;
import com.obdario.control.event.ActivityEvent;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.EventTracker;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.StringUtil2;
import com.obdario.control.util.ToastHelper;
import com.obdario.discover.model.bean.ConcernedDPInfoBean;
import com.obdario.discover.view.fragment.DiscoverFragment;
import com.obdario.dynamic.adapter.BaseVideoHolder;
import com.obdario.dynamic.adapter.BlogAdapter2;
import com.obdario.dynamic.adapter.BlogListNewAdapter;
import com.obdario.dynamic.asynctask.BlogResultAsyncTask;
import com.obdario.dynamic.asynctask.CachedResultAsyncTask;
import com.obdario.dynamic.asynctask.UrlParamsAsyncTask;
import com.obdario.dynamic.bean.DynamicInviteResult;
import com.obdario.dynamic.circle.CommentInputHelper;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogNoticeEntity;
import com.obdario.dynamic.entity.BlogTopTopicBean;
import com.obdario.dynamic.entity.BlogTopicBean;
import com.obdario.dynamic.entity.BlogTopicDetail;
import com.obdario.dynamic.entity.BlogTopicTab;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.dynamic.entity.Pic_Size;
import com.obdario.dynamic.view.kt.DynamicBanner;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.view.ChatTipsFragmentDialog;
import com.obdario.me.model.bean.DelfollowBean;
import com.obdario.more.util.ShareHelper;
import com.obdario.more.util.ShareUtils;
import com.obdario.nearby.asynctask.AddFollowWithObjAsyncTask;
import com.obdario.nearby.asynctask.CancelFocusTask;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.callback.AscTaskCallback;
import com.obdario.callback.ParamsCallback;
import com.obdario.view.activity.MainTabActivity;
import com.opensource.svgaplayer.SVGAImageView;
import com.weihua.tools.SharePreferenceHelp;

import app.audio.SoundManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The interfaces give this fragment several roles: ParamsCallback receives task results in
 * onResult, PreloadCallback supplies loadNextPage to the preloading scroll listener, and
 * DynamicInviteView receives the presenter's callbacks; the two AbsListView scroll methods are
 * left empty.
 */
@EventMarker
public class DynamicListFragmentNew extends BaseLazyFragment implements ParamsCallback, AbsListView.OnScrollListener, PreloadCallback, DynamicInviteView {
    public static boolean autoPlayDefault = true;
    private ShareEntity shareEntity;
    private String parameter;
    private List<BlogTopicTab> topicTabs;
    private BlogTopicDetail topicDetail;
    private ExpandEmojiTextHelper.ExpandState measureHelper;
    RecyclerView.OnScrollListener scrollListener;
    private String pendingTargetName;
    private View emptyFooterView;
    private View topicFooterView;
    private String buttonText;
    private String buttonTag;
    /**
     * True between onLazyLoadVisible and onLazyLoadInvisible. It gates the event-driven refreshes,
     * the scroll-to-top broadcast, autoplay in onResume, and whether onLazyLoadInvisible saves the
     * refresh time.
     */
    private boolean isVisibleToUser;
    RensaVioRefreshView refreshView;
    private PreloadCallback pageListener;
    private PreloadingRecyclerView preloadingRecyclerView;
    /**
     * Set to true by loadData and back to false when onResult finishes a list load; while it is
     * true, handleDynamicRefresh returns at once, so an automatic refresh does not start on top of
     * a running request.
     */
    boolean refreshing;
    RecyclerView recyclerView;
    BlogListNewAdapter blogAdapter;
    LinearLayoutManager layoutManager;
    DynamicView presenter;
    /**
     * Greeting records obtained from the presenter, matched by blog id against each loaded page in
     * onResult to copy call times onto rows; loadData clears them for offset 0 so the next first
     * page fetches them again.
     */
    public List<AccostEntity> accostEntities;
    private String blogCount;          // 动态总条数
    private String inviteAfter;
    private String inviteBefore;
    String showType;
    /**
     * Visible range read by autoPlayVideo and hideInvalidPlayIcons; playFirstVideo refreshes the
     * first two from the layout manager. They are layout positions, so adapter header rows are
     * counted in them.
     */
    public int firstVisibleItem;
    public int lastVisibleItem;
    public int visibleCount;
    private BlogEntity currentEntity;
    /**
     * Created only in manual play mode ("2") and null otherwise, which is why pauseVideo checks
     * for null and onDestroy releases it only when present.
     */
    AliListPlayer aliListPlayer;
    private TextureView textureView;
    /**
     * One inflated view holding the TextureView; preparePlay detaches it from its FrameLayout and
     * adds it to the chosen row, and a view can have one parent, so live video appears in one row
     * at a time.
     */
    private View playerView;
    private DynamicBanner dynamicBanner;
    ImageView playIcon;
    private ImageView coverView;
    /**
     * Inflated on the first onCreateView call; later calls detach it from its old parent and
     * return it unchanged, so the setup in onCreateView runs once per fragment instance.
     */
    private View rootView4;
    private LinearLayout editLayout;
    Surface surface;
    private LinearLayout noBlogView;
    private EditText editText;
    /**
     * URL last handed to the player in preparePlay; together with playing it lets a repeated
     * selection of the same video keep playing instead of restarting it.
     */
    String currentVideoUrl;
    /**
     * Both cancelables are cancelled and cleared in onDestroy.
     */
    private Callback.Cancelable cancelable;
    private Button sendButton;
    private DynamicActionReceiver actionReceiver;
    boolean flag;
    private BlogEntity clickedEntity; // 点击了点赞
    private boolean isTopicDetail;
    /**
     * Item offset sent with the next list request. Refreshes set it to 0, and onResult adds
     * pageSize only when a page returned items, e.g. 0, then 20, then 40 after two non-empty pages
     * of 20.
     */
    private int offset = 0;
    private int pageSize = 20;
    private String sourceType = "0";
    String userId = "";
    private String selfUserId = "";
    String typeName = "follow";          // 关注："follow" , 同城："tongcheng", 全部："all"
    private String tongchengType = "tongcheng";
    /**
     * Paging timestamp: loadData clears it for a first page and, for later pages, reads the
     * PreferenceHelper value that parseBlogList stored from the previous response.
     */
    private String timestamp = "";    // 分页的刷新时间戳
    List<BlogEntity> blogList = new ArrayList<>();
    /**
     * onResult treats a result whose taskId equals this value (0) as a list load; taskId 1 is
     * handled as the result of a deletion.
     */
    private int requestTag = 0;//请求标识
    private BlogEntity deletingEntity = null;    // 点击了删除的实体类
    /**
     * Voice player, created once in onCreateView and set to null in onDestroy after stopping, so
     * stopVoice and playVoice check it for null.
     */
    private SoundManager pageManager = null;
    int clickedPosition = -1;
    private Callback.Cancelable cancelable2 = null;
    private BlogDao localStore = null;                   //发送动态缓存
    private TaskUploadDao remoteStore = null;
    /**
     * Share markers of a just-published blog, taken from the success broadcast; shareAfterPublish
     * handles one marker per call and removes it from this string.
     */
    private String shareTotal = null;
    /**
     * blogList index whose voice clip is marked playing. Reloads replace the list and a first-page
     * load resets it to 0, so the places that read it check it against the list size first.
     */
    private int audioPlayPosition = 0; // 正在播放声音的位置
    /**
     * 1 for the first page of a session and incremented for each follow-up request; onResult uses
     * 1 to scroll to the top and to schedule playFirstVideo.
     */
    private int pageNumber = 1;
    /**
     * Becomes false when a load returns no items, or in topic detail only the header row;
     * loadNextPage then does nothing until a later load returns data.
     */
    private boolean hasMore = true;
    /**
     * Launch context from the arguments: 1 and 2 make media taps open a scroll viewer over the
     * loaded list, 2 also skips the interval check in handleDynamicRefresh, non-zero values hide
     * the empty view on a publish success, and the value picks the event in trackAccostEvent.
     */
    int indexFrom = 0;

    /**
     * Adapter position (headers included) of the row last handed to the player by preparePlay; -1
     * before any.
     */
    int currentPlayPosition = -1;

    /**
     * Position of the row whose playback was last paused or stopped; autoPlayVideo shows that
     * row's cover and icon again before moving the player elsewhere.
     */
    private int lastStopPosition = -1;

    /**
     * Set by pauseVideo and cleared by preparePlay; onLazyLoadVisible resumes the player on a
     * profile page only when it is set.
     */
    boolean playPaused = false;

    boolean firstLoadPending = true;

    /**
     * URLs already added to the list player; preparePlay adds each one once, using the URL itself
     * as its id.
     */
    private List playedUrls = new ArrayList();

    /**
     * Player mode read in onCreateView: "1" leaves playback to the adapter, "2" uses this
     * fragment's own AliListPlayer.
     */
    private String playType = "1";

    /**
     * True from preparePlay until pauseVideo or stopVideo; with currentVideoUrl and
     * currentPlayPosition it decides whether a new selection must stop the current video first.
     */
    boolean playing = false;

    /**
     * Holder preparePlay last looked up, or null when that row was not laid out; autoPlayVideo
     * falls back to it when the last stopped row's holder is gone.
     */
    private BaseVideoHolder currentHolder = null;

    /**
     * Makes the profile-page branch of handleDynamicRefresh load only once per fragment instance.
     */
    private boolean pendingReload = false;

    /**
     * Chooses translucent or white backgrounds for the root and the comment bar in onCreateView.
     */
    private boolean translucent = true;

    /**
     * Id of the blog whose praise request is in flight; praiseBlog ignores further taps on that
     * blog until updatePraise clears it.
     */
    String praisingId = "";

    /**
     * Result of the last location check in checkLocationPermission.
     */
    private boolean locationGranted = true;

    /**
     * Receives row actions from BlogListNewAdapter as an action code plus three untyped values;
     * what index, content and pos hold differs by code, e.g. for 101 content is the list index and
     * pos the praise icon.
     */
    ChatActionListener actionListener = new ChatActionListener() {
        @Override
        public void onAction(int action, Object index, Object content, Object pos) {
            if (getActivity() == null) {
                return;
            }
            // checkLocationPermission returns true only while the city tab lacks location
            // permission; it then shows the permission panel and every action code is ignored,
            // including profile and detail taps.
            if (checkLocationPermission()) {
                return;
            }
            switch (action) {
                case 100: {
                    //查看用户详情页
                    BlogEntity userInfo = (BlogEntity) index;
                    if (userInfo == null || StringUtils2.isEmpty(userInfo.getUserid())) {
                        break;
                    }
                    // Rows by system accounts do not open a profile.
                    if (AppHelper.isSystemAccount(userInfo.getUserid())) {
                        return;
                    }
                    // A null app config counts as "0"; only the value "1" routes through
                    // openUserInfo, and any other value builds the intent inline.
                    if (TextUtils.equals("1", null != ApplicationBase.getInstance().getConfig() ? ApplicationBase.getInstance().getConfig().getBlog_open_nearcheck() : "0")) {
                        openUserInfo(userInfo);
                        break;
                    }

                    Intent intent = new Intent(getActivity(), UserInfoDetailActivity.class);
                    intent.putExtra("comefrom", "blog");
                    intent.putExtra("userid", userInfo.getUserid());
                    intent.putExtra("album_switch", userInfo.getAlbum_switch());
                    intent.putExtra("KEY_USERINFODETAIL_AVATAR", userInfo.getAvatar());
                    startActivity(intent);
                    break;
                }
                case 101: {
                    // 点赞
                    clickedPosition = (Integer) content;
                    // The list index is kept in clickedPosition and the entity in clickedEntity;
                    // the praise icon travels on to praiseBlog so the response callback can
                    // animate it.
                    clickedEntity = (BlogEntity) index;
                    if (clickedEntity != null) {
                        ImageView praiseView = (ImageView) pos;
                        praiseBlog(clickedEntity, praiseView);
                    }
                    break;
                }
                case 102: {
                    //分享
                    BlogEntity tmpBlogEntity = (BlogEntity) index;
                    // Rows without share data do nothing. The share helper is stored in
                    // BlogShareView's static field and filled before the activity starts: video
                    // blogs pass their video URL, others their picture list.
                    if (tmpBlogEntity != null && tmpBlogEntity.getShare() != null) {
                        ShareEntity mShareEntity = tmpBlogEntity.getShare();
                        if (mShareEntity != null) {
                            mShareEntity.setBlog_id(tmpBlogEntity.getId());
                        }
                        BlogShareView.shareCallback = new ShareHelper();
                        BlogShareView.shareCallback.setSourceTag(tmpBlogEntity.getUserid());
                        BlogShareView.shareCallback.handleBlogEntity(tmpBlogEntity);
                        BlogShareView.shareCallback.setSourceName(DynamicListFragmentNew.class.getName());
                        if (!TextUtils.isEmpty(tmpBlogEntity.getVideo_url())) {
                            BlogShareView.shareCallback.setVideoUrl(tmpBlogEntity.getVideo_url());
                        } else {
                            BlogShareView.shareCallback.setBlogImages(tmpBlogEntity.getPictures());
                        }
                        Intent shareIntent = new Intent(getActivity(), BlogShareView.class);
                        shareIntent.putExtra("fromView", "blog");
                        shareIntent.putExtra("blogEntity", mShareEntity);
                        startActivity(shareIntent);
                    }
                    break;
                }
                case 99:
                case 103: {
                    // 进入动态详情
                    BlogEntity tmpBlogEntity = (BlogEntity) index;
                    // Only rows whose upload status is 0 open the detail screen; other statuses
                    // are ignored.
                    if (tmpBlogEntity == null || tmpBlogEntity.getIsUploadSuccess() != 0) {
                        break;
                    }
                    if (AppHelper.isSystemAccount(tmpBlogEntity.getUserid())) {
                        return;
                    }
                    int itemPosition = (Integer) content;
                    Intent mIntent = new Intent(getActivity(), Dynamic_Details_Activity.class);
                    mIntent.putExtra("entity", tmpBlogEntity);
                    mIntent.putExtra("position", itemPosition);
                    mIntent.putExtra("indexOfShow", 1);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mIntent.putExtra("entity", tmpBlogEntity);
                    startActivity(mIntent);
                    break;
                }
                case 104: {
                    // 删除动态
                    deletingEntity = (BlogEntity) index;
                    // A null entity shows a failure toast instead of the dialog.
                    if (deletingEntity != null) {
                        // The entity is also held in deletingEntity, which deleteLocalBlog and the
                        // deletion branch of onResult remove from blogList by reference.
                        BlogEntity deleteEntity = deletingEntity;
                        if (getActivity() != null) {
                            CustomDialog dialog = new CustomDialog(getActivity());
                            dialog.setTitle("温馨提示");
                            dialog.setMessage("确定要删除此条动态吗");
                            dialog.setCancelable(true);
                            dialog.setButtonText("确定删除", "取消", null);
                            dialog.setDialogListener(DialogEnum.DialogType.ok_cancel, new BlogDeleteDialogListener(DynamicListFragmentNew.this, deleteEntity));
                            dialog.show();
                        }
                    } else {
                        AppHelper.showToast("删除失败");
                    }
                    break;
                }
                case 105: {
                    // 重新发送动态
                    BlogEntity blogEntity = (BlogEntity) index;
                    AppLogs.logWithLevel(5, "Kim", "blogEntity::" + blogEntity.toString());
                    int indexPos = (Integer) content;
                    // Broadcasts ACTION_BLOG_TASK with event_tag 10 and the row's local id, then
                    // sets the row's status to 1 immediately without waiting for any reply.
                    Intent intent = new Intent(BroadcastActions.ACTION_BLOG_TASK);
                    intent.putExtra("event_tag", 10);
                    intent.putExtra("blogTaskId", blogEntity.getLocalid());
                    ApplicationBase.appContext.sendBroadcast(intent);
                    blogList.get(indexPos).setIsUploadSuccess(1);
                    break;
                }
                case 106: {
                    //播放声音
                    BlogEntity blogEntity = (BlogEntity) index;
                    if (blogEntity == null) {
                        break;
                    }
                    int position = (Integer) content;
                    // Tapping the row that is already playing stops it; the adapter redraws only
                    // the audio part through the REFRESH_AUDIO_PLAY payload, offset by the header
                    // count.
                    if (blogList.get(position).isAudioPlay()) {
                        blogList.get(position).setAudioPlay(false);
                        blogAdapter.notifyItemChanged(blogAdapter.getHeaderLayoutCount() + position, "REFRESH_AUDIO_PLAY");
                        stopVoice();
                    } else {
                        try {
                            // Before a new clip starts, the row previously marked playing is
                            // cleared and redrawn, so one audio icon shows as playing.
                            if (audioPlayPosition >= 0 && audioPlayPosition < blogList.size() && blogList.get(audioPlayPosition).isAudioPlay()) {
                                blogList.get(audioPlayPosition).setAudioPlay(false);
                                Logger.moduleLog(0, "DynamicListFragmentNew", "列表刷新调试", "有需要停止播放的，audioPlayPosition：" + audioPlayPosition);
                                blogAdapter.notifyItemChanged(audioPlayPosition + blogAdapter.getHeaderLayoutCount(), "REFRESH_AUDIO_PLAY");
                            }
                            blogList.get(position).setAudioPlay(true);
                            blogAdapter.notifyItemChanged(blogAdapter.getHeaderLayoutCount() + position, "REFRESH_AUDIO_PLAY");
                            audioPlayPosition = position;
                            // The flag and icon change before the sound starts, because
                            // playBlogAudio may first have to download the file.
                            playBlogAudio(blogEntity, position);
                        } catch (Exception e) {
                            AppLogs.logException(e);
                        }
                    }
                    break;
                }
                case 107:
                    break;
                case 108: { //点击动态图片进入详情页
                    BlogEntity blogEntity = (BlogEntity) index;
                    if (blogEntity == null) {
                        break;
                    }
                    if (AppHelper.isSystemAccount(blogEntity.getUserid())) {
                        return;
                    }
                    int currentPage = (Integer) content;
                    // For indexFrom 1 or 2 the viewer gets the loaded plain posts (blog_type "0")
                    // that have a video or pictures, and the index of the tapped post among them.
                    if (indexFrom == 1 || indexFrom == 2) {
                        ArrayList<BlogEntity> tmpBlogList = new ArrayList<>();
                        int sourceIndex = 0;
                        for (BlogEntity tempEntity : blogList) {
                            if ("0".equals(tempEntity.getBlog_type()) && (!CommonUtils.isEmpty(tempEntity.getVideo_url()) || (tempEntity.getPictures() != null && tempEntity.getPictures().size() > 0))) {
                                if (tempEntity.getId().equals(blogEntity.getId())) {
                                    sourceIndex = tmpBlogList.size();
                                    // The tapped entity's pictures are copied onto the matching
                                    // list entry, so the viewer opens with the pictures the row
                                    // reported.
                                    tempEntity.setPictures(blogEntity.getPictures());
                                }
                                tmpBlogList.add(tempEntity);
                            }
                        }

                        ArrayList<BlogEntity> sourceArrays;
                        int targetIndex = sourceIndex;
                        // Lists over 20 are cut to a window: up to 10 entries ending at the tapped
                        // post, then up to 9 after it. With 30 entries and a tap at 15 this keeps
                        // 6..15 and 16..24, 19 entries, targetIndex 9; a tap at 3 keeps 0..3 and
                        // 4..12, targetIndex 3.
                        if (tmpBlogList.size() > 20) {
                            sourceArrays = new ArrayList<>();

                            // 加载前10条动态
                            for (int j = sourceIndex; j > sourceIndex - 10; j--) {
                                if (j < 0) {
                                    break;
                                }
                                sourceArrays.add(0, tmpBlogList.get(j));
                            }
                            targetIndex = sourceArrays.size() - 1;
                            if (targetIndex < 0) {
                                targetIndex = 0;
                            }
                            // 加载后面的动态
                            for (int j = sourceIndex + 1; j < sourceIndex + 10; j++) {
                                // The following entries stop at the end of tmpBlogList.
                                if (j >= tmpBlogList.size()) {
                                    break;
                                }
                                sourceArrays.add(tmpBlogList.get(j));
                            }
                        } else {
                            sourceArrays = tmpBlogList;
                        }
                        Intent list = new Intent(getActivity(), DynamicScrollActivity.class);
                        list.putExtra("blogList", sourceArrays);
                        list.putExtra("positions", targetIndex);
                        list.putExtra("curretPage", currentPage);
                        startActivity(list);

                        DynamicScrollActivity.clearTransition(getActivity());
                    } else {

                        // Other launch contexts pass only the tapped entity, with blogCount (the
                        // server's total) under "positions".
                        Intent ti = new Intent(getActivity(), DynamicScrollActivity.class);
                        ti.putExtra("blogEntity", blogEntity);
                        ti.putExtra("positions", blogCount);
                        ti.putExtra("curretPage", currentPage);
                        startActivity(ti);

                        DynamicScrollActivity.clearTransition(getActivity());
                    }
                    return;
                }
                case 109: {
                    BlogEntity blogEntity = (BlogEntity) index;
                    if (blogEntity == null) {
                        break;
                    }
                    if (AppHelper.isSystemAccount(blogEntity.getUserid())) {
                        return;
                    }
                    ((Integer) content).intValue();

                    // Same selection and window as action 108, but pictures are not copied and the
                    // viewer always opens on page 0.
                    if (indexFrom == 1 || indexFrom == 2) {
                        ArrayList<BlogEntity> tmpBlogList = new ArrayList<>();
                        int sourceIndex = 0;
                        for (BlogEntity tempEntity : blogList) {
                            if ("0".equals(tempEntity.getBlog_type()) && (!CommonUtils.isEmpty(tempEntity.getVideo_url()) || (tempEntity.getPictures() != null && tempEntity.getPictures().size() > 0))) {
                                if (tempEntity.getId().equals(blogEntity.getId())) {
                                    sourceIndex = tmpBlogList.size();
                                }
                                tmpBlogList.add(tempEntity);
                            }
                        }

                        ArrayList<BlogEntity> sourceArrays;
                        int targetIndex = sourceIndex;
                        if (tmpBlogList.size() > 20) {
                            sourceArrays = new ArrayList<>();

                            // 加载前10条动态
                            for (int j = sourceIndex; j > sourceIndex - 10; j--) {
                                if (j < 0) {
                                    break;
                                }
                                sourceArrays.add(0, tmpBlogList.get(j));
                            }
                            targetIndex = sourceArrays.size() - 1;
                            if (targetIndex < 0) {
                                targetIndex = 0;
                            }
                            // 加载后面的动态
                            for (int j = sourceIndex + 1; j < sourceIndex + 10; j++) {
                                if (j >= tmpBlogList.size()) {
                                    break;
                                }
                                sourceArrays.add(tmpBlogList.get(j));
                            }
                        } else {
                            sourceArrays = tmpBlogList;
                        }
                        Intent list = new Intent(getActivity(), DynamicScrollActivity.class);
                        list.putExtra("blogList", sourceArrays);
                        list.putExtra("positions", targetIndex);
                        list.putExtra("curretPage", 0);
                        startActivity(list);
                        DynamicScrollActivity.clearTransition(getActivity());
                    } else {
                        Intent detail = new Intent(getActivity(), DynamicScrollActivity.class);
                        detail.putExtra("blogEntity", blogEntity);
                        detail.putExtra("positions", blogCount);
                        detail.putExtra("curretPage", 0);
                        startActivity(detail);
                        DynamicScrollActivity.clearTransition(getActivity());
                    }
                    return;
                }
                // The greeting is tracked before the AccostInfo null check, so a tap without one
                // is still counted.
                case 110: {
                    // 打招呼
                    trackAccostEvent();
                    BlogEntity blogEntity = (BlogEntity) index;
                    if (pos == null) {
                        return;
                    }
                    showAccostTips((AccostInfo) pos, blogEntity.getUserid(), blogEntity.getId());
                    break;
                }
                case 111: {
                    //动态点击
                    if (!(index instanceof BlogEntity) || !(content instanceof Integer)) {
                        // Payloads of other types are ignored.
                        break;
                    }
                    int clickPos = (Integer) content;
                    BlogEntity tempEntity = (BlogEntity) index;
                    Logger.debug("DynamicListFragmentNew", "POSITION:" + clickPos);
                    clickedPosition = clickPos;

                    if (AppHelper.isSystemAccount(tempEntity.getUserid())) {
                        return;
                    }
                    // Item type 3 rows open nothing.
                    if (3 == tempEntity.getItemType()) {
                        return;
                    }
                    // As with 103, only rows whose upload status is 0 open details.
                    if (tempEntity.getIsUploadSuccess() == 0) {
                        Intent detail = new Intent(getActivity(), Dynamic_Details_Activity.class);
                        detail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        detail.putExtra("entity", tempEntity);
                        startActivity(detail);
                    }
                    break;
                }
                case 150: {
                    // 切换话题标签
                    if (index instanceof String) {
                        // Switching a topic tab replaces typeName, so from then on the paging
                        // timestamp and refresh-time keys use the new tab name; offset 0 makes
                        // loadData start a new session.
                        typeName = (String) index;
                        if (topicDetail != null) {
                            topicDetail.setSelectTopicTab(typeName);
                        }
                        offset = 0;
                        loadData();
                    }
                    break;
                }
                default:
                    break;
            }
        }

        @Override
        public void onAction(int action, Object index) {

        }
    };

    /**
     * Created with the constructor that binds it to the looper of the thread building the
     * fragment; it brings voice playback work back to that thread: 2 shows a toast, 25 clears the
     * playing row and stops, 2023 plays a downloaded file, 2024 clears the flag of row arg1.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    AppHelper.showToast((String) msg.obj);
                    break;
                case 25:
                    // 停止播放
                    if (audioPlayPosition >= 0 && audioPlayPosition < blogList.size()) {
                        // The bounds check covers a list replaced by a reload since playback
                        // began.
                        blogList.get(audioPlayPosition).setAudioPlay(false);
                        blogAdapter.notifyItemChanged(blogAdapter.getHeaderLayoutCount() + audioPlayPosition, "REFRESH_AUDIO_PLAY");
                    }
                    stopVoice();
                    break;
                case 2023: {
                    // 播放下载过来的语音
                    String playPath = (String) msg.obj;
                    if (!StringUtils2.isEmpty(playPath)) {
                        // Any current clip is stopped before the new file plays.
                        stopVoice();
                        playVoice(playPath);
                    }
                    break;
                }
                case 2024: {
                    int position = msg.arg1;
                    blogList.get(position).setAudioPlay(false);
                    blogAdapter.notifyItemChanged(blogAdapter.getHeaderLayoutCount() + position, "REFRESH_AUDIO_PLAY");
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Passed to SoundManager as its listener; it touches no views and only posts messages to
     * handler, which does the view work.
     */
    private SoundManager.SoundListener trackCallback = new SoundManager.SoundListener() {

        @Override
        public void TrackEventActivated(SoundManager.PlayThread paramPlayThread,
                                        int paramInt) {
            // States -1 and 2 both end playback through message 25; state 1 posts 26, which
            // handleMessage's default case ignores.
            if (paramInt == -1 || paramInt == 2) {// 出错和完成
                Message msg = new Message();
                msg.what = 25;
                msg.arg1 = paramInt;
                if (handler != null) {
                    handler.sendMessage(msg);
                }

            } else if (paramInt == 1) {
                Message msg = new Message();
                msg.what = 26;// 开始播放

                handler.sendMessage(msg);
            }

        }

        @Override
        public void RecordEventActivated(SoundManager.RecordThread paramRecordThread, boolean paramBoolean) {

        }

        @Override
        public void RecordTimerChange(SoundManager.RecordThread paramRecordThread, long paramLong, float paramFloat) {

        }

        @Override
        public void TrackTimerChange(SoundManager.PlayThread paramPlayThread,
                                     long paramLong, float paramFloat) {

        }
    };

    public DynamicListFragmentNew() {
        new ConcernedDPInfoBean();
        new SimpleDateFormat("MM-dd HH:mm");
        new ActivityEventListener() {
            @Override
            public void onEvent(ActivityEvent message) {
                if (!message.isCallback) {
                    int reportType = (Integer) message.getData();
                    Long reportTime = (Long) message.getExtra();
                    String type = String.valueOf(reportType);
                    String reportUserId = userId;
                    ActivityEvent result = new ActivityEvent(Boolean.valueOf(false));
                    HttpNet.HttpResult requestResult = ApiRequests.reportBlog(reportTime, type, "", reportUserId, "", "");
                    if (requestResult.success) {
                        HttpNet.ParsedResult parsed = HttpNet.ParsedResult.parse(requestResult.body, 0);
                        if (parsed.errno == 0) {
                            result.setData(Boolean.valueOf(true));
                        }
                        try {
                            result.setMessage(AppHelper.parseJson((String) parsed.data, false).getString("content"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppLogs.logException(e);
                        }
                    } else {
                        result.setMessage(requestResult.body);
                    }
                    message.getDispatcher().dispatch(result);
                    message.getDispatcher().finish();
                } else if ((Boolean) message.getData()) {
                    ToastHelper toastHelper = ToastHelper.getInstance();
                    getActivity();
                    toastHelper.show("举报成功");
                } else {
                    ToastHelper toastHelper = ToastHelper.getInstance();
                    getActivity();
                    toastHelper.show(message.getMessage().toString());
                }
            }
        };
    }

    public void shareToOthers() {
        doShareToOthers();
    }

    /**
     * Stops playback and marks the manager stopped; safe to call when no clip is playing, since it
     * only needs pageManager to exist.
     */
    public void stopVoice() {
        if (pageManager != null) {
            pageManager.stopPlayback();
            pageManager.setStopped(true);
        }
    }

    /**
     * Reinstalls trackCallback on each play so end and error states reach handler; the row flag
     * and the video pause follow from setVoicePlaying and onVoiceStart.
     */
    public void playVoice(String v) {
        if (pageManager != null) {
            pageManager.setStopped(true);
            pageManager.listener = trackCallback;
            pageManager.playFile(v);
            setVoicePlaying(true);
            onVoiceStart();
        }
    }

    /**
     * Marks the row at audioPlayPosition as playing or not and refreshes its audio icon. The
     * bounds check covers a reload that shrank the list.
     */
    void setVoicePlaying(boolean voicePlaying) {
        if (audioPlayPosition >= 0 && audioPlayPosition < blogList.size()) {
            blogList.get(audioPlayPosition).setAudioPlay(voicePlaying);
            blogAdapter.notifyItemChanged(blogAdapter.getHeaderLayoutCount() + audioPlayPosition, "REFRESH_AUDIO_PLAY");
        }
    }

    /**
     * A blog's voice has started: the feed video pauses, so the two sounds do not overlap.
     */
    void onVoiceStart() {
        pauseVideo();
    }

    /**
     * PreloadCallback hook handed to PreloadingRecyclerView; with hasMore false it does nothing,
     * otherwise loadData sees a non-zero offset and requests the next page.
     */
    @Override
    public void loadNextPage() {
        Logger.debug("DynamicListFragmentNew", "预加载开始");
        if (!hasMore) {
            return;
        }
        loadData();
    }

    /**
     * Mirrors the request flag into the preloader, if one exists yet, so it knows a request is
     * running.
     */
    public void setRefreshing(boolean value) {
        refreshing = value;
        if (preloadingRecyclerView != null) {
            preloadingRecyclerView.setLoading(refreshing);
        }
    }

    /**
     * Updates the first row with a matching id: replies -1 keeps the count, an empty detail keeps
     * the text and null comments keep the list; the row is redrawn by its list index.
     */
    public void updateComments(String blogId, int replies, String detail, List<CommentsInfo> comments) {
        if (CommonUtils.isEmpty(blogId)) {
            return;
        }
        if (null == blogList) {
            return;
        }
        for (int i = 0; i < blogList.size(); i++) {
            BlogEntity blog = blogList.get(i);
            if (blogId.equals(blog.getId())) {
                if (-1 != replies) {//-1 跳过
                    blog.setComments(String.valueOf(replies));
                }
                if (CommonUtils.isNotEmpty(detail)) {
                    blog.setLook_comment_text(detail);
                }
                if (null != comments) {
                    blog.setComment_list(comments);
                }
                if (null != blogAdapter) {
                    blogAdapter.notifyItemChanged(i);
                }
                return;
            }
        }
    }

    public void onClick(View v) {
        if (v.getId() == R.id.leftButton) {
            getActivity().finish();
        }
    }

    /**
     * Reads the tab and launch arguments, so getArguments() must be set before this runs. Saving 0
     * as the tab's refresh time makes the first interval check in handleDynamicRefresh pass.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeName = getArguments().getString("type_name");
        indexFrom = getArguments().getInt("indexFrom");
        isTopicDetail = getArguments().getBoolean("is_topic_detail");
        parameter = getArguments().getString("parameter");
        String tabs = getArguments().getString("topic_tabs");
        if (CommonUtils.isNotEmpty(tabs)) {
            // Topic tabs arrive as a JSON string and are parsed only when present; topicTabs stays
            // null otherwise.
            topicTabs = (List) new GsonParser().parseList(tabs, new TypeToken<List<BlogTopicTab>>() {
            }.getType());
        }
        PrefsStore.saveLong(typeName + "_blogRefreshTime", 0L);
        // presenter is assigned only in setPresenter, so the start() call below needs that
        // assignment to have happened while this presenter was being built.
        new BlogPresenter(this);
        presenter.start();
    }

    /**
     * Looks up the platform's status bar dimension by name and returns 0 when the resource does
     * not exist.
     */
    public int getStatusBarHeight() {
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A returning call only detaches the existing root from its previous parent so it can be
        // attached again.
        if (rootView4 != null) {
            ViewGroup parent = (ViewGroup) rootView4.getParent();
            if (parent != null) {
                parent.removeView(rootView4);
            }
        } else {
            rootView4 = inflater.inflate(R.layout.fragment_dynamic_layout, container, false);
            dynamicBanner = (DynamicBanner) rootView4.findViewById(R.id.dynamicBanner);
            dynamicBanner.setVisibility(View.GONE);
            Intent intent = getActivity().getIntent();
            // The profile user comes from the host activity's intent and falls back to the
            // signed-in user when absent.
            userId = intent.getStringExtra("userid");
            if (CommonUtils.isEmpty(userId)) {
                userId = UserManager.getInstance().getUserId();
            }
            intent.getStringExtra("fromActivity");
            // The play mode must be known before the branch below and before the adapter is built,
            // since both receive it.
            playType = DynamicNoticeManager.getInstance().getVideoPlayerType();

            // 在代码里手动创建播放器实例
            if (isManualPlayMode()) {
                // The player is muted, loops, starts once prepared and clears its last frame when
                // stopped; each listener is a wrapper class holding this fragment.
                playerView = View.inflate(mContext, R.layout.layout_player_view, null);
                textureView = (TextureView) playerView.findViewById(R.id.video_textureview);
                textureView.setSurfaceTextureListener(new VideoSurfaceListener(this));
                aliListPlayer = AliPlayerFactory.createAliListPlayer(mContext);
                PlayerConfig config = aliListPlayer.getConfig();
                config.mClearFrameWhenStop = true;
                aliListPlayer.setConfig(config);
                aliListPlayer.setLoop(true);
                aliListPlayer.setAutoPlay(true);
                aliListPlayer.setVolume(0.0F);
                CacheConfig cacheConfig = new CacheConfig();
                //启用缓存
                cacheConfig.mEnable = true;
                //缓存的文件的最长时间，单位秒
                cacheConfig.mMaxDurationS = 1000L;
                //设置缓存目录(需要有对应目录的读写权限)
                cacheConfig.mDir = StorageManager.videoDir;
                //缓存大小，单位MB
                cacheConfig.mMaxSizeMB = 2048;

                //设置缓存配置给SDK
                aliListPlayer.setCacheConfig(cacheConfig);

                aliListPlayer.setOnPreparedListener(new PlayerPreparedListener(this));

                aliListPlayer.setOnRenderingStartListener(new RenderingStartListener(this));

                aliListPlayer.setOnLoadingStatusListener(new LoadingStatusListener(this));

                aliListPlayer.setOnErrorListener(new PlayerErrorListener(this));

                aliListPlayer.setOnInfoListener(new PlayerInfoListener(this));

                aliListPlayer.setOnStateChangedListener(new PlayerStateListener(this));

            }

            // 读取缓存的列表数据
            String cache;
            // Cached JSON from an earlier load is shown at once: topic pages key it by parameter,
            // tab and user id, other lists by tab and user id. It goes through parseBlogList,
            // whose banner step needs dynamicBanner, bound above.
            if (isTopicDetail) {
                if (!TextUtils.isEmpty(parameter) && !TextUtils.isEmpty(typeName)) {
                    cache = AppUtils.getUserCache(ApplicationBase.appContext, "userid")
                            .getCache(parameter + "_" + typeName + "_" + ApplicationBase.getUserInfo().getUserid());
                } else {
                    cache = null;
                }
            } else if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(typeName)) {
                cache = AppUtils.getUserCache(ApplicationBase.appContext, "userid").getCache(typeName + "_" + ApplicationBase.getUserInfo().getUserid());
            } else {
                cache = null;
            }
            if (cache != null && !TextUtils.isEmpty(cache)) {
                List<BlogEntity> cacheList = parseBlogList(cache);
                if (cacheList != null && cacheList.size() > 0) {
                    blogList.addAll(cacheList);
                }
            }
            if (getActivity() != null) {

                // The stored user id selects the per-user upload stores used by markUploadSuccess,
                // deleteLocalBlog and the failure broadcast.
                selfUserId = SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid");

                localStore = BlogDao.getInstance(selfUserId);
                noBlogView = (LinearLayout) rootView4.findViewById(R.id.noblog_view);
                remoteStore = TaskUploadDao.getInstance(selfUserId);
                refreshView = (RensaVioRefreshView) rootView4.findViewById(R.id.smartRefreshLayout);
                refreshView.setEnableLoadMore(false);

                recyclerView = (RecyclerView) rootView4.findViewById(R.id.recyclerView);
                recyclerView.addOnScrollListener(new ScrollForwardListener(this));
                // pageListener must be set before the preloader is built below, because the
                // constructor receives the field's current value.
                setPreloadCallback(this);
                // The adapter is given blogList itself, so changes made to the list here show
                // after a notify call.
                blogAdapter = new BlogListNewAdapter(blogList, actionListener, indexFrom, playType);
                blogAdapter.setListType(typeName);
                recyclerView.setAdapter(blogAdapter);
                blogAdapter.setLoadMoreListener(new ListLoadMoreListener(this));
                layoutManager = new LinearLayoutManager(getActivity());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                if (getActivity() instanceof UserInfoDetailActivity) {
                    // Profile pages pass 10 instead of pageSize to the preloader.
                    preloadingRecyclerView = new PreloadingRecyclerView(this.pageListener, 10, layoutManager);
                } else {
                    preloadingRecyclerView = new PreloadingRecyclerView(this.pageListener, pageSize, layoutManager);
                }
                recyclerView.addOnScrollListener(preloadingRecyclerView);

                if (recyclerView.getItemAnimator() != null) {
                    // 局部刷新时屏蔽动画，避免刷新时闪烁
                    recyclerView.getItemAnimator().setChangeDuration(0L);
                }
                // Fixed size lets item changes skip a full relayout of the RecyclerView.
                recyclerView.setHasFixedSize(true);

                recyclerView.addOnScrollListener(new DynamicScrollListener2(this));

                blogAdapter.setOnItemClickListener(new BlogItemClickListener(this));
                blogAdapter.setOnItemChildClickListener(new DynamicListChildClickListener(this));

                // Pull-to-refresh and load-more events go to a listener class holding this
                // fragment.
                refreshView.setOnRefreshLoadMoreListener(new DynamicListRefreshListener(this));
                if (getActivity() != null) {
                    RelativeLayout layout = (RelativeLayout) rootView4.findViewById(R.id.layout_comment_total);
                    editLayout = (LinearLayout) rootView4.findViewById(R.id.layout_dynamic_edit);
                    editText = (EditText) rootView4.findViewById(R.id.edit_dynamic);
                    sendButton = (Button) rootView4.findViewById(R.id.tv_dynamic);
                    // CommentInputHelper wires the comment bar's input and send button.
                    new CommentInputHelper(getActivity(), editLayout, editText, sendButton);
                }
            }
            // Empty view text and button depend on typeName, so they are set once the root exists.
            updateEmptyView();
            if (translucent) {
                rootView4.findViewById(R.id.root_box).setBackgroundColor(getResources().getColor(R.color.translucent_background));
                rootView4.findViewById(R.id.layout_dynamic_edit).setBackgroundColor(getResources().getColor(R.color.translucent_background));
            } else {
                rootView4.findViewById(R.id.root_box).setBackgroundColor(getResources().getColor(R.color.white));
                rootView4.findViewById(R.id.layout_dynamic_edit).setBackgroundColor(getResources().getColor(R.color.white));
            }

            // The voice manager survives repeated onCreateView calls and gets trackCallback each
            // time.
            if (pageManager == null) {
                pageManager = new SoundManager();
            }
            pageManager.listener = trackCallback;
            // Registered on the activity as not exported, so only this app's broadcasts reach it;
            // onDestroy unregisters it from the same activity.
            actionReceiver = new DynamicActionReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(BroadcastActions.ACTION_BLOG_COMMENT_CHANGED);
            filter.addAction(BroadcastActions.ACTION_BLOG_STATE_CHANGED);
            filter.addAction(BroadcastActions.ACTION_BLOG_NOTICE_BAR);
            filter.addAction(BroadcastActions.ACTION_BLOG_SHARE);
            filter.addAction(BroadcastActions.ACTION_BLOG_PUBLISH_START);
            filter.addAction(BroadcastActions.ACTION_SEND_BLOG_SUCCESS_BOARDCAST);
            filter.addAction(BroadcastActions.ACTION_SEND_BLOG_FAIL);
            filter.addAction(BroadcastActions.ACTION_BLOG_NOTICE_CHANGED);
            filter.addAction(BroadcastActions.ACTION_REFRESH_BLOG_LIST);
            filter.addAction(BroadcastActions.ACTION_SEND_VIDEO_BLOG_SUCCESS_BOARDCAST);
            filter.addAction(BroadcastActions.ACTION_BLOG_SCROLL_TOP_REFRESH);
            filter.addAction(BroadcastActions.ACTION_BLOG_UPLOAD_FILE);
            filter.addAction(BroadcastActions.ACTION_BLOG_UPLOAD_PROGRESS);
            ContextCompat.registerReceiver(getActivity(), actionReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

            // Publishes EVENT_CODE_0015 with an empty notice entity, the same event the
            // notice-changed broadcast sends below.
            BlogNoticeEntity logeEntity = new BlogNoticeEntity();
            EventMessage<Object> msg = new EventMessage<Object>("EVENT_CODE_0015", logeEntity);
            EventPublisher.getInstance().sendEvent(msg);
        }
        return rootView4;
    }

    /**
     * Runs only while the activity is attached. It releases adapter holders and detaches the
     * adapter, unregisters the receiver, cancels requests, stops voice, clears the adapter's
     * shared current reference and releases the player after detaching its surface.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() == null) {
            return;
        }
        if (blogAdapter != null) {
            blogAdapter.releaseHolders();
            blogAdapter.clearHolderList();

            recyclerView.setAdapter(null);
        }
        if (actionReceiver != null) {
            getActivity().unregisterReceiver(actionReceiver);
        }
        actionReceiver = null;
        if (cancelable != null) {
            cancelable.cancel();
            cancelable = null;
        }
        if (null != cancelable2) {
            cancelable2.cancel();
            cancelable2 = null;
        }
        // Clears the stored id of a blog awaiting sharing.
        PrefsStore.saveString("share_blogid", "");
        stopVoice();
        if (pageManager != null) {
            pageManager = null;
        }

        BlogAdapter2.current = null;
        EventPublisher.getInstance().sendEvent(new EventMessage<Object>("EVENT_CODE_0010"));
        if (null != aliListPlayer) {
            aliListPlayer.setSurface(null);
            aliListPlayer.release();
        }
        currentHolder = null;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Saves the refresh time only if the page was visible, so the interval counts from when the
     * user left. A profile page in manual mode only pauses the video so onLazyLoadVisible can
     * resume it; other pages stop and detach it. Voice stops in both cases.
     */
    @Override
    public void onLazyLoadInvisible() {
        if (isVisibleToUser) {
            saveRefreshTime();
        }
        isVisibleToUser = false;
        if (null != blogAdapter) {
            blogAdapter.stopVideoPlayback();
        }
        if (getActivity() instanceof UserInfoDetailActivity && isManualPlayMode()) {
            pauseVideo();
        } else {
            stopVideo();
        }
        pauseVideo();
        blogAdapter.visibleToUser = false;
        Logger.moduleLog(0, "DynamicListFragmentNew", "动态", typeName + ":onLazyLoadInvisible 不显示 isLazyLoaded=" + lazyLoaded);
        Logger.moduleLog(0, "DynamicListFragmentNew", "视频播放", typeName + ":onLazyLoadInvisible 不显示");
        stopAudioPlay();
    }

    /**
     * Marks the page visible, logs a per-tab event, maybe refreshes, then resumes or re-picks the
     * video.
     */
    @Override
    public void onLazyLoadVisible() {
        isVisibleToUser = true;

        // Only the three known tab names log an event; other names log nothing.
        if (!TextUtils.isEmpty(typeName)) {
            String s = typeName;
            switch (s) {
                case "tongcheng":
                    EventTracker.onEvent("DT_tc");
                    break;
                case "all":
                    EventTracker.onEvent("DT_qb");
                    break;
                case "follow":
                    EventTracker.onEvent("DT_gz");
                    break;
                default:
                    break;
            }
        }

        Logger.moduleLog(0, "DynamicListFragmentNew", "视频播放", typeName + ":onLazyLoadVisible 显示");
        Logger.moduleLog(0, "DynamicListFragmentNew", "自动刷新调试", typeName + ":onLazyLoadVisible 显示");
        // Whether this refreshes now is decided by handleDynamicRefresh's interval and tab rules.
        handleDynamicRefresh();
        Logger.moduleLog(0, "DynamicListFragmentNew", "动态", typeName + ":onLazyLoadVisible 显示");
        blogAdapter.visibleToUser = true;

        // A profile page resumes its paused player in place; other pages let autoPlayVideo pick
        // the row nearest the centre.
        if (getActivity() instanceof UserInfoDetailActivity && isManualPlayMode()) {
            if (null != aliListPlayer && playPaused) {
                playPaused = false;
                if (playIcon != null) {
                    playIcon.setVisibility(View.GONE);
                }
                aliListPlayer.start();
            }
        } else {
            autoPlayVideo(-1);
        }
    }

    /**
     * Handles app-wide events by code; most handlers find a row by blog id and patch it in place.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> msg) {
        super.onMessageEvent(msg);
        if ("EVENT_CODE_0013".equals(msg.getCode())) {
            BlogListNewAdapter.BlogViewHolder viewHolder = (BlogListNewAdapter.BlogViewHolder) msg.getData();
            BlogEntity changeBlog = viewHolder.blogEntity;
        } else if ("EVENT_CODE_0012".equals(msg.getCode())) {
            if (isVisibleToUser) {
                handleDynamicRefresh();
            }
        } else if ("EVENT_CODE_0020".equals(msg.getCode())) {
            // Count changes from praise and share actions elsewhere: the first matching row gets
            // the new counts and, when it is laid out, its views are set directly instead of
            // rebinding the row.
            BlogEntity blogEntity = (BlogEntity) msg.getData();
            for (int i = 0; i < blogList.size(); i++) {
                BlogEntity changeBlog = blogList.get(i);
                if (changeBlog.getId() != null && changeBlog.getId().equals(blogEntity.getId())) {
                    changeBlog.setComments(blogEntity.getComments());
                    changeBlog.setPraises(blogEntity.getPraises());
                    changeBlog.setShares(blogEntity.getShares());
                    changeBlog.setIs_praise(blogEntity.getIs_praise());
                    BaseViewHolder viewHolder = (BaseVideoHolder) recyclerView.findViewHolderForLayoutPosition(blogAdapter.getHeaderLayoutCount() + i);
                    if (null == viewHolder) {
                        break;
                    }
                    TextView tv_comments = (TextView) viewHolder.getView(R.id.tv_comments);
                    TextView tv_blog_gift = (TextView) viewHolder.getView(R.id.tv_blog_gift);
                    TextView tv_shares = (TextView) viewHolder.getView(R.id.tv_shares);
                    ImageView tv_blog_love = (ImageView) viewHolder.getView(R.id.tv_blog_love);
                    if (null == tv_comments || null == tv_blog_gift || null == tv_shares || null == tv_blog_love) {
                        break;
                    }
                    // An empty or "0" count shows a placeholder label instead of the number; the
                    // same rule holds for praises and shares.
                    if (StringUtils2.isEmpty(changeBlog.getComments()) || "0".equals(changeBlog.getComments())) {
                        tv_comments.setText("抢首评");
                    } else {
                        tv_comments.setText(changeBlog.getComments());
                    }
                    if (StringUtils2.isEmpty(changeBlog.getPraises()) || "0".equals(changeBlog.getPraises())) {
                        tv_blog_gift.setText("点赞");
                    } else {
                        tv_blog_gift.setText(changeBlog.getPraises());
                    }
                    if (StringUtils2.isEmpty(changeBlog.getShares()) || "0".equals(changeBlog.getShares())) {
                        tv_shares.setText("分享");
                    } else {
                        tv_shares.setText(changeBlog.getShares());
                    }
                    if ("1".equals(changeBlog.getIs_praise())) {
                        tv_blog_love.setImageResource(R.drawable.pl_icon_dynamic_has_zan);
                    } else {
                        tv_blog_love.setImageResource(R.drawable.pl_icon_dynamic_zan);
                    }

                    break;
                }
            }
        } else if ("EVENT_CODE_0022".equals(msg.getCode())) {
            // New call times for a greeted blog; only the greeting part of the first matching row
            // is redrawn through the REFRESH_ACCOST payload.
            BlogEntity blogEntity = (BlogEntity) msg.getData();

            for (int i = 0; i < blogList.size(); i++) {
                BlogEntity changeBlog = blogList.get(i);
                if (changeBlog.getId() != null && changeBlog.getId().equals(blogEntity.getId())) {
                    Logger.moduleLog(0, "DynamicListFragmentNew", "列表刷新调试", "id:" + changeBlog.getId());
                    blogList.get(i).setCallTimes(blogEntity.getCallTimes());
                    blogAdapter.notifyItemChanged(blogAdapter.getHeaderLayoutCount() + i, "REFRESH_ACCOST");
                    break;
                }
            }
        } else if ("EVENT_CODE_0023".equals(msg.getCode())) {
            // A finished publish reloads the list only while this page is visible and attached.
            if ((Boolean) msg.getData() && null != this.getActivity() && isVisibleToUser) {
                Logger.moduleLog(0, "DynamicListFragmentNew", "发布动态", "发布成功，刷新");
                refreshData();
            }

        } else if ("EVENT_CODE_0112".equals(msg.getCode())) {
            // A location permission change reloads the city tab when needed, then shows or hides
            // the permission panel.
            if (null != msg.getData() && msg.getData() instanceof Boolean && CommonUtils2.isLocationBlogEnabled()) {
                if (Boolean.valueOf(locationGranted) != msg.getData() && tongchengType.equals(CommonUtils.nullToEmpty(typeName))) {
                    loadData();
                }
                if (checkLocationPermission()) {
                    rootView4.findViewById(R.id.local_empty).setVisibility(View.VISIBLE);
                    localClick();
                } else {
                    rootView4.findViewById(R.id.local_empty).setVisibility(View.GONE);
                }
            }
        } else if ("EVENT_CODE_0169".equals(msg.getCode())) {
            // 设置修改是否允许分享
            if (msg.getData() instanceof BlogEntity) {
                BlogEntity blogEntity = (BlogEntity) msg.getData();
                // Only the first row with a matching id is updated; the row is not redrawn here.
                for (BlogEntity changeBlog : blogList) {
                    if (CommonUtils.nullToEmpty(changeBlog.getId()).equals(blogEntity.getId())) {
                        changeBlog.setShare_enable(blogEntity.getShare_enable());
                        break;
                    }
                }
            }
        } else if ("EVENT_CODE_0170".equals(msg.getCode())) {
            // 分享成功
            if (msg.getData() instanceof ShareUtils.ShareSuc) {
                // Adds one to the share count of the first matching row, reading the stored text
                // with parseIntSafe, and redraws the list.
                ShareUtils.ShareSuc shareSuc = (ShareUtils.ShareSuc) msg.getData();
                if (!CommonUtils.isListNotEmpty(blogList)) {
                    return;
                }
                for (BlogEntity changeBlog : blogList) {
                    if (CommonUtils.nullToEmpty(shareSuc.getBlogId()).equals(changeBlog.getId())) {
                        changeBlog.setShares(String.valueOf(StringUtils2.parseIntSafe(changeBlog.getShares()) + 1));
                        blogAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }

        } else if ("EVENT_CODE_0016".equals(msg.getCode())) {
            if (msg.getData() instanceof FocusStatusData) {
                // Follow changes published by followUser, unfollowUser or other screens.
                FocusStatusData data = (FocusStatusData) msg.getData();

                String focusUserId = data.getUserId();
                boolean isUpdate = false;
                for (BlogEntity changeBlog : blogList) {
                    if (TextUtils.equals(changeBlog.getUserid(), focusUserId)) {
                        // Follow states are remapped, not copied: on follow, "0" becomes "2" and
                        // any other value "1"; on unfollow, "2" becomes "0" and any other value
                        // "3". Every row by that author changes, then the list redraws once.
                        if (data.isFollowed()) {
                            if ("0".equals(changeBlog.getIsfollowed())) {
                                changeBlog.setIsfollowed("2");
                            } else {
                                changeBlog.setIsfollowed("1");
                            }
                        } else {
                            if ("2".equals(changeBlog.getIsfollowed())) {
                                changeBlog.setIsfollowed("0");
                            } else {
                                changeBlog.setIsfollowed("3");
                            }
                        }
                        isUpdate = true;
                    }
                }

                if (isUpdate && blogAdapter != null) {
                    blogAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Stops voice and adapter video, records the refresh time and pauses the shared player;
     * onResume brings video back only when the page is visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopAudioPlay();
        if (blogAdapter != null) {
            blogAdapter.stopVideoPlayback();
        }
        saveRefreshTime();
        Logger.debug("DynamicListFragmentNew", "onPause");
        pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.moduleLog(0, "DynamicListFragmentNew", "动态", "onResume");
        Logger.moduleLog(0, "DynamicListFragmentNew", "视频播放", typeName + "--onResume,isVisible:" + isVisibleToUser);
        if (isVisibleToUser) {
            autoPlayVideo(-1);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debug("DynamicListFragmentNew", "onStop");
    }

    /**
     * Marks a request in flight; offset 0 starts a new session, otherwise pageNumber goes up and
     * the stored timestamp is read. Topic pages use UrlParamsAsyncTask, other lists
     * CachedResultAsyncTask with userId, tab, sourceType, offset, page size and timestamp in that
     * order; both receive this fragment as callback.
     */
    final void loadData() {
        setRefreshing(true);
        Logger.moduleLog(0, "DynamicListFragmentNew", "自动刷新调试", "refresh 接口请求数据，offset：" + offset);
        if (offset == 0) {
            timestamp = "";
            pageNumber = 1;
            // The cleared timestamp is also written back, so a later follow-up request reads an
            // empty value until a response stores a new one.
            PreferenceHelper.getInstance().saveString("dynamic_BLOG_LIST_TIME_" + typeName, timestamp);
            if (DisplayUtils.isNotEmpty(accostEntities)) {
                accostEntities.clear();
            }
        } else {
            pageNumber++;
            timestamp = PreferenceHelper.getInstance().getString("dynamic_BLOG_LIST_TIME_" + typeName);
        }
        if (isTopicDetail) {
            new UrlParamsAsyncTask(this, parameter, typeName, offset, pageSize, timestamp).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            new CachedResultAsyncTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{userId, typeName, sourceType, String.valueOf(offset), String.valueOf(pageSize), timestamp});
        }
    }

    /**
     * The task receives this fragment as its callback and carries the blog id.
     */
    final void deleteBlogRequest(String blogID) {
        new BlogResultAsyncTask(this).executeTask(new String[]{blogID});
    }

    /**
     * Removes the blog from both local stores by id, but from blogList by the deletingEntity
     * reference set when the delete dialog opened; an empty id does nothing.
     */
    final void deleteLocalBlog(String blogID) {  //删除
        AppLogs.logErrorDefault("===deleteBlog====blogID=====" + blogID);
        if (StringUtils2.isNullOrEmpty(blogID)) {
            return;
        }
        if (localStore != null) {
            AppLogs.logErrorDefault("===deleteBlog====del1=====" + localStore.deleteBlog(blogID));
        }
        if (remoteStore != null) {
            AppLogs.logErrorDefault("===deleteBlog====del2=====" + remoteStore.deleteTask(blogID));
        }
        if (blogList != null) {
            AppLogs.logErrorDefault("===deleteBlog====del3=====" + blogList.remove(deletingEntity));
        }
    }

    /**
     * Runs only when the row at audioPlayPosition exists and is marked playing.
     */
    final void stopAudioPlay() {
        if (audioPlayPosition >= 0 && blogList.size() > audioPlayPosition && blogList.get(audioPlayPosition).isAudioPlay()) {
            stopVoice();
            blogList.get(audioPlayPosition).setAudioPlay(false);
            blogAdapter.notifyItemChanged(blogAdapter.getHeaderLayoutCount() + audioPlayPosition, "REFRESH_AUDIO_PLAY");
        }
    }

    /**
     * Picks how to refresh when the page becomes visible: new follow posts refresh at once, a
     * non-empty list waits for the interval, a profile page loads once, and other cases refresh
     * immediately.
     */
    private void handleDynamicRefresh() {
        if (this.refreshing) {//当前有请求在进行中
            return;
        }
        Logger.moduleLog(0, "DynamicListFragmentNew", "自动刷新调试", "handleDynamicRefresh");
        // The follow tab ignores the interval whenever the app reports new posts there.
        if ("follow".equals(typeName) && ApplicationBase.concernedDpInfo.getNewDynamicCount() > 0) {
            Logger.moduleLog(0, "DynamicListFragmentNew", "动态", typeName + ":关注页面有红点，要自动刷新");
            refreshView.autoRefresh();
        } else {
            if (!CommonUtils.isListEmpty(blogList) && 2 != indexFrom) {
                // 到达刷新间隔才自动刷新
                long lastRefreshTime = PrefsStore.getLong(typeName + "_blogRefreshTime", 0L);
                // Example: with an interval of 300000 ms and the last refresh saved 200000 ms ago
                // nothing happens; at 400000 ms it refreshes and saves the current time.
                long time = System.currentTimeMillis();
                Logger.moduleLog(0, "DynamicListFragmentNew", "自动刷新调试", "是否到达可刷新时间：" + (time - lastRefreshTime > CommonUtils2.getBlogRefreshInterval()));
                if (time - lastRefreshTime > CommonUtils2.getBlogRefreshInterval()) {
                    // Before layout the refresh view has no height, so autoRefresh is posted to
                    // run after layout.
                    if (refreshView.getHeight() <= 0) {
                        refreshView.post(new Runnable() {
                            @Override
                            public void run() {
                                refreshView.autoRefresh();
                            }
                        });
                    } else {
                        refreshView.autoRefresh();
                    }

                    saveRefreshTime();
                }
            } else if (getActivity() instanceof UserInfoDetailActivity) {//个人详情只自动加载一次
                // Profile pages with an empty list load only once per instance.
                if (!pendingReload) {
                    pendingReload = true;
                    refreshData();
                }
            } else {
                // Reached for an empty list or indexFrom 2 outside profile pages.
                refreshView.autoRefresh();
            }
        }
    }

    /**
     * Restarts paging from the first page.
     */
    final void refreshData() {
        offset = 0;
        loadData();
    }

    /**
     * Zeroes the follow tab's new-post count, lets the host list activity redraw its marker, and
     * posts events to the main tab and the discover page.
     */
    final void clearFollowRedPoint() { //清除关注页的动态提示
        ApplicationBase.concernedDpInfo.setNewDynamicCount(0);
        if (getActivity() instanceof DynamicListActivity) {
            ((DynamicListActivity) getActivity()).updateFollowRedPoint();
            ApplicationBase.concernedDpInfo.clearDiscoverAvatarRedPoint();
        }
        EventBus.getDefault().post(MainTabActivity.class.getName(), new EventMsg(1009, null));
        EventBus.getDefault().post(DiscoverFragment.class.getName(), new EventMsg(1, null));
    }

    /**
     * Detaches the player view from its row, stops the player and drops its surface; recording the
     * position lets autoPlayVideo restore that row's cover later.
     */
    private void stopVideo() {
        if (playerView == null) {
            return;
        }
        ViewParent parent = playerView.getParent();
        if (parent != null && parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(playerView);
        }
        IPlayer player = aliListPlayer;
        if (null != player) {
            player.stop();
            aliListPlayer.setSurface(null);
        }
        playing = false;
        lastStopPosition = currentPlayPosition;
    }

    /**
     * Mode "2" means the fragment owns the player; onCreateView creates aliListPlayer only in this
     * mode.
     */
    private boolean isManualPlayMode() {
        return "2".equals(playType);
    }

    /**
     * Keeps the player view in its row but shows the cover and play icon over it, so
     * onLazyLoadVisible can resume from the same frame.
     */
    private void pauseVideo() {
        if (null == aliListPlayer) {
            return;
        }
        playPaused = true;
        if (playIcon != null) {
            playIcon.setVisibility(View.VISIBLE);
            hideInvalidPlayIcons();
        }
        if (coverView != null) {
            coverView.setVisibility(View.VISIBLE);
        }
        aliListPlayer.pause();
        playing = false;
        lastStopPosition = currentPlayPosition;
    }

    /**
     * Stored per tab name, so each tab keeps its own refresh interval.
     */
    private void saveRefreshTime() {
        PrefsStore.saveLong(typeName + "_blogRefreshTime", System.currentTimeMillis());
    }

    /**
     * Only the follow tab shows the extra button; its text comes from blog_list_default in the
     * response when present.
     */
    private void updateEmptyView() {
        if (rootView4 == null) {
            return;
        }
        TextView emptyTV = (TextView) rootView4.findViewById(R.id.empty_text_first);
        TextView tagTV = (TextView) rootView4.findViewById(R.id.empty_text_third_tag);
        if ("follow".equals(typeName)) {
            tagTV.setVisibility(View.VISIBLE);
            emptyTV.setText("暂无动态");
            if (CommonUtils.isNotEmpty(buttonText)) {
                tagTV.setText(buttonText);
            }
            tagTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a server tag the button opens that deep link; otherwise it asks for the
                    // "all" tab through an event.
                    if (CommonUtils.isNotEmpty(buttonTag) && getContext() != null) {
                        DeepLinkHandler.handleUrl(buttonTag, getContext());
                    } else {
                        EventPublisher.getInstance().sendEvent(new EventMessage<Object>("dynamic_EVENT_CODE_001", "all"));
                    }
                }
            });
        } else {
            tagTV.setVisibility(View.GONE);
            emptyTV.setText("暂无动态");
        }
    }

    /**
     * Adds one footer when the list has rows and none is present, with the bottom tip of the
     * matching tab from the app config; an empty list removes all footers.
     */
    private void updateFooter() {
        if (CommonUtils.isListNotEmpty(blogList)) {
            if (blogAdapter.getFooterLayoutCount() == 0 && getContext() != null) {
                View footView = View.inflate(getContext(), R.layout.layout_dynamic_list_footer, null);
                TextView footTv = (TextView) footView.findViewById(R.id.tv_bottom);
                if (CommonUtils.isListNotEmpty(ApplicationBase.getAfterBean().getBlog_tabs_config())) {
                    for (AfterBean.BlogTab item : ApplicationBase.getAfterBean().getBlog_tabs_config()) {
                        if (CommonUtils.nullToEmpty(typeName).equals(item.getName())) {
                            footTv.setText(CommonUtils.nullToEmpty(item.getBottom_tips()));
                            break;
                        }
                    }
                }
                blogAdapter.addFooterView(footView);
            }
        } else if (blogAdapter.getFooterLayoutCount() > 0) {
            blogAdapter.removeAllFooterView();
        }
    }

    /**
     * Used after a first page loads: refreshes the visible range and hands the first entry with a
     * video, up to the last visible position, to preparePlay as an adapter position (list index
     * plus header count), stopping any current video first.
     */
    private void playFirstVideo() {
        if (isManualPlayMode()) { // 播放第一个真实视频
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            for (int i = 0; i < blogList.size() && i <= lastVisibleItem; i++) {
                if (CommonUtils.isNotEmpty(blogList.get(i).getVideo_url())) {
                    if (playing) {
                        stopVideo();
                    }
                    preparePlay(blogAdapter.getHeaderLayoutCount() + i);
                    return;
                }
            }
        }
    }

    /**
     * Chooses the row to play. Mode "1" defers to the adapter; mode "2" picks the visible video
     * row whose scaled midpoint is nearest the list centre, restores the previous row's cover and
     * calls preparePlay. position -1 is the normal call; 1 prefers the last visible row.
     */
    void autoPlayVideo(int position) { // position为-1是正常情况
        if (null == blogAdapter) {
            return;
        }
        Logger.debug("DynamicListFragmentNew", "列表可见高度:" + blogAdapter.defaultWidth);
        Logger.debug("DynamicListFragmentNew", "屏幕高度:" + DisplayUtils.getScreenHeight(mContext));
        Logger.debug("DynamicListFragmentNew", "标题栏高度:" + DisplayUtils.dip2px(mContext, 50));
        // Before the list is fully laid out the stored extent can be 0, so it is read again here.
        if (blogAdapter.defaultWidth <= 0) {
            // 页面没有完全绘制好时高度获取不到，再取一次
            blogAdapter.defaultWidth = recyclerView.computeVerticalScrollExtent();
            Logger.info("DynamicListFragmentNew", "第二次 获取列表可见高度:" + blogAdapter.defaultWidth);
        }
        if ("1".equals(playType)) {
            blogAdapter.prepareAutoPlay();
        } else if (isManualPlayMode()) {
            RecyclerView mRecyclerView = recyclerView;
            mRecyclerView.getLayoutManager();
            Logger.debug("DynamicListFragmentNew", "可见visibleCount:" + visibleCount);
            Logger.debug("DynamicListFragmentNew", "firstVisibleItem:" + firstVisibleItem);
            Logger.debug("DynamicListFragmentNew", "lastVisibleItem:" + lastVisibleItem);

            // Example: 50 dp at density 3 is 150 px, a status bar of 75 px and an extent of 2000
            // give centerY = 150 - 75 + 1000 = 1075.
            int middleY = mRecyclerView.computeVerticalScrollExtent() / 2;
            int centerY = DisplayUtils.dip2px(AppContext.context, 50) - getStatusBarHeight() + middleY;
            Logger.debug("DynamicListFragmentNew", "centerY:" + centerY);
            int prePosition = -1;
            // Starting at 1000 means a row is chosen only if its midpoint is within 1000 px of
            // centerY; otherwise prePosition stays -1.
            int differHeight = 1000;
            // Checks visibleCount rows from firstVisibleItem; rows without a holder or a video URL
            // are skipped.
            for (int i = 0; i < visibleCount; i++) {
                BaseVideoHolder viewHolder = (BaseVideoHolder) mRecyclerView.findViewHolderForLayoutPosition(firstVisibleItem + i);
                if (viewHolder != null && viewHolder.getBlogEntity() != null && !CommonUtils.isEmpty(viewHolder.getBlogEntity().getVideo_url())) { // 包含视频网址的实体

                    FrameLayout frameLayout = (FrameLayout) viewHolder.getView(R.id.fl_video);
                    int[] location = new int[2];
                    frameLayout.getLocationOnScreen(location);

                    Pic_Size pic_size = viewHolder.getBlogEntity().getPicture_size();
                    Pic_Size showSize = new Pic_Size();
                    if (pic_size != null) {
                        int sourceWidth = StringUtil2.parseInt(pic_size.getWidth());
                        int sourceHeight = StringUtil2.parseInt(pic_size.getHeight());
                        int wid;
                        int hei;
                        // The display size follows the source aspect: e.g. a 1600x900 source gets
                        // landscapeWidth and a height of 900 * landscapeWidth / 1600, a portrait
                        // source gets portraitHeight and a scaled width, a square source
                        // squareSize both ways.
                        if (sourceWidth > 0 && sourceHeight > 0) {
                            if (sourceWidth > sourceHeight) {
                                wid = BlogSizeConfig.landscapeWidth;
                                hei = sourceHeight * wid / sourceWidth;
                            } else if (sourceWidth < sourceHeight) {
                                hei = BlogSizeConfig.portraitHeight;
                                wid = sourceWidth * hei / sourceHeight;
                            } else {
                                wid = BlogSizeConfig.squareSize;
                                hei = wid;
                            }
                        } else {
                            // Missing or unparseable sizes fall back to 360x480.
                            wid = 360;
                            hei = 480;
                        }
                        showSize.setWidth(String.valueOf(wid));
                        showSize.setHeight(String.valueOf(hei));
                    }

                    // Midpoint on screen: the frame's top plus half the display height, or half of
                    // 480 when the entity has no size data.
                    int cheight = location[1] + (showSize.getHeight() != null ? Integer.parseInt(showSize.getHeight()) : 480) / 2;// 中点高度

                    int differHeight2;
                    if (cheight >= centerY) {
                        differHeight2 = cheight - centerY;
                    } else {
                        differHeight2 = centerY - cheight;
                    }
                    if (differHeight > differHeight2) {
                        Logger.debug("DynamicListFragmentNew", "firstVisibleItem:" + firstVisibleItem + ",i:" + i);
                        prePosition = firstVisibleItem + i;
                        differHeight = differHeight2;
                    }
                }
            }

            Logger.moduleLog(0, "DynamicListFragmentNew", "阿里播放器", "真正需要准备播放的位置 :" + prePosition);
            // With position 1 the last visible row wins when it has a video, regardless of the
            // centre distance.
            if (position == 1) {
                BaseVideoHolder viewHolder = (BaseVideoHolder) mRecyclerView.findViewHolderForLayoutPosition(lastVisibleItem);
                if (null != viewHolder && viewHolder.getBlogEntity() != null && CommonUtils.isNotEmpty(viewHolder.getBlogEntity().getVideo_url())) {
                    prePosition = lastVisibleItem;
                }
            }

            Logger.moduleLog(0, "DynamicListFragmentNew", "阿里播放器", "mCurrentPosition:" + currentPlayPosition + ",prePosition:" + prePosition +
                    ",mLastStopPosition:" + lastStopPosition);

            // The row already playing was chosen again: it keeps playing and only its icon is
            // hidden.
            if (currentPlayPosition == prePosition && playing) {// 正在播放中的位置再次选中
                Logger.moduleLog(0, "DynamicListFragmentNew", "阿里播放器", "重新选中视频不播放");
                if (null != playIcon) {
                    playIcon.setVisibility(View.GONE);
                }
            } else {

                if (playing) { // 停止原来的播放
                    stopVideo();
                }

                // The previously stopped row gets its cover back; if its holder is no longer laid
                // out, currentHolder is used. Its play icon shows only while the playing position
                // is inside the visible range.
                Logger.moduleLog(0, "DynamicListFragmentNew", "阿里播放器", "mLastStopPosition:" + lastStopPosition);
                // 恢复上一次停止位置的封面
                if (lastStopPosition != -1) {
                    BaseVideoHolder viewHolder = (BaseVideoHolder) mRecyclerView.findViewHolderForLayoutPosition(lastStopPosition);
                    if (null == viewHolder) {
                        Logger.moduleLog(0, "DynamicListFragmentNew", "阿里播放器", "上一次暂停的为空????");
                        viewHolder = currentHolder;
                    }
                    if (viewHolder != null) {

                        if (viewHolder.getCoverView() != null) {
                            viewHolder.getCoverView().setVisibility(View.VISIBLE);
                        }
                        if (viewHolder.getPlayIcon() != null && viewHolder.getBlogEntity() != null && CommonUtils.isNotEmpty(viewHolder.getBlogEntity().getVideo_url())) {
                            Logger.moduleLog(0, "DynamicListFragmentNew", "阿里播放器",
                                    "当前存在video===" + viewHolder.getBlogEntity().getVideo_url() + "  mCurrentVideoUrl ： " + currentVideoUrl);
                            if (firstVisibleItem <= currentPlayPosition && currentPlayPosition <= lastVisibleItem) {
                                viewHolder.getPlayIcon().setVisibility(View.VISIBLE);
                            } else {
                                viewHolder.getPlayIcon().setVisibility(View.GONE);
                            }
                        }

                        Logger.moduleLog(0, "DynamicListFragmentNew", "阿里播放器", "暂停正在播放的地址" + currentVideoUrl);
                    }
                }

                // With no row chosen prePosition is -1, which preparePlay rejects at its index
                // check, e.g. -1 minus one header is -2.
                preparePlay(prePosition);
            }
        }

        // Runs in both modes, after any icon changes above.
        hideInvalidPlayIcons();

    }

    /**
     * Hides play icons that are visible on rows without a video within the stored visible range;
     * holders of other types are skipped.
     */
    private void hideInvalidPlayIcons() {
        // 隐藏没有视频的条目上不应出现的播放图标
        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            if (null != recyclerView && recyclerView.findViewHolderForLayoutPosition(i) instanceof BlogListNewAdapter.BlogViewHolder) {
                BlogListNewAdapter.BlogViewHolder viewHolder = (BlogListNewAdapter.BlogViewHolder) recyclerView.findViewHolderForLayoutPosition(i);
                if (viewHolder != null && viewHolder.getPlayIcon() != null && viewHolder.getBlogEntity() != null && CommonUtils.isEmpty(viewHolder.getBlogEntity().getVideo_url()) && viewHolder.getPlayIcon().getVisibility() == View.VISIBLE) {
                    Logger.moduleLog(0, "DynamicListFragmentNew", "阿里播放器", "fixbug 将不应该出现的隐藏 , firstVisibleItem : " + firstVisibleItem + " i :" + i);
                    viewHolder.getPlayIcon().setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Launch contexts 1 and 2 log one event, 0 and 3 another, and other values log nothing;
     * nothing is logged without an activity.
     */
    void trackAccostEvent() {
        if (getActivity() != null) {
            switch (indexFrom) {
                case 1:
                case 2:
                    EventTracker.onEvent("GRDT_ds");
                    break;
                case 0:
                case 3:
                    EventTracker.onEvent("DT_ds");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Turns a list response into rows and applies its side effects: banner, injected topic rows,
     * the topic header, counts, invite flags, the empty-view button and the paging timestamp. An
     * empty string, a missing errno or a non-zero errno yields no rows.
     */
    public List<BlogEntity> parseBlogList(String resultValue) {
        List<BlogEntity> delwith = new ArrayList<>();
        int errno;
        try {
            if (StringUtils2.isEmpty(resultValue)) {
                return delwith;
            }

            JSONObject rootObject = CommonUtils.parseJson(resultValue, false);
            // Without an errno the response is not treated as a list and nothing else is read.
            if (null == rootObject || !rootObject.has("errno")) {
                return delwith;
            }
            errno = rootObject.getInt("errno");
            if (errno == 0) {
                GsonParser parser = new GsonParser();
                JSONArray ja;
                if (rootObject.has("data")) {
                    ja = CommonUtils.optJsonArray(rootObject, "data");
                    if (ja != null && !StringUtils2.isEmpty(ja.toString())) {
                        delwith = (List) parser.parseList(ja.toString(), new TypeToken<ArrayList<BlogEntity>>() {
                        }.getType());
                        if (delwith != null) {
                            delwith.size();
                        }
                    }
                }
                // The banner exists only outside topic pages and is updated only for a first page.
                if (!isTopicDetail) {
                    updateBanner(rootObject);
                }
                // Topic cards are inserted at their item_place, e.g. place 3 in a 10-row page goes
                // to index 3; a place at or past the size is dropped, and each insert shifts the
                // positions of later ones.
                if (rootObject.has("topic")) {
                    ja = CommonUtils.optJsonArray(rootObject, "topic");
                    if (ja != null && !StringUtils2.isEmpty(ja.toString())) {
                        if (null == delwith) {
                            delwith = new ArrayList<>();
                        }
                        List<BlogTopicBean> topicBeans = (List) parser.parseList(ja.toString(), new TypeToken<ArrayList<BlogTopicBean>>() {
                        }.getType());

                        if (null != topicBeans && topicBeans.size() > 0) {
                            for (BlogTopicBean topicBean : topicBeans) {
                                BlogEntity topicBlog = new BlogEntity();
                                if ("1".equals(topicBean.getStyle())) {
                                    topicBlog.setBlog_type(String.valueOf(101));
                                } else {
                                    topicBlog.setBlog_type(String.valueOf(100));
                                }
                                topicBlog.setBlog_topic(topicBean);
                                int pos = StringUtils2.parseIntSafe(topicBean.getItem_place());
                                if (pos < delwith.size()) {
                                    delwith.add(pos, topicBlog);
                                }
                            }
                        }
                    }
                }
                // The first page of a topic page gets a header row (type 102) built from
                // topic_default at index 0, carrying the tabs and the selected tab.
                if (isTopicDetail && offset == 0 && rootObject.has("topic_default")) {
                    JSONObject defaultTopic = CommonUtils.optJsonObject(rootObject, "topic_default");
                    if (null == delwith) {
                        delwith = new ArrayList<>();
                    }
                    if (defaultTopic != null && !StringUtils2.isEmpty(defaultTopic.toString())) {
                        topicDetail = parser.parse(defaultTopic.toString(), BlogTopicDetail.class);
                        if (topicDetail != null) {
                            if (null == measureHelper) {
                                measureHelper = new ExpandEmojiTextHelper.ExpandState();
                            }
                            topicDetail.setMeasureInfo(measureHelper);
                            topicDetail.setTopicTabs(topicTabs);
                            topicDetail.setSelectTopicTab(typeName);
                            BlogEntity defaultBlog = new BlogEntity();
                            defaultBlog.setBlog_type(String.valueOf(102));
                            defaultBlog.setTopic_default(topicDetail);
                            delwith.add(0, defaultBlog);

                            // The topic's title and button also go to the hosting
                            // TopicDetailActivity.
                            if (getActivity() instanceof TopicDetailActivity) {
                                TopicDetailActivity actiivty = (TopicDetailActivity) getActivity();
                                actiivty.setTopicTitle(topicDetail.getTitle());
                                actiivty.setTopicButton(topicDetail.getButton_text(), topicDetail.getButton_tag());
                            }
                        }
                    }
                }

                // The total is kept for the viewer intents and published for listeners.
                if (rootObject.has("count")) {
                    blogCount = rootObject.optString("count");
                    EventPublisher.getInstance().sendEvent(new EventMessage<Object>("dynamic_EVENT_CODE_002", blogCount));
                }

                if (rootObject.has("is_show_invite_after")) {
                    inviteAfter = rootObject.optString("is_show_invite_after");
                }
                if (rootObject.has("is_show_invite_before")) {
                    inviteBefore = rootObject.optString("is_show_invite_before");
                }
                if (rootObject.has("show_type")) {
                    showType = rootObject.optString("show_type");
                }
                if (rootObject.has("love_story_title")) {
                    String title = rootObject.optString("love_story_title");
                    PreferenceHelper.getInstance().putString("dynamic_KEY_LOVE_STORY_TITLE", title);
                }
                if (rootObject.has("love_story_title_img")) {
                    String titleImage = rootObject.optString("love_story_title_img");
                    PreferenceHelper.getInstance().putString("dynamic_KEY_LOVE_STORY_TITLE_IMAGE", titleImage);
                }
                // Failures here, such as a missing or non-object blog_list_default, are caught so
                // the rest of the result still applies.
                try {
                    if (rootObject.has("blog_list_default")) {
                        JSONObject blogListDefault = rootObject.optJSONObject("blog_list_default");
                        if (blogListDefault.has("button")) {
                            JSONObject button = blogListDefault.optJSONObject("button");
                            if (button.has("text")) {
                                buttonText = button.optString("text");
                            }
                            if (button.has("tag")) {
                                buttonTag = button.optString("tag");
                            }
                            updateEmptyView();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The timestamp is stored under the server's type, which loadData reads back as
            // "dynamic_BLOG_LIST_TIME_" plus the tab name.
            if (errno == 0 && rootObject.has("timestamp") && rootObject.has("type")) {
                String listTimestamp = rootObject.optString("timestamp");
                String type = rootObject.optString("type");
                PreferenceHelper.getInstance().saveString("dynamic_BLOG_LIST_TIME_" + type, listTimestamp);
            }

            return delwith;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return delwith;
    }

    /**
     * Builds the row's menu: other authors get follow or unfollow (followed meaning "1" or "2")
     * and report, the viewer's own blogs a share toggle. Menu ids 1 to 4 route to the actions
     * below.
     */
    final void showBlogMenu(BlogEntity blog) {
        if (blog == null) {
            return;
        }
        ListDialog listDialog = new ListDialog(getContext());
        ArrayList<ListDialogBinder.ListDialogBean> menuList = new ArrayList<>();
        if (ApplicationBase.getUserInfo().getUserid() != null && !ApplicationBase.getUserInfo().getUserid().equals(blog.getUserid())) {
            boolean isFollowed = "1".equals(blog.getIsfollowed()) || "2".equals(blog.getIsfollowed());
            if (isFollowed) {
                menuList.add(new ListDialogBinder.ListDialogBean(3, "取消关注"));
            } else {
                menuList.add(new ListDialogBinder.ListDialogBean(4, "关注"));
            }
        }
        // The toggle's label reflects the current share_enable value, and choosing it sends the
        // opposite value.
        if (UserManager.getInstance().getUserId().equals(blog.getUserid())) {
            menuList.add("1".equals(blog.getShare_enable())
                    ? new ListDialogBinder.ListDialogBean(1, "设置为不允许分享")
                    : new ListDialogBinder.ListDialogBean(1, "设置为允许分享"));
        } else {
            menuList.add(new ListDialogBinder.ListDialogBean(2, "举报"));
        }
        listDialog.setItems(menuList);
        listDialog.setOnItemClickListener(new BaseItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean bean) {
                switch (bean.getMenuId()) {
                    case 1: {
                        String shareEnable = "1".equals(blog.getShare_enable()) ? "0" : "1";
                        BlogShareHelper.getInstance().updateShareEnable(blog, shareEnable);
                        break;
                    }
                    case 2:
                        reportBlog(blog.getUserid(), blog.getId());
                        break;
                    case 3:
                        unfollowUser(blog);
                        break;
                    case 4:
                        followUser(blog);
                        break;
                    default:
                        break;
                }
            }
        });
        listDialog.show();
    }

    /**
     * Sends a follow request; on success the row takes the returned state and EVENT_CODE_0016 is
     * published, which onMessageEvent maps for every row by that author.
     */
    void followUser(BlogEntity blog) {
        if (blog != null && CommonUtils.isNotEmpty(blog.getUserid())) {
            String followUserId = blog.getUserid();
            new AddFollowWithObjAsyncTask(new AscTaskCallback() {
                @Override
                public void doAfterAscTask(BaseBean bean) {
                    // Results arriving after the screen is gone are dropped.
                    if (ActivityUtils.isInvalid(getContext())) {
                        return;
                    }
                    // The server message is shown whether or not the request succeeded.
                    if (bean instanceof AddFollowBean) {
                        if (bean.getErrno() == 0) {
                            blog.setIsfollowed(((AddFollowBean) bean).getIsfollowed());
                            EventMessage<Object> msg = new EventMessage<Object>("EVENT_CODE_0016", new FocusStatusData(followUserId, true));
                            EventPublisher.getInstance().sendEvent(msg);
                        }
                        if (CommonUtils.isNotEmpty(bean.getContent())) {
                            ToastUtils.show(bean.getContent());
                        }
                    }
                }
            }).executeTask(new String[]{followUserId});
        }
    }

    /**
     * Mirror of followUser for unfollowing, publishing EVENT_CODE_0016 with followed set to false.
     */
    private void unfollowUser(BlogEntity blog) {
        if (blog != null && CommonUtils.isNotEmpty(blog.getUserid())) {
            String followUserId = blog.getUserid();
            new CancelFocusTask(new AscTaskCallback() {
                @Override
                public void doAfterAscTask(BaseBean bean) {
                    if (ActivityUtils.isInvalid(getContext())) {
                        return;
                    }
                    if (bean instanceof DelfollowBean) {
                        if (bean.getErrno() == 0) {
                            blog.setIsfollowed(((DelfollowBean) bean).getIsfollowed());
                            EventMessage<Object> msg = new EventMessage<Object>("EVENT_CODE_0016", new FocusStatusData(followUserId, false));
                            EventPublisher.getInstance().sendEvent(msg);
                        }
                        if (CommonUtils.isNotEmpty(bean.getContent())) {
                            ToastUtils.show(bean.getContent());
                        }
                    }
                }
            }).executeTask(new String[]{followUserId});
        }
    }

    /**
     * Fills the location panel's texts and makes its button publish the event that opens the
     * location setting.
     */
    private void localClick() {
        rootView4.findViewById(R.id.open_local).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventPublisher.getInstance().sendEvent(new EventMessage<Object>("im_EVENT_CODE_CHAT_006"));
            }
        });
        ((TextView) rootView4.findViewById(R.id.empty_tv)).setText("需要到手机系统设置中，启用位置权限，才可以看到同城的动态");
        ((TextView) rootView4.findViewById(R.id.empty_tilte_tv)).setText("开启同城的功能");
    }

    /**
     * Marks the row matching the first stored upload task as status 1, saves it, and broadcasts
     * event_tag 9 with its local id; it stops at the first match.
     */
    private void markUploadSuccess() {
        if (localStore == null) {
            return;
        }
        BlogEntity taskEntity = localStore.getFirstBlog();
        if (null != taskEntity && !TextUtils.isEmpty(taskEntity.getLocalid())) {
            for (int i = 0; i < blogList.size(); i++) {
                BlogEntity sesame = blogList.get(i);
                if (taskEntity.getLocalid().equals(sesame.getLocalid())) {
                    sesame.setIsUploadSuccess(1);
                    localStore.updateUploadStatus(sesame.getLocalid(), sesame.getIsUploadSuccess());
                    Intent revise = new Intent(BroadcastActions.ACTION_BLOG_TASK);
                    revise.putExtra("event_tag", 9);
                    revise.putExtra("blogTaskId", "" + sesame.getLocalid());
                    ApplicationBase.appContext.sendBroadcast(revise);
                    return;
                }
            }
        }
    }

    /**
     * Handles one share marker per broadcast: a marker string "13" handles "1" now and "3" on the
     * next call. Without markers or share data it clears the stored blog id instead.
     */
    private void shareAfterPublish() {
        if (getActivity() != null) {
            AppLogs.logErrorDefault("====m_share_type====" + shareTotal);
            if (!StringUtils2.isEmpty(shareTotal) && shareEntity != null) {
                // replace removes every copy of the marker, so a marker is handled at most once.
                if (shareTotal.indexOf("1") > -1) {
                    // 微信朋友圈
                    shareTotal = shareTotal.replace("1", "");
                    ShareUtils.shareUrlWithApiFallback(getActivity(), shareEntity.getImgurl(), shareEntity.getUrl() + "&type=wx_pyq", StringUtils2.isEmpty(shareEntity.getBody()) ? "" : shareEntity.getBody(),
                            !StringUtils2.isEmpty(shareEntity.getBody()) ? shareEntity.getBody() : "", StringUtils2.isEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle(), StringUtils2.isEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle(),
                            StringUtils2.isEmpty(shareEntity.getAppid()) ? "YOUR_WECHAT_APP_ID" : shareEntity.getAppid());
                } else if (shareTotal.indexOf("2") > -1) {
                    // 空间
                    shareTotal = shareTotal.replace("2", "");
                    if (!StringUtils2.isEmpty(shareEntity.getUrl())) {
                        ShareUtils.shareToQzone2(getActivity(), shareEntity.getUrl() + "&type=qzone", shareEntity.getImgurl(), shareEntity.getBody(), shareEntity.getTitle());
                    }
                } else if (shareTotal.indexOf("3") > -1) {
                    shareTotal = shareTotal.replace("3", "");
                    shareToOthers();
                }
            } else {
                PrefsStore.saveString("share_blogid", "");
            }
        }
    }

    /**
     * Removes the first comment with the given id from the matching blog and lowers its count; the
     * count drops once the blog matches, whether or not the comment was found.
     */
    public void removeComment(String blog_id, String comment_id) {
        for (int i = 0; i < blogList.size(); i++) {
            BlogEntity blogEntity = blogList.get(i);
            if (blogEntity != null && blogEntity.getId() != null && blogEntity.getId().equals(blog_id)) {
                List<CommentsInfo> commentList = blogEntity.getComment_list();
                if (commentList != null && commentList.size() > 0) {
                    for (int j = 0; j < commentList.size(); j++) {
                        if (comment_id.equals(commentList.get(j).id)) {
                            blogList.get(i).getComment_list().remove(j);
                            break;
                        }
                    }
                }
                changeCommentCount(blogEntity, false);

                if (blogAdapter != null) {
                    blogAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * Must be called before the preloader is constructed in onCreateView.
     */
    public void setPreloadCallback(PreloadCallback callback) {
        pageListener = callback;
    }

    /**
     * The presenter hands itself over through this call; the BlogPresenter casts elsewhere rely on
     * that type.
     */
    @Override
    public void setPresenter(DynamicView dynamicPresenter) {
        presenter = dynamicPresenter;
    }

    /**
     * Error code 9000 is ignored; other errors go to the base class's handleErrorAction.
     */
    @Override
    public void onNetResult(NetError netError) {
        if (9000 != netError.getCode()) {
            handleErrorAction(netError);
        }
    }

    /**
     * Moves the shared player to the row at an adapter position and starts it. Out-of-range
     * positions, disabled autoplay and rows without a video do nothing; the same URL already
     * playing only hides the icon.
     */
    private void preparePlay(int position) {
        // Example: with one header row, adapter position 4 is list index 3.
        int index = position - blogAdapter.getHeaderLayoutCount();
        if (index < 0 || index >= blogList.size()) {
            return;
        }
        currentEntity = blogList.get(index);
        if (!CommonUtils2.isVideoAutoPlay()) {
            return;
        }
        if (CommonUtils.isEmpty(currentEntity.getVideo_url())) {
            return;
        }
        String videoUrl = currentEntity.getVideo_url();
        Logger.moduleLog(0, "DynamicListFragmentNew", "阿里播放器", "position：" + position + "，videoUrl:" + videoUrl);
        // The URL is added to the list player the first time it is seen.
        if (!playedUrls.contains(videoUrl)) {
            playedUrls.add(videoUrl);
            aliListPlayer.addUrl(videoUrl, videoUrl);
        }
        if (currentEntity.getVideo_url().equals(currentVideoUrl) && playing) {
            if (playIcon != null) {
                playIcon.setVisibility(View.GONE);
            }
            return;
        }
        playPaused = false;
        // If the row is not laid out, currentHolder becomes null and playing stays as it was.
        BaseVideoHolder holder = (BaseVideoHolder) recyclerView.findViewHolderForLayoutPosition(position);
        currentHolder = holder;
        if (holder == null) {
            Logger.debug("DynamicListFragmentNew", "holder null:");
            return;
        }
        playIcon = holder.getPlayIcon();
        coverView = holder.getCoverView();
        if (playIcon != null) {
            playIcon.setVisibility(View.GONE);
        }
        // The player view is moved, not copied, so it must leave its old row first.
        ViewParent parent = playerView.getParent();
        if (parent != null && parent instanceof FrameLayout) {
            ((ViewGroup) parent).removeView(playerView);
        }
        // Index 0 puts the video under the row's other children, so the cover and icon stay on top
        // until they are hidden.
        holder.getContainerView().addView(playerView, 0);
        UrlSource source = new UrlSource();
        source.setUri(videoUrl);
        // Autoplay was switched on in onCreateView, so playback starts once preparation completes.
        aliListPlayer.setDataSource(source);
        aliListPlayer.prepare();
        currentVideoUrl = videoUrl;
        playing = true;
        currentPlayPosition = position;
    }

    /**
     * The presenter sends the greeting gift only while an activity is attached.
     */
    @Override
    public void showAccostResult(AccostInfo accostInfo, String userId, String blogId) {
        if (getActivity() != null) {
            FragmentActivity activity = getActivity();
            ((BlogPresenter) presenter).sendGift(activity, accostInfo, userId, blogId);
        }
    }

    /**
     * Stores the new share count and publishes EVENT_CODE_0020, which onMessageEvent applies to
     * the matching visible row.
     */
    @Override
    public void onBlogAction(String shares, BlogEntity blogEntity, int position) {
        try {
            blogEntity.setShares(shares);
            EventMessage<Object> msg = new EventMessage<Object>("EVENT_CODE_0020", blogEntity);
            EventPublisher.getInstance().sendEvent(msg);
        } catch (Exception e) {
        }
    }

    @Override
    public void showInviteResult(DynamicInviteResult dynamicInviteResult) {
        ToastUtils.show(dynamicInviteResult.getContent());
    }

    /**
     * Opens the author's profile with the avatar and album switch from the row.
     */
    public void openUserInfo(BlogEntity blogEntity) {
        Intent intent = new Intent(getActivity(), UserInfoDetailActivity.class);
        intent.putExtra("comefrom", "blog");
        intent.putExtra("userid", blogEntity.getUserid());
        intent.putExtra("album_switch", blogEntity.getAlbum_switch());
        intent.putExtra("KEY_USERINFODETAIL_AVATAR", blogEntity.getAvatar());
        startActivity(intent);
    }

    /**
     * A path stored under the blog id plays through handler message 2023; otherwise the sound URL
     * is downloaded into the audio directory and the callback class receives the row position and
     * entity. With neither nothing happens.
     */
    public void playBlogAudio(BlogEntity blogEntity, int position) {
        String playPath = PrefsStore.getString(blogEntity.getId(), "");
        AppLogs.logErrorDefault("===playPath===" + playPath);
        if (!StringUtils2.isEmpty(playPath)) {
            Message message = Message.obtain();
            message.what = 2023;
            message.obj = playPath;
            message.arg1 = position;
            message.arg2 = 2;
            handler.sendMessage(message);
        } else if (!StringUtils2.isEmpty(blogEntity.getSound())) {
            // 先下载语音再播放
            String fileName = MediaManager.getFileName(blogEntity.getSound());
            String savePath = StorageManager.audioDir + "/" + fileName;
            RequestParams params = new RequestParams(blogEntity.getSound());
            HttpNet.applyXutilsHeaders(params);
            params.setSaveFilePath(savePath);
            x.http().get(params, new BlogImageDownloadCallback2(this, position, blogEntity));
        }
    }

    private void praiseBlog(BlogEntity mEntity, ImageView imageView) {
        if (null == mEntity || TextUtils.isEmpty(mEntity.getId())) {
            return;
        }

        // A second tap on the blog whose request is in flight is ignored.
        if (CommonUtils.nullToEmpty(mEntity.getId()).equals(praisingId)) {
            return;
        }

        praisingId = mEntity.getId();// 防止重复点赞
        // The request address is built with AppUtils.appendUserIdKey; the callback receives the
        // icon and entity for the follow-up.
        RequestParams params = new RequestParams(AppUtils.appendUserIdKey(new StringBuilder("https://blognew."), "/blog_praises.php"));
        HttpNet.applyXutilsHeaders(params);
        params.addBodyParameter("blog_id", mEntity.getId());
        x.http().post(params, new LikeRequestCallback(this, imageView, mEntity));
    }

    private void showAccostTips(AccostInfo mAccostDialog, String accostUserId, String blogID) {
        if (null == mAccostDialog) {
            return;
        }

        // Until the per-user flag is set, the tips dialog shows first; afterwards the gift is sent
        // directly.
        if (!PrefsStore.getBoolean("popedAccostTips" + UserManager.getInstance().getUserId(), false)) {
            ChatTipsFragmentDialog dialog = new ChatTipsFragmentDialog();
            dialog.setContent(mAccostDialog.getDialog().getContent());
            dialog.setCallback(new AccostTipsDialogListener(this, dialog, mAccostDialog, accostUserId, blogID));
            dialog.show(this.getActivity().getSupportFragmentManager().beginTransaction(), "ChatTipsFragmentDialog");
        } else if (null != getActivity()) {
            FragmentActivity activity = getActivity();
            ((BlogPresenter) presenter).sendGift(activity, mAccostDialog, accostUserId, blogID);
        }
    }

    /**
     * Example: praises "5" with flag "1" becomes "6" and is_praise "1"; any other flag gives "4"
     * and "0". The count never goes below 0, and praisingId is cleared so the blog can be praised
     * again.
     */
    void updatePraise(BlogEntity mEntity, String like_flag) {
        if (null != mEntity) {
            int mCount = StringUtils2.parseIntSafe(mEntity.getPraises());
            String mPraise = "1";
            if ("1".equals(like_flag)) {// 点赞
                mCount++;
            } else {
                mCount--;
                mPraise = "0";
            }
            if (mCount < 0) {
                mCount = 0;
            }

            mEntity.setIs_praise(mPraise);
            mEntity.setPraises(String.valueOf(mCount));

            // The change reaches visible rows through onMessageEvent's EVENT_CODE_0020 handler.
            EventPublisher.getInstance().sendEvent(new EventMessage<Object>("EVENT_CODE_0020", mEntity));
            praisingId = "";
        }
    }

    void playPraiseAnimation(ImageView view, BlogEntity blogEntity, String likeFlag) {
        // The SVGA view is stored in the icon's tag; without it no animation plays.
        if (getActivity() != null && view.getTag() != null && view.getTag() instanceof SVGAImageView) {
            SVGAImageView svgaImageView = (SVGAImageView) view.getTag();
            int[] location = new int[2];
            view.getLocationInWindow(location);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) svgaImageView.getLayoutParams();
            layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dynamic_like_animation_bottom);
            int animationSize = getResources().getDimensionPixelSize(R.dimen.dynamic_like_animation_size);
            // Centres the animation over the icon's content: x 100, animation size 120, icon width
            // 60 with 10 px padding each side gives 100 - (60 - 20) = 60.
            layoutParams.leftMargin = location[0]
                    - (animationSize / 2 - (view.getWidth() - view.getPaddingRight() - view.getPaddingLeft()) / 2);
            svgaImageView.setLayoutParams(layoutParams);
            svgaImageView.setVisibility(View.VISIBLE);
            // The icon hides while the animation plays; the callback class receives both views to
            // handle the end.
            view.setVisibility(View.INVISIBLE);
            SvgaCacheManager.getInstance().playSvgaView(getContext(), svgaImageView, "dynamic_praise.svga",
                    new GiftAnimationCallback(this, view, svgaImageView, blogEntity, likeFlag));
        }
    }

    /**
     * Redraws only the greeting part of the first row with that blog id.
     */
    @Override
    public void showAccostFollowUp(AccostInfo accostInfo, String accostUserId, String blogId) {
        for (int i = 0; i < blogList.size(); i++) {
            BlogEntity changeBlog = blogList.get(i);
            if (changeBlog.getId().equals(blogId)) {
                Logger.moduleLog(0, "DynamicListFragmentNew", "列表刷新调试", "id:" + changeBlog.getId());
                blogAdapter.notifyItemChanged(blogAdapter.getHeaderLayoutCount() + i, "REFRESH_ACCOST");
                break;
            }
        }
    }

    /**
     * Handles list loads (taskId 0) and deletions (taskId 1); other task ids are ignored.
     */
    @Override
    public void onResult(int taskId, Map<String, Object> data) {

        if (taskId == requestTag) {
            String resultValue = (String) data.get("resultStr");
            List<BlogEntity> blogListNew = new ArrayList<>();
            if (!StringUtils2.isEmpty(resultValue)) {

                blogListNew = parseBlogList(resultValue);

                // Greeting records are matched to the new rows by blog id; the call time is
                // copied, and records the adapter does not treat as expired are passed to
                // deleteAccosts.
                if (DisplayUtils.isNotEmpty(blogListNew)) {
                    if (DisplayUtils.isEmpty(accostEntities)) {
                        accostEntities = ((BlogPresenter) presenter).getAccostList();
                    }
                    List<AccostEntity> temDBEntities = new ArrayList<>();
                    if (DisplayUtils.isNotEmpty(accostEntities)) {
                        for (BlogEntity blogEntity : blogListNew) {
                            for (AccostEntity accostEntity : accostEntities) {
                                if (blogEntity.getId() != null && blogEntity.getId().equals(accostEntity.getBlog_id())) {
                                    blogEntity.setCallTimes(accostEntity.getCall_time());
                                    if (null != blogAdapter && !blogAdapter.isAccostExpired(accostEntity.getCall_time())) {
                                        temDBEntities.add(accostEntity);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    BlogPresenter blogPresenter = (BlogPresenter) presenter;
                    try {
                        blogPresenter.deleteAccosts(temDBEntities);
                    } catch (Exception e) {
                    }
                }

                // Only a non-empty response string reaches this point, so an empty response keeps
                // the rows already shown.
                blogAdapter.lastPosition = offset;

                // A first page replaces cached or older rows and stops the adapter's video.
                if (offset == 0) {//清除缓存
                    blogList.clear();
                    audioPlayPosition = 0;
                    blogAdapter.stopVideoPlayback();
                }

                // offset advances only when the page had rows.
                if (DisplayUtils.isNotEmpty(blogListNew)) {
                    blogList.addAll(blogListNew);
                    offset += pageSize;
                    blogAdapter.notifyDataSetChanged();
                } else if (offset == 0) {
                    blogAdapter.notifyDataSetChanged();
                }
                // Topic pages treat a lone header row as no data, so hasMore depends on
                // hasBlogData rather than on the raw size.
                if (isTopicDetail) {
                    if (hasBlogData(blogListNew)) {
                        refreshView.setEnableLoadMore(true);
                        hasMore = true;
                    } else {
                        refreshView.setEnableLoadMore(false);
                        hasMore = false;
                    }
                } else {
                    if (CommonUtils.isListEmpty(blogListNew)) {
                        refreshView.setEnableLoadMore(false);
                        hasMore = false;
                    } else {
                        refreshView.setEnableLoadMore(true);
                        hasMore = true;
                    }
                }
            } else {
                // An empty response ends paging.
                hasMore = false;
            }
            refreshView.finishRefresh();// 完成刷新
            refreshView.finishLoadMore();// 完成加载更多

            setRefreshing(false);
            Logger.moduleLog(0, "DynamicListFragmentNew", "动态", "数据获取完成:" + refreshing);

            // The empty view follows the list size after each load.
            if (blogList.size() > 0) {
                noBlogView.setVisibility(View.GONE);
            } else {
                noBlogView.setVisibility(View.VISIBLE);
            }

            checkLocationPermission();
            // A first page that has more data returns the list to the top.
            if (pageNumber == 1 && hasMore) {
                recyclerView.scrollToPosition(0);
            }

            // The visible height is stored for autoPlayVideo's fallback.
            blogAdapter.defaultWidth = recyclerView.computeVerticalScrollExtent();

            // The delay lets the new rows lay out before playFirstVideo looks up their holders.
            if (pageNumber == 1) { // 布局刷新之后再自动播放
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playFirstVideo();
                    }
                }, 500L);
            }
            // Topic pages swap between a 66 dp spacer footer when there are posts and an
            // empty-state footer when there are none; each is created once and added only when
            // detached.
            if (isTopicDetail) {
                try {
                    if (hasBlogData(blogList)) {
                        if (null != emptyFooterView && emptyFooterView.getParent() != null) {
                            blogAdapter.removeFooterView(emptyFooterView);
                        }
                        if (getContext() != null && topicFooterView == null) {
                            topicFooterView = new View(getContext());
                            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 66.0F));
                            topicFooterView.setLayoutParams(params);
                        }
                        if (topicFooterView != null && topicFooterView.getParent() == null) {
                            blogAdapter.addFooterView(topicFooterView);
                        }
                    } else {
                        if (null != topicFooterView && topicFooterView.getParent() != null) {
                            blogAdapter.removeFooterView(topicFooterView);
                        }
                        if (getContext() != null && null == emptyFooterView) {
                            emptyFooterView = View.inflate(getContext(), R.layout.layout_topic_empty, null);
                        }
                        if (null != emptyFooterView && emptyFooterView.getParent() == null) {
                            blogAdapter.addFooterView(emptyFooterView);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                updateFooter();
            }
            if (!isTopicDetail) {
                String isShow = PreferenceHelper.getInstance().getStringOrDefault("dynamic_KEY_BLOG_POPUP_SHOWED", "0");//是否弹出过

                long time = ApplicationBase.getUserInfo() != null ? ApplicationBase.getUserInfo().getRegistertime() * 1000L : 0L;

                // 注册未满3天
                boolean regFlag = System.currentTimeMillis() - time < 259200000L;

                // The popup shows when it has not shown before, registration is under 3 days
                // (259200000 ms = 3 x 24 x 3600 x 1000), the server switch is "1", offset is at
                // least 40 with pageSize 20, and the host is not a profile page.
                if (!"1".equals(isShow) && regFlag && "1".equals(ApplicationBase.getAfterBean().getBlog_popup()) && offset >= pageSize * 2 && getActivity() != null && !(getActivity() instanceof UserInfoDetailActivity)) {
                    Intent i = new Intent(getActivity(), CommonDialogActivity.class);
                    i.putExtra("KEY_COMMONDIALOG_INDEXFROM", 3);
                    startActivity(i);
                }
            }
        } else if (taskId == 1) {
            // 删除动态

            if (getActivity() == null) {
                return;
            }

            // The removal is announced by index before deletingEntity leaves the list.
            try {
                int editIndex = blogList.indexOf(deletingEntity);
                blogAdapter.notifyItemRemoved(editIndex);

                // 删除内存中的动态
                blogList.remove(deletingEntity);
                EventPublisher.getInstance().sendEvent(new EventMessage<Object>("EVENT_CODE_0010"));
                // 如果删除之后刚好为空，则显示空页面
                if (blogList.size() == 0) {
                    // On the viewer's own profile, an empty list gets an invite row (type "3")
                    // instead of the empty view.
                    if (getActivity() instanceof UserInfoDetailActivity) {
                        noBlogView.setVisibility(View.GONE);
                        if (CommonUtils.nullToEmpty(userId).equals(UserManager.getInstance().getUserId())) {
                            BlogEntity inviteEntity = new BlogEntity();
                            inviteEntity.setIs_show_invite_after(inviteAfter);
                            inviteEntity.setIs_show_invite_before(inviteBefore);
                            inviteEntity.setBlog_type("3");
                            inviteEntity.setUserid(userId);
                            inviteEntity.setNoBlogDesc("分享一下你的生活\r\n\n对的人会更快到来哦~");
                            inviteEntity.setNoBlogDesc2("");
                            blogList.add(inviteEntity);
                            blogAdapter.notifyDataSetChanged();
                        }
                    } else {
                        noBlogView.setVisibility(View.VISIBLE);
                    }
                }

                // blogCount is text: "12" becomes "11", and the new total is published.
                blogCount = String.valueOf(StringUtils2.parseIntSafe(blogCount) - 1);
                EventPublisher.getInstance().sendEvent(new EventMessage<Object>("dynamic_EVENT_CODE_002", blogCount));
            } catch (Exception e) {
                e.printStackTrace();
            }
            updateFooter();
        }
    }

    /**
     * A one-item menu whose report choice goes to a listener class holding the entity.
     */
    void showMoreMenu(BlogEntity blogEntity) {
        ListDialog listDialog = new ListDialog(mContext);
        List<ListDialogBinder.ListDialogBean> menuList = new ArrayList<>();
        menuList.add(new ListDialogBinder.ListDialogBean(2, "举报"));
        listDialog.setItems(menuList);
        listDialog.setDialogTitle("更多操作");
        listDialog.setOnItemClickListener(new ReportMenuClickListener(this, blogEntity));
        listDialog.show();
    }

    /**
     * Reports need both ids; otherwise nothing happens.
     */
    public void reportBlog(String reportUserId, String blogId) {
        if (!TextUtils.isEmpty(reportUserId) && !TextUtils.isEmpty(blogId)) {
            ReportParamsBean bean = new ReportParamsBean(getActivity());
            bean.setUserid(reportUserId);
            bean.setReportScene("blog");
            bean.setBlogId(StringUtils2.parseLongSafe(blogId));
            CommonUtils2.report(bean);
        }
    }

    /**
     * Example: a single row of type 102 (the topic header) counts as no data, while one post or
     * any two rows count as data.
     */
    private boolean hasBlogData(List<BlogEntity> list) {
        boolean hasData = false;
        if (list != null && list.size() != 0) {
            if (list.size() == 1) {
                BlogEntity blogEntity = list.get(0);
                hasData = !String.valueOf(102).equals(blogEntity.getBlog_type());
            } else {
                hasData = true;
            }
        }
        return hasData;
    }

    /**
     * Runs only for a first page: the banner hides, then shows again only if top_recommend holds a
     * non-empty list.
     */
    private void updateBanner(JSONObject rootObject) {
        if (offset == 0) {
            dynamicBanner.setVisibility(View.GONE);
            if (rootObject.has("top_recommend")) {
                String recommend = CommonUtils.optJsonString(rootObject, "top_recommend");
                if (CommonUtils.isNotEmpty(recommend)) {
                    List list = (List) new GsonParser().parseList(recommend, new TypeToken<ArrayList<BlogTopTopicBean>>() {
                    }.getType());
                    if (CommonUtils.isListNotEmpty(list)) {
                        dynamicBanner.setVisibility(View.VISIBLE);
                        dynamicBanner.setData(list);
                    }
                }
            }
        }
    }

    /**
     * Adds or subtracts one from the text count, e.g. "5" becomes "4"; there is no lower bound
     * here.
     */
    public void changeCommentCount(BlogEntity blogEntity, boolean isAdd) {
        if (blogEntity != null) {
            int commentCount = StringUtils2.parseIntSafe(blogEntity.getComments());
            if (isAdd) {
                commentCount++;
            } else {
                commentCount--;
            }
            blogEntity.setComments(String.valueOf(commentCount));
        }
    }

    /**
     * Prepends the comment to the first matching blog, raises its count and redraws the list.
     */
    public void addComment(CommentsInfo pinglun) {
        for (int i = 0; i < blogList.size(); i++) {
            BlogEntity blogEntity = blogList.get(i);
            if (blogEntity != null && blogEntity.getId() != null && blogEntity.getId().equals(pinglun.getBlog_id())) {
                blogList.get(i).getComment_list().add(0, pinglun);
                changeCommentCount(blogEntity, true);
                if (blogAdapter != null) {
                    blogAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * Stores the listener only; no code here attaches it to the list.
     */
    public void setScrollListener(RecyclerView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void doShareToOthers() {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Returns true only when location-based blogs are enabled, the tab is the city tab, the API
     * level is 23 or higher and coarse location is missing; it then shows the permission panel and
     * the empty view. Every other case hides the panel and returns false.
     */
    public boolean checkLocationPermission() {
        if (CommonUtils.isEmpty(typeName)) {
            rootView4.findViewById(R.id.local_empty).setVisibility(View.GONE);
            return false;
        }
        if (CommonUtils2.isLocationBlogEnabled() && tongchengType.equals(typeName) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity() != null && !PermissionUtils.hasPermissions(getActivity(), "android.permission.ACCESS_COARSE_LOCATION")) {
                locationGranted = false;
                // Devices matching the CommonUtils2 device check also record the time and open the
                // permission screen with request code 9911.
                if (CommonUtils2.isHuaweiDevice()) {
                    PreferenceHelper.getInstance().putLong("common_key_huawei_location_permisson_time", System.currentTimeMillis());
                    ARouter.getInstance().build("/app/PermissionsActivity")
                            .withString("KEY_PERMISSION", "android.permission.ACCESS_COARSE_LOCATION")
                            .withInt("KEY_PERMISSION_KEY", 1)
                            .navigation(getActivity(), 9911);
                }
                rootView4.findViewById(R.id.local_empty).setVisibility(View.VISIBLE);
                localClick();
                if (null == noBlogView) {
                    noBlogView = (LinearLayout) rootView4.findViewById(R.id.noblog_view);
                }
                noBlogView.setVisibility(View.VISIBLE);
                return true;
            }
            rootView4.findViewById(R.id.local_empty).setVisibility(View.GONE);
            locationGranted = true;
            return false;
        }
        rootView4.findViewById(R.id.local_empty).setVisibility(View.GONE);
        return false;
    }

    /**
     * Receives the app's blog broadcasts registered in onCreateView; it does nothing once the
     * fragment has no activity.
     */
    private class DynamicActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() == null) {
                return;
            }
            int event_tag = intent.getIntExtra("event_tag", -1);
            if (BroadcastActions.ACTION_BLOG_COMMENT_CHANGED.equals(intent.getAction())) {
                // event_tag 2 adds a comment and 3 removes one.
                switch (event_tag) {
                    case 1:
                        StringUtils2.isEmpty(intent.getStringExtra("dynamic_nums"));
                        break;
                    case 2: {
                        CommentsInfo commentsInfo = (CommentsInfo) intent.getSerializableExtra("blog_info");
                        if (commentsInfo != null) {
                            addComment(commentsInfo);
                        }
                        break;
                    }
                    case 3: {
                        CommentsInfo commentsInfo2 = (CommentsInfo) intent.getSerializableExtra("blog_info");
                        if (commentsInfo2 != null) {
                            removeComment(commentsInfo2.getBlog_id(), commentsInfo2.getId());
                        }
                        break;
                    }
                    default:
                        break;
                }
            } else if (intent.getAction().equals(BroadcastActions.ACTION_BLOG_PUBLISH_START)) {
                String id = intent.getStringExtra("blogid");
                AppLogs.logErrorDefault("=====新发布taskId=====" + id);
                StringUtils2.isEmpty(id);
            } else if (intent.getAction().equals(BroadcastActions.ACTION_SEND_BLOG_FAIL)) {
                // The failed upload's row is set to status 2 and the status is saved; the search
                // stops at the first match.
                String blogTaskId = intent.getStringExtra("blogid");
                AppLogs.logErrorDefault("===我动态列表==失败taskId=====" + blogTaskId);
                if (!StringUtils2.isEmpty(blogTaskId) && blogList != null) {
                    for (int i = 0; i < blogList.size(); i++) {
                        BlogEntity blogEntity = blogList.get(i);
                        AppLogs.logErrorDefault("===我动态列表==失败 entity.getLocalid()=====" + blogEntity.getLocalid());
                        if (!StringUtils2.isEmpty(blogEntity.getLocalid()) && blogEntity.getLocalid().equals(blogTaskId)) {
                            AppLogs.logWithLevel(5, "Kim", "我动态列表==失败");
                            blogEntity.setIsUploadSuccess(2);
                            if (localStore != null) {
                                localStore.updateUploadStatus(blogEntity.getLocalid(), blogEntity.getIsUploadSuccess());
                            }
                            blogList.set(i, blogEntity);
                            return;
                        }
                    }
                }
            } else if (intent.getAction().equals(BroadcastActions.ACTION_SEND_VIDEO_BLOG_SUCCESS_BOARDCAST)) {
                Logger.moduleLog(0, "DynamicListFragmentNew", "发布动态", "动态发布成功 ACTION_SEND_VIDEO_BLOG_SUCCESS_BOARDCAST");
                noBlogView.setVisibility(View.GONE);
            } else if (intent.getAction().equals(BroadcastActions.ACTION_SEND_BLOG_SUCCESS_BOARDCAST)) {
                // Non-zero launch contexts hide the empty view when a publish succeeds.
                Logger.debug("DynamicListFragmentNew", "BoardCastContacts.ACTION_SEND_BLOG_SUCCESS_BOARDCAS,mActivity.getIndexFrom():" + indexFrom);
                if (getActivity() != null && indexFrom != 0) {
                    Logger.debug("DynamicListFragmentNew", "INDEXfROM");
                    noBlogView.setVisibility(View.GONE);
                }

                String taskId = intent.getStringExtra("taskId");
                AppLogs.logErrorDefault("====成功动态本地id====" + taskId);
                if (!StringUtils2.isEmpty(taskId)) {

                    // The row with the task's local id is replaced by the server's entity, then
                    // markUploadSuccess runs and the share markers are kept for ACTION_BLOG_SHARE.
                    BlogEntity blogEntity = (BlogEntity) intent.getSerializableExtra("blogEntity");
                    AppLogs.logWithLevel(5, "Kim", "onReceive-blogEntity:" + blogEntity.toString());
                    // 替换成发布成功的数据
                    for (int i = 0; i < blogList.size(); i++) {
                        if (taskId.equals(blogList.get(i).getLocalid())) {
                            blogList.set(i, blogEntity);
                            break;
                        }
                    }

                    markUploadSuccess();
                    shareTotal = blogEntity.getSharetotal();
                    shareEntity = blogEntity.getShare();
                    PrefsStore.saveString("share_blogid", StringUtils2.isEmpty(blogEntity.getId()) ? "" : blogEntity.getId());
                }
            } else if (intent.getAction().equals(BroadcastActions.ACTION_BLOG_SHARE)) {
                // 是否需要分享
                shareAfterPublish();
            } else if (intent.getAction().equals(BroadcastActions.ACTION_BLOG_NOTICE_BAR)) {
                // 不处理
            } else if (intent.getAction().equals(BroadcastActions.ACTION_REFRESH_BLOG_LIST)) {
                // A forced reload from the first page.
                offset = 0;
                loadData();
            } else if (BroadcastActions.ACTION_BLOG_NOTICE_CHANGED.equals(intent.getAction())) {// 动态有变化

                // event_tag 103 adds one share to the first matching row; other tags publish
                // EVENT_CODE_0015.
                if (event_tag == 103) { //分享成功
                    String mBlogTask = intent.getStringExtra("share_blog_id");
                    AppLogs.logErrorDefault("==blogid===" + mBlogTask);

                    if (!StringUtils2.isEmpty(mBlogTask) && blogList != null) {
                        int listSize = blogList.size();
                        if (listSize > 0) {
                            for (int i = 0; i < listSize; i++) {
                                BlogEntity mBlog = blogList.get(i);
                                if (mBlog != null && mBlog.getId() != null && mBlog.getId().equals(mBlogTask)) {
                                    AppLogs.logErrorDefault("==getShares===" + mBlog.getShares());
                                    mBlog.setShares(StringUtils2.incrementNumericString(mBlog.getShares()));
                                    if (blogAdapter != null) {
                                        blogAdapter.notifyDataSetChanged();
                                    }
                                    return;
                                }
                            }
                        }
                    }
                } else {
                    BlogNoticeEntity logeEntity = new BlogNoticeEntity();
                    EventMessage<Object> msg = new EventMessage<Object>("EVENT_CODE_0015", logeEntity);
                    EventPublisher.getInstance().sendEvent(msg);
                }
            } else if (BroadcastActions.ACTION_BLOG_SCROLL_TOP_REFRESH.equals(intent.getAction())) {
                // Only the visible page scrolls to the top and refreshes.
                if (refreshView != null && recyclerView != null && isVisibleToUser) {
                    offset = 0;
                    if (null != blogAdapter && blogAdapter.getData().size() > 0) {
                        recyclerView.scrollToPosition(0);
                    }
                    refreshView.autoRefresh();
                }
            } else if (BroadcastActions.ACTION_BLOG_UPLOAD_FILE.equals(intent.getAction())) {
                // Records the publish screen's class name in pendingTargetName.
                pendingTargetName = Dynamic_PublicActivity.class.getName();
                Logger.debug("DynamicListFragmentNew", "上传文件？");
            }
        }
    }
}
