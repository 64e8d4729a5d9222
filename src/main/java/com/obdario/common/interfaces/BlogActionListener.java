package com.obdario.common.interfaces;

/**
 * A blog list adapter reports to its screen: an action on a row (a code with up to three values:
 * the blog, its position, the view) and other events (a code with one value).
 */
public interface BlogActionListener {
    void onAction(int what, Object blogItem, Object itemPosition, Object itemView);

    void onEvent(int what, Object eventValue);
}
