/*
 * Exit dialog for unread messages: for QuitPopup type unread_messages it sets the button labels
 * and shows the sender of an unread conversation. The conversation comes from setRecentMessage or,
 * if none was given, from querying recent messages off the main thread. User details are looked up
 * locally or, failing that, fetched by a UserInfoSyncTask that calls back doAfterAscTask; both
 * routes end in showUserInfo. showUserInfo reveals the user views, picks a description by gender
 * and copies the user id into the QuitPopup that the click listener receives. An Exit_news event
 * is logged on every creation.
 */
package com.obdario.common.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.callback.AscTaskCallback;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.EventTracker;
import com.obdario.nearby.asynctask.UserInfoSyncTask;
import com.obdario.user.model.UserInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.LinkedList;

import app.log.AppUtils;

@SuppressLint("NewApi")
public class MessageExitDialog extends BaseDialog implements AscTaskCallback {

	private ImageView avatarView;
	private TextView cancelButton;
	private TextView okButton;

	private TextView descView;
	private TextView nicknameView;
	private TextView remarkView;
	private BaseItemBinder.OnItemClickListener itemClickListener;

	private AfterBean.QuitPopup quitPopup;
	private RecentMessage recentMessage;

	private View contentView;

	public MessageExitDialog(@NonNull Context context) {
		super(context, R.style.commonMyDialog2);
		this.context = context;
		if (window != null) {
			window.setBackgroundDrawableResource(android.R.color.transparent);
		}
		contentView = LayoutInflater.from(this.context).inflate(R.layout.exit_guide_message_dialog,null);
	}

	/**
	 * A null or empty user id does nothing, so the user views stay hidden.
	 */
	private void bindMessage(RecentMessage recentMessage){
		if (!StringUtils2.isNullOrEmpty(recentMessage.getUserid())) {
			UserInfo userInfo;
			// When the userid config cannot be loaded, the local lookup is skipped and the user is
			// fetched remotely.
			if (AppUtils.loadConfigBean(ApplicationBase.instance, "userid") == null) {
				userInfo = null;
			} else {
				userInfo = AppUtils.loadUserField(ApplicationBase.instance, "userid", recentMessage.getUserid());
			}
			if (userInfo != null){
				boolean isRedManager = "1".equals(userInfo.getIs_red_name_list());
				showUserInfo(userInfo);
			}else{
				loadUserInfo(recentMessage.getUserid());
			}
		}
	}

	public void setRecentMessage(RecentMessage recentMessage) {
		this.recentMessage = recentMessage;
	}

