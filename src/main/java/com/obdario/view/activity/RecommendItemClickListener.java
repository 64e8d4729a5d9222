/*
 * Toggles the selection of a tapped recommendation and enables the send button only while at least
 * one entry is selected. The tapped entry comes from the adapter's list, while the check walks the
 * RecommendList given at construction.
 */
package com.obdario.view.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obdario.model.entity.RecommendEntity;
import com.obdario.model.entity.RecommendList;

class RecommendItemClickListener implements AdapterView.OnItemClickListener {
    final NewRecommendAnchorActivity activity;
    final RecommendList list;

    RecommendItemClickListener(NewRecommendAnchorActivity activity, RecommendList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no adapter yet, the tap is ignored.
        if (this.activity.adapter == null) {
            return;
        }
        RecommendEntity itemsValue = this.activity.adapter.recommendEntities.get(position);
        boolean itemCheck = itemsValue.isSelected();
        if (itemCheck) {
            itemsValue.setSelected(false);
        } else {
            itemsValue.setSelected(true);
        }
        if (list.getRecommendEntities() != null && list.getRecommendEntities().size() > 0) {
            // The button starts disabled and is turned on at the first selected entry; with three
            // entries and only the second selected, the loop stops at index 1. A null or empty
            // list leaves it disabled.
            activity.sendContactLayout.setEnabled(false);
            for (int i = 0; i < list.getRecommendEntities().size(); i++) {
                if (list.getRecommendEntities().get(i).isSelected() == true) {
                    activity.sendContactLayout.setEnabled(true);
                    break;
                }
            }
        } else {
            activity.sendContactLayout.setEnabled(false);
        }
        // Redraws the rows so the new selection state shows.
        activity.adapter.notifyDataSetChanged();
    }
}
