/*
 * Listener that LoginQuickActivity.preloadToken passes to OneLoginHelper's preGetToken call for
 * its token pre-fetch.
 */
package com.obdario.login.activity;

import com.geetest.onelogin.listener.AbstractOneLoginListener;

import org.json.JSONObject;

class TokenPreloadListener extends AbstractOneLoginListener {


    TokenPreloadListener(LoginQuickActivity loginQuickActivity) {

    }

    @Override
    public void onResult(JSONObject resultJson) {

    }

}
