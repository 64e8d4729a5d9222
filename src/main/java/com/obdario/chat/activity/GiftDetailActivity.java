/*
 * Shows one gift in a dialog, lets the user choose how many to give, and sends the gift by one of
 * several routes. onCreate reads the launch extras, works out how many receivers a group send
 * reaches, and sets labels and visibility from sendType. updateSendNumber sets giftNumber and
 * redraws the coin total, the description and the button label; every send path reads giftNumber.
 * onClick passes the send button to sendGiftRequest, which hands blind-box gifts to the presenter,
 * or to sendGiftDirect or sendReturnGift. Those check the balance, then start
 * SendGiftIntentService or broadcast ACTION_GIFT_LIVE_SEND and finish. Presenter replies come back
 * through the GiftView2 callbacks (showGift, showGiftSent, showLivePayNotice) and rejoin the same
 * paths.
 */
package com.obdario.chat.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.log.AppUtils;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.accost.AccostManager;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.gift.ChatBaseView;
import com.obdario.chat.gift.ChatPresenter;
import com.obdario.chat.gift.GiftView2;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.service.AudioChatService;
import com.obdario.common.util.DateUtil;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.DipSizeSpan;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.AutoHeightLayout.AutoHeightLayout;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StringUtil2;
import com.obdario.control.util.ToastHelper;
import com.obdario.family.data.bean.GiftReceiveBean;
import com.obdario.gift.view.view.GiftCountPopup;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.LivePayNoticeBean;
import com.obdario.live.view.LiveTipsPayFragment;
import com.obdario.nearby.util.NearbyConstants;
import com.obdario.network.api.NetworkUtil;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;

public class GiftDetailActivity extends BaseActivity implements GiftView2 {

    /**
     * Maps sendType values 1 to 5 to send-button label resources. Each lookup passes
     * send_gift_button_text_1 as the fallback, so any other type gets the first label.
     */
    private static final SparseIntArray sendButtonTextResIds = new SparseIntArray();
    static {
        sendButtonTextResIds.put(1, R.string.send_gift_button_text_1);
        sendButtonTextResIds.put(2, R.string.send_gift_button_text_2);
        sendButtonTextResIds.put(3, R.string.send_gift_button_text_3);
        sendButtonTextResIds.put(4, R.string.send_gift_button_text_4);
        sendButtonTextResIds.put(5, R.string.send_gift_button_text_5);
    }

    /**
     * Set again from the "type" extra in onCreate. It chooses the button label, which count
     * controls are shown, and the send route in onClick. Per the log text in onClick: 1 send, 2
     * continue giving, 3 return gift, 4 me too, 5 close only.
     */
    public int sendType = 1;// 送出 / 回贈
    private String receiverId;
    /**
     * Static fallback receiver for a launch whose intent has no receiver_id. onCreate clears it
     * every time, so it applies to one launch only.
     */
    public static String pendingReceiverId;
    private ChatBaseView presenter;

    /**
     * Starting gift count: taken from the "gift_total" extra, or from the last saved count
     * (default 1) when that extra is zero or negative.
     */
    int giftTotal = 0;

    public RelativeLayout newSendBtnBox;// 送出与索要按钮所在的布局
    {
        new UserConstants();
    }
    View editTextPanel;
    EditText editText;
    private Gift gift = null;
    private Button chooseNumButton, askMessageButton;
    private TextView giftScoreText;
    /** 选择赠送礼物数目的对话框 */
    GiftCountPopup chooseNumDialog;
    /**
     * A non-empty roomId switches on group mode: the "送出(N人)" label in updateSendNumber and the
     * room branch in sendGiftDirect.
     */
    private String roomId = "", checkedAllType = "";
    private boolean isSendAccostGift = false;
    private boolean fromChatroom = false;
    private String toNickname = "未知用户";
    private String toAvatar = "";
    private boolean sendMe = false;
    private String blogId;
    private String memberNum;
    private String giftNumber;
    /**
     * Stays 0 unless onCreate works it out. Only a value above 1 multiplies the coin total in
     * updateSendNumber.
     */
    private int receiverCount;
    private boolean fromNewchatGiftshop;
    private boolean fromAskForGiftMessage;
    /**
     * sendGiftRequest maps 0 to the "family" scene key and any other value to "roomchat".
     */
    private int fromType; /* 0家族 1房间 */

    private Button sendButton, secondGiftButton;
    private TextView systemGiftDesc;
    private RelativeLayout giftLayout, systemGiftLayout;

    private boolean playNormalAnim = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter field is filled only through setPresenter; onCreate keeps no reference to
        // this object itself. The presenter must be set before the loadGift call further down.
        new ChatPresenter(this);

        Intent intent = getIntent();
        memberNum = intent.getStringExtra("member_num");
        receiverId = intent.getStringExtra("receiver_id");

        // An explicit receiver_id extra wins; the static pending id is used only when the extra is
        // empty.
        if (StringUtils2.isEmpty(receiverId) && !StringUtils2.isEmpty(pendingReceiverId)) {
            receiverId = pendingReceiverId;
        }
        // Cleared on every launch, so a stale id from an earlier launch never reaches a later
        // dialog.
        pendingReceiverId = null;

        toNickname = intent.getStringExtra("to_nickname");
        toAvatar = intent.getStringExtra("to_avatar");
        blogId = intent.getStringExtra("blog_id");
        gift = (Gift) intent.getSerializableExtra("gift");
        isSendAccostGift = intent.getBooleanExtra("isSendAccostGift", false);
        checkedAllType = intent.getStringExtra("isCheckedAllType");
        giftTotal = intent.getIntExtra("gift_total", 0);
        roomId = intent.getStringExtra("room_id");
        fromChatroom = intent.getBooleanExtra("fromChatroom", false);
        sendMe = intent.getBooleanExtra("sendMe", false);
        fromType = intent.getIntExtra("from_type", 0);
        playNormalAnim = intent.getBooleanExtra("KEY_PLAY_NORMAL_ANIM", false);
        // 计算群发人数
        if (!StringUtils2.isEmpty(roomId) && !StringUtils2.isEmpty(receiverId)) {
            try {
                if (!StringUtils2.isEmpty(memberNum) && StringUtil2.toInt(memberNum) > 0) {
                    receiverCount = StringUtil2.toInt(memberNum);
                }else if (StringUtils2.emptyToDefault( receiverId).contains("[") && StringUtils2.emptyToDefault( receiverId ).contains("]")) {
                    receiverCount = new JSONArray(receiverId).length();
                } else if (StringUtils2.emptyToDefault( receiverId ).contains(",")) {
                    String[] array = StringUtils2.emptyToDefault( receiverId ).split(",");
                    if (DisplayUtils.isNotEmpty(array)) {
                        receiverCount = array.length;
                        if (StringUtils2.isEmpty(array[0])) {
                            receiverCount = receiverCount - 1;
                        }
                    }
                }
            }catch (Exception exception) {}
        }

