/*
 * Runnable that removes the given child from the given ViewGroup when run; it stores only those
 * two views.
 */
package com.obdario.dynamic.view;

import android.view.View;
import android.view.ViewGroup;

class RemoveViewRunnable implements Runnable {
    final ViewGroup parent;
    final View child;

    RemoveViewRunnable(BaseActivity activity, ViewGroup parent, View child) {
        this.parent = parent;
        this.child = child;
    }

    @Override
    public void run() {
        parent.removeView(child);
    }
}
