/*
 * Shows a pull-to-refresh list of the signed-in user's blog posts, topped by a header with praise,
 * comment and @-me counters, and keeps that list in step with local drafts, uploads and server
 * changes. onCreate fills blogList, the list that BlogAdapter2 reads, with unsent drafts from
 * BlogDao and TaskUploadDao, then with cached JSON, and then starts loadBlogs. onResult receives
 * the background-task answers and tells them apart by id. Taps inside list rows arrive as numbered
 * actions through the listener built in the constructor, while DynamicEventReceiver applies
 * app-wide broadcasts about comments, publishing, sharing and counts. Unread and total counters
 * live in string fields mirrored in PrefsStore under keys ending in userId, and uiHandler3 carries
 * header redraws and voice playback state on the main thread.
 */
package com.obdario.dynamic.view;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.google.gson.reflect.TypeToken;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.obdario.localdb.BlogDao;
import com.obdario.localdb.TaskUploadDao;
import com.obdario.blog.biz.BlogJsonParser;
import com.obdario.common.ImageLoaderManager;
import com.obdario.common.JsonResponseCallback;
import com.obdario.common.rxbus.EventBus;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.player.ProximityWakeLockManager;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.LeftDrawableCenterButton;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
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
import com.obdario.dynamic.adapter.BlogAdapter;
import com.obdario.dynamic.adapter.BlogAdapter2;
import com.obdario.dynamic.asynctask.BlogResultAsyncTask;
import com.obdario.dynamic.asynctask.DeleteBlogAsyncTask;
import com.obdario.dynamic.circle.CommentInputHelper;
import com.obdario.dynamic.entity.BlogCommonEntity;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.dynamic.entity.TaskEntity;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.more.util.CountRefreshHelper;
import com.obdario.more.util.ShareHelper;
import com.obdario.more.util.ShareUtils;
import com.obdario.nearby.asynctask.VisitorCountTask;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.messaging.task.ResultTask;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserPhotos;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.network.api.DownloadTask;
import com.obdario.network.api.HttpNet;
import com.obdario.view.DisplayUtil;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.callback.ParamsCallback;
import com.obdario.callback.AscTaskCallback;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.dynamic.entity.DeleteBlogBean;
import com.weihua.tools.SharePreferenceHelp;
import app.audio.SoundManager;
import app.log.AppUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我和动态相关的 未读消息
 */


