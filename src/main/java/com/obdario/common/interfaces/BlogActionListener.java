package com.obdario.common.interfaces;

/**
 * A blog list adapter reports to its screen: an action on a row (a code with up to three values:
 * the blog, its position, the view) and other events (a code with one value).
 */
public interface BlogActionListener {
    void onAction(int what, Object obj, Object obj2, Object obj3);

    void onEvent(int what, Object obj);
}
