/*
 * Runs on each search-text change. It rebuilds the visible items from searchResults by matching
 * display names against the typed text, and picks the selection only on an exact match.
 */
package com.obdario.view.activity;

import android.text.Editable;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.SearchView;
import com.obdario.common.entity.EditInfoSearchListBean;
import com.obdario.common.util.StringUtils2;

class UniversitySearchWatcher implements SearchView.OnSearchViewListener {
    final UniversitySelectActivity activity;

    UniversitySearchWatcher(UniversitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both the list and the selection are reset first, so a selection survives an edit only if
        // the new text again matches a name exactly.
        activity.items.clear();
        activity.selectedBean = null;
        // All spaces are removed before matching, so typing "a b" matches any display name
        // containing "ab".
        String text = StringUtils2.emptyToDefault(s.toString()).replace(" ","");
        // Empty text, or no loaded results, leaves the list empty.
        if (CommonUtils.isNotEmpty(activity.searchResults) && !StringUtils2.isNullOrEmpty(text)) {
            for (int i = 0; i < activity.searchResults.size(); i++) {
                EditInfoSearchListBean item = activity.searchResults.get(i);
                if (DisplayUtils.toDisplayText(item.getName()).contains(text)) {
                    // Each matching item has the current query stored on it through setField.
                    item.setField(text);
                    activity.items.add(item);
                    // If several names equal the text exactly, the last one in searchResults
                    // becomes the selection.
                    if (DisplayUtils.toDisplayText(item.getName()).equals(text)) {
                        activity.selectedBean = item;
                    }
                }
            }
        }
        // The adapter is refreshed in every case, including when the list was just emptied.
        activity.adapter.notifyDataSetChanged();
    }
}
