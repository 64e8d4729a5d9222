package com.obdario.login.presenter;

import com.rensavio.obdario.commonlibrary.mvp.BaseView;

public interface LocationView extends BaseView<LocationPresenter> {

    /**
     * Called only after both province and city came back non-blank.
     */
    void onLocated(String province, String city);
}
