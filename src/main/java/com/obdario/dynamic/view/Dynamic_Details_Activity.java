/*
 * Shows one blog post with its comments, praise list and watch list, and lets the viewer comment,
 * reply, praise, follow, share, report, accost or delete. onCreate reads the intent into
 * blogEntity, blogId and userId, then builds a header view from the post. That header sits above a
 * PinnedHeaderListView whose single CommentsAdapter is pointed at commentList, subCommentList or
 * guardList according to tabIndex. Network calls go through xUtils (x.http()), and each success
 * hands its JSON to a parse method that fills the matching list, advances its page counter and
 * refreshes the adapter's tab titles. Counts are held as strings in commentCount, praiseCount and
 * shareCount and kept in step with blogEntity, the EVENT_CODE_0020 event and list broadcasts,
 * while voice playback state travels through the Handler's message codes.
 */
package com.obdario.dynamic.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;
import app.audio.SoundManager;

import com.rensavio.android.data.db.table.entity.AccostEntity;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.JinzuanCommonDialogButton;
import com.rensavio.obdario.commonlibrary.bean.NobilityAlert;
import com.google.gson.Gson;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.rensavio.obdario.commonlibrary.utils.PermissionHelper;
import com.rensavio.obdario.commonlibrary.view.RensaVioSVGAImageView;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.NewCommonTitleView;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiData;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.gms.internal.AppHelper;
import com.google.gson.reflect.TypeToken;
import com.seldalia.jinzuan.R;
import com.obdario.callback.AscTaskCallback;
import com.obdario.callback.ParamsCallback;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.cache.db.UserGuardCache;
import com.obdario.userlogin.UserInfoCache;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.model.net.entry.FaceUtil;
import com.obdario.common.GsonHolder;
import com.obdario.common.JsonResponseCallback;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.asynctask.AccostResultTask;
import com.obdario.common.asynctask.AccostTask;
import com.obdario.common.dialog.CenterCommonDialog;
import com.obdario.common.dialog.WaitDialog;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.model.bean.CommonStatus;
import com.obdario.common.model.bean.FocusStatusData;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.ResourceUtils;
import com.obdario.common.util.SpanHelper;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.util.SvgaCacheManager;
import com.obdario.common.view.AccostAnimViewNew;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.EventTracker;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.AudioPlayControl;
import com.obdario.dynamic.adapter.CommentsAdapter;
import com.obdario.dynamic.adapter.PinnedHeaderListView;
import com.obdario.dynamic.asynctask.DeleteBlogAsyncTask;
import com.obdario.dynamic.bean.LoadMoreCommentsBean;
import com.obdario.dynamic.bean.PraiseComment;
import com.obdario.dynamic.bean.PraiseCommentBean;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.dynamic.entity.DeleteBlogBean;
import com.obdario.dynamic.entity.Pic_Size;
import com.obdario.blog.BlogShareHelper;
import com.obdario.blog.BlogTextHelper;
import com.obdario.dynamic.view2.BlogPresenter;
import com.obdario.dynamic.view2.DynamicCommentView;
import com.obdario.dynamic.view2.DynamicView;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.utils.AnimUtils;
import com.obdario.live.view.ChatTipsFragmentDialog;
import com.obdario.more.util.ShareUtils;
import com.obdario.nearby.model.binder.userinfo.UserinfoBlogImageBinder;
import com.obdario.nearby.util.AvatarLoader;
import com.obdario.nearby.util.BlogPictureItemDecoration;
import com.obdario.nearby.util.GridSpanHelper;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.network.api.NetworkUtil;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserPhotos;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.tauth.Tencent;
import com.weihua.tools.SharePreferenceHelp;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Routed at /app/Dynamic_Details_Activity. As a DynamicCommentView it receives presenter results
 * (showAccostResult, showPraiseComment, showMoreComments, onNetResult), and as AscTaskCallback and
 * ParamsCallback it receives delete, accost and gift task results.
 */
