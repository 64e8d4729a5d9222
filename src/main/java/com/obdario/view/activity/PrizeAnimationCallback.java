/*
 * Connects the rocker SVGA to the draw reveal: when playback finishes, it calls showPrizeResult on
 * the activity with the entry it was built with, and it ignores repeat, step and pause events.
 */
package com.obdario.view.activity;

import com.obdario.view.model.bean.LuckyDrawHomeBean;
import com.opensource.svgaplayer.SVGACallback;

class PrizeAnimationCallback implements SVGACallback {
    final LotteryActivity activity;
    final LuckyDrawHomeBean.DataBean.OnPrizeListBean bean;

    PrizeAnimationCallback(LotteryActivity activity, LuckyDrawHomeBean.DataBean.OnPrizeListBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onFinished() {
        activity.showPrizeResult(bean);
    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onStep(int i, double v) {

    }

    @Override
    public void onPause() {

    }
}
