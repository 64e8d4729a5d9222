/*
 * Activity that picks a BaseView by the name passed in its intent, shows that view's content, and
 * forwards its own resume and destroy calls to it.
 */
package com.obdario.view;

import android.os.Bundle;

import com.obdario.view.photo.View_UserAlbumManager;

/**
 * 按 EventChildTag（ViewEventTag 的名字）创建并承载一个 BaseView 页面
 */
public class Container_Activity extends BaseActivity {

    private BaseView childView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        childView = createChildView(getIntent().getStringExtra(ViewCreateKey));
        // An unknown tag, or a view without inflated content, finishes the activity at once so
        // that no empty screen is shown.
        if (childView == null || childView.getContentView() == null) {
            finish();
            return;
        }
        setContentView(childView.getContentView());
        childView.bindData(null);
    }

    private BaseView createChildView(String tag) {
        if (tag == null) {
            return null;
        }
        ViewEventTag eventTag;
        try {
            // Enum valueOf throws IllegalArgumentException for a name that matches no constant;
            // that case is mapped to null.
            eventTag = ViewEventTag.valueOf(tag);
        } catch (IllegalArgumentException e) {
            return null;
        }
        switch (eventTag) {
            case View_UserPhoto:
                return new View_UserAlbumManager(this, this);
            default:
                return null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (childView != null) {
            childView.onReset();
        }
    }

    @Override
    protected void onDestroy() {
        if (childView != null) {
            // The child is released before super.onDestroy, while the activity is still intact.
            childView.onDestroyView(null);
            childView = null;
        }
        super.onDestroy();
    }
}
