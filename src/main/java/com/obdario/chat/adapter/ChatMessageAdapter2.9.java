package com.obdario.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import base.util.text.emoji.EmojiTextUtils;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.seldalia.jinzuan.R;
import com.obdario.accost.AccostManager;
import com.obdario.chat.adapter.bubble.MultiItemViewHolder;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.floating.BubbleWidthHelper;
import com.obdario.chat.view.RoundProgressBar;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.DrawWaverView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.UserExt;
import com.obdario.user.model.UserInfo;
import app.log.AppUtils;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.weihua.tools.SharePreferenceHelp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ChatMessageAdapter2 extends BaseAdapter {

	public MessageActionListener clickListener3;

	private int selectedPosition;
	/**
	 * This is computed once when the class loads, from ApplicationBase.instance, so that instance
	 * must exist before this adapter is first used.
	 */
	private static int bubbleRightMargin = DensityUtil
			.dip2px(ApplicationBase.instance, 80.0F);
	private FaceUtil.FaceParams faceConfig;

	public interface MessageActionListener {
		void onMessageAction(ChatMessage cmsg, int position,
									ChatMessageAdapter2 adapter);
	}
	public DrawWaverView waveView;
	public RoundProgressBar progressBar;
	private int layoutType;
	private int bubbleMaxWidth = 180;
	Context context;
	ChatActionListener2 actionCallback;
	private List<ChatMessage> messages = new LinkedList<ChatMessage>();
	DisplayImageOptions displayOptions =null;  //原始显示图片配置
	private DisplayImageOptions cacheOptions =null;   // 强制缓存
	public long lastUpdateTime =0;
	private View.OnClickListener clickListener;
	private View.OnClickListener linkClickListener;
	private View.OnLongClickListener imageLongClickListener;
	private View.OnLongClickListener longClickListener;
	private View.OnTouchListener touchListener;
	private String currentUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
	private MemoryCache memoryCache;
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	private Bitmap placeholderBitmap=null;
	private List<String> loadedImageKeys=new ArrayList<String>();
	protected GsonParser jsonParser = new GsonParser();
	private FaceGifHelper faceRenderer;

	/**
	 * Resets and hides the active voice wave, then drops the reference so a later bind does not
	 * animate it.
	 */
	public void stopVoicePlaying() {
		if (waveView != null) {
			waveView.progress=0.0F;
			waveView.step=0.01F;
			waveView.setVisibility(View.GONE);
			waveView =null;
		}
		// The selection is reset even when no wave view was active, and the list redraws so no
		// item still shows a playing state.
		selectedPosition=0;
		notifyDataSetChanged();
	}

	/**
	 * 绑定视频消息视图
	 */
	private void bindVideoView(MessageViewHolder holder,
			final ChatMessage cmsg, final int position,final boolean isChatTypeOneToOne) {
		bindMessageTips(holder, cmsg);
		holder.sendProgressIcon.setVisibility(View.VISIBLE);
		holder.statusIcon.setVisibility(View.VISIBLE);
		// With an empty body, only the tips and icon visibility set above apply; no preview is
		// loaded.
		if (!StringUtils2.isNullOrEmpty(cmsg.getBody())) {
			
			final String url = AppUtils.getMediaUrl(cmsg.getBody());
			AppLogs.logWithLevel(5, "chatdev", "收到的小视频预览图:"+url);
			// memoryCache must be set before this runs. A hit holds a bitmap that was already
			// bubble-shaped when it was stored, so it is shown without running buildBubbleBitmap
			// again.
			if (memoryCache.get(url)!=null) {
				final Bitmap bitmap = memoryCache.get(url);
				holder.sendProgressIcon.setImageBitmap(bitmap);
			}else {
				
			    // On a cache miss the image is loaded asynchronously; the listener below shapes it
			    // and stores it in the cache.
			    ImageLoader.getInstance().loadImage(url, displayOptions,
				new ImageLoadingListener() {
					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {
						holder.sendProgressIcon.setImageBitmap(buildBubbleBitmap(
								placeholderBitmap, 1, false, true, isChatTypeOneToOne));
					}

					@Override
					public void onLoadingStarted(String arg0, View arg1) {
						// The placeholder is drawn in the same bubble shape as the final image, so
						// the item does not change outline when loading completes.
						holder.sendProgressIcon.setImageBitmap(buildBubbleBitmap(
								placeholderBitmap, 1, false, true, isChatTypeOneToOne));
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {}

					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap loadedImage) {
						if (loadedImage != null) {
							// The bubble-shaped bitmap, not the raw download, is what gets cached,
							// so that the cache-hit path above can show it directly.
							loadedImage=buildBubbleBitmap(loadedImage, 1, false, true, isChatTypeOneToOne);
							holder.sendProgressIcon.setImageBitmap(loadedImage);
							// 进行缓存
							memoryCache.put(url, loadedImage);
							// Every key put into memoryCache is also recorded here, so the adapter
							// knows which entries it added.
							loadedImageKeys.add(url);
						}else {
							holder.sendProgressIcon.setImageBitmap(buildBubbleBitmap(
									placeholderBitmap, 1, false, true, isChatTypeOneToOne));
						}
					}
				});
			}
			
			// States 0, 4, 5, 11 and any unlisted state all just hide the reply icon. Only state 6
			// changes the layout.
			if (cmsg.getState() == 0) {
				holder.replyIcon.setVisibility(View.GONE);
				holder.replyIcon.clearAnimation();
			}else if (cmsg.getState() == 4) {
				holder.replyIcon.setVisibility(View.GONE);
				holder.replyIcon.clearAnimation();
			} else if (cmsg.getState() == 5) {
				holder.replyIcon.setVisibility(View.GONE);
				holder.replyIcon.clearAnimation();
			}else if (cmsg.getState() == 11) {
				holder.replyIcon.setVisibility(View.GONE);
				holder.replyIcon.clearAnimation();
			} else if (cmsg.getState() == 6) {
				// State 6 hides the preview and status icons and shows a "destroyed" label in
				// their place.
				holder.replyIcon.setVisibility(View.GONE);
				holder.replyIcon.clearAnimation();
				holder.sendProgressIcon.setVisibility(View.GONE);
				holder.statusIcon.setVisibility(View.GONE);
				holder.extraText.setVisibility(View.VISIBLE);
				Drawable img_state = context.getResources().getDrawable(R.drawable.ms_private_img_icon);
				img_state.setBounds(0, 0, img_state.getIntrinsicWidth(), img_state.getIntrinsicHeight());
				holder.extraText.setCompoundDrawables(img_state, null, null, null);
				holder.extraText.setText("已销毁");
				// The position tag lets the shared long-click listener find which message was
				// pressed.
				holder.extraText.setTag(position);
				holder.extraText.setOnLongClickListener(imageLongClickListener);
				if (isChatTypeOneToOne) {
					holder.extraText.setBackgroundResource(R.drawable.chat_message_follow_left_bg);
				}else {
					holder.extraText.setBackgroundResource(R.drawable.chat_message_left_bg);
				}
			}
			else {
				holder.replyIcon.setVisibility(View.GONE);
				holder.replyIcon.clearAnimation();
			}

			// The tips card needs commType 10 and non-empty msgTips JSON. The parse may return
			// null, and isTipsEnabled() must also be true.
			if (cmsg.getCommType() == 10 && cmsg.getUserExt() != null && !StringUtils2.isEmpty(cmsg.getUserExt().getMsgTips())) {
				final UserInfo.MessageTips tips = jsonParser.parse(cmsg.getUserExt().getMsgTips(), UserInfo.MessageTips.class);
				if (tips != null && !StringUtils2.isEmpty(tips.getContent()) && isTipsEnabled()) {
					holder.imageLayout.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(tips.getRealImage(), holder.imageView, displayOptions);
					holder.durationText.setText(tips.getContent());
					CommonUtils2.setTipColor(holder.durationText, tips);
					holder.imageLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							DeepLinkHandler.handleUrl(tips.getRealTag(), context);
						}
					});
				}
			}
				
		}
	}
	/**
	 * 绑定系统默认消息视图
	 */
	private View bindTipsView(int position, View view) {
		final ChatMessage cmsg = messages.get(position);
		final MultiItemViewHolder holder;
		// The holder is tagged by layout id. A recycled view inflated for another item type has no
		// such tag, so it is inflated again instead of being wrongly cast.
		if (view == null || view.getTag(R.layout.item_chat_new_tips_type) == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_chat_new_tips_type, null);
			holder = new MultiItemViewHolder(view);
			view.setTag(R.layout.item_chat_new_tips_type, holder);
		} else
			holder = (MultiItemViewHolder) view
					.getTag(R.layout.item_chat_new_tips_type);
		String btn_text = cmsg.getBody();
		bindDateLabel(holder.textView, cmsg, position);
		// Tips tags are replaced before formatting, so the formatter and face renderer see the
		// substituted characters.
		btn_text = replaceTipsEmoji(btn_text);
		String displayText = DisplayUtils.formatDisplayText(btn_text);
		FaceUtil.FaceParams faceParams = getFaceHelper(FaceUtil.FaceType.DefaultFace);
		getGifFaceParams(FaceUtil.FaceType.DefaultGifFace);
		faceRenderer.showGifFaces(cmsg.getMsgID(), holder.systemInfoTv, displayText, faceParams, true);
		// buttonLl starts visible. The branches below then settle its final state from the button
		// list.
		if (holder.buttonLl!=null) {
			holder.buttonLl.setVisibility(View.VISIBLE);
		}
		if (cmsg.getUserExt() == null) {
			if (holder.buttonLl!=null) {
				holder.buttonLl.setVisibility(View.GONE);
			}
			if (holder.oneItemCenterLl!=null) {
				holder.oneItemCenterLl.setVisibility(View.GONE);
			}
		} else {
			if (holder.buttonLl!=null) {
				holder.buttonLl.setVisibility(View.VISIBLE);
			}
			if (holder.oneItemCenterLl!=null) {
				holder.oneItemCenterLl.setVisibility(View.GONE);
			}
			// With no UserExt, or with a null or empty button list, both button rows are hidden.
			if (cmsg.getUserExt().getButton_list() == null|| cmsg.getUserExt().getButton_list().size() == 0  ) {
				if (holder.buttonLl!=null) {
					holder.buttonLl.setVisibility(View.GONE);
				}
				if (holder.oneItemCenterLl!=null) {
					holder.oneItemCenterLl.setVisibility(View.GONE);
				}
			}
			else if (cmsg.getUserExt().getButton_list().size() > 0) {
				if (cmsg.getUserExt().getButton_list().size() == 1) {
					// 只有一个按钮
					if (holder.leftLl!=null) {
						// INVISIBLE, not GONE, keeps the left slot's space, so a single button
						// stays on the right.
						holder.leftLl.setVisibility(View.INVISIBLE);
					}
					final UserExt.ButtonList buttonList = cmsg.getUserExt().getButton_list().get(0);
					if (buttonList!=null){
						// Only is_center "1" uses the centred row. Any other value, including
						// blank, uses the right slot.
						if (!CommonUtils.isBlank(buttonList.getIs_center())&& "1".equals(buttonList.getIs_center())) {
							// 居中单独显示
							if (holder.buttonLl!=null) {
								holder.buttonLl.setVisibility(View.GONE);
							}
							if (holder.oneItemCenterLl!=null) {
								holder.oneItemCenterLl.setVisibility(View.VISIBLE);
							}
							// The icon is reset to visible first because this view may be recycled
							// from an item whose icon was hidden.
							holder.centerIv.setVisibility(View.VISIBLE);
							if (CommonUtils.isBlank(buttonList.getIcon())) {
								holder.centerIv.setVisibility(View.GONE);
							}else {
								RensaVioImageLoader.getInstance().displayWithPlaceholder(context,(Object) buttonList.getIcon(),holder.centerIv,-1);
							}
							if (holder.centerOneItem!=null) {
								holder.centerOneItem.setVisibility(View.VISIBLE);
								holder.centerOneItem.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View arg0) {
										DeepLinkHandler.handleUrl(buttonList.getTag(), context);
									}
								});
							}
							if (CommonUtils.isBlank(buttonList.getText())) {
								// Blank text is cleared explicitly so a recycled view does not
								// keep the previous message's label.
								holder.centerTv.setText("");
							}else {
								holder.centerTv.setText(buttonList.getText());
							}
						} else {
							// 显示至右侧
							if (holder.buttonLl!=null) {
								holder.buttonLl.setVisibility(View.VISIBLE);
							}
							
							if (holder.oneItemCenterLl!=null) {
								holder.oneItemCenterLl.setVisibility(View.GONE);
							}
								
							holder.rightIv.setVisibility(View.VISIBLE);
							if (CommonUtils.isBlank(buttonList.getIcon())) {
								holder.rightIv.setVisibility(View.GONE);
							}else {
								RensaVioImageLoader.getInstance().displayWithPlaceholder(context,(Object) buttonList.getIcon(),holder.rightIv,-1);
							}
							if (holder.rightLl!=null) {
								holder.rightLl.setVisibility(View.VISIBLE);
								holder.rightLl.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View arg0) {
										DeepLinkHandler.handleUrl(buttonList.getTag(), context);
									}
								});
							}
							if (CommonUtils.isBlank(buttonList.getText())) {
								holder.rightTv.setText("");
							}else {
								holder.rightTv.setText(buttonList.getText());
							}
							
								
						}
					}
				} else if (cmsg.getUserExt().getButton_list().size() == 2) {
					// 左右都有值
					if (holder.buttonLl!=null) {
						holder.buttonLl.setVisibility(View.VISIBLE);
					}
					if (holder.oneItemCenterLl!=null) {
						holder.oneItemCenterLl.setVisibility(View.GONE);
					}
					if (holder.leftLl!=null) {
						holder.leftLl.setVisibility(View.VISIBLE);
						holder.leftLl.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								// The tag is read from the list when clicked, not when bound.
								DeepLinkHandler.handleUrl(cmsg.getUserExt().getButton_list().get(0).getTag(), context);
							}
						});
					}
					if (holder.rightLl!=null) {
						holder.rightLl.setVisibility(View.VISIBLE);
						holder.rightLl.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								DeepLinkHandler.handleUrl(cmsg.getUserExt().getButton_list().get(1).getTag(), context);
							}
						});
					}
					if (holder.leftIv!=null) {
						holder.leftIv.setVisibility(View.VISIBLE);
						if (holder.rightIv1!=null) {
							holder.rightIv1.setVisibility(View.VISIBLE);;
						}
						if (CommonUtils.isBlank(cmsg.getUserExt()
								.getButton_list().get(0).getIcon())) {
							holder.leftIv.setVisibility(View.GONE);
							if (holder.rightIv1!=null) {
								holder.rightIv1.setVisibility(View.GONE);;
							}
						}else {
							RensaVioImageLoader.getInstance().displayWithPlaceholder(context,(Object) cmsg.getUserExt().getButton_list().get(0).getIcon(),holder.leftIv,-1);
							if (holder.rightIv1!=null) {
								holder.rightIv1.setVisibility(View.VISIBLE);;
							}
						}
					}
					if (holder.leftTv!=null) {
						if (CommonUtils.isBlank(cmsg.getUserExt().getButton_list().get(0).getText())) {
							holder.leftTv.setText("");
							if (holder.rightTv1!=null) {
								holder.rightTv1.setText("");
							}
						}else {
							holder.leftTv.setText(cmsg.getUserExt().getButton_list().get(0).getText());
							if (holder.rightTv1!=null) {
								holder.rightTv1.setText(cmsg.getUserExt().getButton_list().get(0).getText());
							}
						}
					}
					if (holder.rightIv!=null) {
						holder.rightIv.setVisibility(View.VISIBLE);
						if (holder.leftIv1!=null) {
							holder.leftIv1.setVisibility(View.VISIBLE);;
						}
						if (CommonUtils.isBlank(cmsg.getUserExt()
								.getButton_list().get(1).getIcon())) {
							holder.rightIv.setVisibility(View.GONE);
							if (holder.leftIv1!=null) {
								holder.leftIv1.setVisibility(View.GONE);;
							}
						}else {
							RensaVioImageLoader.getInstance().displayWithPlaceholder(context,(Object) cmsg.getUserExt().getButton_list().get(1).getIcon(),holder.rightIv,-1);
							if (holder.leftIv1!=null) {
								holder.leftIv1.setVisibility(View.VISIBLE);;
							}
						}
					}
					
					if (holder.rightTv!=null) {
						if (CommonUtils.isBlank(cmsg.getUserExt().getButton_list().get(1).getText())) {
							holder.rightTv.setText("");
							if (holder.leftTv1!=null) {
								holder.leftTv1.setText("");
							}
						}else{
							holder.rightTv.setText(cmsg.getUserExt().getButton_list().get(1).getText());
							if (holder.leftTv1!=null) {
								holder.leftTv1.setText(cmsg.getUserExt().getButton_list().get(1).getText());
							}
						}
					}
					
				}
			}
		}
		
		return view;
	}

	private void setGameIcon(ChatMessage cmsg, ImageView zeroNumberImageView) {
		// This requires that getUserExt() and getGame() are non-null. Values "1", "2" and "3" pick
		// an image; any other value leaves the current image unchanged.
		switch (StringUtils2.emptyToDefault(cmsg.getUserExt().getGame().getValue())) {
			case "1": {
				zeroNumberImageView.setImageResource(R.drawable.jsb_j);
				break;
			}
			case "2": {
				zeroNumberImageView.setImageResource(R.drawable.jsb_s);
				break;
			}
			case "3": {
				zeroNumberImageView.setImageResource(R.drawable.jsb_b);
				break;
			}
			default: {
				break;
			}
		}
	}

	/**
	 * 预处理替换标签
	 */
	private void replaceTipsImages(ChatMessage cmsg) {
		// Each code point below is written in hex, hence radix 16.
		int number = 16;
		String msg = StringUtils2.emptyToDefault(cmsg.getBody());
		if (msg.contains("<tips_img_red>")) {
			msg = EmojiTextUtils.parseRadixReplace("1f4d1",number,msg,"<tips_img_red>");
		}

		if (msg.contains("<tips_img_truth>")) {
			msg = EmojiTextUtils.parseRadixReplace("1f50f",number,msg,"<tips_img_truth>");
		}

		// Because each tag includes its closing ">", "<tips_img_truth>" never matches inside
		// "<tips_img_truth_no>", so the order of these checks does not matter.
		if (msg.contains("<tips_img_truth_no>")) {
			msg = EmojiTextUtils.parseRadixReplace("1f5ff",number,msg,"<tips_img_truth_no>");
		}

		if (msg.contains("<tips_img_real>")) {
			msg = EmojiTextUtils.parseRadixReplace("1f52b",number,msg,"<tips_img_real>");
		}

		if (msg.contains("<tips_img_real_no>")) {
			msg = EmojiTextUtils.parseRadixReplace("26b1",number,msg,"<tips_img_real_no>");
		}

		if (msg.contains("<tips_img_noble_1>")) {
			msg = EmojiTextUtils.parseRadixReplace("1f4b9",number,msg,"<tips_img_noble_1>");
		}

		if (msg.contains("<tips_img_noble_2>")) {
			msg = EmojiTextUtils.parseRadixReplace("1f4e4",number,msg,"<tips_img_noble_2>");
		}

		if (msg.contains("<tips_img_noble_3>")) {
			msg = EmojiTextUtils.parseRadixReplace("1f4e9",number,msg,"<tips_img_noble_3>");
		}

		if (msg.contains("<tips_img_noble_4>")) {
			msg = EmojiTextUtils.parseRadixReplace("2712",number,msg,"<tips_img_noble_4>");
		}

		if (msg.contains("<tips_img_noble_5>")) {
			msg = EmojiTextUtils.parseRadixReplace("1f4ca",number,msg,"<tips_img_noble_5>");
		}

		if (msg.contains("<tips_img_noble_6>")) {
			msg = EmojiTextUtils.parseRadixReplace("1f4cf",number,msg,"<tips_img_noble_6>");
		}

		// The result is written back into the message. Later binds find no tags left, so repeating
		// the call changes nothing.
		cmsg.setBody(msg);
	}
	private void bindAccostMessage(MessageViewHolder holder, ChatMessage cmsg) {
		// Every field is cleared first because this holder may come from a recycled view of
		// another message kind.
		holder.bubbleImage.setVisibility(View.GONE);
		holder.mainText.setText("");
		holder.subText.setVisibility(View.GONE);
		holder.replyText.setText("");
		holder.tipText.setText("");
		holder.lastText.setText("");
		holder.extraIcon.setVisibility(View.GONE);
		holder.extraIcon.clearAnimation();
		holder.leftEmojiText.setVisibility(View.VISIBLE);
		holder.leftEmojiText.setBackgroundResource(R.drawable.chat_message_left_bg);
		// 限制气泡宽度
		BubbleWidthHelper.getInstance().limitBubbleWidth(holder.leftEmojiText);
		String displayText = DisplayUtils.formatDisplayText(cmsg.getAccostText());
		FaceUtil.FaceParams faceParams = getFaceHelper(FaceUtil.FaceType.DefaultFace);
		getGifFaceParams(FaceUtil.FaceType.DefaultGifFace);
		faceRenderer.showGifFaces(cmsg.getMsgID(), holder.leftEmojiText, displayText, faceParams, true);
		// LinkMovementMethod makes link spans in the formatted text respond to taps.
		holder.leftEmojiText.setMovementMethod(LinkMovementMethod.getInstance());
		if (holder.resendIcon!=null) {
			if (cmsg.getUserExt()!=null) {
				// The cupid corner shows only when system_accost is "1" and the global flag
				// show_cupid_accost_corner is also "1". Every other path hides it.
				if (!CommonUtils.isBlank(cmsg.getUserExt().getSystem_accost())&& "1".equals(cmsg.getUserExt().getSystem_accost())) {
					//系统搭讪
					if (ApplicationBase.getAfterBean()!=null) {
						if (!CommonUtils.isBlank(ApplicationBase.getAfterBean().getShow_cupid_accost_corner())&&"1".equals(ApplicationBase.getAfterBean().getShow_cupid_accost_corner())) {
							holder.resendIcon.setBackgroundResource(R.drawable.ms_chat_common_cupid01);
							holder.resendIcon.setVisibility(View.VISIBLE);
						}else {
							holder.resendIcon.setVisibility(View.GONE);
						}
					}else {
						holder.resendIcon.setVisibility(View.GONE);
					}
				}else {
					holder.resendIcon.setVisibility(View.GONE);
				}
			}else {
				holder.resendIcon.setVisibility(View.GONE);
			}
		}
		if (AccostManager.getInstance().isAccostMessage(cmsg)) {
			if (cmsg.getUserExt() != null && !StringUtils2.isEmpty(cmsg.getUserExt().getMsgTips())) {
				final UserInfo.MessageTips tips = jsonParser.parse(cmsg.getUserExt().getMsgTips(), UserInfo.MessageTips.class);
				if (tips != null && !StringUtils2.isEmpty(tips.getContent()) && isTipsEnabled()) {
					holder.quoteLayout.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(tips.getRealImage(), holder.cardIcon, displayOptions);
					holder.cardContentText.setText(tips.getContent());
					CommonUtils2.setTipColor(holder.cardContentText, tips);
					holder.quoteLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							DeepLinkHandler.handleUrl(tips.getRealTag(), context);
						}
					});
				}
			}
		} else {
			holder.leftStatusIcon.setVisibility(View.VISIBLE);
			// getGiftCancled() must be non-null here. "0" or "2" shows the red-bag icon, and any
			// other value shows the accosted variant.
			if (cmsg.getGiftCancled().equals("0") || cmsg.getGiftCancled().equals("2")) {
				holder.leftStatusIcon.setBackgroundResource(R.drawable.chat_add_redbags_icon_n);
			}else{
				holder.leftStatusIcon.setBackgroundResource(R.drawable.news_accosted_redbags_icon_2);
			}
		}
}

}
