package com.obdario.live.activity;

import androidx.fragment.app.Fragment;

import com.obdario.find.entity.LiveListEntity;
import com.obdario.view.BaseActivity;

import java.util.List;

/**
 * Base of the live room player screens: the room being watched, its live type ("private" for a
 * private live), the list of rooms the viewer can swipe through and the page fragment in front.
 * Subclasses release the player in stopLive.
 */
public abstract class LiveBaseActivity extends BaseActivity {
    protected String liveRoomId;
    protected String currentLiveType;
    protected List<LiveListEntity> liveList;
    private Fragment currentFragment;
    /** Whether the viewer may swipe from this room to another of liveList. */
    protected boolean pagerScrollable = true;

    /** The page fragment now in front of the room's pager. */
    public void setCurrentFragment(Fragment fragment) {
        this.currentFragment = fragment;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /** The room's pager (ACTION_LIVE_VIEWPAGER_SCROLL) allows or forbids swiping. */
    public void setPagerScrollable(boolean scrollable) {
        this.pagerScrollable = scrollable;
    }

    /** Stops and releases the room's player. */
    protected abstract void stopLive();
}
