/*
 * Shows one blog post's comments, praises or mentions, picked by listType, and lets the user
 * reply, praise, delete and page through them. On start, loadInitialData shows the cached first
 * page, then loadComments asks the server for 20 rows at a time. parseComments turns each JSON
 * answer into CommentsInfo rows in commentsList, the same list the adapter draws from. The
 * volatile isLoading flag and currentPage are shared by the pull listeners, the receiver and the
 * request callbacks, and onLoadFinished resets them for the next load. Count changes go out as
 * DYNAMIC_COUNT_ACTION broadcasts, and a COMMENT_CHANGE_ACTION broadcast reloads the first page.
 */
package com.obdario.dynamic.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum.DialogPick;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum.DialogType;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder.ListDialogBean;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase.Mode;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.network.api.HttpNet;
import com.obdario.network.api.NetworkUtil;
import com.obdario.dynamic.adapter.CommentsAdapter;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.dynamic.asynctask.LoadMoreCommentsTask;
import com.obdario.dynamic.asynctask.PraiseCommentTask;
import com.obdario.dynamic.bean.LoadMoreCommentsBean;
import com.obdario.dynamic.bean.PraiseComment;
import com.obdario.dynamic.bean.PraiseCommentBean;
import com.rensavio.android.sdk.net.NetError;
import com.obdario.control.tools.RefreshLoadProcessBar;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.weihua.tools.SharePreferenceHelp;
import app.log.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback.Cancelable;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Single screen that holds the list, the reply box and the request callbacks. Every callback reads
 * and writes the fields below directly, so their order of updates matters.
 */
public class Dynamic_CommentsList extends BaseActivity {
    private Button leftButton;
    private String dynamicUid;
    private ListView listView;
    private LinearLayout inputLayout;

    private PullToRefreshListView pullListView;

    /**
     * currentPage counts the pages loaded from the server and sets the request offset as
     * currentPage * 20. lastPageSize is the row count of the last parsed data array.
     */
    private int currentPage, lastPageSize;

    /**
     * Checked by the send handler: a negative value opens the too-long dialog instead of sending.
     */
    int textLength = 0;
    TextView textLengthView, sendButton;
    EditText inputEdit;
    /**
     * replyUserId and replyNickname name the comment being answered and are set by tapping a row.
     * The my* fields fill in a comment the user posts that is added to the list locally.
     */
    String blogId, commentCount, replyUserId, replyNickname, myUserId, myNickname, myAvatar, myAvatarVerify;
    /**
     * Read from the "type" extra, default 0: 0 all comments, 1 all praises, 2 mentions. It picks
     * the endpoint, the replyto parameter and the title, and 3 is the only value that reveals the
     * input layout.
     */
    int listType;
    CommentsAdapter adapter;
    /**
     * Created in onCreate and passed to the adapter, so every change here shows after
     * adapter.updateComments. Parsing appends to it, and a first-page parse clears it first.
     */
    LinkedList<CommentsInfo> commentsList;
    /**
     * Scratch row reused by the parse loop, one new object per JSON item.
     */
    private CommentsInfo tempComment;
    private ScrollView nullLayout;
    /**
     * Set while a send is in progress so a second tap cannot post the same text twice.
     */
    boolean isSending = false;

