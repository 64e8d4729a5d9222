/*
 * Sizes the empty-state view once the top layout has been measured. The top layout's measured
 * height becomes emptyOffset. The empty binder's content height is then the screen height minus
 * that offset and 67dp.
 */
package com.obdario.ranking.activity;

import com.obdario.common.util.DensityUtil;
import com.obdario.control.init.ApplicationBase;

class HeaderMeasureTask implements Runnable {


    private final LoveHomeActivity activity;

    HeaderMeasureTask(LoveHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        //动态计算空样式高度并有排除其他布局高度
        activity.emptyOffset = activity.topLayout.getMeasuredHeight();
        if (activity.emptyBinder != null) {
            // Example: a 2000px screen, a 600px offset and 67dp at density 3 (201px) give 1199px.
            // Without an empty binder only emptyOffset changes.
            activity.emptyBinder.setContentHeight(ApplicationBase.screenHeight - activity.emptyOffset - DensityUtil.dp2px(activity, 67.0F));
            activity.bottomInset = DensityUtil.dp2px(activity, 110.0F);
        }
    }
}
