/*
 * Handles the HTTP reply carrying the current user's profile for the stranger message list. A
 * non-200 reply is closed and dropped. A 200 reply with a non-empty body is parsed, and any parsed
 * profile, with or without a family, replaces ApplicationBase.userInfo; the fragment is then
 * notified on the UI thread. Network failures change nothing.
 */
package com.obdario.chat.activity.fragment;

import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;
import com.obdario.data.parser.GoldCoinJsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class StrangerUserInfoCallback implements Callback {
    final RecentStrangerMsgFragment fragment;

    StrangerUserInfoCallback(RecentStrangerMsgFragment recentStrangerMsgFragment) {
        this.fragment = recentStrangerMsgFragment;
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response != null && response.code() != 200) {
            response.close();
            return;
        }
        if (response != null && response.code() == 200) {
            // string() reads the whole body and closes it, so this path needs no separate close.
            String string = response.body().string();
            if (!StringUtils2.isNullOrEmpty(string)) {
                UserInfo u = new GoldCoinJsonParser().parseUserInfo(string);
                if (u != null) {
                    ApplicationBase.userInfo = u;
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                fragment.onUserInfoUpdated();
                            }
                        });
                    }
                }
            }
        }
    }
}
