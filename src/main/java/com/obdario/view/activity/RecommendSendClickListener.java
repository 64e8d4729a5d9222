/*
 * Send button on the recommend screen, split by activity.type. For "sendmsg" with a selection, it
 * looks for a gift in the cached RecommendListInfo JSON. With a gift, it starts one AccostTask per
 * selected user, hands the batch to sendGift, stores a click timestamp and shows a toast. Without
 * one, it broadcasts the recommend list instead. Either way it then finishes the activity. For
 * other types, it builds a userid[] query in the activity's textBuffer and runs a RawStringTask.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.view.View;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.google.android.gms.internal.AppHelper;
import com.google.gson.Gson;
import com.obdario.accost.AccostManager;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.chat.entity.Gift;
import com.obdario.common.asynctask.AccostTask;
import com.obdario.common.asynctask.RawStringTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.EventTracker;
import com.obdario.model.entity.RecommendEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class RecommendSendClickListener implements View.OnClickListener {
    final NewRecommendAnchorActivity activity;

    RecommendSendClickListener(NewRecommendAnchorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This is saved before any branch, so the flag is stored even when the click sends
        // nothing.
        if (activity.choiceBox.isChecked()) {
            PrefsStore.saveBoolean("notPopBatchAccost", true);
        }
        if (StringUtils2.isNotNullOrEmpty(activity.type) && "sendmsg".equals(activity.type)) {
            EventTracker.onEvent("YF_ds");
            // For "sendmsg" with a null or empty selection, nothing further happens and the
            // activity stays open.
            if (activity.recommendList.getSelectedRecommendEntities() != null && activity.recommendList.getSelectedRecommendEntities().size() > 0) {
                Gift gift = null;
                // The default is an empty string, which skips parsing and leaves gift null,
                // leading to the broadcast path.
                String strInfo = PrefsStore.getString("RecommendListInfo", "");
                try {
                    if (!StringUtils2.isNullOrEmpty(strInfo)) {
                        JSONObject jsonObject = CommonUtils.parseJsonObject(strInfo, false);
                        // A gift is built only when errno is 0 and gift_info is present, non-empty
                        // and not "{}". For example, {"errno":0,"gift_info":"{}"} yields no gift.
                        if (jsonObject != null && jsonObject.has("errno") && jsonObject.getInt("errno") == 0 && jsonObject.has("gift_info") && !StringUtils2.isNullOrEmpty(jsonObject.getString("gift_info")) && !jsonObject.getString("gift_info").equals("{}")) {
                            strInfo = jsonObject.getString("gift_info");
                            gift = new Gson().fromJson(strInfo, Gift.class);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String customMsg = activity.recommendList.getCustom_msg();
                if (gift != null) {
                    String giftId = gift.getId();
                    List<String> sendMsgUsers = new ArrayList<>();
                    List<RecommendEntity> sendMsgRecommendUser = new ArrayList<>();
                    // One AccostTask starts per selected user, with the arguments user id, gift
                    // id, an empty string, "recommend" and "1".
                    for (RecommendEntity item : activity.recommendList.getSelectedRecommendEntities()) {
                        String userId = item.getUserid();
                        sendMsgUsers.add(userId);
                        sendMsgRecommendUser.add(item);
                        AccostTask task = new AccostTask(activity);
                        task.execute(new String[]{userId, giftId, "", "recommend", "1"});
                    }
                    // sendGift receives the custom message and the whole list of selected entities
                    // once all tasks have been started.
                    activity.sendGift(customMsg, gift, sendMsgRecommendUser);
                    // The timestamp key is the prefix passed through
                    // AppUtils.appendDeviceIdReturn, and its value is the current time in
                    // milliseconds.
                    PreferenceHelper.getInstance().putLong(AppUtils.appendDeviceIdReturn(AppUtils.newStringBuilder("common_key_click_accost_timestamp_")), System.currentTimeMillis());
                    // The toast text depends on the accost button style reported by AccostManager.
                    if (AccostManager.getInstance().isAccostButtonStyleAlt()) {
                        AppHelper.showToast("打招呼已发出");
                    } else {
                        AppHelper.showToast("搭讪已发出");
                    }
                } else {
                    // With no gift, the whole recommendList goes to receivers of
                    // ACTION_RECOMMEND_LIST under event_tag 102, and nothing is sent from here.
                    Intent intent = new Intent(BroadcastActions.ACTION_RECOMMEND_LIST);
                    intent.putExtra("event_tag", 102);
                    intent.putExtra("recommendList", activity.recommendList);
                    ApplicationBase.instance.sendBroadcast(intent);
                }
                // The send layout is re-enabled on both gift paths just before the activity
                // finishes.
                activity.sendContactLayout.setEnabled(true);
                activity.finish();
            }
        } else if (activity.recommendList.getSelectedRecommendEntities() != null && activity.recommendList.getSelectedRecommendEntities().size() > 0) {
            // The send layout is disabled here and is not re-enabled anywhere in this method.
            activity.sendContactLayout.setEnabled(false);
            RecommendEntity recommendEntity = null;
            for (int i = 0; i < activity.recommendList.getSelectedRecommendEntities().size(); i++) {
                recommendEntity = activity.recommendList.getSelectedRecommendEntities().get(i);
                if (recommendEntity.isSelected()) {
                    // Each selected entity appends "&userid[]=<id>". Because textBuffer belongs to
                    // the activity, these appends add to whatever it already holds.
                    activity.textBuffer.append("&userid[]=" + recommendEntity.getUserid());
                }
            }
            // Dropping the first character removes the leading '&'. For example, with an empty
            // buffer, users 7 and 9 give "userid[]=7&userid[]=9".
            String sendMsgUids = activity.textBuffer.substring(1);
            RawStringTask task = new RawStringTask(activity);
            task.execute(new String[]{sendMsgUids});
        } else {
            // Nothing is selected: the layout is only disabled.
            activity.sendContactLayout.setEnabled(false);
        }
    }
}
