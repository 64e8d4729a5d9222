/*
 * Chat action listener for the certificate screen. An action of type 1 asks the presenter for the
 * divorce certificate matching the screen's certId. Other types, and the four-argument callback,
 * do nothing.
 */
package com.obdario.view.activity;

import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.view.presenter.MarriagePresenterImpl;

class CertificateListener implements ChatActionListener {
    final IntradutionCertificateActivity activity;

    CertificateListener(IntradutionCertificateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(int type, Object object) {
        // No request is made while the presenter is null; the cast requires it to be a
        // MarriagePresenterImpl.
        if (type == 1 && activity.presenter != null) {
            ((MarriagePresenterImpl) activity.presenter).requestDivorceCertificate(activity.certId);
        }
    }

    @Override
    public void onAction(int type, Object object, Object object0, Object object1) {

    }
}
