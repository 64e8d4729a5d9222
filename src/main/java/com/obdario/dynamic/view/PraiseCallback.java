/*
 * Applies the server's praise or unpraise result to the blog held by the scrolling dynamic
 * activity. On success it adjusts the count and praised flag, publishes EVENT_CODE_0020 with the
 * blog, and plays the animation only for a praise. A server error shows the content text as a
 * centred toast, and a network error shows nothing to the user.
 */
package com.obdario.dynamic.view;

import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.google.android.gms.internal.AppHelper;
import com.obdario.common.JsonResponseCallback;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.network.api.HttpNet;

import org.json.JSONObject;
import org.xutils.common.Callback;

class PraiseCallback extends JsonResponseCallback<String> {
    final DynamicScrollActivity activity;
    final String blogId;

    PraiseCallback(DynamicScrollActivity activity, String blogId) {
        this.activity = activity;
        this.blogId = blogId;
    }

    @Override
    public void onSuccess2(String result) {
        if (StringUtils2.isNotNullOrEmpty(result)) {
            JSONObject jsonObject = CommonUtils.parseJsonObject(result, false);
            if (jsonObject != null) {
                // org.json's optInt returns 0 when errno is absent, so a response without it is
                // handled as a success.
                if (jsonObject.optInt("errno") == 0) {
                    // A missing ope_type counts as a praise ("1"); any other value is handled as
                    // an unpraise.
                    String opeType = jsonObject.has("ope_type") ? jsonObject.optString("ope_type") : "1";
                    // The blog is looked up by id when the response arrives. If the activity no
                    // longer holds it, nothing is updated, published or animated.
                    BlogEntity blog = activity.findBlogById(blogId);
                    if (blog != null) {
                        if ("1".equals(opeType)) {
                            // Counts are stored as strings, so they are parsed, adjusted and
                            // turned back into text: "12" becomes "13" on a praise and "11" on an
                            // unpraise.
                            blog.setPraises("" + (StringUtils2.parseIntSafe(blog.getPraises()) + 1));
                            blog.setIs_praise("1");
                            CommonUtils2.maybeSendGuideMessage(activity, jsonObject, blog, "1");
                        } else {
                            blog.setPraises("" + (StringUtils2.parseIntSafe(blog.getPraises()) - 1));
                            blog.setIs_praise("0");
                        }
                        EventPublisher.getInstance().sendEvent(new EventMessage<BlogEntity>( "EVENT_CODE_0020", blog));
                        if ("1".equals(opeType)) {
                            DynamicScrollActivity.playPraiseAnimation(activity);
                        }
                    }
                } else {
                    String errorMsg = jsonObject.optString("content");
                    DensityUtil.dpToPx(ApplicationBase.instance, 100.0f);
                    AppHelper.showCenterToast(errorMsg);
                }
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        HttpNet.getXutilsErrorCode(ex);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
