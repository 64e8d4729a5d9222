/*
 * Waits for the first global layout pass, then hands the RecyclerView and the list view's
 * listHeight to the list view's video controller and unregisters itself, so the attach runs once.
 */
package com.obdario.me.view.view;

import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

class AboutMeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AboutMeListView listView;
    final RecyclerView recyclerView;

    AboutMeLayoutListener(AboutMeListView aboutMeListView, RecyclerView recyclerView) {
        listView = aboutMeListView;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onGlobalLayout() {
        listView.videoController.attach(recyclerView, listView.listHeight);
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
