package com.obdario.charge.presenter;

import com.rensavio.android.sdk.net.NetError;
import com.obdario.more.entity.ChargeResult;

/**
 * The charge settings screen: the rows of prices and conditions the user sets, and the choice
 * saved for one of them.
 */
public interface ChargeSettingView {

    void setPresenter(ChargePresenter presenter);

    void showChargeResult(ChargeResult result);

    /** The option cid was saved for the row of choose_type type. */
    void updateOption(String cid, String type);

    void showError(NetError error);
}