@Deprecated
public class MyRelativeBlogActivity extends BaseActivity implements
        ParamsCallback, AscTaskCallback {
    private TextView          commentCountView;
    private TextView          atMeCountView;
    private TextView          atMeRedView;
    /**
     * Pull-to-refresh wrapper; listView below is the ListView inside it, which holds the adapter
     * and the counter header.
     */
    PullToRefreshListView     blogListView;

    private ListView          listView;
    private String            fromActivity;
    private CommonTitleView titleView;
    /**
     * Returned by getHeaderOffset and getTotalOffset; this class reads them but never assigns
     * them.
     */
    int                  headerOffset;
    int                  footerOffset;
    public int           firstVisibleIndex;
    public int lastVisibleIndex;
    RelativeLayout commentTotalLayout;
    LinearLayout editLayout;
    private LinearLayout      noBlogLayout;
    private LinearLayout      loadingLayout;
    private ImageView         loadingIcon;
    private EditText editText;
    /**
     * The pending comment POST started by action 107, kept so onDestroy can cancel it if the
     * screen closes before the server answers.
     */
    private Callback.Cancelable commentCall;
    private Button            sendButton;
    CommentInputHelper        commentInputHelper;
    /**
     * Registered in onCreate for every blog action listed there; onDestroy checks it for null
     * before unregistering and then clears it.
     */
    private DynamicEventReceiver                        receiver;
    /**
     * Blog whose praise button was tapped last (action 101), with its row index kept in pos;
     * ACTION_BLOG_DETAIL_UPDATE refetches exactly this blog, so detail refreshes only follow a
     * praise tap.
     */
    private BlogEntity selectedBlog;
    /**
     * Despite its name, this is the live row-action listener handed to BlogAdapter2 in onCreate;
     * the constructor assigns it before any view exists.
     */
    ChatActionListener                             dummyListenerPlaceholder;
    /**
     * Share data of the most recently published blog, set on ACTION_BLOG_PUBLISH_SUCCESS and read
     * by shareBlog.
     */
    private ShareEntity shareEntity;
    private LeftDrawableCenterButton addFollowButton;
    private RelativeLayout commentMoreLayout;
    private RelativeLayout praiseMoreLayout;
    private RelativeLayout atMeMoreLayout;
    private View headerView;
    private TextView praiseRedView;
    private TextView praiseCountView;
    private TextView commentRedView;

    /**
     * Keeps at most one instance alive: onCreate finishes whichever instance is stored here before
     * storing itself, and onDestroy clears the field only while it still points at this activity,
     * so an older instance that closes late cannot erase the newer one.
     */
    public static  MyRelativeBlogActivity currentInstance;


    /**
     * Only the leftButton id closes the screen; every other view id is ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.leftButton:
            finish();
            break;
        default:
            break;
        }
    }


    /**
     * An item offset, not a page number: each non-empty page adds pageSize, so the loads ask for
     * 0, 20, 40 and so on. Pull-down, list refresh or reload, and draft updates set it back to 0,
     * which onResult treats as a first page.
     */
    private int               pageIndex  = 0;
    private int               pageSize   = 20;
    /**
     * lastId and sortKey are never changed in this class; both go unchanged into every list
     * request.
     */
    private String            lastId     = "0";
    private String            userId     = "";
    private String            myUserId   = "";
    private String            nickname   = "";
    private String            sortKey    = "";
    // 动态类型
    private String            dynamicType= "follow";
    /**
     * Reads blogList by reference, so each change to blogList in this class is followed by
     * notifyDataSetChanged to redraw the rows.
     */
    public BlogAdapter2 second_blogadapter = null;
    private List<BlogEntity> blogList = new ArrayList<>();
    /**
     * Local drafts from BlogDao. They sit at the top of blogList, and each first-page reload in
     * onResult puts them back in front of the server results; publish success and draft updates
     * remove entries from it.
     */
    private List<BlogEntity> unsentBlogs = new ArrayList<>();

    /**
     * Request id that onResult treats as the answer to a blog-list load.
     */
    private int               requestId  = 0;
    /**
     * Blog chosen for deletion through action 104; both delete paths remove this exact object from
     * blogList.
     */
    private BlogEntity deleteTarget = null;

    private SoundManager      _soundManager = null;

    /**
     * Stays -1 until the first praise tap, and ACTION_BLOG_DETAIL_UPDATE is ignored while it does.
     */
    private int               pos        = -1;
    private Callback.Cancelable blogDetailCall = null;

    /**
     * Per-user stores chosen by myUserId; a draft and its upload tasks are linked by the blog's
     * local id.
     */
    private BlogDao blogDao = null;
    private TaskUploadDao taskDao = null;
    /**
     * Digits naming the share channels still to run for the last published blog; shareBlog removes
     * one channel per call.
     */
    private String            m_share_type = null;
    /**
     * The counters are strings: the *New fields are unread numbers shown as red badges and the
     * *Count fields are totals. saveNotifyCounts mirrors all six to PrefsStore, and onCreate reads
     * them back.
     */
    private String commentCount="0";
    private String commentNew="0";
    private String atMeCount="0";
    private String atMeNew="0";
    private String praiseCount="0";
    private String praiseNew ="0";
    /**
     * Its new count is lowered by a row's unread amount each time one of the three header rows is
     * opened.
     */
    private ConcernedDPInfoBean concernedInfo = new ConcernedDPInfoBean();

    BlogJsonParser            json       = new BlogJsonParser();

    /**
     * Builds the row-action listener. Codes from the adapter: 100 opens a profile, 101 praises,
     * 102 shares, 104 asks to delete, 105 retries an upload, 106 plays media, 107 sends a comment,
     * 108 opens the pictures, 109 opens the video pager, and 99 or 103 open the detail screen. Any
     * other code does nothing.
     */
    public MyRelativeBlogActivity() {
        this.dummyListenerPlaceholder = new ChatActionListener() {
            @Override
            public void onAction(final int action, final Object arg1) {
            }

            @Override
            public void onAction(final int action, final Object arg1, final Object arg2, final Object arg3) {
                if (action == 100) {
                    final BlogEntity blogentity = (BlogEntity)arg1;
                    // A profile opens only for a non-empty user id that AppHelper.isSystemAccount
                    // rejects.
                    if (blogentity != null && StringUtils2.isNotNullOrEmpty(blogentity.getUserid())) {
                        if (!com.google.android.gms.internal.AppHelper.isSystemAccount(blogentity.getUserid())) {
                            final Intent intent = new Intent(MyRelativeBlogActivity.this, UserInfoDetailActivity.class);
                            intent.putExtra("userid", blogentity.getUserid());
                            MyRelativeBlogActivity.this.startMyActivity(intent);
                        }
                    }
                }
                else if (action == 101) {
                    // Kept in fields rather than locals, so a later ACTION_BLOG_DETAIL_UPDATE
                    // broadcast can refetch this blog at this row.
                    MyRelativeBlogActivity.this.pos = (int)arg2;
                    MyRelativeBlogActivity.this.selectedBlog = (BlogEntity)arg1;
                    if (MyRelativeBlogActivity.this.selectedBlog != null) {
                        // arg3 is the praise icon, which praiseBlog animates once the server
                        // answers.
                        final ImageView voiceView = (ImageView)arg3;
                        MyRelativeBlogActivity.this.praiseBlog(MyRelativeBlogActivity.this.selectedBlog, MyRelativeBlogActivity.this.pos, voiceView);
                    }
                }
                else if (action == 102) {
                    final BlogEntity blogentity = (BlogEntity)arg1;
                    if (blogentity != null && blogentity.getShare() != null) {
                        // The share data travels two ways: the entity, with the blog id copied in,
                        // goes as an Intent extra, and the media details go through the static
                        // BlogShareView.shareCallback, which is set just before the screen starts.
                        ShareEntity share_blog = blogentity.getShare();
                        if (share_blog != null)
                            share_blog.setBlog_id(blogentity.getId());
                        BlogShareView.shareCallback = new ShareHelper();
                        BlogShareView.shareCallback.setSourceTag(blogentity.getUserid());
                        BlogShareView.shareCallback.setSourceName(MyRelativeBlogActivity.class.getName());
                        // A blog with a video URL shares its video; otherwise its picture list is
                        // handed over.
                        if (!TextUtils.isEmpty(blogentity.getVideo_url())) {
                            BlogShareView.shareCallback.setVideoUrl(blogentity.getVideo_url());
                        } else {
                            BlogShareView.shareCallback.setBlogImages(blogentity.getPictures());
                        }
                        final Intent intent2 = new Intent(MyRelativeBlogActivity.this, BlogShareView.class);
                        intent2.putExtra("fromView", "blog");
                        intent2.putExtra("blogEntity", share_blog);
                        MyRelativeBlogActivity.this.startActivity(intent2);
                    }
                }
                else if (action != 99 && action != 103) {
                    if (action == 104) {
                        MyRelativeBlogActivity.this.deleteTarget = (BlogEntity)arg1;
                        // A null blog shows a failure toast instead of the confirmation dialog.
                        if (MyRelativeBlogActivity.this.deleteTarget != null) {
                            MyRelativeBlogActivity.this.confirmDelete(MyRelativeBlogActivity.this.deleteTarget);
                        }
                        else {
                            com.google.android.gms.internal.AppHelper.showToast("删除失败");
                        }
                    }
                    else {
                        BlogEntity entity;
                        if (action == 105) {
                            entity = (BlogEntity)arg1;
                            AppLogs.logTag(5, "Kestrel", "blogEntity::" + entity.toString());
                            int position = (int)arg2;
                            // Retry: tag 10 with the draft's local id goes out app-wide, and the
                            // row at arg2 is marked 1 (uploading) at once, so the adapter redraws
                            // it without waiting for a reply. arg2 must therefore be an index into
                            // blogList.
                            Intent intent2 = new Intent(BroadcastActions.ACTION_BLOG_UPLOAD);
                            intent2.putExtra("event_tag", 10);
                            intent2.putExtra("blogTaskId", entity.getLocalid());
                            ApplicationBase.instance.sendBroadcast(intent2);
                            MyRelativeBlogActivity.this.blogList.get(position).setIsUploadSuccess(1);
                            MyRelativeBlogActivity.this.second_blogadapter.notifyDataSetChanged();
                        }
                        else if (action == 106) {
                            entity = (BlogEntity)arg1;
                            if (entity != null) {
                                int position = (int)arg2;
                                // Records the tapped row as the adapter's selected position;
                                // uiHandler3 compares it with playingPosition to choose between
                                // starting and stopping audio.
                                if (position != MyRelativeBlogActivity.this.second_blogadapter.selectedPosition) {
                                    MyRelativeBlogActivity.this.second_blogadapter.selectedPosition = position;
                                }
                                // uiHandler3 is passed so that a cached audio file turns into
                                // message 2023 on that handler.
                                MyRelativeBlogActivity.this.playBlogMedia(entity, MyRelativeBlogActivity.this.uiHandler3, position);
                            }
                        }
                        else if (action == 107 && MyRelativeBlogActivity.this.second_blogadapter != null) {
                            final BlogEntity blogentity = (BlogEntity)arg1;
                            // arg2 carries two ints and arg3 carries two users. replyInfo[1] == 1
                            // with a non-null userInfo[1] makes this a reply, so replyto_userid is
                            // that user's id; otherwise it is sent empty. All four values go on to
                            // CommentSubmitCallback2.
                            final int[] replyInfo = (int[])arg2;
                            final UserInfo[] userInfo = (UserInfo[])arg3;
                            String commentContent = null;
                            if (MyRelativeBlogActivity.this.commentInputHelper != null) {
                                commentContent = MyRelativeBlogActivity.this.commentInputHelper.getInputText();
                            }
                            // The text comes from commentInputHelper, not from the adapter, and
                            // empty input sends nothing.
                            if (StringUtils2.isNotNullOrEmpty(commentContent)) {
                                RequestParams params = new RequestParams(AppUtils.appendUserIdKey(AppUtils.newStringBuilder("https://blognew."), "/comment_publish.php"));
                                HttpNet.applyXutilsHeaders(params);
                                params.addBodyParameter("blog_id", blogentity.getId());
                                params.addBodyParameter("content", commentContent);
                                String replyto_userid = "";
                                if (replyInfo[1] == 1 && userInfo[1] != null) {
                                    replyto_userid = userInfo[1].getUserid();
                                }
                                params.addBodyParameter("replyto_userid", replyto_userid);
                                MyRelativeBlogActivity.this.commentCall = x.http().post(params, new CommentSubmitCallback2(MyRelativeBlogActivity.this, blogentity, replyInfo[0], replyInfo[1], userInfo[0], userInfo[1]));
                            }
                        }
                        else {
                        	if (action == 108) {
                        		BlogEntity blogEntity = (BlogEntity) arg1;
                        		if (blogEntity != null) {
                        			int arg=(int)arg2;
                        			// Only pictures with a non-empty large URL enter the album,
                        			// each carrying the blog's praise count and id; arg is the
                        			// index the viewer opens at.
                        			List<BlogImageEntity> picList = blogEntity.getPictures();
                        			if (picList != null) {
                        				int picCount = picList.size();
                        				if (picCount > 0) {
                        					UserPhotos userPhotos = new UserPhotos();
                        					String largestPic;
                        					String smallestPic;
                        					ArrayList<UserAlbumInfo> m_albumInfos = new ArrayList<UserAlbumInfo>();
                        					for (int i = 0; i < picCount; i++) {
                        						largestPic = picList.get(i).getLarge();
                        						smallestPic = picList.get(i).getThumb();
                        						if (StringUtils2
                        								.isNotNullOrEmpty(largestPic)) {
                        							DragUserAlbumInfo m_userAlbumInfo = new DragUserAlbumInfo();
                        							m_userAlbumInfo.m_imageNetWorkUrl = largestPic;
                        							m_userAlbumInfo.m_icoNetWorkUrl = smallestPic;
                        							m_userAlbumInfo
                        							.m_praiseCount = StringUtils2
                        							.parseLongSafe(blogEntity.getPraises());
                        							m_userAlbumInfo
                        							.blog_id=blogEntity.getId();
                        							m_albumInfos.add(m_userAlbumInfo);
                        						}
                        					}
                        					userPhotos.setAlbumInfos((ArrayList) m_albumInfos);
                        					com.google.android.gms.internal.AppHelper.openBigImages(
                        							userPhotos, arg, 1, 0, blogEntity);
                        				}
                        			}
                        		}
                        	}else if(action==109){
                        		//赠与礼物回调

	                            BlogEntity blogEntity = (BlogEntity) arg1;
	                            if (blogEntity != null) {
	                                // The pager gets a one-item list, so its start index is always
	                                // 0.
	                                ArrayList<BlogEntity> blogEntities = new ArrayList<BlogEntity>();
	                                blogEntities.add(blogEntity);
	                                com.google.android.gms.internal.AppHelper.openVideoPager(MyRelativeBlogActivity.this, blogEntities, 0);
	                            }
                        	
                        	}
                        }
                    }
                }
                else {
                    // Codes 99 and 103 land here. Only blogs in upload state 0 open the detail
                    // screen; rows that are uploading (1) or failed (2) ignore the tap.
                    final BlogCommonEntity blogentity = (BlogEntity)arg1;
                    if (blogentity != null && blogentity.getIsUploadSuccess() == 0) {
                        int position2 = (int)arg2;
                        Intent intent2 = new Intent(MyRelativeBlogActivity.this, Dynamic_Details_Activity.class);
                        intent2.putExtra("entity", blogentity);
                        intent2.putExtra("position", position2);
                        intent2.putExtra("indexOfShow", 1);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent2.putExtra("entity", blogentity);
                        MyRelativeBlogActivity.this.startActivity(intent2);
                    }
                }
            }
        };
    }

    /**
     * Handles request 188 with RESULT_OK. For each picked file, a screen-sized thumbnail in
     * StorageManager.thumbDir is reused or created, and only files whose thumbnail exists enter
     * the album handed to Dynamic_PublicActivity. If every thumbnail fails, the publish screen
     * still opens, with an empty album.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            if(requestCode==188){
                List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                if (medias != null && medias.size() > 0) {
                    UserPhotos userPhotos = new UserPhotos();
                    ArrayList<UserAlbumInfo> m_albumInfos = new ArrayList<>();
                    for (int i = 0; i < medias.size(); i++) {
                        LocalMedia media = medias.get(i);
                        String fileName = MediaManager.getFileName(media.getPath());
                        // The thumbnail takes the source file's name, so picking the same file
                        // again reuses the thumbnail instead of scaling it again.
                        String tempThumbPath = StorageManager.thumbDir + "/" + fileName;
                        boolean isThumbReady = CommonUtils.existsAsFile(tempThumbPath);
                        if (!isThumbReady) {
                            // 对图片进行缩放处理
                            ImageSize2 tempThumbSize = new ImageSize2(DisplayUtil.screenWidth, DisplayUtil.screenHeight);
                            isThumbReady = MediaManager.saveScaledImage(media.getPath(), tempThumbPath, tempThumbSize, 0,
                                    50);
                        }
                        if (isThumbReady && !StringUtils2.isNullOrEmpty(tempThumbPath)) {
                            UserAlbumInfo m_userAlbumInfo = new DragUserAlbumInfo();
                            m_userAlbumInfo.m_saveName = tempThumbPath;
                            m_albumInfos.add(m_userAlbumInfo);
                        }
                    }
                    userPhotos.setAlbumInfos((ArrayList) m_albumInfos);
                    Intent startIntent = new Intent(this, Dynamic_PublicActivity.class);
                    startIntent.putExtra("userPhotos", userPhotos);
                    startActivity(startIntent);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. Views and the adapter are set up first, drafts then go to the front
        // of blogList with cached posts after them, and then the network load starts. The header
        // rows are looked up and the stored counters read before the header is attached. The
        // messages sent to uiHandler3 are handled only after onCreate returns, when the header
        // views already exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myrelativeblog_layout);
        if(currentInstance!=null){
            currentInstance.finish();
            currentInstance=null;
        }
        currentInstance=this;
        final Intent intent = getIntent();
        // userId is the signed-in user from ApplicationBase and keys the counters and the cache,
        // while myUserId below comes from SharePreferenceHelp and selects the per-user BlogDao and
        // TaskUploadDao.
        userId = ApplicationBase.getUserInfo().getUserid();
        nickname = ApplicationBase.getUserInfo().getNickname();
        intent.getStringExtra("blogid");
        intent.getIntExtra("m_index", 0);
        fromActivity=intent.getStringExtra("fromActivity");
        titleView = findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("动态");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        titleView.getIv_left().setOnClickListener(new BlogCloseClickListener(this));
        titleView.getTv_right().setVisibility(View.VISIBLE);
        titleView.getTv_right().setText("发布");
        titleView.getTv_right().setOnClickListener(new PictureSelectClickListener(this));
        myUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        blogDao = BlogDao.getInstance(myUserId);
        addFollowButton = findViewById(R.id.add_follow_btn);
        noBlogLayout = findViewById(R.id.noblog_view);
        addFollowButton.setOnClickListener(clickListener);
        taskDao = TaskUploadDao.getInstance(myUserId);
        findViewById(R.id.rl_leftButton).setOnClickListener(clickListener);
        blogListView = findViewById(R.id.plv_blog_list);
        listView = blogListView.getRefreshableView();// 可刷新的ListView
        blogListView.setShowIndicator(false);
        blogListView.setOnRefreshListener(refreshListener);
        // BOTH allows pull-down (reload from offset 0) and pull-up (next page); refreshListener
        // narrows the mode while a load runs.
        blogListView.setMode(PullToRefreshBase.Mode.BOTH);
        headerView = View.inflate(this, R.layout.blog_layout_top, null);
        // For the current user, the adapter is built in mode 1, with the counter header shown and
        // the publish button visible; otherwise it uses mode 2, the header is hidden and the title
        // reads the nickname followed by "的动态".
        if (AppUtils.isCurrentUser(userId)) {
            titleView.getTv_right().setVisibility(View.VISIBLE);
            titleView.getTv_right().setText("发布");
            titleView.getTv_title().setText("动态");
            second_blogadapter = new BlogAdapter2(this, blogList, dummyListenerPlaceholder, 1);
            headerView.setVisibility(View.VISIBLE);
        } else {
            final TextView myTopTextView = titleView.getTv_title();
            AppUtils.setTextAppendTwo(new StringBuilder(), nickname, "的动态", myTopTextView);
            titleView.getTv_right().setVisibility(View.GONE);
            second_blogadapter = new BlogAdapter2(this, blogList, dummyListenerPlaceholder, 2);
            headerView.setVisibility(View.GONE);
        }
        listView.setAdapter(second_blogadapter);
        listView.setOnItemClickListener(new BlogItemClickListener2(this));
        blogListView.setOnLastItemVisibleListener(new PullUpRefreshListener(this));

        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setDivider(null);
        commentTotalLayout = findViewById(R.id.layout_comment_total);
        editLayout = findViewById(R.id.layout_dynamic_edit);
        editText = findViewById(R.id.edit_dynamic);
        sendButton = findViewById(R.id.tv_dynamic);
        // commentInputHelper owns the input row; action 107 and addCommentLocally read its text,
        // and addCommentLocally clears it.
        commentInputHelper = new CommentInputHelper(this, editLayout, editText, sendButton);
        commentInputHelper.bindListView(listView);
        // 添加监听
        blogListView.getViewTreeObserver().addOnGlobalLayoutListener(new RootLayoutChangeListener(this));



        unsentBlogs = blogDao
                .getBlogs(4, 1);
        if (unsentBlogs != null && unsentBlogs.size() > 0) {//如果有未发表的动态：
            for (int i = 0; i < unsentBlogs.size(); i++) {
                final BlogEntity unUploadBlog=unsentBlogs.get(i);
                // A draft keeps its images as TaskUploadDao rows. Only tasks with file type 0
                // become pictures, and a task marked as first goes to index 0 so that it leads the
                // picture list.
                List<TaskEntity> blogTasks=taskDao.getTasks(unUploadBlog.getLocalid());
                //把未发表动态的本地图片加入它的图片列表
                if(blogTasks!=null&&blogTasks.size()>0){
                    for (int j=0;j<blogTasks.size();j++){
                        TaskEntity blogTask=blogTasks.get(j);
                        if(blogTask!=null&&blogTask.getFiletype()==0){
                            if(blogTask.getIsFirstBlog()==1){
                                BlogImageEntity blogImageSourse=new BlogImageEntity("",blogTask.getLocalPath(),blogTask.getLocalPath());
                                unUploadBlog.getPictures().add(0, blogImageSourse);
                            }else{
                                BlogImageEntity blogImageSourse=new BlogImageEntity("",blogTask.getLocalPath(),blogTask.getLocalPath());
                                unUploadBlog.getPictures().add(blogImageSourse);
                            }
                        }
                    }
                }
            }
            AppLogs.logTag(5, "Marlow", "获取到的未发布博客数:" + unsentBlogs.size());
            // Drafts go in front of everything else, and uploadBlog(0) then starts from the first
            // draft.
            blogList.addAll(0, unsentBlogs);
            uploadBlog(0);
        }

        // 加载缓存的动态到列表
        if (!TextUtils.isEmpty(userId)) {
            // The cache is a JSON string keyed by dynamicType, "_" and the user id. Its posts
            // follow the drafts until the first network page replaces them in onResult.
            final String blog_json = AppUtils.getUserCache(ApplicationBase.instance, "userid").getString(dynamicType + "_" + ApplicationBase.getUserInfo().getUserid());
            if (!TextUtils.isEmpty(blog_json)) {
                List<BlogEntity> mBlogList = json.parseBlogList(blog_json);

                if (mBlogList != null && mBlogList.size() > 0) {
                    blogList.addAll(mBlogList);
                }
            }
        }
        if (second_blogadapter != null) {
            second_blogadapter.notifyDataSetChanged();
        }
        if (_soundManager == null) {
            _soundManager = new SoundManager();
        }
        // The same listener is attached again in startSpeak before each clip.
        _soundManager.listener = _speakListener;
        // All the actions below share one receiver, which tells them apart by action name.
        receiver = new DynamicEventReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.ACTION_BLOG_COMMENT);
        intentFilter.addAction(BroadcastActions.ACTION_BLOG_DETAIL_UPDATE);
        intentFilter.addAction(BroadcastActions.ACTION_BLOG_LIST_NOTIFY);
        intentFilter.addAction(BroadcastActions.ACTION_BLOG_SHARE);
        intentFilter.addAction(BroadcastActions.ACTION_BLOG_PUBLISH_START);
        intentFilter.addAction(BroadcastActions.ACTION_BLOG_PUBLISH_SUCCESS);
        intentFilter.addAction(BroadcastActions.ACTION_BLOG_PUBLISH_FAILED);
        intentFilter.addAction(BroadcastActions.OBSERVEUSERCOUNT);
        intentFilter.addAction(BroadcastActions.ACTION_BLOG_LIST_REFRESH);
        intentFilter.addAction(BroadcastActions.ACTION_BLOG_DRAFT_UPDATE);
        intentFilter.addAction(BroadcastActions.ACTION_BLOG_LIST_RELOAD);
        registerReceiver(receiver, intentFilter);
        // The spinner shows only when neither drafts nor the cache produced any rows; onResult
        // hides it.
        if (blogList == null || blogList.size() <= 0) {
            showLoading(0);
        }
        loadBlogs();//加载网络动态列表
        praiseMoreLayout = headerView.findViewById(R.id.more_praise);
        praiseRedView = headerView .findViewById(R.id.tv_praise_red);
        praiseCountView = headerView.findViewById(R.id.tv_praise_count);
        commentMoreLayout = headerView.findViewById(R.id.rl_more_comment);
        commentRedView = headerView .findViewById(R.id.tv_comment_red);
        commentCountView = headerView .findViewById(R.id.tv_comment_count);
        atMeMoreLayout = headerView.findViewById(R.id.rl_more_at_me);
        atMeRedView = headerView.findViewById(R.id.tv_at_me_red);
        atMeCountView = headerView.findViewById(R.id.tv_at_me_count);
        praiseMoreLayout.setOnClickListener(clickListener);
        commentMoreLayout.setOnClickListener(clickListener);
        atMeMoreLayout.setOnClickListener(clickListener);
        // A stored counter overrides the "0" default; the second argument is the fallback used
        // when nothing was saved.
        atMeNew=PrefsStore.getString("myuserinfo_atmenew"+userId,atMeNew);
        atMeCount=PrefsStore.getString("myuserinfo_atmecount"+userId,atMeCount);
        commentNew=PrefsStore.getString("myuserinfo_commentnew"+userId,commentNew);
        commentCount=PrefsStore.getString("myuserinfo_commentcount"+userId,commentCount);
        praiseNew=PrefsStore.getString("myuserinfo_priasesnew"+userId,praiseNew);
        praiseCount=PrefsStore.getString("myuserinfo_priasescount"+userId,praiseCount);

        uiHandler3.sendEmptyMessage(1);
        uiHandler3.sendEmptyMessage(1);
        // addHeaderView needs a view with no parent, so any parent is detached first.
        if (headerView.getParent() != null) {
            ((ViewGroup) headerView.getParent()).removeView(headerView);
        }
        listView.addHeaderView(headerView);
    }

    @Override
    protected void onDestroy() {
        // Undoes what onCreate and playback set up: the receiver, the pending comment and detail
        // requests, the stored share id, voice playback with its wake lock and headset listener,
        // and the adapter's static playingItem. It then publishes EVENT_CODE_0010 through
        // EventPublisher.
        super.onDestroy();

        for (int i = 0; i < unsentBlogs.size(); i++) {

            final BlogEntity blog = unsentBlogs.get(i);
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = null;
        if (commentCall != null) {
            commentCall.cancel();
            commentCall = null;
        }
        if (blogDetailCall != null) {
            blogDetailCall.cancel();
            blogDetailCall = null;
        }
        PrefsStore.saveString("share_blogid","");
        stopSpeak();
        if (_soundManager != null) {
            _soundManager = null;
        }
        ProximityWakeLockManager.getInstance().release();
        ProximityWakeLockManager.getInstance().setDistanceListener(null);
        unRegisterHearset();
        BlogAdapter.playingItem=null;
        if (currentInstance == this) {
            currentInstance=null;
        }
        AppUtils.sendEventString("EVENT_CODE_0010", EventPublisher.getInstance());
    }
    /**
     * True while a counter request is in flight. onResult clears it when id 1001 answers, so each
     * later onResume asks again, but two requests never overlap.
     */
    private boolean  isNewVisitor=false;

    @Override
    protected void onResume() {
        super.onResume();
        if(!isNewVisitor){
            // Request id 1001 routes the answer to the counter branch of onResult.
            VisitorCountTask mVisitorCountTask = new VisitorCountTask(this, 1001);
            mVisitorCountTask.startTask(new String[]{""});
            isNewVisitor=true;
        }
    }

    //============================================Handler消息处理==============================================

    Handler                uiHandler3           = new Handler() {
                                                    // Message codes: 25 means playback ended (clear the
                                                    // playing flag and stop), 26 means playback started,
                                                    // 1 redraws all the counters, 2 toasts msg.obj and
                                                    // redraws praise, 3 redraws comments, 4 redraws
                                                    // @-me, and 2023 toggles voice playback for the path
                                                    // in msg.obj.
                                                    @Override
                                                    public void handleMessage(Message msg) {
                                                        super.handleMessage(msg);
                                                        switch (msg.what) {
                                                            case 25:
                                                                second_blogadapter.isPlaying = false;
                                                                second_blogadapter.notifyDataSetChanged();
                                                                stopSpeak();
                                                                break;
                                                            case 26:
                                                                second_blogadapter.isPlaying = true;
                                                                second_blogadapter.notifyDataSetChanged();
                                                                break;
                                                            case 1:
                                                            case 3:
                                                            case 4:
                                                                updateCounts(msg.what);
                                                                break;
                                                            case 2:
                                                                com.google.android.gms.internal.AppHelper.showToast((String) msg.obj);
                                                                updateCounts(msg.what);
                                                                break;
                                                            case 2023:
                                                                String speakPath = (String) msg.obj;
                                                                if (!StringUtils2.isNullOrEmpty(speakPath) && second_blogadapter != null) {
                                                                    // A tap on the row that is already playing stops it;
                                                                    // a tap on another row stops the old clip and plays
                                                                    // the new path. E.g. with row 3 playing, tapping row
                                                                    // 3 stops it, while tapping row 5 plays row 5 and
                                                                    // sets playingPosition to 5.
                                                                    if (second_blogadapter.isPlaying && second_blogadapter.playingPosition == second_blogadapter.selectedPosition) {
                                                                        if (second_blogadapter.playingPosition == second_blogadapter.selectedPosition) {
                                                                            second_blogadapter.isPlaying = false;
                                                                            stopSpeak();
                                                                        }
                                                                        second_blogadapter.notifyDataSetChanged();
                                                                        return;
                                                                    }
                                                                    stopSpeak();
                                                                    startSpeak(speakPath);
                                                                    second_blogadapter.isPlaying = true;
                                                                    second_blogadapter.playingPosition = second_blogadapter.selectedPosition;
                                                                    second_blogadapter.notifyDataSetChanged();
                                                                }
                                                                break;
                                                            default:
                                                                break;
                                                        }

                                                    }
                                                };
    /**
     * Forwards playback callbacks to uiHandler3 as messages 25 and 26, so the adapter's playing
     * state only changes through the handler.
     */
    private SoundManager.SoundListener  _speakListener       = new SoundManager.SoundListener() {
        @Override
        public void TrackEventActivated(SoundManager.PlayThread playThread,
                                        int finishState) {
            // finishState -1 or 2 ends playback: the wake lock and the headset listener are
            // dropped before message 25 clears the playing flag. A state of 1 sends 26 to mark the
            // clip as playing.
            if (finishState == -1 || finishState == 2) {
                ProximityWakeLockManager.getInstance().release();
                unRegisterHearset();// 停止监听
                Message msg = new Message();
                msg.what = 25;
                msg.arg1 = finishState;
                if (MyRelativeBlogActivity.this.uiHandler3 != null) {
                    MyRelativeBlogActivity.this.uiHandler3
                            .sendMessage(msg);
                }
            } else if (finishState == 1) {
                Message msg = new Message();
                msg.what = 26;
                MyRelativeBlogActivity.this.uiHandler3.sendMessage(msg);
            }

        }

        @Override
        public void TrackTimerChange(SoundManager.PlayThread playThread, long playingTime,
                                     float playingPercent) {
        }

        @Override
        public void RecordEventActivated(
                SoundManager.RecordThread recordThread,
                boolean finishState) {
        }

        @Override
        public void RecordTimerChange(
                SoundManager.RecordThread recordThread,
                long recordingTime, float recordingPercent) {
        }

    };
    /**
     * Each direction narrows the mode before loading; onResult reads the mode to choose between
     * immediate and delayed completion, then sets BOTH again.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener =
            new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    if (blogListView != null) {
                        blogListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    }
                    loadBlogs();
                }

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Offset 0 makes onResult rebuild the list from the drafts plus the fresh
                    // page.
                    pageIndex = 0;
                    if (blogListView != null) {
                        blogListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    loadBlogs();
                }
            };

    /**
     * The three header rows follow one pattern: open Dynamic_CommentsList with type 1 (praise), 2
     * (@-me) or 0 (comments), subtract that row's unread number from concernedInfo, notify
     * DiscoverFragment, zero the unread field, save, redraw that row, and broadcast index 22, 24
     * or 23.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.add_follow_btn:
                    finish();
                    AppUtils.postEvent(1000, null, EventBus.getDefault(), MainTabActivity.class.getName());
                    break;
                case R.id.more_praise:
                    // 点赞
                    EventTracker.onEvent(40);
                    startMyActivity(new Intent(MyRelativeBlogActivity.this, Dynamic_CommentsList.class).putExtra("type", 1));
                    // The subtraction uses the unread value before the next lines zero it; e.g. a
                    // new count of 10 with praiseNew "4" becomes 6.
                    concernedInfo.setNewCount(concernedInfo.getNewCount() - StringUtils2.parseIntSafe(praiseNew));
                    AppUtils.postEvent(1, null, EventBus.getDefault(), DiscoverFragment.class.getName());
                    praiseNew="0";//设点赞数为0
                    saveNotifyCounts();
                    uiHandler3.sendEmptyMessage(2);
                    // This activity also listens for OBSERVEUSERCOUNT. With no event_tag the
                    // receiver takes its else branch, where 22, 23 and 24 match none of 2, 3 and
                    // 4, so only CountRefreshHelper runs.
                    sendCountBroadcast(22);
                    break;
                case R.id.rl_more_at_me:
                    startMyActivity(new Intent(MyRelativeBlogActivity.this, Dynamic_CommentsList.class).putExtra("type", 2));
                    concernedInfo.setNewCount(concernedInfo.getNewCount() - StringUtils2.parseIntSafe(atMeNew));
                    AppUtils.postEvent(1, null, EventBus.getDefault(), DiscoverFragment.class.getName());
                    atMeNew="0";//设@数量为0
                    saveNotifyCounts();
                    uiHandler3.sendEmptyMessage(4);
                    sendCountBroadcast(24);
                    break;
                case R.id.rl_more_comment:
                    startMyActivity(new Intent(MyRelativeBlogActivity.this, Dynamic_CommentsList.class).putExtra("type", 0));
                    concernedInfo.setNewCount(concernedInfo.getNewCount() - StringUtils2.parseIntSafe(commentNew));
                    AppUtils.postEvent(1, null, EventBus.getDefault(), DiscoverFragment.class.getName());
                    commentNew="0";//设评论数量为0
                    saveNotifyCounts();
                    uiHandler3.sendEmptyMessage(3);
                    sendCountBroadcast(23);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Each key is the field stem plus userId, e.g. myuserinfo_priasesnew followed by the id;
     * onCreate and the 1001 branch of onResult read the same keys.
     */
    private void saveNotifyCounts() {
        PrefsStore.saveString("myuserinfo_atmenew" + userId, atMeNew);
        PrefsStore.saveString("myuserinfo_atmecount" + userId, atMeCount);
        PrefsStore.saveString("myuserinfo_commentnew" + userId, commentNew);
        PrefsStore.saveString("myuserinfo_commentcount" + userId, commentCount);
        PrefsStore.saveString("myuserinfo_priasesnew" + userId, praiseNew);
        PrefsStore.saveString("myuserinfo_priasescount" + userId, praiseCount);

    }

    public void onShareFinished() {
    }

    /**
     * Runs one share channel per call, choosing the first digit found in the order 1, 2, 3, and
     * removes every copy of that digit. E.g. for m_share_type "13", the first call takes the '1'
     * branch and leaves "3", and the next calls onShareRequested and leaves "". A call with
     * nothing left, or with no shareEntity, clears share_blogid.
     */
    private void shareBlog() {
        AppLogs.log("====m_share_type====" + m_share_type);
        if (StringUtils2.isNotNullOrEmpty(m_share_type) && this.shareEntity != null) {
            if (shareEntity != null) {
                if (m_share_type.indexOf("1") > -1) {
                    m_share_type = m_share_type.replace("1", "");
                    // The '1' branch appends &type=wx_pyq to the URL. An empty body becomes "", an
                    // empty title becomes the fixed question text, and an empty app id becomes a
                    // constant.
                    ShareUtils.shareUrlWithApiFallback(this,
                            shareEntity.getImgurl(),
                            shareEntity.getUrl() + "&type=wx_pyq",
                            StringUtils2.isNullOrEmpty(shareEntity.getBody()) ? "" : shareEntity.getBody(),
                            !StringUtils2.isNullOrEmpty(shareEntity.getBody()) ? shareEntity.getBody() : "",
                            StringUtils2.isNullOrEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle(),
                            StringUtils2.isNullOrEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle(),
                            StringUtils2.isNullOrEmpty(shareEntity.getAppid()) ? "YOUR_WX_APP_ID" : shareEntity.getAppid());
                } else if (m_share_type.indexOf("2") > -1) {
                    m_share_type = m_share_type.replace("2", "");
                    // Without a URL nothing is shared, but the digit was already removed, so this
                    // channel is dropped for good.
                    if(!StringUtils2.isNullOrEmpty(shareEntity.getUrl()))
                        ShareUtils.shareToQzone2(this,
                                shareEntity.getUrl() + "&type=qzone",
                                shareEntity.getImgurl(),
                                shareEntity.getBody(),
                                shareEntity.getTitle());
                } else if (m_share_type.indexOf("3") > -1) {
                    m_share_type = m_share_type.replace("3", "");
                    onShareRequested();
                }
            }
        } else {
            PrefsStore.saveString("share_blogid","");
        }
    }

    public void onShareRequested() {
        onShareFinished();
    }

    /**
     * Does nothing once _soundManager is null. Otherwise it stops the clip and switches the
     * speaker back on before dropping the wake lock and the headset listener.
     */
    public void stopSpeak() {
        if (_soundManager != null) {
            _soundManager.stopPlayback();
            _soundManager.setSpeakerOn(true);
            ProximityWakeLockManager.getInstance().release();
            unRegisterHearset();
        }

    }

    /**
     * Plays the file, then lets the proximity sensor route the sound: near calls
     * setSpeakOn(false), and far calls setSpeakOn(true) unless a headset is plugged in. The wake
     * lock and the headset receiver taken here are released by stopSpeak, or by the finish
     * callback in _speakListener.
     */
    public void startSpeak(String strId) {
        if (_soundManager != null) {
            _soundManager.setSpeakerOn(true);
            _soundManager.listener = _speakListener;
            _soundManager.playFile(strId);
            ProximityWakeLockManager.getInstance().setDistanceListener(new ProximityWakeLockManager.DistanceListener() {
                @Override
                public void onNear() {
                    setSpeakOn(false);
                }
                @Override
                public void onFar() {
                    if(!AudioPlayControl.getInstance().isHeadsetOn()){
                        setSpeakOn(true);
                    }else {
                        setSpeakOn(false);
                    }
                }
            });
            setSpeakOn(false);
            ProximityWakeLockManager.getInstance().acquire();
            registerHeadsetPlugReceiver();
            checkSHowPlayToast();
        }
    }

    public int getStatusBarHeight3() {
        int statusBarHeight = 0;
        // Looks up the platform dimen status_bar_height by name and returns 0 when the resource is
        // missing.
        int resourceId = MyRelativeBlogActivity.this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = MyRelativeBlogActivity.this.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public int getTotalOffset() {
        return footerOffset;
    }

    public int getHeaderOffset() {
        return headerOffset;
    }

    private void showLoading(int tag) {
        // Tag 0 shows the loading layout and spins its icon, and any other tag hides it. The views
        // are looked up lazily, so hiding before the layout was ever shown does nothing.
        if (tag == 0) {
            if (loadingLayout == null) {
                loadingLayout = findViewById(R.id.layout_loading);
            }
            loadingLayout.setVisibility(View.VISIBLE);
            if (loadingIcon == null) {
                loadingIcon = findViewById(R.id.control_progress_dialog_icon);
            }
            final Animation operatingAnim = AnimationUtils.loadAnimation(this,
                    R.anim.wait_animation);

            loadingIcon.startAnimation(operatingAnim);
        } else {
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
                if (loadingIcon != null) {
                    loadingIcon.clearAnimation();
                }
            }
        }
    }

    //==========================================获取数据===================================================

    final void loadBlogs() {
        // Runs on the shared thread pool with arguments in this order: user id, type, lastId,
        // offset, page size and sort key; the answer comes back through onResult.
        new BlogResultAsyncTask(this).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                userId, dynamicType, lastId, String.valueOf(pageIndex), String.valueOf(pageSize), sortKey);
    }

    /**
     * 删除动态
     */
    private void deleteBlogLocal(String blogID) {
        // Called with the local id of a blog that was never uploaded. It drops the BlogDao row and
        // the TaskUploadDao tasks for that id, then removes deleteTarget itself, not a lookup by
        // id, from both lists. An empty id does nothing.
        AppLogs.log("===deleteBlog====blogID=====" + blogID);
        if (!StringUtils2.isEmpty(blogID)) {
            if (blogDao != null) {
                boolean del1 = blogDao.deleteBlog(blogID);
                AppLogs.log("===deleteBlog====del1=====" + del1);
            }
            if (taskDao != null) {
                boolean del2 = taskDao.deleteTask(blogID);
                AppLogs.log("===deleteBlog====del2=====" + del2);
            }
            if (blogList != null) {
                boolean del3 = blogList.remove(deleteTarget);
                AppLogs.log("===deleteBlog====del3=====" + del3);
            }
            if (unsentBlogs != null) {
                boolean del3 = unsentBlogs.remove(deleteTarget);
                AppLogs.log("===deleteBlog====del3=====" + del3);
            }
            if (second_blogadapter != null) {
                second_blogadapter.notifyDataSetChanged();
            }
        }
    }

    private void deleteBlogRemote(String delBlogid) {
        // Asks the server to delete by server id; doAfterAscTask and the id-1 branch of onResult
        // both remove deleteTarget.
        DeleteBlogAsyncTask deleteTask = new DeleteBlogAsyncTask(this);
        deleteTask.startTask(new String[]{delBlogid});
    }

    /**
     * The server's answer to deleteBlogRemote: on success the deleted blog leaves the list.
     */
    @Override
    public void doAfterAscTask(BaseBean result) {
        // Only a DeleteBlogBean with errno 0 counts. Removing an object that is already gone
        // leaves the list unchanged, so this method and the id-1 branch of onResult can both run.
        if (result instanceof DeleteBlogBean && result.getErrno() == 0) {
            if (blogList != null && deleteTarget != null) {
                blogList.remove(deleteTarget);
            }
            if (second_blogadapter != null) {
                second_blogadapter.notifyDataSetChanged();
            }
        }
    }

    private void updateCounts(int param) {//type=1更新全部，type=2更新点赞数，type=3更新评论数，type=4更新@数。
        // A non-empty unread value other than "0" shows a badge, which showCountBadge caps at
        // "99+" (e.g. "120"); otherwise the badge hides. Totals show their own text, or "0" when
        // empty. The header TextViews must already be looked up, which onCreate does before any
        // message is handled.
        if (param == 1 || param == 2) {
            if (!StringUtils2.isNullOrEmpty(praiseNew) && !"0".equals(praiseNew)) {
                showCountBadge(praiseRedView, true, Integer.parseInt(praiseNew));
            } else {
                praiseRedView.setVisibility(View.GONE);
            }
            if (!StringUtils2.isNullOrEmpty(praiseCount) && !"0".equals(praiseCount)) {
                praiseCountView.setText(praiseCount);
            } else {
                praiseCountView.setText("0");
            }
        }
        if (param == 1 || param == 3) {
            if (!StringUtils2.isNullOrEmpty(commentNew) && !"0".equals(commentNew)) {
                showCountBadge(commentRedView, true, Integer.parseInt(commentNew));
            } else {
                commentRedView.setVisibility(View.GONE);
            }
            if (!StringUtils2.isNullOrEmpty(commentCount) && !"0".equals(commentCount)) {
                commentCountView.setText(commentCount);
            } else {
                commentCountView.setText("0");
            }
        }
        if (param == 1 || param == 4) {
            if (!StringUtils2.isNullOrEmpty(atMeNew) && !"0".equals(atMeNew)) {
                showCountBadge(atMeRedView, true, Integer.parseInt(atMeNew));
            } else {
                atMeRedView.setVisibility(View.GONE);
            }
            if (!StringUtils2.isNullOrEmpty(atMeCount) && !"0".equals(atMeCount)) {
                atMeCountView.setText(atMeCount);
            } else {
                atMeCountView.setText("0");
            }
        }
    }
    /**
     * Month-day hour:minute format for the pull-to-refresh "last updated" label.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Callback for the background tasks, with one branch per id: requestId for a list page, 1 for
     * a server delete, and 1001 for the counters.
     */
    @Override
    public void onResult(int id, Map<String, Object> params) {
        if (id == requestId) {
            String resultStr = (String) params.get("resultStr");
            showLoading(1);
            if (!StringUtils2.isNullOrEmpty(resultStr)) {// 本页所取的动态数据
                List<BlogEntity> bEntityList = new BlogJsonParser().parseBlogList(resultStr);
                // First page: the list is rebuilt as the drafts followed by the server page, which
                // drops the cached posts added in onCreate. The offset grows by pageSize only when
                // the page had items; e.g. a full first page moves it from 0 to 20, while an empty
                // page leaves it for the next pull.
                if (pageIndex == 0) {// 第一页插入数据时，未发表的动态放到最前面
                    blogList.clear();
                    blogList.addAll(unsentBlogs);
                    if (bEntityList != null && bEntityList.size() > 0) {
                        blogList.addAll(bEntityList);
                        blogListView.setMode(PullToRefreshBase.Mode.BOTH);
                        pageIndex += pageSize;
                    }
                } else {
                    if (bEntityList != null && bEntityList.size() > 0) {
                        blogList.addAll(bEntityList);
                        pageIndex += pageSize;
                    }
                }
                second_blogadapter.notifyDataSetChanged();
                PullToRefreshListView.refreshState = 2;
            } else {
                PullToRefreshListView.refreshState = 1;
            }
            // A pull-up finishes at once; pull-downs and reloads started in code finish after 1.2
            // seconds.
            if (blogListView.getMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                blogListView.onRefreshComplete();
            } else {
                blogListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        blogListView.onRefreshComplete();
                    }
                }, 1200L);
            }
            long currentTime = System.currentTimeMillis();
            String currentTimeStr = currentTime == 0 ? "" : AppUtils.formatDate(currentTime, dateFormat);
            blogListView.getLoadingLayoutProxy().setLastUpdatedLabel(currentTimeStr);
            if (blogListView != null) {
                blogListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            // The empty view follows blogList, which still holds the drafts even when the server
            // returns nothing.
            if (blogList.size() > 0) {
                noBlogLayout.setVisibility(View.GONE);
            } else {
                noBlogLayout.setVisibility(View.VISIBLE);
            }
        } else if (id == 1) {
            // A delete confirmed through id 1: the blog leaves the list, the deletion is
            // broadcast, and EVENT_CODE_0010 is published. Exceptions are caught and printed, such
            // as a null deleteTarget reaching getId after the removal.
            try {
                blogList.remove(deleteTarget);
                second_blogadapter.notifyDataSetChanged();
                CommonUtils.sendFansFocusBroadcast(3, 2, deleteTarget.getId());
                EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0010"));
                if (blogList.size() == 0) {
                    noBlogLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id == 1001) {
            String visitorNumStr = (String) params.get("visitorNum");
            String priasesnew=null;
            String commentnew=null;
            String atmenew=null;
            // Expects errno and data, where data holds priases, comment and my objects, each with
            // count and new; my feeds the @-me counters. Totals are replaced by the server values,
            // while unread values are added to the stored ones, e.g. stored "3" plus new "2" gives
            // "5". The in-memory field is only the fallback when nothing was saved.
            if (!StringUtils2.isNullOrEmpty(visitorNumStr)) {
                JSONObject jsonObject = CommonUtils.parseJsonObject(visitorNumStr, false);
                int errno = CommonUtils.optInt(jsonObject, "errno", -1);
                String data = CommonUtils.optString(jsonObject, "data");
                if (errno == 0) {
                    JSONObject visitorsdata = CommonUtils.parseJsonObject(data, false);
                    JSONObject mJSONObject=CommonUtils.parseJsonObject(CommonUtils.optString(visitorsdata,"priases"),false);
                     if(mJSONObject!=null){
                         praiseCount=mJSONObject.optString("count");
                         priasesnew=mJSONObject.optString("new");
                     }
                    mJSONObject=CommonUtils.parseJsonObject(CommonUtils.optString(visitorsdata,"comment"),false);
                    if(mJSONObject!=null){
                        commentCount=mJSONObject.optString("count");
                        commentnew=mJSONObject.optString("new");
                    }
                    mJSONObject=CommonUtils.parseJsonObject(CommonUtils.optString(visitorsdata,"my"),false);
                    if(mJSONObject!=null){
                        atMeCount=mJSONObject.optString("count");
                        atmenew=mJSONObject.optString("new");
                    }
                    if (StringUtils2.isNotNullOrEmpty(priasesnew)) {
                        int sum= (StringUtils2.parseIntSafe(PrefsStore.getString("myuserinfo_priasesnew"+userId,praiseNew))+StringUtils2.parseIntSafe(priasesnew));
                        praiseNew=String.valueOf(sum);//接口更新的值+本地原有的值
                    }
                    if (StringUtils2.isNotNullOrEmpty(commentnew)) {
                        int sum= (StringUtils2.parseIntSafe(PrefsStore.getString("myuserinfo_commentnew"+userId,commentNew))+StringUtils2.parseIntSafe(commentnew));
                        commentNew=String.valueOf(sum);//接口更新的值+本地原有的值
                    }
                    if (StringUtils2.isNotNullOrEmpty(atmenew)) {
                        int sum= (StringUtils2.parseIntSafe(PrefsStore.getString("myuserinfo_atmenew"+userId,atMeNew))+StringUtils2.parseIntSafe(atmenew));
                        atMeNew=String.valueOf(sum);//接口更新的值+本地原有的值
                    }
                    uiHandler3.sendEmptyMessage(1);
                    // This activity receives the broadcast too; with no event_tag it falls into
                    // the default case and changes nothing here.
                    sendBroadcast(new Intent(BroadcastActions.ACTION_BLOG_COMMENT));
                    saveNotifyCounts();
                }
            }
            // Cleared even when the request failed, so the next onResume tries again.
            isNewVisitor = false;
        }
    }

    /**
     * 发送点赞/评论/@自己的未读数量变化广播
     * @param index
     */
    private void sendCountBroadcast(int index) {
        // Index values in use: 22 for praise, 23 for comments and 24 for @-me, all from the header
        // taps.
        Intent notifyIntent = new Intent(BroadcastActions.OBSERVEUSERCOUNT);
        notifyIntent.putExtra("index", index);
        ApplicationBase.instance.sendBroadcast(notifyIntent);
    }

    /**
     *
     * @param praiseCountView 显示数量的view
     * @param flag 是否显示
     * @param praisesdum 数量
     */
    @TargetApi(16)
    public void showCountBadge(TextView praiseCountView, boolean flag,
                  int praisesdum) {
        // Counts above 99 show as "99+", e.g. 100 gives "99+" and 42 gives "42"; a null view is
        // ignored.
        if (flag) {
            if (praiseCountView != null) {
                praiseCountView.setVisibility(View.VISIBLE);
                if (praisesdum > 99) {
                    praiseCountView.setText("99+");
                } else {
                    String praiseCountText = AppUtils.prefixWithInt("",praisesdum);
                    praiseCountView.setText(praiseCountText);
                }
            }
        } else {
            if (praiseCountView != null) {
                praiseCountView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Description: 更新评论数
     *
     * @param blogEntity
     * @param isError    true:加一  false:减一
     */
    public void updateCommentCount(BlogEntity blogEntity, boolean isError) {
        // isError true adds one and false subtracts one, e.g. "5" becomes "6" or "4". Only the
        // entity changes; redrawing is left to the caller.
        if (null != blogEntity) {
            int int_c = StringUtils2.parseInteger(blogEntity.getComments());
            if (isError) {
                int_c++;
            } else {
                int_c--;
            }
            blogEntity.setComments(String.valueOf(int_c));
        }
    }

    // =======================================动态评论相关==================================================

    /**
     * Description: 本地发表后更新评论
     *
     * @param type        0:表示该条评论是自己评论的，1:表示该条评论是回复别人的
     * @param blogPosition
     * @param commentUserInfo
     * @param replyUserInfo
     * @param commentId
     * @param time
     */
    public void addCommentLocally(int blogPosition, int type, UserInfo commentUserInfo, UserInfo replyUserInfo, String commentId,String time) {
        // Builds the comment from the text still in the input box, so it must run before
        // resetInput clears it. The comment goes to the front of the blog at blogPosition only if
        // that blog's comment list exists, and the blog's comment count is not changed here.
        String commentContent = "";
        if (commentInputHelper != null) {// 输入框输入评论
            commentContent = commentInputHelper.getInputText();
        }
        CommentsInfo commentsDetail = null;
        if (type == 0) {

            commentsDetail = new CommentsInfo();
            commentsDetail.setContent(commentContent);
            commentsDetail.setUserid(commentUserInfo.getUserid());
            commentsDetail.setNickname(commentUserInfo.getNickname());
            commentsDetail.setDateline(time);
            commentsDetail.setId(commentId);
        } else if (type == 1) {

            commentsDetail = new CommentsInfo();
            commentsDetail.setContent(commentContent);
            commentsDetail.setUserid(commentUserInfo.getUserid());
            commentsDetail.setReplyto_userid(replyUserInfo.getUserid());
            commentsDetail.setNickname(commentUserInfo.getNickname());
            commentsDetail.setReplyto_nickname(replyUserInfo.getNickname());
            commentsDetail.setDateline(time);

            commentsDetail.setId(commentId);
        }
        if (blogList.get(blogPosition) != null) {
            if (blogList.get(blogPosition).getComment_list() != null) {
                blogList.get(blogPosition).getComment_list().add(0, commentsDetail); // 将评论插入到最前面

            }
        }
        if (second_blogadapter != null) {
            second_blogadapter.notifyDataSetChanged();
        }
        if (commentInputHelper != null) {
            commentInputHelper.resetInput();
        }
    }


    /**
     * Parses the whole JSON string into a BlogEntity with the shared Gson from ImageLoaderManager
     * and replaces the row at position; null JSON or a null parse leaves the list alone.
     */
    private void refreshBlog(String json, int position) {
        if (json != null) {
            BlogEntity ReplyBlogListEntity;
            Type type = new TypeToken<BlogEntity>() {
            }.getType();
            ReplyBlogListEntity = ImageLoaderManager.gson.fromJson(json, type);
            if (ReplyBlogListEntity != null) {
                blogList.set(position, ReplyBlogListEntity);
                second_blogadapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 重新获取动态详情并刷新列表中的该条动态
     */
    private void fetchBlogDetail(String blogId, final int position) {
        // A GET with cache max age 0, so xUtils does not answer from its cache. Only a response
        // with errno 0 reaches refreshBlog, and errors only read the error code. The call is kept
        // in blogDetailCall so onDestroy can cancel it.
        RequestParams params = new RequestParams(AppUtils.appendUserIdKey(AppUtils.newStringBuilder("https://blognew."), "/blog_detail.php"));
        HttpNet.applyXutilsHeaders(params);
        params.addBodyParameter("blog_id", blogId);
        params.setCacheMaxAge(0L);
        blogDetailCall = x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpNet.getXutilsErrorCode(ex);
            }

            @Override
            public void onSuccess(String result) {
                if (StringUtils2.isNotNullOrEmpty(result)) {
                    JSONObject jsonObject = CommonUtils.parseJsonObject(result, false);
                    if (jsonObject != null && jsonObject.optInt("errno") == 0) {
                        refreshBlog(result, position);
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

    private void confirmDelete(final BlogEntity blog) {
        // Only OK acts, and it chooses the path: blogs in state 0 are deleted on the server by id,
        // and all others, whether uploading or failed drafts, are deleted locally by local id.
        // Cancel does nothing.
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage("确定要删除此条动态吗");
        dialog.setCancelable(true);
        dialog.setButtonText("确定删除", "取消", null);
        dialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel,
                new CustomDialog.DialogEventListener() {
                    @Override
                    public void EventActivated(DialogEnum.DialogPick dialogPick,
                                               CustomDialog componentObject, Object relatedInfo,
                                               Object relatedInfo2) {
                        if (DialogEnum.DialogPick.ok.equals(dialogPick)) {
                            if (blog != null
                                    && blog.getIsUploadSuccess() == 0) {
                                deleteBlogRemote(blog.getId());
                            } else {
                                deleteBlogLocal(blog.getLocalid());
                            }
                        }
                    }
                });
        dialog.show();
    }
    // ========================================================播放声音===========================================================

    /**
     * 播放视频或音频
     */
    public void playBlogMedia(final BlogEntity currentEntity, final Handler mHandler, final int mPosition) {
        // A video URL selects video: a file path stored for the blog id is played if present,
        // otherwise the URL is streamed. The first picture's large image is the cover, so a video
        // blog needs at least one picture. Without a video URL, a stored audio path becomes
        // message 2023 on mHandler, and a missing one starts a download of the sound URL into
        // StorageManager.audioDir, handled by BlogFileDownloadCallback.
        int type = 0;
        if (currentEntity != null
                && StringUtils2.isNotNullOrEmpty(currentEntity
                .getVideo_url())) {
            type = 1;
        }
        if (type == 1) {
            String playPath = PrefsStore.getVideoPath(currentEntity.getId());
            if (StringUtils2.isNotNullOrEmpty(playPath)) {
                com.google.android.gms.internal.AppHelper.playBlogVideo(this, playPath, currentEntity.getId(), 1, currentEntity.getPictures().get(0).getLarge());
            } else {
                com.google.android.gms.internal.AppHelper.playBlogVideo(this, currentEntity.getVideo_url(), currentEntity.getId(), 1, currentEntity.getPictures().get(0).getLarge());
            }
        } else {
            // 播放音频
            String playPath = PrefsStore.getAudioPath(currentEntity
                    .getId());
            AppLogs.log("===playPath===" + playPath);
            if (!StringUtils2.isNullOrEmpty(playPath)) {
                Message msg = Message.obtain();
                msg.what = 2023;
                msg.obj = playPath;
                msg.arg1 = type;
                msg.arg2 = 2;
                mHandler.sendMessage(msg);
            } else {
                if (type == 1) {
                    if (!StringUtils2.isNullOrEmpty(currentEntity.getVideo_url())) {
                        if (mPosition != second_blogadapter.videoPosition) {
                            second_blogadapter.videoPosition = mPosition;
                        }
                        String saveName = MediaManager
                                .getFileName(currentEntity
                                        .getVideo_url());
                        String videoPath = StorageManager.videoDir + "/" + saveName;
                        currentEntity.getId();
                        DownloadTask task = new DownloadTask(
                                currentEntity.getVideo_url(), uiHandler3);
                        task.setUrl(currentEntity.getVideo_url());
                        task.setSavePath(videoPath);
                        task.setType(type);
                        task.start();
                    }
                } else {
                    if (!StringUtils2.isNullOrEmpty(currentEntity.getSound())) {
                        String saveName = MediaManager
                                .getFileName(currentEntity.getSound());
                        String audioPath = StorageManager.audioDir + "/" + saveName;
                    	RequestParams params = new RequestParams(currentEntity.getSound());
                        HttpNet.applyXutilsHeaders(params);
                        params.setSaveFilePath(audioPath);
                        x.http().get(params,new BlogFileDownloadCallback(this,type, currentEntity));
                    }
                }
            }
        }
    }


    /**
     * 根据blogId、commentId 删除本地和相应的动态中评论
     * @param blogId
     * @param commentId
     */
    public void removeComment(String blogId, String commentId) {
        // Stops at the first blog with that id and removes the first comment with that id. The
        // blog's count drops by one once the blog is found, even when the comment was not in its
        // loaded list.
        int i;
        for (i = 0; i < blogList.size(); i++) {
            BlogEntity blogEntity = blogList.get(i);
            if (blogEntity != null && blogEntity.getId() != null && blogEntity.getId().equals(blogId)) {
                int j;
                List<CommentsInfo> listComments = blogEntity.getComment_list();
                if (listComments != null && listComments.size() > 0) {
                    for (j = 0; j < listComments.size(); j++) {
                        CommentsInfo comment = listComments.get(j);
                        if (commentId.equals(comment.id)) {
                            blogList.get(i).getComment_list().remove(j);
                            break;
                        }
                    }
                }
                updateCommentCount(blogEntity, false);
                if (second_blogadapter != null) {
                    second_blogadapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    public void onCommentAdded(CommentsInfo commentEntity) {
        // Inserts the comment at the front of the first blog whose id matches the comment's blog
        // id and adds one to that blog's count; an unknown blog id changes nothing.
        int i;
        for (i = 0; i < blogList.size(); i++) {
            BlogEntity blogEntity = blogList.get(i);
            if (blogEntity != null && blogEntity.getId() != null && blogEntity.getId().equals(commentEntity.getBlog_id())) {
                blogList.get(i).getComment_list().add(0, commentEntity);
                updateCommentCount(blogEntity, true);
                if (second_blogadapter != null) {
                    second_blogadapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }



    /**
     * 点赞blog
     *
     * @param entity
     * @param index
     * @param imageButton 可为null
     */
    private void praiseBlog(final BlogEntity entity, final int index, final ImageView imageButton) {
        // Posts the praise, and any parseable answer replays the icon animation. errno 0 raises
        // the header total and the blog's own count; otherwise the animation plays again and
        // message 2 toasts the server's content text and redraws the praise row. A blog without an
        // id sends nothing.
        if (entity != null && !TextUtils.isEmpty(entity.getId())) {
            RequestParams params = new RequestParams(AppUtils.appendUserIdKey(AppUtils.newStringBuilder("https://blognew."), "/blog_praises.php"));
            HttpNet.applyXutilsHeaders(params);
            params.addBodyParameter("blog_id", entity.getId());
            x.http().post(params, new JsonResponseCallback<String>() {
                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            HttpNet.getXutilsErrorCode(ex);
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {

                        }

                        @Override
                        public void onSuccess2(String result) {
                            if (StringUtils2.isNotNullOrEmpty(result)) {
                                JSONObject jsonObject = CommonUtils.parseJsonObject(result , false);
                                if (jsonObject != null) {
                                    if (imageButton != null) {
                                        imageButton.clearAnimation();
                                        playPraiseAnim(imageButton);
                                    }
                                    if (jsonObject.optInt("errno") == 0) {
                                        //++点赞数
                                        praiseCount = incrementCount(praiseCount);
                                        praiseCountView.setText(praiseCount);
                                        addPraiseLocally(entity, index);
                                    } else {
                                        if (imageButton != null) {
                                            playPraiseAnim(imageButton);
                                        }
                                        Message msg = new Message();
                                        msg.what = 2;
                                        msg.obj = jsonObject.optString("content");
                                        uiHandler3.sendMessage(msg);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFinished() {

                        }
                    }
            );
        }
    }

    /**
     * 计数
     * @param countNew
     * @return 加一后的值，为空时返回"0"
     */
    private String incrementCount(String countNew) {
        // E.g. "7" gives "8", while an empty or null value returns "0", not "1".
        if(!StringUtils2.isNullOrEmpty(countNew)) {
            return String.valueOf(StringUtils2.parseIntSafe(countNew)+1);
        }else {
            return "0";
        }
    }

    /**
     * 动态中列表点赞本地添加点赞数
     */
    private void addPraiseLocally(BlogEntity entity, int index) {
        // Marks the blog as praised and adds one, e.g. "12" becomes "13". index is the row the
        // adapter passed with action 101, so set puts the same object back at that row.
        if (null != entity) {
            int int_c = StringUtils2.parseIntSafe(entity.getPraises());
            int_c++;
            entity.setIs_praise("1");//设置为已赞
            entity.setPraises(String.valueOf(int_c));
            if (null != blogList) {
                blogList.set(index, entity);
            }
            if (second_blogadapter!=null) {
                second_blogadapter.notifyDataSetChanged();
            }
        }
    }

    private void playPraiseAnim(ImageView imagebutton) {
        if (imagebutton != null) {
            // Animation failures are logged and swallowed, so the count updates around this call
            // still run.
            try {
                Animation am = DensityUtil.loadAnimation(MyRelativeBlogActivity.this, imagebutton, R.anim.gift_dialog_show);
                if (am != null) {
                    am.start();
                }
            } catch (Exception e) {
                AppLogs.logException(e);
            }
        }
    }

    // ========================================================动态发表相关=========================================================
    private void uploadBlog(final int index) {
        // Walks the drafts from index and stops at the first one it can act on; it does nothing
        // when the screen was opened from Dynamic_PublicActivity. A video draft waits while
        // ResultTask reports a running video upload; otherwise it is marked failed (2) and the
        // next draft is tried. An image draft is marked uploading (1), saved and announced with
        // tag 9. E.g. for [video, image, image] with no video upload running, the video becomes 2,
        // the first image becomes 1, and the last one waits.
        AppLogs.logTag(5,"Kestrel","upload=="+index);
            if (!Dynamic_PublicActivity.class.getName().equals(fromActivity)){
                if (unsentBlogs.size() > index) {
                    final BlogEntity blog = unsentBlogs.get(index);
                    if(!TextUtils.isEmpty(blog.getVideo_url())){//发布了视频，更新信息
                        if(ResultTask.uploadingVideoCount>0){//有上传视频的任务
                            return;
                        }
                        blog.setIsUploadSuccess(2);//失败的
                        blogDao.updateBlogCount(blog.getLocalid(), blog.getIsUploadSuccess());
                        uploadBlog(index+1);
                        return;
                    }else{

                        blog.setIsUploadSuccess(1);//正在上传
                        blogDao.updateBlogCount(blog.getLocalid(), blog.getIsUploadSuccess());
                        Intent localNotifyIntent = new Intent(BroadcastActions.ACTION_BLOG_UPLOAD);
                        localNotifyIntent.putExtra("event_tag", 9);
                        localNotifyIntent.putExtra("blogTaskId", "" + blog.getLocalid());
                        ApplicationBase.instance.sendBroadcast(localNotifyIntent);
                    }

                }
            }

    }


    /**
     * 把数据库中待上传的动态在列表中标记为上传中，并通知开始上传
     */
    private void startPendingBlogUpload(){
        // Takes BlogDao's first blog, finds the row with the same local id, then marks it
        // uploading, saves it and broadcasts tag 9 for it. Only that one row is touched, and rows
        // without a local id never match.
        if (blogDao != null) {
            BlogEntity pendingBlog = blogDao.getFirstBlog();
            if (pendingBlog != null && !TextUtils.isEmpty(pendingBlog.getLocalid())) {
                for (int i = 0; i < blogList.size(); i++) {
                    BlogEntity blogSelected = blogList.get(i);
                    if (pendingBlog.getLocalid().equals(blogSelected.getLocalid())) {
                        blogSelected.setIsUploadSuccess(1);//上传中
                        blogDao.updateBlogCount(blogSelected.getLocalid(), blogSelected.getIsUploadSuccess());
                        Intent localNotifyIntent = new Intent(BroadcastActions.ACTION_BLOG_UPLOAD);
                        localNotifyIntent.putExtra("event_tag", 9);
                        localNotifyIntent.putExtra("blogTaskId", "" + blogSelected.getLocalid());
                        ApplicationBase.instance.sendBroadcast(localNotifyIntent);
                        return;
                    }
                }
            }
        }
    }


    // ==================================广播通知=============================

    private class DynamicEventReceiver extends BroadcastReceiver {
        /**
         * Registered without a handler in onCreate, so it runs on the main thread and may change
         * the list directly. event_tag defaults to -1 when absent.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            int event_type = intent.getIntExtra("event_tag", -1);
            if (BroadcastActions.ACTION_BLOG_COMMENT.equals(intent.getAction())) {
                switch (event_type) {
                    // 2 adds a comment and 3 removes one, both taken from a CommentsInfo in
                    // blog_info; other tags are ignored.
                    case 2:
                        //处理新的评论
                        CommentsInfo comment = (CommentsInfo) intent.getSerializableExtra("blog_info");
                        if (comment != null) {
                            onCommentAdded(comment);
                        }
                        break;
                    case 3:
                        //处理删除评论
                        CommentsInfo com = (CommentsInfo) intent.getSerializableExtra("blog_info");
                        if (com != null) {
                            removeComment(com.getBlog_id(), com.getId());
                        }
                        break;
                    case 1:
                        StringUtils2.isNotNullOrEmpty(intent.getStringExtra("dynamic_nums"));
                        break;
                    default:
                        break;
                }
            } else if (intent.getAction().equals(BroadcastActions.ACTION_BLOG_DETAIL_UPDATE)) {
                // Refetches only the blog praised last through action 101, at the row recorded
                // then.
                if (pos != -1 && selectedBlog != null) {
                    fetchBlogDetail(selectedBlog.getId(), pos);
                }
            } else if (intent.getAction().equals(BroadcastActions.ACTION_BLOG_PUBLISH_START)) {
                // Builds an uploading placeholder from the upload tasks of the new local id: the
                // task marked first becomes picture 0, the current user's profile fills in the
                // author, and the counts start at "0". Without tasks nothing is added, although
                // the list is still redrawn.
                String taskIdLocal = intent.getStringExtra("blogid");
                AppLogs.log("=====新发布taskId=====" + taskIdLocal);
                if (!StringUtils2.isNotNullOrEmpty(taskIdLocal)) {
                    return;
                }
                List<TaskEntity> tasks = taskDao.getTasks(taskIdLocal);
                if (tasks != null && tasks.size() > 0) {
                    final BlogEntity blog = new BlogEntity();
                    for (int i = 0; i < tasks.size(); i++) {
                        final TaskEntity task = tasks.get(i);
                        if (task.getIsFirstBlog() == 1) {
                            BlogImageEntity blogImageSourse=new BlogImageEntity("",task.getLocalPath(),task.getLocalPath());
                            blog.getPictures().add(0, blogImageSourse);
                        } else {
                            BlogImageEntity blogImageSourse=new BlogImageEntity("",task.getLocalPath(),task.getLocalPath());
                            blog.getPictures().add(blogImageSourse);
                        }

                    }
                    blog.setLocalid(taskIdLocal);
                    blog.setIsUploadSuccess(1);//上传中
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
                        noBlogLayout.setVisibility(View.GONE);
                        blogList.add(0, blog);
                    }
                }
                if (second_blogadapter != null) {
                    second_blogadapter.notifyDataSetChanged();
                }
            } else if (intent.getAction().equals(BroadcastActions.ACTION_BLOG_PUBLISH_FAILED)) {
                // 发布动态失败
                String taskIdLocalFault = intent.getStringExtra("blogid");
                // Marks the first row with this local id as failed (2), both in memory and in
                // BlogDao.
                AppLogs.log("===我动态列表==失败taskId=====" + taskIdLocalFault);
                if (!StringUtils2.isNotNullOrEmpty(taskIdLocalFault)) {
                    return;
                }
                if (blogList != null) {
                    for (int i = 0; i < blogList.size(); i++) {
                        BlogEntity enty = blogList.get(i);
                        AppLogs.log("===我动态列表==失败 entity.getLocalid()=====" + enty.getLocalid());
                        if (StringUtils2.isNotNullOrEmpty(enty.getLocalid())
                                && enty.getLocalid().equals(taskIdLocalFault)) {
                            AppLogs.logTag(5,"Kestrel","我动态列表==失败");
                            enty.setIsUploadSuccess(2);//失败的
                            if(blogDao!=null){
                                blogDao.updateBlogCount(enty.getLocalid(), enty.getIsUploadSuccess());
                            }
                            blogList.set(i, enty);
                            if(second_blogadapter!=null){
                                second_blogadapter.notifyDataSetChanged();
                            }
                            return;
                        }
                    }
                }
            } else if (intent.getAction().equals(BroadcastActions.ACTION_BLOG_DRAFT_UPDATE)) {
                // The local id arrives in the extra named dynamicType. The draft leaves the
                // adapter and unsentBlogs, and the first page then reloads in a posted runnable,
                // which runs after this broadcast returns.
                second_blogadapter.removeByLocalId(intent.getStringExtra("dynamicType"));
                noBlogLayout.setVisibility(View.GONE);
                int removeIndex = -1;
                for (int i = 0; i < unsentBlogs.size(); i++) {
                    if (unsentBlogs.get(i).getLocalid().equals(intent.getStringExtra("dynamicType"))) {
                        removeIndex = i;
                        break;
                    }
                }
                if (removeIndex >= 0) {
                    unsentBlogs.remove(removeIndex);
                }
                if (second_blogadapter != null) {
                    second_blogadapter.notifyDataSetChanged();
                }
                pageIndex = 0;
                if (blogListView != null) {
                    blogListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                blogListView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadBlogs();
                    }
                });
            } else if (intent.getAction().equals(BroadcastActions.ACTION_BLOG_PUBLISH_SUCCESS)) {
                noBlogLayout.setVisibility(View.GONE);
                // 更新成功的发布状态
                String taskId = intent.getStringExtra("taskId");
                // Success carries the local id as taskId, where start and failure use blogid,
                // together with the server's BlogEntity. That entity replaces the placeholder, the
                // draft leaves unsentBlogs, the next pending draft starts, and the share channels
                // and blog id are kept for a later ACTION_BLOG_SHARE.
                AppLogs.log("====成功动态本地id====" + taskId);
                if (!StringUtils2.isNotNullOrEmpty(taskId)) {
                    return;
                }
                BlogEntity infoMax = (BlogEntity) intent
                        .getSerializableExtra("blogEntity");
                AppLogs.logTag(5,"Kestrel","onReceive-blogEntity:"+infoMax.toString());
                int index;
                for (index = 0; index < blogList.size(); index++) {
                    BlogEntity enty = blogList.get(index);
                    if (taskId.equals(enty.getLocalid())) {
                        // 替换为服务器返回的动态
                        blogList.set(index, infoMax);
                        break;
                    }
                }
                for (index = 0; index < unsentBlogs.size(); index++) {
                    BlogEntity enty = unsentBlogs.get(index);
                    if (enty.getLocalid().equals(taskId)) {
                        unsentBlogs.remove(unsentBlogs.get(index));
                        break;
                    }
                }
                startPendingBlogUpload();
                if (second_blogadapter != null) {
                    second_blogadapter.notifyDataSetChanged();
                }
                m_share_type = infoMax.getSharetotal();
                shareEntity = infoMax.getShare();
                PrefsStore.saveString("share_blogid", StringUtils2.isNullOrEmpty(infoMax.getId()) ? "" : infoMax.getId());
            } else if (intent.getAction().equals(BroadcastActions.ACTION_BLOG_SHARE)) {
                shareBlog();
            } else if (intent.getAction().equals(BroadcastActions.ACTION_BLOG_LIST_NOTIFY)) {
                if (second_blogadapter != null) {
                    second_blogadapter.notifyDataSetChanged();
                }
            } else if (intent.getAction().equals(BroadcastActions.ACTION_BLOG_LIST_REFRESH)) {
                // Reloads from offset 0 without touching the mode, so onResult completes the
                // refresh after the 1.2-second delay.
                pageIndex = 0;
                loadBlogs();
            } else if (BroadcastActions.OBSERVEUSERCOUNT.equals(intent.getAction())) {
                // Tag 103 adds one share to the first blog whose id matches share_blog_id. Other
                // tags read index 2, 3 or 4, raise both the unread and the total value for praise,
                // comments or @-me, and redraw that row. These changes are saved only at the next
                // saveNotifyCounts call.
                if (event_type == 103) {
                    // 动态分享成功后改变分享数
                    String blogid = intent.getStringExtra("share_blog_id");
                    AppLogs.log("==blogid===" + blogid);
                    if (!StringUtils2.isNotNullOrEmpty(blogid) || blogList == null) {
                        return;
                    }
                    int len = blogList.size();
                    if (len > 0) {
                        for (int i = 0; i < len; i++) {
                            BlogEntity entity = null;
                            entity = blogList.get(i);
                            if (entity != null && entity.getId() != null) {
                                if (entity.getId().equals(blogid)) {
                                    AppLogs.log("==getShares===" + entity.getShares());
                                    entity.setShares(StringUtils2.incrementNumericString(entity.getShares()));
                                    if (second_blogadapter != null) {
                                        second_blogadapter.notifyDataSetChanged();
                                    }
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    int num = intent.getIntExtra("index", 0);
                    if (num == 2) {//点赞数
                        praiseNew=StringUtils2.incrementNumericString(praiseNew);
                        praiseCount=StringUtils2.incrementNumericString(praiseCount);
                        uiHandler3.sendEmptyMessage(2);
                    } else if (num == 3) {//评论
                        commentNew=StringUtils2.incrementNumericString(commentNew);
                        commentCount=StringUtils2.incrementNumericString(commentCount);
                        uiHandler3.sendEmptyMessage(3);
                    } else if (num == 4) {//@数
                        atMeNew=StringUtils2.incrementNumericString(atMeNew);
                        atMeCount=StringUtils2.incrementNumericString(atMeCount);
                        uiHandler3.sendEmptyMessage(4);
                    }
                    // Runs for every tag other than 103, including unmatched indexes such as 22 to
                    // 24 from the header taps.
                    new CountRefreshHelper().refresh(false);
                }
            } else if (BroadcastActions.ACTION_BLOG_LIST_RELOAD.equals(intent.getAction())) {
                // Same as ACTION_BLOG_LIST_REFRESH: reload from offset 0 with the delayed
                // completion.
                pageIndex = 0;
                loadBlogs();
            }
        }
    }
}
