/*
 * Audience menu page shown as a grid. The host calls setMenus and setContentFragment before the
 * view is created. onCreateView inflates once, attaches a LiveMenuAdapter over the menu list when
 * menus and an activity exist, and hands item clicks to AudienceMenuItemListener. toggleMirror
 * flips the mirror flag, broadcasts it and tells the adapter to redraw.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.seldalia.jinzuan.R;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.adapter.LiveMenuAdapter;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.live.streaming.entity.LiveMenu;

import java.util.ArrayList;

/**
 * description：------ 观众  ----页面
 */
public class LiveMenuAudienceFragment extends Fragment {

    private View rootView;
    private GridView gridView;
    private ArrayList<LiveMenu> menus;
    LiveMenuAdapter adapter;
    /**
     * Starts true, so the first toggle broadcasts false.
     */
    boolean mirror = true;
    ContentFragment contentFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup viewParent = (ViewGroup) rootView.getParent();

            if (viewParent != null) {
                viewParent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_live_audience_menu, container, false);
            gridView = (GridView) rootView.findViewById(R.id.gv_live_menu);
            // The adapter is created only when menus were set and an activity is attached.
            // Otherwise the grid has no adapter.
            if (menus != null && getActivity() != null) {
                if (adapter == null) {
                    adapter = new LiveMenuAdapter(menus, getActivity());
                    gridView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
            gridView.setOnItemClickListener(new AudienceMenuItemListener(this));
        }
        return rootView;
    }

    /**
     * 切换镜像并通知
     */
    void toggleMirror() {
        if (mirror) {
            mirror = false;
        } else {
            mirror = true;
        }
        Intent intent = new Intent(BroadcastActions.LIVE_MIRROR_CHANGED);
        intent.putExtra("isMirror", mirror);
        ApplicationBase.instance.sendBroadcast(intent);
        // Needs the adapter created in onCreateView. If menus were never set, adapter stays null
        // here.
        adapter.setMirror(mirror);
        adapter.notifyDataSetChanged();
    }

    /**
     * The first call keeps the caller's list object. Later calls clear that same object and copy
     * in the new items, so an adapter built over it sees them after notifyDataSetChanged.
     */
    public void setMenus(ArrayList<LiveMenu> menus) {
        if (this.menus == null) {
            this.menus = menus;
        } else {
            this.menus.clear();
            this.menus.addAll(menus);
        }
    }

    public void setContentFragment(ContentFragment contentFragment) {
        this.contentFragment = contentFragment;
    }
}
