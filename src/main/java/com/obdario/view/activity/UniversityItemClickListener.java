/*
 * Handles a click on a university suggestion. It puts the item's display name into the search box,
 * records the item as the selection and moves the cursor to the end. Then it empties the
 * suggestion list.
 */
package com.obdario.view.activity;

import android.view.View;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.obdario.common.entity.UniversityBean;

class UniversityItemClickListener implements BaseItemBinder.OnItemClickListener<UniversityBean> {
    final UniversitySelectActivity activity;

    UniversityItemClickListener(UniversitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnItemClick(View view, UniversityBean item) {
        if (item != null) {
            activity.searchView.getEt_search().setText(DisplayUtils.toDisplayText(item.getName()));
            // Set after the text, whose watcher clears the selection.
            activity.selectedBean = item;
            // Moving the cursor to the end of the new text lets any further typing continue after
            // the chosen name.
            activity.searchView.getEt_search().setSelection(activity.searchView.getEt_search().getText().length());
        }
        // The list is cleared even for a null item, so every click closes the suggestions.
        activity.items.clear();
        activity.adapter.notifyDataSetChanged();
    }
}
