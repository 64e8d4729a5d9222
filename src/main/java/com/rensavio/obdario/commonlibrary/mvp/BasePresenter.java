package com.rensavio.obdario.commonlibrary.mvp;

/**
 * A presenter that releases its view and its work when the screen is destroyed.
 */
public interface BasePresenter {
    void destroy();
}