        if (giftTotal <= 0) {
            giftTotal = PrefsStore.getInt("last_sended_gift_number", 1); // 默认选择上次赠送的礼物数目
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 新版本的Android系统可以调用
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent)); // 将状态栏颜色改为透明
        }
        // The content view is set after the status-bar change and before any findViewById call.
        setContentView(R.layout.activity_giftdetail);
        editTextPanel = findViewById(R.id.editTextPanel);

        editText = (EditText) findViewById(R.id.editText);
        chooseNumButton = (Button) findViewById(R.id.chooseNumButton);
        giftScoreText = (TextView) findViewById(R.id.gift_score);

        systemGiftLayout = (RelativeLayout) findViewById(R.id.rl_system_gift);
        giftLayout = (RelativeLayout) findViewById(R.id.rl_gift);
        systemGiftDesc = (TextView) findViewById(R.id.system_gift_desc);
        final View dialogView = findViewById(R.id.giftDialogView);
        // A tap on the dialog body only closes an open edit panel; unlike a touch on the scroll
        // view, it never finishes the activity.
        dialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editTextPanel.getVisibility() == View.VISIBLE) {
                    hideEditPanel();
                }
            }
        });

        final ScrollView scrollView = (ScrollView) findViewById(R.id.giftDialogScrollView);
        // Gifts of type "1" show the system layout with the gift description in place of the
        // normal gift layout.
        if (gift != null && "1".equals(gift.getType())) {
            AppLogs.logWithLevel(5, "wwz", gift.getType());
            giftLayout.setVisibility(View.GONE);
            systemGiftLayout.setVisibility(View.VISIBLE);
            systemGiftDesc.setText(gift.getDesc());
        } else {
            giftLayout.setVisibility(View.VISIBLE);
            systemGiftLayout.setVisibility(View.GONE);
        }
        // A touch-down outside the dialog closes the edit panel if it is open, otherwise it
        // finishes the activity. Returning false lets the scroll view still handle the event.
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (editTextPanel.getVisibility() == View.VISIBLE) {
                        hideEditPanel();
                    } else {
                        finish();
                    }
                }
                return false;
            }
        });
        // The cast requires the view from getRootView to be an AutoHeightLayout. The listener
        // moves the dialog when the keyboard opens or closes.
        AutoHeightLayout  autoHeightLayout = (AutoHeightLayout) getRootView();
        autoHeightLayout.setAutoHeightLayoutView(findViewById(R.id.stubView));
        autoHeightLayout.setOnResizeListener2(new GiftDetailResizeListener(GiftDetailActivity.this,dialogView,scrollView));

        ImageLoader imageLoader = ImageLoader.getInstance();

        final ImageView giftPicView = (ImageView) findViewById(R.id.gift_pic_iv);
        // From here on the gift extra is required: its image and name are read with no null check.
        imageLoader.displayImage(gift.getImage(), giftPicView, AppUtils.buildImageOptions(R.drawable.ms_common_def_header, R.drawable.ms_common_def_header,true,true).imageScaleType(ImageScaleType.EXACTLY).build());
        sendType = getIntent().getIntExtra("type", 1);
        String giftName = gift.getName();
        // In a chatroom the title joins the gift name, "x" and giftTotal. Without playNormalAnim
        // it also puts a 送给 prefix and the receiver's nickname first.
        if (fromChatroom) {
            if (playNormalAnim) {
                TextView giftTotalTextView1 = (TextView)findViewById(R.id.gift_name);
                AppUtils.setTextAppendInt(AppUtils.newBuilderJoin(giftName, "x"),giftTotal,giftTotalTextView1);
            }else {
                TextView giftTotalTextView = (TextView)findViewById(R.id.gift_name);
                StringBuilder giftSendTextBuilder = AppUtils.newStringBuilder("送给");
                AppUtils.appendThree(giftSendTextBuilder, toNickname, giftName, "x");
                AppUtils.setTextAppendInt(giftSendTextBuilder,giftTotal,giftTotalTextView);
            }
        } else {
        	((TextView) findViewById(R.id.gift_name)).setText(sendType == 3 ? getString(R.string.format_receive_gift_name_text, giftName) : giftName);
        }
        // The blind-box tip shows only when the gift has a blind box and the global lucky-box
        // config has gift_label "1". Every other case hides it.
        if (ChatMessageHelper.hasBlindBox(gift)){
        	AfterBean.LuckyBox luckyBox;
			boolean isLucky = ApplicationBase.getAfterBean()!=null&&
								(luckyBox = ApplicationBase.getAfterBean().getLucky_box())!=null&&
								"1".equals(CommonUtils.emptyIfNull(luckyBox.getGift_label()));
			if (isLucky) {
				findViewById(R.id.blind_box_tip).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.blind_box_tip).setVisibility(View.GONE);
			}
		} else {
			findViewById(R.id.blind_box_tip).setVisibility(View.GONE);
		}

        sendButton = (Button) findViewById(R.id.gift_btn);
        sendButton.setText(sendButtonTextResIds.get(sendType, R.string.send_gift_button_text_1));

        TextView giftNumTextView = (TextView) findViewById(R.id.giftNumTextView);
        // Type 5 shows the total count text and type 3 outside a chatroom shows the return tip.
        // For types 3 and 5 the count chooser is shown only in a chatroom. Every other type hides
        // the count text and shows the chooser.
        if (sendType == 5) {
            giftNumTextView.setText(getString(R.string.format_gift_total_text, giftTotal));
        } else if (sendType == 3 && !fromChatroom) {
            giftNumTextView.setText(R.string.rebate_tip);
        }
        if (sendType == 5 || sendType == 3) {
            giftNumTextView.setVisibility(View.VISIBLE);
            if (fromChatroom) {
                chooseNumButton.setVisibility(View.VISIBLE);
            }else {
                chooseNumButton.setVisibility(View.INVISIBLE);
            }
        } else {
            giftNumTextView.setVisibility(View.INVISIBLE);
            chooseNumButton.setVisibility(View.VISIBLE);
        }

        // Continue-giving and return-gift ask the presenter to load the gift again by id and
        // blind-box id; the reply arrives through the GiftView2 callbacks.
        if (sendType == 3 || sendType == 2) {
            if (gift !=null) {
                ((ChatPresenter) presenter).loadGift(gift.getId(), CommonUtils.emptyIfNull(gift.getBlind_box_id()));
            }
        }

        // Draws the starting count, which also fills giftNumber before any send can read it.
        updateSendNumber(giftTotal + "");

        // Accost mode hides the count chooser and replaces the send button's listener. The click
        // sends the chat screen's accostInfo when present. It finishes only when the chat activity
        // instance exists, so with no instance the click does nothing.
        if (isSendAccostGift) {
            chooseNumButton.setVisibility(View.GONE);
            if (AccostManager.getInstance().isAccostButtonStyleAlt()) {
                sendButton.setText("继续打招呼");
            } else {
                sendButton.setText("继续搭讪");
            }
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewChatActivity chatActivity = NewChatBaseActivity.instance;
                    if (chatActivity != null) {
                        AccostInfo accostInfo = chatActivity.accostInfo;
                        if (accostInfo != null) {
                            chatActivity.sendAccost(accostInfo);
                        }
                        finish();
                    }
                }
            });
        }

        newSendBtnBox = (RelativeLayout) findViewById(R.id.new_send_btn_box);
        fromNewchatGiftshop = intent.getBooleanExtra("from_newchat_giftshop", false);
        fromAskForGiftMessage = intent.getBooleanExtra("fromAskForGiftMessage",false);
        // From the new chat gift shop, a gift that allows asking swaps the single send button for
        // a pair. gift_btn1 goes through the same onClick as gift_btn. gift_btn2 sends an ask
        // message with the current giftNumber, closes the gift panel by local broadcast and
        // finishes.
        if (fromNewchatGiftshop) {
            if ("1".equals(gift.getAllow_ask())) {
                sendButton.setVisibility(View.GONE);
                secondGiftButton = (Button) findViewById(R.id.gift_btn1);
                secondGiftButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        GiftDetailActivity.this.onClick(v);
                    }
                });
                askMessageButton = (Button) findViewById(R.id.gift_btn2);

                newSendBtnBox.setVisibility(View.VISIBLE);
                askMessageButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (NewChatBaseActivity.instance != null) {
                            NewChatBaseActivity.instance
                                    .sendAskGiftMessage(gift.getAsk_message(),
                                            StringUtils2.parseIntSafe(giftNumber),gift);
                        }
                        LocalBroadcastManager.getInstance(ApplicationBase.instance)
                                .sendBroadcast(new Intent(BroadcastActions.ACTION_CLOSE_GIFT_PANEL));
                        finish();
                    }
                });
            }
        }
        // Runs last in onCreate, so the ask-for-gift label overrides every label set above.
        if(fromAskForGiftMessage){
            sendButton.setText("赠送");
        }

        // 如果是在新聊天界面中，并且NewChatBaseActivity的accostInfo等于null，那么就需要调用打招呼接口
        if (NewChatBaseActivity.instance != null && NewChatBaseActivity.instance.accostInfo == null && isSendAccostGift) {
            NewChatBaseActivity.instance.loadAccostInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is null if setPresenter was never called.
        if (null != presenter) {
            presenter.detach();
        }
    }

    /**
     * 隐藏编辑面板
     */
    private void hideEditPanel() {
        // INVISIBLE rather than GONE. The chooseNumButton branch compares against INVISIBLE to
        // decide whether to wait before showing the popup.
        editTextPanel.setVisibility(View.INVISIBLE);
        AppHelper.hideKeyboard(GiftDetailActivity.this, editText);
    }

    /**
     * 显示编辑面板
     */
    static void showEditPanel(GiftDetailActivity activity) {
        // Static so helper classes can call it. Focus and keyboard work run later through
        // EditPanelFocusTask on executeDelayTask.
        activity.editTextPanel.setVisibility(View.VISIBLE);
        activity.executeDelayTask(new EditPanelFocusTask(activity));
    }

    /**
     * 更新礼物数目
     */
    final void updateSendNumber(String number) {

        // The number must be a decimal integer string, since Integer.parseInt below throws
        // otherwise. The style span assumes the formatted text has exactly two characters before
        // the number: for "10" it covers indices 2 to 4.
        Spannable span = new SpannableString(getString(R.string.format_send_number_text, number));
        span.setSpan(new TextAppearanceSpan(this, R.style.Text_GiftNumberText), 2, number.length() + 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        chooseNumButton.setText(span);
        ///////////////////////////////////////////////////////////////////////////////////////////////////
        int giftNum = Integer.parseInt(number);
        final Resources resources = getResources();
        // The diamond icon is sized to 14dp square. It covers the first four characters of "coin "
        // and leaves the trailing space as a gap before the amount.
        Drawable drawableGolden = resources.getDrawable(R.drawable.icon_diamond);
        drawableGolden.setBounds(0, 0, DensityUtil.dp2px(this, 14.0F), //区域范围
                DensityUtil.dp2px(this, 14.0F));
        CharSequence oldText = "coin ";
        SpannableStringBuilder spanned = new SpannableStringBuilder(oldText);
        ImageSpan iconSpanned = new ImageSpan(drawableGolden, DynamicDrawableSpan.ALIGN_BASELINE);
        spanned.setSpan(iconSpanned, 0, oldText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        giftScoreText.setText(spanned);
            // receiverCount 送出(1人) => 数量
            int coinNum = 0;
            // Coin total = price × count, times receiverCount when it is above 1. Example: price
            // "20", count 3, 4 receivers gives 240; with 0 or 1 receivers it gives 60.
            if (receiverCount > 1) {
                coinNum = receiverCount * giftNum * StringUtils2.parseIntSafe(gift.getPrice()); // 礼物的金币总额
            } else {//单人
                coinNum = StringUtils2.parseIntSafe(gift.getPrice()) * giftNum;
            }
            giftScoreText.append(getString(R.string.format_gift_coin_text, coinNum));

        String description = gift.getDesc();
        if (description == null) {
            description = "";
        }
        
        // In a chatroom a description without the {friendly} placeholder is replaced by the
        // default intimacy template.
        if (fromChatroom) {  // 聊天室默认换成 亲密度
        	if (!description.contains("{friendly}")) {
        		description = "(亲密度+{friendly}℃)";
        	}
        }

        // Friendliness per gift is multiplied by the count and rounded half-up to two decimals.
        // Example: "0.5" × 3 gives 1.5, so the text reads (亲密度+1.5℃). With an empty friendly value
        // the placeholder stays in the text as written.
        String friendly = gift.getFriendly();
        if (!TextUtils.isEmpty(friendly)) {
            BigDecimal b = new BigDecimal(Float
                    .parseFloat(friendly) * giftNum );
            float f = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            description = description.replace("{friendly}", "" + f);
        }
        Spannable spanFriendly = new SpannableString(description);
        spanFriendly.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.defaultcolor)), 0, spanFriendly.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        giftScoreText.append(spanFriendly);
        // giftNumber is set only here; the send, ask and limit paths all read it.
        giftNumber = number;
        // 判断是否是群发，设置发送按钮上文字，更新群发的数量
        if (!StringUtils2.isEmpty(roomId)) {
            StringUtils2.parseInteger(giftNumber).intValue();
            sendButton.setText("送出("+receiverCount+"人)");
            if (fromChatroom) {
                if (sendType == 2) { // 继续赠送
                    sendButton.setText("继续赠送");
                    appendBlindBoxPrice();
                }
                if (sendType == 3){ // 回赠 / 我也要送
                    if (sendMe) { // 回赠
                        sendButton.setText("回赠");
                    } else { // 我也要送
                        sendButton.setText("我也要送");
                    }
                    appendBlindBoxPrice();
                }
            }

        } else  {
            // Outside group mode the label comes from the type map. Types 2, 3 and 4 also get the
            // blind-box price suffix.
            sendButton.setText(sendButtonTextResIds.get(sendType, R.string.send_gift_button_text_1));
            if (sendType ==2 || sendType ==3 || sendType == 4) {
                appendBlindBoxPrice();
            }
        }
        //询问送礼物
        if(fromAskForGiftMessage){
            sendButton.setText("赠送");
        }

    }
    
    /**
     * The balance is read again from preferences on each click, defaulting to "0", and passed to
     * the send paths as a string.
     */
    public void onClick(final View view) {

    	String goldcoin = PrefsStore.getString("goldcoin", "0");
    	
        switch (view.getId()) {
        	case R.id.gift_close:
        		finish();
        		break;
        	case R.id.confirmButton:
        		String editGiftCount = editText.getText().toString();
        		// Only a positive whole number is accepted, and leading zeros are dropped ("007"
        		// becomes "7"). Empty text is ignored; text Integer.parseInt cannot read throws.
        		if (!"".equals(editGiftCount) && Integer.parseInt(editGiftCount) > 0) {
        			updateSendNumber(String.valueOf(Integer.parseInt(editGiftCount)));
        			hideEditPanel();
        		}
			break;
        	case R.id.chooseNumButton:
            {
                // When the edit panel was visible the popup opens 200 ms after the panel is
                // hidden; otherwise it opens at once.
                long delay = 0;
                if (editTextPanel.getVisibility() != View.INVISIBLE) {
                    delay = 200;
                }
                hideEditPanel();

                executeDelayTask(new Runnable() {
                    @Override
                    public void run() {
                        // 显示礼物数量对话框
                        if (ChatMessageHelper.hasBlindBox(gift)) {
                            ToastUtils.show("盲盒礼物单次只能送1个哦");
                            return;
                        }

                        // Built once and reused; the chosen count comes back through
                        // GiftCountCallback.
                        if (chooseNumDialog == null) {
                            chooseNumDialog = new GiftCountPopup(GiftDetailActivity.this,"gift_detail");
                            chooseNumDialog.setSelectListener(new GiftCountCallback(GiftDetailActivity.this));
                        }
                        chooseNumDialog.show(chooseNumButton);
                    }
                }, delay);

            }
            break;
        	case R.id.gift_btn:
            case R.id.gift_btn1:
            {
            	Logger.log(0, "GiftDetailActivity", "送礼物", "1送出(默认) 2继续赠送 3回赠 4我也要送:" + sendType);
            	// Blind-box gifts always go through sendGiftRequest, except for type 5, which only
            	// closes. Type 3 uses the return-gift path; types 1, 2, 4 and any unknown type use
            	// sendGiftDirect.
            	switch (sendType) {
	            	case 1: 		// 送出(默认)
	            	case 2: 		// 继续赠送
	            	case 4:	        // 我也要送
	            	default:
	            		if (ChatMessageHelper.hasBlindBox(gift)) {
							sendGiftRequest();
						} else {
							sendGiftDirect(goldcoin, gift);
						}
	            		break;
	            	case 5: 		// 关闭(仅仅显示)
	            		finish();
	            		break;
	            	case 3:			// 回赠
	            		if (ChatMessageHelper.hasBlindBox(gift)) {
							sendGiftRequest();
						} else {
							sendReturnGift(goldcoin, gift);
						}
	            		break;
            	}
			}
            break;
        }
    }


	/**
	 * 通过接口发送盲盒礼物
	 */
	private void sendGiftRequest() {
		// Sends the blind-box id, the receiver and a scene key to the presenter. There is no
		// balance check here. Scene key: chatroom picks family or roomchat by fromType, a lovehome
		// source picks lovehome, and everything else is user.
		if (gift == null) {
			finish();
			return;
		}
		if (!NetworkUtil.isConnected()) {
			ToastUtils.show("网络异常，请检查网络");
			return;
		}
		String receiverId__ = receiverId;
		String keyFromScene;
		if (fromChatroom) {
			keyFromScene = fromType == 0 ? "family" : "roomchat";
		} else if ("lovehome".equals(gift.getComefrom())) {
			keyFromScene = "lovehome";
		} else {
			keyFromScene = "user";
		}
		((ChatPresenter) presenter).sendGiftWithMessage(CommonUtils.emptyIfNull(gift.getBlind_box_id()), receiverId__, keyFromScene);
	}


	/**
     * 送礼物
     * @param goldcoin
     */
	private void sendGiftDirect(String goldcoin,Gift gift){
		// The gift passed in can be the presenter's freshly loaded copy. The lovehome source and
		// love user id are copied from the launch gift so that routing keeps them.
		if (null != this.gift && CommonUtils.isNotBlank(this.gift.getComefrom()) && "lovehome".equals(this.gift.getComefrom())) {
			gift.setComefrom(this.gift.getComefrom());
			gift.setLove_userid(this.gift.getLove_userid());
		}
		Logger.log(0, "GiftDetailActivity", "送礼物", "1送出(默认) 2继续赠送 3回赠 4我也要送:" + sendType);
		// Checked before anything else. Example: balance "100", price "30", count "4" costs 120,
		// so the purse dialog opens and this screen closes.
		if (!checkGiftBalance(gift, giftNumber, goldcoin)) {
			Intent intentPurse = new Intent(GiftDetailActivity.this, CommonDialogActivity.class);
			intentPurse.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intentPurse);
			finish();
			return;
		}
		// The blind-box image is cleared before any service intent is built and put back only
		// before the live-send broadcasts. Service intents therefore carry an empty image, while
		// broadcasts carry the original when it is not blank.
		String blindBoxGiftPic = gift.getBlind_box_image();
		gift.setBlind_box_image("");
		if (!NetworkUtil.isConnectedWithTip(true)) {
			ToastHelper.getInstance().show("网络不可用");
			return;
		}
		// Stops here when an ongoing audio call's reserved cost leaves too little balance; that
		// check has already opened the purse dialog.
		if (handleAudioChatEvent(goldcoin)) return;
		AppUtils.logSdkTagged(AppUtils.newStringBuilder("直播间room_id:"),roomId, 0, "GiftDetailActivity", "送礼物"); // 直播间
		// Three routes: group sends when roomId is set, the live room's more-gifts button
		// (indexFrom 10), and a single send through the service.
		if (!StringUtils2.isEmpty(roomId)) {
			AppUtils.logAppendStringInt(AppUtils.newStringBuilder("礼物数量："),giftNumber, 5,"GiftDetailActivity");

			final String accostUserId = AppUtils.substringFromEnd(receiverId, 1, 1);
			if (fromChatroom) { // 群发回贈、我也要送
				String receiverId__ = receiverId;
				if (CommonUtils.isNotBlank(blindBoxGiftPic)) {
					gift.setBlind_box_image(blindBoxGiftPic);
				}
				if (!checkGiftBalance(gift, giftNumber, goldcoin)) {
					Intent intentPurse = new Intent(GiftDetailActivity.this, CommonDialogActivity.class);
					intentPurse.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intentPurse);
				} else {
					Intent intent = new Intent(BroadcastActions.ACTION_GIFT_LIVE_SEND);
					intent.putExtra("gift", gift);
					intent.putExtra("receiveid", receiverId__);
					intent.putExtra("receiveName", toNickname);
					intent.putExtra("receiveAvatar", toAvatar);
					intent.putExtra("indexFrom", 1);
					// The repeat count falls back to "1" when giftNumber is empty or "0"; the same
					// rule appears in every live-send broadcast.
					intent.putExtra("multiClickNum", !StringUtils2.isEmpty(giftNumber) && !"0".equals(giftNumber) ? giftNumber : "1");
					ApplicationBase.instance.sendBroadcast(intent);
				}
			} else { // 赠送礼物
				startService(
						new Intent(GiftDetailActivity.this, SendGiftIntentService.class)
								.putExtra("gift", gift)
								.putExtra("userId", accostUserId)
								.putExtra("room_id", roomId)
								.putExtra("gift_number", giftNumber)
								.putExtra("key_from_scene", "2")
								.putExtra("isCheckedAllType", checkedAllType == null ? "" : checkedAllType)
				);
			}

			// Result 2000 marks a group send; the single-send branch below uses 4000.
			setResult(2000);

			postGiftReceiveEvent(gift);

		} else if (gift.getIndexFrom() == 10) { // 从更多礼物按钮进入
			// A true result means the live-room pay tip was shown, so nothing is sent.
			if (checkMoreGiftLimit(gift)) return;

			Logger.log(0, "GiftDetailActivity", "送礼物", "从直播间的更多礼物按钮来的");
			if (CommonUtils.isNotBlank(blindBoxGiftPic)) {
				gift.setBlind_box_image(blindBoxGiftPic);
			}
			Intent intent = new Intent(BroadcastActions.ACTION_GIFT_LIVE_SEND);
			intent.putExtra("gift", gift);
			intent.putExtra("multiClickNum", !StringUtils2.isEmpty(giftNumber) && !"0".equals(giftNumber) ? giftNumber : "1");
			ApplicationBase.instance.sendBroadcast(intent);
			// Animation types 0 and 1 also trigger the gift image broadcast when window_type is
			// "2".
			if (((gift.getAnim_type().equals("0") || gift.getAnim_type().equals("1")) && PrefsStore.getString("window_type", "1").equals("2"))) {
				CommonUtils.sendGiftBroadcast(gift.getImage(), !StringUtils2.isEmpty(giftNumber) && !"0".equals(giftNumber) ? giftNumber : "1", 1);
			}
		} else {
			Logger.log(0, "GiftDetailActivity", "送礼物", "开启发送礼物服务");
			gift.setIndexFrom(1);
			startService(
					new Intent(GiftDetailActivity.this, SendGiftIntentService.class)
							.putExtra("gift", gift)
							.putExtra("userId", receiverId)
							.putExtra("mBlog_id", blogId)
							.putExtra("key_from_scene", "2")
							.putExtra("gift_number", giftNumber)
			);

			// 4000 is left unset only for gift-shop launches whose animation type is 0 or 1.
			if (!(fromNewchatGiftshop && (gift.getAnim_type().equals("0") || gift.getAnim_type().equals("1")))) {
				Logger.log(0, "GiftDetailActivity", "送礼物", "开启发送礼物服务之后，满足条件 !from_newchat_giftshop ");
				setResult(4000);
			}
			if (CommonUtils.isNotBlank(blindBoxGiftPic)) {
				gift.setBlind_box_image(blindBoxGiftPic);
			}

			Intent intent = new Intent(BroadcastActions.ACTION_GIFT_LIVE_SEND);
			intent.putExtra("gift", gift);
			intent.putExtra("indexFrom", 1);
			intent.putExtra("multiClickNum", !StringUtils2.isEmpty(giftNumber) && !"0".equals(giftNumber) ? giftNumber : "1");
			ApplicationBase.instance.sendBroadcast(intent);
			Logger.log(0, "GiftDetailActivity", "送礼物", "开启发送礼物服务之后，发送了一个广播  ACTION_GIFT_LIVE_SEND");
		}

		// Saves the count that the next launch uses as its starting value.
		PrefsStore.saveInt("last_sended_gift_number", Integer.parseInt(giftNumber)); // 记录上次赠送的礼物数目

		// Work continues after finish. The more-gifts path runs the limit check again, and if it
		// now blocks, the panel-close and index broadcasts are skipped.
		finish();
		if (gift.getIndexFrom() == 10) {
			if (checkMoreGiftLimit(gift)) return;
			if (!(gift.getAnim_type().equals("0") || gift.getAnim_type().equals("1")) || PrefsStore.getString("window_type", "1").equals("1")) {
				LocalBroadcastManager.getInstance(ApplicationBase.instance).sendBroadcast(new Intent(BroadcastActions.ACTION_CLOSE_GIFT_PANEL));
			}
			Intent intent = new Intent(BroadcastActions.ACTION_GIFT_INDEX);
			intent.putExtra("index", 1);
			ApplicationBase.instance.sendBroadcast(intent);
		} else {
			// The progress broadcast is sent only when the balance covers price × count.
			if (Double.parseDouble(goldcoin) < (Double.parseDouble(gift.getPrice()) * Integer.parseInt(giftNumber))) {
				return;
			}
			Intent intent = new Intent(BroadcastActions.ACTION_GIFT_PROCESS);
			intent.putExtra("process", 200);
			ApplicationBase.instance.sendBroadcast(intent);
		}
	}

	/**
     * 处理音聊事件
     * return true为直接结束逻辑
     * return false为不结束逻辑
     */
	private boolean handleAudioChatEvent(String goldcoin) {
		AppUtils.logAppendStringInt(AppUtils.newStringBuilder("AudioChatService.goldcoin==="),AudioChatService.callStatus, 5,"GiftDetailActivity");
		// A positive callStatus is treated as a per-minute rate. The call's cost is
		// ceil(callDuration / 60) × rate and is held back from the balance. Example: 130 seconds
		// at rate 10 reserves 30, so a balance of 100 leaves 70, and a gift costing 20 × 4 = 80
		// opens the purse dialog.
		if (!TextUtils.isEmpty(AudioChatService.callStatus) && Integer.parseInt(AudioChatService.callStatus) > 0) {
			double price = (Math.ceil((double) NearbyConstants.callDuration / 60) * Integer.parseInt(AudioChatService.callStatus));
			if ((Double.parseDouble(goldcoin) - price) < Double.parseDouble(gift.getPrice()) * Integer.parseInt(giftNumber)) {
				Intent intentPurse = new Intent(GiftDetailActivity.this, CommonDialogActivity.class);
				intentPurse.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intentPurse);
				finish();
				return true;
			}
		}
		return false;
	}

	/**
     * 回赠
     * 
     * @param goldcoin
     */
	private void sendReturnGift(String goldcoin,Gift gift) {
		// Same lovehome copy as in sendGiftDirect, so a reloaded gift keeps its source fields.
		if (null != this.gift && CommonUtils.isNotBlank(this.gift.getComefrom()) && "lovehome".equals(this.gift.getComefrom())) {
			gift.setComefrom(this.gift.getComefrom());
			gift.setLove_userid(this.gift.getLove_userid());
		}
		String blindBoxGiftPic = gift.getBlind_box_image();
		gift.setBlind_box_image("");
		// Outside a chatroom there is no network check. The service starts before the balance
		// comparison, and a short balance then finishes without broadcasts. This branch does not
		// save the last count.
		if (!fromChatroom) { // 社交回赠
			if (handleAudioChatEvent(goldcoin)) return;

			gift.setIndexFrom(1);
			startService(
					new Intent(GiftDetailActivity.this, SendGiftIntentService.class)
							.putExtra("gift", gift)
							.putExtra("userId", receiverId)
							.putExtra("mBlog_id", blogId)
							.putExtra("gift_number", giftNumber)
			);
			double price = 0.0;
			try {
				// A price or count that cannot be parsed leaves the cost at 0, so the broadcasts
				// still go out.
				price = Double.parseDouble(gift.getPrice())
						* Integer.parseInt(giftNumber);
			} catch (Exception e) {

			}
			if (Double.parseDouble(goldcoin) < price) {
				finish();
				return;
			}

			if (CommonUtils.isNotBlank(blindBoxGiftPic)) {
				gift.setBlind_box_image(blindBoxGiftPic);
			}
			Intent intent = new Intent(BroadcastActions.ACTION_GIFT_LIVE_SEND);
			intent.putExtra("gift", gift);
			intent.putExtra("indexFrom", 1);
			intent.putExtra("multiClickNum", !StringUtils2.isEmpty(giftNumber) && !"0".equals(giftNumber) ? giftNumber : "1");
			ApplicationBase.instance.sendBroadcast(intent);

			Intent intent1 = new Intent(BroadcastActions.ACTION_GIFT_PROCESS);
			intent1.putExtra("process", 200);
			ApplicationBase.instance.sendBroadcast(intent1);

			finish();
		} else {
			// Chatroom returns follow the same three routes as sendGiftDirect, after the network
			// and audio-call checks.
			if (!NetworkUtil.isConnectedWithTip(true)) {
				ToastHelper.getInstance().show("网络不可用");
				return;
			}
			if (handleAudioChatEvent(goldcoin)) return;

			if (!StringUtils2.isEmpty(roomId)) {//群发
				// With no receiver id or nickname, nothing is sent, yet the count is still saved
				// and the screen finishes below.
				if (!StringUtils2.isEmpty(receiverId) && !StringUtils2.isEmpty(toNickname)) {
					String receiverId__ = receiverId;
					if (CommonUtils.isNotBlank(blindBoxGiftPic)) {
						gift.setBlind_box_image(blindBoxGiftPic);
					}
					Intent intent = new Intent(BroadcastActions.ACTION_GIFT_LIVE_SEND);
					intent.putExtra("gift", gift);
					intent.putExtra("receiveid", receiverId__);
					intent.putExtra("receiveName", toNickname);
					intent.putExtra("receiveAvatar", toAvatar);
					intent.putExtra("indexFrom", 1);
					intent.putExtra("multiClickNum", !StringUtils2.isEmpty(giftNumber) && !"0".equals(giftNumber) ? giftNumber : "1");
					ApplicationBase.instance.sendBroadcast(intent);
					setResult(2000);

					postGiftReceiveEvent(gift);
				}
			} else if (gift.getIndexFrom() == 10) { // 从更多礼物按钮进入
				if (checkMoreGiftLimit(gift)) return;
				if (CommonUtils.isNotBlank(blindBoxGiftPic)) {
					gift.setBlind_box_image(blindBoxGiftPic);
				}
				Intent intent = new Intent(BroadcastActions.ACTION_GIFT_LIVE_SEND);
				intent.putExtra("gift", gift);
				intent.putExtra("multiClickNum", !StringUtils2.isEmpty(giftNumber) && !"0".equals(giftNumber) ? giftNumber : "1");
				ApplicationBase.instance.sendBroadcast(intent);
			} else {
				startService(
						new Intent(GiftDetailActivity.this, SendGiftIntentService.class)
								.putExtra("gift", gift)
								.putExtra("userId", receiverId)
								.putExtra("mBlog_id", blogId)
								.putExtra("gift_number", giftNumber)
				);

				if (!(fromNewchatGiftshop && (gift.getAnim_type().equals("0") || gift.getAnim_type().equals("1")))) {
					setResult(4000);
				}
				if (CommonUtils.isNotBlank(blindBoxGiftPic)) {
					gift.setBlind_box_image(blindBoxGiftPic);
				}
				Intent intent = new Intent(BroadcastActions.ACTION_GIFT_LIVE_SEND);
				intent.putExtra("gift", gift);
				intent.putExtra("indexFrom", 1);
				intent.putExtra("multiClickNum", !StringUtils2.isEmpty(giftNumber) && !"0".equals(giftNumber) ? giftNumber : "1");
				ApplicationBase.instance.sendBroadcast(intent);
			}

			PrefsStore.saveInt("last_sended_gift_number", Integer.parseInt(giftNumber)); // 记录上次赠送的礼物数目

			finish();
			// Unlike sendGiftDirect, the panel-close broadcast here does not depend on animation
			// type or window_type.
			if (gift.getIndexFrom() == 10) {
				if (checkMoreGiftLimit(gift)) return;
				LocalBroadcastManager.getInstance(ApplicationBase.instance).sendBroadcast(new Intent(BroadcastActions.ACTION_CLOSE_GIFT_PANEL));
				Intent intent = new Intent(BroadcastActions.ACTION_GIFT_INDEX);
				intent.putExtra("index", 1);
				ApplicationBase.instance.sendBroadcast(intent);
			} else {
				if (Double.parseDouble(goldcoin) < (Double.parseDouble(gift.getPrice()) * Integer.parseInt(giftNumber))) {
					return;
				}
				Intent intent1 = new Intent(BroadcastActions.ACTION_GIFT_PROCESS);
				intent1.putExtra("process", 200);
				ApplicationBase.instance.sendBroadcast(intent1);
			}
		}
	}



	/**
	 * 校验礼物与金币
	 * @param gift
	 * @param giftNumber
	 * @param goldcoin
	 * @return 金币足-true 金币不足-false
	 */
	private boolean checkGiftBalance(Gift gift, String giftNumber, String goldcoin) {

		// A null gift counts as affordable. A count that is empty or 0 is treated as 1. Example:
		// balance 50, price 20, count "0" costs 20, so the check passes.
		boolean isValid = true;
		if (gift == null) {
			return isValid;
		}

		double dGoldcoin = StringUtils2.parseDouble(goldcoin); // 金币
		int nGiftNumber = StringUtils2.parseIntSafe(giftNumber); //礼物数量
		if (nGiftNumber == 0) nGiftNumber = 1;
		double dGiftPrice = StringUtils2.parseDouble(gift.getPrice());// 礼物价格
		if (dGoldcoin < nGiftNumber * dGiftPrice) {
			isValid = false;
		}
		return isValid;
	}

	/**
	 * 发送通知，给直播界面处理
	 * @param gift
	 */
	private void postGiftReceiveEvent(Gift gift) {
		// Runs only when the launch asked for the normal animation. After the animation broadcast,
		// a gift whose receiver is the current user is also published locally as EVENT_CODE_0096.
		// That record uses the user's own profile, the current time and count × price coins, for
		// example 3 × 20 = "60".
		if (playNormalAnim) {
			String number;
			if (!StringUtils2.isEmpty(giftNumber) && !"0".equals(giftNumber)) {
				number = giftNumber;
			} else {
				number = "1";
			}
			CommonUtils.sendGiftBroadcast(gift.getImage(), number, 1);
			String meUserId = UserManager.getInstance().getUserId();
			if (meUserId.equals(receiverId)) {
				GiftReceiveBean.DataBean giftReceiveBean = new GiftReceiveBean.DataBean();
				giftReceiveBean.setGift(gift);
				giftReceiveBean.setAvatar(ApplicationBase.getUserInfo().getAvatar());
				giftReceiveBean.setGift_num(number);
				giftReceiveBean.setNickname(ApplicationBase.getUserInfo().getNickname());
				giftReceiveBean.setUserid(UserManager.getInstance().getUserId());
				giftReceiveBean.setDateline(new SimpleDateFormat("MM-dd HH:mm").format(new Date(System.currentTimeMillis())));
				giftReceiveBean.setDesc(gift.getName() + "x" + number);
				int numberIht = StringUtils2.parseIntSafe(number);
				int price = StringUtils2.parseIntSafe(gift.getPrice());
				giftReceiveBean.setGoldcoin(String.valueOf(numberIht * price));
				EventPublisher.getInstance().sendEvent(new EventMessage<GiftReceiveBean.DataBean>("EVENT_CODE_0096", giftReceiveBean));
			}
		}
	}

	@Override
	public void showGift(Gift gift) {
		// A reloaded gift is sent at once: every type but 3 takes the direct path, and type 3
		// takes the return path.
		if(gift == null) {
			return;
		}
		String goldcoin = PrefsStore.getString("goldcoin", "0");
		if (sendType != 3) {
			sendGiftDirect(goldcoin, gift);
		} else {
			sendReturnGift(goldcoin, gift);
		}
	}

	/**
	 * 保存直播间支付提醒状态并通知直播界面
	 * @param bean
	 */
	@Override
	public void showLivePayNotice(LivePayNoticeBean bean) {
		if (bean == null || bean.getData() == null) {
			return;
		}
		// Status "0" empties the stored remaining-coin value. The status itself is then saved
		// under a key built by appendDeviceIdReturn and broadcast for the live screen.
		if ("0".equals(bean.getData().getStatus())) {
			AppUtils.saveStringWithKey(AppUtils.newStringBuilder("me_ROOMCHAT_SEND_GOLD_STILL"), PreferenceHelper.getInstance(), "");
		}
		PreferenceHelper.getInstance().putString(AppUtils.appendDeviceIdReturn(AppUtils.newStringBuilder("me_MORE_LIVE_GIFT_COUNT_LIMIT_STATUS_")), bean.getData().getStatus());

		Intent intent = new Intent();
		intent.setAction(BroadcastActions.ACTION_LIVE_PAY_NOTICE);
		intent.putExtra("LivePayNoticeBean",bean);
		sendBroadcast(intent);
	}

	/**
	 * 检查直播间送礼物闸口
	 * @param gift
	 * @return true-需要拦截访问，false-不用拦截，继续执行
	 */
	private boolean checkMoreGiftLimit(Gift gift) {
		// status 字段控制是否通过接口或闸口
		String status = PreferenceHelper.getInstance().getString(AppUtils.newStringBuilder("me_MORE_LIVE_GIFT_COUNT_LIMIT_STATUS_")
				.append(UserManager.getInstance().getUserId()).toString(), "0");
		// Status "0", which is also the default when nothing is stored, means no gate: the send
		// goes ahead.
		if ("0".equals(status)) {
			return false;
		}
		//判断闸口
		String livingCountLimit =  AppUtils.getStoredString(AppUtils.newStringBuilder("me_MORE_LIVE_GIFT_COUNT_LIMIT_"), PreferenceHelper.getInstance(), "");
		String giftCountLimitCoins =  AppUtils.getStoredString(AppUtils.newStringBuilder("me_ROOMCHAT_SEND_GOLD_STILL"), PreferenceHelper.getInstance(), "");
		// A missing or zero count limit, or no stored coin amount, also lets the send through.
		if (CommonUtils.isBlank(livingCountLimit) || "0".equals(livingCountLimit) || CommonUtils.isBlank(giftCountLimitCoins)) {
			return false;
		} else {
			// 判断超过闸口
			int countSent = PreferenceHelper.getInstance().getIntOr(AppUtils.newStringBuilder("me_MORE_LIVE_GIFT_COUNT_NEED_")
					.append(UserManager.getInstance().getUserId()).toString(), 0);
			// 判断当前日期与闸口field记录日期是否一致
			String localDate = AppUtils.getStoredString(AppUtils.newStringBuilder("me_LIVE_DIALOG_DATE_"), PreferenceHelper.getInstance(), "");
			String localFormateDate = DateUtil.getCurrentDateString("yyyy-MM-dd");
			// A new calendar day resets the stored sent count to 0 and records today's date.
			if (!localFormateDate.equals(localDate)) {
				PreferenceHelper.getInstance().putInt(AppUtils.newStringBuilder("me_MORE_LIVE_GIFT_COUNT_NEED_")
						.append(UserManager.getInstance().getUserId()).toString(), 0);
				AppUtils.saveStringWithKey(AppUtils.newStringBuilder("me_LIVE_DIALOG_DATE_"), PreferenceHelper.getInstance(), localFormateDate);
				countSent = 0;
			}

			int limit = StringUtils2.parseIntOrDefault(livingCountLimit, 0);
			int giftCount = StringUtils2.parseIntOrDefault(giftNumber, 1);
			long cost = StringUtils2.parseIntOrDefault(gift.getPrice(), 0) * giftCount * 1;
			long currentAmount = StringUtils2.parseLongSafe(giftCountLimitCoins) - cost;
			// Blocks when the cost uses up the stored coins and the sent count is still under the
			// limit. Example: 100 coins stored, price 30, count 4 costs 120, leaving -20; with 0
			// sent and a limit of 3, the pay tip is shown. Otherwise the reduced amount is stored
			// and the send goes ahead.
			if (currentAmount <= 0 && countSent < limit) {
				showLiveGiftLimitTips();
				return true;
			}
			PreferenceHelper.getInstance().putString(AppUtils.appendDeviceIdReturn(AppUtils.newStringBuilder("me_ROOMCHAT_SEND_GOLD_STILL")), String.valueOf(currentAmount));
			return false;
		}
	}

	/**
	 * 显示直播间支付弹框
	 */
	public void showLiveGiftLimitTips() {
		// Skipped once the activity is finishing or destroyed, so no fragment transaction runs on
		// a dead activity.
		if (isFinishing() || isDestroyed()) {
			return;
		}
		LiveTipsPayFragment liveTipsPayFragment = new LiveTipsPayFragment();
		liveTipsPayFragment.setContentText(PreferenceHelper.getInstance().getString("me_LIVE_GIFT_LIMIT_TEXT", ""));
		liveTipsPayFragment.setRightText("取消提醒");
		liveTipsPayFragment.setLeftText("我知道了");

		liveTipsPayFragment.setListener(new LiveTipsPayFragment.PayActionCallback() {
			@Override
			public void onFinish() {

			}

			@Override
			public void onConfirm(String goldcoin) {
				// Confirming asks the presenter to set the pay-notice status to "0".
				if (null != presenter) {
					((ChatPresenter)presenter).loadLivePayNotice("0", "");
				}
			}

			@Override
			public void cancel() {

			}
		});

		liveTipsPayFragment.show(getSupportFragmentManager().beginTransaction(), "LiveTipsPayFragment");
	}

	/**
	 * 更新礼物信息并刷新数目
	 * @param gift
	 */
	@Override
	public void showGiftSent(Gift gift) {
		if (null == gift) return;
		this.gift = gift;
		// Redraws with giftTotal, so a count picked since launch is replaced by the starting
		// count.
		updateSendNumber(giftTotal+"");
	}

	@Override
	public void showPayError(NetError netError) {

	}

	@Override
	public void setPresenter(ChatBaseView presenter) {
		this.presenter = presenter;

	}

	@Override
	public void onNetResult(NetError err) {
		// Network errors are handled by the base activity.
		handleErrorAction(err);
	}

	/**
	 * 礼物价格后面添加盲盒价格
	 */
	private void appendBlindBoxPrice() {
		if (ChatMessageHelper.hasBlindBox(gift)) {
			if (gift != null && CommonUtils.isNotBlank(gift.getBlind_box_price())) {
				try {
					// Reads the current label, so callers must set the button text first. Example:
					// "继续赠送" plus "盲盒 " is 7 characters. The 18dp span covers indices 0 to 6,
					// leaving out the space, and the 13dp span covers the price text from index 7.
					// Errors are swallowed and leave the label unchanged.
					String text = sendButton.getText().toString() + "盲盒 ";
					String blindText = "(" + gift.getBlind_box_price() + "金币)";
					int giftLength = text.length();
					text = text + blindText;
					SpannableStringBuilder spannableStringPrice = new SpannableStringBuilder(text);
					spannableStringPrice.setSpan(new DipSizeSpan(DensityUtil.dp2px(this, 18.0F)), 0, giftLength - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					spannableStringPrice.setSpan(new DipSizeSpan(DensityUtil.dp2px(this, 13.0F),0.5f), giftLength, spannableStringPrice.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					sendButton.setText(spannableStringPrice);
				} catch (Exception e) {
				}
			}
		}
	}
}
