/*
 * Reloads the bound bottom view's data by calling its loadData method whenever the view it is
 * attached to is clicked.
 */
package com.obdario.nearby.view.userinfoview;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final UserinfoBottomViewTypePL typeView;

    ActionClickListener(UserinfoBottomViewTypePL bottomView) {
        typeView = bottomView;
    }

    @Override
    public void onClick(View view) {
        typeView.loadData();
    }
}
