/*
 * Handles taps on GIF items. When the clicked object is a ChatGifDataBean and the view's Context
 * implements EmojiFragment.ObjectResultListener, it passes the bean to that context. Any other
 * object or context is ignored, and the ShanmengView passed to the constructor is not kept.
 */
package com.obdario.common.view.shanmeng;

import android.view.View;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.obdario.chat.model.bean.ChatGifBean;

class ShanmengGifClickListener implements BaseItemBinder.OnItemClickListener {
    ShanmengGifClickListener(ShanmengView shanmengView) {
    }

    @Override
    public void OnItemClick(View view, Object object) {
        if (null != object && object instanceof ChatGifBean.ChatGifDataBean) {
            ChatGifBean.ChatGifDataBean bean = (ChatGifBean.ChatGifDataBean) object;
            if (view.getContext() instanceof EmojiFragment.ObjectResultListener){
                ((EmojiFragment.ObjectResultListener) view.getContext()).onObjectResult(bean);
            }
        }
    }
}
