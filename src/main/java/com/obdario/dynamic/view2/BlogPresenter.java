/*
 * Presenter shared by the blog screens. Each constructor binds exactly one view and registers
 * itself on it, leaving every other view field null. Public methods start an async task or an
 * xUtils HTTP request, and their callbacks pass data or a NetError to whichever view fields are
 * non-null at that moment, so a call aimed at an unbound view type has no visible effect. start()
 * must run before any accost DAO use, and detach() clears the views and cancels the pending detail
 * request so late callbacks are dropped. Invite sends are limited per blog per calendar day
 * through a date string in CacheDatabase.
 */
package com.obdario.dynamic.view2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.log.AppUtils;
import com.rensavio.android.data.db.dao.AccostDao;
import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.data.db.dao.DynamicNoticeDao;
import com.rensavio.android.data.db.table.entity.AccostEntity;
import com.rensavio.android.data.db.table.entity.DynamicNoticeEntity;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.google.gson.reflect.TypeToken;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.manager.ChatModuleManager;
import com.obdario.common.ImageLoaderManager;
import com.obdario.common.asynctask.AccostResultTask;
import com.obdario.common.asynctask.AccostTask2;
import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.common.asynctask.CallbackAsyncTask;
import com.obdario.common.asynctask.GalleryBlogTask;
import com.obdario.common.entity.AccostResult;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DateUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.EventTracker;
import com.obdario.control.util.StringUtil2;
import com.obdario.dynamic.asynctask.DynamicInviteAsyncTask;
import com.obdario.dynamic.asynctask.DynamicLocationAsyncTask;
import com.obdario.dynamic.asynctask.DynamicNoticeAsyncTask;
import com.obdario.dynamic.asynctask.DynamicTopicInitAsyncTask;
import com.obdario.dynamic.asynctask.DynamicTopicListAsyncTask;
import com.obdario.dynamic.asynctask.LoadMoreCommentsTask;
import com.obdario.dynamic.asynctask.PraiseCommentTask;
import com.obdario.dynamic.asynctask.TopicListAsyncTask;
import com.obdario.dynamic.bean.DynamicInviteResult;
import com.obdario.dynamic.bean.DynamicLocationResult;
import com.obdario.dynamic.bean.DynamicNoticeResult;
import com.obdario.dynamic.bean.DynamicTopicInitResult;
import com.obdario.dynamic.bean.DynamicTopicListResult;
import com.obdario.dynamic.bean.LoadMoreCommentsBean;
import com.obdario.dynamic.bean.PraiseComment;
import com.obdario.dynamic.bean.PraiseCommentBean;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogNoticeEntity;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.dynamic.entity.GalleryBlogBean;
import com.obdario.dynamic.entity.TopicListBean;
import com.obdario.live.entity.AccostInfo;
import com.obdario.nearby.asynctask.CheckStatusTask;
import com.obdario.nearby.entity.CheckStatusBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.user.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 动态相关页面共用的Presenter，每个构造方法绑定一种View。
 */
public class BlogPresenter implements DynamicView {

    /**
     * Only the field matching the constructor used is non-null until detach; every callback
     * null-checks the fields because a request may finish after detach.
     */
    private BlogPosterTopicView blogView;
    private BlogPosterView topicView;

    private DynamicGalleryView galleryView;
    /**
     * Handle of the latest loadBlogDetail request, which detach cancels; each call overwrites it,
     * so only the most recent request is tracked.
     */
    private Callback.Cancelable detailRequest = null;
    private DynamicPositionView locationView;
    private TopicListView topicListView;
    private BlogNoticeView noticeView;
    /**
     * Created in start() for the current user id and null before that, so getAccostList,
     * getAccost, deleteAccosts and the record step of sendGift depend on start() having run.
     */
    private AccostDao accostDao;
    /**
     * Package-private so AccostCallback can route accost errors to these two views.
     */
    DynamicInviteView inviteView;
    DynamicCommentView dynamicView;

    public BlogPresenter(BlogPosterTopicView view) {
        this.blogView = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // Scopes the accost DAO to the user id UserManager reports at call time; calling start
        // again builds a new DAO for whatever id is current then.
        accostDao = new AccostDao(UserManager.getInstance().getUserId());
    }

