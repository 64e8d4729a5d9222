/*
 * Shows a paged list of one user's blog posts and, when that user is the signed-in one, a header
 * with praise, comment and at-me counters. Rows come from three sources merged into blogList:
 * unpublished posts rebuilt from the local blog and task stores, a JSON cache keyed by user id,
 * and pages fetched by CachedResultAsyncTask, whose results, like the delete and counter tasks,
 * return through onResult by request id. Adapter row actions arrive in adapterListener as numeric
 * codes, and ActionReceiver applies broadcasts about publishing, uploads, comments, shares and
 * counters to the same list. Counter badges and audio playback state are updated through handler
 * messages, and a static currentInstance keeps at most one live screen.
 */
package com.obdario.dynamic.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.refresh.PreloadCallback;
import com.rensavio.obdario.commonlibrary.view.refresh.PreloadingListView;
import com.google.android.gms.internal.AppHelper;
import com.google.gson.reflect.TypeToken;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.obdario.blog.biz.BlogJsonParser;
import com.obdario.localdb.BlogDao;
import com.obdario.localdb.TaskUploadDao;
import com.obdario.common.GsonHolder;
import com.obdario.common.JsonResponseCallback;
import com.obdario.common.rxbus.EventBus;
import com.obdario.common.interfaces.BlogActionListener;
import com.obdario.common.player.ProximityWakeLockManager;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.EventTracker;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.AudioPlayControl;
import com.obdario.control.util.ImageSize2;
import com.obdario.discover.model.bean.ConcernedDPInfoBean;
import com.obdario.discover.view.fragment.DiscoverFragment;
import com.obdario.dynamic.adapter.BlogAdapter2;
import com.obdario.dynamic.asynctask.BlogResultAsyncTask;
import com.obdario.dynamic.asynctask.CachedResultAsyncTask;
import com.obdario.dynamic.circle.CommentInputHelper;
import com.obdario.dynamic.entity.BlogCommonEntity;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.dynamic.entity.TaskEntity;
import com.obdario.messaging.task.ResultTask;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.more.util.MoreUtil;
import com.obdario.more.util.ShareHelper;
import com.obdario.more.util.ShareUtils;
import com.obdario.nearby.asynctask.VisitorCountTask;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.network.api.DownloadTask;
import com.obdario.network.api.HttpNet;
import com.obdario.callback.ParamsCallback;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserPhotos;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.DisplayUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weihua.tools.SharePreferenceHelp;

import app.audio.SoundManager;
import app.log.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Description ：我的动态
 */
@Deprecated
public class MyBlogActivity extends BaseFragmentActivity implements ParamsCallback, AbsListView.OnScrollListener, PreloadCallback {

    /**
     * Set in onCreate after finishing any earlier instance, and cleared in onDestroy only while it
     * still points at this screen, so a newer instance's reference is not wiped by an older one
     * being destroyed.
     */
    public static MyBlogActivity currentInstance;
    
    private CommonTitleView              titleView;
    /**
     * Mirrored into scrollListener by setRefreshing; onResult resets the listener's loading flag
     * once a list page has been handled.
     */
    private boolean                      isRefreshing;
    private PreloadCallback              refreshListener;
    /**
     * Built in onCreate with this activity as its PreloadCallback and pageSize, and installed as
     * the list's scroll listener; it drives loadNextPage.
     */
    private PreloadingListView           scrollListener;
    int                                  scrollOffset;
    int                                  scrollRange;
    public int                           selectedIndex;
    public int                           lastIndex;
    RelativeLayout                       commentTotalLayout;
    LinearLayout                         editLayout;
    private LinearLayout                 noBlogView;
    private LinearLayout loadingLayout;
    private ImageView    loadingIcon;
    private EditText     dynamicEdit;
    private Callback.Cancelable commentRequest; // 评论请求
    private Button sendButton;
    CommentInputHelper commentInput;
    private ActionReceiver actionReceiver;
    private BlogEntity selectedBlog;
    private ShareEntity shareEntity;
    private RelativeLayout moreCommentLayout;
    private RelativeLayout morePraiseLayout;
    private RelativeLayout moreAtMeLayout;
    private View headerView;
    private TextView     praiseRedDot;
    private TextView     praiseCountText;
    private TextView     commentRedDot;
    private TextView     commentCountText;
    private TextView     atMeCountText;
    private ListView     listView;
    private TextView     atMeRedDot;
    private SmartRefreshLayout refreshLayout;
    private String       fromActivity;           // 从哪个页面过来

    /**
     * Item offset of the next page request. At 0, loadBlogs takes a new requestTime and onResult
     * rebuilds blogList instead of appending. It grows by pageSize only when a page returns rows,
     * e.g. two non-empty pages of 8 leave it at 16.
     */
    int                                  pageOffset = 0;                      // 分页开始位置
    private int                          pageSize   = 8;                      // 页长
    /**
     * Passed unchanged as the third argument of every CachedResultAsyncTask request.
     */
    private String                       lastBlogId = "0";                // 最后一条微博ID
    /**
     * Taken from the "userid" extra; it selects the cache entry, the prefs keys of the counters
     * and whether the own-list layout is used.
     */
    private String                       userId = "";                         // 要查看的用户ID
    /**
     * Read from shared preferences, so the local blog and task stores belong to the signed-in
     * account even while another user's list is shown.
     */
    private String                       currentUserId = "";                         // 当前登录ID
    private String                       userName = "";                       // 要查看的用户名
    private String                       blogId = "";                         // 动态ID
    /**
     * Read from the "m_index" extra; in action 100 a value of 1 on another user's list makes an
     * avatar tap finish this screen rather than open a profile.
     */
    private int                          openIndex  = 0;
    /**
     * Sent as the second argument of each list request and not changed elsewhere in this class.
     */
    private String                       filter     = "";
    /**
     * Seconds since the epoch, taken only when pageOffset is 0, so every later page of the same
     * sweep is requested with the first page's timestamp.
     */
    private String                       requestTime = "";
    public  BlogAdapter2                 adapter = null;
    /**
     * Backing list handed to BlogAdapter2 in onCreate; every change must be followed by
     * refreshList or the adapter shows stale rows.
     */
    private List<BlogEntity>             blogList = new ArrayList<>(); 
    /**
     * Unpublished local posts; onResult re-adds them at the top whenever the first page is
     * reloaded, and uploadBlog walks them by index.
     */
    private List<BlogEntity>             localBlogList = new ArrayList<>();
    /**
     * Request id matched in onResult for list pages; id 1 is the remote delete and 1001 the
     * counter query.
     */
    private int                          dataRequestCode = 0;                 // 请求码
    /**
     * Row chosen for deletion by action 104; both delete paths remove this object from the lists
     * after they finish.
     */
    private BlogEntity                   pendingBlog = null;
    private SoundManager                 speakerHelper = null;
    /**
     * -1 means no row was praised yet; ACTION_REFRESH_SELECTED_BLOG reloads a row only when this
     * and selectedBlog are set.
     */
    private int                          selectedPosition = -1;
    /**
     * Holds the single-row detail request so onDestroy can cancel it; each new detail request
     * replaces it.
     */
    private Callback.Cancelable          loadCancelable = null;
    private BlogDao                      localBlogDao = null;
    private TaskUploadDao                localTaskDao = null;
    /**
     * Digits naming pending share targets, taken from a newly published blog; shareToPlatform
     * consumes one digit per ACTION_SHARE_BLOG broadcast.
     */
    private String                       shareType = null;
    /**
     * Counters are kept as numeric strings: the "count" fields are totals shown as text, the "new"
     * fields are unread numbers shown as badges.
     */
    private String                       commentCount = "0";
    private String                       commentNew = "0";
    private String                       atMeCount = "0";
    private String                       atMeNew = "0";
    private String                       praiseCount = "0";
    private String                       praiseNew = "0";
    BlogJsonParser                       blogParser =new BlogJsonParser(); 
    private SimpleDateFormat             formatter = new SimpleDateFormat("MM-dd HH:mm");
    private ConcernedDPInfoBean          concernedInfo = new ConcernedDPInfoBean();
    /**
     * Keeps onResume from starting a second VisitorCountTask; onResult resets it after the 1001
     * reply so the next resume queries again.
     */
    private boolean                      hasLoaded = false;
    
    /**
     * 加载缓存微博
     */
    private void loadCachedBlogs() {
        // Without a user id nothing is read; cached rows are appended after any unpublished rows
        // already placed at the top.
        if (!TextUtils.isEmpty(userId)) {
            String cachedString = AppUtils.getUserCache(ApplicationBase.instance, "userid").getString(userId);
            if (!TextUtils.isEmpty(cachedString)) {
                List<BlogEntity> cachedList = blogParser.parseBlogList(cachedString);
                if (cachedList != null && cachedList.size() > 0) {
                    blogList.addAll(cachedList);
                }
            }
        }
        // Runs even when nothing was loaded so the empty view and adapter match the current list.
        refreshList();
    }
    
