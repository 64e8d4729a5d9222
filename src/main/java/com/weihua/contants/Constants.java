package com.weihua.contants;

import com.calmevik.weihua.sua.Pjsua;

/**
 * Settings of the call layer: the SIP stack shared by the app, the account name that starts its
 * user agent, and its logging.
 */
public class Constants {

    /** The first part of the SIP user agent ("account-Android/version/model"). */
    public static String account = "weihua";

    /** Log level of the SIP stack (0 none to 6 most). */
    public static int PjlogLevel = 4;

    /** Whether the SIP stack also writes its log to a file. */
    public static boolean openPjFileDebug = false;

    private static Pjsua m_pjSipHelper;

    /** The one SIP stack of the app, made on first use. */
    public static synchronized Pjsua getM_pjSipHelper() {
        if (m_pjSipHelper == null) {
            m_pjSipHelper = new Pjsua();
        }
        return m_pjSipHelper;
    }
}
