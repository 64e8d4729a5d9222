/*
 * Starts the boom-light effect centred on the chat screen's heart, then updates this chat
 * partner's cache entry. run measures the heart's vertical centre in window coordinates and passes
 * it to boomLightView, along with a camera flag taken from the app's light_flash setting. It also
 * registers a callback that runs handleBoomLight when the heart animation ends, and shows the tips
 * too when animate is false. Finally it writes the cache entry for chatUserId and drops this
 * animation from the head of pendingAnimations.
 */
package com.obdario.chat.activity;

import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.android.data.entity.UserCacheExtEntity;
import com.obdario.chat.view.BoomLightView;
import com.obdario.control.init.ApplicationBase;

class BoomLightAnimationTask implements Runnable {
    final NewChatActivity activity;
    final boolean animate;

    BoomLightAnimationTask(NewChatActivity activity, boolean animate) {
        this.activity = activity;
        this.animate = animate;
    }

    @Override
    public void run() {
        int[] location = new int[2];
        activity.heartView.getImageHeart().getLocationInWindow(location);
        int y = location[1];

        int height2 = activity.heartView.getImageHeart().getHeight();
        // A zero height means the heart image has not been laid out yet, so the whole heart view's
        // height and window position are used instead.
        if (height2 == 0) {
            height2 = activity.heartView.getHeight();
            location = new int[2];
            activity.heartView.getLocationInWindow(location);
            y = location[1];
        }
        activity.boomLightView.setPlayCamera("1".equals(ApplicationBase.getAfterBean().getLight_flash()));
        // The centre is the top plus half the height; a top at 400 with height 120 gives 460.
        activity.boomLightView.setHeart_y(((float) height2 / 2) + y);
        activity.boomLightView.setBoomLightCallBack(new BoomLightView.BoomLightCallback() {
            @Override
            public void onHidden() {
            }

            @Override
            public void onHeartEnd() {
                NewChatActivity.handleBoomLight(activity, animate);
                if (!animate) {
                    NewChatActivity.showBoomLightTips(activity, true);
                }
            }
        });
        activity.boomLightView.show();

        UserCacheExtEntity entity = CacheDatabase.getInstance().getCacheExt(NewChatActivity.chatUserId);
        // With no stored entry a fresh one is created, so the save below always has an entity to
        // write.
        if (entity == null) {
            entity = new UserCacheExtEntity();
        }
        entity.setShowBoomLight("");
        CacheDatabase.getInstance().saveCacheExt(NewChatActivity.chatUserId, entity);
        // The queue head is removed only when it names this animation, so other queued animations
        // keep their place.
        if (activity.pendingAnimations.size() > 0 && "boom_light_animation".equals(activity.pendingAnimations.get(0))) {
            activity.pendingAnimations.remove(0);
        }
    }
}
