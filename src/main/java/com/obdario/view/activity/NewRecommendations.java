/*
 * Lists recommended users from the "recommend" Intent extra in a grid. It titles the screen by the
 * current user's gender and prefills the message box with the list's custom message. sendLongText
 * builds a chat message of type 7 and sends it as "LongText" through WeihuaInterface, then stores
 * it in the per-user chat DAO and the recent-message DAO. Back and submit behaviour lives in
 * listeners that receive this activity.
 */
package com.obdario.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldalia.jinzuan.R;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.common.CommonConfig;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.RecommendEntity;
import com.obdario.model.entity.RecommendList;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.weihua.interfaces.WeihuaInterface;

import com.google.android.gms.internal.AppHelper;

import app.log.AppUtils;

import java.util.ArrayList;

public class NewRecommendations extends BaseActivity{

	EditText messageEdit;
	Button sendContactButton;
	
	private TextView titleText;
	private TextView descText;
	private TextView recommendTitleText;
	private Button rightButton;
	private GridView	personsGrid;
	
	RecommendList recommendList;
	private RecommendListAdapter adapter;
	
	/**
	 * Both DAOs are fetched in onCreate for the logged-in user id. sendLongText uses them, so it
	 * may only run after onCreate.
	 */
	private ChatMessageDao chatDao;
	private RecentMessageDao messageDao;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_recommendations);
		messageDao = RecentMessageDao.getInstance(ApplicationBase.getUserInfo().getUserid());
		chatDao = ChatMessageDao.getInstance(ApplicationBase.getUserInfo().getUserid());
		messageEdit = (EditText) findViewById(R.id.ed_send_message);
		titleText = (TextView) findViewById(R.id.public_titlebar_layou_title);
		descText = (TextView) findViewById(R.id.tv_recommend_desc);
		// The description starts as the welcome text and is replaced in refreshView when a list is
		// present.
		descText.setText(CommonConfig.getStrings().getWelcomeText());
		recommendTitleText = (TextView) findViewById(R.id.tv_title_recommend);
		recommendTitleText.setText(CommonConfig.getStrings().getWelcomeText());
		rightButton = (Button) findViewById(R.id.button_right);
		sendContactButton = (Button) findViewById(R.id.btn_send_contact);
		personsGrid = (GridView) findViewById(R.id.recommed_persons);
		rightButton.setOnClickListener(new NewRecommendationsBackListener(this));
		sendContactButton.setOnClickListener(new NewRecommendationsSubmitListener(this));
		
		refreshView();
	}

	/**
	 * Reads the list from the current Intent on each call. Gender "1" selects the first title and
	 * any other value selects the second; the user info and its gender must be non-null here.
	 */
	public void refreshView(){

		recommendList = (RecommendList) getIntent().getSerializableExtra("recommend");
		if(ApplicationBase.userInfo.getGender().equals("1")){
			titleText.setText("女神在等你");
		}else{
			titleText.setText("男神在等你");
		}

		// Without a list the grid gets no adapter, and the description keeps the welcome text.
		if(recommendList!=null){
			descText.setText(recommendList.getDescription());
			adapter = new RecommendListAdapter(recommendList.getRecommendEntities());
			personsGrid.setAdapter(adapter);
			messageEdit.setText(recommendList.getCustom_msg());
		}
	
	}
	
	/**
	 * Sends longText to the user with the given id and records it locally. Nothing is sent or
	 * stored when the user id or the text is empty.
	 */
	public void sendLongText(String longText,String id){
		String nickname = "";
		if (ApplicationBase.getUserInfo()!=null) {
			nickname = ApplicationBase.getUserInfo().getNickname();
		}
		if (!StringUtils2.isNullOrEmpty(ApplicationBase.getUserInfo().getUserid())) {
			// The packet id is the user id followed by the current time in milliseconds; user id
			// "123" at 42 ms gives "12342". Two sends by one user in the same millisecond would
			// therefore share an id.
			String buildPacketId = AppUtils.newStringBuilder("").append(
					ApplicationBase.getUserInfo().getUserid()).append(String.valueOf(System.currentTimeMillis())).toString();//设置数据包Id

			if (!StringUtils2.isNullOrEmpty(longText)) {
				
				ChatMessage msg = ChatMessageUtil
						.buildMessage(ApplicationBase.getUserInfo().getUserid(),
								id, nickname,buildPacketId, longText,
								7, "",
								0, 0, "send");
				
				
				// 发送消息
				String msgJson = ChatMessageUtil.toClientMsgJson(msg,"LongText", "0");
				// The message is sent first and saved afterwards, and no result of the send is
				// checked before saving.
				WeihuaInterface.sendMessageByType("LongText", msgJson, id);
				// 本地化
				chatDao.saveMessage(msg);

				messageDao.saveRecentMessage(CommonUtils2
						.convertToRecentMessage(msg, false));// 添加聊天列表
			}
		}
	}
	
	
	/**
	 * Display options are built once per adapter: a placeholder avatar while loading and on
	 * failure, memory and disc caching, 7dp rounded corners and exact scaling.
	 */
	private class RecommendListAdapter extends BaseAdapter {
		ArrayList<RecommendEntity> recommendEntities = null;
		public DisplayImageOptions displayOptions = null;
		
		public RecommendListAdapter(ArrayList<RecommendEntity> list){
			this.recommendEntities = list;
			if (displayOptions == null) {
				displayOptions = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.ms_common_def_header_square)
						.showImageOnFail(R.drawable.ms_common_def_header_square)
						.cacheInMemory(true)
						.displayer(new RoundedBitmapDisplayer(AppHelper.dpToPx(ApplicationBase.instance, 7.0F)))
						.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
						.build();
			}
		}
		@Override
		public int getCount() {
			return recommendEntities.size();
		}

		@Override
		public Object getItem(int position) {
			return recommendEntities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View converView = convertView;
			RecommendViewHolder viewHolder = null;
			
			// View-holder pattern: each cell is inflated once, and its avatar and name views are
			// kept in the tag for when the cell is recycled.
			if(converView == null){
				viewHolder = new RecommendViewHolder();
				converView = LayoutInflater.from(NewRecommendations.this).inflate(R.layout.layout_recommend_listitem, parent, false);
				viewHolder.avatarView = (ImageView) converView.findViewById(R.id.recommend_head);
				viewHolder.nameText = (TextView) converView.findViewById(R.id.recommend_name);
				converView.setTag(viewHolder);
			}else{
				viewHolder = (RecommendViewHolder) converView.getTag();
			}
			
			RecommendEntity recommendEntity = recommendEntities.get(position);
			if(recommendEntity!=null){
				ImageLoader.getInstance().displayImage(recommendEntity.getAvatar(), viewHolder.avatarView, displayOptions);
				viewHolder.nameText.setText(recommendEntity.getNickname());
			}
			return converView;
		}
		
		
		
		public class RecommendViewHolder{
			private ImageView avatarView;
			private TextView nameText;
		}

	}

	
}
