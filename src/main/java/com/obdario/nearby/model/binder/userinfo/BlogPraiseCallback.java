/*
 * Handles the JSON reply to a blog praise request. On errno 0 it updates the blog entity's praise
 * flag and count in place and posts the entity to the presenter's handler as message 2. A nonzero
 * errno posts the reply's content text as message 1 instead. Errors, cancellation and finish post
 * nothing.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.os.Message;

import com.obdario.common.JsonResponseCallback;
import com.obdario.common.util.StringUtils2;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.network.api.HttpNet;

import com.rensavio.android.sdk.helper.CommonUtils;

import org.json.JSONObject;
import org.xutils.common.Callback;

class BlogPraiseCallback extends JsonResponseCallback<String> {
    final UserinfoBlogItemBinderPL presenter;
    final BlogEntity blog;

    BlogPraiseCallback(UserinfoBlogItemBinderPL presenter, BlogEntity blog) {
        this.presenter = presenter;
        this.blog = blog;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // The returned code is discarded and no message is sent, so the presenter keeps its
        // previous praise state after a network error.
        HttpNet.getXutilsErrorCode(ex);
    }

    @Override
    public void onSuccess2(String string) {
        // An empty reply, or one that parses to no JSON object, ends here silently.
        if (StringUtils2.isNotNullOrEmpty(string)) {
            JSONObject json = CommonUtils.parseJsonObject(string, false);
            if (json != null) {
                if (json.optInt("errno") == 0) {
                    // Without ope_type the count is left untouched, but message 2 is still posted
                    // with the unchanged blog.
                    if (json.has("ope_type")) {
                        if ("1".equals(json.optString("ope_type"))) {
                            // Any ope_type other than "1" counts as an unpraise. For example,
                            // praises "4" becomes "5" here or "3" in the else branch.
                            int praise = StringUtils2.parseIntSafe(blog.getPraises()) + 1;
                            blog.setIs_praise("1");
                            blog.setPraises(String.valueOf(praise));
                        } else {
                            int praise = StringUtils2.parseIntSafe(blog.getPraises()) - 1;
                            blog.setIs_praise("0");
                            blog.setPraises(String.valueOf(praise));
                        }
                    }
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = blog;
                    presenter.handler.sendMessage(msg);
                } else {
                    // The server's content text is handed over as the message object for the
                    // presenter to display.
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = json.optString("content");
                    presenter.handler.sendMessage(msg);
                }
            }
        }
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }
}
