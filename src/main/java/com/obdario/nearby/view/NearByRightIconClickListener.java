/*
 * Click handler for a right-side icon on the nearby list that opens the bean's icon_tag as a deep
 * link, with the activity as context.
 */
package com.obdario.nearby.view;

import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.nearby.entity.NearlistRightIconSetBean;

class NearByRightIconClickListener implements View.OnClickListener {
    final NearByActivityNew nearByActivity;
    final NearlistRightIconSetBean iconBean;

    NearByRightIconClickListener(NearByActivityNew activity, NearlistRightIconSetBean bean) {
        this.nearByActivity = activity;
        this.iconBean = bean;
    }

    @Override
    public void onClick(View view) {
        // A blank tag leaves the click with no effect.
        if (!CommonUtils.isBlank(this.iconBean.getIcon_tag())) {
            DeepLinkHandler.handleUrl(this.iconBean.getIcon_tag(), this.nearByActivity);
        }
    }
}
