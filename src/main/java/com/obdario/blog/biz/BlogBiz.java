/*
 * Loads a user's blog list through a background task and keeps a locally cached copy of the list
 * JSON in step with blog-change broadcasts. requestBlogs starts a CachedResultAsyncTask with this
 * object as its ParamsCallback, and onResult parses the response with BlogJsonParser and hands the
 * entities to the current BlogCallback. The broadcast receiver and updateBlogSwitch both rewrite
 * the cache entry keyed by cacheKeyPrefix, an underscore and userId. The receiver only fires
 * between registerBlogReceiver and unregisterBlogReceiver. The loading, offset and hasMore fields
 * are shared between requestBlogs and onResult.
 */
package com.obdario.blog.biz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.log.AppUtils;
import com.rensavio.android.data.db.dao.UserInfoDetailRepository;
import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.obdario.callback.ParamsCallback;
import com.obdario.common.util.StringUtils2;
import com.obdario.dynamic.asynctask.CachedResultAsyncTask;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.broadcast.action.BroadcastActions;

import java.util.List;
import java.util.Map;

public class BlogBiz implements BlogContract, ParamsCallback {
    private String blogType;
    private String cacheKeyPrefix;
    private boolean hasMore;
    private boolean loading;
    /**
     * Handles both the change and the refresh action. With a BlogEntity extra it notifies the
     * listener and prepends the entity to the cached list; without one it reloads from the first
     * page.
     */
    private BroadcastReceiver blogReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (BroadcastActions.ACTION_BLOG_CHANGED.equals(intent.getAction()) || BroadcastActions.ACTION_BLOG_LIST_REFRESH.equals(intent.getAction())) {
                BlogEntity blogEntity = (BlogEntity) intent.getSerializableExtra("blogEntity");
                if (blogEntity != null) {
                    BlogBiz.this.listener.onBlogChanged(blogEntity);
                    if (CommonUtils.isNotBlank(BlogBiz.this.userId)) {
                        // The cache key joins prefix and user id, so prefix "blog" and user "42"
                        // read and write "blog_42". An empty cache is left untouched rather than
                        // created with one entry.
                        String blogList = UserInfoDetailRepository.getInstance().getBlogList(BlogBiz.this.cacheKeyPrefix + "_" + BlogBiz.this.userId);
                        if (!TextUtils.isEmpty(blogList)) {
                            if (AppContext.isDebug) {
                                Logger.log("BlogBiz", AppUtils.newStringBuilder("insert before : ").append(BlogBiz.this.parser.parseBlogList(blogList)).toString());
                            }
                            // prependBlog returns the cached string unchanged if it is not a
                            // successful response with a data array, so the save below then
                            // rewrites the same value.
                            String prependBlog = BlogBiz.this.parser.prependBlog(blogEntity, blogList);
                            if (AppContext.isDebug) {
                                Logger.log("BlogBiz", AppUtils.newStringBuilder("update after : ").append(BlogBiz.this.parser.parseBlogList(prependBlog)).toString());
                            }
                            UserInfoDetailRepository.getInstance().saveBlogList(BlogBiz.this.cacheKeyPrefix + "_" + BlogBiz.this.userId, prependBlog);
                        }
                    }
                } else {
                    BlogBiz.this.requestBlogs();
                }
            }
        }
    };
    /**
     * Starts as a no-op callback so the receiver and onResult can call it without null checks;
     * setListener never replaces it with null.
     */
    private BlogCallback listener = new EmptyBlogCallback();
    /**
     * Start of the next page; advanced by pageSize only after a non-empty page.
     */
    private int offset;
    private BlogJsonParser parser = new BlogJsonParser();
    private int pageSize = 8;
    private String requestTime;
    private String userId;

    public BlogBiz(String ownerUserId, String type, String keyPrefix) {
        this.userId = ownerUserId;
        this.blogType = type;
        this.cacheKeyPrefix = keyPrefix;
    }

    public void unregisterBlogReceiver(Context context) {
        // Must follow registerBlogReceiver with the same receiver; Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered.
        context.unregisterReceiver(this.blogReceiver);
    }

    public void registerBlogReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.ACTION_BLOG_CHANGED);
        intentFilter.addAction(BroadcastActions.ACTION_BLOG_LIST_REFRESH);
        context.registerReceiver(this.blogReceiver, intentFilter);
    }

    /**
     * Always restarts from the first page. The loading flag drops repeat calls until onResult
     * clears it.
     */
    public void requestBlogs() {
        // Without an owner id there is nothing to request and no cache key to use.
        if (CommonUtils.isBlank(this.userId)) {
            return;
        }
        if (this.loading) {
            Logger.log("BlogBiz", "正在请求数据 --------------- ");
            return;
        }
        this.loading = true;
        this.offset = 0;
        // Seconds since the epoch, sent as text with the request.
        this.requestTime = String.valueOf(System.currentTimeMillis() / 1000);
        this.hasMore = false;
        Logger.log("BlogBiz", AppUtils.newStringBuilder("开始请求数据 --------------- ").append(this.offset).toString());
        // Arguments go in the order user id, cache prefix, type, offset, page size, request time,
        // all as strings; this object is passed as the task's ParamsCallback.
        new CachedResultAsyncTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.userId, this.cacheKeyPrefix, this.blogType, this.offset + "", this.pageSize + "", this.requestTime);
    }

    @Override // com.obdario.callback.ParamsCallback
    public void onResult(int i, Map<String, Object> map) {
        // Any result clears loading; only result code 0 processes the response.
        this.loading = false;
        if (i == 0) {
            String optString = (String) map.get("resultStr");
            if (!StringUtils2.isNullOrEmpty(optString)) {
                List<BlogEntity> parseBlogList = this.parser.parseBlogList(optString);
                String blogSwitch = this.parser.getBlogSwitch(optString);
                String showMore = this.parser.getShowMore(optString);
                this.hasMore = CommonUtils.isEmpty(parseBlogList);
                if (parseBlogList != null) {
                    Logger.log("BlogBiz", AppUtils.newStringBuilder("请求数据完成 --------------- ").append(this.offset).append(", ").append(this.hasMore).append(", ").append(parseBlogList.size()).toString());
                }
                // Offset 0 means the first page; with pageSize 8, a first page of any non-empty
                // size moves offset from 0 to 8.
                if (this.offset == 0) {
                    if (parseBlogList != null) {
                        this.listener.onFirstPageLoaded(parseBlogList, blogSwitch, false, this.hasMore, showMore);
                        if (parseBlogList.size() > 0) {
                            this.offset += this.pageSize;
                        }
                    }
                } else if (parseBlogList != null) {
                    this.listener.onNextPageLoaded(parseBlogList, this.hasMore, showMore);
                    if (parseBlogList.size() > 0) {
                        this.offset += this.pageSize;
                    }
                }
            }
        }
    }

    public void updateBlogSwitch(String switchValue) {
        if (CommonUtils.isBlank(this.userId)) {
            return;
        }
        // Only the cached copy is rewritten here; no listener is called and no request is started.
        String blogList = UserInfoDetailRepository.getInstance().getBlogList(this.cacheKeyPrefix + "_" + this.userId);
        if (!TextUtils.isEmpty(blogList)) {
            if (AppContext.isDebug) {
                Logger.log("BlogBiz", AppUtils.newStringBuilder("update before : ").append(this.parser.getBlogSwitch(blogList)).toString());
            }
            String blogSwitch = this.parser.setBlogSwitch(switchValue, blogList);
            if (AppContext.isDebug) {
                Logger.log("BlogBiz", AppUtils.newStringBuilder("update after : ").append(this.parser.getBlogSwitch(blogSwitch)).toString());
            }
            UserInfoDetailRepository.getInstance().saveBlogList(this.cacheKeyPrefix + "_" + this.userId, blogSwitch);
        }
    }

    public void setListener(BlogCallback blogCallback) {
        // A null argument is ignored, keeping the previous listener.
        if (blogCallback != null) {
            this.listener = blogCallback;
        }
    }

    public void resetListener() {
        // Puts back the no-op callback so later results and broadcasts are dropped instead of
        // reaching a released listener.
        this.listener = new EmptyBlogCallback();
    }
}