    /**
     * 将未发布成功的动态加载到列表中去
     */
    private void loadUnpublishedBlogs() {
        Logger.logTagged(0, "MyBlogActivity", "动态发布", "获取未发布成功的动态");

        // Only the signed-in user's own list shows local unpublished posts; the two getBlogs
        // arguments are passed as they stand.
        if (!TextUtils.isEmpty(userId) && AppUtils.isCurrentUserId(userId)) {
            localBlogList = localBlogDao.getBlogs(4, 1);

            if (localBlogList != null && localBlogList.size() > 0) {
                for(int i = 0; i < localBlogList.size(); i++) {
                    BlogEntity blog = localBlogList.get(i);
                    // Each local post gets its image tasks (file type 0) as pictures: a task
                    // marked first goes to index 0, others are appended, so tasks B, A(first), C
                    // give pictures A, B, C.
                    List<TaskEntity> tasks = localTaskDao.getTasks(blog.getLocalid());
                    if (tasks != null && tasks.size() > 0) {
                        for (int j = 0; j < tasks.size(); j++) {
                            TaskEntity task = tasks.get(j);
                            if (task != null && task.getFiletype() == 0) {
                                if (task.getIsFirstBlog() == 1) {
                                    BlogImageEntity blogImage = new BlogImageEntity("", task.getLocalPath(), task.getLocalPath());
                                    blog.getPictures().add(0, blogImage);
                                } else {
                                    BlogImageEntity blogImage = new BlogImageEntity("", task.getLocalPath(), task.getLocalPath());
                                    blog.getPictures().add(blogImage);
                                }
                            }
                        }
                    }
                }
                // Inserting at index 0 keeps unpublished posts above server rows; uploadBlog(0)
                // then starts with the first of them.
                blogList.addAll(0, localBlogList);
                uploadBlog(0);
            }
        }
    }
    
