/*
 * Runnable that measures the vertical room left below the activity's recyclerView and passes it to
 * the empty-state adapter as its row height.
 */
package com.obdario.ring.activity;

import com.seldalia.jinzuan.R;
import com.obdario.common.util.DensityUtil;

class OtherRingLayoutRunnable implements Runnable {
    /**
     * 外部活动
     */
    final OtherRingActivity outerActivity;

    OtherRingLayoutRunnable(OtherRingActivity outerActivity) {
        this.outerActivity = outerActivity;
    }

    @Override
    public void run() {
        // 设置空itemHeight
        outerActivity.emptyOffset = outerActivity.findViewById(R.id.coordinator).getHeight() - outerActivity.recyclerView.getTop() - DensityUtil.dp2px(outerActivity, 71.0F);
        // Example: a coordinator 1920 tall, a list top of 600 and a converted 71.0F margin of 213
        // give an emptyOffset of 1107. The adapter gets the value only if it already exists, and
        // notifyDataSetChanged rebinds the rows so convert applies the height.
        if (outerActivity.emptyAdapter != null) {
            outerActivity.emptyAdapter.setItemHeight(outerActivity.emptyOffset);
            outerActivity.emptyAdapter.notifyDataSetChanged();
        }
    }
}
