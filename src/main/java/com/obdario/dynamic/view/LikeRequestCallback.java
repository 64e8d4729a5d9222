/*
 * Handles the server reply to a like request from the dynamic list. A successful reply with
 * ope_type 1 plays the praise animation on the icon, or updates the praise directly when there is
 * no icon, and may send a guide message. Other ope_type values update the praise directly. Every
 * failure path resets fragment.praisingId to empty: cancel, error, an empty or unparsable reply,
 * and a non-zero errno. The success paths do not touch it here.
 */
package com.obdario.dynamic.view;

import android.os.Message;
import android.widget.ImageView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.common.JsonResponseCallback;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.network.api.HttpNet;

import org.json.JSONObject;
import org.xutils.common.Callback;

class LikeRequestCallback extends JsonResponseCallback<String> {
    final DynamicListFragmentNew fragment;
    final ImageView icon;
    final BlogEntity entity;

    LikeRequestCallback(DynamicListFragmentNew fragment, ImageView icon, BlogEntity entity) {
        this.fragment = fragment;
        this.icon = icon;
        this.entity = entity;
    }

    @Override
    public void onCancelled(Callback.CancelledException arg0) {
        fragment.praisingId = "";
    }

    @Override
    public void onError(Throwable arg0, boolean arg1) {
        HttpNet.getXutilsErrorCode(arg0);
        fragment.praisingId = "";

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess2(String result) {
        if (StringUtils2.isNotNullOrEmpty(result)) {
            JSONObject jObject = CommonUtils.parseJsonObject(result, false);
            if (jObject != null) {
                if (jObject.optInt("errno") == 0) {
                    String opeType;
                    // A reply without ope_type counts as 1 and takes the animated path.
                    if (jObject.has("ope_type")) {
                        opeType = jObject.optString("ope_type");
                    } else {
                        opeType = "1";
                    }

                    if ("1".equals(opeType)) {
                        if (icon != null) {
                            icon.clearAnimation();
                            // clearAnimation stops any running view animation on the icon before
                            // the praise animation starts.
                            fragment.playPraiseAnimation(icon, entity, opeType);
                        } else {
                            fragment.updatePraise(entity, opeType);
                        }

                        CommonUtils2.maybeSendGuideMessage(fragment.getActivity(), jObject, entity, "1");

                    } else {
                        fragment.updatePraise(entity, opeType);
                    }

                } else {
                    // A new Message is built with what 2 and the server's content text as obj.
                    Message message = new Message();
                    message.what = 2;
                    message.obj = jObject.optString("content");

                    fragment.handler.sendMessage(message);
                    fragment.praisingId = "";
                }

            } else {
                fragment.praisingId = "";
            }

        } else {
            fragment.praisingId = "";
        }
    }
}
