package com.obdario.nearby.view;

import android.content.Intent;

import com.obdario.accost.AccostManager;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.adapter.JinZuanFateListAdapterNew;
import com.obdario.nearby.entity.UserBaseInfo;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.utils.ActivityTracker;
import com.weihua.tools.SharePreferenceHelp;

import app.log.AppUtils;

/**
 * Actions on the fate list's cards: a tap on the card or its pictures opens the user's detail, a
 * double tap and the accost button send an accost, and the mute button switches the list's sound.
 */
class JinZuanFateItemListener implements JinZuanFateListAdapterNew.OnItemActionListener {
    final JinZuanFateFragment fragment;

    JinZuanFateItemListener(JinZuanFateFragment fragment) {
        this.fragment = fragment;
    }

    private UserBaseInfo userAt(int adapterPosition) {
        return JinZuanFateFragment.checkValidPosition(fragment, adapterPosition) ? fragment.adapter.getData().get(adapterPosition) : null;
    }

    @Override
    public void itemClick(int adapterPosition) {
        UserBaseInfo user = userAt(adapterPosition);
        if (user != null) {
            JinZuanFateFragment.openUserDetail(fragment, user);
        }
    }

    @Override
    public void onCardClick(int adapterPosition) {
        UserBaseInfo user = userAt(adapterPosition);
        if (user != null) {
            JinZuanFateFragment.sendAccostTo(fragment, user);
        }
    }

    @Override
    public void bannerClick(int adapterPosition) {
        UserBaseInfo user = userAt(adapterPosition);
        if (user != null) {
            JinZuanFateFragment.openUserDetail(fragment, user);
        }
    }

    /**
     * The accost/add-friend button: in friend mode it sends an accost; otherwise a friend's button
     * opens the chat and a stranger's opens the profile, where the friend request is made.
     */
    @Override
    public void onAvatarClick(int adapterPosition) {
        UserBaseInfo user = userAt(adapterPosition);
        if (user == null) {
            return;
        }
        if (AccostManager.getInstance().isFriendModeOn()) {
            JinZuanFateFragment.sendAccostTo(fragment, user);
        } else if ("1".equals(user.getIs_friend()) && fragment.getActivity() != null) {
            Intent intent = new Intent(fragment.getActivity(), NewChatActivity.class);
            intent.putExtra("userid", user.getUserid());
            intent.putExtra("KEY_USERINFO_BASE", 1);
            fragment.startActivity(intent);
        } else {
            JinZuanFateFragment.openUserDetail(fragment, user);
        }
    }

    @Override
    public void onMuteClick(int adapterPosition) {
        // The mute state is kept where the activity reads it on creation, and every tab rebinds its
        // mute icons through EVENT_CODE_0156.
        boolean muted = !ActivityTracker.isLoginRequired;
        ActivityTracker.isLoginRequired = muted;
        SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("nearby_KEY_SHOW_MUTE", muted);
        AppUtils.sendEventString("EVENT_CODE_0156", EventPublisher.getInstance());
        if (muted) {
            fragment.releasePlayers();
        } else {
            fragment.playVisibleMusic();
        }
    }
}
