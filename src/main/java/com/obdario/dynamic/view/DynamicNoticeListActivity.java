/*
 * Shows the user's blog notices in a refreshable, pageable list. From the list the user can reply
 * to a notice, open a blog, a record or a profile, delete or report a comment, and pick media to
 * publish from the empty view. onCreate builds a BlogPresenter that hands itself back through
 * setPresenter, then asks it for the latest notice and the first page. The presenter answers
 * through the BlogNoticeView callbacks (showNotices, finishNoticeRefresh, showNoticeEmpty,
 * showBlog, onNetResult). The paging values pageOffset, lastBlogTime and isRefreshing are passed
 * out on each load and written back from the presenter's reply. Item clicks fill the reply target
 * fields that sendComment later reads, and the keepInputOpen flag links the send button and
 * setInputPanelVisible to the emoji checkbox listener.
 */
package com.obdario.dynamic.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.rensavio.obdario.commonlibrary.utils.PermissionHelper;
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
import com.rensavio.obdario.commonlibrary.view.refresh.RensaVioRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.model.net.entry.FaceUtil;
import com.obdario.common.dialog.CenterCommonDialog;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.ResourceUtils;
import com.obdario.common.util.SpanHelper;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.WaitingDialogView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.widget.CustomToast;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.ImageSize2;
import com.obdario.dynamic.adapter.NoticeListAdapter;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogNoticeEntity;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.notice.DynamicNoticeManager;
import com.obdario.dynamic.view2.BlogNoticeView;
import com.obdario.dynamic.view2.BlogPresenter;
import com.obdario.dynamic.view2.DynamicView;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.network.api.HttpNet;
import com.obdario.user.model.UserPhotos;
import com.obdario.view.DisplayUtil;
import com.weihua.tools.SharePreferenceHelp;

import app.log.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The activity is the view side of the notice presenter and also receives keyboard-helper errors,
 * expression-panel clicks and emoji picks, all of which edit the single reply EditText.
 */
@EventMarker
public class DynamicNoticeListActivity extends BaseDynamicActivity implements BlogNoticeView, PermissionHelper.ErrorHandler, ExpressPanelFragment.ExpressClickListener, EmojiFragment.EmojiSelectListener {

    private NewCommonTitleView titleBar;
    private RensaVioRefreshView refreshLayout;
    private RecyclerView recyclerView;
    private NoticeListAdapter adapter;
    private DynamicView presenter;
    /**
     * The same list instance is given to the adapter and to the presenter on load-more and
     * refresh, so it must be changed in place (clear/addAll) and never replaced.
     */
    private List<BlogNoticeEntity> notices = new ArrayList<>();

    /**
     * Page size passed to every load. showNotices adds it to pageOffset after each non-empty
     * batch.
     */
    private int pageSize = 20;
    /**
     * Offset of the next page. It is reset to 0 by pull-to-refresh and loadLatestNotices and
     * overwritten by the value showNotices receives.
     */
    private int pageOffset = 0;
    /**
     * Time cursor for loading newer notices. 0 means no cursor; loadLatestNotices takes it from a
     * stored notice's time string.
     */
    private long lastBlogTime;
    /**
     * True while a latest-notices load is in progress. showNotices uses it to de-duplicate the
     * merged list.
     */
    private boolean isRefreshing = false;

    private WaitingDialogView loadingView;

    LinearLayout inputLayout;
    EditText inputEditText;

    private TextView emptyChatButton;

    private View emptyView;
    private View headerView;
    private TextView headerText;
    private TextView sendButton;
    /**
     * Reply target set by an item click or action 1 of itemEventListener and read by sendComment.
     * replyToUserId and replyToNickname are empty for a top-level reply.
     */
    private String replyToUserId, replyToNickname, blogId, blogClassify, blogCommentId;

    private PermissionHelper keyboardHelper;

    private RecyclerView.OnScrollListener scrollListener;

    private CheckBox expressCheckBox;

    private Fragment currentFragment;

    private FrameLayout toolPanel;
    /**
     * One-shot flag read by the checkbox listener. When it is true, unchecking hides the tool
     * panel without reopening the keyboard, and the flag is then lowered.
     */
    private boolean keepInputOpen;

    /**
     * 0 while the text fits in 140 characters, otherwise negative by the overflow. The send button
     * only sends while it is >= 0.
     */
    private int remainingChars = 0;
    /**
     * Guards against a second send while the first is in progress. It is set in sendComment and
     * cleared on each early return there.
     */
    boolean sending = false;
    private String commentContent = "";
    /**
     * 自定义toast
     */
    CustomToast toast = null;

