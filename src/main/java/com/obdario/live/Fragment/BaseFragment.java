package com.obdario.live.Fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base of the live room's panel and page fragments. A change of the fragment's user-visible hint
 * is reported to onFragmentVisible; a hidden page gets onStopPlay. lazyLoad runs once, the first
 * time the fragment is visible with its view created.
 */
public class BaseFragment extends com.obdario.view.BaseFragment {
    private boolean viewCreated;
    private boolean lazyLoaded;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        if (getUserVisibleHint()) {
            tryLazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onFragmentVisible(isVisibleToUser);
        if (isVisibleToUser) {
            tryLazyLoad();
        } else {
            onStopPlay();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    private void tryLazyLoad() {
        if (viewCreated && !lazyLoaded) {
            lazyLoaded = true;
            lazyLoad();
        }
    }

    /** Loads the page's data the first time it is shown. */
    public void lazyLoad() {
    }

    /** The page became visible (true) or hidden (false). */
    public void onFragmentVisible(boolean visible) {
    }

    /** The page's data should be loaded again. */
    public void onDataRefresh() {
    }

    /** The page was hidden: playing media should stop. */
    public void onStopPlay() {
    }

    /** Speaker on, or the earpiece. */
    public void setSpeakOn(boolean speakOn) {
        if (speakOn) {
            changeToSpeaker();
        } else {
            changeToReceiver();
        }
    }
}
