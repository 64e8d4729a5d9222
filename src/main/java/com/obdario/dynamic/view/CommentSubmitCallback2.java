/*
 * Handles the server reply to a comment posted from the blog list. The constructor captures the
 * entity, list position, flag and both users. On success the activity raises the comment count and
 * inserts the comment locally with the server's comment id and dateline. A failed request shows a
 * toast, and a reply with a non-zero errno shows the server's content text instead.
 */
package com.obdario.dynamic.view;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.obdario.common.JsonResponseCallback;
import com.obdario.common.util.StringUtils2;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.network.api.HttpNet;
import com.obdario.user.model.UserInfo;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 评论回调
 */
class CommentSubmitCallback2 extends JsonResponseCallback<String> {
    /** 关联活动 */
    final MyRelativeBlogActivity activity;
    /** 关联实体 */
    final BlogEntity entity;
    /** 位置 */
    final int position;
    /** 标记 */
    final int flag;
    /** 发送者 */
    final UserInfo fromUser;
    /** 接收者 */
    final UserInfo toUser;

    /**
     * 构造函数
     *
     */
    CommentSubmitCallback2(MyRelativeBlogActivity activity, BlogEntity entity, int position, int flag, UserInfo fromUser, UserInfo toUser) {
        this.activity = activity;
        this.entity = entity;
        this.position = position;
        this.flag = flag;
        this.fromUser = fromUser;
        this.toUser = toUser;
    }

    @Override
    public void onCancelled(Callback.CancelledException arg0) {
    }

    @Override
    public void onError(Throwable arg0, boolean arg1) {
        HttpNet.getXutilsErrorCode(arg0);
        // The toast from GetToast(true) is set to replace any toast already shown before the
        // failure text is displayed.
        activity.GetToast(true).setReplace(true);
        activity.GetToast(true).setText("发送失败(1)").show(1);
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess2(String result) {
        // An empty reply is ignored: no toast and no local change.
        if (StringUtils2.isNotNullOrEmpty(result)) {
            JSONObject jObject = CommonUtils.parseJsonObject(result, false);
            // A missing or unparsable errno becomes -1, so such replies take the error branch.
            int errno = CommonUtils.optInt(jObject, "errno", -1);
            String content = CommonUtils.optString(jObject, "content");

            if (errno == 0) {
                String commentId = CommonUtils.optString(jObject, "comment_id");
                String dateline = CommonUtils.optString(jObject, "dateline");

                activity.updateCommentCount(entity, true);
                activity.addCommentLocally(position, flag, fromUser, toUser, commentId, dateline);

            } else {
                ToastUtils.showToast(content);
            }
        }
    }
}
