/*
 * Reacts to the end of an accost SVGA animation in a nearby-user row. It hides the animation view,
 * then checks whether the last accost to that user is older than the expiry window. It records the
 * result on the user info and switches the row's accost icon to the matching drawable. It reads
 * every value it needs through the NearByUserSvgaListener it holds, and only onFinished does any
 * work.
 */
package com.obdario.nearby.view;

import android.view.View;
import android.widget.ImageView;

import app.log.AppUtils;

import com.seldalia.jinzuan.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.opensource.svgaplayer.SVGACallback;

class NearByUserAccostCallback implements SVGACallback {
    final NearByUserSvgaListener listener;

    NearByUserAccostCallback(NearByUserSvgaListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onFinished() {
        // Hides the finished animation before the static icon is restored.
        listener.svgaView.setVisibility(View.GONE);
        //1.是否过期
        long last_accost_time = AppUtils.loadUserSession(ApplicationBase.instance, "userid").getAccostTimestamp(listener.info.getUserid());
        // Window comes from the accost_expired preference, defaulting to 12 hours (43,200,000 ms);
        // e.g. a last accost 13 hours ago counts as expired.
        if (System.currentTimeMillis() - last_accost_time > PrefsStore.getLong("accost_expired", 1000L * 60 * 60 * 12)) {
            //过期
            listener.info.setAccost_expired(true);
            // The icon is looked up by adapter position; the null check covers a row with no bound
            // view.
            ImageView iv_accost = (ImageView) listener.adapter.getViewByPosition(listener.position, R.id.iv_accost);
            if (iv_accost != null) {
                iv_accost.setVisibility(View.VISIBLE);
                iv_accost.setImageResource(R.drawable.home_accost);
            }
        } else {
            //2.未过期
            listener.info.setAccost_expired(false);
            // Not expired: same lookup, but the chat-style icon is shown.
            ImageView iv_accost = (ImageView) listener.adapter.getViewByPosition(listener.position, R.id.iv_accost);
            if (iv_accost != null) {
                iv_accost.setVisibility(View.VISIBLE);
                iv_accost.setImageResource(R.drawable.home_accost_chat);
            }
        }
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int frame, double percentage) {

    }
}