@Route(path = "/app/Dynamic_Details_Activity")
@EventMarker
public class Dynamic_Details_Activity extends BaseActivity implements View.OnClickListener, AscTaskCallback,
		ParamsCallback, PermissionHelper.ErrorHandler, ExpressPanelFragment.ExpressClickListener, DynamicCommentView,
		EmojiFragment.EmojiSelectListener {
	/**
	 * Accost button animation in the header. Its accosted flag is set from the post's call time,
	 * the locally stored accost record, EVENT_CODE_0022 and presenter results.
	 */
	private AccostAnimViewNew accostAnimView;
	/**
	 * Reply target sent by sendComment as blog_comment_id: the id of the thread's top comment.
	 * Reply action 0 and the menu's reply item set it, and insertComment clears it.
	 */
	String     replyCommentId;
	String     replyNickname;
	/**
	 * Post being shown. It comes from the "entity" extra or, after loadBlogDetail succeeds, from
	 * the parsed response, and stays null until then when the screen is opened by blog id only.
	 */
	BlogEntity blogEntity;
	/**
	 * Praise row to return to after paging. parsePraiseList selects position + 1 when this is
	 * above 0 and dir is not 0.
	 */
	int        praiseSelectPosition;
	/**
	 * Sent as replyto_userid; left empty when replying to a top-level comment.
	 */
	String     replyToUserId;
	/**
	 * Comment row to return to after paging. parseCommentList selects position + 1 when this is
	 * above 0 and dir is not 0.
	 */
	int        commentSelectPosition;
	/**
	 * Author of the post, copied from blogEntity in initBlogData. It is the target of follow
	 * requests and filters EVENT_CODE_0016.
	 */
	String     authorUserId;
	/**
	 * Author id used for profile, accost, report and watch-list requests. It comes from the entity
	 * or the "userid" extra, and initBlogData overwrites it.
	 */
	String     userId;
	/**
	 * Id of the post. It is sent with detail, comment and praise requests and used as the
	 * cache-key prefix, and reply handling also assigns it from the tapped comment's blog_id.
	 */
	String     blogId;
	int        guardSelectPosition;
	/**
	 * Voice length in seconds, parsed from getSoundtime. bindBlogView formats it and hides the
	 * time label when it is not above 0.
	 */
	private long soundDuration;
	/**
	 * Set when a live comment page comes back with no items.
	 */
	boolean    commentsEmpty;
	private NewCommonTitleView titleLayout;
	private String soundUrl;
	private TextView followButton;
	/**
	 * Set when a live watch-list page comes back empty.
	 */
	boolean    guardsEnd;
	/**
	 * Path of the downloaded voice file, read from PrefsStore under blogId. While it is empty,
	 * toggleSound downloads instead of playing.
	 */
	String     localSoundPath;
	boolean    loadingGuards;
	CheckBox   expressCheckBox;
	/**
	 * Set when a live praise page comes back empty. Tab switch 202 then stops requesting the first
	 * praise page again.
	 */
	boolean    commentsEnd;
	TextView   sendText;
	PullToRefreshListView commentListView;
	/**
	 * Fragment shown in toolPanel; showPanelFragment detaches it before attaching the next one.
	 */
	Fragment   currentFragment;
	/**
	 * Top-level comments (type 0) with their nested replies, shown on tab 0.
	 */
	private LinkedList<CommentsInfo> commentList;
	FrameLayout toolPanel;
	/**
	 * Comment pages parsed so far. While it is 0 the next reply replaces commentList instead of
	 * appending to it, and loadComments(0) resets it.
	 */
	private int commentPage;
	private PermissionHelper permissionHelper;
	/**
	 * Watch-list pages loaded; the request offset is guardPage * 20.
	 */
	private int guardPage;
	/**
	 * Comment count as text, kept in step with blogEntity.getComments and the tab titles.
	 */
	private String     commentCount;
	/**
	 * Filled only through setPresenter; callers cast it to BlogPresenter.
	 */
	DynamicView presenter;
	/**
	 * Praise pages loaded; the request offset is praisePage * 20.
	 */
	private int praisePage;
	private String     shareCount;
	private String     praiseCount;
	/**
	 * Remembers that the emoji panel was open when the keyboard appeared and closed it.
	 */
	boolean    expressWasChecked;
	/**
	 * Dialog shown before a follow or unfollow chosen from the menu; that request's callbacks
	 * dismiss it.
	 */
	private WaitDialog waitDialog;
	private GridSpanHelper gridSpanHelper;
	PullToRefreshListView praiseListView;
	private RelativeLayout signLayout;
	boolean    detailChanged;
	/**
	 * Praise rows (type 1), shown on tab 1.
	 */
	private LinkedList<CommentsInfo> subCommentList;
	private ImageView signLabel;
	/**
	 * List the adapter is built with before any tab loads. It is cleared together with
	 * subCommentList when the first praise page arrives.
	 */
	private LinkedList<CommentsInfo> cachedCommentList;
	private TextView signMessage;
	/**
	 * Watch-list rows (type 2), built from UserGuardInfo and shown on tab 2.
	 */
	private LinkedList<CommentsInfo> guardList;
	private TextView signTime;
	private TextView blogTag;
	private ImageView nobilityIcon;
	private TextView emptyHint;
	private RensaVioSVGAImageView titleSvga;
	private TextView praiseEmptyView;
	private ImageView officialIcon;
	private TextView tab1;
	private LinearLayout errorLayout;
	private TextView tab2;
	private TextView soundTimeText;
	private ConstraintLayout dynamicLayout;
	TextView contentText;
	/**
	 * Pixel cap (212dp) on the height of a single-image cover.
	 */
	private int headerHeightLimit;
	private LinearLayout contentLayout;
	/**
	 * Pixel threshold (360dp). A single image whose scaled height exceeds it shows the long-image
	 * label.
	 */
	private int maxImageWidth;
	private TextView expandText;
	private BlogPictureItemDecoration pictureDecoration;
	private RelativeLayout soundLayout;
	private LinearLayout commentPanel;
	private ImageView soundIcon;
	private LinearLayout locationLayout;
	private LinearLayout praisePanel;
	private ImageView soundAnimIcon;
	private TextView locationText;
	private RecyclerView imageRecycler;
	private TextView publicTimeText;
	private GridLayoutManager gridLayoutManager;
	private TextView nicknameText;
	private TextView followText;
	private UserinfoBlogImageBinder imageBinder;
	private ImageView avatarIcon;
	private ImageView vehicleIcon;
	private ImageView videoIcon;
	private TextView remarkText;
	private TextView vehicleText;
	private TextView longSignText;
	private ImageView vipIcon;
	private ImageView videoCover;
	private ImageView imageCover;
	/**
	 * Registered at the end of onCreate and unregistered in onDestroy.
	 */
	private DynamicBroadcastReceiver dynamicReceiver;
	private FrameLayout videoLayout;
	private CardView imageCard;
	LinearLayout rootLayout;
	private LinearLayout inputLayout;
	private TextView descText;
	private TextView emptyOkButton;
	private LinearLayout footerLayout;
	private LinearLayout refreshHeader;
	private TextView refreshText;
	TextView deleteButton;
	private ImageView accostIcon;
	private ImageView genderIcon;
	/**
	 * Selects the list the adapter shows: 0 comments, 1 praises, 2 watch list. It starts from the
	 * "indexOfTab" extra and also picks the URL in loadComments and the cache key.
	 */
	int tabIndex          = 0;
	/**
	 * Source list of the entity. "hot" makes parseBlogDetail look in
	 * DynamicListActivityNew.hotBlogs; anything else looks in newBlogs.
	 */
	private String listType       = "";
	/**
	 * True when the list screen was already playing this post's voice; onCreate then starts the
	 * playing animation straight away.
	 */
	private boolean listPlaying = false;
	/**
	 * Row of the post on the list screen. It stays -1 when the screen is opened by blog id, and
	 * sendCountBroadcast sends only when it is above -1.
	 */
	private int listPosition      = -1;

	private UserPhotos userPhotos = null;
	/**
	 * True while a list request runs; finishRefresh and onBlogDetailLoaded clear it.
	 */
	boolean isLoadingList = false;
	/** The list's last scroll state, and whether it was flung; kept by DetailsScrollListener. */
	int pendingIndex;
	boolean loadFlag;
	/** Cleared when the list loads its next page at the end. */
	boolean signSelected;
	/**
	 * Formats the pull-to-refresh "last updated" label as month-day hour:minute.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Current comment or praise page request, cancelled in onDestroy.
	 */
	private Callback.Cancelable listRequest = null;
	/**
	 * Holds whichever follow, watch-list or detail request started last. Each assignment replaces
	 * the handle, so onDestroy cancels only that one.
	 */
	private Callback.Cancelable watchRequest = null;
	PinnedHeaderListView listView = null;
	private CommentsAdapter commentAdapter = null;

	private View headerView = null;
	private ImageView refreshAnimIcon = null;
	/**
	 * Track whether footerLayout and refreshHeader are attached, so each is added and removed
	 * once.
	 */
	private boolean footerShown = false;
	private boolean headerShown = false;

	/**
	 * Viewer's follow state for the author. A successful followUser flips it, and EVENT_CODE_0016
	 * overwrites it.
	 */
	private Boolean followed = false;

	/**
	 * Wanted voice state. toggleSound flips it; the sound listener and the sound-control broadcast
	 * clear it when playback stops.
	 */
	private boolean soundPlaying = false;
	private SoundManager soundPlayer = null;

	private RelativeLayout giftLayout = null;
	private ImageView loveIcon = null;
	private RelativeLayout shareLayout = null;
	private RelativeLayout commentLayout = null;

	private TextView commentCountText = null;
	private TextView praiseText = null;
	private TextView shareCountText = null;

	LinearLayout inputBar = null;
	EditText commentInput = null;
	/**
	 * A send goes ahead only when this is 0 or more; a negative value shows the too-long dialog.
	 */
	int textLengthState = 0;
	String commentText = "";
	private String replyHint = "";
	/**
	 * Blocks a second comment post while true.
	 */
	boolean sending = false;
	private UserInfoCache userInfoManager = new UserInfoCache();

	/**
	 * Taken from the "boolean" extra; false skips the detail request in onCreate.
	 */
	private boolean shouldLoad = true;

	/**
	 * Default input hint. onCreate replaces it with the user setting's text when that text is
	 * non-empty.
	 */
	private String commentHint = "留下你的评论吧";
	/**
	 * Maximum comment length. It is replaced by the configured limit when that parses above 0.
	 */
	int commentMaxLength = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_detail_lp);
		// The hint is overridden only when a user setting exists and carries non-empty text.
		if (ApplicationBase.getUserSetting() != null && CommonUtils.isNotEmpty(ApplicationBase.getUserSetting().getBlog_comment_input_text())) {
			commentHint = ApplicationBase.getUserSetting().getBlog_comment_input_text();
		}
		// Only a configured limit that parses to a positive number replaces 2000; for example
		// "500" gives 500.
		if (ApplicationBase.getAppConfig() != null && ApplicationBase.getCdeBean().getConfig() != null
				&& StringUtils2.parseIntSafe(ApplicationBase.getCdeBean().getConfig().getBlog_comment_input_max_length()) > 0) {
			commentMaxLength = StringUtils2.parseIntSafe(ApplicationBase.getCdeBean().getConfig().getBlog_comment_input_max_length());
		}
		CommonUtils2.getNewPeopleConfig();
		EventTracker.onEvent("dongtaixiangqing");
		//创建presenter
		new BlogPresenter(this);
		presenter.start();
		// Must run before the views below. It fills blogEntity, userId, blogId, localSoundPath and
		// soundPlayer, which the follow button, delete button and accost view read.
		initIntentData();
		pictureDecoration = new BlogPictureItemDecoration(DensityUtil.dp2px(this, 2f));
		DensityUtil.dp2px(this, 10f);
		permissionHelper = new PermissionHelper(this);
		permissionHelper.setListener(this);
		titleLayout = (NewCommonTitleView) findViewById(R.id.title_layout);
		toolPanel = (FrameLayout) findViewById(R.id.toolPanel);
		titleLayout.setLeftIvClickListener(new DetailsCloseClickListener(this));
		titleLayout.getRightIv().setOnClickListener(new DetailsActionClickListener(this));
		rootLayout = (LinearLayout) findViewById(R.id.kll_rootlayout);

		inputLayout = (LinearLayout) findViewById(R.id.ll_input);
		emptyOkButton = (TextView) findViewById(R.id.tv_empty_ok);
		emptyOkButton.setOnClickListener(this);
		descText = (TextView) findViewById(R.id.tv_desc);
		dynamicLayout = (ConstraintLayout) findViewById(R.id.cl_dynamic);
		//添加关注按钮
		followButton = new TextView(this);
		// The viewer's own post shows no right-hand menu icon. The check uses the entity's author
		// first, then the "userid" extra.
		if (blogEntity != null && CommonUtils.isNotEmpty(blogEntity.getUserid()) && AppUtils.isCurrentUserId(blogEntity.getUserid())) {
			titleLayout.getRightIv().setVisibility(View.GONE);
		} else if (CommonUtils.isNotEmpty(userId) && AppUtils.isCurrentUserId(userId)) {
			titleLayout.getRightIv().setVisibility(View.GONE);
		} else {
			titleLayout.getRightIv().setVisibility(View.VISIBLE);
			followButton.setText("关注");
			followButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			followButton.setGravity(Gravity.CENTER);
			followButton.setTextColor(Color.parseColor("#ba89ff"));
			followButton.setBackgroundResource(R.drawable.ms_shape_dynamic_follow);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(this, 40), DisplayUtils.dp2px(this, 20));
			params.addRule(RelativeLayout.LEFT_OF, titleLayout.getRightIv().getId());
			followButton.setLayoutParams(params);
			followButton.setOnClickListener(new ActionClickListener(this));
		}
		// Converted to pixels once, for initBlogData's image sizing.
		headerHeightLimit = DensityUtil.dp2px(ApplicationBase.appContext, 212f);
		maxImageWidth = DensityUtil.dp2px(ApplicationBase.appContext, 360f);

		errorLayout = (LinearLayout) findViewById(R.id.error_layout);
		findViewById(R.id.empty_text_third_tag).setOnClickListener(this);

		LayoutInflater layoutinflater = LayoutInflater.from(this);
		layoutinflater.inflate(R.layout.layout_listview_footview_text_com, null);
		layoutinflater.inflate(R.layout.layout_listview_footview_text_praise, null);

		headerView = layoutinflater.inflate(R.layout.layout_dynamic_item, null);

		followText = (TextView) headerView.findViewById(R.id.tv_follow);

		View userInfoLayout = headerView.findViewById(R.id.layout_dynamic_userinfo_new);
		// Margins change only when the view sits in a RelativeLayout, so a different parent layout
		// cannot cause a ClassCastException.
		if (userInfoLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) userInfoLayout.getLayoutParams();
			lp.setMarginEnd(DensityUtil.dp2px(this, 11));
			userInfoLayout.setLayoutParams(lp);
		}

		View cardLayout = headerView.findViewById(R.id.layout_card_width);
		if (cardLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cardLayout.getLayoutParams();
			lp.setMarginStart(DensityUtil.dp2px(this, 16));
			lp.setMarginEnd(DensityUtil.dp2px(this, 16));
			cardLayout.setLayoutParams(lp);
		}
		headerView.findViewById(R.id.ll_bg).setVisibility(View.GONE);
		View line = headerView.findViewById(R.id.bottom_line);
		if (line.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) line.getLayoutParams();
			lp.height = DensityUtil.dp2px(this, 1);
			lp.topMargin = DensityUtil.dp2px(this, 18);
			lp.setMarginStart(DensityUtil.dp2px(this, 16));
			lp.setMarginEnd(DensityUtil.dp2px(this, 16));
			line.setLayoutParams(lp);
		}
		line.setBackgroundColor(Color.parseColor("#0A000000"));
		locationLayout = (LinearLayout) headerView.findViewById(R.id.ll_location);
		locationText = (TextView) headerView.findViewById(R.id.tv_location);

		headerView.setOnClickListener(new DetailsClickListener(this));

		accostIcon = (ImageView) headerView.findViewById(R.id.iv_message);
		genderIcon = (ImageView) headerView.findViewById(R.id.genderIv);
		accostAnimView = (AccostAnimViewNew) headerView.findViewById(R.id.accostAnimView);
		accostAnimView.setAccostComeFrom("blog");
		accostAnimView.setUserId(userId);
		accostAnimView.setAccosted(false);
		longSignText = (TextView) headerView.findViewById(R.id.tv_image_long_sign);

		// The header follow button always sends follow type 1 (add), never unfollow.
		headerView.findViewById(R.id.tv_follow).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				followUser(authorUserId, 1);
			}
		});

		nobilityIcon = (ImageView) headerView.findViewById(R.id.userNobilityLevelTv);
		officialIcon = (ImageView) headerView.findViewById(R.id.iv_official);
		titleSvga = (RensaVioSVGAImageView) headerView.findViewById(R.id.svga_v_verify);
		PrefsStore.getString("accost_show_type", "1");
		accostIcon.setImageResource(R.drawable.accosted_icon_00039);
		accostIcon.setOnClickListener(this);
		blogTag = (TextView) headerView.findViewById(R.id.tv_blog_tag);
		blogTopicTag = (TextView) headerView.findViewById(R.id.tv_blog_topic_tag);

		accostAnimView.setOnAccostClickListener(accostListener);
		imageRecycler = (RecyclerView) headerView.findViewById(R.id.image_recycler_view);
		gridSpanHelper = new GridSpanHelper();
		// Six columns; GridSpanHelper.setupSpan later sets how many columns each picture takes for
		// the picture count.
		gridLayoutManager = new GridLayoutManager(this, 6);
		imageRecycler.setLayoutManager(gridLayoutManager);
		imageBinder = new UserinfoBlogImageBinder(this);
		imageRecycler.setAdapter(imageBinder);

		expandText = (TextView) headerView.findViewById(R.id.tv_expand);
		contentLayout = (LinearLayout) headerView.findViewById(R.id.ll_content);
		contentText = (TextView) headerView.findViewById(R.id.tv_content);

		contentText.setOnLongClickListener(new LongClickCopyListener(this));

		imageCard = (CardView) headerView.findViewById(R.id.imageRoundLayout);
		videoIcon = (ImageView) headerView.findViewById(R.id.iv_dynamic_vidoe);
		videoCover = (ImageView) headerView.findViewById(R.id.iv_video_dynamic_cover);
		imageCover = (ImageView) headerView.findViewById(R.id.iv_image_cover);
		videoLayout = (FrameLayout) headerView.findViewById(R.id.fl_video);

		soundLayout = (RelativeLayout) headerView.findViewById(R.id.rl_user_signsound);
		soundLayout.setOnClickListener(clickListener);
		soundIcon = (ImageView) headerView.findViewById(R.id.iv_user_signsound);
		soundAnimIcon = (ImageView) headerView.findViewById(R.id.iv_user_signsound_anim);
		soundTimeText = (TextView) headerView.findViewById(R.id.tv_soundTime);
		publicTimeText = (TextView) headerView.findViewById(R.id.tv_publictime);

		nicknameText = (TextView) headerView.findViewById(R.id.user_name);

		nicknameText.setOnClickListener(clickListener);
		headerView.findViewById(R.id.img_blog_try).setVisibility(View.GONE);
		deleteButton = (TextView) headerView.findViewById(R.id.tv_delete);
		// Delete is offered only when the logged-in user id equals the author id.
		if (!TextUtils.isEmpty(ApplicationBase.getUserInfo().getUserid()) && ApplicationBase.getUserInfo().getUserid().equals(userId)) {
			deleteButton.setVisibility(View.VISIBLE);
			deleteButton.setOnClickListener(this);
		} else {
			deleteButton.setVisibility(View.GONE);
		}

		giftLayout = (RelativeLayout) headerView.findViewById(R.id.layout_blog_send_gift);
		loveIcon = (ImageView) headerView.findViewById(R.id.tv_blog_love);
		// The praise SVGA plays once and is stored as loveIcon's tag, so code that holds only the
		// icon can reach it.
		SVGAImageView praiseSvga = (SVGAImageView) headerView.findViewById(R.id.praiseSvga);
		praiseSvga.setLoops(1);
		loveIcon.setTag(praiseSvga);
		shareLayout = (RelativeLayout) headerView.findViewById(R.id.layout_blog_share);
		commentLayout = (RelativeLayout) headerView.findViewById(R.id.layout_blog_comment);

		commentCountText = (TextView) headerView.findViewById(R.id.tv_comments);
		shareCountText = (TextView) headerView.findViewById(R.id.tv_shares);
		praiseText = (TextView) headerView.findViewById(R.id.tv_blog_gift);

		giftLayout.setOnClickListener(clickListener);
		shareLayout.setOnClickListener(clickListener);
		commentLayout.setOnClickListener(clickListener);

		avatarIcon = (ImageView) headerView.findViewById(R.id.iv_icon_image);
		avatarIcon.setOnClickListener(clickListener);
		SeekBar voiceSlide = (SeekBar) findViewById(R.id.play_voice_recorder_pbar);

		remarkText = (TextView) headerView.findViewById(R.id.remark_tv);
		vehicleIcon = (ImageView) headerView.findViewById(R.id.iv_vehicle);
		vehicleText = (TextView) headerView.findViewById(R.id.tv_vehicle);
		vipIcon = (ImageView) headerView.findViewById(R.id.iv_vip_icon);
		signLayout = (RelativeLayout) headerView.findViewById(R.id.rl_sign);
		signLabel = (ImageView) headerView.findViewById(R.id.iv_sign_label);
		signMessage = (TextView) headerView.findViewById(R.id.tv_sign_message);
		signTime = (TextView) headerView.findViewById(R.id.tv_sign_time);


		// Carries the list screen's playback over visually: the playing animation starts when the
		// post has a voice.
		if (listPlaying) {
			if (blogEntity != null && !StringUtils2.isEmpty(blogEntity.getSound())) {
				soundPlaying = true;
				Message msg = new Message();
				msg.what = UPDATE_SOUND_PLAY2;
				msg.obj = true;
				handler.sendMessage(msg);
			}
		}


		// Accost mark: the post's own call time counts while it is inside the expiry window.
		// Otherwise the locally stored accost record for this blog is tried, and its time is
		// copied onto the entity.
		if (blogEntity != null) {
			if (blogEntity.getCallTimes() != 0 && isAccostValid(blogEntity.getCallTimes())) {
				accostIcon.setImageResource(R.drawable.accosted_icon_00086);
				accostAnimView.setAccosted(true);
			} else {
				AccostEntity accostEntity = ((BlogPresenter) presenter).getAccost(blogEntity.getId());
				if (accostEntity != null && isAccostValid(accostEntity.getCall_time())) {
					blogEntity.setCallTimes(accostEntity.getCall_time());
					accostIcon.setImageResource(R.drawable.accosted_icon_00086);
					accostAnimView.setAccosted(true);
				} else {
					accostIcon.setImageResource(R.drawable.accosted_icon_00039);
					accostAnimView.setAccosted(false);
				}
			}
		}


		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The tab views are inflated and given the click listener, but that listener only logs for
		// them.
		LinearLayout tabLayout = (LinearLayout) inflater.inflate(R.layout.layout_dynamic_control_tab, null);
		tab1 = (TextView) tabLayout.findViewById(R.id.dynamic_detail_tab1);
		tab2 = (TextView) tabLayout.findViewById(R.id.dynamic_detail_tab2);
		tab1.setOnClickListener(clickListener);
		tab2.setOnClickListener(clickListener);
		inputBar = (LinearLayout) findViewById(R.id.layout_input);
		inputBar.getViewTreeObserver().addOnGlobalLayoutListener(new BottomMarginLayoutListener(this));
		expressCheckBox = (CheckBox) findViewById(R.id.expressCheckBox);
		sendText = (TextView) findViewById(R.id.textSend);

		expressCheckBox.setChecked(false);
		expressCheckBox.setOnCheckedChangeListener(new EmojiToggleListener2(this));
		commentInput = (EditText) findViewById(R.id.et_input_text);
		commentInput.setHint(commentHint);
		commentInput.setHintTextColor(ResourceUtils.getColorFromApp(R.color.edit_hite_text_color));
		// CommentLengthFilter and DetailsInputWatcher police the length before sendComment runs.
		commentInput.setFilters(new InputFilter[]{new CommentLengthFilter(this)});
		commentInput.addTextChangedListener(new DetailsInputWatcher(this));
		sendText.setOnClickListener(new DetailsSendClickListener(this));

		GoldCoinJsonParser parser = new GoldCoinJsonParser();
		parser.parseGoldCoin();
		parser.parseConfig();
		new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_common_def_header_square)
				.showImageForEmptyUri(R.drawable.ms_common_def_header_square).showImageOnFail(R.drawable.ms_common_def_header_square)
				.cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).displayer(new RoundedBitmapDisplayer(AppHelper.dpToPx(ApplicationBase.appContext, 7.0F))).build();
		new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
		new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.color.fulltransparent).showImageOnFail(R.drawable.ms_vehicle_icon).build();
		// Binds the header from the intent entity now; a successful detail response binds it again
		// later.
		bindBlogView();

		listView = (PinnedHeaderListView) findViewById(R.id.pinnedListView);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setDivider(null);

		// The header is added before setAdapter, which older platform versions need for the header
		// to show.
		listView.addHeaderView(headerView);
		commentList = new LinkedList<>();
		subCommentList = new LinkedList<>();
		cachedCommentList = new LinkedList<>();
		guardList = new LinkedList<>();
		// The adapter starts on the empty cachedCommentList; the parse methods swap in the real
		// list through updateComments.
		commentAdapter = new CommentsAdapter(this, 0, userId, authorUserId, cachedCommentList, commentListener);
		listView.setAdapter(commentAdapter);
		commentAdapter.setTabTitles(commentCount, praiseCount, tabIndex);
		listView.setOnScrollListener(new DetailsScrollListener(this));


		// When the screen is opened by id only, the loading dialog stays up until the detail
		// request ends.
		if (blogEntity == null) {
			setLayoutState(0);
		}

		initBlogData();
		if (shouldLoad) {
			loadBlogDetail(blogId, 1);
		}
		// Shows cached first-page comments at once. With null input and commentPage 0 it reads the
		// cache under blogId + tabIndex, and type 0 leaves counts and paging unchanged.
		parseCommentList(null, null, 0, 0);

		// 进入直接加载最新评论
		boolean network = NetworkUtil.isNetworkAvailable();
		if (network) {
			// Marked as loading before the first comment page is requested; finishRefresh clears
			// the flag.
			isLoadingList = true;
			loadComments(0);
		}

		// Receiver for comment-count, refresh, reload, rank, list-update and sound-control
		// broadcasts; see DynamicBroadcastReceiver.
		dynamicReceiver = new DynamicBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastActions.ACTION_COMMENT_COUNT);
		intentFilter.addAction(BroadcastActions.ACTION_REFRESH_BLOG);
		intentFilter.addAction(BroadcastActions.ACTION_RELOAD_BLOG);
		intentFilter.addAction(BroadcastActions.ACTION_UPDATE_RANK);
		intentFilter.addAction(BroadcastActions.ACTION_BLOG_LIST_UPDATE);
		intentFilter.addAction(BroadcastActions.ACTION_SOUND_CONTROL);
		this.registerReceiver(dynamicReceiver, intentFilter);
	}

	private TextView blogTopicTag;

	/**
	 * 没有本地语音文件时下载语音
	 */
	void downloadSound() {
		// Downloads only when there is no local file yet and the post has a voice URL. The file is
		// saved under StorageManager.audioDir with the name MediaManager derives from the URL, and
		// SoundDownloadCallback handles the result.
		if (StringUtils2.isEmpty(localSoundPath) && !StringUtils2.isEmpty(soundUrl)) {
			RequestParams params = new RequestParams(soundUrl);
			HttpNet.signParams(params);
			params.setSaveFilePath(StorageManager.audioDir + "/" + MediaManager.getFileName(soundUrl));
			x.http().get(params, new SoundDownloadCallback(this));
		}
	}

	private void updatePraiseText() {
		if (praiseText == null)
			return;
		// Shows the number only when the count parses above 0; otherwise the "点赞" label appears.
		if (StringUtils2.parseIntSafe(praiseCount) > 0) {
			praiseText.setText(praiseCount);
		} else {
			praiseText.setText("点赞");
		}
	}

	private void updateShareText() {
		if (shareCountText == null)
			return;
		// Same rule as updatePraiseText: a count not above 0 shows the "分享" label.
		if (StringUtils2.parseIntSafe(shareCount) > 0) {
			shareCountText.setText(shareCount);
		} else {
			shareCountText.setText("分享");
		}
	}

	private void bindBlogView() {
		// Returns at once while no post is loaded. Because it is called again from initBlogData,
		// parseBlogDetail and the share broadcast, every branch sets visibility both ways.
		if (blogEntity == null) {
			return;
		}
		//加载头像
		if (TextUtils.equals(blogEntity.getAlbum_switch(), "1")) {
			AvatarLoader.loadAvatar(blogEntity.getAvatar(), avatarIcon, null);
		} else {
			RensaVioImageLoader.getInstance().loadRound(this, blogEntity.getAvatar(),
					avatarIcon, DisplayUtils.dp2px(this, 7), R.drawable.common_def_image_header_circle);
		}
		nicknameText.setText(blogEntity.getNickname());

		if (CommonUtils.isNotEmpty(blogEntity.getBlog_tag())) {
			blogTag.setVisibility(View.VISIBLE);
			blogTag.setText(blogEntity.getBlog_tag());
		} else {
			blogTag.setVisibility(View.GONE);
		}

		// The topic tag keeps its deep link as the view tag, and onClick reads it back for
		// tv_blog_topic_tag.
		if (CommonUtils.isNotEmpty(blogEntity.getBlog_topic_title())) {
			blogTopicTag.setVisibility(View.VISIBLE);
			blogTopicTag.setText(blogEntity.getBlog_topic_title());
			blogTopicTag.setTag(blogEntity.getBlog_topic_tag());
			blogTopicTag.setOnClickListener(this);
		} else {
			blogTopicTag.setVisibility(View.GONE);
		}


		//位置信息
		BlogTextHelper.bindLocation(blogEntity, locationLayout, locationText);

		//文字内容
		if (!StringUtils2.isEmpty(blogEntity.getDescription())) {
			BlogTextHelper.bindTextWithExpand(blogEntity.getDescription(), contentText, expandText);
			// Blog type "1" is the signature style, which initBlogData shows in signLayout, so the
			// normal text block stays hidden.
			if ("1".equals(blogEntity.getBlog_type())) {
				contentLayout.setVisibility(View.GONE);
			} else {
				contentLayout.setVisibility(View.VISIBLE);
			}
		} else {
			contentLayout.setVisibility(View.GONE);
		}

		String soundTimeString = blogEntity.getSoundtime();
		if (!StringUtils2.isEmpty(soundTimeString)) {
			// Long.parseLong throws on a non-numeric soundtime; an empty value keeps the earlier
			// duration.
			soundDuration = Long.parseLong(soundTimeString);
		}

		//语音标识
		if (!StringUtils2.isEmpty(blogEntity.getSound())) {
			soundLayout.setVisibility(View.VISIBLE);
		} else {
			soundLayout.setVisibility(View.GONE);
		}

		//坐骑
		if (CommonUtils.isEmpty(blogEntity.getVehicle_icon())) {
			remarkText.setText(blogEntity.getRemark());
			remarkText.setVisibility(View.VISIBLE);
			vehicleIcon.setVisibility(View.GONE);
			vehicleText.setVisibility(View.GONE);
		} else {
			remarkText.setText("");
			remarkText.setVisibility(View.INVISIBLE);
			vehicleIcon.setVisibility(View.VISIBLE);
			vehicleText.setVisibility(View.VISIBLE);
			RensaVioImageLoader.getInstance().load(vehicleIcon.getContext(), (Object) blogEntity.getVehicle_icon(), vehicleIcon, -1);
			vehicleText.setText(CommonUtils.emptyIfNull(blogEntity.getVehicle_text()));
		}

		CommonUtils2.setNicknameColor(nicknameText, blogEntity.getNickname_color(), "#19202f");
		CommonUtils2.showVipIcon(vipIcon, blogEntity.getVip_icon());

		if (CommonUtils.isNotEmpty(blogEntity.getNobility_icon())) {
			nobilityIcon.setVisibility(View.VISIBLE);
			RensaVioImageLoader.getInstance().load((Context) this, (Object) blogEntity.getNobility_icon(), nobilityIcon, 0);

		} else {
			nobilityIcon.setVisibility(View.GONE);
		}

		if (TextUtils.equals(blogEntity.getGender(), UserInfo.WOMAN)) {
			genderIcon.setImageResource(R.drawable.icon_userinfo_sex_female);
		} else {
			genderIcon.setImageResource(R.drawable.icon_userinfo_sex_male);
		}

		if (CommonUtils.isNotEmpty(blogEntity.getUser_title_svga())) {
			titleSvga.setVisibility(View.VISIBLE);
			titleSvga.setInterceptDetachedFromWindow(true);
			SvgaCacheManager.getInstance().loadGlideImage(this, blogEntity.getUser_title_svga(), titleSvga, null);
		} else {
			titleSvga.setVisibility(View.GONE);
		}

		if (CommonUtils2.isNotOfficial(blogEntity.getUserid())) {
			officialIcon.setVisibility(View.GONE);
		} else {
			officialIcon.setVisibility(View.VISIBLE);
		}

		if (!StringUtils2.isEmpty(blogEntity.getDateline())) {
			AppLogs.log(5, "blogdebug", "m_entity.getDateline():" + blogEntity.getDateline());
			String dateline = blogEntity.getDateline();
			Pattern patternd = Pattern.compile("[0-9]*");
			Matcher isNum = patternd.matcher(dateline);
			// A dateline made only of digits is hidden; any other text is shown as it is.
			if (isNum.matches()) {
				publicTimeText.setText("");
				publicTimeText.setVisibility(View.GONE);
			} else {
				publicTimeText.setText(blogEntity.getDateline());
				publicTimeText.setVisibility(View.VISIBLE);
			}
		} else {
			publicTimeText.setText("");
			publicTimeText.setVisibility(View.GONE);
		}

		// Formats seconds as minutes ' and seconds ": 45 gives 45", 60 gives 1', 75 gives 1'15",
		// and 120 gives 2'0".
		if (soundDuration > 0) {
			String playTime = "";
			if (soundDuration > 0) {
				StringBuffer sb = new StringBuffer();
				if (soundDuration == 60) {
					sb.append(1).append("'");
				} else if (soundDuration > 60) {
					sb.append(soundDuration / 60).append("'");
					sb.append(soundDuration % 60).append("\"");
				} else
					sb.append(soundDuration).append("\"");
				playTime = sb.toString();
			} else {
				playTime = String.valueOf(soundDuration);
			}
			soundTimeText.setText(playTime);
		} else {
			soundTimeText.setVisibility(View.GONE);
		}

		// The praise count and the liked icon come straight from the entity.
		praiseCount = blogEntity.getPraises();
		updatePraiseText();
		if ("1".equals(blogEntity.getIs_praise())) {
			loveIcon.setImageResource(R.drawable.pl_icon_dynamic_has_zan);
		} else {
			loveIcon.setImageResource(R.drawable.pl_icon_dynamic_zan);
		}

		updateCommentCount();

		// The share label is updated only for a non-zero count; otherwise the layout's own text
		// stays.
		if (!StringUtils2.isEmpty(shareCount) && !shareCount.equals("0")) {
			updateShareText();
		}
	}

	private void updateFollowState() {
		// Needs blogEntity to be non-null. The viewer counts as following themselves, and the
		// header follow text is always hidden.
		if (TextUtils.equals(ApplicationBase.getUserInfo().getUserid(), blogEntity.getUserid())) {
			followed = true;
		}
		followText.setVisibility(View.GONE);
	}

	final void showWaitDialog() {
		// A new dialog is created on every call and shown without a message.
		waitDialog = new WaitDialog(this);
		waitDialog.hideMessage();
		waitDialog.restartAndShow();
	}

	final void showBlogMenu() {
		// Builds the right-hand menu: id 1 follow or unfollow when the viewer is not the author,
		// id 3 share permission for the author, id 2 report for everyone else.
		if (blogEntity == null) {
			return;
		}
		ListDialog dialog = new ListDialog(this);
		ArrayList<ListDialogBinder.ListDialogBean> menuList = new ArrayList<>();
		ListDialogBinder.ListDialogBean followBean = followed.booleanValue()
				? new ListDialogBinder.ListDialogBean(1, "取消关注")
				: new ListDialogBinder.ListDialogBean(1, "关注");
		if (ApplicationBase.getUserInfo().getUserid() != null && !ApplicationBase.getUserInfo().getUserid().equals(blogEntity.getUserid())) {
			menuList.add(followBean);
		}
		if (UserManager.getInstance().getUserId().equals(blogEntity.getUserid())) {
			menuList.add("1".equals(blogEntity.getShare_enable())
					? new ListDialogBinder.ListDialogBean(3, "设置为不允许分享")
					: new ListDialogBinder.ListDialogBean(3, "设置为允许分享"));
		} else {
			AppUtils.addListItem(2, "举报", menuList);
		}
		dialog.setMenuList(menuList);
		dialog.setOnItemClickListener(new BaseItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
			@Override
			public void OnItemClick(View view, ListDialogBinder.ListDialogBean bean) {
				int menuId = bean.getMenuId();
				if (menuId == 1) {
					showWaitDialog();
					// followed picks the request: type 2 calls delfollow, type 1 calls addfollow.
					if (followed) {
						followUser(authorUserId, 2);
					} else {
						followUser(authorUserId, 1);
					}
				} else if (menuId == 2) {
					reportBlog();
				} else if (menuId == 3) {
					// Flips share_enable: "1" becomes "0", and any other value becomes "1".
					String shareEnable = "1".equals(blogEntity.getShare_enable()) ? "0" : "1";
					BlogShareHelper.getInstance().updateShareEnable(blogEntity, shareEnable);
				}
			}
		});
		dialog.show();
	}

	private void updateCommentCount() {
		if (commentCountText == null)
			return;
		// Counts not above 0 show the "抢首评" label instead of a number.
		if (StringUtils2.parseIntSafe(commentCount) > 0) {
			commentCountText.setText(commentCount);
		} else {
			commentCountText.setText("抢首评");
		}
	}

	private void deleteComment(final String commentId) {
		// Deletes one comment on the server by id. It is removed locally only when the reply
		// parses with errno 0; a missing errno reads as -1 and leaves the list unchanged.
		if (!StringUtils2.isEmpty(commentId)) {
			RequestParams params = new RequestParams(AppUtils.appendUserIdKey(AppUtils.newStringBuilder("https://blognew."),
					"/comment_delete.php"));
			HttpNet.signParams(params);
			params.addBodyParameter("comment_id", commentId);
			x.http().get(params, new Callback.CommonCallback<String>() {
				@Override
				public void onError(Throwable arg0, boolean arg1) {
					HttpNet.handleError(arg0);
				}

				@Override
				public void onSuccess(String result) {
					if (!StringUtils2.isEmpty(result)
							&& CommonUtils.optInt(CommonUtils.parseJson(result, false), "errno", -1) == 0) {
						removeComment(commentId);
					}
				}

				@Override
				public void onCancelled(Callback.CancelledException arg0) {
				}

				@Override
				public void onFinished() {
				}
			});
		}
	}

	/**
	 * 从评论列表中移除已删除的评论或子评论，并更新评论数
	 */
	void removeComment(String commentId) {
		// Scans the top-level comments. A matching top comment is removed with its replies and
		// counts item_count + 1; otherwise each comment's item_data is searched, and a matching
		// reply is removed and counts 1.
		if (commentList != null && commentList.size() > 0) {
			int size = commentList.size();
			int i = 0;
			int deleteCount = 0;
			while (i < size) {
				CommentsInfo cm = commentList.get(i);
				// When this is not the target top comment, its replies are searched and the scan
				// moves to the next index.
				if (cm == null || !cm.getId().equals(commentId)) {
					if (cm != null && cm.getItem_data() != null) {
						List<CommentsInfo> list = cm.getItem_data();
						int count = list.size();
						for (int j = 0; j < count; j++) {
							CommentsInfo item = list.get(j);
							if (item != null && item.getId().equals(commentId)) {
								try {
									list.remove(j);
									Logger.info(TAG, "删除子评论：" + item.getId());
									deleteCount = 1;
									break;
								} catch (Exception e) {
									e.printStackTrace();
									break;
								}
							}
						}
					}
					i++;
					continue;
				}
				try {
					commentList.remove(i);
					Logger.info(TAG, "删除评论：" + cm.getId());
					// For example, a top comment with item_count 3 takes 4 off the count.
					deleteCount = cm.getItem_count() + 1;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			// Clamped at 0: a count of "2" minus 4 gives "0".
			int remain = StringUtils2.parseIntSafe(commentCount) - deleteCount;
			commentCount = String.valueOf(remain < 0 ? 0 : remain);
			if (blogEntity != null) {
				blogEntity.setComments(commentCount);
			}
			updateCommentCount();
			if (blogEntity != null) {
				// Publishes the updated entity so other screens, and this screen's own
				// EVENT_CODE_0020 handler, pick up the new counts.
				EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0020", blogEntity));
			}
			if (commentAdapter != null) {
				// Passes the adapter's section count minus deleteCount, not below 0, to
				// getCachedRowCount before redrawing with the new list.
				commentAdapter.getCachedRowCount(Math.max(commentAdapter.getSectionCount() - deleteCount, 0));
				commentAdapter.setTabTitles(commentCount, praiseCount, tabIndex);
				commentAdapter.updateComments(commentList);
			}
			commentList.size();
		}
	}

	void onDataLoaded() {

	}

	private boolean isAccostValid(long postTime) {
		// The accost mark lasts blog_accost_expired milliseconds, 43,200,000 (12 hours) by
		// default. A call 10 hours ago gives 36,000,000 < 43,200,000, so the mark still shows.
		return (System.currentTimeMillis() - postTime) < PrefsStore.getLong("blog_accost_expired", 43200000L);
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// A back press without key repeat finishes directly and reports the key as not handled.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			this.finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dynamicReceiver != null)
			unregisterReceiver(dynamicReceiver);
		dynamicReceiver = null;
		// Cancels the outstanding requests and drops the lists; the parse code checks commentList
		// and subCommentList for null before using them.
		if (null != listRequest && !listRequest.isCancelled()) {
			listRequest.cancel();
		}
		if (null != watchRequest && !watchRequest.isCancelled()) {
			watchRequest.cancel();
		}
		listRequest = null;
		if (commentList != null) {
			commentList.clear();
			commentList = null;
		}
		commentListView = null;
		if (subCommentList != null) {
			subCommentList.clear();
			subCommentList = null;
		}
		praiseListView = null;
		tabIndex = 0;
		isLoadingList = true;
		commentsEnd = false;
		commentsEmpty = false;
		System.gc();
		AppLogs.log("===动态详情onDestroy=====");
	}

	@Override
	public void finish() {
		super.finish();
		// Voice playback stops as soon as the screen finishes, before onDestroy runs.
		releaseSoundPlayer();
	}

	/**
	 * Handles row actions from CommentsAdapter by action code: 0 reply, 1 and 2 open a profile, 3
	 * open images, 4 long-press menu, 5 praise a comment, 6 load more replies, 201 to 203 switch
	 * tab.
	 */
	private ChatActionListener commentListener = new ChatActionListener() {

		@Override
		public void onAction(int action, Object hold0, Object hold1, Object hold2) {

		}

		@Override
		public void onAction(int action, Object actionData) {
			CommentsInfo info;
			switch (action) {
				case 0:
					info = (CommentsInfo) actionData;
					if (info != null) {
						blogId = info.blog_id;

						// A comment with a positive blog_comment_id is a reply inside a thread, so
						// the new reply goes to that thread and names the comment's author.
						// Otherwise the tapped comment is itself the thread and no reply-to user
						// is sent.
						if (StringUtils2.parseIntSafe(info.getBlog_comment_id()) > 0) {
							replyToUserId = info.userid;
							replyNickname = info.nickname;
							replyCommentId = info.getBlog_comment_id();
						} else {
							replyToUserId = "";
							replyNickname = "";
							replyCommentId = info.getId();
						}

						// The hint reads "回复@nickname:"; sendComment works from replyNickname, not
						// from the hint.
						replyHint = "回复@".concat(info.nickname).concat(":");

						commentInput.setHint(replyHint);
						if (inputBar != null) {
							inputBar.setVisibility(View.VISIBLE);
						}
						if (commentInput != null) {
							AppHelper.showKeyboard(Dynamic_Details_Activity.this, commentInput);
						}
					}
					break;
				case 1:
					info = (CommentsInfo) actionData;
					if (info != null && !StringUtils2.isEmpty(info.userid)) {
						// Own and other users' profiles open the same way; system accounts open
						// nothing.
						if (AppUtils.isCurrentUser(info.userid)) {
							if (AppHelper.isSystemAccount(info.userid)) {
								return;
							}
							Intent intent = new Intent(Dynamic_Details_Activity.this, UserInfoDetailActivity.class);
							intent.putExtra("comefrom", "blog");
							intent.putExtra("userid", info.userid);
							startMyActivity(intent);
						} else {
							if (AppHelper.isSystemAccount(info.userid)) {
								return;
							}
							Intent intent = new Intent(Dynamic_Details_Activity.this, UserInfoDetailActivity.class);
							intent.putExtra("comefrom", "blog");
							intent.putExtra("userid", info.userid);
							startMyActivity(intent);
						}
					}
					break;
				case 2:
					info = (CommentsInfo) actionData;
					if (info != null && !StringUtils2.isEmpty(info.replyto_userid)) {

						if (AppHelper.isSystemAccount(info.replyto_userid)) {
							return;
						}
						Intent intent = new Intent(Dynamic_Details_Activity.this, UserInfoDetailActivity.class);
						intent.putExtra("comefrom", "blog");
						intent.putExtra("userid", info.replyto_userid);
						startMyActivity(intent);
					}
					break;
				case 3:
					if (actionData != null && actionData instanceof Integer) {
						// actionData is the tapped image index.
						AppHelper.openBigImages(userPhotos, (Integer) actionData, 1, 0, blogEntity);
					}
					break;
				case 4:
					info = (CommentsInfo) actionData;
					if (info != null && !StringUtils2.isEmpty(info.userid)) {
						showCommentMenu(info);
					}
					break;
				case 5:
					if (actionData instanceof PraiseComment) {
						PraiseComment praiseComment = (PraiseComment) actionData;
						praiseComment(praiseComment);
					}
					break;
				case 6:
					info = (CommentsInfo) actionData;
					if (info != null && presenter != null) {
						((BlogPresenter) presenter).loadMoreComments(info);
					}
					break;
				case 201:
					// Returns to comments by redrawing from commentList, without a request.
					if (tabIndex != 0) {
						tabIndex = 0;
						showCommentState(0);
						commentAdapter.setTabTitles(commentCount, praiseCount, tabIndex);
						commentAdapter.updateComments(commentList);
						commentAdapter.notifyDataSetChanged();
						if (commentList != null)
							onDataLoaded();
					}
					break;
				case 202:
					if (tabIndex != 1) {
						tabIndex = 1;
						showPraiseState(0);
						commentAdapter.setTabTitles(commentCount, praiseCount, tabIndex);
						// The first visit fetches the first praise page, because loadComments
						// follows tabIndex 1. Once a page is loaded or the list is known to be
						// empty, the rows already held are reused.
						if (praisePage == 0 && !commentsEnd) {
							loadComments(0);
						} else {
							commentAdapter.updateComments(subCommentList);
							commentAdapter.notifyDataSetChanged();
							if (subCommentList != null)
								onDataLoaded();
						}
					}
					break;
				case 203:
					if (tabIndex != 2) {
						tabIndex = 2;
						showPraiseState(0);
						commentAdapter.setTabTitles(commentCount, praiseCount, tabIndex);

						// The watch list loads on the first visit only; after that guardList is
						// shown as it is.
						if (guardPage == 0) {
							loadWatchlist(1);
						} else {
							commentAdapter.updateComments(guardList);
						}
					}
					break;
				default:
					break;
			}
		}
	};

	private void setLayoutState(int state) {
		// 0 shows the loading dialog. 1 hides it and shows the list and input bar. 2 hides it and
		// shows the error layout in place of the list.
		if (state == 0) {
			this.showCustomizeDialog();
		} else if (state == 1) {
			this.dismissCustomizeDialog();
			if (errorLayout != null) {
				errorLayout.setVisibility(View.GONE);
			}
			if (listView != null) {
				listView.setVisibility(View.VISIBLE);
			}

			if (inputBar != null) {
				inputBar.setVisibility(View.VISIBLE);
			}

		} else if (state == 2) {
			this.dismissCustomizeDialog();
			if (errorLayout != null) {
				errorLayout.setVisibility(View.VISIBLE);
			}
			if (listView != null) {
				listView.setVisibility(View.GONE);
			}

		}
	}

	void showCommentState(int state) {
		if (commentPanel != null) {
			commentPanel.setVisibility(View.VISIBLE);
		}
		if (praisePanel != null) {
			praisePanel.setVisibility(View.GONE);
		}
		// State 1 shows the empty hint; any other value shows the list.
		if (state == 1) {
			if (commentListView != null) {
				commentListView.setVisibility(View.GONE);
			}
			if (emptyHint != null)
				emptyHint.setVisibility(View.VISIBLE);
		} else {
			if (commentListView != null) {
				commentListView.setVisibility(View.VISIBLE);
			}
			if (emptyHint != null)
				emptyHint.setVisibility(View.GONE);
		}
	}

	void showPraiseState(int state) {
		if (commentPanel != null) {
			commentPanel.setVisibility(View.GONE);
		}
		if (praisePanel != null) {
			praisePanel.setVisibility(View.VISIBLE);
		}
		if (state == 1) {
			if (praiseListView != null) {
				praiseListView.setVisibility(View.GONE);
			}
			if (praiseEmptyView != null)
				praiseEmptyView.setVisibility(View.VISIBLE);
		} else {
			if (praiseListView != null) {
				praiseListView.setVisibility(View.VISIBLE);
			}
			if (praiseEmptyView != null)
				praiseEmptyView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void initIntentData() {
		// Reads the launch extras. With an "entity" extra, the post, its list position, list type
		// and list_playing come along; otherwise only "blogid" and "userid" are read and
		// listPosition stays -1.
		Intent intent = getIntent();
		tabIndex = intent.getIntExtra("indexOfTab", 0);
		intent.getIntExtra("indexOfShow", 0);
		blogEntity = (BlogEntity) intent.getSerializableExtra("entity");
		shouldLoad = intent.getBooleanExtra("boolean", true);
		if (blogEntity != null) {
			userId = blogEntity.getUserid();
			// Defaults to 0 when an entity arrives without a position, so count broadcasts still
			// go out.
			listPosition = intent.getIntExtra("position", 0);
			listType = intent.getStringExtra("type");
			listPlaying = Boolean.valueOf(intent.getBooleanExtra("list_playing", false));
			blogId = blogEntity.getId();
		} else {
			blogId = intent.getStringExtra("blogid");
			userId = intent.getStringExtra("userid");
		}

		if (ApplicationBase.getUserInfo() != null) {
			ApplicationBase.getUserInfo().getUserid();
			ApplicationBase.getUserInfo().getNickname();
			ApplicationBase.getUserInfo().getAvatar();
			ApplicationBase.getUserInfo().getAvatar_verify();
		}
		userPhotos = new UserPhotos();
		// Voice path cached per blog id; it stays empty until a download has stored one.
		localSoundPath = PrefsStore.getString(blogId, "");
		soundPlayer = new SoundManager();
		// Playback state changes reach soundListener.
		soundPlayer.listener = soundListener;
	}

	final void showLoadingHeaderFooter(int state) {
		// State 0 attaches a loading footer once; state 1 removes it. footerShown prevents a
		// double add or remove, and after a failed removal it is set back when exactly one footer
		// remains.
		if (state == 0) {
			if (footerLayout == null) {
				footerLayout = new LinearLayout(this);
				RelativeLayout view = (RelativeLayout) View.inflate(this, R.layout.control_loading_processbar, null);
				footerLayout.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
				footerLayout.setGravity(Gravity.CENTER);
			}
			try {
				if (!footerShown) {
					if (listView != null) {
						if (footerLayout != null) {
							listView.addFooterView(footerLayout, null, false);
						}
					}
					footerShown = true;
				}
			} catch (Exception e) {
				footerShown = false;
				e.printStackTrace();
			}
		} else if (state == 1) {

			if (listView != null) {
				if (footerLayout != null) {
					try {
						if (footerShown) {
							listView.removeFooterView(footerLayout);
							footerShown = false;
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (listView.getFooterViewsCount() == 1) {
							footerShown = true;
						}
					}
				}
			}

		}
	}

	/**
	 * 列表顶部的刷新提示
	 */
	void showRefreshHeader(int state) {
		// State 0 places an animated refresh row above the post header. State 1 shows "刷新成功" and
		// removes the row 1.5 seconds later.
		if (state == 0) {
			if (refreshHeader == null) {
				refreshHeader = new LinearLayout(this);
				RelativeLayout view = (RelativeLayout) View.inflate(this, R.layout.control_loading_annimate, null);
				refreshAnimIcon = (ImageView) view.findViewById(R.id.control_loading_animate);
				refreshAnimIcon.setImageMatrix(null);
				refreshAnimIcon.clearAnimation();
				refreshAnimIcon.setImageResource(0);
				AnimationDrawable anim = (AnimationDrawable) ApplicationBase.appContext.getResources().getDrawable(R.drawable.refresh_animation2);
				anim.setOneShot(false);
				refreshAnimIcon.setBackgroundDrawable(anim);
				anim.start();
				refreshText = (TextView) view.findViewById(R.id.control_refreshloadprocess_bar_text);
				refreshHeader.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
				refreshHeader.setGravity(Gravity.CENTER);
			}
			try {
				if (!headerShown) {
					if (refreshText != null) {
						refreshText.setText(ResourceUtils.getStringFromApp(R.string.refreshloadrefresh_head_refresh));
					}
					if (refreshAnimIcon != null) {
						refreshAnimIcon.setVisibility(View.VISIBLE);
					}
					if (listView != null) {
						// Header views keep the order they were added in, so the post header is
						// removed and added again to sit below the refresh row.
						listView.removeHeaderView(headerView);
						if (refreshHeader != null) {
							listView.addHeaderView(refreshHeader, null, false);
						}
						listView.addHeaderView(headerView);
					}
					headerShown = true;
				}
			} catch (Exception e) {
				headerShown = false;
				e.printStackTrace();
			}
		} else if (state == 1 && listView != null && refreshHeader != null) {
			if (refreshText != null) {
				refreshText.setText("刷新成功");
			}
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						if (headerShown) {
							listView.removeHeaderView(refreshHeader);
							headerShown = false;
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (listView.getHeaderViewsCount() >= 1) {
							headerShown = true;
						}
					}
				}
			}, 1500L);
		}
	}

	@Override
	public void doAfterAscTask(BaseBean result) {
		// A DeleteBlogBean with errno 0 notifies the lists and closes the screen. A UserInfo
		// result is saved, plays the accost animation and runs AccostTask for that user from the
		// "blog" scene.
		if (result instanceof DeleteBlogBean) {
			DeleteBlogBean m_entity = (DeleteBlogBean) result;
			if (result.getErrno() == 0) {
				ApplicationBase.appContext.sendBroadcast(new Intent(BroadcastActions.ACTION_BLOG_DELETED));
				EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0145", m_entity.getBlogId()));
				finish();
			}

		} else if (result instanceof UserInfo) {
			UserInfo userInfo = (UserInfo) result;
			userInfoManager.saveUserInfo(userInfo);
			if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserid())) {
				if (accostIcon != null) {
					AnimUtils.playFrameAnimation(R.drawable.list_accosted, accostIcon, null, new Runnable() {
						@Override
						public void run() {
							if (accostIcon != null) {
								accostIcon.clearAnimation();
								accostIcon.setImageResource(R.drawable.accosted_icon_00086);
							}
						}
					});
				}
				//搭讪
				AccostTask accostTask = new AccostTask(this, userInfo);
				accostTask.executeTask(new String[]{userInfo.getUserid(), "", "", "blog"});
			}
		}
	}

	final void loadDynamicTask(String blog_id) {
		// Deletes the post; the result comes back through doAfterAscTask as a DeleteBlogBean.
		DeleteBlogAsyncTask task = new DeleteBlogAsyncTask(this);
		task.executeTask(new String[]{blog_id});
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.empty_text_third_tag:
				// Retry from the error layout: shows loading and requests the comments and the
				// detail again.
				setLayoutState(0);
				loadComments(0);
				loadBlogDetail(blogId, 1);
				break;
			case R.id.iv_message:
				EventTracker.onEvent("DTXQ_ds");
				// Plays the accost frames, ends on the accosted image, and asks the presenter to
				// send an accost for this author and post.
				if (!TextUtils.isEmpty(userId)) {
					AnimUtils.playFrameAnimation(R.drawable.list_accosted, (ImageView) v, null, new Runnable() {
						@Override
						public void run() {
							((ImageView) v).setImageResource(R.drawable.accosted_icon_00086);
							((ImageView) v).clearAnimation();
						}
					});
					((BlogPresenter) presenter).sendAccost(userId, blogId);
				}
				break;
			case R.id.leftButton:
				finish();
				break;
			case R.id.rightButton:
				showBlogMenu();
				break;
			case R.id.tv_blog_topic_tag:
				Object object = v.getTag();
				if (object instanceof String) {
					String blog_topic_tag = (String) object;
					if (CommonUtils.isNotEmpty(blog_topic_tag)) {
						DeepLinkHandler.open(blog_topic_tag, this);
					}
				}
				break;
			case R.id.tv_delete:
				// The confirmation is handled by DeleteDialogListener.
				if (blogEntity != null && !TextUtils.isEmpty(blogEntity.getId())) {
					final CustomDialog customDialog = new CustomDialog(this);
					customDialog.setTitle("温馨提示");
					customDialog.setMessage("确定要删除此条动态吗");
					customDialog.setCancelable(true);
					customDialog.setButtonText("确定删除", "取消", null);
					customDialog.setDialogListener(DialogEnum.DialogType.ok_cancel,
						new DeleteDialogListener(this));
					customDialog.show();
				}
				break;
			case R.id.tv_empty_ok:
				DeepLinkHandler.open("obdario://bloglist", this);
				break;
			default:
				break;
		}
	}

	@Override
	public void onKeyboardChange(boolean isShow, int keyboardHeight) {
		// When the keyboard shows, the emoji panel closes and is remembered as open. When it
		// hides, the hint is reset and the field cleared if it holds only blanks.
		if (isShow) {
			if (expressCheckBox != null && expressCheckBox.isChecked()) {
				expressWasChecked = true;
				expressCheckBox.setChecked(false);
			}
			AppUtils.logSdkBool(AppUtils.newStringBuilder("onKeyboardChange=="), expressWasChecked, TAG);

		} else {
			if (commentInput != null) {
				AppHelper.hideKeyboard(this, commentInput);
				String inputComment = commentInput.getText().toString().trim();
				if (CommonUtils.isEmpty(inputComment)) {
					commentInput.setHint(commentHint);
					commentInput.setText("");
				}
			}
		}
	}

	/**
	 * Listener for header and input views, chosen by view id.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.dynamic_detail_tab1:
					AppLogs.log("===点击事件===TAB1===");
					break;
				case R.id.dynamic_detail_tab2:
					AppLogs.log("===点击事件===TAB2===");
					break;
				case R.id.iv_icon_image:
				case R.id.user_name:
					if (AppHelper.isSystemAccount(userId)) {
						return;
					}
					// With blog_open_nearcheck "1" the presenter checks the author first;
					// otherwise the profile opens directly. A missing config counts as "0".
					if (TextUtils.equals("1", ApplicationBase.getCdeBean().getConfig() != null
							? ApplicationBase.getCdeBean().getConfig().getBlog_open_nearcheck() : "0")) {
						((BlogPresenter) presenter).checkBlogStatus(userId);
					} else {
						Intent intent1 = new Intent(Dynamic_Details_Activity.this,
								UserInfoDetailActivity.class);
						intent1.putExtra("comefrom", "blog");
						intent1.putExtra("userid", userId);
						startMyActivity(intent1);
					}
					break;
				case R.id.layout_blog_comment:
					// Shows the keyboard after a 100 ms delay.
					commentInput.postDelayed(new Runnable() {
						@Override
						public void run() {
							AppHelper.showKeyboard(Dynamic_Details_Activity.this, commentInput);
						}
					}, 100);
					break;
				case R.id.layout_blog_send_gift:
					if (blogEntity != null && loveIcon != null) {
						requestPraise(blogEntity, loveIcon);
					} else {
						AppHelper.showToast("点赞失败");
					}
					break;
				case R.id.layout_blog_share:
					// Ignored while the share button is not visible; for example, signature posts
					// hide it.
					if (v.getVisibility() != View.VISIBLE) {
						return;
					}
					if (blogEntity != null) {
						BlogShareHelper.getInstance().shareBlog(Dynamic_Details_Activity.this, blogEntity, "share_blog_entry");
					}
					break;
				case R.id.leftButton:
					finish();
					break;
				case R.id.rl_user_signsound:
					//语音
					PrefsStore.putBoolean("dy_play_control", !soundPlaying);
					toggleSound(0);
					break;
				case R.id.sendbutton:
					// Fast repeated taps are dropped, and a negative textLengthState means the
					// text is too long.
					if (ClickUtils.isFastClick()) {
						return;
					}
					if (textLengthState >= 0) {
						sendComment();
					} else {
						showTooLongDialog();
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * 发送评论
	 */
	void sendComment() {
		// Sends only non-empty text, and only when no send is running. Emoji are turned into text
		// codes first.
		String text = commentInput.getText().toString();
		if (!StringUtils2.isEmpty(text) && !sending) {
			String string = RensaVioEmojiManager.getInstance().emojiToText(text);
			sending = true;
			String replyTip = null;
			String replyDetailTip = null;
			if (!StringUtils2.isEmpty(replyNickname)) {
				replyTip = "@".concat(replyNickname).concat(":");
				replyDetailTip = "@".concat(replyNickname);
			}
			// Input that is only the reply prefix counts as empty: with replyNickname "Amy", both
			// "@Amy:" and "@Amy" are refused.
			if (!StringUtils2.isEmpty(replyTip) && replyTip.equals(string)
					|| !StringUtils2.isEmpty(replyDetailTip) && replyDetailTip.equals(string)) {
				AppHelper.showToast("请填写评论内容");
				sending = false;
			} else {
				// Removes the reply prefix wherever it appears: "@Amy:hi" is posted as "hi".
				if (!StringUtils2.isEmpty(replyNickname) && string.indexOf("@".concat(replyNickname).concat(":")) > -1) {
					commentText = string.replace("@".concat(replyNickname).concat(":"), "");
				} else if (!StringUtils2.isEmpty(replyNickname) && string.indexOf("@".concat(replyNickname)) > -1) {
					commentText = string.replace("@".concat(replyNickname), "");
				} else {
					commentText = string;
				}
				if (StringUtils2.isEmpty(commentText)) {
					AppHelper.showToast("请填写评论内容");
					sending = false;
				} else {
					// Posts blog_id, content and the reply target fields; for a plain comment
					// those reply fields are empty or null.
					RequestParams params = new RequestParams(AppUtils.appendUserIdKey(AppUtils.newStringBuilder("https://blognew."),
							"/comment_publish.php"));
					HttpNet.signParams(params);
					params.addBodyParameter("blog_id", blogId);
					params.addBodyParameter("content", commentText);
					params.addBodyParameter("blog_comment_id", replyCommentId);
					params.addBodyParameter("replyto_userid", replyToUserId);
					x.http().post(params, new CommentSendCallback3(this));
				}
			}
		}
	}

	/**
	 * 关注/取消关注
	 */
	final void followUser(final String userIdToFollow, int followType) {
		RequestParams params;
		// followType 2 removes the follow; any other value adds it.
		if (followType == 2) {
			params = new RequestParams(AppUtils.appendUserIdKey(AppUtils.newStringBuilder("https://friend."), "/delfollow.php"));
		} else {
			params = new RequestParams(AppUtils.appendUserIdKey(AppUtils.newStringBuilder("https://friend."), "/addfollow.php"));
		}

		HttpNet.signParams(params);
		params.addBodyParameter("userid", userIdToFollow);
		// Caching is off, so the request always reaches the server.
		params.setCacheMaxAge(0);
		watchRequest = x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				if (waitDialog != null) {
					waitDialog.dismiss();
				}
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				HttpNet.handleError(arg0);
			}

			@Override
			public void onFinished() {
				if (waitDialog != null) {
					waitDialog.dismiss();
				}
			}

			@Override
			public void onSuccess(String result) {
				if (waitDialog != null) {
					waitDialog.dismiss();
				}
				if (!StringUtils2.isEmpty(result)) {
					JSONObject jsonObject = CommonUtils.parseJson(result, false);

					if (jsonObject != null) {
						if (jsonObject.has("content")) {
							String content = jsonObject.optString("content");
							AppHelper.showToast(StringUtils2.isEmpty(content) ? "操作成功" : content);
						}
						// Only errno 0 flips followed. The event is sent either way with the
						// current state, and this activity's own EVENT_CODE_0016 handler receives
						// it too.
						int errno = jsonObject.optInt("errno");
						if (0 == errno) {
							followed = !followed;

						}
						updateFollowState();
						EventMessage<Object> eventMessage = new EventMessage<Object>("EVENT_CODE_0016", new FocusStatusData(userIdToFollow, followed.booleanValue()));
						EventPublisher.getInstance().sendEvent(eventMessage);
					}
				}
			}
		});
	}

	/**
	 * Handler message codes: download the voice, show the list after a page loads, switch the
	 * playing animation, start or stop playback, and show a toast.
	 */
	private static final int DOWNLOAD_SOUND      = 0;
	private static final int UPDATE_SOUND_PLAY1  = 1;
	private static final int UPDATE_SOUND_PLAY2  = 2;
	private static final int UPDATE_SOUND_PLAY3  = 3;
	private static final int NOTIFY_SOUND_CANEL  = 4;

	/**
	 * 点赞
	 */
	private void requestPraise(final BlogEntity m_entity, final ImageView my_praise_view) {
		// performDynamicId blocks a second praise of the same post until the first request ends; a
		// cancel, an error or a failed reply clears it.
		String blogId = CommonUtils.emptyIfNull(m_entity.getId());
		if (blogId.equals(performDynamicId)) return;
		performDynamicId = m_entity.getId();
		RequestParams params = new RequestParams(AppUtils.appendUserIdKey(AppUtils.newStringBuilder("https://blognew."),
				"/blog_praises.php"));
		HttpNet.signParams(params);
		params.addBodyParameter("blog_id", m_entity.getId());
		x.http().post(params, new JsonResponseCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				performDynamicId = "";
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				HttpNet.handleError(arg0);
				performDynamicId = "";
			}

			@Override
			public void onSuccess2(String s) {
				if (!StringUtils2.isEmpty(s)) {
					JSONObject jsonObject = CommonUtils.parseJson(s, false);
					if (jsonObject != null) {
						if (jsonObject.optInt("errno") == 0) {
							String ope_type;
							// A reply without ope_type counts as a like ("1"); any other value is
							// an unlike.
							if (jsonObject.has("ope_type")) {
								ope_type = jsonObject.optString("ope_type");
							} else {
								ope_type = "1";
							}
							if ("1".equals(ope_type)) {
								// A like with the icon present goes through LikeAnimationTask on
								// the UI thread; every other case updates the counts directly.
								if (my_praise_view != null) {
									applyPraiseResult(my_praise_view, m_entity, ope_type);
								} else {
									updatePraiseState(m_entity, ope_type);
								}
							} else {
								updatePraiseState(m_entity, ope_type);
							}
							if ("1".equals(ope_type)) {
								// Further handling of the praise reply runs for likes only.
								CommonUtils2.handlePraiseResult(Dynamic_Details_Activity.this, jsonObject, m_entity, "1");
							}
						} else {
							// On a non-zero errno, the server's content text is shown as a toast
							// through the handler.
							Message msg = new Message();
							msg.what = NOTIFY_SOUND_CANEL;
							msg.obj = jsonObject.optString("content");
							handler.sendMessage(msg);
							performDynamicId = "";
						}
					} else {
						performDynamicId = "";
					}
				} else {
					performDynamicId = "";
				}
			}

			@Override
			public void onFinished() {

			}
		});
	}

	/**
	 * 更新点赞状态
	 *
	 * @param m_entity
	 * @param ope_type 1 点赞，其它为取消
	 */
	void updatePraiseState(BlogEntity m_entity, String ope_type) {
		// Moves the entity's count by one: praises "5" becomes 6 for a like ("1") and 4 otherwise.
		// is_praise and the icon are set to match.
		String praises = "1";
		int praiseCount = StringUtils2.parseIntSafe(m_entity.getPraises());
		int drawable_id;
		if ("1".equals(ope_type)) {
			praiseCount += 1;
			drawable_id = R.drawable.pl_icon_dynamic_has_zan;
		} else {
			praiseCount -= 1;
			drawable_id = R.drawable.pl_icon_dynamic_zan;
			praises = "0";
		}
		// The local praiseCount shadows the field; this line writes the field.
		this.praiseCount = String.valueOf(praiseCount);
		if (blogEntity != null) {
			blogEntity.setIs_praise(praises);
			loveIcon.setImageResource(drawable_id);
		}
		if (praiseText != null) {
			updatePraiseText();
		}
		if (commentAdapter != null) {
			commentAdapter.setTabTitles(commentCount, this.praiseCount, tabIndex);
			commentAdapter.notifyDataSetChanged();
		}

		if (blogEntity != null) {
			blogEntity.setPraises(this.praiseCount);
			blogEntity.setIs_praise(praises);
			EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0020", blogEntity));
		}

		// The praise tab reloads from the first page so the list shows the change.
		if (tabIndex == 1) {
			loadComments(0);
		}
		// Clears the in-flight marker set by requestPraise.
		performDynamicId = "";
	}


	/**
	 * Id of the post whose praise request is running; empty when none is running.
	 */
	private String performDynamicId = "";

	private void applyPraiseResult(final ImageView praise_view, final BlogEntity m_entity, final String ope_type) {
		// Does nothing without a view; otherwise runs the like animation task on the UI thread.
		if (praise_view == null) {
			return;
		}
		runOnUiThread(new LikeAnimationTask(this, praise_view, m_entity, ope_type));
	}

	/**
	 * 显示复制对话框
	 */
	final void showCopyDialog(String copyText) {
		// Offers a single "复制" item. The text is stored on the dialog's tag and copied when the
		// item is tapped.
		if (StringUtils2.isEmpty(copyText)) {
			return;
		}
		ArrayList<ListDialogBinder.ListDialogBean> menuList = new ArrayList<>(4);
		menuList.add(new ListDialogBinder.ListDialogBean(1, "复制"));
		final ListDialog dialog = new ListDialog(this);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setMenuList(menuList);
		dialog.setTag((Object) copyText);
		dialog.setOnItemClickListener(new BaseItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
			@Override
			public void OnItemClick(View view, ListDialogBinder.ListDialogBean bean) {

				if (bean.getMenuId() == 1) {
					// 执行复制
					String streamText = (String) dialog.getTag();
					DensityUtil.copyToClipboard(Dynamic_Details_Activity.this, streamText);
				}
			}
		});
		dialog.show();
	}

	/**
	 * 播放语音
	 */
	SoundManager.SoundListener soundListener = new SoundManager.SoundListener() {
		@Override
		public void TrackEventActivated(SoundManager.PlayThread playThread, int state) {
			// Play states -1 and 2 end the animation and clear soundPlaying; state 1 starts the
			// animation. Updates go through handler so the views change on the main thread.
			if (state == -1 || state == 2) {
				Message msg = new Message();
				msg.what = UPDATE_SOUND_PLAY2;
				msg.obj = false;
				handler.sendMessage(msg);
				soundPlaying = false;
			} else if (state == 1) {
				Message msg = new Message();
				msg.what = UPDATE_SOUND_PLAY2;
				msg.obj = true;
				handler.sendMessage(msg);
			}
		}

		@Override
		public void TrackTimerChange(SoundManager.PlayThread playThread, long arg1, float offSet) {

		}

		@Override
		public void RecordEventActivated(SoundManager.RecordThread recordThread, boolean state) {
		}

		@Override
		public void RecordTimerChange(SoundManager.RecordThread recordThread, long arg1, float offSet) {

		}
	};


	/**
	 * 播放声音
	 */
	public void playSound(String soundPath) {
		// The speaker is used when no headset is plugged in, set both before and after playFile
		// starts.
		if (!AudioPlayControl.getInstance().isHeadsetOn()) {
			setSpeakOn(true);
		} else {
			setSpeakOn(false);
		}

		soundPlayer.playFile(soundPath);
		setSpeakOn(!AudioPlayControl.getInstance().isHeadsetOn());
		checkSHowPlayToast();
	}

	/**
	 * Created without a Looper, so it runs on the thread that built the activity, which is the
	 * main thread.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case DOWNLOAD_SOUND:
					downloadSound();
					break;
				case UPDATE_SOUND_PLAY1:
					// After a page with at least one row, the panel for the current tab is shown.
					if (msg.obj != null && msg.obj instanceof Integer && (Integer) msg.obj > 0) {
						if (tabIndex == 1) {
							showPraiseState(0);
						} else {
							showCommentState(0);
						}
					}
					break;
				case UPDATE_SOUND_PLAY2:
					AnimationDrawable anim = null;
					// msg.obj true replaces the still icon with the looping playing animation;
					// false restores the icon.
					if (msg.obj == null || soundIcon == null) {
						return;
					}
					if ((Boolean) msg.obj) {
						anim = (AnimationDrawable) ApplicationBase.appContext.getResources().getDrawable(R.drawable.list_dynamic_sound_play2);
						anim.setOneShot(false);
						soundAnimIcon.setBackgroundDrawable(anim);
						anim.start();
						soundAnimIcon.setVisibility(View.VISIBLE);
						soundIcon.setVisibility(View.GONE);
					} else {
						soundAnimIcon.setBackgroundDrawable(null);
						soundAnimIcon.setVisibility(View.GONE);
						soundIcon.setVisibility(View.VISIBLE);
					}
					break;
				case UPDATE_SOUND_PLAY3:
					if (msg.obj != null) {
						// true plays the local file or, when there is none, downloads it and
						// leaves soundPlaying false. false broadcasts ACTION_SOUND_CONTROL with
						// event_tag 1 and stops the player.
						if ((Boolean) msg.obj) {
							if (!StringUtils2.isEmpty(localSoundPath)) {
								soundPlaying = true;
								playSound(localSoundPath);
							} else {
								soundPlaying = false;
								downloadSound();
							}
						} else {
							Intent stopThreadIntent = new Intent(BroadcastActions.ACTION_SOUND_CONTROL);
							stopThreadIntent.putExtra("event_tag", 1);
							ApplicationBase.appContext.sendBroadcast(stopThreadIntent);
							releaseSoundPlayer();
						}
					}
					break;
				case NOTIFY_SOUND_CANEL:
					// Shows msg.obj as a toast when it is non-empty; requestPraise uses this for
					// server error text.
					String message = (String) msg.obj;
					if (!StringUtils2.isNullOrEmpty(message)) {
						AppHelper.showToast(message);
					}
					break;
				default:
					break;
			}
		}
	};

	protected void showTooLongDialog() {
		// Shown when textLengthState is negative at send time; it has a single OK button.
		String message = "你输入的文字超过了规定的字数,请重新编辑";
		final CustomDialog customDialog = new CustomDialog(this);
		customDialog.setMessage(message);
		customDialog.setCancelable(true);
		customDialog.setButtonText(getString(R.string.dialog_ok), null, null);
		customDialog.setDialogListener(DialogEnum.DialogType.ok, new CustomDialog.DialogEventListener() {
			@Override
			public void EventActivated(DialogEnum.DialogPick p, CustomDialog e, Object arg1, Object arg2) {
				DialogEnum.DialogPick.ok.equals(p);
			}
		});
		customDialog.show();
	}

	/**
	 * 获取观看列表
	 */
	final void loadWatchlist(int num) {
		// Requests 20 watchers at offset guardPage * 20; for example, guardPage 2 asks for rows 40
		// to 59. The callbacks reuse onBlogDetailLoaded, so a failure here also shows the error
		// layout.
		RequestParams params = new RequestParams(AppUtils.appendUserIdKey(AppUtils.newStringBuilder("http://friend."), "/watchlist"));
		HttpNet.signParams(params);
		params.addBodyParameter("userid", userId);
		params.addBodyParameter("offset", String.valueOf(guardPage * 20));
		params.addBodyParameter("limit", "20");
		params.setCacheMaxAge(0);
		watchRequest = x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				onBlogDetailLoaded(false);
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				onBlogDetailLoaded(false);
				HttpNet.handleError(arg0);
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String result) {
				onBlogDetailLoaded(true);
				if (!StringUtils2.isEmpty(result)) {
					JSONObject jsonObject = CommonUtils.parseJson(result, false);
					if (jsonObject != null && jsonObject.optInt("errno") == 0) {
						// Type 1 makes parseGuardList advance guardPage.
						parseGuardList(result, jsonObject, 1);
					}
				}
			}
		});
	}

	/**
	 * 请求结束后更新刷新时间和页面状态
	 */
	void onBlogDetailLoaded(boolean success) {
		// Ends a detail or watch-list request. It clears the loading flag, stamps the refresh time
		// on success, and shows either the content or, on failure, the error layout without the
		// input bar.
		isLoadingList = false;
		if (commentListView != null && success) {
			long currentTimeMillis = System.currentTimeMillis();
			String lastUpdateLabel = 0L == currentTimeMillis ? "" : AppUtils.formatDate(currentTimeMillis, dateFormat);
			commentListView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdateLabel);
		}
		finishRefresh(2);
		if (success) {
			setLayoutState(1);
		} else {
			if (inputBar != null) {
				inputBar.setVisibility(View.GONE);
			}
			setLayoutState(2);
		}
	}

	void finishRefresh(int state) {
		// Stores the refresh state in PullToRefreshListView's static field and runs
		// DetailsRefreshTask 1.2 seconds later; loadComments passes 1 on failure and 2 on success.
		isLoadingList = false;
		PullToRefreshListView.refreshState = state;
		handler.postDelayed(new DetailsRefreshTask(this), 1200);
	}

	/**
	 * 解析详情
	 */
	void parseBlogDetail(String result, JSONObject jsonObject) {
		// Needs both the raw text and the parsed object. Gson maps the whole reply to a
		// BlogEntity, and a null result keeps the current post.
		if (jsonObject == null || result == null) {
			return;
		}
		BlogEntity blogEntityNew = (BlogEntity) GsonHolder.gson.fromJson(result, new BlogEntityTypeToken(this).getType());
		if (blogEntityNew == null) {
			return;
		}
		blogEntity = blogEntityNew;
		List<BlogEntity> hotList;
		// Looks up the list entry at listPosition; an index out of range is caught and ignored.
		if ("hot".equals(listType) && (hotList = DynamicListActivityNew.hotBlogs) != null) {
			try {
				hotList.get(listPosition);
			} catch (Exception e2) {
			}
		} else {
			List<BlogEntity> list = DynamicListActivityNew.newBlogs;
			if (list != null) {
				try {
					list.get(listPosition);
				} catch (Exception e2) {
				}
			}
		}
		// After the load is announced, initBlogData redraws the header. The counts are then taken
		// from the new entity and pushed into the tab titles along with the watch count.
		sendBroadcast(new Intent(BroadcastActions.ACTION_BLOG_DETAIL_LOADED));
		initBlogData();
		commentCount = jsonObject.optString("comments");

		jsonObject.optString("gifts");
		bindBlogView();
		if (blogEntity != null) {
			commentCount = blogEntity.getComments();
			praiseCount = blogEntity.getPraises();
		}
		if (commentAdapter != null) {
			commentAdapter.setTabTitlesWithWatch(commentCount, praiseCount, blogEntity.getWatchmans(), tabIndex);
			commentAdapter.notifyDataSetChanged();
		}
	}

	private void parsePraiseList(String result, JSONObject jsonObject, int type, int dir) {
		// Fills subCommentList from a praise reply. Type 1 marks a live reply, which updates the
		// count and advances praisePage; type 0 leaves both alone. dir != 0 restores the
		// selection.
		try {
			// With no text on the first page, it falls back to the cache stored under blogId plus
			// the page number.
			if (StringUtils2.isEmpty(result) && praisePage == 0) {
				result = PrefsStore.getCache(blogId + String.valueOf(praisePage));
			}
			if (StringUtils2.isEmpty(result)) {
				return;
			}
			if (jsonObject == null) {
				jsonObject = CommonUtils.parseJson(result, false);
			}
			if (type == 1) {
				String chat_count = jsonObject.optString("count");
				if (!TextUtils.isEmpty(chat_count) && commentAdapter != null) {
					// Integer.parseInt throws on a non-numeric count; the outer catch logs it and
					// the rest of the page is skipped.
					commentAdapter.setPraiseCount(Integer.parseInt(chat_count));
				}
				// A changed count is sent to the list screen and written to the entity.
				if (!StringUtils2.isEmpty(chat_count) &&
						(praiseCount == null || !praiseCount.equals(chat_count))) {
					praiseCount = chat_count;
					sendCountBroadcast("", praiseCount, false);
					if (blogEntity != null) {
						blogEntity.setPraises(praiseCount);
					}
				}
			}
			JSONArray jsonArray = jsonObject.optJSONArray("data");
			if (jsonArray != null) {
				int count = jsonArray.length();
				AppLogs.log("===parseParseList==nums =" + count);
				if (count > 0) {
					// The first page replaces the rows, so a pull-to-refresh does not duplicate
					// them.
					if (praisePage == 0) {
						try {
							subCommentList.clear();
							cachedCommentList.clear();
						} catch (Exception e) {
						}
					}
					if (type == 1) {
						praisePage++;
					}

					for (int i = 0; i < count; ++i) {
						JSONObject chatItemObj = jsonArray.optJSONObject(i);
						if (chatItemObj == null) {
							continue;
						}
						CommentsInfo item = new CommentsInfo();
						item.id = chatItemObj.optString("id");
						// Rows without an id are dropped.
						if (StringUtils2.isEmpty(item.id)) {
							continue;
						}
						item.content = chatItemObj.optString("content");
						item.userid = chatItemObj.optString("userid");
						item.avatar = chatItemObj.optString("avatar");
						item.nickname = chatItemObj.optString("nickname");
						item.avatar_verify = chatItemObj.optString("avatar_verify");
						item.vip_level = chatItemObj.optString("vip_level");
						item.replyto_userid = chatItemObj.optString("replyto_userid");
						item.replyto_nickname = chatItemObj.optString("replyto_nickname");
						item.dateline = chatItemObj.optString("dateline");
						item.blog_id = chatItemObj.optString("blog_id");
						if (chatItemObj.has("gender")) {
							item.gender = chatItemObj.optString("gender");
						}
						if (chatItemObj.has("album_switch")) {
							item.album_switch = chatItemObj.optString("album_switch");
						}
						if (chatItemObj.has("nobility_icon")) {
							item.nobility_icon = chatItemObj.optString("nobility_icon");
						}
						if (chatItemObj.has("nickname_color")) {
							item.setNickname_color(chatItemObj.optString("nickname_color"));
						}
						if (chatItemObj.has("vip_icon")) {
							item.setVip_icon(chatItemObj.optString("vip_icon"));
						}
						item.setIs_logout_user(chatItemObj.optString("is_logout_user"));
						item.setType(1);

						if (subCommentList != null) {
							subCommentList.add(item);
						}
					}
					commentAdapter.updateComments(subCommentList);
					commentAdapter.notifyDataSetChanged();

					// Scrolls back to the remembered row after paging, adding 1 to the stored
					// position.
					if (praiseSelectPosition > 0 && dir != 0) {
						listView.setSelection(praiseSelectPosition + 1);
					}
					handler.sendMessage(handler.obtainMessage(UPDATE_SOUND_PLAY1, Integer.valueOf(count)));

				} else {
					// An empty live page ends paging. On the first page it also clears the rows
					// and shows the empty hint.
					if (type == 1) {
						commentsEnd = true;
						if (praisePage == 0) {
							//没有内容的时候
							if (subCommentList != null) {
								try {
									subCommentList.clear();
								} catch (Exception e) {
								}
							}

							handler.sendMessage(handler.obtainMessage(UPDATE_SOUND_PLAY1, Integer.valueOf(count)));
							commentAdapter.updateComments(subCommentList);

							showPraiseState(1);
						}
					}
				}
				// The tab titles are finally taken from the entity's counts.
				if (blogEntity != null) {
					praiseCount = blogEntity.getPraises();
					commentCount = blogEntity.getComments();
				}
				if (commentAdapter != null) {
					commentAdapter.setTabTitles(commentCount, praiseCount, tabIndex);
				}
			}
		} catch (Exception e) {
			AppUtils.logExceptionMessage(e, AppUtils.newStringBuilder("==22222=====e=="));

		}
	}

	private void parseCommentList(String result, JSONObject jsonObject, int type, int dir) {
		// Fills commentList from a comment reply, following the same type and dir rules as
		// parsePraiseList. Cached text and server text go through the same code.
		try {
			String json;
			if (StringUtils2.isEmpty(result) && commentPage == 0) {
				// The cache key is blogId + tabIndex, the same key loadComments writes after a
				// first-page success; for example, blog "88" on tab 0 reads "880".
				json = PrefsStore.getCache(blogId + String.valueOf(tabIndex));
			} else {
				json = result;
			}
			if (StringUtils2.isEmpty(json)) {
				return;
			}
			JSONObject jsonData;
			if (jsonObject == null) {
				jsonData = CommonUtils.parseJson(json, false);
			} else {
				jsonData = jsonObject;
			}
			if (type == 1) {
				String chat_count = jsonData.optString("count");
				if (!TextUtils.isEmpty(chat_count) && commentAdapter != null) {
					// A non-numeric count throws here, and the catch skips the page.
					commentAdapter.getCachedRowCount(Integer.parseInt(chat_count));
				}
				if (!StringUtils2.isEmpty(chat_count) &&
						(commentCount == null || !commentCount.equals(chat_count))) {
					commentCount = chat_count;
					sendCountBroadcast(commentCount, "", false);
					if (blogEntity != null) {
						blogEntity.setComments(commentCount);
					}
				}
			}
			JSONArray jsonArray = jsonData.optJSONArray("data");
			if (jsonArray != null) {
				int count = jsonArray.length();
				if (count > 0) {
					if (commentPage == 0 && commentList != null) {
						try {
							commentList.clear();
						} catch (Exception e) {
						}
					}
					if (type == 1) {
						commentPage++;
					}
					Gson jsonParser = GsonHolder.gson;
					for (int i = 0; i < count; ++i) {
						JSONObject chatItemObj = jsonArray.optJSONObject(i);
						if (chatItemObj == null) {
							continue;
						}
						CommentsInfo item = new CommentsInfo();
						item.id = chatItemObj.optString("id");
						if (StringUtils2.isEmpty(item.id)) {
							continue;
						}
						item.content = chatItemObj.optString("content");
						item.userid = chatItemObj.optString("userid");
						item.avatar = chatItemObj.optString("avatar");
						item.gender = chatItemObj.optString("gender");
						item.nickname = chatItemObj.optString("nickname");
						item.avatar_verify = chatItemObj.optString("avatar_verify");
						item.vip_level = chatItemObj.optString("vip_level");
						item.replyto_userid = chatItemObj.optString("replyto_userid");
						item.replyto_nickname = chatItemObj.optString("replyto_nickname");
						item.dateline = chatItemObj.optString("dateline");
						item.blog_id = chatItemObj.optString("blog_id");
						if (chatItemObj.has("album_switch")) {
							item.album_switch = chatItemObj.optString("album_switch");
						}
						item.setIs_logout_user(chatItemObj.optString("is_logout_user"));
						if (chatItemObj.has("blog_comment_id")) {
							item.blog_comment_id = chatItemObj.optString("blog_comment_id");
						}
						if (chatItemObj.has("item_count")) {
							item.item_count = chatItemObj.optInt("item_count");
						}
						// Nested replies are mapped by Gson straight into CommentsInfo objects.
						if (chatItemObj.has("item_data")) {
							item.item_data = (List<CommentsInfo>) jsonParser.fromJson(chatItemObj.optJSONArray("item_data").toString(),
									new TypeToken<List<CommentsInfo>>() {}.getType());
						}
						if (chatItemObj.has("is_bloger")) {
							item.is_bloger = chatItemObj.optString("is_bloger");
						}
						if (chatItemObj.has("bloger_praises")) {
							item.bloger_praises = chatItemObj.optString("bloger_praises");
						}
						if (chatItemObj.has("my_praises")) {
							item.my_praises = chatItemObj.optString("my_praises");
						}
						if (chatItemObj.has("praises")) {
							item.praises = chatItemObj.optString("praises");
						}
						if (chatItemObj.has("praises_num")) {
							item.praises_num = chatItemObj.optString("praises_num");
						}
						if (chatItemObj.has("nobility_icon")) {
							item.nobility_icon = chatItemObj.optString("nobility_icon");
						}
						if (chatItemObj.has("item_look_more_text")) {
							item.item_look_more_text = chatItemObj.optString("item_look_more_text");
						}
						if (chatItemObj.has("nickname_color")) {
							item.setNickname_color(chatItemObj.optString("nickname_color"));
						}
						if (chatItemObj.has("vip_icon")) {
							item.setVip_icon(chatItemObj.optString("vip_icon"));
						}
						item.setType(0);
						if (commentList != null) {
							commentList.add(item);
						}
					}
					commentAdapter.updateComments(commentList);
					// Setting the adapter again redraws from the top, which is why the selection
					// below is applied after it.
					listView.setAdapter(commentAdapter);
					if (commentSelectPosition > 0 && dir != 0) {
						listView.setSelection(commentSelectPosition + 1);
					}
					showCommentState(0);
					handler.sendMessage(handler.obtainMessage(UPDATE_SOUND_PLAY1, Integer.valueOf(count)));
				} else if (type == 1) {
					commentsEmpty = true;
					if (commentPage == 0) {
						//没有内容的时候
						if (commentList != null) {
							try {
								commentList.clear();
							} catch (Exception e) {
							}
						}
						handler.sendMessage(handler.obtainMessage(UPDATE_SOUND_PLAY1, Integer.valueOf(count)));
						jsonData.optString("content");
						showCommentState(1);
					}
					if (commentAdapter != null) {
						commentAdapter.updateComments(commentList);
					}
				}
				if (blogEntity != null) {
					praiseCount = blogEntity.getPraises();
					commentCount = blogEntity.getComments();
				}
				if (commentAdapter != null) {
					commentAdapter.setTabTitles(commentCount, praiseCount, tabIndex);
				}
			}
		} catch (Exception e) {
			AppUtils.logExceptionMessage(e, AppUtils.newStringBuilder("===111111====e=="));
		}
	}

	void parseGuardList(String result, JSONObject jsonObject, int type) {
		// Builds guardList rows (type 2) from a watch-list reply, using each user's nickname,
		// avatar and friendly value as content. It also stores the guards in UserGuardCache under
		// the logged-in user id.
		try {
			if (StringUtils2.isEmpty(result)) {
				return;
			}
			if (jsonObject == null) {
				jsonObject = CommonUtils.parseJson(result, false);
			}
			int guardCount = 0;
			try {
				guardCount = jsonObject.optInt("count");
			} catch (Exception e) {
			}
			JSONArray jsonArray = jsonObject.optJSONArray("data");
			if (jsonArray != null) {
				if (jsonArray.length() > 0) {
					UserGuardCache guardCache = UserGuardCache.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid"));
					ArrayList<UserGuardInfo> list = new GoldCoinJsonParser().parseGuardList(userId, result);
					// The stored guards for this author are deleted before saving, so the cache
					// holds only the latest page's entries.
					guardCache.deleteGuards(userId);
					if (list != null && list.size() > 0) {
						if (guardPage == 0) {
							guardList.clear();
						}
						for (int i = 0; i < list.size(); i++) {
							UserGuardInfo guardInfo = list.get(i);
							if (guardInfo != null) {
								CommentsInfo item = new CommentsInfo();
								item.setAvatar(guardInfo.getAvatar());
								item.setNickname(guardInfo.getNickname());
								item.setUserid(guardInfo.getUserid());
								item.setContent(guardInfo.getFriendly());
								item.setType(2);
								guardList.add(item);
								guardCache.saveGuard(userId, guardInfo);
							}
						}
					}
					if (type == 1) {
						guardPage++;
					}
					commentAdapter.updateComments(guardList);
					// The tab titles get the watch count only when the reply gave one above 0.
					if (commentAdapter != null && guardCount > 0) {
						commentAdapter.setTabTitlesWithWatch(commentCount, praiseCount, String.valueOf(guardCount), tabIndex);
					}
				} else if (type == 1) {
					// An empty live page ends paging and, on the first page, clears the rows.
					guardsEnd = true;
					if (guardPage == 0) {
						if (guardList != null) {
							try {
								guardList.clear();
							} catch (Exception e) {
							}
						}
						commentAdapter.updateComments(guardList);
					}
				}
			}
		} catch (Exception e) {
			AppUtils.logExceptionMessage(e, AppUtils.newStringBuilder("==33333=====e=="));
		}
	}

	/**
	 * 加载动态详情
	 *
	 * @param did 动态id
	 */
	final void loadBlogDetail(String did, final int dir) {
		// Fetches the post by id with caching off; dir is not sent.
		RequestParams params = new RequestParams(AppUtils.appendUserIdKey(AppUtils.newStringBuilder("https://blognew."), "/blog_detail.php"));
		HttpNet.signParams(params);
		params.addBodyParameter("blog_id", did);
		params.setCacheMaxAge(0);

		watchRequest = x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				onBlogDetailLoaded(false);
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				onBlogDetailLoaded(false);
				HttpNet.handleError(arg0);
				EventTracker.trackLoadResult(75);
			}

			@Override
			public void onSuccess(String result) {
				// The page counts as loaded before the body is checked, so the list shows even
				// when errno is non-zero.
				onBlogDetailLoaded(true);
				if (!StringUtils2.isEmpty(result)) {
					JSONObject jsonObject = CommonUtils.parseJson(result, false);
					if (jsonObject != null) {
						int errno = jsonObject.optInt("errno");
						if (errno == 0) {
							parseBlogDetail(result, jsonObject);
						} else if (errno == 740) {
							String content = jsonObject.optString("content");
							descText.setText(CommonUtils.emptyIfNull(content));
							rootLayout.setVisibility(View.GONE);
							inputLayout.setVisibility(View.GONE);
							dynamicLayout.setVisibility(View.VISIBLE);
						}
					}
					// Load outcome codes go to EventTracker: 74 here and 75 on error.
					EventTracker.trackLoadResult(74);
				}
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * 切换语音播放/停止
	 *
	 * @param mode
	 */
	private void toggleSound(int mode) {
		// Without a local file, both modes start a download. With a file, mode 0 flips the wanted
		// state and sends PLAY2 (animation) then PLAY3 (play or stop); mode 1, used by
		// initBlogData, does nothing more.
		if (StringUtils2.isEmpty(localSoundPath)) {
			handler.sendEmptyMessage(DOWNLOAD_SOUND);
		} else if (mode == 0) {
			soundPlaying ^= true;
			handler.sendMessage(handler.obtainMessage(UPDATE_SOUND_PLAY2, Boolean.valueOf(soundPlaying)));
			handler.sendMessage(handler.obtainMessage(UPDATE_SOUND_PLAY3, Boolean.valueOf(soundPlaying)));
		}
	}

	/**
	 * 释放语音播放资源
	 */
	public void releaseSoundPlayer() {
		// Stops playback and turns the speaker off; does nothing if the player was never created.
		if (soundPlayer != null) {
			soundPlayer.stopPlayback();
			soundPlayer.setSpeakerOn(false);
		}
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(EventMessage<Object> event) {
		// Handles event-bus messages on the main thread: 0022 accost mark, 0020 count sync, 0016
		// follow state, and 0170 one more share.
		super.onMessageEvent(event);
		switch (event.getCode()) {
			case "EVENT_CODE_0022":
				// Applies only when accost_change_status is "1" and the event is for this post;
				// otherwise the accost click has already set the mark.
				if (event.getData() instanceof BlogEntity && "1".equals(ApplicationBase.getUserSetting().getAccost_change_status())) {
					String id = ((BlogEntity) event.getData()).getId();
					if (CommonUtils.isNotEmpty(blogId) && blogId.equals(id)) {
						accostAnimView.setAccosted(true);
					}
				}
				break;
			case "EVENT_CODE_0020": {
				if (event.getData() instanceof BlogEntity) {
					BlogEntity entity = (BlogEntity) event.getData();
					if (blogEntity != null) {
						// Copies only non-empty fields, so an event with blank counts keeps the
						// local values.
						if (CommonUtils.isNotEmpty(entity.getComments())) {
							blogEntity.setComments(entity.getComments());
						}
						if (CommonUtils.isNotEmpty(entity.getPraises())) {
							blogEntity.setPraises(entity.getPraises());
						}
						if (CommonUtils.isNotEmpty(entity.getShares())) {
							blogEntity.setShares(entity.getShares());
						}
						if (CommonUtils.isNotEmpty(entity.getIs_praise())) {
							blogEntity.setIs_praise(entity.getIs_praise());
						}
						commentCount = blogEntity.getComments();
						praiseCount = blogEntity.getPraises();
						shareCount = blogEntity.getShares();
						if (loveIcon != null) {
							if ("1".equals(blogEntity.getIs_praise())) {
								loveIcon.setImageResource(R.drawable.pl_icon_dynamic_has_zan);
							} else {
								loveIcon.setImageResource(R.drawable.pl_icon_dynamic_zan);
							}
						}
						if (praiseText != null) {
							updatePraiseText();
						}
						if (commentCountText != null) {
							updateCommentCount();
						}
						if (shareCountText != null) {
							updateShareText();
						}
						if (commentAdapter != null) {
							commentAdapter.setTabTitles(commentCount, praiseCount, tabIndex);
							commentAdapter.notifyDataSetChanged();
						}
					}
				}
				break;
			}
			case "EVENT_CODE_0016": {
				if (event.getData() instanceof FocusStatusData) {
					FocusStatusData bean = (FocusStatusData) event.getData();
					// Events for other users are ignored; while authorUserId is still null, every
					// event applies.
					if (authorUserId != null && !authorUserId.equals(bean.getUserId())) {
						return;
					}
					followed = bean.isFollowed();
					followButton.setVisibility(View.VISIBLE);
					updateFollowState();
				}
				break;
			}
			case "EVENT_CODE_0170": {
				// Adds one share: "3" becomes "4".
				shareCount = String.valueOf(StringUtils2.parseIntSafe(shareCount) + 1);
				if (blogEntity != null) {
					blogEntity.setShares(shareCount);
				}
				updateShareText();
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void setPresenter(DynamicView presenter) {
		this.presenter = presenter;
	}

	/**
	 * If the author is already accosted, a tap opens the chat. Otherwise the mark is set at once,
	 * unless accost_change_status is "1" (then EVENT_CODE_0022 sets it), and the gift flow starts.
	 */
	AccostAnimViewNew.OnAccostClickListener accostListener = new AccostAnimViewNew.OnAccostClickListener() {
		@Override
		public void onAccostClick(AccostAnimViewNew view, AccostInfo accostInfo) {
			EventTracker.onEvent("DTXQ_ds");
			if (!TextUtils.isEmpty(userId)) {
				if (view.isAccosted()) {
					Intent intent = new Intent(view.getContext(), NewChatActivity.class);
					intent.putExtra("userid", userId);
					view.getContext().startActivity(intent);
				} else {

					if (!"1".equals(ApplicationBase.getUserSetting().getAccost_change_status())) {
						accostAnimView.setAccosted(true);
					}

					String gender = blogEntity != null ? blogEntity.getGender() : null;
					showAccostTips(accostInfo, userId, blogId);
				}
			}
		}
	};

	void showAccostTips(final AccostInfo info, final String userId, final String blogId) {
		// Shows the tips dialog until the per-user flag popedAccostTips plus user id is set; after
		// that the presenter sends the accost gift directly. A null info does nothing.
		if (info != null) {
			if (!PrefsStore.getBoolean("popedAccostTips" + UserManager.getInstance().getUserId(), false)) {
				ChatTipsFragmentDialog dialog = new ChatTipsFragmentDialog();
				dialog.setContent(info.getDialog().getContent());
				dialog.setCallback(new AccostTipsCallback(this, dialog, info, userId, blogId));
				dialog.show(getSupportFragmentManager().beginTransaction(), "ChatTipsFragmentDialog");
			} else {
				((BlogPresenter) presenter).sendGift(this, info, userId, blogId);
			}
		}
	}

	public void handleAccostGift(AccostInfo info, UserInfo user) {
		// Checks the balance, sends the gift and reports the accost. For example, goldcoin "5"
		// against a price of "10" gives 5 < 10, so the recharge dialog opens instead.
		if (user == null || TextUtils.isEmpty(user.getUserid())) {
			return;
		}
		String accostGiftId = info.getGift_info().getId();
		String accostMessageId = info.getMsg_info().getId();
		// 判断余额
		if (CommonUtils2.needCheckBalance() && StringUtils2.parseIntSafe(PrefsStore.getString("goldcoin", "0"))
				< StringUtils2.parseIntSafe(info.getGift_info().getPrice()) * 1) {
			CommonUtils2.showRechargeDialog(this);
			return;
		}
		// 发送礼物
		sendGiftAccost(info.getMsg_info().getContent(), info.getGift_info(), user, info.getMessage_tips());
		// The accost result is reported only when the target is not the viewer.
		if (!ApplicationBase.getUserInfo().getUserid().equals(user.getUserid())) {
			AccostResultTask task = new AccostResultTask(
					user.getUserid(), accostGiftId, accostMessageId, "blog", new AccostTaskCallback(this));
			task.executeTask(new String[0]);
		}
	}

	public void sendGiftAccost(String accostText, Gift gift, UserInfo user, UserInfo.MessageTips tips) {
		// The gift is sent by SendGiftIntentService with a quantity of one and blog id 0.
		if (user != null) {
			startService(new Intent(this, SendGiftIntentService.class).putExtra("gift", gift)
					.putExtra("userId", user.getUserid()).putExtra("mBlog_id", 0).putExtra("accostText", accostText)
					.putExtra("accostMessageTips", tips).putExtra("gift_number", "1"));
		}
	}

	@Override
	public void onResult(int resultCode, Map<String, Object> map) {
		// Only result code 15 carries the accost pair; a null info is ignored.
		if (resultCode == 15) {
			AccostInfo accostInfo = (AccostInfo) map.get("accostInfo");
			UserInfo userInfo = (UserInfo) map.get("userInfo");
			if (accostInfo != null) {
				handleAccostGift(accostInfo, userInfo);
			}
		}
	}

	@Override
	public void showAccostResult(AccostInfo accostInfo, String content, String contextId) {
		((BlogPresenter) presenter).sendGift(this, accostInfo, userId, contextId);
	}

	@Override
	public void showAccostFollowUp(AccostInfo accostInfo, String content, String contextId) {
		// A call time of 0 on the post restores the not-accosted look.
		if (blogEntity.getCallTimes() == 0L) {
			accostIcon.setImageResource(R.drawable.accosted_icon_00039);
			accostAnimView.setAccosted(false);
		} else {
			accostIcon.setImageResource(R.drawable.accosted_icon_00086);
			accostAnimView.setAccosted(true);
		}
	}

	@Override
	public void onBlogDeleted(String content) {
		// Opens the author's profile.
		Intent intent = new Intent(this, UserInfoDetailActivity.class);
		intent.putExtra("comefrom", "blog");
		intent.putExtra("userid", userId);
		startMyActivity(intent);
	}

	@Override
	public void onBlogAction(String shares, BlogEntity entity, int position) {
		// The share count and event are updated only when the new count is non-zero.
		if (blogEntity != null) {
			shareCount = shares;
			blogEntity.setShares(shares);
			if (!StringUtils2.isEmpty(shareCount) && !shareCount.equals("0")) {
				updateShareText();
				EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0020", blogEntity));
			}
		}
	}

	public void reportBlog() {
		// Reports only when both the author id and the blog id are present.
		if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(blogId)) {
			ReportParamsBean bean = new ReportParamsBean(this);
			bean.setUserid(userId);
			bean.setReportScene("blog");
			bean.setBlogId(StringUtils2.parseLongSafe(blogId));
			CommonUtils2.startReport(bean);
		}
	}

	/**
	 * 通知列表页更新评论数和点赞数
	 */
	private void sendCountBroadcast(String comments, String praises, boolean isPraised) {
		// Sent only when the post came from a list row; the intent carries event_tag 102 and that
		// row's position.
		if (listPosition > -1) {
			Intent intent = new Intent(BroadcastActions.ACTION_BLOG_LIST_UPDATE);
			intent.putExtra("event_tag", 102);
			intent.putExtra("position", listPosition);
			intent.putExtra("coms", comments);
			intent.putExtra("praises", praises);
			intent.putExtra("is_praised", isPraised);
			ApplicationBase.appContext.sendBroadcast(intent);
		}
	}

	/**
	 * 加载评论或点赞列表
	 */
	final void loadComments(final int dir) {
		StringBuilder requestUrl;
		String path;
		// Requests page data for the current tab. Tab 1 asks for praises at offset praisePage * 20
		// with limit 20; tabs 0 and 2 ask for comments by page. dir 0 restarts from the first
		// page.
		if (tabIndex == 0) {
			requestUrl = AppUtils.newStringBuilder("https://blognew.");
			requestUrl.append(ApiRequests.getBaseHost());
			path = "/comment_new_list.php";
		} else {
			requestUrl = AppUtils.newStringBuilder("https://blognew.");
			requestUrl.append(ApiRequests.getBaseHost());
			path = "/praises_list.php";
		}
		String url = requestUrl.append(path).toString();
		RequestParams params = new RequestParams(url);
		HttpNet.signParams(params);
		params.addBodyParameter("blog_id", blogId);
		if (tabIndex == 1) {
			if (dir == 0) {
				praisePage = 0;
			}
			params.addBodyParameter("offset", String.valueOf(praisePage * 20));
			params.addBodyParameter("limit", "20");
		} else {
			if (dir == 0) {
				commentPage = 0;
			}
			// Comment pages are 1-based: commentPage 0 asks for page 1.
			params.addBodyParameter("page", String.valueOf(commentPage + 1));
		}
		listRequest = x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				finishRefresh(1);
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				finishRefresh(1);
				HttpNet.handleError(arg0);
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				if (!StringUtils2.isEmpty(result)) {
					JSONObject jsonObject = CommonUtils.parseJson(result, false);
					if (jsonObject != null) {
						if (jsonObject.optInt("errno") == 0) {
							// Only a first-page reply is cached, under blogId + tabIndex. tabIndex
							// is read again when the reply arrives, so the tab showing at that
							// moment picks the parser.
							if (tabIndex == 1 ? praisePage == 0 : commentPage == 0) {
								PrefsStore.putCache(blogId + String.valueOf(tabIndex), result);
							}
							if (tabIndex == 1) {
								parsePraiseList(result, jsonObject, 1, dir);
							} else {
								parseCommentList(result, jsonObject, 1, dir);
							}
							finishRefresh(2);
						} else {
							finishRefresh(1);
						}
					} else {
						finishRefresh(1);
					}
				} else {
					finishRefresh(1);
				}
			}
		});
	}

	/**
	 * 评论长按菜单：回复、复制、删除、举报
	 */
	private void showCommentMenu(CommentsInfo info) {
		// Builds the long-press menu: 0 reply and 1 copy always; 2 delete for the comment's own
		// author or the post's author; 3 report when the comment has a user id.
		if (info == null) {
			return;
		}
		ArrayList<ListDialogBinder.ListDialogBean> menuList = new ArrayList<>(4);
		menuList.add(new ListDialogBinder.ListDialogBean(0, "回复"));
		menuList.add(new ListDialogBinder.ListDialogBean(1, "复制"));
		String currentUserId = SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid");
		if (!StringUtils2.isEmpty(currentUserId) && !StringUtils2.isEmpty(info.userid)) {
			if (!info.userid.equals(currentUserId)) {
				if (blogEntity != null && blogEntity.getUserid().equals(currentUserId)) {
					AppUtils.addListItem(2, "删除", menuList);
				}
			} else {
				AppUtils.addListItem(2, "删除", menuList);
			}
		}
		if (CommonUtils.isNotEmpty(info.userid)) {
			AppUtils.addListItem(3, "举报", menuList);
		}
		final ListDialog dialog = new ListDialog(this);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setMenuList(menuList);
		dialog.setTag(info);
		dialog.setOnItemClickListener(new BaseItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
			@Override
			public void OnItemClick(View view, ListDialogBinder.ListDialogBean bean) {
				final CommentsInfo comment = (CommentsInfo) dialog.getTag();
				switch (bean.getMenuId()) {
					case 0:
						// Same reply setup as row action 0, with the keyboard shown 200 ms later.
						blogId = comment.blog_id;
						if (StringUtils2.parseIntSafe(comment.getBlog_comment_id()) > 0) {
							replyToUserId = comment.userid;
							replyNickname = comment.nickname;
							replyCommentId = comment.getBlog_comment_id();
						} else {
							replyToUserId = "";
							replyNickname = "";
							replyCommentId = comment.getId();
						}
						replyHint = "回复@".concat(comment.nickname).concat(":");
						commentInput.setHint(replyHint);
						if (inputBar != null) {
							inputBar.setVisibility(View.VISIBLE);
						}
						if (commentInput != null) {
							commentInput.postDelayed(new Runnable() {
								@Override
								public void run() {
									AppHelper.showKeyboard(Dynamic_Details_Activity.this, commentInput);
								}
							}, 200L);
						}
						break;
					case 1:
						if (comment != null && !TextUtils.isEmpty(comment.getContent())) {
							// Copies the text with emoji turned back into text codes.
							String text = RensaVioEmojiManager.getInstance().emojiToText(comment.getContent());
							DensityUtil.copyToClipboard(Dynamic_Details_Activity.this, text);
						}
						break;
					case 2:
						CenterCommonDialog centerCommonDialog = new CenterCommonDialog(Dynamic_Details_Activity.this);
						// Warns that the replies go too when the comment has any.
						if (comment.getItem_count() > 0) {
							centerCommonDialog.setMessage("会同时删除此评论下其他回复\n确认删除吗？");
						} else {
							centerCommonDialog.setMessage("确认删除此评论吗？");
						}
						centerCommonDialog.setConfirmButton("删除", new View.OnClickListener() {
							@Override
							public void onClick(View view1) {
								deleteComment(comment.getId());
							}
						});
						centerCommonDialog.setCancelText("取消");
						centerCommonDialog.show();
						break;
					case 3:
						if (TextUtils.isEmpty(comment.getUserid()) || TextUtils.isEmpty(blogId)) {
							return;
						}
						ReportParamsBean reportBean = new ReportParamsBean(Dynamic_Details_Activity.this);
						reportBean.setUserid(comment.getUserid());
						reportBean.setReportScene("blog_comment");
						reportBean.setBlogId(StringUtils2.parseLongSafe(blogId));
						reportBean.setCommentId(CommonUtils.emptyIfNull(comment.getId()));
						CommonUtils2.startReport(reportBean);
						break;
					default:
						break;
				}
			}
		});
		dialog.show();
	}

	/**
	 * 把新发布的评论插入列表顶部（已存在则替换）
	 */
	void insertComment(CommentsInfo info) {
		// Puts a newly posted comment on tab 0's list: an existing id is replaced in place,
		// otherwise the comment goes first. The count rises by one, so "7" becomes "8" and an
		// empty count becomes "1".
		info.setType(0);
		if (commentList != null) {
			// The first comment on an empty list shows the list panel in place of the empty hint.
			if (commentList.size() == 0) {
				if (tabIndex == 1) {
					showPraiseState(0);
				} else {
					showCommentState(0);
				}
			}
			int index = -1;
			for (int i = 0; i < commentList.size(); i++) {
				if (TextUtils.equals(commentList.get(i).getId(), info.getId())) {
					commentList.set(i, info);
					index = i;
					break;
				}
			}
			if (index == -1) {
				commentList.add(0, info);
			}
		}
		if (commentInput != null) {
			commentInput.setHint(commentHint);
			commentInput.setText("");
		}
		if (!StringUtils2.isEmpty(commentCount)) {
			commentCount = String.valueOf(StringUtils2.parseIntSafe(commentCount) + 1);
		} else {
			commentCount = "1";
		}
		updateCommentCount();
		if (blogEntity != null) {
			blogEntity.setComments(commentCount);
			EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0020", blogEntity));
		}
		if (commentAdapter != null) {
			// The adapter's row count is reset to 0 if negative, then raised by one. commentCount
			// is then taken from the adapter's section count, which replaces the +1 made above.
			if (commentAdapter.getSectionCount() < 0) {
				commentAdapter.getCachedRowCount(0);
			}
			commentAdapter.getCachedRowCount(commentAdapter.getSectionCount() + 1);
			if (tabIndex == 0) {
				commentAdapter.updateComments(commentList);
			}
			commentCount = String.valueOf(commentAdapter.getSectionCount());
			commentAdapter.setTabTitles(commentCount, praiseCount, tabIndex);
		}
		if (tabIndex == 0) {
			if (commentList != null) {
				commentList.size();
			}
		}
		// The reply target is cleared so the next send is a top-level comment.
		replyNickname = "";
		replyToUserId = "";
		replyCommentId = "";
		commentText = "";
		commentInput.postDelayed(new Runnable() {
			@Override
			public void run() {
				AppHelper.hideKeyboard(Dynamic_Details_Activity.this, commentInput);
			}
		}, 100L);
	}

	/**
	 * 切换输入框下方的表情面板
	 */
	void showPanelFragment(Class fragmentClass) {
		// Swaps the content of toolPanel. It detaches the current fragment, reuses one tagged with
		// the class name or creates it, and commits at once so currentFragment is already attached
		// when it is set.
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (currentFragment != null) {
			transaction.detach(currentFragment);
		}
		Fragment fragment = fragmentManager.findFragmentByTag(fragmentClass.getName());
		if (fragment == null) {
			fragment = Fragment.instantiate(this, fragmentClass.getName());
			transaction.add(R.id.toolPanel, fragment, fragmentClass.getName());
		} else {
			transaction.attach(fragment);
		}
		// EmojiFragment receives arguments that keep the express images closed.
		if (EmojiFragment.class == fragmentClass) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("KEY_OPEN_EXPRESS", false);
			bundle.putBoolean("KEY_EMOJI_SCENE_BOOLEAN", true);
			fragment.setArguments(bundle);
		}
		transaction.commitAllowingStateLoss();
		fragmentManager.executePendingTransactions();
		currentFragment = fragment;
	}

	void praiseComment(PraiseComment praiseComment) {
		if (presenter != null) {
			((BlogPresenter) presenter).praiseComment(praiseComment);
		}
	}

	@Override
	public void showPraiseComment(PraiseCommentBean praise, PraiseComment comment) {
		// Copies the new praise figures onto the comment. Its icon and number views are updated
		// only when those references still return a view.
		if (praise != null && comment != null && comment.getInfo() != null) {
			CommentsInfo info = comment.getInfo();
			praise.getOpe_type();
			info.setBloger_praises(praise.getBloger_praises());
			info.setMy_praises(praise.getMy_praises());
			info.setPraises(praise.getPraises());
			info.setPraises_num(praise.getPraises_num());

			if (comment.getPraiseIcon() != null && comment.getPraiseIcon().get() != null) {
				ImageView img = comment.getPraiseIcon().get();
				if ("1".equals(info.getMy_praises())) {
					img.setImageResource(R.drawable.pl_icon_dynamic_has_zan);
				} else {
					img.setImageResource(R.drawable.pl_icon_dynamic_zan);
				}
			}
			if (comment.getPraiseNumber() != null && comment.getPraiseNumber().get() != null) {
				TextView tv = comment.getPraiseNumber().get();
				tv.setText(StringUtils2.emptyToDefault(info.getPraises()));
			}
		}
	}

	@Override
	public void showMoreComments(LoadMoreCommentsBean comments, CommentsInfo info) {
		if (comments != null && info != null) {
			// Advances the comment's page counter, appends the next page of replies, and stores
			// the new "look more" text.
			info.setLoadMorePage(info.getLoadMorePage() + 1);
			List<CommentsInfo> itemList = info.getItem_data();
			if (itemList == null) {
				itemList = new ArrayList<CommentsInfo>();
			}
			if (comments.getData() != null) {
				itemList.addAll(comments.getData());
			}
			info.setItem_data(itemList);
			info.setItem_look_more_text(comments.getItem_look_more_text());

			if (commentAdapter != null) {
				commentAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onNetResult(NetError error) {
		// Code 9000 resets the accost mark; every other error goes to handleErrorAction.
		if (9000 == error.getCode()) {
			accostIcon.setImageResource(R.drawable.accosted_icon_00039);
			accostAnimView.setAccosted(false);
		} else {
			handleErrorAction(error);
		}
	}

	@Override
	public void onActionResult(int action, String msg, Object resultData) {
		// Action 0 needs nothing. Common status codes go to handleCommonStatus; payloads open a
		// button dialog or a nobility alert; anything else shows msg in a plain dialog.
		if (action == 0) {

		} else if (CommonUtils2.isCommonStatus(action)) {
			CommonStatus bean = new CommonStatus(action);
			bean.setMessage(msg);
			CommonUtils2.handleCommonStatus(bean);
		} else if (resultData != null) {
			if (resultData instanceof JinzuanCommonDialogButton) {
				CommonUtils2.showDialogButton((JinzuanCommonDialogButton) resultData);
			}
			if (resultData instanceof NobilityAlert) {
				CommonUtils2.showNobilityAlert((NobilityAlert) resultData);
			}
		} else {
			CenterCommonDialog centerCommonDialog = new CenterCommonDialog(this);
			centerCommonDialog.setMessage(msg);
			centerCommonDialog.setConfirmText("确定");
			centerCommonDialog.setCanceledOnOutside(false);
			centerCommonDialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes share results to the listener for the channel ShareUtils used last.
		if ("QQ".equals(ShareUtils.shareChannel)) {
			Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qqShareListener);
		} else if ("QQZONE".equals(ShareUtils.shareChannel)) {
			Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qzoneShareListener);
		}
	}

	@Override
	public void onEmojiSelected(boolean keyDelete, RensaVioEmojiData emoji) {
		// The delete key removes one character; an emoji inserts its text at the cursor.
		if (keyDelete) {
			DisplayUtils.deleteChar(commentInput);
		} else {
			if (emoji == null) {
				return;
			}
			commentInput.getText().insert(commentInput.getSelectionStart(), StringUtils2.emptyToDefault(emoji.getFormatContent()));
		}
	}

	@Override
	public void onExpressClick(int groupId, ExpressionImageInfo imageInfo) {
		if (imageInfo == null) {
			return;
		}
		// A faceId starting with "DE" is the delete key. Group 1 faces listed in
		// internal_emoji_strings go in as image spans; all others go in as their face-code text.
		if (imageInfo.faceId.startsWith("DE")) {
			FaceUtil.deleteText(commentInput, true, null);
		} else {
			String text = FaceUtil.getFaceCode(imageInfo.faceId);
			if (groupId == 1
					&& Arrays.asList(this.getResources().getStringArray(R.array.internal_emoji_strings)).contains(imageInfo.faceId)) {
				SpannableString spannableString = SpanHelper.EmojiSpanBuilder.build(Dynamic_Details_Activity.this,
						FaceUtil.getFaceResId(imageInfo.faceId, FaceUtil.FaceType.WXFace), text);
				commentInput.getText().insert(commentInput.getSelectionStart(), spannableString);
			} else {
				commentInput.getText().insert(commentInput.getSelectionStart(), text);
			}
		}
	}

	/**
	 * 初始化动态数据并显示图片、视频和签名
	 */
	private void initBlogData() {
		// Prepares the entity and the header. It decodes wrapped thumbnail URLs, sets the author,
		// voice and count fields, picks a single-image, video or grid layout, and wires the image
		// clicks. It then applies the signature style for blog type "1".
		if (blogEntity != null) {
			// 缩略图地址带参数时，取出参数中的真实地址
			for (BlogImageEntity image : blogEntity.getPictures()) {
				// A thumb containing "&" carries the real address in its second parameter:
				// "t?s=1&u=pic%2F1.jpg" gives "u=pic%2F1.jpg", then "pic%2F1.jpg", which decodes
				// to "pic/1.jpg".
				if (image.getThumb().contains("&")) {
					String[] parts = image.getThumb().split("&");
					String newThumb = parts[1].substring(parts[1].indexOf("=") + 1);
					AppUtils.logLogPair("newThumb:", newThumb, TAG);
					Logger.info(TAG, "newThumb:" + URLDecoder.decode(newThumb));
					image.setThumb(URLDecoder.decode(newThumb));
				}
			}
			authorUserId = blogEntity.getUserid();
			String soundTimeString = blogEntity.getSoundtime();
			if (!StringUtils2.isEmpty(soundTimeString)) {
				soundDuration = Long.parseLong(soundTimeString);
			}
			soundUrl = blogEntity.getSound();
			commentCount = blogEntity.getComments();
			shareCount = blogEntity.getShares();
			userId = blogEntity.getUserid();
			blogEntity.getGifts();
			// isfollowed "1" or "2" means followed and "0" or "3" means not; any other value keeps
			// the current state.
			if (!"1".equals(blogEntity.getIsfollowed()) && !"2".equals(blogEntity.getIsfollowed())) {
				if ("3".equals(blogEntity.getIsfollowed()) || "0".equals(blogEntity.getIsfollowed())) {
					followed = false;
				}
			} else {
				followed = true;
			}
			followButton.setVisibility(View.VISIBLE);
			updateFollowState();
			final List pictures = blogEntity.getPictures();
			if (pictures != null && pictures.size() > 0) {
				imageCard.setVisibility(View.VISIBLE);
				if (pictures.size() == 1) {
					// A zero width or height becomes a square of screen width minus 300 pixels.
					if ("0".equals(blogEntity.getPicture_size().getHeight()) || "0".equals(blogEntity.getPicture_size().getWidth())) {
						int defaultSize = ApplicationBase.screenWidth - 300;
						blogEntity.getPicture_size().setWidth("" + defaultSize);
						blogEntity.getPicture_size().setHeight("" + defaultSize);
					}
					BlogImageEntity image = (BlogImageEntity) pictures.get(0);
					videoLayout.setVisibility(View.VISIBLE);
					imageRecycler.setVisibility(View.GONE);
					Pic_Size pictureSize = blogEntity.getPicture_size();
					int picWidth = StringUtils2.parseIntSafe(pictureSize.getWidth());
					int picHeight = StringUtils2.parseIntSafe(pictureSize.getHeight());
					if (picWidth == 0 || picHeight == 0) {
						picWidth = ApplicationBase.screenWidth - 300;
						picHeight = picWidth;
					}
					// A single image is two thirds of (screen width minus 92dp) wide, with the
					// height scaled to keep the ratio. On a 1080px screen at 3x, (1080 - 276) / 3
					// * 2 = 536, and an 800x1200 picture gets 1200 * 536 / 800 = 804.
					int showWidth = (ApplicationBase.screenWidth - DensityUtil.dp2px(this, 92f)) / 3 * 2;
					int showHeight = picHeight * showWidth / picWidth;
					if (!StringUtils2.isEmpty(blogEntity.getVideo_url())) {
						videoLayout.setVisibility(View.VISIBLE);
						imageCover.setVisibility(View.GONE);
						RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
						lp.width = showWidth;
						lp.height = showHeight;
						videoLayout.setLayoutParams(lp);
						videoIcon.setVisibility(View.VISIBLE);
						RensaVioImageLoader.getInstance().load((Context) this, (Object) image.getThumb(), videoCover,
								R.drawable.common_def_image_default);
					} else {
						videoLayout.setVisibility(View.GONE);
						imageCover.setVisibility(View.VISIBLE);
						RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageCover.getLayoutParams();
						lp.width = showWidth;
						lp.height = showHeight;
						// The cover height is capped at headerHeightLimit (636px at 3x, so 804
						// becomes 636). The long-image label shows when the scaled height exceeds
						// maxImageWidth (1080px at 3x), which 804 does not.
						if (lp.height > headerHeightLimit) {
							lp.height = headerHeightLimit;
						}
						imageCover.setLayoutParams(lp);
						if (showHeight > maxImageWidth) {
							longSignText.setVisibility(View.VISIBLE);
						}
						RensaVioImageLoader.getInstance().load((Context) this, (Object) image.getThumb(), imageCover,
								R.drawable.common_def_image_default);
					}
				} else {
					videoLayout.setVisibility(View.GONE);
					imageRecycler.setVisibility(View.VISIBLE);
					// Several pictures use the grid; spacing and spans are set for the picture
					// count before the binder receives the list.
					pictureDecoration.applyTo(imageRecycler, pictures.size());
					gridSpanHelper.setupSpan(gridLayoutManager, pictures.size());
					if (blogEntity.getPicture_size() != null) {
						imageBinder.setPicSize(blogEntity.getPicture_size());
					}
					imageBinder.setImageList(pictures);
					imageBinder.setBlogEntity(blogEntity);
					imageBinder.setLocalCacheTime(blogEntity.getPublictime());
					imageBinder.notifyDataSetChanged();
				}
			} else {
				imageCard.setVisibility(View.GONE);
				imageRecycler.setVisibility(View.GONE);
			}
			// Opens DynamicScrollActivity at the tapped picture after recording the grid
			// positions.
			imageBinder.setImageClickListener(new UserinfoBlogImageBinder.OnImageClickListener() {
				@Override
				public void onImageClick(BlogEntity entity, int position) {
					if (blogEntity != null) {
						AppHelper.keepPictureGridPositions(imageRecycler, pictures, entity);
						Intent intent = new Intent(Dynamic_Details_Activity.this, DynamicScrollActivity.class);
						intent.putExtra("blogEntity", blogEntity);
						intent.putExtra("positions", 0);
						intent.putExtra("curretPage", position);
						startActivity(intent);
						DynamicScrollActivity.overrideEnterAnim(Dynamic_Details_Activity.this);
					}
				}
			});
			videoCover.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (ClickUtils.isFastClick()) {
						return;
					}
					if (blogEntity != null) {
						AppHelper.keepVideoCoverPosition(blogEntity, view);
						Intent intent = new Intent(Dynamic_Details_Activity.this, DynamicScrollActivity.class);
						intent.putExtra("blogEntity", blogEntity);
						intent.putExtra("positions", 0);
						intent.putExtra("curretPage", 0);
						startActivity(intent);
						DynamicScrollActivity.overrideEnterAnim(Dynamic_Details_Activity.this);
					}
				}
			});
			imageCover.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (blogEntity != null) {
						AppHelper.keepVideoCoverPosition(blogEntity, view);
						Intent intent = new Intent(Dynamic_Details_Activity.this, DynamicScrollActivity.class);
						intent.putExtra("blogEntity", blogEntity);
						intent.putExtra("positions", 0);
						intent.putExtra("curretPage", 0);
						startActivity(intent);
						DynamicScrollActivity.overrideEnterAnim(Dynamic_Details_Activity.this);
					}
				}
			});
			// Mode 1 only downloads the voice, and only when no local file exists.
			toggleSound(1);
			bindBlogView();
			// Signature posts show the description in signLayout with gender styling ("2" female,
			// anything else male) and hide the text, share button and grid.
			if ("1".equals(blogEntity.getBlog_type())) {
				signLayout.setVisibility(View.VISIBLE);
				signMessage.setText(blogEntity.getDescription());
				contentLayout.setVisibility(View.GONE);
				shareLayout.setVisibility(View.GONE);
				imageRecycler.setVisibility(View.GONE);
				signTime.setText(blogEntity.getPush_time());
				if ("1".equals(blogEntity.getGender())) {
					signLabel.setImageResource(R.drawable.dynamic_autograph_man);
					signLayout.setBackgroundResource(R.drawable.bg_dynamic_sign_male);
					signTime.setTextColor(getResources().getColor(R.color.blog_sign_male));
				} else if ("2".equals(blogEntity.getGender())) {
					signLabel.setImageResource(R.drawable.dynamic_autograph_woman);
					signLayout.setBackgroundResource(R.drawable.bg_dynamic_sign_female);
					signTime.setTextColor(getResources().getColor(R.color.blog_sign_female));
				} else {
					signLabel.setImageResource(R.drawable.dynamic_autograph_man);
					signLayout.setBackgroundResource(R.drawable.bg_dynamic_sign_male);
					signTime.setTextColor(getResources().getColor(R.color.blog_sign_male));
				}
			} else {
				signLayout.setVisibility(View.GONE);
				BlogShareHelper.getInstance().isShowShare(shareLayout);
			}
		}
	}

	/**
	 * Receiver registered in onCreate. It handles the comment count (event_tag 1), refreshing or
	 * reloading the detail, stopping the voice animation (event_tag 2), and a shared post
	 * (ACTION_BLOG_LIST_UPDATE with event_tag 103) that adds one share.
	 */
	private class DynamicBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			int event_tag = intent.getIntExtra("event_tag", -1);
			if (BroadcastActions.ACTION_COMMENT_COUNT.equals(intent.getAction())) {
				if (event_tag == 1) {//更新评论数量
					String commentNums = intent.getStringExtra("dynamic_nums");
					// Needs a non-empty count and an existing comment label.
					if (!StringUtils2.isEmpty(commentNums) && commentCountText != null) {
						commentCount = commentNums;
						updateCommentCount();
					}
				}
			} else if (intent.getAction().equals(BroadcastActions.ACTION_REFRESH_BLOG)) {
				loadBlogDetail(blogId, 1);
			} else if (BroadcastActions.ACTION_SOUND_CONTROL.equals(intent.getAction())) {
				if (event_tag == 2) {
					soundPlaying = false;
					Message msg = new Message();
					msg.what = UPDATE_SOUND_PLAY2;
					msg.obj = false;
					handler.sendMessage(msg);
				}
			} else if (BroadcastActions.ACTION_RELOAD_BLOG.equals(intent.getAction())) {
				loadBlogDetail(blogId, 2);
			} else if (BroadcastActions.ACTION_UPDATE_RANK.equals(intent.getAction())) {
				AppLogs.log("====详情页面==更新贡献榜======");
			} else if (BroadcastActions.ACTION_BLOG_LIST_UPDATE.equals(intent.getAction()) && event_tag == 103) {
				String shareBlogId = intent.getStringExtra("share_blog_id");
				// Applies only when the shared id matches this post; the share count is then
				// raised by one and the header is redrawn.
				if (!StringUtils2.isEmpty(shareBlogId) && blogEntity != null && blogEntity.getId() != null && blogEntity.getId().equals(shareBlogId)) {
					blogEntity.setShares(StringUtils2.incrementNumericString(blogEntity.getShares()));
					shareCount = blogEntity.getShares();
					bindBlogView();
					if (commentAdapter != null) {
						commentAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

}
