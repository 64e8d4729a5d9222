/*
 * Reacts to the image loader's callbacks for one chat image message. On failure it writes state 4
 * to the message and, through the adapter's chat DAO, to storage. On completion it sizes and
 * places the bitmap, but only if the view still carries this listener's URL, then writes state 1.
 * Both of these callbacks end with notifyDataSetChanged so the list redraws from the updated
 * message. Cancel and start events are ignored.
 */
package com.obdario.chat.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.util.BitmapUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ChatImageLoadListener implements ImageLoadingListener {
    final ChatMessageAdapter adapter;
    final LinearLayout containerLayout;
    final RelativeLayout contentLayout;
    final String imageUrl;
    final ImageView imageView;
    final ChatMessage message;

    ChatImageLoadListener(ChatMessageAdapter chatMessageAdapter, ChatMessage chatMessage, String url, LinearLayout linearLayout, RelativeLayout relativeLayout, ImageView imageView) {
        this.adapter = chatMessageAdapter;
        this.message = chatMessage;
        this.imageUrl = url;
        this.containerLayout = linearLayout;
        this.contentLayout = relativeLayout;
        this.imageView = imageView;
    }

    @Override // com.nostra13.universalimageloader.core.listener.ImageLoadingListener
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override // com.nostra13.universalimageloader.core.listener.ImageLoadingListener
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // The in-memory message and the stored row get the same state, so a rebind from either
        // source shows the same result.
        this.message.setState(4);
        this.adapter.getChatDao().updateState(this.message.getMsgID(), 4);
        this.adapter.notifyDataSetChanged();
    }

    @Override // com.nostra13.universalimageloader.core.listener.ImageLoadingListener
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override // com.nostra13.universalimageloader.core.listener.ImageLoadingListener
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // List views are recycled and the tag holds the URL the view is currently bound to. A
        // bitmap arriving after the view was rebound to another message is therefore not drawn
        // into it.
        String tag = (String) view.getTag();
        if (this.imageUrl.equals(tag)) {
            // Height is held between the AppHelper.dpToPx values for 80 and 120; the lower bound is applied
            // first, so if it exceeded the upper one the upper would win.
            int height = bitmap.getHeight();
            int dpToPx = AppHelper.dpToPx(this.adapter.activity, 120.0f);
            int dpToPx2 = AppHelper.dpToPx(this.adapter.activity, 80.0f);
            if (height < dpToPx2) {
                height = dpToPx2;
            }
            if (height > dpToPx) {
                height = dpToPx;
            }
            // resizeToHeight gets the clamped height. For example, where 1 dp is 2 px the bounds
            // are 160 and 240, so a bitmap 100 px tall becomes 160 px tall and one 300 px tall
            // becomes 240 px.
            Bitmap resizeToHeight = BitmapUtil.resizeToHeight(bitmap, height);
            // The content layout takes the resized bitmap's exact width and height, so the bubble
            // wraps the picture with no extra space.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(resizeToHeight.getWidth(), resizeToHeight.getHeight());
            // The AppHelper.dpToPx value for 5 is the gap on the bubble's tail side: right for "send", left
            // for anything else, including null.
            int dpToPx3 = AppHelper.dpToPx(this.adapter.activity, 5.0f);
            if ("send".equals(this.message.getMsgSendType())) {
                layoutParams.setMargins(0, 0, dpToPx3, 0);
                this.containerLayout.setBackgroundResource(R.drawable.chating_picture_right_ok_css);
            } else {
                layoutParams.setMargins(dpToPx3, 0, 0, 0);
                this.containerLayout.setBackgroundResource(R.drawable.chating_picture_left_css);
            }
            this.contentLayout.setLayoutParams(layoutParams);
            this.imageView.setImageBitmap(resizeToHeight);
        }
        // This runs whether or not the tag matched, so the message is marked state 1 even when its
        // bitmap was not drawn here.
        this.message.setState(1);
        this.adapter.getChatDao().updateState(this.message.getMsgID(), 1);
        this.adapter.notifyDataSetChanged();
    }
}
