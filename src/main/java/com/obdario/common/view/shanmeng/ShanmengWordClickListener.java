/*
 * Handles taps on hot words. When the clicked object is a String and the view's Context implements
 * EmojiFragment.ObjectResultListener, it hands the word to that context. Other objects or contexts
 * are ignored, and the constructor keeps nothing.
 */
package com.obdario.common.view.shanmeng;

import android.view.View;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;

class ShanmengWordClickListener implements BaseItemBinder.OnItemClickListener {
    ShanmengWordClickListener(ShanmengView shanmengView) {
    }

    @Override
    public void OnItemClick(View view, Object object) {
        if (null != object && object instanceof String) {
            String bean = (String) object;
            if (view.getContext() instanceof EmojiFragment.ObjectResultListener){
                ((EmojiFragment.ObjectResultListener) view.getContext()).onObjectResult(bean);
            }
        }
    }
}
