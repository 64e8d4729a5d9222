/*
 * Abstract lazy-loading base for the recent-message screen. It inflates a single layout that holds
 * a notification banner, a floating notification view and a RecyclerView, and it keeps that root
 * view alive when the view is re-created. Subclasses reach the list through getRecyclerView() and
 * the notification views through the protected fields. These fields are null until the first
 * onCreateView.
 */
package com.obdario.chat.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldalia.jinzuan.R;
import com.obdario.chat.view.NotificationFloatingView;
import com.obdario.chat.view.NotificationView;
import com.obdario.nearby.view.fragment.BaseLazyFragment;

/**
 * 最新消息
 */
public abstract class BaseRecentMsgFragment extends BaseLazyFragment implements AdapterView.OnItemClickListener {

    private View rootView2;
    private RecyclerView recyclerView;
    protected NotificationFloatingView notificationFloatingView;
    protected NotificationView notificationView;

    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("rankingTypeName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated and its children looked up only once. Later calls reuse the same
        // tree, so the fields keep pointing at the same widgets.
        if (rootView2 == null) {
            rootView2 = inflater.inflate(R.layout.ptr_list_recentmsg, container, false);
            notificationView = (NotificationView) rootView2.findViewById(R.id.notificationView);
            notificationFloatingView = (NotificationFloatingView) rootView2.findViewById(R.id.notificationFloatingView);
            recyclerView = (RecyclerView) rootView2.findViewById(R.id.recyclerView);
        } else {
            // A reused root can still be attached to the previous container. It must be detached
            // first, because a ViewGroup refuses to add a child that already has a parent.
            ViewGroup parent = (ViewGroup) rootView2.getParent();

            if (parent != null) {
                parent.removeView(rootView2);
            }
        }

        return rootView2;
    }
}
