package com.obdario.family.presenter;

import com.rensavio.obdario.commonlibrary.mvp.Presenter;

/**
 * The presenter type every family view holds. FamilyPresenter implements it, and detach() drops
 * all its view references.
 */
public interface FamilyView extends Presenter {
}
