/*
 * Base fragment that joins the static ActivityManager2.listeners in onCreate and leaves it in
 * onDetach. Its message callbacks are empty, so subclasses override only the ones they need.
 */
package com.obdario.live.streaming.Fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.luckydraw.ActivityManager2;
import com.obdario.control.init.ApplicationBase;
import com.weihua.tools.SharePreferenceHelp;

public class BaseContentFragment extends Fragment implements ActivityManager2.ActivityListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From here until onDetach, the static list holds a reference to this fragment.
        ActivityManager2.listeners.add(this);
        SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removal in onDetach balances the add in onCreate; without it the fragment would stay in
        // the static list after it leaves the activity.
        ActivityManager2.listeners.remove(this);
    }

    @Override public void onReceiveMessage(ChatMessage message) {}

    @Override public void onReadMessage(String sessionKey) {}
}
