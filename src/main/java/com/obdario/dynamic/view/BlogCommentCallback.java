/*
 * Receives the server reply to posting a comment from MyBlogActivity and updates that activity. A
 * non-empty reply is parsed as JSON. When errno is 0, the blog's comment count is bumped and the
 * new comment is inserted at the stored indexes with the id and dateline the server returned. Any
 * other errno shows the server's content text as a toast. Transport errors show a fixed failure
 * toast; cancel and finish do nothing.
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

class BlogCommentCallback extends JsonResponseCallback<String> {

   final int firstIndex;
    final BlogEntity entity;
    final UserInfo targetUser;
    final int secondIndex;
    final UserInfo userInfo;
    final MyBlogActivity activity;

    BlogCommentCallback(MyBlogActivity activity, BlogEntity entity, int firstIndex, int secondIndex, UserInfo userInfo, UserInfo targetUser) {
       this.activity = activity;
      this.entity = entity;
      this.firstIndex = firstIndex;
      this.secondIndex = secondIndex;
      this.userInfo = userInfo;
      this.targetUser = targetUser;
   }

   @Override
   public void onCancelled(Callback.CancelledException exception) {}

   @Override
   public void onError(Throwable error, boolean isOnCallback) {
      HttpNet.getXutilsErrorCode(error);
       // The activity's toast is configured, then given its text and shown. This is the only user
       // feedback on a transport failure.
       this.activity.GetToast(true).setImmediate(true);
       this.activity.GetToast(true).setText("发送失败(1)").show(1);
   }

   @Override
   public void onFinished() {}

   @Override
   public void onSuccess2(String response) {
      // A null or empty response is dropped silently, with no toast and no list change.
      if(StringUtils2.isNotNullOrEmpty(response)) {
         JSONObject json = CommonUtils.parseJsonObject(response, false);
         // A missing or unparsable errno defaults to -1 and so takes the toast branch.
         int errno = CommonUtils.optInt(json, "errno", -1);
         String content = CommonUtils.optString(json, "content");
         if(errno == 0) {
            String commentId = CommonUtils.optString(json, "comment_id");
            String dateline = CommonUtils.optString(json, "dateline");
             // The count is adjusted before the comment is inserted. The comment goes in at
             // firstIndex and secondIndex from the original request, between userInfo and
             // targetUser, using the server's comment_id and dateline.
             this.activity.adjustCommentCount(this.entity, true);
             this.activity.addComment(this.firstIndex, this.secondIndex, this.userInfo, this.targetUser, commentId, dateline);
         } else {
            ToastUtils.show(content);
         }
      }

   }
}
