/*
 * Sets the span per position for ShanmengView's 4-column grid. Hot-word headers and spacers fill a
 * whole row, and every other item takes one column.
 */
package com.obdario.common.view.shanmeng;

import androidx.recyclerview.widget.GridLayoutManager;

import com.rensavio.obdario.commonlibrary.bean.SpaceBean;
import com.obdario.common.view.binder.ShanmengHotWordBinder;

class ShanmengSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final ShanmengView shanmengView;

    ShanmengSpanSizeLookup(ShanmengView shanmengView) {
        this.shanmengView = shanmengView;
    }


    @Override
    public int getSpanSize(int position) {
        // Reads ShanmengView.dataList directly, so positions match the adapter's list. With hot
        // tags, position 0 is the header and returns 4, position 1 is the spacer and returns 4,
        // and position 2, the first image, returns 1.
        Object item = shanmengView.dataList.get(position);
        /**
         * 设置合理的spanSize
         */
        if (item instanceof ShanmengHotWordBinder.ShanmengHotWordBean) {// Header占4
            return 4;
        } else if (item instanceof SpaceBean) {// span占4
            return 4;
        } else {// 默认占1
            return 1;
        }
    }
}