    /**
     * 更新列表
     */
    private void refreshList() {
        // An empty list shows the "no blog" view only on the signed-in user's own list; another
        // user's empty list shows nothing.
        if (blogList == null || blogList.size() <= 0) {
            if (!TextUtils.isEmpty(userId) && AppUtils.isCurrentUserId(userId)) {
                noBlogView.setVisibility(View.VISIBLE);
            } else {
                noBlogView.setVisibility(View.GONE);
            }
        } else {
            noBlogView.setVisibility(View.GONE);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 保存各数量
     */
    private void saveUnreadCounts() {
        // Keys end with the viewed user id and must match the keys read in onCreate and onResult,
        // or stored unread numbers are lost.
        PrefsStore.saveString("myuserinfo_atmenew"+userId, atMeNew);
        PrefsStore.saveString("myuserinfo_atmecount"+userId, atMeCount);
        PrefsStore.saveString("myuserinfo_commentnew"+userId, commentNew);
        PrefsStore.saveString("myuserinfo_commentcount"+userId, commentCount);
        PrefsStore.saveString("myuserinfo_priasesnew"+userId, praiseNew);
        PrefsStore.saveString("myuserinfo_priasescount"+userId, praiseCount);
    }
    
    @Override
    public void loadNextPage() {
        Logger.debug("MyBlogActivity", "预加载开始");
        // Marks the scroll listener as loading until onResult clears it after the page arrives.
        setRefreshing(true);
        loadBlogs();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picture-selector result is handled; other codes and cancelled picks
        // are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {
                    UserPhotos userPhotos = new UserPhotos();
                    ArrayList list = new ArrayList<>();
                    for (int i = 0; i< selectList.size(); i++) {
                        UserAlbumInfo userAlbumInfo;
                        
                        LocalMedia media = selectList.get(i);
                        String fileName = MediaManager.getFileName(media.getPath());
                        String savePath = StorageManager.thumbDir + "/" + fileName;
                        
                        // A copy already in the thumbnail folder is reused; otherwise MediaManager
                        // writes a scaled copy bounded by the screen size.
                        boolean isExist = CommonUtils.existsAsFile(savePath);
                        if (!isExist) {
                            isExist = MediaManager.saveScaledImage(media.getPath(), savePath, new ImageSize2(DisplayUtil.screenWidth, DisplayUtil.screenHeight), 0, 50);
                        }
                        // Pictures whose copy could not be made are dropped, so the album may hold
                        // fewer items than were picked.
                        if (isExist && !StringUtils2.isNullOrEmpty(savePath)) {
                            userAlbumInfo = new DragUserAlbumInfo();
                            userAlbumInfo.m_saveName = savePath;

                            list.add(userAlbumInfo);
                        }
                    }
                    // The publish screen opens whenever something was picked, even if every copy
                    // failed and the album is empty.
                    userPhotos.setAlbumInfos(list);
                    Intent intent = new Intent(MyBlogActivity.this, Dynamic_PublicActivity.class);
                    intent.putExtra("userPhotos", userPhotos);
                    MyBlogActivity.this.startActivity(intent);
                }
            }
        }
    }
    
    /**
     * Handles row actions from BlogAdapter2 by code: 100 avatar, 101 praise, 102 share, 99/103
     * details, 104 delete, 105 retry upload, 106 play, 107 send comment, 108 view images, 109 open
     * video. blogItem is the row's BlogEntity; positionArg and extraArg change type per code.
     */
    BlogActionListener adapterListener = new BlogActionListener() {
        @Override
        public void onAction(int what, Object blogItem, Object positionArg, Object extraArg) {
            if (what == 100) {
                BlogEntity entity = (BlogEntity) blogItem;
                if (entity != null) {
                    if(StringUtils2.isNotNullOrEmpty(entity.getUserid())){
                        // For system accounts no profile is opened.
                        if (openIndex == 1 && userId != null && !userId.equals(currentUserId)) {
                            finish();
                        }else{
                            if (AppHelper.isSystemAccount(entity.getUserid())){
                                return;
                            }
                            Intent intent = new Intent(MyBlogActivity.this, UserInfoDetailActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("userId", entity.getUserid());
                            MyBlogActivity.this.startActivity(intent);
                        }
                    }
                }
            } else if (what == 101) {
                // Remembered so a later ACTION_REFRESH_SELECTED_BLOG reloads this row from the
                // server.
                selectedPosition = (Integer) positionArg;
                selectedBlog = (BlogEntity) blogItem;
                if (selectedBlog != null) {
                    praiseBlog(selectedBlog, selectedPosition, (ImageView) extraArg);
                }
            } else if (what == 102) {
                BlogEntity entity = (BlogEntity) blogItem;
                // The blog id is copied into the share entity, and the share helper is placed in
                // BlogShareView's static field before that screen starts so it can read it there.
                if (entity != null && entity.getShare() != null) {
                    ShareEntity entity2 = entity.getShare();
                    if (entity2 != null) {
                        entity2.setBlog_id(entity.getId());
                    }
                    // A video URL takes precedence; only posts without one pass their pictures to
                    // the helper.
                    BlogShareView.shareCallback = new ShareHelper();
                    BlogShareView.shareCallback.setSourceTag(entity.getUserid());
                    BlogShareView.shareCallback.setSourceName(MyBlogActivity.class.getName());
                    if (!TextUtils.isEmpty(entity.getVideo_url())) {
                        BlogShareView.shareCallback.setVideoUrl(entity.getVideo_url());
                    } else {
                        BlogShareView.shareCallback.setBlogImages(entity.getPictures());
                    }
                    Intent intent = new Intent(MyBlogActivity.this, BlogShareView.class);
                    intent.putExtra("fromView", "blog");
                    intent.putExtra("blogEntity", entity2);
                    MyBlogActivity.this.startActivity(intent);
                }
            } else if (what == 99 || what == 103) {
                BlogCommonEntity entity = (BlogEntity) blogItem;
                // Status 0 marks a row that exists on the server; local rows (1 while uploading, 2
                // after a failure) do not open the details screen.
                if (entity != null && entity.getIsUploadSuccess() == 0) {
                    int position = (Integer) positionArg;
                    Intent intent = new Intent(MyBlogActivity.this, Dynamic_Details_Activity.class);
                    intent.putExtra("entity", entity);
                    intent.putExtra("position", position);
                    intent.putExtra("indexOfShow", 1);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("entity", entity);
                    MyBlogActivity.this.startActivity(intent);
                }
            } else if (what == 104) {
                pendingBlog = (BlogEntity) blogItem;
                if (pendingBlog != null) {
                    confirmDelete(pendingBlog);
                } else {
                    AppHelper.showToast("删除失败");
                }
            } else if (what == 105) {
                BlogEntity entity = (BlogEntity) blogItem;
                AppLogs.logWithLevel(5, "Dana", "blogEntity::" + entity.toString());
                int position = (Integer) positionArg;
                // Retry: event tag 10 with the local id asks the uploader to resend; the row is
                // set to uploading (1) at once, before any reply.
                Intent intent = new Intent(BroadcastActions.ACTION_BLOG_UPLOAD);
                intent.putExtra("event_tag", 10);
                intent.putExtra("blogTaskId", entity.getLocalid());
                ApplicationBase.instance.sendBroadcast(intent);
                blogList.get(position).setIsUploadSuccess(1);
                refreshList();
            } else if (what == 106) {
                BlogEntity entity = (BlogEntity) blogItem;
                if (entity != null) {
                    int position = (Integer) positionArg;
                    // The adapter's current position is what case 2023 of the handler compares
                    // with lastPosition to decide between stop and start.
                    if (position != adapter.currentPosition) {
                        adapter.currentPosition = position;
                    }
                    playBlog(entity, handler, position);
                }
            } else if (what == 107) {
                if (adapter != null) {
                    BlogEntity blog = (BlogEntity) blogItem;
                    // positionArg is an int array of row position and comment type, extraArg a
                    // UserInfo array of reply target and replied user.
                    int[] positions = (int[]) positionArg;
                    UserInfo[] users = (UserInfo[]) extraArg;
                    int position = positions[0];
                    int type = positions[1];
                    int commentHashCode = type;
                    UserInfo replyTo = users[0];
                    UserInfo replyUser = users[1];
                    String commentContent = null;
                    if (commentInput != null) {
                        commentContent = commentInput.getInputText();
                    }
                    // Nothing is sent when the input is empty; the reply comes back to
                    // BlogCommentCallback with the row and user data.
                    if (StringUtils2.isNotNullOrEmpty(commentContent)) {
                        String requestUrl = AppUtils.appendUserIdKey(new StringBuilder("https://blognew."), "/comment_publish.php");
                        RequestParams params = new RequestParams(requestUrl);
                        HttpNet.applyXutilsHeaders(params);
                        params.addBodyParameter("blog_id", blog.getId());
                        params.addBodyParameter("content", commentContent);
                        String s = "";
                        // Only type 1 sends the replied user's id; a plain comment sends an empty
                        // replyto_userid.
                        if (commentHashCode == 1) {
                            if (replyUser != null) {
                                s = replyUser.getUserid();
                            }
                        }
                        params.addBodyParameter("replyto_userid", s);
                        // Kept so onDestroy can cancel a comment still in flight; a new comment
                        // replaces the handle.
                        commentRequest = org.xutils.x.http().post(params, new BlogCommentCallback(MyBlogActivity.this, blog, position, type, replyTo, replyUser));
                    }
                }
            } else if (what == 108) {
                BlogEntity entity = (BlogEntity) blogItem;
                if (entity != null) {
                    int position = (Integer) positionArg;
                    List<BlogImageEntity> list = entity.getPictures();
                    if (list != null) {
                        int count = list.size();
                        if (count > 0) {
                            UserPhotos userPhotos = new UserPhotos();
                            ArrayList<DragUserAlbumInfo> list2 = new ArrayList<DragUserAlbumInfo>();
                            // Only pictures with a non-empty large URL become album items, each
                            // carrying the post's praise count and id.
                            for (int i = 0; i < count; i++) {
                                DragUserAlbumInfo picture = null;
                                String large = list.get(i).getLarge();
                                String thumb = list.get(i).getThumb();
                                if (StringUtils2.isNotNullOrEmpty(large)) {
                                    picture = new DragUserAlbumInfo();
                                    picture.m_imageNetWorkUrl = large;
                                    picture.m_icoNetWorkUrl = thumb;
                                    picture.m_praiseCount = StringUtils2.parseLongSafe(entity.getPraises());
                                    picture.blog_id = entity.getId();
                                    list2.add(picture);
                                }
                            }
                            userPhotos.setAlbumInfos(list2);
                            // positionArg is passed through with the album unchanged.
                            AppHelper.openBigImages(userPhotos, position, 1, 0, entity);
                        }
                    }
                }
            } else if (what == 109) {
                BlogEntity entity = (BlogEntity) blogItem;
                if (entity != null) {
                    // The video pager receives a one-item list holding this post, starting at
                    // index 0.
                    ArrayList<BlogEntity> list = new ArrayList<BlogEntity>();
                    list.add(entity);
                    AppHelper.openVideoPager(MyBlogActivity.this, list, 0);
                }
            }
        }

        @Override
        public void onEvent(int what, Object eventData) {}
    };
    
    /**
     * 微博列表动作通知
     */
    Handler handler = new Handler() {
        
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message codes: 1 refreshes all three counters, 3 comments, 4 at-me, 2 shows obj as a
            // toast, 25 and 26 report playback end and start, 2023 carries an audio path to play.
            switch (msg.what) {

            case 1:
            case 3:
            case 4:
                updateCounts(msg.what);
                break;
            case 2:
                AppHelper.showToast((String)msg.obj);
                break;
    
            case 25:
            {
                //回调播放完成
                adapter.keepPlaying = false;
                refreshList();
                stopPlayback();
            }
                break;
            case 26:
            {
                adapter.keepPlaying = true;
                refreshList();
            }
                break;
            case 2023:
            {
                String playPath = (String) msg.obj;
                if(StringUtils2.isNullOrEmpty(playPath) || adapter == null){
                    return;
                }
                // A second tap on the row that is already playing stops it; any other tap stops
                // the current clip first, starts the new path and records its row.
                if(adapter.keepPlaying && (adapter.lastPosition == adapter.currentPosition)){
                    if(adapter.lastPosition == adapter.currentPosition){
                        adapter.keepPlaying = false;
                        stopPlayback();
                    }
                    refreshList();
                    return;
                }
                stopPlayback();
                startPlayback(playPath);
                adapter.keepPlaying = true;
                adapter.lastPosition = adapter.currentPosition;
                refreshList();
            }
            break;
            }
        }
    };
    
    /**
     * 音频播放状态回调
     */
    private SoundManager.SoundListener recordListener = new SoundManager.SoundListener() {
        
        @Override
        public void TrackTimerChange(SoundManager.PlayThread playthread, long l, float f) {
            
        }
        
        @Override
        public void TrackEventActivated(SoundManager.PlayThread playthread, int updateMode) {
            // -1 and 2 end playback: the proximity lock and headset receiver are released and
            // message 25 clears the adapter's playing flag; 1 reports start through message 26.
            switch (updateMode) {
            case -1:
            case 2:
                ProximityWakeLockManager.getInstance().release();
                unRegisterHearset();
                Message msg = new Message();
                msg.what = 25;
                msg.arg1 = updateMode;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
                break;
            case 1:
                {
                    Message msg2 = new Message();
                    msg2.what = 26;
                    handler.sendMessage(msg2);
                }
                break;
            }
        }
        
        @Override
        public void RecordTimerChange(SoundManager.RecordThread recordthread, long l, float f) {}
        
        @Override
        public void RecordEventActivated(SoundManager.RecordThread recordThread, boolean error) {}
    };
    
    public void releaseSpeaker() {
        onHeadsetHook();
    }
    
    public void onHeadsetHook() {
    }
    
    /**
     * 停止播放
     */
    public void stopPlayback() {
        // Does nothing once onDestroy has dropped speakerHelper; otherwise playback stops, speaker
        // output is restored and the proximity lock and headset receiver are released.
        if (speakerHelper != null) {
            speakerHelper.stopPlayback();
            speakerHelper.setSpeakerOn(true);
            ProximityWakeLockManager.getInstance().release();
            unRegisterHearset();
        }
    }
    
    /**
     * 播放音频
     */
    public void startPlayback(String playPath) {
        if (speakerHelper != null) {
            // Playback goes to the earpiece once setSpeakOn(false) runs below; the proximity
            // listener then switches output as the device moves.
            speakerHelper.setSpeakerOn(true);
            speakerHelper.listener = recordListener;
            speakerHelper.playFile(playPath);
            // Near the sensor the earpiece is used; away from it the speaker is used unless a
            // headset is plugged in.
            ProximityWakeLockManager.getInstance().setDistanceListener(new ProximityWakeLockManager.DistanceListener() {
                @Override
                public void onNear() {
                    setSpeakOn(false);
                }
                
                @Override
                public void onFar() {
                    if (!AudioPlayControl.getInstance().isHeadsetOn()) {
                        setSpeakOn(true);
                    } else {
                        setSpeakOn(false);
                    }
                    
                }
            });
            // The listener is set before the lock is acquired, so the first proximity change
            // already finds it.
            setSpeakOn(false);
            ProximityWakeLockManager.getInstance().acquire();
            registerHeadsetPlugReceiver();
            checkSHowPlayToast();
            
        }
    }

    /**
     * Each header row opens Dynamic_CommentsList with type 1 praise, 0 comments or 2 at-me, then
     * clears that unread number, stores the counts and refreshes its badge.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            case R.id.more_praise:// 产看赞过我的
                EventTracker.track(40);
                startMyActivity(new Intent(MyBlogActivity.this, Dynamic_CommentsList.class).putExtra("type", 1));

                // The total unread shown elsewhere drops by this row's unread number, e.g. 7 total
                // with 5 praise unread leaves 2, and DiscoverFragment is told to update.
                concernedInfo.setNewCount(concernedInfo.getNewCount() - StringUtils2.parseIntSafe(praiseNew));
                AppUtils.postEvent(1, null, EventBus.getDefault(), DiscoverFragment.class.getName());
                praiseNew = "0";
                saveUnreadCounts();
                updateCounts(2);
                // Indexes 22 to 24 differ from 2, 3 and 4, so this screen's own receiver does not
                // increment counters for them and only reaches the MoreUtil refresh.
                sendTabBroadcast(22);
                break;

            case R.id.rl_more_comment:// 'comment' eg.评论
                startMyActivity(new Intent(MyBlogActivity.this, Dynamic_CommentsList.class).putExtra("type", 0));

                concernedInfo.setNewCount(concernedInfo.getNewCount() - StringUtils2.parseIntSafe(commentNew));
                AppUtils.postEvent(1, null, EventBus.getDefault(), DiscoverFragment.class.getName());
                commentNew = "0";
                saveUnreadCounts();
                handler.sendEmptyMessage(3);
                sendTabBroadcast(23);
                break;

            case R.id.rl_more_at_me:
                startMyActivity(new Intent(MyBlogActivity.this, Dynamic_CommentsList.class).putExtra("type", 2));

                concernedInfo.setNewCount(concernedInfo.getNewCount() - StringUtils2.parseIntSafe(atMeNew));
                AppUtils.postEvent(1, null, EventBus.getDefault(), DiscoverFragment.class.getName());
                atMeNew = "0";
                saveUnreadCounts();
                handler.sendEmptyMessage(4);
                sendTabBroadcast(24);
                break;

            default:
                break;
            }
        }
    };
    
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.leftButton:

            finish();
            break;
        default:
            break;
        }

    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Uses the base class's two-argument onCreate instead of calling super.onCreate(Bundle)
        // directly.
        this.onCreate(savedInstanceState, false);
        setContentView(R.layout.activity_myblog_layout);

        // Finishing an older instance first keeps a single copy of this screen alive.
        if (currentInstance != null) {
            currentInstance.finish();
            currentInstance = null;
        }
        currentInstance = this;
        Intent intent = getIntent();
        fromActivity = intent.getStringExtra("fromActivity");
        userId = intent.getStringExtra("userid");
        userName = intent.getStringExtra("userName");
        blogId = intent.getStringExtra("blogid");
        AppLogs.logWithLevel(5, "Dana", "dynamicID：" + blogId);
        openIndex = intent.getIntExtra("m_index", 0);

        titleView = findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        titleView.getIv_left().setOnClickListener(new CloseClickListener2(this));
        titleView.getIv_right().setVisibility(View.VISIBLE);
        titleView.getIv_right().setImageResource(R.drawable.ms_top_release_selector);
        titleView.getIv_right().setOnClickListener(new MyBlogPictureSelectListener(this));

        noBlogView = (LinearLayout) findViewById(R.id.noblog_view);
        // Local stores are chosen by the signed-in account, independent of the list being viewed.
        currentUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        localBlogDao = BlogDao.getInstance(currentUserId);
        localTaskDao = TaskUploadDao.getInstance(currentUserId);
        
        findViewById(R.id.rl_leftButton).setOnClickListener(clickListener);
        listView = (ListView) findViewById(R.id.plv_blog_list);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        headerView = View.inflate(this,R.layout.blog_layout_top,null);

        // Adapter mode 1 with the publish button is used for the own list; another user's list
        // uses mode 2, hides the button and shows the title "<userName>的动态".
        if (AppUtils.isCurrentUser(userId)) {
            titleView.getIv_right().setVisibility(View.VISIBLE);
            titleView.getIv_right().setImageResource(R.drawable.ms_top_release_selector);
            titleView.getTv_title().setText("我的动态");
            adapter = new BlogAdapter2(this, blogList,adapterListener, 1);
            headerView.setVisibility(View.VISIBLE);
        } else {

            TextView mid_textview = titleView.getTv_title();
            AppUtils.setTextAppendTwo(new StringBuilder(), userName,"的动态", mid_textview);

            titleView.getIv_right().setVisibility(View.GONE);
            adapter = new BlogAdapter2(this, blogList,adapterListener, 2);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MyBlogItemClickListener(this));
        refreshListener = this;
        // The preload listener receives the page size and calls loadNextPage back through
        // refreshListener.
        scrollListener = new PreloadingListView(refreshListener, pageSize);
        listView.setOnScrollListener(scrollListener);
        refreshLayout.setOnRefreshLoadMoreListener(new MyBlogRefreshListener( this));
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setDivider(null);

        commentTotalLayout = (RelativeLayout) findViewById(R.id.layout_comment_total);
        editLayout = (LinearLayout) findViewById(R.id.layout_dynamic_edit);
        dynamicEdit = (EditText) findViewById(R.id.edit_dynamic);
        sendButton = (Button) findViewById(R.id.tv_dynamic);
        // The helper owns the comment input and send button; action 107 and addComment read its
        // text from it.
        commentInput = new CommentInputHelper(this, editLayout, dynamicEdit, sendButton);
        commentInput.bindListView(listView);
        
        // Watches layout changes of the list, e.g. when the soft keyboard opens or closes.
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new MyBlogKeyboardLayoutListener(this));
        
        // 加载未发布成功的动态
        loadUnpublishedBlogs();

        // 加载缓存数据
        loadCachedBlogs();

        // 列表为空时显示加载中
        if (blogList == null || blogList.size() <= 0) {
            // Local rows are loaded before the cache so they stay on top; the spinner appears only
            // when both sources are empty and hides in onResult.
            showLoading(0);
        }
        
        // The sound helper gets the playback listener before any play request can come from the
        // list.
        if (speakerHelper == null) {
            speakerHelper = new SoundManager();
        }
        speakerHelper.listener = recordListener;
        actionReceiver = new ActionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.ACTION_DYNAMIC_UPDATE);
		filter.addAction(BroadcastActions.ACTION_REFRESH_SELECTED_BLOG);
		filter.addAction(BroadcastActions.ACTION_REFRESH_BLOG_LIST);
		filter.addAction(BroadcastActions.ACTION_SHARE_BLOG);
		filter.addAction(BroadcastActions.ACTION_BLOG_PUBLISH_START);
		filter.addAction(BroadcastActions.ACTION_BLOG_PUBLISH_SUCCESS);
		filter.addAction(BroadcastActions.ACTION_BLOG_PUBLISH_FAILED);
		filter.addAction(BroadcastActions.ACTION_BLOG_NEWS_COUNT);
		filter.addAction(BroadcastActions.ACTION_BLOG_RELOAD);
		filter.addAction(BroadcastActions.ACTION_BLOG_LOCAL_REMOVED);
		filter.addAction(BroadcastActions.ACTION_BLOG_LIST_RELOAD);
		filter.addAction(BroadcastActions.ACTION_BLOG_REPUBLISH);
		filter.addAction(BroadcastActions.ACTION_BLOG_NOTIFY_DELAYED);
		// Unregistered in onDestroy, so broadcasts reach this screen only while it exists.
		registerReceiver(actionReceiver, filter);
        // pageOffset is still 0 here, so this is a first-page request that will rebuild the list.
        loadBlogs();
        
        // 新消息

        morePraiseLayout = headerView.findViewById(R.id.more_praise);
        praiseRedDot = headerView.findViewById(R.id.tv_praise_red);
        praiseCountText = headerView.findViewById(R.id.tv_praise_count);
        moreCommentLayout = headerView.findViewById(R.id.rl_more_comment);
        commentRedDot = headerView.findViewById(R.id.tv_comment_red);
        commentCountText = headerView.findViewById(R.id.tv_comment_count);
        moreAtMeLayout = headerView.findViewById(R.id.rl_more_at_me);
        atMeRedDot = headerView.findViewById(R.id.tv_at_me_red);
        atMeCountText = headerView.findViewById(R.id.tv_at_me_count);

        morePraiseLayout.setOnClickListener(clickListener);
        moreCommentLayout.setOnClickListener(clickListener);
        moreAtMeLayout.setOnClickListener(clickListener);

        // 从缓存读取消息数量
        atMeNew = PrefsStore.getString("myuserinfo_atmenew" + userId, atMeNew);
        atMeCount = PrefsStore.getString("myuserinfo_atmecount" + userId, atMeCount);
        commentNew = PrefsStore.getString("myuserinfo_commentnew" + userId, commentNew);
        commentCount = PrefsStore.getString("myuserinfo_commentcount" + userId, commentCount);
        praiseNew = PrefsStore.getString("myuserinfo_priasesnew" + userId, praiseNew);
        praiseCount = PrefsStore.getString("myuserinfo_priasescount" + userId, praiseCount);
        // Stored counts are read before message 1 is posted, so the badges first show the last
        // saved numbers until VisitorCountTask replies.
        handler.sendEmptyMessage(1);

        handler.sendEmptyMessage(1);
        
        // The counter header is added only for the signed-in user's own list.
        if (userId != null && userId != "") {
            if (AppUtils.isCurrentUserId(userId)) {
                if (headerView.getParent() != null) {
                    ((ViewGroup) headerView.getParent()).removeView(headerView);
                }
                // The header is detached from any earlier parent first because a view can be added
                // to only one parent.
                listView.addHeaderView(headerView);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests still in flight are cancelled below so their callbacks do not update a
        // destroyed screen.
        if (adapter != null) {
            adapter.release();
        }
        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
        }
        actionReceiver = null;
        if (commentRequest != null) {
            commentRequest.cancel();
            commentRequest = null;
        }
        if (loadCancelable != null) {
            loadCancelable.cancel();
            loadCancelable = null;
        }
        // Clearing the stored share id drops any share left pending by a publish success.
        PrefsStore.saveString("share_blogid", "");
        // Playback stops before the sound helper is released. The proximity lock and its listener
        // are then cleared, and so are the static references while they still belong to this
        // screen, so the destroyed screen is not held.
        stopPlayback();
        if (speakerHelper != null) {
            speakerHelper = null;
        }
        
        ProximityWakeLockManager.getInstance().release();
        ProximityWakeLockManager.getInstance().setDistanceListener(null);
        unRegisterHearset();
        if (currentInstance == this) {
            BlogAdapter2.instance = null;
            currentInstance = null;
        }
        AppUtils.sendEventString("EVENT_CODE_0010", EventPublisher.getInstance());
    }
    
    @Override
    public void onPause() {
        super.onPause();

        if(adapter != null){
            adapter.pause();
        }

    }

    @Override
    protected void onResume() {
        if (!hasLoaded) {
            // Answers arrive in onResult with id 1001.
            new VisitorCountTask(this, 1001).executeTask(new String[]{""});
            hasLoaded = true;
        }
        super.onResume();
    }

    private class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // event_tag defaults to -1 when missing; it selects the sub-case for dynamic updates
            // and news counts.
            int status = intent.getIntExtra("event_tag", -1);
            if (BroadcastActions.ACTION_DYNAMIC_UPDATE.equals(intent.getAction())) {
                switch (status) {
                case 1:
                    StringUtils2.isNotNullOrEmpty(intent.getStringExtra("dynamic_nums"));
                    break;

                case 2: {
                    // Tag 2 adds the received comment to its post, tag 3 removes one by post and
                    // comment id.
                    CommentsInfo blogInfo = (CommentsInfo) intent.getSerializableExtra("blog_info");
                    if(blogInfo != null) {
                        onCommentReceived(blogInfo);
                    }
                }
                break;

                case 3: {
                    CommentsInfo blogInfo = (CommentsInfo) intent.getSerializableExtra("blog_info");
                    if(blogInfo != null) {
                        removeComment(blogInfo.getBlog_id(), blogInfo.getId());
                    }
                }
                    break;
                }
            } else if (intent.getAction().equals(BroadcastActions.ACTION_REFRESH_SELECTED_BLOG)) {
                // 刷新选中行
                if(selectedPosition != -1 && selectedBlog != null) {
                    // Reloads only the row last praised through action 101, at its stored
                    // position.
                    loadBlogDetail(selectedBlog.getId(), selectedPosition);
                }
            } else if (intent.getAction().equals(BroadcastActions.ACTION_BLOG_PUBLISH_START)) {
                String taskId = intent.getStringExtra("blogid");
                AppLogs.logErrorDefault("=====新发布taskId=====" + taskId);
                if (StringUtils2.isNotNullOrEmpty(taskId)) {

                    // A placeholder row is created only if the publish task has stored files;
                    // otherwise the list is just refreshed.
                    List<TaskEntity> tasks = localTaskDao.getTasks(taskId);

                    if (tasks != null && tasks.size() > 0) {
                        // The placeholder row takes the task id as its local id, status 1, and the
                        // signed-in user's profile. Its counters start at "0" until the server
                        // blog replaces it.
                        BlogEntity blog = new BlogEntity();
                        // Task pictures are ordered as in loadUnpublishedBlogs: the task marked
                        // first becomes the cover at index 0.
                        for (int j = 0; j < tasks.size(); j++) {
                            TaskEntity task = tasks.get(j);
                            if (task.getIsFirstBlog() == 1) {
                                BlogImageEntity blogImage = new BlogImageEntity("", task.getLocalPath(), task.getLocalPath());
                                blog.getPictures().add(0, blogImage);
                            } else {
                                BlogImageEntity blogImage = new BlogImageEntity("", task.getLocalPath(), task.getLocalPath());
                                blog.getPictures().add(blogImage);
                            }
                        }
                        blog.setLocalid(taskId);
                        blog.setIsUploadSuccess(1);
                        blog.setUserid(ApplicationBase.getUserInfo().getUserid());
                        blog.setAge(ApplicationBase.getUserInfo().getAge());
                        blog.setAvatar(ApplicationBase.getUserInfo().getAvatar());
                        blog.setNickname(ApplicationBase.getUserInfo().getNickname());
                        blog.setAvatar_verify(ApplicationBase.getUserInfo().getAvatar_verify());
                        blog.setGender(ApplicationBase.getUserInfo().getGender());
                        blog.setGifts("0");
                        blog.setComments("0");
                        blog.setHot("0");
                        blog.setMember_list(null);

                        if (blogList != null) {
                            blogList.add(0, blog);
                        }
                    }

                    refreshList();
                }

            } else if (intent.getAction().equals(BroadcastActions.ACTION_BLOG_PUBLISH_FAILED)) {

                String taskId = intent.getStringExtra("blogid");
                AppLogs.logErrorDefault("===我动态列表==失败taskId=====" + taskId);
                // The first row whose local id matches is marked failed (2), stored, and the loop
                // ends.
                if (StringUtils2.isNotNullOrEmpty(taskId) && blogList != null) {

                    for (int i = 0; i < blogList.size(); i++) {
                        BlogEntity blog = blogList.get(i);
                        AppLogs.logErrorDefault("===我动态列表==失败 entity.getLocalid()=====" + blog.getLocalid());
                        if (StringUtils2.isNotNullOrEmpty(blog.getLocalid()) && blog.getLocalid().equals(taskId)) {
                            AppLogs.logWithLevel(5, "Dana", "我动态列表==失败");
                            blog.setIsUploadSuccess(2);
                            if (localBlogDao != null) {
                                localBlogDao.updateBlogCount(blog.getLocalid(), blog.getIsUploadSuccess());
                            }
                            blogList.set(i, blog);
                            refreshList();
                            return;
                        }
                    }
                }
            } else if (intent.getAction().equals(BroadcastActions.ACTION_BLOG_LOCAL_REMOVED)) {

                // The "dynamicType" extra carries the local id removed from the adapter and from
                // localBlogList.
                adapter.removeLocalBlog(intent.getStringExtra("dynamicType"));
                int position = -1;
                for (int j = 0; j < localBlogList.size(); j++) {
                    if (localBlogList.get(j).getLocalid().equals(intent.getStringExtra("dynamicType"))) {
                        position = j;
                        break;
                    }
                }
                if (position >= 0) {
                    localBlogList.remove(position);
                }
                refreshList();
                // Reloading the first page rebuilds blogList from the remaining local rows plus
                // server rows.
                pageOffset = 0;
                loadBlogs();
            } else if (intent.getAction().equals(BroadcastActions.ACTION_BLOG_PUBLISH_SUCCESS)) {
                // On success the placeholder row with this local id is replaced by the server blog
                // and dropped from localBlogList.
                String taskId = intent.getStringExtra("taskId");
                AppLogs.logErrorDefault("====成功动态本地id====" + taskId);
                if (StringUtils2.isNotNullOrEmpty(taskId)) {
                   BlogEntity blog = (BlogEntity) intent.getSerializableExtra("blogEntity");
                    AppLogs.logWithLevel(5, "Dana", "onReceive-blogEntity:" + blog.toString());
                    for (int i = 0; i < blogList.size(); i++) {
                        if (taskId.equals(blogList.get(i).getLocalid())) {
                            blogList.set(i, blog);
                            break;
                        }
                    }

                    for (int i = 0; i < localBlogList.size(); i++) {
                        if (localBlogList.get(i).getLocalid().equals(taskId)) {
                            localBlogList.remove(localBlogList.get(i));
                            break;
                        }
                    }

                    // The do-while(false) lets each missing step break out early; when the store's
                    // first blog has a local id that is also in the list, it is set to uploading
                    // and event tag 9 starts its upload, chaining posts one at a time.
                    do {
                        BlogDao blogDao = localBlogDao;
                    if (blogDao == null) {
                        break;
                    }

                    BlogEntity entity = blogDao.getFirstBlog();
                    if (entity == null) {
                        break;
                    }
                    if (TextUtils.isEmpty(entity.getLocalid())) {
                        break;
                    }
                    for (int j = 0; j < blogList.size(); j++) {
                        BlogEntity entity2 = blogList.get(j);
                        if (entity.getLocalid().equals(entity2.getLocalid())) {
                            entity2.setIsUploadSuccess(1);
                            localBlogDao.updateBlogCount(entity2.getLocalid(), entity2.getIsUploadSuccess());
                            Intent intent2 = new Intent(BroadcastActions.ACTION_BLOG_UPLOAD);
                            intent2.putExtra("event_tag", 9);
                            intent2.putExtra("blogTaskId", "" + entity2.getLocalid());
                            ApplicationBase.instance.sendBroadcast(intent2);
                            break;
                        }
                    }
                    } while (false);

                    refreshList();
                    // Share targets and share entity are kept for the next ACTION_SHARE_BLOG; the
                    // blog id is stored so the share can be matched later.
                    shareType = blog.getSharetotal();
                    shareEntity = blog.getShare();
                    PrefsStore.saveString("share_blogid", StringUtils2.isNullOrEmpty(blog.getId()) ? "" : blog.getId());

                }
            } else if (intent.getAction().equals(BroadcastActions.ACTION_SHARE_BLOG)) {
                shareToPlatform();
               //刷新动态数据
            } else if (intent.getAction().equals(BroadcastActions.ACTION_REFRESH_BLOG_LIST)) {
                refreshList();
            } else if (intent.getAction().equals(BroadcastActions.ACTION_BLOG_RELOAD)) {

                pageOffset = 0;
                loadBlogs();
            } else if (BroadcastActions.ACTION_BLOG_NEWS_COUNT.equals(intent.getAction())) {
                // Status 103 increments the share count of the matching post, e.g. "4" becomes
                // "5"; other statuses update unread and total counters.
                if(status == 103) {
                    String blogid = intent.getStringExtra("share_blog_id");
                    AppLogs.logErrorDefault("==blogid===" + blogid);
                    if (StringUtils2.isNotNullOrEmpty(blogid) && blogList != null) {
                        int count = blogList.size();
                        if (count > 0) {
                            for (int i = 0; i < count; i++) {
                                BlogEntity entity = blogList.get(i);
                                if (entity != null && entity.getId() != null && entity.getId().equals(blogid)) {
                                    AppLogs.logErrorDefault("==getShares===" + entity.getShares());
                                    entity.setShares(StringUtils2.incrementNumericString(entity.getShares()));
                                    refreshList();
                                    break;
                                }
                            }
                        }
                    }
                }else{

                    // Index 2 calls updateCounts directly because handler message 2 shows a toast;
                    // indexes 3 and 4 go through the handler.
                    int index = intent.getIntExtra("index", 0);
                    if (index == 2) {
                        praiseNew = StringUtils2.incrementNumericString(praiseNew);
                        praiseCount = StringUtils2.incrementNumericString(praiseCount);
                        updateCounts(2);
                    } else if (index == 3) {
                        commentNew = StringUtils2.incrementNumericString(commentNew);
                        commentCount = StringUtils2.incrementNumericString(commentCount);
                        handler.sendEmptyMessage(3);
                    } else if (index == 4) {
                        atMeNew = StringUtils2.incrementNumericString(atMeNew);
                        atMeCount = StringUtils2.incrementNumericString(atMeCount);
                        handler.sendEmptyMessage(4);
                    }

                    MoreUtil moreUtil = new MoreUtil();
                    moreUtil.refreshCounts(false);
                }
            } else if (BroadcastActions.ACTION_BLOG_LIST_RELOAD.equals(intent.getAction())) {
                pageOffset = 0;
                loadBlogs();
            } else if (BroadcastActions.ACTION_BLOG_REPUBLISH.equals(intent.getAction())) {
                // Marking the source as the publish screen makes uploadBlog return at once, so the
                // list is rebuilt from local and cached rows without starting a new upload or a
                // network reload.
                fromActivity = Dynamic_PublicActivity.class.getName();
                blogList.clear();
                loadUnpublishedBlogs();
                loadCachedBlogs();
            } else if (BroadcastActions.ACTION_BLOG_NOTIFY_DELAYED.equals(intent.getAction())) {
                // The new Handler is created on the receiver's main thread and redraws the list
                // after one second.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter!=null)
                            adapter.notifyDataSetChanged();
                    }
                }, 1000L);
            }
        }
    }

    final void loadBlogs() {
        if (pageOffset == 0) {
            requestTime = String.valueOf(System.currentTimeMillis() / 1000);
        }
        // Arguments in order: user id, filter, last blog id, offset, page size, request time; the
        // task runs on the shared thread pool and reports through onResult.
        new CachedResultAsyncTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userId, filter, lastBlogId, String.valueOf(pageOffset), String.valueOf(pageSize), requestTime);
    }
    
    private void deleteLocalBlog(String blogID) {
        AppLogs.logErrorDefault("===deleteBlog====blogID=====" + blogID);

        // The local blog and its upload tasks are deleted by local id; the list entries removed
        // are the pendingBlog object chosen by action 104.
        if(!StringUtils2.isEmpty(blogID)){
            if (localBlogDao != null) {
                boolean del1 = localBlogDao.deleteBlog(blogID);
                AppLogs.logErrorDefault("===deleteBlog====del1=====" + del1);
            }

            if (localTaskDao != null) {
                boolean del2 = localTaskDao.deleteTask(blogID);
                AppLogs.logErrorDefault("===deleteBlog====del2=====" + del2);
            }

            if (blogList != null) {
                boolean del3 = blogList.remove(pendingBlog);
                AppLogs.logErrorDefault("===deleteBlog====del3=====" + del3);
            }

            if (localBlogList != null) {
                boolean del3 = localBlogList.remove(pendingBlog);
                AppLogs.logErrorDefault("===deleteBlog====del3=====" + del3);
            }

            refreshList();
        }
    }
    
    private void deleteRemoteBlog(String blogID) {
        // The row is removed only after the task reports back through onResult with id 1.
        new BlogResultAsyncTask(this).executeTask(new String[]{blogID});
    }

    private void showLoading(int state) {
        // State 0 shows the spinner and starts its animation; any other value hides it; views are
        // looked up on first use.
        if (state == 0) {
            if (loadingLayout == null) {
                loadingLayout = (LinearLayout) findViewById(R.id.layout_loading);
            }
            loadingLayout.setVisibility(View.VISIBLE);
            if (loadingIcon == null) {
                loadingIcon = (ImageView) findViewById(R.id.control_progress_dialog_icon);
            }
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.wait_animation);
            loadingIcon.startAnimation(animation);
        } else {
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
                if (loadingIcon != null) {
                    loadingIcon.clearAnimation();
                }
            }
        }
    }

    private void updateCounts(int type) {
        // Type 1 refreshes all three groups, 2 praise, 3 comments, 4 at-me; a non-empty value
        // other than "0" shows a badge, otherwise it is hidden, and totals fall back to "0".
        if (type == 1 || type == 2) {
            if (!StringUtils2.isNullOrEmpty(praiseNew) && !("0".equals(praiseNew))) {
                setBadge(praiseRedDot, true, Integer.parseInt(praiseNew));
            } else {
                praiseRedDot.setVisibility(View.GONE);
            }

            if (!StringUtils2.isNullOrEmpty(praiseCount) && !("0".equals(praiseCount))) {
                praiseCountText.setText(praiseCount);
            } else {
                praiseCountText.setText("0");
            }
        }
        
        if (type == 1 || type == 3) {
            if (!StringUtils2.isNullOrEmpty(commentNew) && !("0".equals(commentNew))) {
                setBadge(commentRedDot, true, Integer.parseInt(commentNew));
            } else {
                commentRedDot.setVisibility(View.GONE);
            }
            
            if (!StringUtils2.isNullOrEmpty(commentCount) && !("0".equals(commentCount))) {
                commentCountText.setText(commentCount);
            } else {
                commentCountText.setText("0");
            }
        }
        
        if (type == 1 || type == 4) {
            if (!StringUtils2.isNullOrEmpty(atMeNew) && !("0".equals(atMeNew))) {
                setBadge(atMeRedDot, true, Integer.parseInt(atMeNew));
            } else {
                atMeRedDot.setVisibility(View.GONE);
            }
            if (!StringUtils2.isNullOrEmpty(atMeCount) && !("0".equals(atMeCount))) {
                atMeCountText.setText(atMeCount);
            } else {
                atMeCountText.setText("0");
            }
        }
    }
    
    private String incrementCount(String oldCount) {
        // Empty or null gives "0", not "1"; "7" gives "8".
        if (!StringUtils2.isNullOrEmpty(oldCount)) {
           return String.valueOf(StringUtils2.parseIntSafe(oldCount) + 1); 
        }
        return "0";
    }

    private void uploadBlog(final int position) {
        AppLogs.logWithLevel(5, "Dana", "upload==" + position);
        Logger.logTagged(0, "MyBlogActivity", "动态发布", "upload" + position);
        // Returns without work when the screen was reached from the publish screen or the index is
        // past the local list.
        if (Dynamic_PublicActivity.class.getName().equals(fromActivity)
                || localBlogList.size() <= position) {
            return;
        }
        BlogEntity entity = localBlogList.get(position);
        // A video post is marked failed (2) and skipped to the next index only when no video
        // upload is running; if one runs, the chain stops here.
        if (!TextUtils.isEmpty(entity.getVideo_url())) {
            if (ResultTask.uploadingVideoCount <= 0) {
                entity.setIsUploadSuccess(2);
                localBlogDao.updateBlogCount(entity.getLocalid(), entity.getIsUploadSuccess());
                uploadBlog(position+1);
            }
            return;
        }
        // An image post is marked uploading (1) and the uploader is asked with event tag 9; the
        // next post waits for the publish-success broadcast.
        entity.setIsUploadSuccess(1);
        localBlogDao.updateBlogCount(entity.getLocalid(), entity.getIsUploadSuccess());

        Intent intent2 = new Intent(BroadcastActions.ACTION_BLOG_UPLOAD);
        intent2.putExtra("event_tag", 9);
        intent2.putExtra("blogTaskId", "" + entity.getLocalid());
        ApplicationBase.instance.sendBroadcast(intent2);
    }

    public void setRefreshing(boolean isRefreshing) {
        // The scroll listener gets the same flag so no preload starts while a page is loading.
        this.isRefreshing = isRefreshing;
        if (scrollListener != null) {
            scrollListener.setLoading(this.isRefreshing);
        }
    }

    private void updateBlogFromJson(String json, int position) {
        if (json != null) {
            // The whole response body is parsed with Gson as one BlogEntity that replaces the row
            // at position.
            BlogEntity entity = (BlogEntity) GsonHolder.gson.fromJson(json,
                    new TypeToken<BlogEntity>() {}.getType());
            if (entity != null) {
                blogList.set(position, entity);
                refreshList();
            }
        }
    }

    /**
     * 刷新单条动态
     * @param blogID
     * @param position
     */
    private void loadBlogDetail(String blogID, final int position) {
        // Cache age 0 asks for a fresh copy; errors are only passed to getXutilsErrorCode.
        RequestParams params = new RequestParams(AppUtils.appendUserIdKey(new StringBuilder("https://blognew."), "/blog_detail.php"));
        HttpNet.applyXutilsHeaders(params);
        params.addBodyParameter("blog_id", blogID);
        params.setCacheMaxAge(0L);
        loadCancelable = org.xutils.x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpNet.getXutilsErrorCode(ex);
            }

            @Override
            public void onSuccess(String result) {
                if (StringUtils2.isNotNullOrEmpty(result)) {
                    JSONObject jsonObj = CommonUtils.parseJsonObject(result, false);
                    // Only a reply with errno 0 replaces the row.
                    if (jsonObj != null && jsonObj.optInt("errno") == 0) {
                        updateBlogFromJson(result, position);
                    }
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void sendTabBroadcast(int index) {
        // Broadcasts the index as ACTION_BLOG_NEWS_COUNT, which this screen's receiver also gets.
        Intent intent = new Intent(BroadcastActions.ACTION_BLOG_NEWS_COUNT);
        intent.putExtra("index", index);
        ApplicationBase.instance.sendBroadcast(intent);
    }
    
    @Override
    public void onResult(int id, final Map<String, Object> map) {
        // Empty results still hide the spinner and finish the refresh, but leave the list
        // untouched.
        if (id == dataRequestCode) {// 微博列表
            String resultStr = (String) map.get("resultStr");
            showLoading(1);
            if (!StringUtils2.isNullOrEmpty(resultStr)) {
                List<BlogEntity> list = blogParser.parseBlogList(resultStr);
                // First page: the list becomes local rows plus server rows, e.g. 1 local and 8
                // server rows give 9 rows and pageOffset 8.
                if (pageOffset == 0) {
                    blogList.clear();
                    
                    blogList.addAll(localBlogList);
                    if (list != null && list.size() > 0) {
                        blogList.addAll(list);
                        pageOffset = pageOffset + pageSize;
                    }
                } else {
                    if (list != null && list.size() > 0) {
                        blogList.addAll(list);
                        pageOffset = pageOffset + pageSize;
                    }
                }

                // An empty page, even the first one, turns off load-more; a page with rows turns
                // it back on.
                if (CommonUtils.isEmpty(list)) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                    refreshLayout.setEnableLoadMore(true);
                }
                refreshList();
                // The static refresh state is 2 after a non-empty response and 1 after an empty
                // one.
                PullToRefreshListView.refreshState = 2;
            } else {
                PullToRefreshListView.refreshState = 1;
            }
            // Refresh and load-more indicators end and loading is cleared in every case, so a
            // failed page does not block the next preload.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if (scrollListener != null) {
                scrollListener.setLoading(false);
            }
        } else if (id == 1) {/* 删除动态 */
            try {
                // Remote delete confirmed: pendingBlog is removed, a broadcast carries its id and
                // the list-change event is published.
                blogList.remove(pendingBlog);
                refreshList();
                CommonUtils.sendFansFocusBroadcast(3, 2, pendingBlog.getId());
                EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0010"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == 1001) {/* 消息数量 */
            // Totals are replaced with the server's counts, while each server "new" number is
            // added to the stored unread number, e.g. stored 3 plus server 2 gives 5.
            String json = (String) map.get("visitorNum");
            if (!StringUtils2.isNullOrEmpty(json)) {
                JSONObject jsonObj = CommonUtils.parseJsonObject(json,false);

                int errno = CommonUtils.optInt(jsonObj, "errno", -1);
                String data = CommonUtils.optString(jsonObj, "data");
                
                if (errno == 0) {
                    jsonObj = CommonUtils.parseJsonObject(data,false);

                    JSONObject priases = CommonUtils.parseJsonObject(CommonUtils.optString(jsonObj, "priases"),false);
                    String priasesNew = null;

                    if (priases != null) {
                        // optString yields an empty string for a missing field, which leaves the
                        // matching unread number unchanged below.
                        praiseCount = priases.optString("count");
                        priasesNew = priases.optString("new");
                    }
                    
                    JSONObject comment = CommonUtils.parseJsonObject(CommonUtils.optString(jsonObj, "comment"),false);
                    String commentsNew = null;

                    if (comment != null) {
                        commentCount = comment.optString("count");
                        commentsNew = comment.optString("new");
                    }
                    
                    JSONObject my = CommonUtils.parseJsonObject(CommonUtils.optString(jsonObj, "my"),false);
                    String atmeNew = null;

                    if (my != null) {
                        atMeCount = my.optString("count");
                        atmeNew = my.optString("new");
                    }
                    
                    if (StringUtils2.isNotNullOrEmpty(priasesNew)) {
                        int oldVal = StringUtils2.parseIntSafe(PrefsStore.getString("myuserinfo_priasesnew"+userId, praiseNew));
                        praiseNew = String.valueOf(StringUtils2.parseIntSafe(priasesNew) + oldVal);
                    }
                    
                    if (StringUtils2.isNotNullOrEmpty(commentsNew)) {
                        int oldVal = StringUtils2.parseIntSafe(PrefsStore.getString("myuserinfo_commentnew"+userId, commentNew));
                        commentNew = String.valueOf(StringUtils2.parseIntSafe(commentsNew) + oldVal);
                    }
                    
                    if (StringUtils2.isNotNullOrEmpty(atmeNew)) {
                        int oldVal = StringUtils2.parseIntSafe(PrefsStore.getString("myuserinfo_atmenew"+userId, atMeNew));
                        atMeNew = String.valueOf(StringUtils2.parseIntSafe(atmeNew) + oldVal);
                    }
                    handler.sendEmptyMessage(1);
                    sendBroadcast(new Intent(BroadcastActions.ACTION_DYNAMIC_UPDATE));
                    saveUnreadCounts();
                }
            }
            // Reset even on failure, so the next onResume asks again.
            hasLoaded = false;
        }
    }
    
    private void confirmDelete(final BlogEntity blog) {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage("确定要删除此条动态吗");
        dialog.setCancelable(true);
        dialog.setButtons("确定删除", "取消", null);
        dialog.setEventListener(DialogEnum.DialogType.ok_cancel, new CustomDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pick, CustomDialog dialog, Object btnIndex, Object msg) {
                if (DialogEnum.DialogPick.ok.equals(pick)) {
                    // Status 0 deletes on the server by blog id; local rows are deleted from the
                    // stores by local id.
                    if (blog != null && blog.getIsUploadSuccess() == 0) {
                        // 远程删除
                        deleteRemoteBlog(blog.getId());
                    } else {
                        deleteLocalBlog(blog.getLocalid());
                    }
                }
            }
        });
        dialog.show();
    }

    public int getScrollRange() {
        return scrollRange;
    }

    public int getScrollOffset() {
        return scrollOffset;
    }
    
    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight2() {
        int result = 0;
        // Looks up the platform's status bar dimension; 0 is returned when it does not exist.
        int resourceId = getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 共用动画
     * @param iV
     */
    private void playClickAnimation(final ImageView iV) {
        if (iV != null) {
            // Animation errors are logged and ignored so a failed effect does not break the praise
            // reply.
            try {
                Animation animator  = DensityUtil.startViewAnimation(this, iV, R.anim.gift_dialog_show);
                if(animator!=null)
                    animator.start();
            } catch (Exception e1) {
                AppLogs.logException(e1);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // The adapter learns the scroll state; when scrolling stops, the visible video may
        // autoplay.
        adapter.setScrollState(scrollState);
        switch (scrollState){
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                AppLogs.logWithLevel(5, "MyBlogActivity", "SCROLL_STATE_FLING........");
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                AppLogs.logWithLevel(5, "MyBlogActivity", "SCROLL_STATE_TOUCH_SCROLL........");
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                CommonUtils2.autoPlayVisibleVideo(this.listView,this.adapter,this.blogList);
                break;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The first visible index is shifted down by one before being passed, e.g. 3 becomes 2.
        CommonUtils2.setAdapterRange(adapter, firstVisibleItem - 1, visibleItemCount);
    }

    /**
     * 播放动态
     * @param blog
     * @param handler
     * @param currentPosition
     */
    public void playBlog(BlogEntity blog, Handler handler, int currentPosition) {

        // A post with a video URL is type 1 and played through the video player; otherwise its
        // audio is played.
        int filetype = 0;
        
        if (blog != null && StringUtils2.isNotNullOrEmpty(blog.getVideo_url())) {
            filetype = 1;
        }

        if (filetype == 1) {
            // 视频
            String videoPath = PrefsStore.getVideoPath(blog.getId());
            if (StringUtils2.isNotNullOrEmpty(videoPath)) {
                AppHelper.playBlogVideo(this, videoPath , blog.getId(), 1, blog.getPictures().get(0).getLarge());
            } else {
                AppHelper.playBlogVideo(this, blog.getVideo_url(), blog.getId(), 1, blog.getPictures().get(0).getLarge());
            }
        } else {
            // 声音
            String playPath = PrefsStore.getAudioPath(blog.getId());
            AppLogs.logErrorDefault("===playPath===" + playPath);
            // A stored audio path goes to the handler as message 2023, which toggles play or stop
            // for the row.
            if (!StringUtils2.isNullOrEmpty(playPath)) {
                Message msg = Message.obtain();
                msg.what = 2023;
                msg.obj = playPath;
                msg.arg1 = filetype;
                msg.arg2 = 2;
                handler.sendMessage(msg);
            } else {
                if (filetype == 1) {
                    if (!StringUtils2.isNullOrEmpty(blog.getVideo_url())) {
                        if (currentPosition != adapter.playingPosition) {
                            adapter.playingPosition = currentPosition;
                        }
                        String fileName = MediaManager.getFileName(blog.getVideo_url());
                        // 下载暂存
                        String savePath = StorageManager.videoDir + "/" + fileName;
                        String blogId = blog.getId();
                        DownloadTask downloadTask = new DownloadTask(blog.getVideo_url(), this.handler);
                        downloadTask.setUrl(blog.getVideo_url() );
                        downloadTask.setSavePath(savePath);
                        downloadTask.setFileType(filetype);
                        downloadTask.start();
                    }
                } else {
                    // Without a stored file the sound is downloaded into the audio folder and
                    // BlogImageDownloadCallback handles the result.
                    if (!StringUtils2.isNullOrEmpty(blog.getSound())) {
                        String fileName = MediaManager.getFileName(blog.getSound());
                        String savePath = StorageManager.audioDir + "/" + fileName;
                        RequestParams params = new RequestParams(blog.getSound());
                        HttpNet.applyXutilsHeaders(params);
                        params.setSaveFilePath(savePath);
                        org.xutils.x.http().get(params, new BlogImageDownloadCallback(this, filetype, blog));
                    }
                }
            }
        }
    }
    
    /**
     * 删除评论
     * @param blogId        微博ID
     * @param commentCode   评论ID
     */
    public void removeComment(String blogId, String commentCode) {
        BlogEntity blog;
        // Only the first post with a matching id is changed; its first comment whose id equals
        // commentCode is removed.
        for (int i = 0; i < blogList.size(); i++) {
            blog = blogList.get(i);
            if (blog != null && blog.getId() != null && blog.getId().equals(blogId)) {
                List<CommentsInfo> commentList = blog.getComment_list();
                if (commentList != null && commentList.size() > 0) {
                    for (int j = 0; j < commentList.size(); j++) {
                        CommentsInfo comment = commentList.get(j);
                        if (commentCode.equals(comment.id)) {
                            blogList.get(i).getComment_list().remove(j);
                            break;
                        }
                    }
                }
                // The post's comment count drops by one once the post matches, whether or not a
                // comment entry was found.
                adjustCommentCount(blog, false);
                refreshList();
                break;
            }
        }
    }
    
    /**
     * 点赞微博
     * @param blog
     * @param position
     * @param praiseView 
     */
    private void praiseBlog(final BlogEntity blog, final int position, final ImageView praiseView) {
        // Posts without a server id are not sent.
        if (blog == null || TextUtils.isEmpty(blog.getId())) {
            return;
        }
        String requestUrl = AppUtils.appendUserIdKey(new StringBuilder("https://blognew."), "/blog_praises.php");
        RequestParams params = new RequestParams(requestUrl);
        HttpNet.applyXutilsHeaders(params);
        params.addBodyParameter("blog_id", blog.getId());
        org.xutils.x.http().post(params, new JsonResponseCallback<String>() {

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpNet.getXutilsErrorCode(ex);
            }


            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess2(String result) {
                if (StringUtils2.isNotNullOrEmpty(result)) {
                    JSONObject jsonObj = CommonUtils.parseJsonObject(result,false);
                    if (jsonObj != null) {
                        int ret = jsonObj.optInt("errno");
                        if (praiseView != null) {
                            praiseView.clearAnimation();
                            playClickAnimation(praiseView); // 播放动画
                        }

                        // On success the header total and the row's praise count both rise by one;
                        // otherwise the server's "content" text is shown through handler message
                        // 2.
                        if (ret == 0) { // 点赞成功，更新计数
                            praiseCount = incrementCount(praiseCount);
                            praiseCountText.setText(praiseCount);
                            updatePraise(blog, position);
                        } else {
                            Message msg2 = new Message();
                            msg2.what = 2;
                            msg2.obj = jsonObj.optString("content");
                            handler.sendMessage(msg2);
                        }
                    }
                }
            }
        });
    }
    
    /**
     * 更新点赞
     * @param blog
     * @param position
     */
    private void updatePraise(BlogEntity blog, int position) {
        if (blog != null) {
            // The row is marked as praised and its count rises, e.g. "4" becomes "5".
            int count = StringUtils2.parseIntSafe(blog.getPraises());
            count = count + 1;
            blog.setIs_praise("1");
            blog.setPraises(String.valueOf(count));

            if (blogList != null) {
                blogList.set(position, blog);
            }
            refreshList();
        }
    }


    /**
     * 设置角标
     * 
     * @param badge
     * @param visible
     * @param val
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setBadge(TextView badge, boolean visible, int val) {
        if (visible) {
            if (badge != null) {
                badge.setVisibility(View.VISIBLE);
                // Values above 99 show "99+".
                String txt = val > 99 ? "99+" : AppUtils.prefixWithInt("", val);
                badge.setText(txt);
            }
        } else {
            if (badge != null) {
                badge.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * 调整评论数
     * @param blog
     * @param add
     */
    public void adjustCommentCount(BlogEntity blog, boolean add) {
        if (blog != null) {
            // Adds or removes one, e.g. "3" becomes "4" or "2".
            int count = StringUtils2.parseInteger(blog.getComments());
            if (add) {
                count = count + 1;
            } else {
                count = count - 1;
            }
            blog.setComments(String.valueOf(count));
        }
    }
    
    /**
     * 添加评论到列表中
     * @param position
     * @param code
     * @param userinfo
     * @param touserinfo
     * @param id
     * @param dateline
     */
    public void addComment(int position, final int code, UserInfo userinfo, UserInfo touserinfo, String id, String dateline) {
        String comment = "";
        if (commentInput != null) {
            comment = commentInput.getInputText();
        }
        CommentsInfo bean = null;
        // Code 0 builds a plain comment, code 1 a reply with the target's id and nickname; the
        // text is read from the input here, before resetInput clears it.
        if (code == 0) {
            bean = new CommentsInfo();
            bean.setContent(comment);
            bean.setUserid(userinfo.getUserid());
            bean.setNickname(userinfo.getNickname());
            bean.setDateline(dateline);
            bean.setId(id);
            
        } else if (code == 1) {
            bean = new CommentsInfo();
            bean.setContent(comment);
            bean.setUserid(userinfo.getUserid());
            bean.setReplyto_userid(touserinfo.getUserid());
            bean.setNickname(userinfo.getNickname());
            bean.setReplyto_nickname(touserinfo.getNickname());
            bean.setDateline(dateline);
            bean.setId(id);
        }

        // The new comment goes to the top of the row's list; the row's comment count is not
        // changed here.
        if (blogList.get(position) != null) {
            if (blogList.get(position).getComment_list() != null) {
                blogList.get(position).getComment_list().add(0, bean);
            }
        }
        
        refreshList();
        // The input is cleared after the comment is inserted into the list.
        if (commentInput != null) {
            commentInput.resetInput();
        }
    }
    
    /**
     * 收到评论
     * @param comment2
     */
    public void onCommentReceived(CommentsInfo comment2) {
        BlogEntity blog;
        // Only the first post with a matching id receives the comment at the top, and its count
        // rises by one.
        for (int i = 0; i < blogList.size(); i++) {
            blog = blogList.get(i);
            if (blog != null && blog.getId() != null && blog.getId().equals(comment2.getBlog_id())) {
                blogList.get(i).getComment_list().add(0, comment2);
                adjustCommentCount(blog, true);
                refreshList();
                break;
            }
        }
    }

    private void shareToPlatform() {
        AppLogs.logErrorDefault("====m_share_type===="+shareType);
        // Each call handles the first present target in order 1, 2, 3, removes that digit and
        // returns, e.g. "12" handles target 1 now and leaves "2" for the next broadcast; once
        // nothing is left, the stored share id is cleared.
        if (StringUtils2.isNotNullOrEmpty(shareType) && shareEntity != null) {
            if (shareEntity != null) {
                if (shareType.indexOf("1") > -1) {//微信分享
                    shareType = shareType.replace("1", "");
                    // Default title and app id are used when the share entity leaves them empty.
                    ShareUtils.shareUrlWithApiFallback(this, shareEntity.getImgurl(), shareEntity.getUrl() + "&type=wx_pyq",
                            StringUtils2.isNullOrEmpty(shareEntity.getBody()) ? "" : shareEntity.getBody(),
                            !StringUtils2.isNullOrEmpty(shareEntity.getBody()) ? shareEntity.getBody() : "", StringUtils2.isNullOrEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle(), StringUtils2.isNullOrEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle(), StringUtils2.isNullOrEmpty(shareEntity.getAppid()) ? "YOUR_WECHAT_APP_ID" : shareEntity.getAppid());
                    return;
                }
                if (shareType.indexOf("2") > -1) {//Qzone
                    shareType = shareType.replace("2", "");
                    if (!StringUtils2.isNullOrEmpty(shareEntity.getUrl())) {
                        ShareUtils.shareToQzone2(this, shareEntity.getUrl() + "&type=qzone", shareEntity.getImgurl(), shareEntity.getBody(), shareEntity.getTitle());
                    }
                    return;
                }
                // Target 3 only consumes its digit and calls releaseSpeaker.
                if (shareType.indexOf("3") > -1) {
                    shareType = shareType.replace("3", "");
                    releaseSpeaker();
                    return;
                }
            }
            return;
        }
        PrefsStore.saveString("share_blogid", "");
    }

}
