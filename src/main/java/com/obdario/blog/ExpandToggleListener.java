/*
 * Click handler that flips a content view between six lines and unlimited lines, relabelling the
 * toggle to match.
 */
package com.obdario.blog;

import android.view.View;
import android.widget.TextView;

final class ExpandToggleListener implements View.OnClickListener {
    final TextView contentView;
    final TextView toggleView;

    ExpandToggleListener(TextView contentView, TextView toggleView) {
        this.contentView = contentView;
        this.toggleView = toggleView;
    }

    @Override
    public void onClick(View v) {
        // Only the expanded branch below sets Integer.MAX_VALUE, so reaching this branch means the
        // content is currently expanded.
        if (contentView.getMaxLines() >= Integer.MAX_VALUE) {
            toggleView.setText("展开");
            contentView.setMaxLines(6);
        } else {
            toggleView.setText("收起");
            contentView.setMaxLines(Integer.MAX_VALUE);
        }
    }
}
