/*
 * Item click listener that hides the panel, clearing its animation first so it does not keep
 * playing, then reports the hide to the activity.
 */
package com.obdario.chat.activity;

import android.view.View;
import android.widget.AdapterView;

class HidePanelItemClickListener implements AdapterView.OnItemClickListener {
    final NewChatActivity activity;

    HidePanelItemClickListener(NewChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.panelView.clearAnimation();
        activity.panelView.setVisibility(View.GONE);
        activity.onPanelHidden();
    }
}
