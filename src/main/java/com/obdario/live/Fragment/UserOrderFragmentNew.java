/*
 * Hosts the ranking list as a child fragment inside a bare FrameLayout whose id stays the same
 * across view and state recreation. The child is added only on a first creation, with the
 * "liveUserId" argument passed through.
 */
package com.obdario.live.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The live user's ranking panel of the room (ContentFragment's "LiveOrderListFragment"): it holds
 * the ranking list (UserOrderListFragment) of the user in the "liveUserId" argument.
 */
public class UserOrderFragmentNew extends Fragment {

    /**
     * The FrameLayout's id, which the child fragment manager needs to put a restored child back
     * into the same container; 0 means not yet chosen.
     */
    private int mRootId;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("rootId", mRootId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        // A value already in the field survives a view rebuild of the same instance; otherwise it
        // comes from the saved bundle, and only when neither has one is a new id generated.
        if (mRootId == 0) {
            mRootId = savedInstanceState != null ? savedInstanceState.getInt("rootId", 0) : 0;
            if (mRootId == 0) mRootId = View.generateViewId();
        }
        root.setId(mRootId);
        // On restore the child fragment manager recreates the list by itself, so adding it again
        // here would stack a second list on top.
        if (savedInstanceState == null) {
            UserOrderListFragment listFragment = new UserOrderListFragment();
            Bundle args = new Bundle();
            // Without arguments the list gets an empty user id rather than null.
            args.putString("liveUserId", getArguments() != null ? getArguments().getString("liveUserId") : "");
            listFragment.setArguments(args);
            getChildFragmentManager().beginTransaction().add(root.getId(), listFragment).commitAllowingStateLoss();
        }
        return root;
    }
}