    public BlogPresenter(DynamicInviteView view) {
        this.inviteView = view;
        view.setPresenter(this);
    }

    public BlogPresenter(DynamicCommentView view) {
        this.dynamicView = view;
        view.setPresenter(this);
    }

    public BlogPresenter(TopicListView view) {
        this.topicListView = view;
        this.topicListView.setPresenter(this);
    }

    public BlogPresenter(DynamicPositionView view) {
        this.locationView = view;
        this.locationView.setPresenter(this);
    }

    public BlogPresenter(BlogNoticeView view) {
        this.noticeView = view;
        this.noticeView.setPresenter(this);
    }

    public BlogPresenter(BlogPosterView view) {
        this.topicView = view;
        this.topicView.setPresenter(this);
    }

    public BlogPresenter(DynamicGalleryView view) {
        this.galleryView = view;
        this.galleryView.setPresenter(this);
    }

    @Override
    public void detach() {
        // Cancels only a request that was started and is still live, so detach before any
        // loadBlogDetail call skips this step; clearing the views below makes every in-flight
        // callback skip its update, while accostDao is kept.
        if (detailRequest != null && !detailRequest.isCancelled()) {
            detailRequest.cancel();
        }
        dynamicView = null;
        topicView = null;
        blogView = null;
        locationView = null;
        if (galleryView != null) {
            galleryView = null;
        }
        topicListView = null;
        noticeView = null;
        inviteView = null;
    }

    /**
     * Returns the yyyy-MM-dd string last stored for this blog by markInvitedToday, keyed as the
     * blog id followed by a fixed suffix; sendInvite compares it with today's date as exact
     * strings.
     */
    private String getInviteSentDate(String blogId) {
        return CacheDatabase.getInstance().getString(blogId + "KEY_INVITE_DYNAMIC");
    }

    /**
     * Stores today's date so further sendInvite calls for the same blog short-circuit until the
     * local date string changes.
     */
    private void markInvitedToday(String blogId) {
        String today = DateUtil.getCurrentDateString("yyyy-MM-dd");
        CacheDatabase.getInstance().putString(blogId + "KEY_INVITE_DYNAMIC", today);
    }

    /**
     * Converts the first row the notice DAO returns; null when it returns none, because
     * convertNotice maps null to null.
     */
    public BlogNoticeEntity getLatestNotice() {
        return convertNotice(DynamicNoticeDao.getInstance().findFirst());
    }

    public List<AccostEntity> getAccostList() {
        return accostDao.findAll();
    }

    public AccostEntity getAccost(String userId) {
        return accostDao.findByUserId(userId);
    }