    /**
     * Returns one cached CustomToast. A new one is made only when none exists or its skin flag
     * differs from iMakSkin, and the old one is cancelled first. iMakSkin is unboxed in that
     * comparison, so it must be non-null once a toast exists.
     */
    public CustomToast GetToast(Boolean iMakSkin) {
        if(toast == null){
            toast = new CustomToast(DynamicNoticeListActivity.this, iMakSkin);
        }else if(toast.isSkin() != iMakSkin){
            toast.cancel();

            toast = new CustomToast(DynamicNoticeListActivity.this, iMakSkin);
        }
        return toast;
    }

    /**
     * Handles the media picker started from the empty view. Only RESULT_OK with CHOOSE_REQUEST is
     * handled, and both branches open Dynamic_PublicActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片/视频选择
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {
                    //判断用户选择的是视频还是图片
                    if (PictureMimeType.ofVideo() == selectList.get(0).getMimeType()) {
                        // Video selection: only the first item's path is passed on, as the
                        // "videPath" extra.
                        Intent intent = new Intent(this, Dynamic_PublicActivity.class);
                        intent.putExtra("videPath", selectList.get(0).getPath());
                        startActivity(intent);
                    } else {
                        // Image selection: each picked image is turned into a scaled thumbnail
                        // file, and only those that exist or save successfully are wrapped as
                        // DragUserAlbumInfo and passed on as "userPhotos".
                        UserPhotos userPhotos = new UserPhotos();
                        ArrayList<UserAlbumInfo> albumInfos = new ArrayList<>();
                        for (int i = 0; i < selectList.size(); i++) {
                            LocalMedia localMedia = selectList.get(i);
                            String saveName = MediaManager.getFileName(localMedia.getPath());
                            // Thumbnail path is StorageManager.thumbDir + "/" + the file name of
                            // the picked path, so a picture with the same name reuses an existing
                            // thumbnail.
                            String path3 = AppUtils.appendThreeReturn(new StringBuilder(), StorageManager.thumbDir, "/", saveName);
                            boolean b = CommonUtils.existsAsFile(path3);
                            if (!b) {
                                // Scales the source to the screen size into path3. If this fails,
                                // b stays false and the image is dropped from the list.
                                b = MediaManager.saveScaledImage(localMedia.getPath(), path3, new ImageSize2(DisplayUtil.screenWidth, DisplayUtil.screenHeight), 0, 50);
                            }
                            if (b && !StringUtils2.isNullOrEmpty(path3)) {
                                UserAlbumInfo dragUserAlbumInfo = new DragUserAlbumInfo();
                                dragUserAlbumInfo.m_saveName = path3;
                                albumInfos.add(dragUserAlbumInfo);

                            }
                        }
                        // Raw cast because setAlbumInfos takes the untyped list. The list may be
                        // empty if every save failed.
                        userPhotos.setAlbumInfos((java.util.ArrayList) albumInfos);

                        Intent intent = new Intent(this, Dynamic_PublicActivity.class);
                        intent.putExtra("userPhotos", userPhotos);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * 发布评论
     */
    private void sendComment() {
        // Validates the typed text, converts emoji to their text codes, removes the @nickname
        // prefix and then posts the comment. A blog of classify "2" goes through the module
        // service; any other goes to comment_publish.php.
        final String strContent = inputEditText.getText().toString();
        // Empty input sends nothing and leaves sending unchanged.
        if (!StringUtils2.isNotNullOrEmpty(strContent)) {
            return;
        }
        if (sending) {
            return;
        }
        // 将内容中的表情转换为文本
        final String context = RensaVioEmojiManager.getInstance().emojiToText(strContent);
        // Set before any request. Each early return below resets it so the next tap can send
        // again.
        sending = true;
        // Both prefix forms, "@Nick:" and "@Nick", are built only when a nickname is set. For a
        // top-level reply both stay null.
        String tempRepayStr = null, tempRepayStr2 = null;
        if (StringUtils2.isNotNullOrEmpty(replyToNickname)) {
            tempRepayStr = "@" + replyToNickname + ":";
            tempRepayStr2 = "@" + replyToNickname;
        }

        // Text that is only the prefix counts as empty. With replyToNickname "Ann", input "@Ann:"
        // or "@Ann" shows the toast and stops.
        if ((!StringUtils2.isNullOrEmpty(tempRepayStr) && tempRepayStr.equals(context))||(!StringUtils2.isNullOrEmpty(tempRepayStr2) && tempRepayStr2.equals(context))) {
            ToastUtils.showToast("请填写评论内容");
            sending = false;
            return;
        }
        // The colon form is checked first so that "@Ann:hello" becomes "hello" rather than
        // ":hello". "@Ann hi" matches only the second test and becomes " hi". replace removes
        // every occurrence, not just the leading one.
        if (StringUtils2.isNotNullOrEmpty(replyToNickname) && context.contains("@" + replyToNickname + ":")) {
            commentContent = context.replace("@" + replyToNickname + ":", "");
        } else if (StringUtils2.isNotNullOrEmpty(replyToNickname) && context.contains("@" + replyToNickname)) {
            commentContent = context.replace("@" + replyToNickname, "");
        } else {
            commentContent = context;
        }
        // Catches text that became empty once the prefix was removed.
        if (StringUtils2.isNullOrEmpty(commentContent)) {
            ToastUtils.showToast("请填写评论内容");
            sending = false;
            return;
        }

        // Classify "2" uses the module service found through ARouter. If that service is null
        // nothing is sent and the flag is reset.
        if("2".equals(blogClassify)) {
            if (moduleService != null) {
                moduleService.commentLoveHistory(blogId, commentContent, replyToUserId, new NoticeActionCallback(DynamicNoticeListActivity.this));
            } else {
                sending = false;
            }
        }else {

            // The form post carries blog_id, content, replyto_userid and blog_comment_id from the
            // reply target fields. The callback gets this activity.
            org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(AppUtils.appendUserIdKey(AppUtils.newStringBuilder("https://blognew."), "/comment_publish.php"));
            HttpNet.applyXutilsHeaders(params);
            params.addBodyParameter("blog_id", blogId);
            params.addBodyParameter("content", commentContent);
            params.addBodyParameter("replyto_userid", replyToUserId);
            params.addBodyParameter("blog_comment_id", blogCommentId);
            x.http().post(params, new NoticeCommentCallback(DynamicNoticeListActivity.this));
        }
    }

