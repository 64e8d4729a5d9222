package com.obdario.common.util.layout;

/**
 * Size and position of a view in its parent, whatever kind of layout params the parent uses, so
 * an animation can move and size the view; the caller sets the params back on the view.
 */
public interface LayoutParamsAdapter {

    void setWidth(int width);

    void setHeight(int height);

    /** Distance from the parent's left edge. */
    void setLeft(int left);

    /** Distance from the parent's top edge. */
    void setTop(int top);
}
