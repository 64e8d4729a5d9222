// Stand-in for Geetest one-login (com.geetest.onelogin): receives the answer of a one-login request as JSON.
package com.geetest.onelogin.listener;

import org.json.JSONObject;

public abstract class AbstractOneLoginListener {
    public abstract void onResult(JSONObject result);
}
