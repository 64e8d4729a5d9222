/*
 * Shows one red packet, passed in the arguments under "redPacket": a header with the sender's
 * nickname, avatar, remark and amount, plus a paged list of users loaded by RedPacketDetailTask.
 * onCreateView first parses the last response cached for this packet id and then requests the page
 * at the current offset. onResult parses the reply, advances the offset, caches the raw reply and
 * resets the pull-to-refresh state. Pulling down restarts at offset 0, while pulling up or
 * reaching the last row asks for the next page. ContentFragment.liveOverlayState holds 5 from
 * onCreate until onDestroy resets it to 0.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldalia.jinzuan.R;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.common.ImageLoaderManager;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.adapter.LiveUsersAdapter;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.messaging.task.RedPacketDetailTask;
import com.obdario.callback.ParamsCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveRedPacketDetail extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,AdapterView.OnItemClickListener,ParamsCallback {
	private LiveRedPacket redPacket = null;
	private FrameLayout detailLayout;
	private LinearLayout closeLayout;
	private TextView nicknameView;
	private ImageView closeButton;
	private ImageView avatarView;
	private TextView remarkView;
	private TextView numsView;
	private TextView typeView;
	private DisplayImageOptions imageOptions = null;
	/**
	 * Row offset of the next page to request, always a multiple of pageSize.
	 */
	private int offset = 0;
	private int pageSize = 20;
	/**
	 * Row count of the most recently parsed page; zero after an error or an empty reply.
	 */
	private int lastPageRows = 0;
	private ListView listView;
	private LinkedList<LiveUsersEntity> users = new LinkedList<>();
	private LiveUsersAdapter redPacketAdapter;
	/**
	 * Mode restored on the list after each reply and whenever the fragment becomes visible.
	 */
	private PullToRefreshBase.Mode refreshMode  = PullToRefreshBase.Mode.BOTH;
	private PullToRefreshListView pullListView;


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ContentFragment.liveOverlayState = 5;
		// If the argument is missing, redPacket is null and onCreateView skips the header, cache,
		// fetch and list setup.
		redPacket = (LiveRedPacket) getArguments().getSerializable("redPacket");
		if(imageOptions == null){
			DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
			// RGB_565 uses two bytes per pixel and has no alpha, which halves bitmap memory
			// compared with ARGB_8888.
			optionsBuilder = optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true);
			optionsBuilder = optionsBuilder.considerExifParams(true);
			imageOptions = optionsBuilder.imageScaleType(ImageScaleType.EXACTLY).build();
		}
		// parseResponse may replace the users reference, so it hands the new list to this adapter
		// through setUsers.
		redPacketAdapter = new LiveUsersAdapter(getActivity(), users);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_live_red_detail, container, false);
		detailLayout = (FrameLayout) rootView.findViewById(R.id.layout_live_red_detail);
		detailLayout.setOnClickListener(clickListener);
		// The header is inflated before the cached reply is parsed, because parseResponse writes
		// into its remark, amount and unit views.
		View headerView = addRedDetailHeader();

		nicknameView = (TextView) rootView.findViewById(R.id.live_red_nickname);

		closeLayout = (LinearLayout) rootView.findViewById(R.id.layout_live_red_close);
		closeButton = (ImageView) rootView.findViewById(R.id.live_red_close);
		avatarView = (ImageView) rootView.findViewById(R.id.live_info_header);

		closeButton.setOnClickListener(clickListener);
		closeLayout.setOnClickListener(clickListener);
		
		if(redPacket != null){
			bindHeader();
			// Runs while offset is still 0, so the cached rows replace the list rather than being
			// appended.
			String cacheDataString = CacheDatabase.getInstance().getString("KEY_REDPACKET_DETAIL_" + CommonUtils.emptyIfNull((redPacket != null)?redPacket.getPacketsid():""));
			if(!CommonUtils.isBlank(cacheDataString)){
				parseResponse(cacheDataString);
			}
			// The reply arrives through onResult with method code 100.
			fetchPage();
			
			pullListView = (PullToRefreshListView) rootView.findViewById(R.id.pull_live_reddetail_list);

			pullListView.setOnScrollListener(new PauseOnScrollListener(ImageLoaderManager.imageLoader, false, true));
			// 设置下拉刷新监听器
			pullListView.setOnRefreshListener(this);
			pullListView.setOnItemClickListener(this);
			if (pullListView != null) {
				if (this.refreshMode == PullToRefreshBase.Mode.BOTH) {
					pullListView.onRefreshComplete();
				}
				pullListView.setMode(refreshMode);
			}

			// When the last row scrolls into view, only pulling from the end stays enabled while
			// the next page loads; onResult restores BOTH.
			pullListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
				@Override
				public void onLastItemVisible() {
					pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
					fetchPage();
				}
			});
			listView = pullListView.getRefreshableView();
			// The header is added before setAdapter, which older ListView versions require.
			listView.addHeaderView(headerView);
			listView.setAdapter(redPacketAdapter);

		}

		
		return rootView;
	}

	private void bindHeader() {
		if(StringUtils2.isNotNullOrEmpty(redPacket.getNickname()))
			nicknameView.setText(redPacket.getNickname());
		if(StringUtils2.isNotNullOrEmpty(redPacket.getAvatar()))
			ImageLoader.getInstance().displayImage(redPacket.getAvatar(), avatarView, imageOptions);
	}

	private void fetchPage() {
		// 100 is the method code that this task passes back to onResult.
		AsyncTask<String, Integer, String> detailTask = new RedPacketDetailTask(this, 100);
		String[] params1 = new String[3];
		// The three parameters are the packet id (or an empty string), the offset and the page
		// size, all as strings; for example "…", "20", "20" for the second page.
		params1[0] = (redPacket != null && StringUtils2.isNotNullOrEmpty(redPacket.getPacketsid())) ? redPacket.getPacketsid() : "";
		params1[1] = offset+"";
		params1[2] = pageSize+"";
		detailTask.execute(params1);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ContentFragment.liveOverlayState = 0;
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onResult(int method, Map<String, Object> map) {
		// Only code 100 is handled; other codes are ignored.
		switch (method) {
			case 100:
				String resultStr = (String) map.get("resultStr");
				if (StringUtils2.isNotNullOrEmpty(resultStr)) {
					parseResponse(resultStr);
					// Offset only advances when the response holds rows, for example 0, 20, 40. An
					// error or empty result leaves it, so the next fetch asks for the same page.
					if (lastPageRows > 0)
						offset += pageSize;
					// Stores the raw reply for this packet even when errno is not "0", overwriting
					// the previous entry with whichever page arrived last.
					CacheDatabase.getInstance().putString("KEY_REDPACKET_DETAIL_" + CommonUtils.emptyIfNull((redPacket != null)?redPacket.getPacketsid():""), CommonUtils.emptyIfNull(resultStr));
				}

				if (pullListView != null) {
					// The refresh indicator is cleared after 1000 ms through a Handler on the
					// current thread's looper, but the mode returns to BOTH straight away.
					Handler h = new Handler();
					h.postDelayed(new Runnable() {
						@Override
						public void run() {
							pullListView.onRefreshComplete();

						}
					}, 1000);
					pullListView.setMode(PullToRefreshBase.Mode.BOTH);
				}
				refreshMode = PullToRefreshBase.Mode.BOTH;
				break;
		}

	}

	private void parseResponse(String resultStr){
		// Reset first, so an unparsable or failed reply counts as zero rows and does not advance
		// the offset.
		lastPageRows = 0;
		if (StringUtils2.isNotNullOrEmpty(resultStr)) {
			JSONObject result = CommonUtils.parseJsonObject(resultStr, false);
			if(result != null){
				String errno = result.optString("errno");
				String content = result.optString("content");
				// Success requires errno to be exactly "0"; any other value shows the content text
				// as a toast and leaves the list unchanged.
				if(StringUtils2.isNotNullOrEmpty(errno) && "0".equals(errno)){
					String packetstp = result.optString("packetstp");
					String packetsname = result.optString("packetsname");
					String avatar = result.optString("avatar");
					String remark = result.optString("remark");
					String goldnum = result.optString("goldnum");

					// Packet type "1" switches the unit label to a fixed text and the adapter to
					// unit type 1. Other types keep the label from the layout.
					if("1".equals(packetstp))
					{
						typeView.setText("元");
						redPacketAdapter.setUnitType(1);
					}
					// An amount of "0", "0.00" or empty hides both the amount and the unit. A
					// value such as "12.5" is shown as it is.
					if(StringUtils2.isNotNullOrEmpty(goldnum) && !"0".equals(goldnum) && !"0.00".equals(goldnum))
						numsView.setText(goldnum);
					else
					{
						numsView.setVisibility(View.INVISIBLE);
						typeView.setVisibility(View.INVISIBLE);
					}
					if(StringUtils2.isNotNullOrEmpty(remark))
						remarkView.setText(remark);
					// Avatar and name from the reply overwrite the packet's fields, and bindHeader
					// then redraws the header from them.
					if(StringUtils2.isNotNullOrEmpty(avatar))
						redPacket.setAvatar(avatar);
					if(StringUtils2.isNotNullOrEmpty(packetsname))
						redPacket.setNickname(packetsname);
					bindHeader();
					JSONArray resultList = result.optJSONArray("data");
					if(resultList != null && resultList.length()>0){
						Gson gson = new Gson();
						// The first page replaces the list; later pages are appended. Empty "data"
						// keeps the previous rows.
						LinkedList<LiveUsersEntity> page = (LinkedList<LiveUsersEntity>) gson.fromJson(resultList.toString(), new TypeToken<LinkedList<LiveUsersEntity>>(){}.getType());
						if(page != null && page.size() > 0){
							lastPageRows = page.size();
							if(offset == 0)
								users = page;
							else
								users.addAll(page);
							redPacketAdapter.setUsers(users);
							redPacketAdapter.notifyDataSetChanged();
						}
					}
				}else{
					com.google.android.gms.internal.AppHelper.showToast(content);
				}
			}
		}
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Tapping the backdrop, the close area or the close icon all broadcast the same switch
			// request with index 7.
			switch (v.getId()) {
				case R.id.layout_live_red_detail:
				case R.id.layout_live_red_close:
				case R.id.live_red_close:
					Intent intent = new Intent(BroadcastActions.LIVE_SWITCH_FRAGMENT);
					intent.putExtra("index", 7);
					ApplicationBase.instance.sendBroadcast(intent);

					break;
			}
		}
	};

	@Override
	public void onFragmentVisible(boolean isVisible) {
		// On becoming visible, any leftover refresh indicator is cleared and the saved mode is
		// applied again.
		if (isVisible) {
			if (pullListView != null) {
				if (this.refreshMode == PullToRefreshBase.Mode.BOTH) {
					pullListView.onRefreshComplete();
				}
				pullListView.setMode(refreshMode);
			}
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// With offset 0, the next parsed page replaces the list instead of being appended.
		offset = 0;
		fetchPage();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Uses the offset that onResult advanced past the last non-empty page, so it asks for the
		// following rows.
		fetchPage();
	}

	private View addRedDetailHeader() {
		View header = View.inflate(this.getActivity(), R.layout.live_red_detail_header, null);
		remarkView =  (TextView) header.findViewById(R.id.tv_red_remark);
		numsView =  (TextView) header.findViewById(R.id.tv_red_nums);
		typeView =  (TextView) header.findViewById(R.id.tv_red_type);
		return header;
	}

	@Override
	public void onDataRefresh() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
}
