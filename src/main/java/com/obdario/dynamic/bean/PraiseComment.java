/*
 * Bundles a comment with the icon and count views that show its praise state.
 */
package com.obdario.dynamic.bean;

import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.dynamic.entity.CommentsInfo;

import java.lang.ref.WeakReference;

public class PraiseComment {
    private CommentsInfo info;
    /**
     * The views are held through WeakReference so this holder does not keep them alive. Callers
     * must null-check get() before updating a view.
     */
    private WeakReference<ImageView> praiseIcon;
    private WeakReference<TextView> praiseNumber;

    public PraiseComment(CommentsInfo info, ImageView praiseIcon, TextView praiseNumber) {
        this.info = info;
        this.praiseIcon = new WeakReference<>(praiseIcon);
        this.praiseNumber = new WeakReference<>(praiseNumber);
    }

    public CommentsInfo getInfo() {
        return info;
    }

    public WeakReference<ImageView> getPraiseIcon() {
        return praiseIcon;
    }

    public WeakReference<TextView> getPraiseNumber() {
        return praiseNumber;
    }
}