    /**
     * Both poster views receive the same init data when bound; errors are dropped, so a failed
     * load leaves the views as they were.
     */
    public void loadBlogPoster(String blogId) {
        DynamicTopicInitAsyncTask task = new DynamicTopicInitAsyncTask(blogId, new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object o) {
                DynamicTopicInitResult result = (DynamicTopicInitResult) o;
                if (topicView != null) {
                    topicView.showPosterInit(result.data);
                }
                if (blogView != null) {
                    blogView.showPosterInit(result.data);
                }
            }

            @Override
            public void doAfterAscTaskError(NetError error) {
            }
        });
        task.executeTask(new String[0]);
    }

    public void loadBlogDetail(String blogId) {
        // The blog id goes in as a body parameter of a GET request, and HttpNet adds its standard
        // xUtils headers first.
        RequestParams params = new RequestParams(AppUtils.appendUserIdKey(AppUtils.newStringBuilder("https://blognew."), "/blog_detail.php"));
        HttpNet.applyXutilsHeaders(params);
        params.addBodyParameter("blog_id", blogId);
        params.setCacheMaxAge(0L);

        // The cancelable handle is kept so detach can abort it; results go only to noticeView.
        detailRequest = x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String resp) {
                // A null or empty body is ignored without tracking; event 74 below fires for any
                // non-empty body, even when it does not parse as JSON or carries an error.
                if (StringUtils2.isNotNullOrEmpty(resp)) {
                    JSONObject json = CommonUtils.parseJsonObject(resp, false);
                    if (json != null) {
                        int errno = json.optInt("errno");
                        // errno 0 means the whole response body is deserialized as a BlogEntity,
                        // not a nested field of it.
                        if (errno == 0) {
                            BlogEntity entity = ImageLoaderManager.gson.fromJson(resp, new TypeToken<BlogEntity>() {}.getType());
                            if (noticeView != null) {
                                noticeView.showBlog(entity);
                            }
                        } else {
                            // A non-zero errno becomes a NetError carrying that code and the
                            // body's content field as its message.
                            String errmsg = json.optString("content");
                            NetError netError = new NetError(errno, errmsg);
                            if (noticeView != null) {
                                noticeView.onNetResult(netError);
                            }
                        }
                    }
                    EventTracker.track(74);
                }
            }

            @Override
            public void onError(Throwable t, boolean isOnCallback) {
                // Transport failures reach no view; only event 75 is tracked.
                HttpNet.getXutilsErrorCode(t);
                EventTracker.track(75);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public void loadNotices(boolean isRefresh, final int page, final int pageSize, boolean readLocal, final long refreshTime, List<BlogNoticeEntity> initialList) {
        if (readLocal) {
            List<DynamicNoticeEntity> dbResult = DynamicNoticeDao.getInstance().queryPage(page, pageSize, refreshTime);
            // A non-empty local page is converted row by row and shown with the same flag the
            // remote path fills from noData, here fixed to true; an empty page only ends the
            // refresh indicator, and both paths return before any network request.
            if (DisplayUtils.isNotEmpty(dbResult)) {
                if (noticeView != null) {
                    List<BlogNoticeEntity> notices = null;
                    if (!DisplayUtils.isEmpty(dbResult)) {
                        notices = new ArrayList<>();
                        for (DynamicNoticeEntity e : dbResult) {
                            notices.add(convertNotice(e));
                        }
                    }
                    noticeView.showNotices(notices, true, page, refreshTime, isRefresh);
                }
                return;
            }
            if (noticeView != null) {
                noticeView.finishNoticeRefresh();
            }
            return;
        }

        DynamicNoticeAsyncTask task = new DynamicNoticeAsyncTask(page, pageSize, refreshTime, 0L, new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object o) {
                DynamicNoticeResult result = (DynamicNoticeResult) o;
                // noData is true for a null or empty list; showNotices is reached only when it is
                // false, so the flag passed there is always false.
                boolean noData = !DisplayUtils.isNotEmpty(result.data);
                if (noticeView != null) {
                    if (noData) {
                        noticeView.showNoticeEmpty();
                    } else {
                        noticeView.showNotices(result.data, noData, page, refreshTime, isRefresh);
                    }
                }
                // After every successful fetch, even with no views bound, a new thread runs
                // CachePrefetchTask on the notice table; the thread is not joined, so it may still
                // be running when the next page loads.
                Thread cacheTask = new Thread(new CachePrefetchTask(this));
                cacheTask.start();
            }

            @Override
            public void doAfterAscTaskError(NetError error) {
                if (noticeView != null) {
                    noticeView.onNetResult(error);
                }
            }
        });
        task.executeTask(new String[0]);
    }

    /**
     * Maps a stored notice row into the view entity, taking display fields from a JSON column and
     * a relative time label from the stored milliseconds; a null row gives null.
     */
    private BlogNoticeEntity convertNotice(DynamicNoticeEntity dbEntity) {
        if (dbEntity == null) {
            return null;
        }
        BlogNoticeEntity noticeEntity = new BlogNoticeEntity();
        noticeEntity.setBlog_id(dbEntity.getDynamic_id());
        noticeEntity.setId(dbEntity.getNotice_id());
        noticeEntity.setContent(dbEntity.getContent());
        noticeEntity.setPicture(dbEntity.getDynamic_cover());
        noticeEntity.setReplyto_nickname(dbEntity.getReplyto_nickname());
        noticeEntity.setReplyto_userid(dbEntity.getReplyto_userid());
        noticeEntity.setUserid(dbEntity.getUserid());
        // The type is stored as a string and parsed with parseIntSafe.
        noticeEntity.setType(StringUtils2.parseIntSafe(dbEntity.getType()));

        // Nickname, avatar and verification come only from the JSON column; a blank or malformed
        // value leaves them unset, and a malformed one only prints its stack trace.
        if (CommonUtils.isNotBlank(dbEntity.getJson())) {
            try {
                JSONObject json = new JSONObject(dbEntity.getJson());
                noticeEntity.setNickname(json.optString("nickname"));
                noticeEntity.setAvatar(json.optString("avatar"));
                noticeEntity.setAvatar_verify(json.optString("avatar_verify"));
                // The column's user id wins, and the JSON userid fills in only when the column is
                // blank.
                if (CommonUtils.isBlank(noticeEntity.getUserid())) {
                    noticeEntity.setUserid(json.optString("userid"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Whole seconds elapsed since the notice time, which is in milliseconds; a notice time in
        // the future gives a negative value and lands in the first branch.
        long nowMs = System.currentTimeMillis();
        long noticeTime = dbEntity.getTime();
        long elapsedSec = (nowMs - noticeTime) / 1000L;

        Logger.debug("TimeUtils", AppUtils.newStringBuilder("当前时间:").append(DisplayUtils.formatTime(nowMs, "")).toString());
        Logger.debug("TimeUtils", "转换时间:" + DisplayUtils.formatTime(noticeTime, ""));

        String displayTime;
        // Buckets use 60, 3600, 86400 and 604800 seconds (minute, hour, day, week) with truncating
        // division. Example: 5400 s fails the minute bound and passes the hour bound, giving
        // 5400/3600 = 1 hour ago; exactly 60 s still counts as just now, and 61 s gives 1 minute
        // ago.
        if (elapsedSec <= 60L) {
            displayTime = "刚刚";
        } else if (elapsedSec < 3600L) {
            displayTime = elapsedSec / 60L + "分钟前";
        } else if (elapsedSec < 86400L) {
            displayTime = elapsedSec / 3600L + "小时前";
        } else if (elapsedSec < 604800L) {
            displayTime = elapsedSec / 86400L + "天前";
        } else {
            // Seven days or more shows month, day and time instead of a relative label.
            displayTime = DisplayUtils.formatTime(noticeTime, "MM-dd HH:mm");
        }
        noticeEntity.setDateline(displayTime);
        // The raw millisecond time is kept beside the label as a string.
        noticeEntity.setTime(String.valueOf(dbEntity.getTime()));
        return noticeEntity;
    }

    /**
     * Null or empty lists skip the DAO; otherwise accostDao must exist, meaning start() has run.
     */
    public void deleteAccosts(List<AccostEntity> accosts) {
        if (DisplayUtils.isNotEmpty(accosts)) {
            accostDao.delete(accosts);
            Logger.debug("DynamicPresenter", "删除成功");
        }
    }

    public void loadLocation(String lat, String lng) {
        // Coordinates are passed on as strings unchanged; only locationView receives the results.
        DynamicLocationAsyncTask task = new DynamicLocationAsyncTask(lat, lng, new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object o) {
                DynamicLocationResult result = (DynamicLocationResult) o;
                if (locationView != null) {
                    locationView.onSuccess(result.data);
                }
            }

            @Override
            public void doAfterAscTaskError(NetError error) {
                if (locationView != null) {
                    locationView.onNetResult(error);
                }
            }
        });
        task.executeTask(new String[0]);
    }

    public void sendInvite(String blogId) {
        // On a same-day repeat the success toast shows and no request is sent; a null stored date
        // never equals today, so the first invite always goes out.
        String lastInvite = getInviteSentDate(blogId);
        String today = DateUtil.getCurrentDateString("yyyy-MM-dd");
        if (today.equals(lastInvite)) {
            ToastUtils.showToast("邀请成功，期待Ta的新动态吧");
            return;
        }

        DynamicInviteAsyncTask task = new DynamicInviteAsyncTask(blogId, new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object o) {
                DynamicInviteResult result = (DynamicInviteResult) o;
                ToastUtils.showToast(result.getContent());
                // The date is stored only after the server succeeds, so a failed request can be
                // retried the same day.
                markInvitedToday(blogId);
            }

            @Override
            public void doAfterAscTaskError(NetError error) {
                // Errors without a DynamicInviteResult payload, or whose payload has no message,
                // are dropped silently.
                if (error.getData() == null) {
                    return;
                }
                DynamicInviteResult result = (DynamicInviteResult) error.getData();
                if (result == null || result.getMessage() == null) {
                    return;
                }
                // For code 3000 the invite message from the payload is sent through the chat
                // module and the result is shown; any other code is ignored.
                if (error.getCode() == 3000) {
                    String sentDate = getInviteSentDate(blogId);
                    String dateToday = DateUtil.getCurrentDateString("yyyy-MM-dd");
                    // Checked again because another sendInvite for this blog may have stored
                    // today's date while this request was in flight.
                    if (dateToday.equals(sentDate)) {
                        ToastUtils.showToast("邀请成功，期待Ta的新动态吧");
                        return;
                    }
                    // Marked before the chat send, so a second 3000 error on the same day stops at
                    // the check above.
                    markInvitedToday(blogId);
                    DynamicInviteResult.InviteMessage msg = result.getMessage();
                    ChatModuleManager.getInstance().sendInviteMessage(blogId, msg);
                    if (inviteView != null) {
                        inviteView.showInviteResult(result);
                    }
                }
            }
        });
        task.executeTask(new String[0]);
    }

    /**
     * Requests accost data with the fixed source "blog"; the category is not sent but is echoed
     * back to the views together with the user id. Results with null data, and all errors, are
     * dropped.
     */
    public void sendAccost(String userId, String category) {
        AccostTask2 task = new AccostTask2(userId, "blog", new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object o) {
                AccostResult result = (AccostResult) o;
                if (inviteView != null && result.data != null) {
                    inviteView.showAccostResult(result.data, userId, category);
                }
                if (dynamicView != null && result.data != null) {
                    dynamicView.showAccostResult(result.data, userId, category);
                }
            }

            @Override
            public void doAfterAscTaskError(NetError error) {
            }
        });
        task.executeTask(new String[0]);
    }

    /**
     * Sends a gift-backed accost in steps: an optional balance gate, then the gift service, a
     * local accost record and a server accost report. accostInfo and its gift_info and msg_info
     * must be non-null because their ids are read first.
     */
    public void sendGift(Context ctx, AccostInfo accostInfo, String userId, String blogId) {
        // A null or blank user id returns before anything else.
        if (!CommonUtils.isNotBlank(userId)) {
            return;
        }
        String categoryId = accostInfo.getGift_info().getId();
        String messengerId = accostInfo.getMsg_info().getId();

        boolean canSend = true;
        // The balance check runs only when this flag is on; with it off, nothing here blocks the
        // send.
        if (CommonUtils2.isInterInsuffDisabled()) {
            // The balance is the cached goldcoin preference, defaulting to 0, and the price is the
            // gift's price string parsed the same way. Example: balance 5 and price 10 blocks the
            // send, opens the payment list and shows the follow-up on the bound views; balance 10
            // and price 10 passes.
            int currentBalance = StringUtils2.parseIntSafe(PrefsStore.getString("goldcoin", "0"));
            int messageBalance = StringUtils2.parseIntSafe(accostInfo.getGift_info().getPrice()) * 1;
            if (currentBalance < messageBalance) {
                canSend = false;
                if (ctx instanceof FragmentActivity) {
                    CommonUtils2.showPaymentList((FragmentActivity) ctx);
                }
                if (inviteView != null) {
                    inviteView.showAccostFollowUp(accostInfo, userId, blogId);
                }
                if (dynamicView != null) {
                    dynamicView.showAccostFollowUp(accostInfo, userId, blogId);
                }
            }
        }

        if (canSend) {
            String messageText = accostInfo.getMsg_info().getContent();
            Gift gift = accostInfo.getGift_info();
            UserInfo.MessageTips messageTips = accostInfo.getMessage_tips();

            if ((ctx instanceof Activity) && CommonUtils.isNotBlank(userId)) {
                Activity activity = (Activity) ctx;
                // The gift service starts only from an Activity context; other contexts skip it
                // but still go on to record and report the accost.
                Intent sendGiftIntent = new Intent(activity, SendGiftIntentService.class)
                        .putExtra("gift", gift)
                        .putExtra("userId", userId)
                        .putExtra("mBlog_id", 0)
                        .putExtra("accostText", messageText)
                        .putExtra("accostMessageTips", messageTips)
                        .putExtra("gift_number", "1");
                activity.startService(sendGiftIntent);
            }

            // Unless accost_change_status is "1", the accost is stored with the current time and
            // EVENT_CODE_0022 is published with a BlogEntity carrying only the blog id and call
            // time; this step needs start() to have run.
            if (!"1".equals(ApplicationBase.getUserSetting().getAccost_change_status())) {
                accostDao.insert(System.currentTimeMillis(), blogId, userId);
                BlogEntity blogEntity = new BlogEntity();
                blogEntity.setCallTimes(System.currentTimeMillis());
                blogEntity.setId(blogId);
                EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0022", blogEntity));
            }

            // The server report is skipped when the target is the signed-in user, whose user id
            // must be non-null for this comparison; AccostCallback routes its errors to the invite
            // and comment views.
            if (!ApplicationBase.getUserInfo().getUserid().equals(userId)) {
                AccostResultTask task = new AccostResultTask(userId, categoryId, messengerId, "blog", blogId, new AccostCallback(this));
                task.executeTask(new String[0]);
            }
        }
    }

    /**
     * Any success reports blogId to the comment view as deleted without reading the response body;
     * errors pass their code, message and payload through onActionResult, and "blog_list" is a
     * fixed argument.
     */
    public void checkBlogStatus(final String blogId) {
        CheckStatusTask task = new CheckStatusTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object o) {
                CheckStatusBean result = (CheckStatusBean) o;
                if (dynamicView != null) {
                    dynamicView.onBlogDeleted(blogId);
                }
            }

            @Override
            public void doAfterAscTaskError(NetError error) {
                if (dynamicView != null) {
                    dynamicView.onActionResult(error.getCode(), error.getMessage(), error.getData());
                }
            }
        }, blogId, "blog_list");
        task.executeTask(new String[0]);
    }

    public void loadTopicList(String keyword) {
        TopicListAsyncTask task = new TopicListAsyncTask(new BaseRequestTask.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                TopicListBean result = (TopicListBean) o;
                // The topic list view takes priority: the poster-topic view gets the result only
                // when no topic list view is bound, and errors follow the same order.
                if (topicListView != null) {
                    topicListView.showTopicList(result);
                } else if (blogView != null) {
                    blogView.showTopicList(result);
                }
            }

            @Override
            public void onError(NetError error) {
                if (topicListView != null) {
                    topicListView.onNetResult(error);
                } else if (blogView != null) {
                    blogView.onNetResult(error);
                }
            }
        });
        // The keyword is passed through the topic id setter, which must be called before
        // executeTask.
        task.setTopicId(keyword);
        task.executeTask(new Void[0]);
    }

    public void loadTopicPage(String keyword, final int page, int pageSize, String extra) {
        // Only topicView receives poster pages, together with the server timestamp from the
        // result.
        DynamicTopicListAsyncTask task = new DynamicTopicListAsyncTask(keyword, page, pageSize, extra, new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object o) {
                DynamicTopicListResult result = (DynamicTopicListResult) o;
                if (topicView != null) {
                    topicView.showPosters(result.data, result.timestamp);
                }
            }

            @Override
            public void doAfterAscTaskError(NetError error) {
                if (topicView != null) {
                    topicView.onNetResult(error);
                }
            }
        });
        task.executeTask(new String[0]);
    }

    /**
     * Resolves a share URL in the background, then passes it with the blog and action code to the
     * bound invite, comment and gallery views; an empty URL, which any failure inside ShareUrlTask
     * produces, reaches no view.
     */
    public void shareBlog(BlogEntity source, int action) {
        ShareUrlTask task = new ShareUrlTask();
        task.setListener(new CallbackAsyncTask.ProgressCallback() {
            @Override
            protected void onPostExecute(Object o) {
                String url = (String) o;
                if (!StringUtil2.isEmpty(url)) {
                    if (inviteView != null) {
                        inviteView.onBlogAction(url, source, action);
                    }
                    if (dynamicView != null) {
                        dynamicView.onBlogAction(url, source, action);
                    }
                    if (galleryView != null) {
                        galleryView.onBlogAction(url, source, action);
                    }
                }
            }
        });
        // Positional arguments read by ShareUrlTask: the blog id as a string, the author's user id
        // and the fixed value "2".
        String[] params = new String[]{"" + source.getId(), source.getUserid(), "2"};
        task.executeTask(params);
    }

    /**
     * Passes timestamp, blog id and category to GalleryBlogTask in that order; the category is
     * also echoed to the view.
     */
    public void loadGalleryBlog(String blogId, String timestamp, String category) {
        GalleryBlogTask task = new GalleryBlogTask(timestamp, blogId, category, new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object o) {
                GalleryBlogBean result = (GalleryBlogBean) o;
                if (galleryView != null) {
                    galleryView.showGalleryBlog(result, category);
                }
            }

            @Override
            public void doAfterAscTaskError(NetError error) {
                // A failed gallery load closes the gallery view instead of reporting the error.
                if (galleryView != null) {
                    galleryView.onGalleryClosed();
                }
            }
        });
        task.executeTask(new String[0]);
    }

    public void loadNearList(String blogId) {
        // Reuses AccostTask2 with the blog id as its first argument and the "nearlist" source;
        // results go only to galleryView.
        AccostTask2 task = new AccostTask2(blogId, "nearlist", new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object o) {
                AccostResult result = (AccostResult) o;
                if (galleryView != null) {
                    galleryView.showAccostResult(result);
                }
            }

            @Override
            public void doAfterAscTaskError(NetError error) {
                if (galleryView != null) {
                    galleryView.onNetResult(error);
                }
            }
        });
        task.executeTask(new String[0]);
    }

    /**
     * Background task that returns the share link as a String, or an empty string when it cannot
     * get one.
     */
    public static class ShareUrlTask extends CallbackAsyncTask {
        /**
         * Stays empty unless a 200 response with errno 0 supplies a share value.
         */
        private String shareUrl = "";

        @Override
        protected Object doInBackground(Object[] params) throws JSONException {
            String[] args = (String[]) params;
            // The id and the user id must both be non-empty, and args[0] must parse as a long.
            if (!TextUtils.isEmpty(args[0]) && !TextUtils.isEmpty(args[1])) {
                HttpNet.HttpResult result = ApiRequests.getBlogShare(Long.parseLong(args[0]), args[1], args[2]);
                // Both the success flag and HTTP 200 are required before the body is parsed.
                if (result.success && result.code == 200) {
                    try {
                        JSONObject json = new JSONObject(result.body);
                        // errno is read as an Integer and must equal 0; the share field is then
                        // taken as a String.
                        if (((Integer) json.get("errno")) == 0) {
                            shareUrl = (String) json.get("share");
                        }
                    } catch (JSONException e) {
                        // silently ignore
                    }
                }
                // Any failure after the argument check returns the field's current value, which is
                // empty on a fresh task.
                return shareUrl;
            }
            return "";
        }
    }

    /**
     * Requests the page after the last one loaded for this comment, e.g. a getLoadMorePage() of 2
     * asks for page 3; the view gets the result together with the original CommentsInfo.
     */
    public void loadMoreComments(CommentsInfo commentsInfo) {
        if (commentsInfo == null) {
            return;
        }
        LoadMoreCommentsTask task = new LoadMoreCommentsTask(new BaseRequestTask.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                LoadMoreCommentsBean result = (LoadMoreCommentsBean) o;
                if (dynamicView != null) {
                    dynamicView.showMoreComments(result, commentsInfo);
                }
            }

            @Override
            public void onError(NetError error) {
                if (dynamicView != null) {
                    dynamicView.onNetResult(error);
                }
            }
        }, commentsInfo.id, commentsInfo.getLoadMorePage() + 1);
        task.executeTask(new Void[0]);
    }

    /**
     * Sends the comment id and its current praise count, and the view gets the result together
     * with the original PraiseComment; praiseComment itself must be non-null, and missing comment
     * info returns early.
     */
    public void praiseComment(PraiseComment praiseComment) {
        if (praiseComment.getInfo() == null) {
            return;
        }
        PraiseCommentTask task = new PraiseCommentTask(new BaseRequestTask.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                PraiseCommentBean result = (PraiseCommentBean) o;
                if (dynamicView != null) {
                    dynamicView.showPraiseComment(result, praiseComment);
                }
            }

            @Override
            public void onError(NetError error) {
                if (dynamicView != null) {
                    dynamicView.onNetResult(error);
                }
            }
        }, praiseComment.getInfo().id, praiseComment.getInfo().praises_num);
        task.executeTask(new Void[0]);
    }
}
