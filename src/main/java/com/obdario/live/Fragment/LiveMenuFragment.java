/*
 * Shows the live menu entries passed to setMenus in a grid, and keeps one inflated view that is
 * reused each time the fragment's view is recreated. The list from the first setMenus call is kept
 * and refilled in place on later calls, so an adapter built over it sees the new entries. Grid
 * taps go to a MenuItemListener built with this fragment. toggleMirror flips a shared mirror flag,
 * broadcasts it app-wide and passes it to the adapter.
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

public class LiveMenuFragment extends Fragment {
	private View menuView;
	private GridView gridView;
	LiveMenuAdapter adapter;
	private ArrayList<LiveMenu> menus;
	ContentFragment contentFragment;
	/**
	 * Starts true, so the first toggle broadcasts false.
	 */
	boolean isMirror = true;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// A view can have only one parent, so the reused view is detached from its old container
		// before it is returned; otherwise adding it again would throw.
		if (menuView != null) {
			ViewGroup p = (ViewGroup) menuView.getParent();
			if (p != null) {
				p.removeView(menuView);
			}
		} else {
			menuView = inflater.inflate(R.layout.fragment_live_menu, container, false);
			gridView = (GridView) menuView.findViewById(R.id.gv_live_menu);
			// An adapter is attached only if setMenus ran before this first inflation and the
			// fragment has an activity.
			if (menus != null && getActivity() != null) {
				if (adapter == null) {
					adapter = new LiveMenuAdapter(menus, getActivity());
					gridView.setAdapter(adapter);
				} else
					adapter.notifyDataSetChanged();
			}
			gridView.setOnItemClickListener(new MenuItemListener(this));
		}
		return menuView;
	}

	/**
	 * The first call keeps the caller's list object. Later calls clear and refill that same
	 * object, so the adapter holding it stays current.
	 */
	public void setMenus(ArrayList<LiveMenu> menus) {
		if (this.menus == null)
			this.menus = menus;
		else {
			this.menus.clear();
			this.menus.addAll(menus);
		}
	}

	public void setContentFragment(ContentFragment contentFragment){
		this.contentFragment = contentFragment;
	}

	// 切换镜像状态，广播通知并刷新菜单
	void toggleMirror() {
		isMirror = !isMirror;
		Intent intent = new Intent(BroadcastActions.LIVE_MIRROR_CHANGED);
		intent.putExtra("isMirror", isMirror);
		ApplicationBase.instance.sendBroadcast(intent);
		adapter.setMirror(isMirror);
		adapter.notifyDataSetChanged();
	}
}
