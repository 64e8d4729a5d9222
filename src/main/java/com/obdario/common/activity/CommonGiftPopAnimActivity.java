/*
 * Plays a gift animation over this activity for the gift image URL in the intent. The image is
 * loaded through Universal Image Loader. When it arrives, a single gift plays as a
 * ChatGiftAnimation, while a count above one goes to a GiftAnimationView with that count. A failed
 * or cancelled load finishes the activity. Each animation view that is added is also kept in
 * animationViews, so onPause can detach each one from its parent and clear the list.
 * removeGiftAnimationView clears a view's callback or listener before removing it.
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.log.AppUtils;

import com.rensavio.obdario.commonlibrary.utils.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.chat.view.ChatGiftAnimation;
import com.obdario.chat.view.GiftAnimationView;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.tools.AppLogs;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class CommonGiftPopAnimActivity extends Activity {

    /**
     * The string from gift_number. If it is empty, it becomes "1" once the image has loaded.
     */
    private String giftNumber;
    private DisplayImageOptions imageOptions = AppUtils.buildDiskOptions(R.drawable.ms_common_def_header, R.drawable.ms_common_def_header, true, true)
            .imageScaleType(ImageScaleType.EXACTLY)//ImageView有多大EXACTLY
            .build();
    /**
     * The views this activity has added. The list is filled in onLoadingComplete and emptied in
     * onPause.
     */
    private List<View> animationViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CommonUtils.unlockOrientation(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_gift_pop_anim);
        final boolean isFromChat;
        String giftImgUrl = getIntent().getStringExtra("gift_image_url");
        giftNumber = getIntent().getStringExtra("gift_number");
        // The type extra defaults to 1, so a missing extra counts as coming from chat.
        isFromChat = getIntent().getIntExtra("type", 1) == 1;

        // Without an image URL nothing is shown, and the activity is finished here.
        if (StringUtils2.isEmpty(giftImgUrl)) {
            finish();
            return;
        }
        // The throwaway ImageView only gives the loader a target. The bitmap itself is taken from
        // onLoadingComplete.
        ImageLoader.getInstance().displayImage(giftImgUrl, new ImageView(CommonGiftPopAnimActivity.this), imageOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                finish();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                AppLogs.log(5, "tester", AppUtils.newStringBuilder("启动时间2:").append(System.currentTimeMillis()).toString());
                if(TextUtils.isEmpty(giftNumber)){
                    giftNumber = "1";
                }
                // Counts of 1 or less take the single animation. For example, "5" passes 5 to
                // GiftAnimationView. A value that is not a number makes parseInt throw inside this
                // callback.
                if (Integer.parseInt(giftNumber) <= 1) {
                    ChatGiftAnimation giftAnimation = new ChatGiftAnimation(CommonGiftPopAnimActivity.this);
                    giftAnimation.setGiftResource(loadedImage);
                    giftAnimation.animationCallback = new GiftPopAnimCallback(CommonGiftPopAnimActivity.this);
                    giftAnimation.playAnimation(isFromChat);
                    animationViews.add(giftAnimation);
                    addContentView(giftAnimation, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                } else {
                    GiftAnimationView animationView = new GiftAnimationView(CommonGiftPopAnimActivity.this, loadedImage, Integer.parseInt(giftNumber), isFromChat);
                    animationView.setAnimationListener(new GiftAnimationEndListener(CommonGiftPopAnimActivity.this, animationView));
                    // The start is posted to the view, so it runs once the view is attached, which
                    // happens in the addContentView call below.
                    animationView.post(new GiftAnimationStarter(CommonGiftPopAnimActivity.this, animationView));
                    animationViews.add(animationView);
                    addContentView(animationView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removal is posted rather than done inline, and views already without a parent are
        // skipped. The list is cleared either way, so a later resume shows no animation.
        for (int i = 0; i < animationViews.size(); i++) {
            View animationView = animationViews.get(i);
            final ViewGroup viewGroup = (ViewGroup) animationView.getParent();
            if (viewGroup != null) {
                new Handler().post(new GiftViewRemover(CommonGiftPopAnimActivity.this, viewGroup, animationView));
            }
        }
        animationViews.clear();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (CommonUtils.needsOrientationFix(this))
            return;
        super.setRequestedOrientation(requestedOrientation);
    }


    /**
     * Any view that is not a ChatGiftAnimation is cast to GiftAnimationView, since these are the
     * only two types this activity adds. The callback or listener is cleared first so the view no
     * longer reports back. The view is then removed from its parent in a later main-thread
     * message, rather than inside the current call.
     */
    final void removeGiftAnimationView(final View view) {
        if (view != null) {
            if (view instanceof ChatGiftAnimation) {
                ((ChatGiftAnimation) view).animationCallback = null;
            } else {
                ((GiftAnimationView) view).setAnimationListener(null);
            }
            final ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        viewGroup.removeView(view);
                    }
                });
            }
        }
    }

}
