/*
 * Defines the listener that receives an about-me list or a network error, and a do-nothing
 * listener that callers can use as a safe default.
 */
package com.obdario.aboutme;

import com.rensavio.android.sdk.net.NetError;
import com.obdario.me.model.bean.AboutMeListBean;

public interface AboutMeContract {

    interface AboutMeListener{
        /**
         * isCache is true when the bean was read from the local JSON store and false when it came
         * from the server.
         */
        void onSuccess(AboutMeListBean bean, boolean isCache);
        void onError(NetError netError);
    }

    class NoOpListener implements AboutMeListener {
        @Override
        public void onSuccess(AboutMeListBean bean, boolean isCache) {}
        @Override
        public void onError(NetError netError) {}
    }
}
