/*
 * Handles Universal Image Loader events for one avatar view, showing the default header, the
 * loaded bitmap or a blurred copy of it. It takes the avatar URL, display options and bitmap cache
 * from the adapter it was built with, so each callback works on the adapter's current user rather
 * than on the imageUri argument.
 */
package com.obdario.chat.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.NewChatBaseActivity;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.util.BitmapUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AvatarLoadingListener implements ImageLoadingListener {

    final ImageView avatarView;

    final ChatMessageAdapter2 adapter;

    AvatarLoadingListener(ChatMessageAdapter2 chatMessageAdapter2, ImageView imageView) {
        this.adapter = chatMessageAdapter2;
        this.avatarView = imageView;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        this.avatarView.setTag(null);
        // A cancelled load is started again with the same options and this same listener, so the
        // view keeps getting these callbacks until a load completes or fails.
        ImageLoader.getInstance().loadImage(this.adapter.userInfo.getAvatar(), this.adapter.displayOptions, this);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // The sharp bitmap is shown if no chat activity is running, or the avatar is unlocked,
        // blur is off, chat mode is off, or the avatar has been revealed; only when none of these
        // holds is a blurred copy shown.
        if (NewChatActivity.getRunningInstance() == null || NewChatBaseActivity.instance.isAvatarUnlocked() || !NewChatBaseActivity.instance.isAvatarBlurEnabled() || !UserConstants.getchatMode() || NewChatBaseActivity.instance.isAvatarRevealed()) {
            this.avatarView.setImageBitmap(bitmap);
        } else {
            this.avatarView.setImageBitmap(BitmapUtil.blurBitmap(bitmap, 6));
        }
        // The cache always gets the unblurred bitmap under the adapter's avatar URL, and the tag
        // records which URL the view now shows; cancel and failure clear the tag.
        this.adapter.avatarBitmapCache.put(this.adapter.userInfo.getAvatar(), bitmap);
        this.avatarView.setTag(this.adapter.userInfo.getAvatar());
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        this.avatarView.setTag(null);
        this.avatarView.setImageResource(R.drawable.ms_common_def_header2);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // The default header is shown while loading so a recycled view does not go on showing an
        // earlier avatar.
        this.avatarView.setImageResource(R.drawable.ms_common_def_header2);
    }
}
