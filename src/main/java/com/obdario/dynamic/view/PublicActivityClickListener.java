/*
 * Clears Dynamic_PublicActivity's footerPending flag and calls refreshDeleteIcons(true);
 * PublicImageDragListener sets that flag and calls it with false.
 */
package com.obdario.dynamic.view;

import android.view.View;

class PublicActivityClickListener implements View.OnClickListener {
    final Dynamic_PublicActivity activity;

    PublicActivityClickListener(Dynamic_PublicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.footerPending = false;
        activity.refreshDeleteIcons(true);
    }
}
