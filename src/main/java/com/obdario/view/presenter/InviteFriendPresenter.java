/*
 * Marker presenter type for invite screens; adds no methods.
 */
package com.obdario.view.presenter;

import com.rensavio.obdario.commonlibrary.mvp.Presenter;

public interface InviteFriendPresenter extends Presenter {
}
