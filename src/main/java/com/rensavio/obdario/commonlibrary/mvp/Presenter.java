package com.rensavio.obdario.commonlibrary.mvp;

/**
 * A presenter bound to a view. The view calls detach when it goes away, so that the presenter
 * drops its reference to it and late results are not delivered.
 */
public interface Presenter {
    /** Called when the view is ready; presenters that have nothing to set up keep this default. */
    default void start() {
    }

    void detach();
}