    /**
     * True from the start of a list request until onLoadFinished, so pulls and scroll-to-end
     * events during a request are ignored.
     */
    private volatile boolean isLoading = false;
    /**
     * Formats the "last updated" label shown by the pull-to-refresh header.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private CommentReceiver receiver;

    /**
     * Handle of the running list request, kept so onDestroy can cancel it.
     */
    private Cancelable loadCall = null;
    private RefreshLoadProcessBar loadingBar = null;

    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.rl_leftButton:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Tells other screens the post's comment count changed: event_tag 1 with the count as a string
     * under "dynamic_nums".
     */
    final void sendDynamicCountBroadcast(String tag) {
        Intent intent = new Intent(BroadcastActions.DYNAMIC_COUNT_ACTION);
        intent.putExtra("event_tag", 1);
        intent.putExtra("dynamic_nums", tag);
        sendBroadcast(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments_list);
        // Must run before the adapter is built and before loadInitialData, because both read
        // listType, dynamicUid and blogId from these extras.
        readIntentExtras();
        TextView title = (TextView) findViewById(R.id.titleTextView);
        // 0 全部评论 1全部赞 2@我
        if (listType == 0) {
            title.setText("所有评论");
        } else if (listType == 1) {
            title.setText("所有赞");
        } else if (listType == 2) {
            title.setText("所有@");
        }
        inputLayout = (LinearLayout) findViewById(R.id.layout_input);
        leftButton = (Button) findViewById(R.id.leftButton);
        textLengthView = (TextView) findViewById(R.id.tv_textlength);
        sendButton = (TextView) findViewById(R.id.sendbutton);
        // The send button starts unclickable and drawn as disabled until text is entered.
        sendButton.setClickable(false);
        sendButton.setPressed(false);
        sendButton.setBackgroundResource(R.drawable.btn_text_color_canot_select);
        leftButton.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);
        inputEdit = (EditText) findViewById(R.id.et_input_text);
        nullLayout = (ScrollView) findViewById(R.id.ll_null_layout);
        nullLayout.setVisibility(View.GONE);
        // The watcher gets the activity so it can update the length label and the send button
        // state.
        inputEdit.addTextChangedListener(new CommentTextWatcher2(this));
        pullListView = (PullToRefreshListView) this.findViewById(R.id.lv_comments_list);
        listView = pullListView.getRefreshableView();
        pullListView.setShowIndicator(false);
        pullListView.setOnRefreshListener(onRefreshListener);
        // Only pull-down is allowed until the first load ends, after which onLoadFinished switches
        // to BOTH.
        pullListView.setMode(Mode.PULL_FROM_START);
        pullListView.setOnLastItemVisibleListener(onLastItemVisibleListener);
        // The list is built before the adapter so the adapter holds this same instance.
        commentsList = new LinkedList<CommentsInfo>();
        adapter = new CommentsAdapter(this, listType, dynamicUid, commentsList, itemActionListener);
        listView.setAdapter(adapter); // 设置适配器
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setFadingEdgeLength(0);
        listView.setBackgroundColor(0x00000000);
        listView.setDivider(null);
        listView.setOnTouchListener(new CommentsListTouchListener(this));
        // Fills the list from cache at once, then refreshes from the network if connected.
        loadInitialData();
        receiver = new CommentReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.COMMENT_CHANGE_ACTION);
        // Registered after the first load starts and unregistered in onDestroy.
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Views and the list are nulled so late callbacks hit their null checks instead of
        // touching a destroyed screen.
        super.onDestroy();
        blogId = null;
        inputEdit = null;
        leftButton = null;
        sendButton = null;
        currentPage = 0;
        listView = null;
        adapter = null;
        pullListView = null;
        isLoading = false;
        commentsList = null;
        pendingContent = null;
        loadingBar = null;
        // Cancels a list request still running so its callbacks do not fire after destroy.
        if (loadCall != null && !loadCall.isCancelled()) {
            loadCall.cancel();
        }
        loadCall = null;
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen on the first press only; key repeats fall through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Pull-up loads the next page (tag 1) and pull-down reloads from page 0 (tag 0). The mode is
     * set first so the spinner shows at the end being pulled.
     */
    OnRefreshListener2<ListView> onRefreshListener = new OnRefreshListener2<ListView>() {
        @Override
        public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
            if (isLoading == false) {
                isLoading = true;
                pullListView.setMode(Mode.PULL_FROM_END);
                pullListView.setRefreshing(true);
                loadComments(1);
            }
        }

        @Override
        public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
            if (isLoading == false) {
                isLoading = true;
                pullListView.setMode(Mode.PULL_FROM_START);
                pullListView.setRefreshing(true);
                loadComments(0);
            }
        }
    };

    /**
     * Reaching the last row acts like pull-up and loads the next page, unless a load is already
     * running.
     */
    OnLastItemVisibleListener onLastItemVisibleListener = new OnLastItemVisibleListener() {
        @Override
        public void onLastItemVisible() {
            if (isLoading == false) {
                isLoading = true;
                pullListView.setMode(Mode.PULL_FROM_END);
                pullListView.setRefreshing(true);
                loadComments(1);
            }
        }
    };

    /**
     * 加载数据
     *
     * @param tag
     *            1：上滑 0：下拉刷新
     */
    private void loadComments(final int tag) {
        // Sets the flag itself too, because loadInitialData, the receiver and the empty-view click
        // call this without the listener guard.
        if (isLoading == false) {
            isLoading = true;
        }
        String url;
        // listType 1 reads the praises endpoint; every other type reads the comment endpoint.
        if (listType != 1) {
            url = AppUtils.appendUserIdKey(AppUtils.newStringBuilder("https://blognew."), "/comment_list.php");
        } else {
            url = AppUtils.appendUserIdKey(AppUtils.newStringBuilder("https://blognew."), "/praises_list.php");
        }
        RequestParams params = new RequestParams(url);
        HttpNet.applyXutilsHeaders(params);
        params.addBodyParameter("blog_id", blogId);
        // Tag 0 restarts at page 0. Tag 1 keeps currentPage, so after two loaded pages currentPage
        // is 2 and the request asks for offset 40, limit 20.
        if (tag == 0) {
            currentPage = tag;
        }
        params.addBodyParameter("offset", String.valueOf(currentPage * 20));
        params.addBodyParameter("limit", "20");
        // Types 2 and 0 filter with replyto 1 and 0. Other types send no replyto.
        if (listType == 2) {
            params.addBodyParameter("replyto", "1");
        } else if (listType == 0) {
            params.addBodyParameter("replyto", "0");
        }
        // The handle is kept in loadCall so onDestroy can cancel it.
        loadCall = x.http().get(params, new CommonCallback<String>() {
            public void onSuccess(String result) {
                if (StringUtils2.isNotNullOrEmpty(result)) {

                    JSONObject json = CommonUtils.parseJsonObject(result, false);
                    if (json != null) {
                        if (json.optInt("errno") == 0) {
                            PullToRefreshListView.refreshState = 2;
                            // Only the first page is cached, keyed by blogId plus listType: blog
                            // "123" with type 0 uses key "1230". parseComments reads this key when
                            // it has no network data.
                            if (currentPage == 0) {
                                // 缓存第一页评论或点赞列表
                                PrefsStore.saveListId(blogId + listType, result);
                            }
                            // 解析数据
                            parseComments(result, json, 1);
                        } else {
                            PullToRefreshListView.refreshState = 1;
                        }
                    } else {
                        PullToRefreshListView.refreshState = 1;
                    }
                } else {
                    PullToRefreshListView.refreshState = 1;
                }
                onLoadFinished(0);
            }


            @Override
            public void onError(Throwable arg0, boolean arg1) {
                PullToRefreshListView.refreshState = 1;
                // Passes errorFlag 1, the only path that lets a first-page failure reveal the
                // input layout.
                onLoadFinished(1);
                HttpNet.getXutilsErrorCode(arg0);
            }

            @Override
            public void onCancelled(CancelledException arg0) {
                PullToRefreshListView.refreshState = 1;
                onLoadFinished(0);
            }

            @Override
            public void onFinished() {
                PullToRefreshListView.refreshState = 1;
                onLoadFinished(0);
            }
        });
    }

    /**
     * 请求结束后复位加载状态，errorFlag 为 1 表示请求出错
     */
    private void onLoadFinished(int errorFlag) {
        isLoading = false;
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
        finishRefresh();
        // A failed first page still shows the input layout for type 3, so the user can comment on
        // an empty list.
        if (currentPage == 0 && errorFlag == 1) {
            int pageSize = lastPageSize;
            showInputIfNeeded();
        }
        if (pullListView != null) {
            pullListView.setMode(Mode.BOTH);
        }
    }

    /**
     * Stamps the header with the current time as "MM-dd HH:mm". A pull-up refresh ends at once,
     * while a pull-down one ends after 1200 ms; the delayed task checks for null because the
     * screen may be destroyed by then.
     */
    private synchronized void finishRefresh() {
        if (pullListView != null) {
            long currentTime = System.currentTimeMillis();
            String label = currentTime == 0 ? "" : dateFormat.format(new Date(currentTime));
            pullListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            PullToRefreshListView.refreshState = 2;
            if (pullListView.getMode() == Mode.PULL_FROM_END) {
                pullListView.onRefreshComplete();
            } else {
                pullListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pullListView != null) {
                            pullListView.onRefreshComplete();
                        }
                    }
                }, 1200);
            }
            pullListView.setMode(Mode.BOTH);
        }
    }




    /**
     * Only type 3 shows the input layout here; the other types show it when the user picks reply.
     */
    final void showInputIfNeeded() {
        if (listType == 3) {
            if (inputLayout != null) {
                inputLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Calling parseComments with no result and page 0 loads the cached JSON. Tag 0 keeps it from
     * changing currentPage or broadcasting the count, so the network load that follows still
     * starts at offset 0.
     */
    public void loadInitialData() {
        parseComments(null, null, 0);
        // 如果网络可用则刷新数据
        if (NetworkUtil.isConnected()) {
            loadComments(0);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.leftButton:
                    finish();
                    break;
                case R.id.ll_null_layout:
                    if (pullListView != null) {
                        pullListView.setRefreshing(true);
                    }
                    loadComments(0);
                    break;
                case R.id.sendbutton:
                    // A negative length means the text is over the limit, so the too-long dialog
                    // opens instead of sending.
                    if (textLength >= 0) {
                        String content = inputEdit.getText().toString();
                        if (StringUtils2.isNotNullOrEmpty(content) && !isSending) {
                            isSending = true;
                            String contentDefaultWith = null;
                            String contentSimpleWith = null;
                            if (StringUtils2.isNotNullOrEmpty(replyNickname)) {
                                contentDefaultWith = "@".concat(replyNickname).concat(":");
                                contentSimpleWith = "@".concat(replyNickname);
                            }
                            // Rejects text that is only the reply prefix. With replyNickname
                            // "Ann", "@Ann:" and "@Ann" are refused with a toast, while "@Ann: hi"
                            // goes on.
                            if ((StringUtils2.isNullOrEmpty(contentDefaultWith) || !contentDefaultWith.equals(content))
                                    && (StringUtils2.isNullOrEmpty(contentSimpleWith) || !contentSimpleWith
                            .equals(content))) {
                                // The longer "@nick:" form is checked first so its colon is
                                // removed too. replace drops every copy, so "@Ann: hi" is sent as
                                // " hi".
                                if (StringUtils2.isNotNullOrEmpty(replyNickname) && (content.indexOf("@".concat(replyNickname).concat(":")) > -1)) {
                                    pendingContent = content.replace("@".concat(replyNickname).concat(":"), "");
                                } else if (StringUtils2.isNotNullOrEmpty(replyNickname) && (content.indexOf("@".concat(replyNickname)) > -1)) {
                                    pendingContent = content.replace("@".concat(replyNickname), "");
                                } else {
                                    pendingContent = content;
                                }
                                // Text made only of repeated prefixes, such as "@Ann:@Ann:", is
                                // empty after stripping and is refused here.
                                if (StringUtils2.isNullOrEmpty(pendingContent)) {
                                    ToastUtils.showToast("请填写评论内容");
                                    isSending = false;
                                    return;
                                }
                                String url = AppUtils.appendUserIdKey(AppUtils.newStringBuilder("https://blognew."), "/comment_publish.php");
                                RequestParams params = new RequestParams(url);
                                HttpNet.applyXutilsHeaders(params);
                                params.addBodyParameter("blog_id", blogId);
                                // The stripped text is kept in pendingContent so
                                // onCommentPublished can build the local row from it.
                                params.addBodyParameter("content", pendingContent);
                                params.addBodyParameter("replyto_userid", replyUserId);
                                // The callback gets the activity, so the success path can reach
                                // onCommentPublished and the sending state.
                                x.http().post(params, new CommentSendCallback2(Dynamic_CommentsList.this));
                            } else {
                                ToastUtils.showToast("请填写评论内容");
                                isSending = false;
                            }
                        }
                    } else {
                        showTooLongDialog();
                    }
                    break;
            }
        }
    };

    /**
     * Receives row events from the adapter. In onAction(tag, data), tag 0 is reply, 1 and 2 open
     * the author's or replied-to user's profile, 3 opens the post, 4 opens the long-press menu, 5
     * praises and 6 loads more replies.
     */
    private ChatActionListener itemActionListener = new ChatActionListener() {
        @Override
        public void onAction(int tag, Object data1, Object data2,
                             Object data3) {

        }

        @Override
        public void onAction(int tag, Object actionData) {
            // Makes the tapped comment the reply target. blogId is replaced with that comment's
            // blog id, so later sends and list requests use it.
            if (tag == 0) {
                CommentsInfo commentsInfo = (CommentsInfo) actionData;
                if (commentsInfo != null) {
                    replyUserId = commentsInfo.userid;
                    replyNickname = commentsInfo.nickname;
                    final String hint = "回复@".concat(replyNickname).concat(":");
                    inputEdit.setHint(hint);
                    AppHelper.showKeyboard(Dynamic_CommentsList.this, inputEdit);
                    blogId = commentsInfo.getBlog_id();
                    if (inputLayout.getVisibility() == View.GONE) {
                        inputLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else if (tag == 1) {
                // Opens the profile of the comment's author, unless that id is a system account.
                CommentsInfo commentsInfo = (CommentsInfo) actionData;
                // 点击头像
                if (commentsInfo != null && StringUtils2.isNotNullOrEmpty(commentsInfo.userid)) {
                    // When AppHelper.isSystemAccount returns true for this id, no profile page is opened.
                    if (AppHelper.isSystemAccount(commentsInfo.userid)) {
                        return;
                    }
                    Intent intent = new Intent(Dynamic_CommentsList.this, UserInfoDetailActivity.class);
                    intent.putExtra("comefrom", "blog");
                    intent.putExtra("userid", commentsInfo.userid);
                    startMyActivity(intent);
                }
            } else if (tag == 2) {
                // Same as tag 1, but for the user the comment replied to.
                CommentsInfo commentsInfo = (CommentsInfo) actionData;
                // 点击回复评论的头像
                if (commentsInfo != null && StringUtils2.isNotNullOrEmpty(commentsInfo.replyto_userid)) {
                    if (AppHelper.isSystemAccount(commentsInfo.replyto_userid)) {
                        return;
                    }
                    Intent intent = new Intent(Dynamic_CommentsList.this, UserInfoDetailActivity.class);
                    intent.putExtra("comefrom", "blog");
                    intent.putExtra("userid", commentsInfo.replyto_userid);
                    startMyActivity(intent);
                }
            } else if (tag == 4) {
                // CommentsAdapter's long press (4), as Dynamic_Details_Activity takes it.
                CommentsInfo commentInfo = (CommentsInfo) actionData;
                if (commentInfo != null) {
                    showCommentMenu(commentInfo);
                }
            } else if (tag == 3) {
                // Opens the details screen for the comment's blog id.
                CommentsInfo commentsInfo = (CommentsInfo) actionData;
                if (commentsInfo != null) {
                    Intent intent = new Intent(Dynamic_CommentsList.this, Dynamic_Details_Activity.class);
                    intent.putExtra("blogid", commentsInfo.getBlog_id());
                    startActivity(intent);
                }
            } else if (tag == 5 && actionData instanceof PraiseComment) {
                // 点赞评论: the same request as BlogPresenter.praiseComment; the row shows the answer.
                final CommentsInfo info = ((PraiseComment) actionData).getInfo();
                // Sends the row id and its current praise count. On success the four praise fields
                // are copied onto the same row object and the list redraws; errors change nothing.
                new PraiseCommentTask(new BaseRequestTask.ResultCallback<PraiseCommentBean>() {
                    @Override
                    public void onSuccess(PraiseCommentBean praise) {
                        if (praise != null) {
                            info.setBloger_praises(praise.getBloger_praises());
                            info.setMy_praises(praise.getMy_praises());
                            info.setPraises(praise.getPraises());
                            info.setPraises_num(praise.getPraises_num());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                    }
                }, info.id, info.praises_num).executeTask(new Void[0]);
            } else if (tag == 6 && actionData != null) {
                // 查看更多回复: the same request as BlogPresenter.loadMoreComments.
                final CommentsInfo info = (CommentsInfo) actionData;
                // Requests reply page loadMorePage + 1. On success the page number goes up and the
                // new replies are added to the row's item_data, or to a new list if it had none.
                // For example, page 0 asks for page 1 and then stores 1.
                new LoadMoreCommentsTask(new BaseRequestTask.ResultCallback<LoadMoreCommentsBean>() {
                    @Override
                    public void onSuccess(LoadMoreCommentsBean more) {
                        if (more != null) {
                            info.setLoadMorePage(info.getLoadMorePage() + 1);
                            List<CommentsInfo> items = info.getItem_data() != null ? info.getItem_data() : new ArrayList<CommentsInfo>();
                            if (more.getData() != null) {
                                items.addAll(more.getData());
                            }
                            info.setItem_data(items);
                            info.setItem_look_more_text(more.getItem_look_more_text());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                    }
                }, info.id, info.getLoadMorePage() + 1).executeTask(new Void[0]);
            }
        }
    };

    /**
     * Deletes a comment on the server. When errno is 0, the first row with that id is removed from
     * the local list, the count is set from the new list size and broadcast if it changed, and the
     * adapter redraws.
     */
    private void deleteComment(final String commentId) {
        if (StringUtils2.isNotNullOrEmpty(commentId)) {
            String url = AppUtils.appendUserIdKey(AppUtils.newStringBuilder("https://blognew."), "/comment_delete.php");
            RequestParams params = new RequestParams(url);
            HttpNet.applyXutilsHeaders(params);
            params.addBodyParameter("comment_id", commentId);
            x.http().get(params, new CommonCallback<String>() {

                @Override
                public void onError(Throwable arg0, boolean arg1) {
                    HttpNet.getXutilsErrorCode(arg0);
                }

                @Override
                public void onCancelled(CancelledException arg0) {

                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onSuccess(String result) {
                    if (StringUtils2.isNotNullOrEmpty(result)) {
                        JSONObject json = CommonUtils.parseJsonObject(result, false);
                        // The default of -1 means an unparsable or null JSON object counts as
                        // failure, so the list is left as it is.
                        if (CommonUtils.optInt(json, "errno", -1) == 0) {
                            CommentsInfo deleteInfo = null;
                            if (commentsList != null && commentsList.size() > 0) {
                                for (int i = 0, size = commentsList.size(); i < size; i++) {
                                    deleteInfo = commentsList.get(i);
                                    if (deleteInfo != null && deleteInfo.getId().equals(commentId)) {
                                        try {
                                            commentsList.remove(i);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        break;
                                    }
                                }

                                // The count now follows the loaded rows, not the server total: 20
                                // loaded rows minus one deleted gives "19".
                                String newCount = String.valueOf(commentsList.size());
                                if (!commentCount.equals(newCount)) {
                                    commentCount = newCount;
                                    sendDynamicCountBroadcast(String.valueOf(commentCount));
                                }
                                // Event 3 tells listeners a comment was deleted, with the row
                                // attached.
                                broadcastCommentEvent(deleteInfo, 3);
                                if (adapter != null) {
                                    adapter.updateComments(commentsList);
                                }

                                // Once the last row is gone, type 3 shows the input layout so a
                                // new comment can be written.
                                if (commentsList.size() == 0) {
                                    showInputIfNeeded();
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Broadcasts a change to one comment, with the row under "blog_info". The shown callers use
     * event 2 for a publish and 3 for a delete, and a null row sends nothing.
     */
    private void broadcastCommentEvent(CommentsInfo commentInfo, int event) {
        if (commentInfo != null) {
            Intent intent = new Intent(BroadcastActions.DYNAMIC_COUNT_ACTION);
            intent.putExtra("event_tag", event);
            intent.putExtra("blog_info", commentInfo);
            sendBroadcast(intent);
        }
    }

    /**
     * Long-press menu with reply (0) and view (1), plus delete (2) only for the all-comments list.
     * The comment is stored on the dialog for the click handler to read back.
     */
    private void showCommentMenu(CommentsInfo commentInfo) {
        if (commentInfo == null) {
            return;
        }
        ArrayList<ListDialogBean> dialogItems = new ArrayList<ListDialogBean>(4);
        dialogItems.add(new ListDialogBean(0, "回复"));
        dialogItems.add(new ListDialogBean(1, "查看"));
        if (listType == 0) {
            AppUtils.addDialogItem(2, "删除", dialogItems);
        }
        final ListDialog dialog = new ListDialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setItems(dialogItems);
        dialog.setTag(commentInfo);
        dialog.setItemClickListener(new BaseItemBinder.OnItemClickListener<ListDialogBean>() {

            @Override
            public void OnItemClick(View v, ListDialogBean data) {
                CommentsInfo commentInfo = (CommentsInfo) dialog.getTag2();
                switch(data.getMenuId()){
                    case 0:
                        // Reply here only reveals the input layout and does not change the reply
                        // target.
                        if (inputLayout.getVisibility() == View.GONE) {
                            inputLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 1:
                        Intent intent = new Intent(Dynamic_CommentsList.this, Dynamic_Details_Activity.class);
                        intent.putExtra("blogid", commentInfo.getBlog_id());
                        startActivity(intent);
                        break;
                    case 2:
                        deleteComment(commentInfo.getId());
                        break;
                }
            }

        });
        dialog.show();
    }

    /**
     * 读取Intent中的初始数据
     */
    public void readIntentExtras() {
        Intent intent = getIntent();
        listType = intent.getIntExtra("type", 0);
        blogId = intent.getStringExtra("dy_id");
        commentCount = intent.getStringExtra("dy_comments");
        dynamicUid = intent.getStringExtra("dy_uid");
        SharePreferenceHelp spf = SharePreferenceHelp.getInstance(ApplicationBase.instance);
        myUserId = spf.getStringValue("userid");
        if (ApplicationBase.getUserInfo() != null) {
            myNickname = ApplicationBase.getUserInfo().getNickname();
            myAvatar = ApplicationBase.getUserInfo().getAvatar();
            myAvatarVerify = ApplicationBase.getUserInfo().getAvatar_verify();
        }
    }

    /**
     * 显示输入太长提示
     */
    protected void showTooLongDialog() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage("你输入的文字超过了规定的字数,请重新编辑");
        dialog.setCancelable(true);
        dialog.setButtonTexts(getString(R.string.dialog_ok), null, null);
        dialog.setDialogTypeWithListener(DialogType.ok, new CustomDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogPick type, CustomDialog sender, Object data, Object extra) {
                DialogPick.ok.equals(type);
            }
        });
        dialog.show();
    }

    private class CommentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BroadcastActions.COMMENT_CHANGE_ACTION.equals(action)) {
                int code = intent.getIntExtra("index", -1);
                if (code == 2 || code == 3 || code == 4) {
                    loadComments(0);
                }
            }
        }
    }

    /**
     * Tag 0 parses cached JSON and tag 1 parses a network answer. A first page replaces the list,
     * and later pages are added to its end. Rows with no id are skipped, and the adapter redraws
     * through messageHandler.
     */
    private void parseComments(String result, JSONObject json, int tag) {
        // Falls back to the cached first page only when there is no data and no page has been
        // loaded yet.
        if (StringUtils2.isNullOrEmpty(result) && currentPage == 0) {
            result = PrefsStore.getListId(blogId + listType);
        }
        if (StringUtils2.isNullOrEmpty(result)) {
            return;
        }
        boolean isLoadHistory = false;
        // A first page replaces what is shown, so pull-down reload does not duplicate rows.
        if (currentPage == 0) {
            isLoadHistory = true;
        }
        if (json == null) {
            json = CommonUtils.parseJsonObject(result, false);
        }
        // Only a network answer may change the count; cached data keeps the count passed in the
        // intent.
        if (tag == 1) {
            String count = json.optString("count");
            if (StringUtils2.isNotNullOrEmpty(count) && !count.equals(commentCount)) {
                commentCount = count;
                sendDynamicCountBroadcast(String.valueOf(commentCount));
            }
        }
        JSONArray data = json.optJSONArray("data");
        if (data != null) {
            lastPageSize = data.length();
            if (lastPageSize > 0) {
                if (tag == 1) {
                    // A pull-down first loads page 0 with 20 rows, so currentPage becomes 1 and
                    // the next pull-up asks for offset 20. Cached data never moves the page.
                    currentPage++;
                }
                if (isLoadHistory) {
                    if (commentsList != null) {
                        try {
                            commentsList.clear();
                        } catch (Exception ne) {
                        }
                    }
                }
                JSONObject nextObj = null;
                for (int i = 0; i < lastPageSize; i++) {
                    nextObj = data.optJSONObject(i);
                    if (nextObj != null) {
                        tempComment = new CommentsInfo();
                        tempComment.id = nextObj.optString("id");
                        // Items with an empty id are dropped, so lastPageSize can be larger than
                        // the rows added.
                        if (StringUtils2.isNotNullOrEmpty(tempComment.id)) {
                            tempComment.content = nextObj.optString("content");
                            tempComment.userid = nextObj.optString("userid");
                            tempComment.blog_id = nextObj.optString("blog_id");
                            tempComment.dateline = nextObj.optString("dateline");
                            tempComment.avatar = nextObj.optString("avatar");
                            tempComment.avatar_verify = nextObj.optString("avatar_verify");
                            tempComment.nickname = nextObj.optString("nickname");
                            tempComment.vip_level = nextObj.optString("vip_level");
                            tempComment.replyto_userid = nextObj.optString("replyto_userid");
                            tempComment.replyto_nickname = nextObj.optString("replyto_nickname");
                            tempComment.dynamicPicUrl = nextObj.optString("picture");
                            // album_switch is set only when present, otherwise the row keeps its
                            // default.
                            if (nextObj.has("album_switch")) {
                                tempComment.album_switch = nextObj.optString("album_switch");
                            }
                            tempComment.setIs_logout_user(nextObj.optString("is_logout_user"));
                            commentsList.add(tempComment);
                        }
                    }
                }
                showInputIfNeeded();
                // The adapter redraw goes through the handler on the main thread.
                messageHandler.sendEmptyMessage(1);
            } else {
                // An empty answer for the first page from the network clears the list, so deleted
                // rows vanish. An empty cached page changes nothing here.
                if (currentPage == 0) {
                    if (tag == 1) {
                        if (isLoadHistory) {
                            if (commentsList != null) {
                                try {
                                    commentsList.clear();
                                } catch (Exception ne) {
                                }
                            }
                        }
                        messageHandler.sendEmptyMessage(1);
                    }
                    showInputIfNeeded();
                }
            }
        }
    }

    /**
     * Built when the activity is created, so its messages run on the main thread. Message 1 pushes
     * commentsList to the adapter.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // 刷新列表
                if (adapter != null) {
                    adapter.updateComments(commentsList);
                }
            }
        }
    };


    /**
     * Text actually sent after the reply prefix is stripped. It is kept until the publish result
     * arrives.
     */
    String pendingContent = "";

    // 评论发送成功：清空输入框，类型为 3 时把新评论插到列表顶部
    void onCommentPublished(String commentId, String dateline) {
        if (inputEdit != null) {
            inputEdit.setText("");
            inputEdit.setHint("写评论");
            GetToast(true).setSuccess(true);
            GetToast(true).setText("回复成功").show(2);
        }
        // Only type 3 adds the new row locally, built from the user's own fields and the current
        // reply target. Other types wait for a reload.
        if (listType == 3) {
            CommentsInfo comment = new CommentsInfo();
            comment.id = commentId;
            comment.content = pendingContent;
            comment.userid = myUserId;
            comment.nickname = myNickname;
            comment.avatar = myAvatar;
            comment.avatar_verify = myAvatarVerify;
            comment.replyto_userid = replyUserId;
            comment.replyto_nickname = replyNickname;
            comment.dateline = dateline;
            comment.blog_id = blogId;
            // Index 0 puts the new comment at the top, where the user just wrote it.
            commentsList.add(0, comment);
            int count = 0;
            try {
                count = Integer.valueOf(commentCount);
            } catch (Exception e) {
            }
            // A parsed count of 5 is stored and broadcast as 6. A null or non-numeric count is
            // treated as 0.
            commentCount = String.valueOf(count + 1);
            sendDynamicCountBroadcast(commentCount);
            // Event 2 tells listeners a comment was added, with the new row attached.
            broadcastCommentEvent(comment, 2);
            adapter.updateComments(commentsList);
            // Clears the reply target so the next comment is not sent as a reply.
            replyNickname = "";
            replyUserId = "";
            pendingContent = "";
            showInputIfNeeded();
        }
    }


}
