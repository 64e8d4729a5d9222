/*
 * Runnable that sets the transparent-bottom flag on the fragment's item at cachedPosition and on
 * its immediate neighbours. It then asks the adapter to redraw that span, passing the flag as the
 * change payload. It reads the position the fragment stored before posting it, and when
 * resetPosition is true it sets cachedPosition to -1 afterwards, even if the guard skipped the
 * update.
 */
package com.obdario.nearby.view;

import app.log.AppUtils;

class JinZuanFateRefreshRunnable implements Runnable {
    final JinZuanFateFragment fragment;
    final boolean transparentBottom;
    final boolean resetPosition;

    JinZuanFateRefreshRunnable(JinZuanFateFragment fragment, boolean transparentBottom, boolean resetPosition) {
        this.fragment = fragment;
        this.transparentBottom = transparentBottom;
        this.resetPosition = resetPosition;
    }

    @Override
    public void run() {
        // Nothing is updated when no adapter or data is set or cachedPosition is negative, such as
        // the -1 that resetPosition leaves behind.
        if (this.fragment.adapter != null && this.fragment.adapter.getData() != null && this.fragment.cachedPosition >= 0) {
            boolean pre;
            boolean cur;
            boolean next;
            int count = 0;
            int min = this.fragment.cachedPosition;
            int max = this.fragment.cachedPosition;
            int prevIndex = this.fragment.cachedPosition - 1;
            if (prevIndex >= 0 && prevIndex < this.fragment.adapter.getData().size()) {
                pre = true;
            } else {
                pre = false;
            }
            // Each neighbour that exists widens the span: for cachedPosition 4 in a 10-item list,
            // items 3, 4 and 5 are flagged, with min 3 and max 5.
            if (pre) {
                count = 1;
                min = this.fragment.cachedPosition - 1;
                this.fragment.adapter.getData().get(this.fragment.cachedPosition - 1).setTransparentBottom(this.transparentBottom);
            }
            if (this.fragment.cachedPosition >= 0 && this.fragment.cachedPosition < this.fragment.adapter.getData().size()) {
                cur = true;
            } else {
                cur = false;
            }
            if (cur) {
                this.fragment.adapter.getData().get(this.fragment.cachedPosition).setTransparentBottom(this.transparentBottom);
                count = 1;
            }
            int nextIndex = this.fragment.cachedPosition + 1;
            if (nextIndex >= 0 && nextIndex < this.fragment.adapter.getData().size()) {
                next = true;
            } else {
                next = false;
            }
            if (next) {
                count = 1;
                max = this.fragment.cachedPosition + 1;
                this.fragment.adapter.getData().get(this.fragment.cachedPosition + 1).setTransparentBottom(this.transparentBottom);
            }
            // Any existing index sets count, so it stays 0 only when none of the three indices is
            // inside the list, as with an empty list.
            if (count != 0) {
                String tag = this.fragment.TAG;
                AppUtils.traceBoolean(AppUtils.concatFive("刷新：位置 ---- ", min, " - ", max, " - "), this.transparentBottom, tag);
                // The range length is max - min + 1, so the example above notifies 3 items
                // starting at index 3.
                this.fragment.adapter.notifyItemRangeChanged(min, (max - min) + 1, Boolean.valueOf(this.transparentBottom));
            } else {
                String tag = this.fragment.TAG;
                AppUtils.traceBoolean(AppUtils.concatFive("不能刷新：位置 ---- ", min, " - ", max, " - "), this.transparentBottom, tag);
            }
        }
        if (this.resetPosition) {
            this.fragment.cachedPosition = -1;
        }
    }
}
