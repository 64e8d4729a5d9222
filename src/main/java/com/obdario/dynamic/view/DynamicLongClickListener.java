/*
 * Opens the more menu for the current blog on a long press, but only when the logged-in user is
 * not its author.
 */
package com.obdario.dynamic.view;

import android.view.View;

import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.obdario.dynamic.entity.BlogEntity;

class DynamicLongClickListener implements BaseItemBinder.OnLongItemClickListener {
    final DynamicScrollActivity activity;
    DynamicLongClickListener(DynamicScrollActivity activity) {
        this.activity = activity;
    }
    @Override
    public void OnLongItemClick(View view, Object item) {
        BlogEntity blog = activity.getCurrentBlog();
        // When there is no current blog, owner is false, so the menu call below still runs and
        // receives null.
        boolean owner = blog != null && UserManager.getInstance().getUserId().equals(activity.getCurrentBlog().getUserid());
        if (!owner) {
            activity.showBlogMoreMenu(activity.getCurrentBlog());
        }

    }
}
