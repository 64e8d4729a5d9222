/*
 * Builds the chat screen's bottom input bar, whose function icons each toggle an on/off state
 * under an integer type code. Clicks on icons, red dots, the video call tip and the gift picture
 * all lead into setState. setState stores the new state in checkedStates and, unless told not to,
 * reports the view, type and state to the one OnClickFunctionListener. setModel switches between
 * private-chat mode (0) and chat-room mode (1), showing or hiding icons from a shared toolbar
 * config and per-user preferences. Red dots, the tip and the gift picture are loose views added to
 * bottomIconList and placed from the icons' window coordinates, so they can only be positioned
 * once the icons have been laid out.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.seldalia.jinzuan.R;
import com.obdario.common.entity.CDEBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.EventTracker;

/**
 *  聊天底部输入框布局
 * <p>
 *  包含功能：照片，表情，礼物等
 * 分为私聊模式，聊天室模式
 */

public class ChatBottomInputView extends LinearLayout {
    /**
     * Context given to the constructor; used to inflate, read dimensions, convert dp and create
     * the floating dots, tip and gift picture.
     */
    private Context context;

    private View rootView;
    private View   guideLine;
    /*********************  UI  ***********************/
    private CheckBox   danmakuCheckBox;
    /**
     * Set from the layout in initViews; setEditTextBox only replaces this reference.
     */
    private RelativeLayout editTextBox;
    private EditText   editText;
    private ImageView  giftButton;
    private ImageView  callButton;
    private ImageView  galleryButton;
    private ImageView  cameraButton;
    private ImageView  locationButton;
    private ImageView  emojiButton;
    private ImageView  moreButton;
    private ImageView  videoCallButton;
    private ImageView loveImportButton;
    private ImageView  readGiftButton;
    private ImageView  airDropButton;
    private ImageView  truthButton;
    private ImageView  emojiChatButton;
    /**
     * Red dot views for the matching icons; each is null while no dot is shown and is set by
     * updateRedPoint only after the dot has been added to bottomIconList.
     */
    private ImageView  morePoint;
    private ImageView  emojiPoint;
    private ImageView  callPoint;
    private ImageView  galleryPoint;
    private ImageView  readGiftPoint;
    private ImageView  airDropPoint;
    private ImageView  videoCallPoint;
    private ImageView lovePoint;

    private FrameLayout videoCallContainer;
    private FrameLayout loveImportContainer;

    /**
     * Gift picture laid over the gift icon by updateGiftImage; null while none is shown.
     */
    private ImageView  giftImageView;
    private View       editContainer;
    /**
     * Row that holds the icons and every floating overlay; overlay left margins are taken directly
     * from the icons' x positions in the window.
     */
    private RelativeLayout   bottomIconList;
    /**
     * Text bubble next to the video call icon, created by showTextTip; null while hidden.
     */
    private TextView         videoCallTip;
    private FrameLayout      giftContainer;
    private FrameLayout      callContainer;
    private FrameLayout      galleryContainer;
    private FrameLayout      cameraContainer;
    private FrameLayout      emojiContainer;
    private FrameLayout      locationContainer;
    private FrameLayout      truthContainer;
    private FrameLayout      readGiftContainer;
    private FrameLayout      airDropContainer;
    /**
     * Single receiver for all toggles; while it is null, icon clicks do nothing, not even flip the
     * stored state.
     */
    private OnClickFunctionListener onClickFunctionListener;
    /**
     * On/off state per type code: 0 gift, 1 call, 2 gallery, 3 emoji, 4 more, 5 read gift, 6 air
     * drop, 7 truth, 8 location, 9 camera, 10 video call, 11 love import. A missing key reads as
     * false, so the first click on an icon turns it on.
     */
    private SparseArray<Boolean> checkedStates = new SparseArray<>();
    /***
     * 0：表示私聊模式，1：表示聊天室模式
     */
    private int              model             = 0;
    /**
     * 红点尺寸大小
     */
    private int pointSize = 0;
    /**
     * Pixel sizes read in initViews: iconWidth and iconHeight size the gift picture, textHeight
     * the tip, iconMargin the tip padding and offset, and pointSize the red dot.
     */
    private int iconHeight = 0;
    private int iconWidth = 0;
    private int textHeight = 0;
    private int iconMargin = 0;
    /**
     * When true, the icon listeners return at once; clicks on dots, the tip and the gift picture,
     * and setButtonState, are not blocked.
     */
    private boolean  interceptClick;


