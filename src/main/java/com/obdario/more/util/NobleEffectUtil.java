package com.obdario.more.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.obdario.common.util.StringUtils2;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 贵族特效: the effects of a noble rank on the purchase-success screen.
 */
public class NobleEffectUtil {

    /**
     * The entrance effect (imgEntrance, an .svga address) plays once in svgaView, which is hidden
     * when it ends; the dynamic icon (iconDynamic) takes the static icon's place in iconView.
     * Only a level above 0 counts as owning a rank; other levels show no effect.
     */
    public static void showEffect(Context context, final SVGAImageView svgaView, ImageView iconView,
                                  String imgEntrance, String iconDynamic, String level) {
        if (context == null || StringUtils2.parseIntSafe(level) <= 0) {
            return;
        }
        if (iconView != null && !TextUtils.isEmpty(iconDynamic)) {
            RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) iconDynamic, iconView, RensaVioImageLoader.placeholderRes);
        }
        if (svgaView == null || TextUtils.isEmpty(imgEntrance)) {
            return;
        }
        URL url;
        try {
            url = new URL(imgEntrance);
        } catch (MalformedURLException e) {
            return;
        }
        SVGAParser.Companion.shareParser().init(context);
        SVGAParser.Companion.shareParser().decodeFromURL(url, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                svgaView.setVisibility(View.VISIBLE);
                svgaView.setLoops(1);
                svgaView.setClearsAfterStop(true);
                svgaView.setCallback(new SVGACallback() {
                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void onFinished() {
                        svgaView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onRepeat() {
                    }

                    @Override
                    public void onStep(int frame, double percentage) {
                    }
                });
                svgaView.setVideoItem(videoItem);
                svgaView.startAnimation();
            }

            @Override
            public void onError() {
                svgaView.setVisibility(View.GONE);
            }
        });
    }
}