    private IObdarioModuleSeivice moduleService;
    /**
     * Wires the views, the presenter, the emoji panel, the list listeners and the reply input. It
     * ends by starting the first loads and fetching the module service.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // BlogPresenter must be built before any presenter call below, because its constructor is
        // what sets the presenter field through setPresenter.
        setContentView(R.layout.ms_activity_dynamic_notice_list);

        // 构造时会通过 setPresenter 回传自身
        new BlogPresenter(this);

        keyboardHelper = new PermissionHelper(this);
        keyboardHelper.setListener(this);

        titleBar = findViewById(R.id.titleBar);
        inputLayout = findViewById(R.id.layout_input);
        inputEditText = findViewById(R.id.et_input_text);
        inputEditText.setHintTextColor(ResourceUtils.getColorRes(R.color.edit_hite_text_color));
        expressCheckBox = findViewById(R.id.expressCheckBox);
        toolPanel = findViewById(R.id.toolPanel);


        loadingView = findViewById(R.id.waitingDialogView);
        // The waiting view stays visible until showNotices, finishNoticeRefresh or onNetResult
        // hides it.
        loadingView.setVisibility(View.VISIBLE);

        refreshLayout = findViewById(R.id.smartRefreshLayout);

        titleBar.setLeftIvClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sendButton = findViewById(R.id.textSend);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remainingChars < 0 means the text is over 140 characters, so a dialog is shown
                // instead of sending.
                if (remainingChars >= 0) {
                    sendComment();
                    if (toolPanel.getVisibility() == View.VISIBLE) {
                        // The flag is raised before unchecking. The checkbox listener then hides
                        // the tool panel, skips the AppHelper.showKeyboard call and clears the flag, so it is used
                        // once.
                        keepInputOpen = true;
                        expressCheckBox.setChecked(false);
                    }
                }else{
                    showWordLimitDialog();
                }
            }
        });

        // Unchecked before the listener is attached, so no callback runs during setup.
        expressCheckBox.setChecked(false);
        // Checking hides the keyboard and, after a delay, shows the emoji panel. Unchecking hides
        // the panel and reopens the keyboard unless keepInputOpen was raised.
        expressCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    keepInputOpen = false;
                    AppHelper.hideKeyboard(DynamicNoticeListActivity.this, inputEditText);
                    // The panel is shown 200 ms after the AppHelper.hideKeyboard call, not at the same moment.
                    expressCheckBox.postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            toolPanel.setVisibility(View.VISIBLE);
                            // The panel class is fixed to EmojiFragment, so the KEY_OPEN_EXPRESS
                            // argument below is set on every show.
                            Class<?> cls = EmojiFragment.class;

                            //显示表情面板
                            DynamicNoticeListActivity activity = DynamicNoticeListActivity.this;
                            FragmentManager fm = activity.getSupportFragmentManager();
                            FragmentTransaction ft = fm.beginTransaction();
                            // The previously shown panel fragment is detached so that only one is
                            // attached to toolPanel.
                            if (currentFragment != null) {
                                ft.detach(currentFragment);
                            }

                            // The fragment is found by class-name tag and reused when it exists.
                            // It is added only on first show, which keeps a single instance.
                            Fragment f = fm.findFragmentByTag(cls.getName());
                            if (f == null) {
                                f = Fragment.instantiate(activity, cls.getName());
                                ft.add(R.id.toolPanel, f, cls.getName());
                            } else {
                                ft.attach(f);
                            }

                            if (EmojiFragment.class == cls) {
                                Bundle args = new Bundle();
                                args.putBoolean("KEY_OPEN_EXPRESS", false);
                                f.setArguments(args);
                            }

                            // commitAllowingStateLoss lets the delayed runnable commit even after
                            // state is saved. executePendingTransactions applies it at once,
                            // before currentFragment is updated and the event is sent.
                            ft.commitAllowingStateLoss();
                            fm.executePendingTransactions();
                            currentFragment = f;
                            AppUtils.sendEventString("EVENT_CODE_0078", EventPublisher.getInstance());
                        }
                    }, 200L);
                } else {
                    // Reached on every uncheck, including those started by the send button and
                    // setInputPanelVisible.
                    toolPanel.setVisibility(View.GONE);
                    // keepInputOpen is consumed here. Only an uncheck started by send or
                    // setInputPanelVisible skips the AppHelper.showKeyboard call.
                    if (!keepInputOpen) {
                        AppHelper.showKeyboard(DynamicNoticeListActivity.this, inputEditText);
                    } else {
                        keepInputOpen = false;
                    }
                }
            }
        });

        recyclerView = findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter holds the same notices list, and itemEventListener receives action 1 (reply)
        // and action 2 (open replied-to profile) from the rows.
        adapter = new NoticeListAdapter(this, R.layout.ms_dynamic_item_notice, notices, itemEventListener);

        headerView = View.inflate(this, R.layout.dynamic_header_notice, null);
        headerText = headerView.findViewById(R.id.textView);
        headerView.setVisibility(View.GONE);

        // The header (new-notices banner) starts hidden and is shown by EVENT_CODE_0015 when the
        // unread count is above 0.
        adapter.addHeaderView(headerView);

        recyclerView.setAdapter(adapter);

        // Tapping the banner hides it and starts autoRefresh, which runs onRefresh below.
        headerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headerView.setVisibility(View.GONE);
                refreshLayout.autoRefresh();
            }
        });

        // Returning false leaves row long-clicks unconsumed, so only the child long-click handler
        // below acts.
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                return false;
            }
        });


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BlogNoticeEntity entity = (BlogNoticeEntity) adapter.getData().get(position);

                // Type 1 notices open the blog, and every other type prepares a reply.
                if (1 == entity.getType()) {
                    //跳转动态详情
                    ((BlogPresenter) presenter).loadBlogDetail(entity.blog_id);
                } else {
                    // A blog_comment_id above 0 means a reply to that comment's author. Otherwise
                    // it is a top-level reply with no user or nickname, and comment_id becomes
                    // blogCommentId. The hint shows the nickname either way.
                    inputEditText.setText("");
                    //回复评论
                    if (StringUtils2.parseIntSafe(entity.getBlog_comment_id()) > 0) {
                        replyToUserId = entity.userid;
                        replyToNickname = entity.nickname;
                        blogCommentId = entity.getBlog_comment_id();
                    } else {
                        replyToUserId = "";
                        replyToNickname = "";
                        blogCommentId = entity.getComment_id();
                    }

                    // For example, nickname "Ann" gives the hint "回复@Ann:". It is only a hint, so
                    // sendComment sees no prefix unless the user types one.
                    String s = "回复@".concat(entity.nickname).concat(":");
                    inputEditText.setHint(s);
                    AppHelper.showKeyboard(DynamicNoticeListActivity.this, inputEditText);

                    // blogId and blogClassify also pick the send route in sendComment.
                    blogId = entity.getBlog_id();
                    entity.getBlog_userid();
                    blogClassify = entity.getClassify();
                    //点击回复后显示回复输入框
                    if (inputLayout.getVisibility() == View.GONE) {
                        inputLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                BlogNoticeEntity entity = (BlogNoticeEntity) adapter.getData().get(position);
                // The menu opens only on the content views of type 2 or 3 notices. Returning true
                // consumes the long-click in every case.
                if ((view.getId() == R.id.content_layout || view.getId() == R.id.text_context)  && (entity.getType() == 2 || entity.getType() == 3)) {
                    showItemMenu(entity);
                }
                return true;
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BlogNoticeEntity entity = (BlogNoticeEntity) adapter.getData().get(position);
                // Avatar opens the profile. image_right opens a record for classify "2" (only when
                // the module service exists) and the blog otherwise. fl_right always opens the
                // blog.
                if (view.getId() == R.id.image_left) {
                    Intent intent = new Intent(DynamicNoticeListActivity.this, UserInfoDetailActivity.class);
                    intent.putExtra("userid", entity.getUserid());
                    DynamicNoticeListActivity.this.startActivity(intent);
                } else if (view.getId() == R.id.image_right) {
                    if("2".equals(entity.getClassify())){
                        if(moduleService != null ){
                            String id = entity.blog_id;
                            moduleService.loadLoveHistoryDetail(id, new LoveHistoryCallback(DynamicNoticeListActivity.this, id));
                        }
                    }else {
                        ((BlogPresenter) presenter).loadBlogDetail(entity.blog_id);
                    }
                } else if (view.getId() == R.id.fl_right) {
                    //跳转动态详情
                    ((BlogPresenter) presenter).loadBlogDetail(entity.blog_id);
                }
            }
        });


        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            // Load-more passes the current paging state and list. onRefresh first resets offset,
            // time cursor and isRefreshing, then asks for a refresh with true.
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                //加载更多
                ((BlogPresenter) presenter).loadNotices(false, pageOffset, pageSize, isRefreshing, lastBlogTime, notices);
            }

            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                pageOffset = 0;
                lastBlogTime = 0;
                isRefreshing = false;
                //下拉刷新
                ((BlogPresenter) presenter).loadNotices(true, pageOffset, pageSize, isRefreshing, lastBlogTime, notices);
            }
        });

        ((BlogPresenter) presenter).getLatestNotice();
        ((BlogPresenter) presenter).loadNotices(false, pageOffset, pageSize, isRefreshing, lastBlogTime, null);

        // Hides the send button for blank text, turns emoji codes into emoji, and tracks how far
        // the text runs past 140 characters.
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Trimmed for the blank and emoji checks, while the length below uses the
                // untrimmed text.
                final String content = s.toString().trim();
                if (CommonUtils.isBlank(content)) {
                    sendButton.setVisibility(View.GONE);
                } else {
                    // Typed emoji codes are replaced by the emoji and the cursor is moved to the
                    // end. Setting the text runs this watcher again with the converted text.
                    if (RensaVioEmojiManager.getInstance().containsEmojiText(content)) {
                        String newContent = RensaVioEmojiManager.getInstance().textToEmoji(content);
                        inputEditText.setText(newContent);
                        inputEditText.setSelection(newContent.length());
                    } else {
                        com.rensavio.obdario.commonlibrary.utils.CommonUtils.setEmojiTextSize(inputEditText, 0.0F);
                        if (CommonUtils.isBlank(s.toString().trim())) {
                            sendButton.setVisibility(View.GONE);
                        } else {
                            // For example, 150 characters give remainingChars -10 and the send
                            // button shows the word-limit dialog, while 120 characters give 0.
                            int length = s.length();
                            if (length > 140) {
                                remainingChars = 140 - length;
                            } else {
                                remainingChars = 0;
                            }
                            sendButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The scroll listener only logs. It is kept in a field so that onDestroy can remove it.
        if (scrollListener == null) {
            scrollListener = new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    Logger.debug(TAG, "onScrolled");
                }
            };
        }

        recyclerView.addOnScrollListener(scrollListener);

        // Any finger move over the list clears and hides the reply input, the keyboard and the
        // tool panel.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logger.debug(TAG, "onTouch");
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Logger.debug(TAG, "ACTION_MOVE");
                        inputEditText.setText("");
                        AppHelper.hideKeyboard(DynamicNoticeListActivity.this, inputEditText);
                        inputLayout.setVisibility(View.GONE);
                        toolPanel.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                // Returning false lets the RecyclerView still handle the touch and scroll.
                return false;
            }
        });

        // Fetched last, so moduleService is null until onCreate ends. Code that reads it checks
        // for null.
        moduleService = (IObdarioModuleSeivice) com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build("/app/ObdarioModuleServiceImple")
                .navigation();

    }

    /**
     * Hides the keyboard while the views still exist, removes the scroll listener and detaches the
     * presenter.
     */
    @Override
    protected void onDestroy() {

        AppHelper.hideKeyboard(DynamicNoticeListActivity.this, inputEditText);

        super.onDestroy();
        recyclerView.removeOnScrollListener(scrollListener);

        presenter.detach();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> message) {
        super.onMessageEvent(message);

        // Only EVENT_CODE_0015 is handled here: the banner shows when DynamicNoticeManager counts
        // unread notices above 0.
        switch (message.getKey()) {
            case "EVENT_CODE_0015":
                //消息通知未读信息
                if (DynamicNoticeManager.getInstance().getNewNoticeCount() <= 0) {
                    headerView.setVisibility(View.GONE);
                } else {
                    headerView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Shown when the send button is tapped with more than 140 characters. It has a single OK
     * button and can be cancelled.
     */
    protected void showWordLimitDialog() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage("你输入的文字超过了规定的字数,请重新编辑");
        dialog.setCancelable(true);
        dialog.setButtonTexts(getString(R.string.dialog_ok), null, null);
        dialog.setDialogTypeWithListener(DialogEnum.DialogType.ok, new CustomDialog.DialogEventListener() {

            @Override
            public void EventActivated(DialogEnum.DialogPick pick, CustomDialog dialog, Object object, Object value) {
                DialogEnum.DialogPick.ok.equals(pick);
            }
        });
        dialog.show();
    }

    /**
     * Builds a menu for a comment notice: "删除" (id 2) when the current user wrote the comment or
     * owns the blog, and "举报" (id 3) when the comment has a user id.
     */
    private void showItemMenu(BlogNoticeEntity entity){
        if (entity == null) {
            return;
        }

        ArrayList<ListDialogBinder.ListDialogBean> listData = new ArrayList<>(4);
        String user_id = SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid");

        // The current user id comes from shared preferences under "userid". Both ids must be
        // non-empty before they are compared.
        if (StringUtils2.isNotNullOrEmpty(user_id) && StringUtils2.isNotNullOrEmpty(entity.userid)
                && (entity.userid.equals(user_id) || entity.getBlog_have_userid().equals(user_id))) {//自己的评论
            AppUtils.addDialogItem(2, "删除", listData);
        }
        if (CommonUtils.isNotBlank(entity.userid)) {
            AppUtils.addDialogItem(3, "举报", listData);
        }

        // The entity is attached to the dialog and read back in the click handler through getTag2.
        final ListDialog dialog = new ListDialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setItems(listData);
        dialog.setTag(entity);
        dialog.setItemClickListener(new BaseItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean entity) {
                BlogNoticeEntity mListItem = (BlogNoticeEntity) dialog.getTag2();
                switch (entity.getMenuId()) {

                    case 2://删除
                        CenterCommonDialog commonDialog = new CenterCommonDialog(DynamicNoticeListActivity.this);
                        // A comment with replies (item_count > 0) gets a warning that its replies
                        // are deleted too.
                        if (mListItem.getItem_count() > 0) {
                            commonDialog.setContent("会同时删除此评论下其他回复\n确认删除吗？");
                        } else {
                            commonDialog.setContent("确认删除此评论吗？");
                        }
                        commonDialog.setOkButton("删除", v -> deleteComment(mListItem.getComment_id()));
                        commonDialog.setCancelText("取消");
                        commonDialog.show();
                        break;
                    case 3://举报

                        // Reporting needs both the commenter id and the blog id. Without them the
                        // menu click does nothing.
                        if (TextUtils.isEmpty(mListItem.getUserid()) || TextUtils.isEmpty(mListItem.getBlog_id())) {
                            return;
                        }
                        ReportParamsBean reportParamsBean = new ReportParamsBean(DynamicNoticeListActivity.this);
                        reportParamsBean.setUserid(mListItem.getUserid());
                        reportParamsBean.setReportScene("blog_comment");
                        // The blog id is parsed to a long with parseLongSafe, and a null comment
                        // id is sent as empty.
                        reportParamsBean.setBlogId(StringUtils2.parseLongSafe(mListItem.getBlog_id()));
                        reportParamsBean.setCommentId(CommonUtils.emptyIfNull(mListItem.getComment_id()));
                        CommonUtils2.showReportDialog(reportParamsBean);

                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * Sends a GET to comment_delete.php with the comment id. An empty id sends nothing.
     */
    private void deleteComment(String commentId){
        if (StringUtils2.isNotNullOrEmpty(commentId)) {
            org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(AppUtils.appendUserIdKey(AppUtils.newStringBuilder("https://blognew."), "/comment_delete.php"));
            HttpNet.applyXutilsHeaders(params);
            params.addBodyParameter("comment_id", commentId);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String strResponse) {
                    // On success only the server's "content" message is shown as a toast. The
                    // notices list and adapter are not changed here.
                    if (StringUtils2.isNotNullOrEmpty(strResponse)) {
                        JSONObject jsonObject = CommonUtils.parseJsonObject(strResponse, false);

                        CommonUtils.optInt(jsonObject, "errno", -1);

                        String content = CommonUtils.optString(jsonObject, "content");
                        if (CommonUtils.isNotBlank(content)) {
                            ToastUtils.showToast(content);
                        }
                    }
                }

                @Override
                public void onError(Throwable arg0, boolean arg1) {
                    HttpNet.getXutilsErrorCode(arg0);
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
     * 完成通知下拉刷新
     */
    @Override
    public void finishNoticeRefresh() {

        // Shows the list, ends both refresh states and turns off load-more, since no further page
        // follows this call.
        refreshLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);

        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(false);
        //设置列表为空时显示的视图
        initEmptyView();
        adapter.notifyDataSetChanged();
    }

    /**
     * The server had no notices: the refresh ends and the list shows its empty view.
     */
    @Override
    public void showNoticeEmpty() {
        // Same handling as a finished refresh, so the empty view set up there appears when the
        // list has no rows.
        finishNoticeRefresh();
    }

    /**
     * Inflates the empty view once and hands it to the adapter. Its button opens the multi-select
     * media picker, whose result comes back to onActivityResult as CHOOSE_REQUEST.
     */
    private void initEmptyView() {
        if (emptyView == null) {
            emptyView = View.inflate(this, R.layout.item_empty_dynamic_notice, null);
            emptyChatButton = emptyView.findViewById(R.id.tv_chat);

            adapter.setEmptyView(emptyView);

            emptyChatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.openImageGallery(PictureSelector.create(DynamicNoticeListActivity.this), R.style.picture_white_style, 9, 1, 4)
                            .selectionMode(PictureConfig.MULTIPLE)
                            .previewImage(true)
                            .previewVideo(true)
                            .isCamera(false)
                            .isZoomAnim(true)// 图片列表点击缩放效果
                            .enableCrop(false)// 是否裁剪
                            .compress(true)// 是否压缩
                            .synOrAsy(true)// 同步压缩
                            .glideOverride(160, 160)// 长宽
                            .selectionMedia(null)
                            .minimumCompressSize(100)// 小于100kb的图片不压缩
                            .fromActivity(DynamicListActivity.class.getName())
                            .forMultiResult(PictureConfig.CHOOSE_REQUEST);
                }
            });

        }
    }

    /**
     * Requests notices newer than the stored list. It raises isRefreshing, resets the offset and
     * takes the time cursor from the entry AppUtils.elementFromEndMinus picks from the list.
     */
    @Override
    public void loadLatestNotices() {
        isRefreshing = true;
        pageOffset = 0;
        if (DisplayUtils.hasItems(notices)) {
            String time = ((BlogNoticeEntity) AppUtils.elementFromEndMinus(notices, 1)).getTime();
            // A blank time gives 0. A non-numeric time makes Long.parseLong throw
            // NumberFormatException.
            lastBlogTime = Long.parseLong(CommonUtils.isBlank(time) ? "0" : time);
        } else {
            lastBlogTime = 0L;
        }
        ((BlogPresenter) presenter).loadNotices(false, pageOffset, pageSize, isRefreshing, lastBlogTime, notices);
    }

    /**
     * Called from BlogPresenter's constructor. All later presenter calls cast this field to
     * BlogPresenter.
     */
    @Override
    public void setPresenter(DynamicView presenter) {
        this.presenter = presenter;
    }

    /**
     * Applies a page from the presenter: it stores the returned paging state, clears the list when
     * asked, merges the batch and refreshes the adapter.
     */
    @Override
    public void showNotices(List<BlogNoticeEntity> blogNotices, boolean isRefreshing, int pageOffset, long lastBlogTime, boolean isNeedClearCache) {
        refreshLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        this.pageOffset = pageOffset;
        this.lastBlogTime = lastBlogTime;
        this.isRefreshing = isRefreshing;
        // A clear also hides the new-notice banner and empties DynamicNoticeManager's stored
        // notices.
        if (isNeedClearCache) {
            notices.clear();
            headerView.setVisibility(View.GONE);
            DynamicNoticeManager.getInstance().clearNotices();
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // A non-empty batch moves the offset forward by pageSize and enables load-more. For
        // example, offset 0 with a batch of 5 becomes 20, because pageSize is added rather than
        // the batch size.
        if (DisplayUtils.isNotEmpty(blogNotices)) {
            notices.addAll(blogNotices);
            // During a latest-notices load, new items may repeat stored ones. The LinkedHashSet
            // keeps the first copy in list order, with equality as BlogNoticeEntity defines it.
            if (this.isRefreshing) {
                //去重
                Set<BlogNoticeEntity> set = new LinkedHashSet<>(notices.size());//set有序，同时可以去除重复元素
                set.addAll(notices);
                notices.clear();
                notices.addAll(set);
            }
            //更新下一页位置
            this.pageOffset += this.pageSize;
            refreshLayout.setEnableLoadMore(true);
        } else {
            // An empty batch disables load-more, so the list stops paging.
            refreshLayout.setEnableLoadMore(false);
        }
        //设置列表为空时显示的视图
        initEmptyView();
        adapter.notifyDataSetChanged();
    }

    /**
     * Hides the loading view and passes the error to handleErrorAction. The refresh layout's own
     * refresh state is not ended here.
     */
    @Override
    public void onNetResult(NetError netError) {
        loadingView.setVisibility(View.GONE);

        handleErrorAction(netError);

    }

    /**
     * Opens the blog detail screen with the entity and the "boolean" extra set to false.
     */
    @Override
    public void showBlog(BlogEntity entity) {
        Intent it = new Intent(this, Dynamic_Details_Activity.class);
        it.putExtra("entity", entity);
        it.putExtra("boolean", false);
        startActivity(it);
    }

    /**
     * Showing opens the input and unchecks the emoji box without reopening the keyboard. If the
     * box was already unchecked no callback fires, so keepInputOpen stays true, and a later hide
     * call then clears and hides the input.
     */
    @Override
    public void setInputPanelVisible(boolean visible, int blogType) {
        if (visible) {
            inputLayout.setVisibility(View.VISIBLE);
            // Raising the flag before unchecking makes the checkbox listener hide only the tool
            // panel and skip the AppHelper.showKeyboard call.
            keepInputOpen = true;
            expressCheckBox.setChecked(false);
        } else {
            // Hiding only happens while keepInputOpen is still raised.
            if (keepInputOpen) {
                inputLayout.setVisibility(View.GONE);
                inputEditText.setText("");
            }
        }
    }

    /**
     * Row callbacks from NoticeListAdapter. Action 1 prepares a reply in the same way as a row
     * click, and action 2 opens the profile of the user being replied to.
     */
    private ChatActionListener itemEventListener = new ChatActionListener() {

        @Override
        public void onAction(int action, Object entry) {
            if (action == 1) {
                BlogNoticeEntity entity = (BlogNoticeEntity) entry;
                // The reply target rule is the same as for a row click: a blog_comment_id above 0
                // replies to that user, otherwise it is a top-level reply keyed by comment_id.
                inputEditText.setText("");
                //回复评论
                if (StringUtils2.parseIntSafe(entity.getBlog_comment_id()) > 0) {
                    replyToUserId = entity.userid;
                    replyToNickname = entity.nickname;
                    blogCommentId = entity.getBlog_comment_id();
                } else {
                    replyToUserId = "";
                    replyToNickname = "";
                    blogCommentId = entity.getComment_id();
                }

                String s = "回复@".concat(entity.nickname).concat(":");
                inputEditText.setHint(s);
                AppHelper.showKeyboard(DynamicNoticeListActivity.this, inputEditText);

                blogId = entity.getBlog_id();
                entity.getBlog_userid();
                blogClassify = entity.getClassify();

                //点击回复后显示回复输入框
                if (inputLayout.getVisibility() == View.GONE) {
                    inputLayout.setVisibility(View.VISIBLE);
                }
            } else if (action == 2) {

                // The entry is cast to BlogNoticeEntity and read through its CommentsInfo type. A
                // null entry or empty replyto_userid does nothing.
                CommentsInfo entity = (BlogNoticeEntity) entry;
                if (entity != null && StringUtils2.isNotNullOrEmpty(entity.replyto_userid)) {
                    // Stops without opening a profile when AppHelper.isSystemAccount returns true for this id.
                    if(AppHelper.isSystemAccount(entity.replyto_userid))return;
                    Intent intent = new Intent(DynamicNoticeListActivity.this, UserInfoDetailActivity.class);
                    intent.putExtra("comefrom", "blog");
                    intent.putExtra("userid", entity.replyto_userid);
                    startActivity(intent);
                }
            }
        }

        @Override
        public void onAction(int action, Object src, Object dest, Object entry) {
        }

    };

    /**
     * Edits the reply text from the expression panel. Ids starting with "DE" delete one item, and
     * any other id inserts its face code at the cursor.
     */
    @Override
    public void onExpressClick(int currExpressCateType, ExpressionImageInfo expressionImageInfo) {
        if (expressionImageInfo == null) return;

        if (expressionImageInfo.faceId.startsWith("DE")) {
            FaceUtil.deleteText(inputEditText, true, null);
            return;
        }
        String emojiText = FaceUtil.getFaceCode(expressionImageInfo.faceId);
        // A built-in id in category 1 (listed in internal_emoji_strings) is inserted as an image
        // span that carries the face code as its text. Any other face is inserted as plain code
        // text.
        if (currExpressCateType == 1 &&
                Arrays.asList(getResources().getStringArray(R.array.internal_emoji_strings)).contains(expressionImageInfo.faceId)) {
            //微信表情以图片Span的形式插入
            SpannableString drawableSpan = SpanHelper.EmojiSpanBuilder.build(this, FaceUtil.getFaceResId(expressionImageInfo.faceId, FaceUtil.FaceType.WXFace), emojiText);
            inputEditText.getText().insert(inputEditText.getSelectionStart(), drawableSpan);
        } else {
            inputEditText.getText().insert(inputEditText.getSelectionStart(), emojiText);
        }
    }

    /**
     * Emoji panel picks: delete removes one item from the input, and a pick inserts the emoji's
     * formatted text at the cursor. A null pick is ignored, and emptyToDefault replaces empty
     * content.
     */
    @Override
    public void onEmojiSelected(boolean delete, RensaVioEmojiData emojiData) {
        if (delete) {
            DisplayUtils.performDelete(inputEditText);
        } else {
            if (emojiData == null) return;
            inputEditText.getText().insert(inputEditText.getSelectionStart(), StringUtils2.emptyToDefault(emojiData.getFormatContent()));
        }
    }
}
