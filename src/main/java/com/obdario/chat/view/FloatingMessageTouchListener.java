/*
 * Turns touches on a floating message banner into a swipe or a tap, keeping the coordinates in the
 * FloatingMessageDialogView's fields between events. A down event records the start point, a move
 * updates the latest point, and an up event compares vertical travel against the view's
 * swipeThreshold. A downward swipe is ignored, an upward swipe animates the banner out, and
 * anything shorter counts as a tap that opens a chat with the recent message's sender.
 */
package com.obdario.chat.view;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.util.CommonUtils2;
import com.obdario.control.tools.EventTracker;

class FloatingMessageTouchListener implements View.OnTouchListener {


    final FloatingMessageDialogView messageDialogView;

    FloatingMessageTouchListener(FloatingMessageDialogView messageDialogView) {
        this.messageDialogView = messageDialogView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 在这里处理触摸事件

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 手指按下事件
                messageDialogView.touchDownX = event.getX();
                messageDialogView.touchDownY = event.getY();
                messageDialogView.touchX = event.getX();
                messageDialogView.touchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 手指移动事件
                messageDialogView.touchX = event.getX();
                messageDialogView.touchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // 手指抬起事件
                // 判断是否达到了滑动的最小距离，以判断是上滑还是下滑
                if (messageDialogView.touchY - messageDialogView.touchDownY > 0 && Math.abs(messageDialogView.touchY - messageDialogView.touchDownY) > messageDialogView.swipeThreshold) {
                    // 用户下滑窗口，不做处理
                } else if (messageDialogView.touchY - messageDialogView.touchDownY < 0 && Math.abs(messageDialogView.touchY - messageDialogView.touchDownY) > messageDialogView.swipeThreshold) {
                    // 用户上滑窗口
                    messageDialogView.animateOut();
                } else {
                    // 点击事件 进入聊天界面


                    if (messageDialogView.recentMessage != null) {
                        Intent intent = new Intent();
                        if (CommonUtils2.shouldShowOfficialTip(messageDialogView.recentMessage.getUserid())){
                            intent.setClass(messageDialogView.getContext(), NewChatActivity.class);
                        }else {
                            intent.setClass(messageDialogView.getContext(), ChatActivity.class);
                        }

                        intent.putExtra("userid", messageDialogView.recentMessage.getUserid());
                        intent.putExtra("friendShowName", messageDialogView.recentMessage.getShowName());

                        try {
                            // NEW_TASK lets the view's context start an activity even when it is
                            // not an Activity; a failed start is swallowed, and the banner is
                            // still hidden and the click still counted.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            messageDialogView.getContext().startActivity(intent);
                        } catch (Exception ignored) {

                        }
                        messageDialogView.hide();
                        EventTracker.onEvent("floating_msg_click");
                    }


                }
                break;
        }
        // 返回true表示事件已经被处理，不需要继续传递
        return true;

    }
}
