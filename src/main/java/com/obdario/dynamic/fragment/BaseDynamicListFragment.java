/*
 * Base for pager fragments that show a pull-to-refresh list. onCreateView inflates the list layout
 * and tells the image loader to pause while the list is flung. It also registers the fragment as
 * the list's refresh and item-click listener, so subclasses supply onRefresh and onItemClick. The
 * list is held only weakly, so getListView can return null before the view exists or after it is
 * collected. A nested receiver switches speaker output and the proximity wake lock when a headset
 * is plugged in or out.
 */
package com.obdario.dynamic.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.seldalia.jinzuan.R;
import com.obdario.common.player.ProximityWakeLockManager;
import com.obdario.common.view.RefreshableView;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.view.pager.BasePagerFragment;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.weihua.interfaces.WeihuaInterface;

import java.lang.ref.WeakReference;

public abstract class BaseDynamicListFragment extends BasePagerFragment
        implements PullToRefreshBase.OnRefreshListener<ListView>,AdapterView.OnItemClickListener{
    /**
     * Null until onCreateView runs; afterwards it can still clear, so callers of getListView must
     * handle null.
     */
    private WeakReference<PullToRefreshListView> listViewRef;
    private RefreshableView refreshRoot;

    public RefreshableView getRefreshRoot() {
        return refreshRoot;
    }

    protected PullToRefreshListView getListView() {
        return listViewRef != null ? listViewRef.get() : null;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ptr_dynamic_list, container, false);
        PullToRefreshListView listView = root.findViewById(R.id.pull_refresh_list);
        // The constructor flags are pauseOnScroll false and pauseOnFling true, so images keep
        // loading during a slow drag and pause only during a fling.
        listView.setOnScrollListener(new PauseOnScrollListener(
                com.obdario.common.ImageLoaderManager.imageLoader, false, true));
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        refreshRoot = root.findViewById(R.id.refresh_root_dynamic);
        // Assigned after all listeners are attached, so getListView never hands out a list that is
        // only half wired.
        listViewRef = new WeakReference<>(listView);

        return root;
    }

    /**
     * Reads the standard headset-plug "state" extra: 0 means unplugged, so the speaker is turned
     * on and the proximity wake lock acquired; 1 means plugged, so the speaker is turned off and
     * the lock released.
     */
    public class HeadsetPlugReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with no "state" extra, or with any other value, changes nothing.
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    WeihuaInterface.setSpeakerOn(true);
                    ProximityWakeLockManager.getInstance().acquire();
                } else if (intent.getIntExtra("state", 0) == 1) {
                    WeihuaInterface.setSpeakerOn(false);
                    ProximityWakeLockManager.getInstance().release();
                }
            }
        }
    }
}
