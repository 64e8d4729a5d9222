/*
 * Toggles the publish screen's location. With a location set, a click clears it and resets the
 * position icons and text; with none, a click asks the activity for a location.
 */
package com.obdario.dynamic.view;

import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;

/**
 * 清除或选择位置
 */
class LocationClearClickListener implements View.OnClickListener {
    /** 关联活动 */
    final Dynamic_PublicActivity activity;

    /**
     * 构造函数
     *
     */
    LocationClearClickListener(Dynamic_PublicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (CommonUtils.isNotBlank(activity.locationText)) {
            activity.positionLayout.setVisibility(View.GONE);
            activity.locationText = "";
            activity.positionIcon.setImageResource(R.drawable.dynamic_release_position_n);
            activity.positionSelectIcon.setImageResource(R.drawable.ic_next);
            activity.positionText.setText("所在位置");
            // positionEntity is cleared along with locationText so the two stay in step.
            activity.positionEntity = null;

        } else {
            activity.requestLocation();
        }
    }
}
