/*
 * Marker presenter interface that adds nothing to Presenter; views here are typed against it.
 */
package com.obdario.dynamic.view2;

import com.rensavio.obdario.commonlibrary.mvp.Presenter;

public interface DynamicView extends Presenter {}
