/*
 * Runnable that loads the gift_dialog_show animation using the fragment's current activity and
 * starts it on the given image, so it should run only while the fragment is attached.
 */
package com.obdario.dynamic.fragment;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.seldalia.jinzuan.R;

class StartAnimationTask implements Runnable {
    final DynamicListFragment fragment;
    final ImageView giftImage;

    StartAnimationTask(DynamicListFragment dynamiclistfragment, ImageView imageview) {
        fragment = dynamiclistfragment;
        giftImage = imageview;
    }

    @Override
    public void run() {
        Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.gift_dialog_show);
        giftImage.startAnimation(animation);
    }
}