    /**
     * Every constructor stores the context and looks up all views immediately, so the view fields
     * are assigned before any public method runs.
     */
    public ChatBottomInputView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ChatBottomInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public ChatBottomInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Only usable from API 21 on, like the four-argument LinearLayout constructor it calls.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ChatBottomInputView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initViews();
    }

    /**
     * 显示文本提示
     *
     * @param tipText      显示的文本
     * @param type         哪个选项需要显示
     * @param isNeedShowTip 是否显示文本
     */
    public void showTextTip(String tipText, int type, boolean isNeedShowTip) {
        // Blank text is treated as a hide request, so an empty bubble is never shown.
        if (CommonUtils.isBlank(tipText)) {
            isNeedShowTip = false;
        }
        // location stays {0, 0} unless the video call icon is measured; for any type other than 10
        // it is never filled, so the check after the switch returns without adding anything.
        int[] location = new int[2];
        switch (type) {
            case 10:
                // Hiding removes the bubble from the row and clears the field so a later show
                // creates a new one.
                if (!isNeedShowTip) {
                    if (null != videoCallTip) {
                        bottomIconList.removeView(videoCallTip);
                        videoCallTip = null;
                    }
                    return;
                }
                // An x of 0 means the icon has no position yet, and the code below then leaves
                // things unchanged.
                videoCallButton.getLocationInWindow(location);
                if (null != videoCallTip) {
                    // An existing bubble is left where it is rather than moved to the left edge
                    // when the icon has no position.
                    if (location[0] == 0) {
                        return;
                    }
                    ViewGroup.MarginLayoutParams layoutParams = ( ViewGroup.MarginLayoutParams ) videoCallTip.getLayoutParams();
                    // The bubble starts 2.5 icon margins right of the icon's left edge and is
                    // raised by one margin; for example, iconMargin 8 px and icon x 300 give a
                    // left margin of 320 and a top margin of -8.
                    layoutParams.setMargins((int)(iconMargin * 2.5 + location[0]), -iconMargin, 0, 0);
                    videoCallTip.setLayoutParams(layoutParams);
                    return;
                }
                break;
        }

        // Reached only when no bubble exists yet; with no icon position nothing is added, and the
        // caller has to call again after layout.
        if (location[0] == 0) return;
        TextView textView = new TextView(context);
        textView.setText(tipText);
        textView.setBackgroundResource(R.drawable.chat_botton_text_bg);
        textView.setGravity(Gravity.CENTER);
        textView.setIncludeFontPadding(false);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(iconMargin,0,iconMargin,0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, textHeight);
        layoutParams.setMargins((int)(iconMargin * 2.5 + location[0]), -iconMargin, 0, 0);
        textView.setLayoutParams(layoutParams);
        // Tapping the bubble toggles type 10 like the video call icon does, but without checking
        // interceptClick.
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onClickFunctionListener) {
                    if (view == videoCallTip) {
                        boolean state = !checkedStates.get(10, false);
                        setState(videoCallButton,state,10,false);
                    }
                }
            }
        });
        // The bubble is added before it is stored, so videoCallTip only ever refers to a view that
        // is in the row.
        bottomIconList.addView(textView);
        switch (type) {
            case 10:
                videoCallTip = textView;
                break;
        }
    }

    public CheckBox getCbTop(){
        return danmakuCheckBox;
    }

    /**
     * Creates and stores an empty config in the shared bean when none exists, so callers get an
     * object rather than null.
     */
    public CDEBean.ChatToolbarConfig getChat_toolbar_config() {
        if (ApplicationBase.getCdeBean().getChat_toolbar_config() == null) {
            ApplicationBase.getCdeBean().setChat_toolbar_config(new CDEBean.ChatToolbarConfig());
        }
        return ApplicationBase.getCdeBean().getChat_toolbar_config();
    }

    public RelativeLayout getEditTextBox() {
        return editTextBox;
    }

    public int getModel() {
        return model;
    }

    /**
     * Changes only what getEditTextBox returns; the view inside the layout is untouched.
     */
    public void setEditTextBox(RelativeLayout editTextBox) {
        this.editTextBox = editTextBox;
    }

    public void setInterceptClick(boolean interceptClick1){
        this.interceptClick = interceptClick1;
    }

    /**
     * 两种底部样式设置，一种是私聊模式，另一种是聊天室模式
     *
     * @param model 0：表示私聊模式，1：表示聊天室模式
     */
    public void setModel(int model) {
        // The mode is stored first so refresh can reapply it; a value other than 0 or 1 is stored
        // but changes no views.
        this.model = model;
        switch (this.model) {
            case 0:
                //私聊
                guideLine.getLayoutParams().width = 0;
                danmakuCheckBox.setVisibility(GONE);
                // The quick message button is shown only in private mode and hidden in chat-room
                // mode.
                findViewById(R.id.quick_message_btn).setVisibility(VISIBLE);
                readGiftContainer.setVisibility(GONE);
                airDropContainer.setVisibility(GONE);
                // Each private-chat icon is visible only when its config flag equals the string
                // "1"; null or any other value hides it.
                if ("1".equals(getChat_toolbar_config().getPicture_enable())) {
                    galleryContainer.setVisibility(VISIBLE);
                } else {
                    galleryContainer.setVisibility(GONE);
                }
                if ("1".equals(getChat_toolbar_config().getCamera_enable())) {
                    cameraContainer.setVisibility(VISIBLE);
                } else {
                    cameraContainer.setVisibility(GONE);
                }
                if ("1".equals(getChat_toolbar_config().getCall_enable())) {
                    callContainer.setVisibility(VISIBLE);
                } else {
                    callContainer.setVisibility(GONE);
                }
                if ("1".equals(getChat_toolbar_config().getGift_enable())) {
                    giftContainer.setVisibility(VISIBLE);
                } else {
                    giftContainer.setVisibility(GONE);
                }
                if ("1".equals(getChat_toolbar_config().getEmoji_enable())) {
                    emojiContainer.setVisibility(VISIBLE);
                } else {
                    emojiContainer.setVisibility(GONE);
                }
                if ("1".equals(getChat_toolbar_config().getLocation_enable())) {
                    locationContainer.setVisibility(VISIBLE);
                } else {
                    locationContainer.setVisibility(GONE);
                }
                if ("1".equals(getChat_toolbar_config().getTruth_enable())) {
                    truthContainer.setVisibility(VISIBLE);
                } else {
                    truthContainer.setVisibility(GONE);
                }
                if ("1".equals(getChat_toolbar_config().getVideo_enable())) {
                    videoCallContainer.setVisibility(VISIBLE);
                } else {
                    videoCallContainer.setVisibility(GONE);
                }
                if ("1".equals(getChat_toolbar_config().getLove_enable())) {
                    loveImportContainer.setVisibility(VISIBLE);
                } else {
                    loveImportContainer.setVisibility(GONE);
                }
                //是否显示聊天室下方view
                bottomIconList.setVisibility("1".equals(ApplicationBase.getAfterBean().getShow_chat_bottom_view())?VISIBLE:GONE);
                editContainer.setPadding(DisplayUtils.dp2px(context, 15),0,DisplayUtils.dp2px(context, 15),"1".equals(ApplicationBase.getAfterBean().getShow_chat_bottom_view())?0:DisplayUtils.dp2px(context, 10));
                // addRule with LEFT_OF replaces any earlier LEFT_OF anchor, so repeated calls move
                // the input's right edge between the emoji chat button and the quick message
                // button as the flag changes.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editText.getLayoutParams();
                if ("1".equals(ApplicationBase.getAfterBean().getShow_emoji_icon_chat())) {
                    emojiChatButton.setVisibility(VISIBLE);
                    layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.imageEmojiChat);
                } else {
                    emojiChatButton.setVisibility(GONE);
                    layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.quick_message_btn);
                }
                // Setting the params again requests a new layout, so the changed rule takes
                // effect.
                editText.setLayoutParams(layoutParams);
                break;
            case 1:
                //聊天室
                guideLine.getLayoutParams().width = (int) context.getResources().getDimension(R.dimen.chat_bottom_guide_line_1);
                danmakuCheckBox.setVisibility(VISIBLE);
                findViewById(R.id.quick_message_btn).setVisibility(GONE);
                readGiftContainer.setVisibility(VISIBLE);
                callContainer.setVisibility(GONE);
                truthContainer.setVisibility(GONE);
                videoCallContainer.setVisibility(GONE);
                loveImportContainer.setVisibility(GONE);
                // Per-user preference keyed by the user id, defaulting to "1", so air drop is
                // shown unless "0" was stored. The dot update runs in both branches; when the
                // container is hidden, updateRedPoint removes the dot because it checks that
                // visibility.
                if ("0".equals(PreferenceHelper.getInstance().getStringOr("chat_KEY_CHAT_BOTTOM_AIRDROP_ICON" + UserManager.getInstance().getUserId(), "1"))) {
                    airDropContainer.setVisibility(GONE);
                    updateAirDropPoint();
                } else {
                    airDropContainer.setVisibility(VISIBLE);
                    updateAirDropPoint();
                }
                // Same per-user rule for read gift, and it overrides the VISIBLE set a few lines
                // above.
                if ("0".equals(PreferenceHelper.getInstance().getStringOr("chat_KEY_CHAT_ROOM_REDBAG_ICON" + UserManager.getInstance().getUserId(), "1"))) {
                    readGiftContainer.setVisibility(GONE);
                } else {
                    readGiftContainer.setVisibility(VISIBLE);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Replaces any earlier listener; passing null turns every icon click into a no-op.
     */
    public void setOnClickFuctionListener(OnClickFunctionListener onClickFuctionListener) {
        this.onClickFunctionListener = onClickFuctionListener;
    }


    /**
     * 初始化
     */
    private void initViews() {
        // Inflating with this view as root attaches the layout's children directly to this
        // LinearLayout, and the returned rootView is this view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.chat_input_layout, this);
        guideLine = rootView.findViewById(R.id.lineGuide);
        danmakuCheckBox = rootView.findViewById(R.id.cb_danmaku);
        editTextBox = rootView.findViewById(R.id.editTextBox);
        editText = rootView.findViewById(R.id.editText);
        giftButton = rootView.findViewById(R.id.imageGift);
        callButton = rootView.findViewById(R.id.imageCall);
        galleryButton = rootView.findViewById(R.id.imageGallery);
        cameraButton = rootView.findViewById(R.id.imageCamera);
        emojiButton = rootView.findViewById(R.id.imageEmoji);
        moreButton = rootView.findViewById(R.id.imageMore);
        readGiftButton = rootView.findViewById(R.id.imageReadGift);
        airDropButton = rootView.findViewById(R.id.imageAirDrop);
        truthButton = rootView.findViewById(R.id.imageTruth);
        locationButton = rootView.findViewById(R.id.locationIv);
        videoCallButton = rootView.findViewById(R.id.imageVideoCall);
        loveImportButton = rootView.findViewById(R.id.imageLoveImport);
        emojiChatButton = rootView.findViewById(R.id.imageEmojiChat);

        truthContainer = rootView.findViewById(R.id.flTruth);
        galleryContainer = rootView.findViewById(R.id.flGallery);
        cameraContainer = rootView.findViewById(R.id.flCamera);
        airDropContainer = rootView.findViewById(R.id.flAirDrop);
        giftContainer = rootView.findViewById(R.id.flGift);
        callContainer = rootView.findViewById(R.id.flCall);
        emojiContainer = rootView.findViewById(R.id.flEmoji);
        locationContainer = rootView.findViewById(R.id.location);
        readGiftContainer = rootView.findViewById(R.id.flReadGift);
        videoCallContainer = rootView.findViewById(R.id.flVideoCall);
        loveImportContainer = rootView.findViewById(R.id.flLoveImport);

        rootView.findViewById(R.id.cl_input_bottom);
        editContainer = rootView.findViewById(R.id.rel_edit);

        bottomIconList = rootView.findViewById(R.id.rl_bottom_icon_list);
        // getDimension returns pixels for the device density, and the int cast drops any fraction.
        pointSize = ( int ) context.getResources().getDimension(R.dimen.chat_bottom_point_size);
        iconHeight = ( int ) context.getResources().getDimension(R.dimen.chat_bottom_icon_height);
        iconWidth = ( int ) context.getResources().getDimension(R.dimen.chat_bottom_icon_width);
        textHeight = ( int ) context.getResources().getDimension(R.dimen.chat_bottom_text_height);
        iconMargin = ( int ) context.getResources().getDimension(R.dimen.icon_margin);

        /***********************  Listener  ****************************/
        giftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interceptClick){
                    return;
                }
                if (null != onClickFunctionListener) {
                    boolean state = !checkedStates.get(0, false);
                    setState(v,state,0,false);
                }
            }
        });

        emojiButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interceptClick){
                    return;
                }
                if (null != onClickFunctionListener) {
                    boolean state = !checkedStates.get(3, false);
                    setState(v,state,3,false);
                }
            }
        });

        // Shares type 3 with the emoji button, so either button toggles the same state and
        // setState updates both images together.
        emojiChatButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interceptClick){
                    return;
                }
                if (null != onClickFunctionListener) {
                    boolean state = !checkedStates.get(3, false);
                    setState(v,state,3,false);
                }
            }
        });

        readGiftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interceptClick){
                    return;
                }
                if (null != onClickFunctionListener) {
                    boolean state = !checkedStates.get(5, false);
                    setState(v,state,5,false);
                }
            }
        });

        airDropButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interceptClick){
                    return;
                }
                if (null != onClickFunctionListener) {
                    boolean state = !checkedStates.get(6, false);
                    setState(v,state,6,false);
                }
            }
        });

        truthButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interceptClick){
                    return;
                }
                if (null != onClickFunctionListener) {
                    boolean state = !checkedStates.get(7, false);
                    setState(v,state,7,false);
                }
            }
        });

        callButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interceptClick){
                    return;
                }
                if (null != onClickFunctionListener) {
                    boolean state = !checkedStates.get(1, false);
                    setState(v,state,1,false);
                }
            }
        });
        galleryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interceptClick){
                    return;
                }
                if (null != onClickFunctionListener) {
                    boolean state = !checkedStates.get(2, false);
                    setState(v,state,2,false);
                }
            }
        });
        cameraButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interceptClick){
                    return;
                }
                if (null != onClickFunctionListener) {
                    boolean state = !checkedStates.get(9, false);
                    setState(v,state,9,false);
                }
            }
        });
        locationButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interceptClick){
                    return;
                }
                if (null != onClickFunctionListener) {
                    boolean state = !checkedStates.get(8, false);
                    setState(v,state,8,false);
                }
            }
        });
        videoCallButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interceptClick){
                    return;
                }
                if (null != onClickFunctionListener) {
                    boolean state = !checkedStates.get(10, false);
                    setState(v,state,10,false);
                }
            }
        });

        loveImportButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interceptClick){
                    return;
                }
                if (null != onClickFunctionListener) {
                    boolean state = !checkedStates.get(11, false);
                    setState(v,state,11,false);
                }
            }
        });

        // Only opening (new state true) is sent to EventTracker; closing is not.
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interceptClick){
                    return;
                }
                if (null != onClickFunctionListener) {
                    boolean state = !checkedStates.get(4, false);
                    if (state) {
                        EventTracker.onEvent("sl_jh");
                    }
                    setState(v,state,4,false);
                }
            }
        });
    }

    /**
     * Checks only this view's own visibility, not whether its parents are shown.
     */
    public boolean isVisibleState() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * 刷新列表按钮红点，icon 更新
     */
    public void refresh() {
        // Reapplies setModel with the current mode so changed config flags and preferences take
        // effect; in chat-room mode this also re-places the air drop dot.
        setModel(this.model);
    }

    /**
     * 更新空投红点
     */
    public void updateAirDropPoint() {
        // Deferred with post so the icon position is read on a later turn of the main thread
        // instead of in the middle of setModel's visibility changes.
        airDropButton.post(new Runnable() {
            @Override
            public void run() {
                updateRedPoint(6,isAirDropPointEnabled());
            }
        });
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * 占位
     */
    public void placeholder(int type) {

    }

    /**
     * 处理显示红点
     *
     * @param type
     * @param state
     */
    public void updateRedPoint(int type, boolean state) {
        // For types without a case here (0, 7, 8, 9), location stays {0, 0}, so the check after
        // the switch returns without adding a dot.
        int[] location = new int[2];
        int width = 0;
        switch (type) {
            case 1:
                // When a dot already exists, positionPoint moves it and returns true; control
                // falls through to create a dot only when none exists.
                if (state) {
                    callButton.getLocationInWindow(location);
                    width = callButton.getWidth();
                    if(positionPoint(callPoint,location,width)){
                        return;
                    }

                } else {
                    // Hiding removes the dot from the row and clears the field, so the next show
                    // creates a new dot.
                    bottomIconList.removeView(callPoint);
                    callPoint = null;
                    return;
                }
                break;
            case 2:
                if (state) {
                    galleryButton.getLocationInWindow(location);
                    width = galleryButton.getWidth();
                    if(positionPoint(galleryPoint,location,width)){
                        return;
                    }
                } else {
                    bottomIconList.removeView(galleryPoint);
                    galleryPoint = null;
                    return;
                }
                break;
            case 3:
                if (state) {
                    emojiButton.getLocationInWindow(location);
                    width = emojiButton.getWidth();
                    if(positionPoint(emojiPoint,location,width)){
                        return;
                    }
                } else {
                    bottomIconList.removeView(emojiPoint);
                    emojiPoint = null;
                    return;
                }
                break;
            case 4:
                if (state) {
                    moreButton.getLocationInWindow(location);
                    width = moreButton.getWidth();
                    if(positionPoint(morePoint,location,width)){
                        return;
                    }
                } else {
                    bottomIconList.removeView(morePoint);
                    morePoint = null;
                    return;
                }

                break;
            case 5:
                // Read gift, air drop and video call dots are also removed when their container is
                // hidden, so refreshing after setModel clears a dot for a hidden icon.
                if (state && readGiftContainer.getVisibility() == VISIBLE) {
                    readGiftButton.getLocationInWindow(location);
                    width = readGiftButton.getWidth();
                    if(positionPoint(readGiftPoint,location,width)){
                        return;
                    }
                } else {
                    bottomIconList.removeView(readGiftPoint);
                    readGiftPoint = null;
                    return;
                }
                break;
            case 6:
                if (state && airDropContainer.getVisibility() == VISIBLE) {
                    airDropButton.getLocationInWindow(location);
                    width = airDropButton.getWidth();
                    if(positionPoint(airDropPoint,location,width)){
                        return;
                    }
                } else {
                    bottomIconList.removeView(airDropPoint);
                    airDropPoint = null;
                    return;
                }
                break;
            case 10:
                if (state && videoCallContainer.getVisibility() == VISIBLE) {
                    videoCallButton.getLocationInWindow(location);
                    width = videoCallButton.getWidth();
                    if (positionPoint(videoCallPoint, location, width)) {
                        return;
                    }
                 } else {
                    bottomIconList.removeView(videoCallPoint);
                    videoCallPoint = null;
                    return;
                }
                break;

            case 11:
                if (state ) {
                    loveImportButton.getLocationInWindow(location);
                    width = loveImportButton.getWidth();
                    if (positionPoint(lovePoint, location, width)) {
                        return;
                    }
                 } else {
                    bottomIconList.removeView(lovePoint);
                    lovePoint = null;
                    return;
                }
                break;
        }
        // With no icon position no dot is made and the field stays null, so a later call tries
        // again.
        if (location[0] == 0) return;

        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(pointSize, pointSize);
        // The dot sits at the icon's right edge; for example, icon x 240 and width 60 give a left
        // margin of 300, with a fixed 5 dp top margin.
        layoutParams.setMargins(location[0] + width, DisplayUtils.dp2px(context, 5), 0, 0);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(R.drawable.ms_red_point);
        // One shared handler finds the tapped dot by comparing it with the fields and toggles that
        // type with its icon as the view; it does not check interceptClick.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onClickFunctionListener) {
                    if (view == emojiPoint) {
                        boolean state = !checkedStates.get(3, false);
                        setState(emojiButton,state,3,false);
                    } else if (view == callPoint) {
                        boolean state = !checkedStates.get(1, false);
                        setState(callButton,state,1,false);
                    } else if (view == galleryPoint) {
                        boolean state = !checkedStates.get(2, false);
                        setState(galleryButton,state,2,false);
                    } else if (view == morePoint) {
                        boolean state = !checkedStates.get(4, false);
                        setState(moreButton,state,4,false);
                    } else if (view == readGiftPoint) {
                        boolean state = !checkedStates.get(5, false);
                        setState(readGiftButton,state,5,false);
                    } else if (view == airDropPoint) {
                        boolean state = !checkedStates.get(6, false);
                        setState(airDropButton,state,6,false);
                    } else if (view == videoCallPoint) {
                        boolean state = !checkedStates.get(10, false);
                        setState(videoCallButton,state,10,false);
                    }  else if (view == lovePoint) {
                        boolean state = !checkedStates.get(11, false);
                        setState(loveImportButton,state,11,false);
                    }
                }
            }
        });
        // The dot is added before it is stored, matching the rule that a non-null dot field means
        // the dot is in the row.
        bottomIconList.addView(imageView);
        switch (type) {
            case 1:
                callPoint = imageView;
                break;
            case 2:
                galleryPoint = imageView;
                break;
            case 3:
                emojiPoint = imageView;
                break;
            case 4:
                morePoint = imageView;
                break;
            case 5:
                readGiftPoint = imageView;
                break;
            case 6:
                airDropPoint = imageView;
                break;
            case 10:
                videoCallPoint = imageView;
                break;
            case 11:
                lovePoint = imageView;
                break;
        }
    }

    /**
     * 空投红点是否需要显示
     */
    public boolean isAirDropPointEnabled(){
        // Both global preference values must be "1", and a missing value counts as "1", so the air
        // drop dot shows by default.
        boolean value1 = "1".equals(PreferenceHelper.getInstance().getStringOr("chat_KEY_CHAT_BOTTOM_POINT_AIRDROP","1"));
        boolean value2 = "1".equals(PreferenceHelper.getInstance().getStringOr("chat_KEY_CHAT_BOTTOM_POINT_AIRDROP_REMOTE","1"));
        return value1 && value2;
    }

    /**
     * Returns true when the caller must stop: the location is null, or a dot exists and was either
     * moved to the icon's right edge or left in place because x is 0. Returns false only when no
     * dot exists and the caller should create one.
     */
    private boolean positionPoint(ImageView pointView,int[] location,int width){
        //icon获取坐标失败
        if(location == null){
            return true;
        }
        //icon坐标有显示过position
        if(pointView != null){
            //icon坐标获取为0，直接return，避免红点消失
            if (location[0] == 0) {
                return true;
            }
            ViewGroup.MarginLayoutParams layoutParams = ( ViewGroup.MarginLayoutParams ) pointView.getLayoutParams();
            layoutParams.setMargins(location[0] + width, DisplayUtils.dp2px(context, 5), 0, 0);
            pointView.setLayoutParams(layoutParams);
            return true;
        }
        return false;
    }

    /**
     * Handles only type 0, the gift icon: isAdd false removes the picture, an existing picture is
     * moved, and otherwise a new one is created once the icon has a position.
     */
    public void updateGiftImage(String url, int type, boolean isAdd) {
        int[] location = new int[2];
        switch (type) {
            case 0:
                if (!isAdd) {
                    bottomIconList.removeView(giftImageView);
                    giftImageView = null;
                    return;
                }
                giftButton.getLocationInWindow(location);
                if (null != giftImageView) {
                    if (location[0] == 0) {
                        return;
                    }
                    ViewGroup.MarginLayoutParams layoutParams = ( ViewGroup.MarginLayoutParams ) giftImageView.getLayoutParams();
                    // The picture sits 5 px right of the icon's left edge and 3 px down; for
                    // example, icon x 100 gives a left margin of 105.
                    layoutParams.setMargins(location[0] + 5, 3, 0, 0);
                    giftImageView.setLayoutParams(layoutParams);
                    return;
                }
                break;
        }

        // Other types leave location at zero and return here, as does a gift icon that has not
        // been laid out.
        if (location[0] == 0) return;

        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iconWidth, iconHeight);
        layoutParams.setMargins(location[0] + 5, 3, 0, 0);
        imageView.setLayoutParams(layoutParams);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Tapping the picture toggles type 0 as the gift icon does, without checking
        // interceptClick.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onClickFunctionListener) {
                    if (view == giftImageView) {
                        boolean state = !checkedStates.get(0, false);
                        setState(giftButton,state,0,false);
                    }
                }
            }
        });
        RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) url, imageView, 0);
        // Added before being stored, so giftImageView only refers to a view in the row.
        bottomIconList.addView(imageView);
        switch (type) {
            case 0:
                giftImageView = imageView;
                break;
        }
    }

    /**
     * Sets a type's state from code with a null view, so the listener receives that type's own
     * icon; the state is stored even while interceptClick is set or when no listener exists.
     */
    public void setButtonState(boolean state, int type){
        setState(null,state,type,false);
    }

    /**
     * needInterrupt true stores the state and updates the emoji or more images without calling the
     * listener.
     */
    public void setButtonState(boolean state, int type,boolean needInterrupt){
        setState(null,state,type,needInterrupt);
    }

    /**
     * Each case stores the state for its type before anything else; a type outside 0 to 11 changes
     * nothing. A null view is replaced by the type's own icon in the callback.
     */
    private void setState(View view,boolean state, int type,boolean needInterrupt) {
        switch (type) {
            case 0:
                checkedStates.put(0, state);
                if (null != onClickFunctionListener && !needInterrupt) {
                    onClickFunctionListener.onClick(view == null?giftButton:view, 0, state);
                }
                break;
            case 1:
                checkedStates.put(1, state);
                if (null != onClickFunctionListener && !needInterrupt) {
                    onClickFunctionListener.onClick(view == null?callButton:view, 1, state);
                }
                break;
            case 2:
                checkedStates.put(2, state);
                if (null != onClickFunctionListener && !needInterrupt) {
                    onClickFunctionListener.onClick(view == null?galleryButton:view, 2, state);
                }
                break;
            case 3:
                checkedStates.put(3, state);
                // Emoji and more exclude each other: any emoji change resets more to its off image
                // and false state, without a callback for the reset.
                emojiButton.setImageResource(state ? R.drawable.chat_expression_icon_h : R.drawable.chat_expression_icon_n);
                emojiChatButton.setImageResource(state ? R.drawable.chat_expression_icon_h : R.drawable.chat_expression_icon_n);
                resetIcon(4);
                if (null != onClickFunctionListener && !needInterrupt) {
                    onClickFunctionListener.onClick(view == null?emojiButton:view, 3, state);
                }
                break;
            case 4:
                checkedStates.put(4, state);
                // The more icon shows the _n drawable when on and _h when off, the reverse of the
                // emoji pair; any change resets emoji to off.
                moreButton.setImageResource(state ? R.drawable.chat_add_icon_n : R.drawable.chat_add_icon_h);
                resetIcon(3);
                if (null != onClickFunctionListener && !needInterrupt) {
                    onClickFunctionListener.onClick(view == null?moreButton:view, 4, state);
                }
                break;
            case 5:
                checkedStates.put(5, state);
                if (null != onClickFunctionListener && !needInterrupt) {
                    onClickFunctionListener.onClick(view == null?readGiftButton:view, 5, state);
                }
                break;
            case 6:
                checkedStates.put(6, state);
                if (null != onClickFunctionListener && !needInterrupt) {
                    onClickFunctionListener.onClick(view == null?airDropButton:view, 6, state);
                }
                break;
            case 7:
                checkedStates.put(7, state);
                if (null != onClickFunctionListener && !needInterrupt) {
                    onClickFunctionListener.onClick(view == null?truthButton:view, 7, state);
                }
                break;
            case 8:
                checkedStates.put(8, state);
                if (null != onClickFunctionListener && !needInterrupt) {
                    onClickFunctionListener.onClick(view == null?locationButton:view, 8, state);
                }
                break;
            case 9:
                checkedStates.put(9, state);
                if (null != onClickFunctionListener && !needInterrupt) {
                    onClickFunctionListener.onClick(view == null?cameraButton:view, 9, state);
                }
                break;
            case 10:
                checkedStates.put(10, state);
                if (null != onClickFunctionListener && !needInterrupt) {
                    onClickFunctionListener.onClick(view == null?videoCallButton:view, 10, state);
                }
                break;
            case 11:
                checkedStates.put(11, state);
                if (null != onClickFunctionListener && !needInterrupt) {
                    onClickFunctionListener.onClick(view == null?loveImportButton:view, 11, state);
                }
                break;
        }
    }

    /**
     * Forces emoji (3) or more (4) to off, both image and stored state, and does not notify the
     * listener.
     */
    private void resetIcon(int type) {
        switch (type) {
            case 3:
                emojiButton.setImageResource(R.drawable.chat_expression_icon_n);
                emojiChatButton.setImageResource(R.drawable.chat_expression_icon_n);
                checkedStates.put(3, false);
                break;
            case 4:
                moreButton.setImageResource(R.drawable.chat_add_icon_h);
                checkedStates.put(4, false);
                break;
        }
    }

    /**
     * GONE rather than INVISIBLE, so the bar takes no space while hidden.
     */
    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * A panel (emoji or plus) opened under the bar: the input keeps its focus, so picked emoji go
     * in at the cursor.
     */
    public void setPanelVisible(boolean visible) {
        // Only opening a panel requests focus; closing one leaves focus as it is.
        if (visible && editText != null) {
            editText.requestFocus();
        }
    }

    /**
     * 暴露出来的点击事件监听
     */
    public interface OnClickFunctionListener {
        /**
         * type is one of the codes listed at checkedStates and switchState is its new state; view
         * is the icon that was tapped, or the type's own icon when the toggle came from a dot, the
         * tip, the gift picture or setButtonState.
         */
        void onClick(View view, int type, boolean switchState);
    }

    /**
     * 设置聊天框表情按钮是否显示
     */
    public void setEmojiChatVisible(boolean visible) {
        // The global flag wins: unless it is "1", the button stays hidden whatever visible says.
        if (emojiChatButton != null) {
            if (!"1".equals(ApplicationBase.getAfterBean().getShow_emoji_icon_chat())) {
                emojiChatButton.setVisibility(GONE);
                return;
            }
            emojiChatButton.setVisibility(visible ? VISIBLE : GONE);
        }
    }


}
