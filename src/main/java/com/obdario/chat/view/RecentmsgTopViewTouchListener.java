/*
 * Turns touches on the recent-message banner into gestures, using start and latest positions
 * stored on the banner view. On release, a drag longer than minHeight downward does nothing, a
 * drag longer than minHeight upward dismisses the banner, and anything shorter counts as a tap
 * that opens the chat with the message's sender. Every event is consumed because onTouch returns
 * true.
 */
package com.obdario.chat.view;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.util.CommonUtils2;
import com.obdario.control.tools.EventTracker;
import com.obdario.view.notice.GlobalMessageManager;

import java.util.HashMap;

class RecentmsgTopViewTouchListener implements View.OnTouchListener {
    final RecentmsgTopView topView;

    RecentmsgTopViewTouchListener(RecentmsgTopView recentmsgTopView) {
        this.topView = recentmsgTopView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The last position is reset along with the start, so a tap with no MOVE has a
                // delta of 0.
                this.topView.downX = motionEvent.getX();
                this.topView.downY = motionEvent.getY();
                this.topView.lastX = motionEvent.getX();
                this.topView.lastY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                this.topView.lastX = motionEvent.getX();
                this.topView.lastY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Downward swipe past the threshold: with minHeight 30, down at 100 and up at 150,
                // the delta 50 exceeds 30 and the gesture is ignored.
                if (this.topView.lastY - this.topView.downY > 0.0f && Math.abs(this.topView.lastY - this.topView.downY) > ((float) this.topView.minHeight)) {
                    break;
                } else if (this.topView.lastY - this.topView.downY < 0.0f && Math.abs(this.topView.lastY - this.topView.downY) > ((float) this.topView.minHeight)) {
                    this.topView.dismiss();
                    // Only the global banner also clears the manager's last message and resets
                    // showTime; otherwise control reaches the break below.
                    if (this.topView.global) {
                        GlobalMessageManager.getInstance().clearLastMessage();
                        this.topView.showTime = 0;
                        break;
                    }
                } else if (this.topView.recentMessage != null) {
                    Intent intent = new Intent();
                    // The chat activity class depends on shouldShowOfficialTip for the sender's
                    // id.
                    if (CommonUtils2.shouldShowOfficialTip(this.topView.recentMessage.getUserid())) {
                        intent.setClass(this.topView.getContext(), NewChatActivity.class);
                    } else {
                        intent.setClass(this.topView.getContext(), ChatActivity.class);
                    }
                    intent.putExtra("userid", this.topView.recentMessage.getUserid());
                    intent.putExtra("friendShowName", this.topView.recentMessage.getShowName());
                    try {
                        // In floating mode NEW_TASK is added; any failure to start is swallowed,
                        // so the banner is still hidden and the listener notified.
                        if (topView.floatingMode) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        this.topView.getContext().startActivity(intent);
                    } catch (Exception ignored) {
                    }
                    this.topView.hideIfShown();
                    if (this.topView.floatMessageViewListener != null) {
                        this.topView.floatMessageViewListener.onDismiss();
                    }
                    // Tracking order: floating mode first, then the global banner, which logs only
                    // when hosted by an Activity and includes its class name, else the in-main
                    // event.
                    if (topView.floatingMode) {
                        EventTracker.onEvent("floating_msg_click");
                    } else if (this.topView.global) {
                        if (this.topView.getContext() instanceof Activity) {
                            HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                            stringObjectHashMap.put("common_key", this.topView.getContext().getClass().getSimpleName());
                            EventTracker.onEventWithMap("msg_top_click_not_main", stringObjectHashMap);
                        }
                    } else {
                        EventTracker.onEvent("msg_top_click_in_main");
                    }
                }
                break;
            default:
                break;
        }

        return true;
    }
}
