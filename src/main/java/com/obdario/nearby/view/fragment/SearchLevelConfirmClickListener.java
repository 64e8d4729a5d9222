/*
 * Confirm button for the level search screen. It pushes the fragment's full parameter list to its
 * presenter, then opens the nearby search list screen with the selected parameters as the KEY_DATA
 * extra.
 */
package com.obdario.nearby.view.fragment;

import android.content.Intent;
import android.view.View;

import com.obdario.nearby.view.NearBySearchListActivity;

import java.io.Serializable;

class SearchLevelConfirmClickListener implements View.OnClickListener {

    private SearchLevelFragment fragment;

    SearchLevelConfirmClickListener(SearchLevelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.presenter.setSearchParams(fragment.paramList);

        Intent intent = new Intent(fragment.getActivity(), NearBySearchListActivity.class);
        // The cast throws ClassCastException on click unless getSelectedParams returns a
        // Serializable object.
        intent.putExtra("KEY_DATA", (Serializable) fragment.getSelectedParams());
        fragment.startActivity(intent);
    }
}
