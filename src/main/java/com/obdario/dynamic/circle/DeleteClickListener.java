package com.obdario.dynamic.circle;

import android.view.View;

/**
 * The delete button on a picture of the view: tells the view's OnViewClickListener which list
 * position is to be deleted.
 */
class DeleteClickListener implements View.OnClickListener {
    final MultiImageView imageView;
    final int position;

    DeleteClickListener(MultiImageView imageView, int position) {
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (imageView.viewListener != null) {
            imageView.viewListener.onViewClick(v, position);
        }
    }
}
