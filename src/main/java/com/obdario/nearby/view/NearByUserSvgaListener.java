/*
 * Receives the parsed SVGA animation for one nearby-user row and plays it in svgaView. While the
 * animation view is visible, the placeholder view is hidden. A NearByUserAccostCallback is
 * attached that holds this listener and reads its svgaView, info, adapter and position when
 * playback finishes. When the app config enables accost vibration, the device also vibrates for 70
 * ms.
 */
package com.obdario.nearby.view;

import android.view.View;

import com.rensavio.obdario.commonlibrary.view.RensaVioSVGAImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.common.util.CommonUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.entity.UserBaseInfo;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class NearByUserSvgaListener implements SVGAParser.ParseCompletion {
    /**
     * svga 动画视图
     */
    final RensaVioSVGAImageView svgaView;
    /**
     * 默认视图
     */
    final View placeholderView;
    final UserBaseInfo info;
    /**
     * Together with position, locates the row whose accost icon the callback updates.
     */
    final BaseQuickAdapter adapter;
    final int position;


    NearByUserSvgaListener(NearByUserFragment nearByUserFragment, RensaVioSVGAImageView svgaView, View view, UserBaseInfo info, BaseQuickAdapter adapter, int position) {
        this.svgaView = svgaView;
        this.placeholderView = view;
        this.info = info;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
        svgaView.setImageDrawable(drawable);
        svgaView.startAnimation();
        // INVISIBLE, not GONE, so the placeholder keeps its layout space.
        if (svgaView.getVisibility() == View.VISIBLE) {
            //动画显示时隐藏默认视图
            placeholderView.setVisibility(View.INVISIBLE);
        }
        // When the placeholder is itself an SVGA view, its own animation is stopped and cleared as
        // well as hidden.
        if (placeholderView instanceof RensaVioSVGAImageView) {
            //去掉默认图片
            ((RensaVioSVGAImageView) placeholderView).stopAnimation();
            ((RensaVioSVGAImageView) placeholderView).clear();
        }
        // Passing this listener gives the callback access to the same views, user info and row
        // position.
        svgaView.setCallback(new NearByUserAccostCallback(this));

        // Null-checks the config first; vibration runs only when the flag is exactly the string
        // "1".
        if (ApplicationBase.getAfterBean() != null && "1".equals(ApplicationBase.getAfterBean().getAccost_vibrate_enable())) {
            //搭讪震动
            CommonUtils2.vibrate2(70L);
        }
    }

    @Override
    public void onError() {

    }
}
