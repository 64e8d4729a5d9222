/*
 * Implements AboutMeCallbacks with no behaviour: the constructor ignores userId, and setCallback
 * stores nothing.
 */
package com.obdario.aboutme;

import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;

public class AboutMeStub implements AboutMeCallbacks {

    public AboutMeStub(String userId) {
        new GsonParser();
    }

    public void setCallback(Done callback) {
    }
}
