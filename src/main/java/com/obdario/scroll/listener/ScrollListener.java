package com.obdario.scroll.listener;

/**
 * Marks a listener of scrolling. Its one implementer (the live room's ContentFragment) declares no
 * member of it.
 */
public interface ScrollListener {
}
