/*
 * Handles the blog-detail response that ShareBlogAdapter requests for one shared-blog message, and
 * records the outcome on that message's share_blog state. Each outcome is persisted through the
 * adapter's chat DAO. Success stores the parsed BlogEntity with state 2 and refreshes the list. A
 * server error or network failure stores a negative state, which the next bind in ShareBlogAdapter
 * uses either to show the failure view or to request again.
 */
package com.obdario.chat.adapter.bubble;

import com.google.gson.reflect.TypeToken;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.ImageLoaderManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.live.entity.UserExt;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;

import org.json.JSONObject;
import org.xutils.common.Callback;

class BlogDetailCallback implements Callback.CommonCallback<String> {

    final ShareBlogAdapter adapter;
    final ChatMessage message;

    BlogDetailCallback(ShareBlogAdapter adapter, ChatMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onSuccess(String result) {
        if (StringUtils2.isNotNullOrEmpty(result)) {
            JSONObject jsonObject = CommonUtils.parseJsonObject(result, false);
            if (jsonObject != null) {
                int error = jsonObject.optInt("errno");
                if (error == 0) {
                    // The whole response body, not a nested field, is deserialized as the
                    // BlogEntity.
                    BlogEntity blogEntity = ImageLoaderManager.gson.fromJson(result, new TypeToken<BlogEntity>() {
                    }.getType());
                    if (blogEntity != null) {
                        if (message != null && message.getUserExt() != null && message.getUserExt().getShare_blog() != null) {
                            UserExt.ShareBlog shareBlog = message.getUserExt().getShare_blog();
                            shareBlog.setBlogEntity(blogEntity);
                            shareBlog.setState(2);
                            adapter.getChatDao().addOrUpdate(message);
                        }
                        if (adapter.listAdapter != null) {
                            adapter.listAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Unlike the success path, this branch shows the server's content message and
                    // does not notify listAdapter, so the new state appears when the row is next
                    // bound.
                    ToastUtils.show(jsonObject.optString("content"));
                    if (message != null && message.getUserExt() != null && message.getUserExt().getShare_blog() != null) {
                        UserExt.ShareBlog shareBlog = message.getUserExt().getShare_blog();
                        // errno 740 gives -2, which ShareBlogAdapter renders as the fail icon with
                        // clicks removed. Any other nonzero errno gives -1, which leads to a fresh
                        // request on the next bind.
                        if (error == 740) {
                            shareBlog.setState(-2);
                        } else {
                            shareBlog.setState(-1);
                        }
                        adapter.getChatDao().addOrUpdate(message);
                    }
                }
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // A network failure always maps to -1, so the request is sent again the next time the
        // bubble binds.
        if (message != null && message.getUserExt() != null && message.getUserExt().getShare_blog() != null) {
            UserExt.ShareBlog shareBlog = message.getUserExt().getShare_blog();
            shareBlog.setState(-1);
            adapter.getChatDao().addOrUpdate(message);
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