	@Override
	public void doAfterAscTask(BaseBean baseBean) {
		if (baseBean instanceof UserInfo) {
			UserInfo userInfo = (UserInfo) baseBean;
			boolean isRedManager = "1".equals(userInfo.getIs_red_name_list());
			showUserInfo(userInfo);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (itemClickListener != null) {
			itemClickListener.OnItemClick(v,quitPopup);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(contentView, new ViewGroup.LayoutParams(getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
		avatarView = (ImageView) contentView.findViewById(R.id.iv_avatar);
		cancelButton = (TextView) contentView.findViewById(R.id.tv_cancel);
		cancelButton.setOnClickListener(this);
		okButton = (TextView) contentView.findViewById(R.id.tv_ok);
		okButton.setOnClickListener(this);
		descView = (TextView) contentView.findViewById(R.id.tv_desc);
		nicknameView = (TextView) contentView.findViewById(R.id.tv_nickname);
		remarkView = (TextView) contentView.findViewById(R.id.tv_remark);

		// The user views start hidden and appear only once showUserInfo finds a user.
		avatarView.setVisibility(View.GONE);
		nicknameView.setVisibility(View.GONE);
		remarkView.setVisibility(View.GONE);
		if (quitPopup != null) {
			switch (StringUtils2.emptyToDefault(quitPopup.getType())) {
				case "unread_messages":	//未读消息
					String right = CommonUtils.isBlank(quitPopup.getRight_button())?"我去看看":quitPopup.getRight_button();
					okButton.setText(CommonUtils.emptyIfNull(right));
					String left = CommonUtils.isBlank(quitPopup.getLeft_button())?"忍痛离开":quitPopup.getLeft_button();
					cancelButton.setText(CommonUtils.emptyIfNull(left));
					// With no conversation given, one is picked from the recent-message store for
					// the current user.
					if (recentMessage == null){
						// The query runs on the io scheduler and the result is delivered on the
						// main thread, where the views are changed.
						Observable.create((ObservableOnSubscribe<LinkedList>) emitter -> {
							LinkedList<RecentMessage> recentMessages = RecentMessageDao.getInstance(UserManager.getInstance().getUserId()).queryRecentMessages(true);
							emitter.onNext(recentMessages);
						}).subscribeOn(io.reactivex.schedulers.Schedulers.io())
								.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
								.subscribe((Consumer<LinkedList>) list -> {
									showUnreadUser(list);
								});
					}else{
						bindMessage(recentMessage);
					}
					break;
			}
		}
		EventTracker.onEvent("Exit_news");
	}

	private void showUnreadUser(LinkedList<RecentMessage> list) {
		// A null or empty list shows nothing. Otherwise the list is sorted by RecentMessage's own
		// ordering, and the first entry with unread messages and a parsed user id above 10000 is
		// bound: id "10000" is skipped and "10001" is taken.
		if (CommonUtils.isNotEmpty(list)){
			Collections.sort(list);
			for (int i = 0; i < list.size(); i++) {
				RecentMessage recentMessage = list.get(i);
				if (recentMessage != null && recentMessage.getNewNum() > 0 && StringUtils2.parseLongSafe(recentMessage.getUserid())>10000) {
					bindMessage(recentMessage);
					break;
				}
			}
		}
	}

	public void setQuitPopup(AfterBean.QuitPopup quitPopup) {
		this.quitPopup = quitPopup;
	}

	public void loadUserInfo(String userId){
		// Passes the user id plus latitude and longitude, taken from indexes 0 and 1 as strings,
		// to the task; the result returns through doAfterAscTask.
		Double[] latlng = ApplicationBase.getLatLng();
		new UserInfoSyncTask(this).execute(new String[]{userId, String.valueOf(latlng[0]), String.valueOf(latlng[1])});
	}

	public void setItemClickListener(BaseItemBinder.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	private void showUserInfo(UserInfo userInfo){
		if (userInfo != null){
			if (quitPopup != null) {
				// Stores the shown user's id in the QuitPopup so the click listener receives it.
				quitPopup.setUserid(userInfo.getUserid());
			}
			avatarView.setVisibility(View.VISIBLE);
			nicknameView.setVisibility(View.VISIBLE);
			remarkView.setVisibility(View.VISIBLE);
			RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) StringUtils2.emptyToDefault(userInfo.getAvatar()), avatarView, -1);
			nicknameView.setText(StringUtils2.emptyToDefault(userInfo.getNickname()));
			// With age 25 and industry "IT" the remark reads "25岁·IT"; a blank industry leaves
			// only "25岁".
			StringBuilder remark = new StringBuilder();
			remark.append(userInfo.getAge()).append("岁");
			if (CommonUtils.isNotBlank(userInfo.getJob_industry())){
				remark.append("·").append(userInfo.getJob_industry());
			}
			remarkView.setText(remark.toString());

			// Only a gender equal to UserInfo.MAN takes the boy description; any other value, null
			// included, takes the girl description.
			if (UserInfo.MAN.equals(userInfo.getGender())) {
				descView.setText(CommonUtils.emptyIfNull(quitPopup.getBoy_desc()));
			} else {
				descView.setText(CommonUtils.emptyIfNull(quitPopup.getGirl_desc()));
			}
		}
	}

}
