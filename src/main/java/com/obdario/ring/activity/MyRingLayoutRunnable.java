/*
 * Sizes the empty-list row of MyRingActivity from the laid-out screen.
 */
package com.obdario.ring.activity;

import com.seldalia.jinzuan.R;
import com.obdario.common.util.DensityUtil;

/**
 * The empty row fills the coordinator's height below the list's top, minus 71dp.
 */
class MyRingLayoutRunnable implements Runnable {
    final MyRingActivity outerActivity;

    MyRingLayoutRunnable(MyRingActivity outerActivity) {
        this.outerActivity = outerActivity;
    }

    @Override
    public void run() {
        // For example, a 1920px coordinator with the list top at 600px at density 3, where 71dp is
        // 213px, gives 1107px. The value is stored even while emptyAdapter is null.
        outerActivity.emptyOffset = outerActivity.findViewById(R.id.coordinator).getHeight() - outerActivity.recyclerView.getTop() - DensityUtil.dp2px(outerActivity, 71.0F);
        if (outerActivity.emptyAdapter != null) {
            outerActivity.emptyAdapter.setItemHeight(outerActivity.emptyOffset);
            outerActivity.emptyAdapter.notifyDataSetChanged();
        }
    }
}
