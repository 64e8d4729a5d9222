/*
 * Looks up the boom-light text and SVGA views, the enclosing container and the coin row once per
 * row view, and exposes them as public fields for the adapter that binds them.
 */
package com.obdario.chat.adapter.bubble;

import android.view.View;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.RensaVioSVGAImageView;
import com.seldalia.jinzuan.R;

public class BoomLightHolder extends BaseHolder {

    public TextView boomLightView;

    /**
     * Left-side variants: a separate label and an SVGA animation view, alongside the general
     * boomLightView.
     */
    public TextView boomLightLeftView;
    public RensaVioSVGAImageView boomLightLeftSvga;


    public View allView;
    public View coinLayout;
    public TextView coinView;

    public BoomLightHolder(View view, boolean isRight, int nRes) {
        super(view, isRight, nRes);
        boomLightView = view.findViewById(R.id.tv_boom_light);

        boomLightLeftView = view.findViewById(R.id.tv_boom_light_left);
        boomLightLeftSvga = view.findViewById(R.id.iv_boom_light_left);

        allView = view.findViewById(R.id.ll_all);
        view.findViewById(R.id.fl_all);
        coinLayout = view.findViewById(R.id.ll_coin);
        coinView = view.findViewById(R.id.tv_coin);
    }
}
