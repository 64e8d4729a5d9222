/*
 * Treats a clicked view's String tag as a link and passes it to DeepLinkHandler together with the
 * back-look activity. A view with any other tag, or no tag, does nothing.
 */
package com.obdario.nearby.view;

import android.view.View;

import com.obdario.common.action.DeepLinkHandler;

class TagLinkClickListener implements View.OnClickListener {
    final PinLianBackLookActivity activity;

    TagLinkClickListener(PinLianBackLookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() instanceof String) {
            DeepLinkHandler.handleUrl((String) view.getTag(), activity);
        }
    }
}
