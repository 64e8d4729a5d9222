/*
 * Base fragment for the friends lists. It reads a "name" argument in onCreate and inflates a
 * shared layout that holds a refresh view, a RecyclerView, an empty-state image and text, and a
 * child container. onViewCreated looks these views up into fields that subclasses use. A subclass
 * may supply an extra layout through getContentLayoutId, which is inflated into the child
 * container after the lookup.
 */
package com.obdario.me.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.refresh.RensaVioRefreshView;
import com.seldalia.jinzuan.R;
import com.obdario.nearby.view.fragment.BaseLazyFragment;

public abstract class BaseFriendsFragment extends BaseLazyFragment {

    protected RensaVioRefreshView refreshLayout;
    protected RecyclerView recyclerView2;
    private View rootView;
    private FrameLayout childContainer;
    protected String name;
    protected ImageView emptyImage;
    protected TextView emptyText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments must be non-null here. A missing "name" key leaves name null, and
        // subclasses compare name against list kinds.
        name = getArguments().getString("name");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The layout is inflated without a parent, so the root's layout params from the XML are
        // not applied.
        return inflater.inflate(R.layout.friends_recyclerview, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootView = view;

        childContainer = (FrameLayout) rootView.findViewById(R.id.fl_childlayout_container);
        refreshLayout = (RensaVioRefreshView) rootView.findViewById(R.id.smartRefreshLayout);
        recyclerView2 = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        emptyImage = (ImageView) rootView.findViewById(R.id.iv_friends_empty);
        emptyText = (TextView) rootView.findViewById(R.id.tv_friends_empty);

        // The child layout is inflated without a parent and then added to the container.
        if (getContentLayoutId() != 0) {
            View contentView = getLayoutInflater().inflate(getContentLayoutId(), null);
            if (contentView != null) {
                childContainer.addView(contentView);
            }
        }
    }

    // Layout added into the child container, or 0 for none
    protected abstract int getContentLayoutId();
}
