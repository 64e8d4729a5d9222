/*
 * Image-loader listener for the caller avatar on the chat screen. While the image loads it spins
 * the loading view. On failure or cancellation it stops the spinner and falls back to the default
 * header image. On success it shows the avatar and starts one MessageThread per message id,
 * recorded in the activity's static messageThreads map.
 */
package com.obdario.chat.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.ChatMessage;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ChatAvatarLoadListener implements ImageLoadingListener {
    final NewChatActivity activity;
    final ChatMessage message;

    ChatAvatarLoadListener(NewChatActivity activity1, ChatMessage message1) {
        activity = activity1;
        message = message1;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // Made visible before the rotation starts, since the animation runs on this view.
        activity.loadingView.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(activity, R.anim.wait_animation);
        activity.loadingView.startAnimation(operatingAnim);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.loadingView.setVisibility(View.GONE);
        activity.loadingView.clearAnimation();
        // Failure falls back to the default header, so the avatar is not left blank.
        activity.avatarView.setImageResource(R.drawable.ms_common_def_header);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.loadingView.setVisibility(View.GONE);
        activity.loadingView.clearAnimation();
        activity.avatarView.setImageBitmap(loadedImage);
        // The thread is keyed by message id, so a second successful load for the same message
        // finds the registered entry and starts nothing new.
        if (NewChatActivity.messageThreads.get(message.getMsgID()) == null) {
            // MessageThread is an inner class of NewChatActivity, so it has to be created through
            // the activity instance with activity.new.
            NewChatActivity.MessageThread messageThread = activity.new MessageThread(message.getMsgID());
            messageThread.start();
            NewChatActivity.messageThreads.put(message.getMsgID(), messageThread);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        activity.loadingView.setVisibility(View.GONE);
        activity.loadingView.clearAnimation();
        activity.avatarView.setImageResource(R.drawable.ms_common_def_header);
    }
}
